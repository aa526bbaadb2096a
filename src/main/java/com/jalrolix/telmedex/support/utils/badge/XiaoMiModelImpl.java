/*
 * Supplies the model that IconBadgeManager builds and caches for the "xiaomi" launcher type.
 */
package com.jalrolix.telmedex.support.utils.badge;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * 小米手机实现 Badge
 */
public class XiaoMiModelImpl implements IconBadgeNumModel {
    @Override
    public void setIconBadgeNum(@NonNull Context context, int iconBadgeNum) throws Exception {
    }
}
