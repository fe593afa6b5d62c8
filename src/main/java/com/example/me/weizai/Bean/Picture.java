/*
 * Holds a Bitmap, an int type and a local File for one selector item, with plain getters and
 * setters over all three. The two-argument constructor leaves the File null, and the no-argument
 * one leaves every field at its default.
 */
package com.example.me.weizai.Bean;

import android.graphics.Bitmap;

import java.io.File;

/**
 * 存储selector需要的Bean
 */
public class Picture {

    /**
     * bitmap 图
     */
    private Bitmap path;
    /**
     * 类型
     */
    private int type;

    /**
     * 图片本地路径
     */
    private File path_lujin;

    /**
     * 本地图片/视频构造
     */
    public Picture(Bitmap bitmap, int type,File path_lujin) {
        path = bitmap;
        this.type = type;
        this.path_lujin = path_lujin;
    }
    /**
     * path_lujin stays null here, so getPath_lujin returns null until setPath_lujin is called.
     */
    public Picture(Bitmap bitmap, int type) {
        path = bitmap;
        this.type = type;
    }
    public Picture() {

    }

    public File getPath_lujin() {
        return path_lujin;
    }

    public void setPath_lujin(File path_lujin) {
        this.path_lujin = path_lujin;
    }

    public Bitmap getPath() {
        return path;
    }

    public void setPath(Bitmap path) {
        this.path = path;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
