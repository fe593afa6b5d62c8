/*
 * Stand-in for the swipe-to-reveal row layout BGASwipeItemLayout, which no registry serves. The app
 * uses it only as a field type and never creates one, so it is a plain FrameLayout.
 */
package com.example.me.weizai.BGARefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BGASwipeItemLayout extends FrameLayout {
    public BGASwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
