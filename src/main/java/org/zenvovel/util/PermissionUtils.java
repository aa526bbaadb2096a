/*
 * Helpers that ask the user for a runtime permission only when it has not already been granted.
 */
package org.zenvovel.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionUtils {

    //判断权限授予情况，是否要请求权限。
    public static void requestPermissions(Activity context, String permission) {
        int hasPermission = ContextCompat.checkSelfPermission(context, permission);

        //判断是否拥有相关权限
        if (hasPermission != PackageManager.PERMISSION_GRANTED) {
            //请求权限
            ActivityCompat.requestPermissions(context, new String[]{permission}, 0);
        }
    }


    public static void requesetStoragePermission(Activity context) {
        // Checks external storage write access and requests it if needed.
        requestPermissions(context,Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
