package com.example.me.weizai.Main;

import android.support.v7.app.AppCompatActivity;

public class Find_PasswordActivity extends AppCompatActivity {
}
