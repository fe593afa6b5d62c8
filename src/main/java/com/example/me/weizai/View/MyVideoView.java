/*
 * Adds no behaviour to VideoView; both constructors pass straight through, so it acts exactly like
 * the platform view.
 */
package com.example.me.weizai.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 视频播放控件
 */
public class MyVideoView extends VideoView {
    public MyVideoView(Context context) {
        super(context);
    }

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
