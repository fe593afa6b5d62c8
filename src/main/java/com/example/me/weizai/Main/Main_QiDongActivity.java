/*
 * Splash screen: after a 2-second pause it reads the saved login state from MyApplication.sp and
 * opens Main_Activity, the login screen or the welcome screen, then closes itself. When it opens
 * Main_Activity, it forwards the Cantant.Constants and questions_qid int extras it was started
 * with, each defaulting to 0.
 */
package com.example.me.weizai.Main;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.WindowManager;

import com.example.me.weizai.Bean.Cantant;
import com.example.me.weizai.R;

public class Main_QiDongActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen and translucent-navigation flags are only added on API 19 and later.
        if (Build.VERSION.SDK_INT >= 19) {
            //全屏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            //透明导航栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        setContentView(R.layout.activity_main__qi_dong);
        // A Handler made without a looper binds to the UI thread here, so the routing below runs
        // there 2000 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Type FA also needs ispassword equal to 1 and issetcategory not 0; missing keys
                // read as 2, so a missing issetcategory passes but a missing ispassword fails. FC
                // and FT need only the login flag.
                if (MyApplication.sp.getBoolean("weizai_login",false) && MyApplication.sp.getInt("ispassword",2)==1 && MyApplication.sp.getInt("issetcategory",2)!=0 && MyApplication.sp.getString("weizai_type","").equals("FA")) {
                    Log.i("ddsasasas",getIntent().getIntExtra(Cantant.Constants,0)+"");
                    startActivity(new Intent(Main_QiDongActivity.this, Main_Activity.class).putExtra(Cantant.Constants,getIntent().getIntExtra(Cantant.Constants,0)).putExtra("questions_qid",getIntent().getIntExtra("questions_qid",0)));
                    // Each branch finishes this activity, so Back does not return to the splash.
                    Main_QiDongActivity.this.finish();
                }else if (MyApplication.sp.getString("weizai_type","").equals("FC") && MyApplication.sp.getBoolean("weizai_login",false)){
                    startActivity(new Intent(Main_QiDongActivity.this, Main_Activity.class).putExtra(Cantant.Constants,getIntent().getIntExtra(Cantant.Constants,0)).putExtra("questions_qid",getIntent().getIntExtra("questions_qid",0)));
                    Main_QiDongActivity.this.finish();
                }else if (MyApplication.sp.getString("weizai_type","").equals("FT") && MyApplication.sp.getBoolean("weizai_login",false)){
                    startActivity(new Intent(Main_QiDongActivity.this, Main_Activity.class).putExtra(Cantant.Constants,getIntent().getIntExtra(Cantant.Constants,0)).putExtra("questions_qid",getIntent().getIntExtra("questions_qid",0)));
                    Main_QiDongActivity.this.finish();
                    }
                else {
                    // Reached when the user is not logged in, has an unrecognised type, or is FA
                    // with incomplete setup. A true first_welcome_login goes to login; otherwise,
                    // including when it is unset, the user goes to the welcome screen.
                    if (MyApplication.sp.getBoolean("first_welcome_login",false)){
                        Main_QiDongActivity.this.startActivity(new Intent(Main_QiDongActivity.this, Main_LoginActivity.class));
                    }else {
                        Main_QiDongActivity.this.startActivity(new Intent(Main_QiDongActivity.this, Main_WelcomeActivity.class));
                    }

                    Main_QiDongActivity.this.finish();
                }
            }
        }, 2000);

    }
}
