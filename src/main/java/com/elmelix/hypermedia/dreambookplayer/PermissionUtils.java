/*
 * Requests one runtime permission from the given activity with request code 0, only when it is not
 * already granted; the answer comes back through that activity's onRequestPermissionsResult.
 */
package com.elmelix.hypermedia.dreambookplayer;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionUtils {

    public static void requestPermissions(Activity context, String permissions) {
        int checkPermission = ContextCompat.checkSelfPermission(context, permissions);
        // 동적 권한 체크
        if (checkPermission != PackageManager.PERMISSION_GRANTED) {
            // 설정된 권한이 없으면 권한 요청
            ActivityCompat.requestPermissions(context,
                    new String[]{permissions},
                    0);
        }
    }
}
