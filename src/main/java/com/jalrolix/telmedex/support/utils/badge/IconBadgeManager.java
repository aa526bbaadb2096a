/*
 * Chooses the badge-setting model for the device's launcher and hands the count to it. Each call
 * asks LauncherHelper for the launcher package name, maps that name to a launcher type, and then
 * reuses or builds the IconBadgeNumModel for that type. Models are cached by type in a map owned
 * by this instance. An empty name or type, or a type with no model, raises an Exception to the
 * caller.
 */
package com.jalrolix.telmedex.support.utils.badge;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Dependence: {@link com.jalrolix.telmedex.support.utils.badge.LauncherHelper}
 */
public class IconBadgeManager implements IconBadgeNumModel {

    private static final String NOT_SUPPORT_LAUNCHER = "not support your launcher [ default launcher is null ]";
    private static final String NOT_SUPPORT_LAUNCHER_ = "not support";

    private LauncherHelper launcherHelper = new LauncherHelper();
    private Map<String, IconBadgeNumModel> iconBadgeNumModelMap = new HashMap<>();

    @Override
    public void setIconBadgeNum(@NonNull Context context, int iconBadgeNum) throws Exception {
        IconBadgeNumModel setIconBadgeNumModel = getSetIconBadgeNumModel(context);
        setIconBadgeNumModel.setIconBadgeNum(context, iconBadgeNum);
    }

    private IconBadgeNumModel getSetIconBadgeNumModel(Context context) throws Exception {
        String launcherName = launcherHelper.getLauncherPackageName(context);
        if (TextUtils.isEmpty(launcherName)) {
            throw new Exception(NOT_SUPPORT_LAUNCHER);
        }
        String launcherType = launcherHelper.getLauncherTypeByName(launcherName);
        if (TextUtils.isEmpty(launcherType)) {
            throw new Exception(NOT_SUPPORT_LAUNCHER_ + launcherName);
        }
        IconBadgeNumModel iconBadgeNumModel;
        // Only a model that was actually built reaches put, because getIconBadgeNumModelByLauncher
        // throws for every other type, so the map never holds null.
        if (iconBadgeNumModelMap.containsKey(launcherType)) {
            iconBadgeNumModel = iconBadgeNumModelMap.get(launcherType);
        } else {
            iconBadgeNumModel = getIconBadgeNumModelByLauncher(launcherType);
            iconBadgeNumModelMap.put(launcherType, iconBadgeNumModel);
        }
        return iconBadgeNumModel;
    }

    /**
     * Builds a new model for a launcher type; only "huawei", "xiaomi" and "asus" produce one.
     */
    @NonNull
    private IconBadgeNumModel getIconBadgeNumModelByLauncher(@NonNull String launcherType) throws Exception {
        IconBadgeNumModel iconBadgeNumModel;
        switch (launcherType) {
            case "huawei":
                iconBadgeNumModel = new HuaWeiModelImpl();
                break;
            case "xiaomi":
                iconBadgeNumModel = new XiaoMiModelImpl();
                break;
            case "asus":
                iconBadgeNumModel = new AsusModelImpl();
                break;
            // These named types fall through to the default branch and get the same unsupported
            // exception as an unknown type.
            case "vivo":
            case "oppo":
            case "samsung":
            case "meizu":
            case "google":
            default:
                throw new Exception(NOT_SUPPORT_LAUNCHER_ + launcherType);
        }
        return iconBadgeNumModel;
    }
}
