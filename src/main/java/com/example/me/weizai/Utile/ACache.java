/*
 * Maps string keys to files in one cache subfolder. put opens an output stream for a key, file
 * returns the existing file or null, and clear deletes every file in the folder. Each file name
 * comes from the key's hashCode, so put and file agree on a name without any index.
 */
package com.example.me.weizai.Utile;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * 文件缓存: 每个key一个文件, 存在应用缓存目录下的ACache目录
 */
public class ACache {
    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static ACache get(Context ctx) {
        // Each call builds a new instance over the same folder, so instances share data on disk,
        // not in memory.
        return new ACache(new File(ctx.getCacheDir(), "ACache"));
    }

    /**
     * 缓存文件, 没有时返回null
     */
    public File file(String key) {
        File file = newFile(key);
        // Null means nothing was ever put for this key, or clear has removed it.
        return file.exists() ? file : null;
    }

    /**
     * 写入key的缓存文件
     */
    public OutputStream put(String key) throws FileNotFoundException {
        // The folder is created on first write. The caller owns the returned stream and must close
        // it.
        cacheDir.mkdirs();
        return new FileOutputStream(newFile(key));
    }

    /**
     * 清除全部缓存
     */
    public void clear() {
        // listFiles returns null when the folder does not exist yet, for example before the first
        // put.
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    private File newFile(String key) {
        // The key "a" has hashCode 97 and is stored as file "97". Keys with equal hashCodes share
        // one file, and negative hashes give names starting with "-".
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }
}
