package com.jalrolix.telmedex.support.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;

/**
 * 缓存目录: the folders the app keeps downloads and caches in, their size, and clearing them.
 */
public class StorageUtil {

    private static Context context() {
        return AppUtilInit.getContext();
    }

    /**
     * The app's cache on external storage (its internal cache when there is none).
     */
    public static File getExternalCacheDir() {
        File dir = context().getExternalCacheDir();
        // External storage may be missing, so fall back and still return a folder.
        return dir != null ? dir : context().getCacheDir();
    }

    /**
     * Where downloaded documents are kept.
     */
    public static File getDownloadDir() {
        return FileUtils.createDownloadDir();
    }

    public static File getCacheDir() {
        return context().getCacheDir();
    }

    /**
     * Bytes in the file, or in all files below the folder.
     */
    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles() gives null when the folder can't be read; that part then counts as 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * Deletes everything inside the folder; the folder itself stays. Throws when a file can't be deleted.
     */
    public static void deleteFolderFile(File dir) throws IOException {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Empty the subfolder first, since a folder can only be deleted once it is empty.
                deleteFolderFile(child);
            }
            // Stops at the first failure and leaves the remaining files in place.
            if (!child.delete()) {
                throw new IOException("cannot delete " + child);
            }
        }
    }

    /**
     * e.g. 0 -> "0.00B", 1536 -> "1.50KB", 5 * 1024 * 1024 -> "5.00MB".
     */
    public static String formatFileSize(long size) {
        // A new format on each call, because DecimalFormat is not thread-safe.
        DecimalFormat df = new DecimalFormat("0.00");
        if (size < 1024) {
            return df.format(size) + "B";
        } else if (size < 1024L * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }
}
