/*
 * Helpers for book files on disk: checking existence and deleting, building storage paths whose
 * file name is derived from a download URL, and formatting byte counts as readable sizes.
 */
package com.pelnevo.pressmart.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;

public class FileUtils {

    public static boolean checkFileIsExists(String file){
        File checkFile = new File(file);
        if (checkFile.exists()) {
            return true;
        }
        return false;
    }

    public static void removeRepeatFile(File f){
        if (f.exists()) {
            f.delete();
        }
    }

    /**
     * Uses the app's internal files directory only when external storage is both unmounted and
     * removable; otherwise it uses the app-specific external directory. The file goes under a
     * "tryRead" subfolder, with netEncipher appended to the URL-derived name.
     */
    public static String bulidBookTryReadPath(Context mContext, String url, String netEncipher){

        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && Environment.isExternalStorageRemovable()) {
            return mContext.getFilesDir().getPath() + File.separator + "tryRead" + File.separator + getFileName(url) + netEncipher;
        }else {
            return mContext.getExternalFilesDir(null).getPath() + File.separator + "tryRead" + File.separator + getFileName(url) + netEncipher;
        }

    }

    /**
     * Chooses the directory the same way as the try-read path, but places the file directly in
     * that directory with no subfolder.
     */
    public static String bulidBookPath(Context mContext, String  url,String netEncipher){

        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && Environment.isExternalStorageRemovable()) {
            return mContext.getFilesDir().getPath() + File.separator + getFileName(url) + netEncipher;
        } else {
            return mContext.getExternalFilesDir(null).getPath() + File.separator + getFileName(url) + netEncipher;
        }
    }

    public static String formatFileSize(long fileSize, boolean isInteger) {
        DecimalFormat df = null;
        if (isInteger) {
            df = new DecimalFormat("#0");
        } else {
            df = new DecimalFormat("0.00");
        }
        String fileSizeString;
        // Zero and negative sizes skip this branch and fall into the KB branch; for example, 0
        // gives "0.00KB" or "0KB".
        if (fileSize < 1024 && fileSize > 0) {
            fileSizeString = df.format((double) fileSize) + "B";
        } else if (fileSize < 1048576) {
            // Example: 1536 bytes with isInteger false gives 1536 / 1024 = 1.5, formatted as
            // "1.50KB".
            fileSizeString = df.format((double) fileSize / 1024) + "KB";
        } else if (fileSize < 1073741824) {
            fileSizeString = df.format((double) fileSize / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) fileSize / 1073741824) + "GB";
        }
        return fileSizeString;
    }

    private static String getFileName(String url){
        String fileName = "";
        try {
            fileName = DeviceUtils.toMD5(url);
        } catch (NoSuchAlgorithmException e) {
            // On failure the name falls back to the current time in milliseconds, so the same URL
            // yields a different path on each call.
            fileName = System.currentTimeMillis() + "";
            e.printStackTrace();
        }
        return fileName;
    }
}
