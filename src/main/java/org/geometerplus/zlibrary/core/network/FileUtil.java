/*
 * Provides static helpers for cache storage. It picks the external cache directory when external
 * storage is mounted, else the internal one. It formats byte counts and creates or recursively
 * deletes directories. writeObjectToSDCard ensures the directory exists, tries to remove an old
 * target, then writes one object with Java serialization. readObjectFromSDCard reads it back from
 * the same directory and name. Both block on file I/O and print and swallow any exception.
 */
package org.geometerplus.zlibrary.core.network;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.DecimalFormat;

/**
 * 文件相关工具类
 */
public class FileUtil {

    /**
     * 获取项目缓存路径
     */
    public static String getRootCachePath(Context context) {
        // 有SD卡就用外存，否则用内存
        return externalMemoryAvailable() ?
                context.getExternalCacheDir().getPath() :
                context.getCacheDir().getPath();
    }

    /**
     * 判断SD卡是否可以用
     */
    public static boolean externalMemoryAvailable() {
        // Only the fully mounted state counts; read-only or removed storage makes getRootCachePath
        // fall back to internal cache.
        return android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
    }

    /**
     * 格式化单位
     *
     * @param isInteger 是否返回取整的单位
     */
    public static String formatFileSize(long size, boolean isInteger) {
        // Example: 1536 with isInteger false fails the first test, passes size < 1048576 and gives
        // 1536/1024 = 1.5, "1.50KB"; with isInteger true the "#0" pattern rounds to "2KB". Zero
        // and negative sizes skip the byte branch because of size > 0, so 0 yields "0KB" or
        // "0.00KB".
        DecimalFormat df = null;
        if (isInteger) {
            df = new DecimalFormat("#0");
        } else {
            df = new DecimalFormat("0.00");
        }
        String fileSizeString = "";
        if (size < 1024L && size > 0) {
            fileSizeString = df.format((double) size) + "B";
        } else if (size < 1048576L) {
            fileSizeString = df.format((double) size / 1024) + "KB";
        } else if (size < 1073741824L) {
            fileSizeString = df.format((double) size / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) size / 1073741824) + "GB";
        }
        return fileSizeString;
    }

    /**
     * 判断文件夹是否存在,如果不存在则判断是否创建成功
     *
     * @param file 文件
     * @return 是否存在
     */
    public static boolean createOrExistsDir(File file) {
        // 如果存在，是目录则返回true，是文件则返回false,不存在则返回是否创建成功
        return file != null && (file.exists() ? file.isDirectory() : file.mkdirs());
    }

    /**
     * 删除目录
     */
    public static boolean deleteDir(File dir) {
        // Deletes depth first and returns false at the first entry that cannot be removed, leaving
        // whatever was already deleted gone.
        if (dir == null) return false;
        // 目录不存在返回true
        if (!dir.exists()) return true;
        // 不是目录返回false
        if (!dir.isDirectory()) return false;
        // 现在文件存在且是文件夹
        File[] files = dir.listFiles();
        // listFiles returns null on an I/O error; the loop is then skipped and dir.delete()
        // decides the result, failing if the directory still has entries.
        if (files != null && files.length != 0) {// 如果目录中存在文件
            for (File file : files) {// 遍历目录下所有文件
                if (file.isFile()) {// 是文件
                    if (!file.delete()) return false;// 删除文件
                } else if (file.isDirectory()) {// 如果是文件夹
                    if (!deleteDir(file)) return false;// 递规的方式删除文件夹
                }
            }
        }
        return dir.delete();// 删除目录本身
    }

    /**
     * 写入SDCars ，不在主线程中运行
     */
    public static void writeObjectToSDCard(Object data,String destFileDir,String objname) {
        // The result of createOrExistsDir is not checked; if the directory can't be made, the
        // FileOutputStream below throws and is caught. deleteDir removes only a directory at
        // destFileDir+objname, joined without a separator; an existing regular file is left and
        // then truncated by FileOutputStream.
        createOrExistsDir(new File(destFileDir));
        //保存之前先删除
        deleteDir(new File(destFileDir+objname));
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            fos = new FileOutputStream(new File(destFileDir, objname));
            oos = new ObjectOutputStream(fos);
            oos.writeObject(data);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            // Closing the object stream also closes the file stream it wraps, so the later
            // fos.close() has no further effect.
            try {
                if (oos != null) {
                    oos.close();
                }

                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }


    }

    /**
     * 从SDCars 读取 Object，不在主线程中运行
     */
    public static Object readObjectFromSDCard(String destFileDir,String objname) {
        // Stays null if the file is missing, unreadable, of an unknown class, or if null was
        // stored, so callers cannot tell these cases apart.
        Object data = null;

        FileInputStream fis = null;
        ObjectInputStream ois = null;
        try {
            fis = new FileInputStream(new File(destFileDir, objname));

            ois = new ObjectInputStream(fis);
            data = ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            try {
                if (ois != null) {
                    ois.close();
                }

                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return data;
    }
}
