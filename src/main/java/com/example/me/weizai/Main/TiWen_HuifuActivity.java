package com.example.me.weizai.Main;

import android.support.v7.app.AppCompatActivity;

public class TiWen_HuifuActivity extends AppCompatActivity {
    public static int Qid;
    public static boolean isForeground = false;
    public static int load = 0;
}
