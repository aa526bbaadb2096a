/*
 * Deletes a directory's contents recursively, and optionally the path itself.
 */
package com.pelnevo.pressmart.utils;

import android.text.TextUtils;

import java.io.File;

/**
 * 文件清理工具类
 */
public class DataCleanUtils {

    /**
     * 删除文件夹下的所有文件，deleteThisPath 为 true 时连同文件夹本身一起删除
     */
    public static void deleteFolderFile(String filePath, boolean deleteThisPath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File child : files) {
                    // Each child is deleted together with its own path, so nested folders are
                    // emptied before they are removed; a null listing is skipped.
                    deleteFolderFile(child.getAbsolutePath(), true);
                }
            }
        }
        // With deleteThisPath false only the contents go and the top folder remains.
        if (deleteThisPath && file.exists()) {
            file.delete();
        }
    }
}
