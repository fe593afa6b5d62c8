/*
 * Describes one picture in a list: an int kind, a name that is either a remote address or a local
 * path, and an optional decoded bitmap.
 */
package com.example.me.weizai.Bean;

import android.graphics.Bitmap;

/**
 * 图片: 文件id(1为本地新图, 2为只读)、地址或本地路径、本地图
 */
public class File_Path {
    /**
     * Holds 0 until setFileid is called, a value the class comment does not list.
     */
    private int fileid;
    private String filename;
    /**
     * Stays null for pictures that are only referred to by filename.
     */
    private Bitmap bitmap;

    public int getFileid() {
        return fileid;
    }

    public void setFileid(int fileid) {
        this.fileid = fileid;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
