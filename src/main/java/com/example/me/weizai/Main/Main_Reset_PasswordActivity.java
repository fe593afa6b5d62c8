package com.example.me.weizai.Main;

import android.support.v7.app.AppCompatActivity;

public class Main_Reset_PasswordActivity extends AppCompatActivity {
}
