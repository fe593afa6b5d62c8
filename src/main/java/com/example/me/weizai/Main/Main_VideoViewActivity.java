/*
 * Shows either a full-screen picture or a video player from one intent. picture_comefrom picks the
 * mode and video_path the source, and only the chosen view is made visible.
 */
package com.example.me.weizai.Main;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;

import com.example.me.weizai.Bean.Cantant;
import com.example.me.weizai.R;
import com.example.me.weizai.Utile.ACache;
import com.example.me.weizai.View.MyVideoView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * 查看回复里的图片(picture_comefrom 为 Cantant.paizhao)或播放视频(Cantant.shiping), 路径在 video_path
 */
public class Main_VideoViewActivity extends AppCompatActivity {
    private MyVideoView main_video_view;
    private ImageView main_video_image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main__video_view);
        main_video_view = (MyVideoView) findViewById(R.id.main_video_view);
        main_video_image = (ImageView) findViewById(R.id.main_video_image);
        String path = getIntent().getStringExtra("video_path");
        // Any other value, including a missing extra read as 0, takes the video branch.
        if (getIntent().getIntExtra("picture_comefrom", 0) == Cantant.paizhao) {
            main_video_image.setVisibility(View.VISIBLE);
            // picture_beidi 1: a file on this device; 2: a URL.
            if (getIntent().getIntExtra("picture_beidi", 2) == 1) {
                // decodeFile returns null for an unreadable file, which leaves the image blank.
                main_video_image.setImageBitmap(BitmapFactory.decodeFile(path));
            } else {
                // ImageLoader.getInstance needs the loader initialised for the app before this
                // call.
                ImageLoader.getInstance().displayImage(path, main_video_image);
            }
            main_video_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the picture closes the viewer.
                    finish();
                }
            });
        } else {
            // A remote video has already been downloaded by the reply list, under its URL.
            File file = ACache.get(this).file(path);
            main_video_view.setVisibility(View.VISIBLE);
            main_video_view.setMediaController(new MediaController(this));
            // Plays the cached file when ACache has one for this path, otherwise hands the path
            // itself to the player.
            main_video_view.setVideoPath(file == null ? path : file.getPath());
            main_video_view.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs in both modes; in picture mode the video view was never started.
        main_video_view.stopPlayback();
    }
}
