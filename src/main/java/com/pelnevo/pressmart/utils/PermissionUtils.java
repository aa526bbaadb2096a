/*
 * Runs runtime permission requests through a builder. permission expands the storage group and
 * drops duplicates, rationale and callback attach listeners, and request checks what is already
 * granted. If nothing is missing, or the API level is below 23, onGranted fires at once with every
 * requested permission. Otherwise the builder is parked in a static field and PermissionActivity
 * is started with the missing ones; it may first ask the rationale listener, then calls
 * requestPermissions and hands the result back to the parked builder, which re-checks every
 * permission. A new request replaces the parked builder, so only one can be in flight.
 */
package com.pelnevo.pressmart.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 运行时权限：permission(...).rationale(...).callback(...).request()
 * 全部已授予时直接回调 onGranted，否则打开透明的 PermissionActivity 向用户申请
 */
public class PermissionUtils {

    /**
     * Set by request just before PermissionActivity starts and cleared in
     * onRequestPermissionsResult; the activity reads the listeners from here because an Intent
     * cannot carry them.
     */
    private static PermissionUtils sInstance;

    /**
     * Keeps insertion order with no duplicates; the storage group contributes its read and write
     * permissions.
     */
    private final List<String> mPermissions = new ArrayList<>();
    private OnRationaleListener mOnRationaleListener;
    private FullCallback mFullCallback;

    private PermissionUtils(String... permissions) {
        for (String permission : permissions) {
            for (String p : getPermissions(permission)) {
                if (!mPermissions.contains(p)) {
                    mPermissions.add(p);
                }
            }
        }
    }

    /**
     * 权限或权限组（如 android.permission-group.STORAGE）
     */
    public static PermissionUtils permission(String... permissions) {
        return new PermissionUtils(permissions);
    }

    public PermissionUtils rationale(OnRationaleListener listener) {
        mOnRationaleListener = listener;
        return this;
    }

    public PermissionUtils callback(FullCallback callback) {
        mFullCallback = callback;
        return this;
    }

    public void request() {
        Context context = AppUtils.getTopActivityOrApp();
        List<String> denied = new ArrayList<>();
        for (String permission : mPermissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        // Below API 23 no prompt is shown and the callback gets the full requested list.
        if (denied.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (mFullCallback != null) {
                mFullCallback.onGranted(new ArrayList<>(mPermissions));
            }
            return;
        }
        sInstance = this;
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.putStringArrayListExtra(PermissionActivity.EXTRA_PERMISSIONS, new ArrayList<>(denied));
        // Starting an activity from the Application context needs FLAG_ACTIVITY_NEW_TASK;
        // getTopActivityOrApp returns the Application when no unfinished activity is tracked.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static List<String> getPermissions(String permission) {
        // Only the storage group is expanded; any other string, including other group names,
        // passes through as one permission.
        if ("android.permission-group.STORAGE".equals(permission)) {
            return Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return Arrays.asList(permission);
    }

    /**
     * Ignores the permissions and grantResults arrays and re-checks every requested permission, so
     * permissions granted before the prompt are reported too, and the rationale-declined path with
     * empty arrays still gets a real split.
     */
    private void onRequestResult(Activity activity, String[] permissions, int[] grantResults) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        List<String> deniedForever = new ArrayList<>();
        for (String permission : mPermissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            } else {
                denied.add(permission);
                // No rationale after a denial is counted as denied forever, e.g. CAMERA denied
                // with rationale false lands in both deniedForever and denied.
                if (!activity.shouldShowRequestPermissionRationale(permission)) {
                    deniedForever.add(permission);
                }
            }
        }
        if (mFullCallback != null) {
            // A single denial sends onDenied, and the granted list is then not reported.
            if (denied.isEmpty()) {
                mFullCallback.onGranted(granted);
            } else {
                mFullCallback.onDenied(deniedForever, denied);
            }
        }
    }

    public interface FullCallback {
        void onGranted(List<String> permissionsGranted);

        void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied);
    }

    public interface OnRationaleListener {
        void rationale(ShouldRequest shouldRequest);

        interface ShouldRequest {
            void again(boolean again);
        }
    }

    /**
     * 申请权限用的透明页面，结果交回发起申请的 PermissionUtils
     */
    public static class PermissionActivity extends Activity {
        static final String EXTRA_PERMISSIONS = "permissions";
        private static final int REQUEST_CODE = 1;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // If no request is parked, or no permissions arrived, the activity closes at once.
            final PermissionUtils utils = sInstance;
            final List<String> permissions = getIntent().getStringArrayListExtra(EXTRA_PERMISSIONS);
            if (utils == null || permissions == null || permissions.isEmpty()) {
                finish();
                return;
            }
            // True if any one permission would show a rationale.
            boolean showRationale = false;
            for (String permission : permissions) {
                if (shouldShowRequestPermissionRationale(permission)) {
                    showRationale = true;
                }
            }
            // Without a rationale listener the system prompt is shown straight away.
            if (showRationale && utils.mOnRationaleListener != null) {
                utils.mOnRationaleListener.rationale(new OnRationaleListener.ShouldRequest() {
                    @Override
                    public void again(boolean again) {
                        if (again) {
                            requestPermissions(permissions.toArray(new String[0]), REQUEST_CODE);
                        } else {
                            // Declining passes empty arrays; onRequestResult reads the current
                            // status itself.
                            utils.onRequestResult(PermissionActivity.this, new String[0], new int[0]);
                            finish();
                        }
                    }
                });
            } else {
                requestPermissions(permissions.toArray(new String[0]), REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            PermissionUtils utils = sInstance;
            // Cleared before the callback, so a request started from inside the callback can park
            // itself.
            sInstance = null;
            if (utils != null) {
                utils.onRequestResult(this, permissions, grantResults);
            }
            finish();
        }
    }
}
