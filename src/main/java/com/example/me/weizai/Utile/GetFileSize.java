/*
 * Reads a file's length and turns a byte count into a two-decimal string in binary units.
 */
package com.example.me.weizai.Utile;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 文件大小
 */
public class GetFileSize {
    /**
     * 文件的字节数
     */
    public long getFileSizes(File f) {
        // length() returns 0 for a file that does not exist.
        return f.length();
    }

    /**
     * 字节数转成B/KB/MB/GB
     */
    public String FormentFileSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        // The thresholds are powers of 1024: 1023 gives "1023B", 1536 gives "1.50KB" and 1048576
        // gives "1.00MB", and anything from 1073741824 up is shown in GB.
        if (size < 1024) {
            return size + "B";
        } else if (size < 1048576) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1073741824) {
            return df.format(size / 1048576.0) + "MB";
        }
        return df.format(size / 1073741824.0) + "GB";
    }
}
