/*
 * Builds the path for a new camera photo in the public DCIM/Camera folder, named from the local
 * time to the second. Only the directory is created, not the file, and two calls within the same
 * second return the same path.
 */
package com.library.common.utils;

import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 存储路径
 */
public class StorageUtil {

    private StorageUtil() {
    }

    /**
     * 拍照保存的文件：系统相册目录（DCIM/Camera）下的 IMG_yyyyMMdd_HHmmss.jpg，目录不存在时创建
     */
    public static File genSystemPhotoFile() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + ".jpg";
        return new File(dir, name);
    }
}
