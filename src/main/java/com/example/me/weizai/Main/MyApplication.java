/*
 * Sets up process-wide state once at start. It opens a preferences file and a single editor, both
 * exposed as static fields, creates a fixed pool of five threads, and initialises the ImageLoader
 * singleton with its default configuration for other screens to use.
 */
package com.example.me.weizai.Main;

import android.app.Application;
import android.content.SharedPreferences;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 全局Application: 登录信息(与登录页写入的"text"同一文件)、网络请求线程池, 并初始化ImageLoader
 */
public class MyApplication extends Application {
    public static SharedPreferences sp;
    /**
     * All callers share this one editor, so pending changes from any of them are written by
     * whichever commit or apply comes next.
     */
    public static SharedPreferences.Editor ed;
    /**
     * The pool is created when the class loads and runs at most five tasks at once; further tasks
     * wait in its queue.
     */
    public static ExecutorService FixedThreadPool = Executors.newFixedThreadPool(5);

    @Override
    public void onCreate() {
        super.onCreate();
        sp = getSharedPreferences("text", MODE_PRIVATE);
        ed = sp.edit();
        // ImageLoader must be initialised before any displayImage call, so it is set up here at
        // process start.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}
