package com.example.me.weizai.Main;

import android.support.v7.app.AppCompatActivity;

public class Customer_InformationActivity extends AppCompatActivity {
}
