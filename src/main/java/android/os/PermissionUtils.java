package android.os;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionUtils {

    public static void requestPermissions(Activity context, String permission) {
        // The request is only sent when the permission is missing; the result arrives on the
        // Activity with request code 0.
        if(ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(context, new String[]{permission}, 0);
        }
    }

    public static void requesetLocationPermission(Activity context) {
        // Fine and coarse location are asked for in two separate requests rather than one.
        requestPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION);
        requestPermissions(context, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public static void requesetStoragePermission(Activity context) {
        requestPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void requestCameraPermission(Activity context) {
        requestPermissions(context, Manifest.permission.CAMERA);
    }

    /**
     * Sends up to four requests one after another, all with request code 0.
     */
    public static void requestNeededPermissions(Activity context) {
        requesetStoragePermission(context);
        requesetLocationPermission(context);
        requestCameraPermission(context);
    }
}
