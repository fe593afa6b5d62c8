/*
 * Holds a MyVideoView and a back control; going back sets Cantant.small_video_back to 1 before
 * finishing, and onDestroy stops playback. initData is empty.
 */
package com.example.me.weizai.Main;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.me.weizai.Bean.Cantant;
import com.example.me.weizai.R;
import com.example.me.weizai.View.MyVideoView;

public class SendSmallVideoActivity extends AppCompatActivity{
    private MyVideoView my_vidoview;
    /**
     * Static, so its value is shared by every instance; starts empty, while videoScreenshot starts
     * null.
     */
    public static String videoUri = "";
    public static String videoScreenshot;
    private RelativeLayout small_url_back;
    private TextView tv_cancel;
    private TextView tv_send;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_small_video);
        my_vidoview = (MyVideoView) findViewById(R.id.my_vidoview);
        small_url_back = (RelativeLayout) findViewById(R.id.small_url_back);

        small_url_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before finish so the flag is already 1 when this screen closes.
                Cantant.small_video_back = 1;
                finish();
            }
        });
        initData();

    }

    private void initData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        my_vidoview.stopPlayback();
    }
}
