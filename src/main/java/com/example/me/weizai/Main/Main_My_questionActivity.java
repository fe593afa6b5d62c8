/*
 * Shows the activity_main__my_question layout and nothing else.
 */
package com.example.me.weizai.Main;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.example.me.weizai.R;

public class Main_My_questionActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main__my_question);
    }
}
