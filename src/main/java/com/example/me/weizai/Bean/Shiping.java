/*
 * Immutable pair of a video Uri and its thumbnail bitmap, both set once in the constructor and
 * only read after.
 */
package com.example.me.weizai.Bean;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * 视频: 地址和缩略图
 */
public class Shiping {
    private Uri uri;
    private Bitmap bitmap;

    public Shiping(Uri uri, Bitmap bitmap) {
        this.uri = uri;
        this.bitmap = bitmap;
    }

    public Uri getUri() {
        return uri;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
