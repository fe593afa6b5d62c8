/*
 * Two protected int settings, mode and crfSize, shared with subclasses; both start at zero.
 */
package com.example.me.weizai.Bean;

/**
 * 视频码率模式的基类: 模式和crf值
 */
public class Base {
    protected int mode;
    protected int crfSize;
}
