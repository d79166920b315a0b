/*
 * Checks whether a file is under the 3 MB upload limit and whether external storage is mounted.
 */
package com.lb.android.util;

import android.os.Environment;

import java.io.File;

public class FileUtil {

    /**
     * 是否满足图片上传要求
     */
    public static boolean isUpFile(File file) {
        // 3 * 1024 * 1024 = 3,145,728 bytes; a file of exactly that size fails the check.
        long len = 3 * 1024 * 1024;
        return file.length() < len;
    }

    /**
     * 判断是否有sd卡
     */
    public static boolean hasSdcard() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else return false;
    }
}
