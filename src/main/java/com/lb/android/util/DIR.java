/*
 * Builds the app's directory paths and creates the folders on disk. init places the root under
 * external storage when it is mounted, and otherwise under the context's cache directory. It then
 * derives hidden image, cache and log subfolders from that root. The static path fields stay empty
 * strings until init runs.
 */
package com.lb.android.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * <p>Title:DIR.java<／p>
 * <p>Description : 文件路径相关<／p>
 */
public class DIR {

    /**
     * 根目录
     */
    public static String ROOT_DIR = "";
    /**
     * 图片目录
     */
    public static String IMAGE_DIR = "";
    /**
     * 缓存目录
     */
    public static String CACHE_DIR = "";
    /**
     * 日志目录
     */
    public static String LOG_DIR = "";


    /**
     * The boolean result of each step is dropped, so the path fields are set even when creating a
     * folder fails.
     */
    public static void init(Context context) {
        // The root must be set first, because the other three paths append to ROOT_DIR; called
        // earlier, they would start from an empty root.
        initRootDir(context);
        initImageDir(context);
        initCacheDir(context);
        initLogDir(context);
    }

    /**
     * 初始化根目录
     */
    private static boolean initRootDir(Context context) {
        // 如果SD卡可用则将APP的根目录定位到SD卡下
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ROOT_DIR = Environment.getExternalStorageDirectory() + File.separator + "love_basketball" + File.separator;
        } else {
            // data/data/包名/cache/里面
            ROOT_DIR = context.getCacheDir() + File.separator + "love_basketball" + File.separator;
        }
        return makeDirs(ROOT_DIR);
    }

    /**
     * 初始化图片目录
     */
    private static boolean initImageDir(Context ctx) {
        IMAGE_DIR = ROOT_DIR + ".image" + File.separator;
        return makeDirs(IMAGE_DIR);
    }

    /**
     * 初始化缓存目录
     */
    private static boolean initCacheDir(Context ctx) {
        CACHE_DIR = ROOT_DIR + ".cache" + File.separator;
        return makeDirs(CACHE_DIR);
    }

    /**
     * 初始化日志目录
     */
    private static boolean initLogDir(Context ctx) {
        LOG_DIR = ROOT_DIR + ".log" + File.separator;
        return makeDirs(LOG_DIR);
    }

    /**
     * Returns true when the directory already exists or mkdirs created it; any exception is
     * swallowed and reported as false.
     */
    private static boolean makeDirs(String url) {
        boolean isCreated = false;
        try {
            File file = new File(url);
            if (!file.exists()) {
                isCreated = file.mkdirs();
            } else {
                isCreated = true;
            }
        } catch (Exception ignored) {
        }
        return isCreated;
    }


}
