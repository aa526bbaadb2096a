package com.jalrolix.telmedex.support.utils.badge;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Finds the default home launcher and the family it belongs to, which decides how the app's icon
 * badge is set.
 */
public class LauncherHelper {

    /**
     * Keyed by exact launcher package. A launcher missing from this map has no family.
     */
    private static final Map<String, String> LAUNCHER_TYPES = new HashMap<>();

    static {
        LAUNCHER_TYPES.put("com.huawei.android.launcher", "huawei");
        LAUNCHER_TYPES.put("com.miui.home", "xiaomi");
        LAUNCHER_TYPES.put("com.asus.launcher", "asus");
        LAUNCHER_TYPES.put("com.bbk.launcher2", "vivo");
        LAUNCHER_TYPES.put("com.oppo.launcher", "oppo");
        LAUNCHER_TYPES.put("com.sec.android.app.launcher", "samsung");
        LAUNCHER_TYPES.put("com.meizu.flyme.launcher", "meizu");
        LAUNCHER_TYPES.put("com.google.android.apps.nexuslauncher", "google");
    }

    /**
     * Package of the default launcher, or null when there is none (or only the chooser).
     */
    public String getLauncherPackageName(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // With no default launcher set, the system chooser in package "android" answers instead,
        // and that counts as none.
        if (info == null || info.activityInfo == null || "android".equals(info.activityInfo.packageName)) {
            return null;
        }
        return info.activityInfo.packageName;
    }

    /**
     * The launcher family of a launcher package, or null for one that is not known.
     */
    public String getLauncherTypeByName(String launcherName) {
        // A null name also gives null, because HashMap accepts a null key in lookups.
        return LAUNCHER_TYPES.get(launcherName);
    }
}
