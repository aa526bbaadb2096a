/*
 * Sets the launcher icon badge count by broadcast: it looks up the app's launch activity, then
 * sends the count together with the package name and that activity's class name.
 */
package com.jalrolix.telmedex.support.utils.badge;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

/**
 * 华硕手机设置Badge实现: the launcher listens for a badge-count broadcast naming this app's launch
 * activity.
 */
public class AsusModelImpl implements IconBadgeNumModel {

    @Override
    public void setIconBadgeNum(@NonNull Context context, int iconBadgeNum) throws Exception {
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Without a launch component there is no class name to send, so the caller gets an
        // exception instead of a broadcast that names no activity.
        if (launchIntent == null || launchIntent.getComponent() == null) {
            throw new Exception("no launch activity to badge");
        }
        ComponentName component = launchIntent.getComponent();
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", iconBadgeNum);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", component.getClassName());
        context.sendBroadcast(intent);
    }
}
