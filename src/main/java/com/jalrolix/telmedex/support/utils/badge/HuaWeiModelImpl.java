/*
 * Sets the badge on a Huawei launcher by sending the app's package, launch activity class and
 * count to the launcher's badge content provider through ContentResolver.call with the method
 * "change_badge".
 */
package com.jalrolix.telmedex.support.utils.badge;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;

/**
 * 华为手机设置Badge实现
 */
public class HuaWeiModelImpl implements IconBadgeNumModel {

    @Override
    public void setIconBadgeNum(@NonNull Context context, int badgeNum) throws Exception {
        Intent localIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // With no launch intent there is no activity class to report, so the badge is left
        // unchanged.
        if (localIntent == null) {
            return;
        }
        Bundle localBundle = new Bundle();
        ComponentName sComponentName = localIntent.getComponent();
        localBundle.putString("package", context.getPackageName());
        localBundle.putString("class", sComponentName.getClassName());
        localBundle.putInt("badgenumber", badgeNum);
        context.getApplicationContext().getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, localBundle);
    }
}
