/*
 * Keeps one static Context set by init and returned by getContext, which returns null until init
 * runs.
 */
package com.jalrolix.telmedex.support.utils;

import android.content.Context;

public class AppUtilInit {
    private static Context mContext;

    public static void init(final Context context) {
        mContext = context;
    }

    public static Context getContext() {
        return mContext;
    }
}
