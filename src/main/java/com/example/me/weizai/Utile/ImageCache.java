/*
 * Keeps one process-wide instance that maps string keys to soft references of bitmaps, which the
 * garbage collector may clear under memory pressure; clearSoftCache empties the map.
 */
package com.example.me.weizai.Utile;

import android.content.Context;
import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 图片的内存软引用缓存
 */
public class ImageCache {
    private static ImageCache mInstance;
    /**
     * A soft reference can go null at any time, so a present key does not guarantee its bitmap is
     * still there.
     */
    private final Map<String, SoftReference<Bitmap>> softCache = new HashMap<>();

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized ImageCache getInstanse(Context context) {
        if (mInstance == null) {
            mInstance = new ImageCache();
        }
        return mInstance;
    }

    /**
     * 清空软引用缓存
     */
    public synchronized void clearSoftCache() {
        softCache.clear();
    }
}
