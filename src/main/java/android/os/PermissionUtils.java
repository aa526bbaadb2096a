/*
 * Runtime-permission helpers for an Activity that ask ActivityCompat for only the permissions not
 * yet granted, always with request code 0. Because of that, the Activity's
 * onRequestPermissionsResult cannot tell the requests apart by code and has to look at the
 * permission names. Single permissions go through requestPermissions; groups go through
 * requestMissingPermissions, which sends them as one request.
 */
package android.os;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    /**
     * Does nothing when the permission is already granted; otherwise the answer arrives in the
     * Activity with code 0.
     */
    public static void requestPermissions(Activity context, String permission) {
        if(ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(context, new String[]{permission}, 0);
        }
    }

    public static void requesetLocationPermission(Activity context) {
        // Fine and coarse location are asked for in one request, since a second request sent while
        // the first dialog is pending is ignored.
        requestMissingPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public static void requesetStoragePermission(Activity context) {
        requestPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void requestCameraPermission(Activity context) {
        requestPermissions(context, Manifest.permission.CAMERA);
    }

    /**
     * Sends a single request with request code 0 for every needed permission still missing.
     */
    public static void requestNeededPermissions(Activity context) {
        requestMissingPermissions(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA);
    }

    /**
     * Keeps the permissions in the order given, minus those already granted. For example, if only
     * CAMERA is missing from the four in requestNeededPermissions, the dialog asks for CAMERA
     * alone. When every permission is granted, no request is sent.
     */
    private static void requestMissingPermissions(Activity context, String... permissions) {
        List<String> missing = new ArrayList<String>();
        for (String permission : permissions) {
            if(ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(context, missing.toArray(new String[missing.size()]), 0);
        }
    }
}
