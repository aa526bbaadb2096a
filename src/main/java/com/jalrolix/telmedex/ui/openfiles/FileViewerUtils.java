/*
 * Opens a downloaded file in whichever installed app handles its type. viewFile4_4 makes a content
 * URI through FileProvider on Android 7.0 and later, or a plain file URI before that. It tags the
 * URI with the MIME type from getMimeType and grants read access to the receiving app. If no
 * activity matches, it shows a toast instead of starting one.
 */
package com.jalrolix.telmedex.ui.openfiles;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.io.File;

/**
 * 用手机上的其他应用（WPS、PDF 阅读器……）打开已下载的文件
 */
public class FileViewerUtils {

    private FileViewerUtils() {
    }

    /**
     * 按扩展名给出文件类型，交给能打开它的应用；没有这样的应用时提示
     */
    public static void viewFile4_4(Context context, String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            Toast.makeText(context, "文件不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        File file = new File(filePath);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority is the package name plus ".provider", so the manifest's FileProvider
            // must declare that authority and cover the file's folder.
            uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // NEW_TASK lets a context that is not an activity start the viewer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, getMimeType(filePath));
        // Checking first avoids the ActivityNotFoundException that startActivity throws when
        // nothing can handle the intent.
        if (context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
            context.startActivity(intent);
        } else {
            Toast.makeText(context, "没有可以打开此文件的应用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 扩展名对应的 MIME 类型，如 "a.pdf" 为 "application/pdf"；不认识的扩展名为任意类型
     */
    static String getMimeType(String filePath) {
        // Takes everything after the last dot, lowercased, so "Report.DOCX" gives "docx". With no
        // dot, lastIndexOf gives -1 and the whole path is looked up.
        String ext = filePath.substring(filePath.lastIndexOf('.') + 1).toLowerCase();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return type == null ? "*/*" : type;
    }
}
