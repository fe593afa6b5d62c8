/*
 * Decodes an image file at a reduced size for previews.
 */
package com.example.me.weizai.Utile;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 工具类
 */
public class GongJu {
    /**
     * 按缩小倍数n解码图片(宽高各为原图的1/n)
     */
    public static Bitmap createThumbnail(String path, int n) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The decoder uses a power of two no greater than n, so n = 6 decodes at a quarter of the
        // width and height; null comes back if the file cannot be decoded.
        options.inSampleSize = n;
        return BitmapFactory.decodeFile(path, options);
    }
}
