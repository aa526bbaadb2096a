/*
 * Declares the single badge-setting call that IconBadgeManager and each launcher-specific model
 * implement.
 */
package com.jalrolix.telmedex.support.utils.badge;

import android.content.Context;
import android.support.annotation.NonNull;

public interface IconBadgeNumModel {

    void setIconBadgeNum(@NonNull Context context, int iconBadgeNum) throws Exception;
}
