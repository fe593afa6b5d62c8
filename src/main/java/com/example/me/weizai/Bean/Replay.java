/*
 * Mutable holder for one reply entry, pairing server fields (author id and type, text, file name
 * and extension code, video thumbnail and source addresses) with client-side state (a Bitmap, a
 * list position, a first-load flag, and network and local file sizes). Each field is reached only
 * through a plain getter and setter with no checks, so values stay 0, false or null until set.
 */
package com.example.me.weizai.Bean;

import android.graphics.Bitmap;

/**
 * 回复信息的Bean
 */
public class Replay {


    /**
     * author : 6
     * me_author : 1
     */
    //作者id
    private int author;
    //作者类型
    private String author_type;
    //作者是否是当前登录人
    private int me_author;


    //回复的详细信息
    private String details;

    /**
     * fileext is an int, not a text extension, so callers compare it as a number.
     */
    private String filename;
    private int fileext;

    /**
     * 视频缩略图的网络路径
     */
    private String thumb_video;

    /**
     * 视频原图的网络路径
     */
    private String yuantu;

    //图片在回复列表中占的位置
    private int bendi;

    //若是图片则为它的bitmap
    private Bitmap bitmap;

    //视频是否唯一
    private boolean first_load_shiping;

    //网络视频文件大小
    private long wangluo_length;

    //本地视频文件大小
    private long bendi_length;

    /**
     * Both sizes are long, so values beyond the int range fit; they start at 0 until set.
     */
    public long getWangluo_length() {
        return wangluo_length;
    }

    public void setWangluo_length(long wangluo_length) {
        this.wangluo_length = wangluo_length;
    }

    public long getBendi_length() {
        return bendi_length;
    }

    public void setBendi_length(long bendi_length) {
        this.bendi_length = bendi_length;
    }

    public boolean isFirst_load_shiping() {
        return first_load_shiping;
    }

    public void setFirst_load_shiping(boolean first_load_shiping) {
        this.first_load_shiping = first_load_shiping;
    }

    public String getAuthor_type() {
        return author_type;
    }

    public void setAuthor_type(String author_type) {
        this.author_type = author_type;
    }

    public String getYuantu() {
        return yuantu;
    }

    public void setYuantu(String yuantu) {
        this.yuantu = yuantu;
    }

    public int getBendi() {
        return bendi;
    }

    public void setBendi(int bendi) {
        this.bendi = bendi;
    }

    public String getThumb_video() {
        return thumb_video;
    }

    public void setThumb_video(String thumb_video) {
        this.thumb_video = thumb_video;
    }

    /**
     * The Bitmap lives only in memory and is null until setBitmap is called; nothing here loads it
     * from thumb_video or yuantu.
     */
    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getAuthor() {
        return author;
    }

    public void setAuthor(int author) {
        this.author = author;
    }

    public int getMe_author() {
        return me_author;
    }

    public void setMe_author(int me_author) {
        this.me_author = me_author;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public int getFileext() {
        return fileext;
    }

    public void setFileext(int fileext) {
        this.fileext = fileext;
    }
}
