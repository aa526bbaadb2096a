/*
 * Empties three folders when clearAllCache is called. The internal cache is always cleared, the
 * external cache only when external storage is mounted, and then the download folder from
 * StorageUtil. deleteDir removes contents depth first and keeps the top folder itself.
 */
package com.jalrolix.telmedex.ui.utils;

import android.content.Context;
import android.os.Environment;

import com.jalrolix.telmedex.support.utils.StorageUtil;

import java.io.File;

/**
 * 清理缓存：应用的内部缓存、外部缓存（含图片缓存）和下载的文件
 */
public class DataCleanManager {

    /**
     * 清除所有缓存
     */
    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
        deleteDir(StorageUtil.getDownloadDir());
    }

    /**
     * 删除文件夹下的所有文件（保留文件夹本身）
     */
    private static void deleteDir(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        // Subfolders are emptied first because File.delete fails on a non-empty folder. Failed
        // deletes are ignored.
        for (File child : children) {
            if (child.isDirectory()) {
                deleteDir(child);
            }
            child.delete();
        }
    }
}
