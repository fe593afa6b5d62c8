/*
 * Shows a one-time welcome page whose only handler sits on the enter card. The handler writes a
 * boolean through the editor shared by MyApplication, then starts the login activity and closes
 * this one.
 */
package com.example.me.weizai.Main;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.example.me.weizai.R;
import com.example.me.weizai.databinding.ActivityMainWelcomeBinding;

/**
 * Welcome screen, shown on the first start only: going on records first_welcome_login, which the
 * splash reads, and opens the login screen.
 */
public class Main_WelcomeActivity extends AppCompatActivity {
    private ActivityMainWelcomeBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main__welcome);
        binding.cardviewEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.ed.putBoolean("first_welcome_login", true);
                // commit writes synchronously, so the flag is stored before the next screen
                // starts. ed is set in MyApplication.onCreate, which runs before any activity.
                MyApplication.ed.commit();
                startActivity(new Intent(Main_WelcomeActivity.this, Main_LoginActivity.class));
                // Finishing removes the welcome page from the back stack, so pressing back on the
                // login screen does not return here.
                finish();
            }
        });
    }
}
