/*
 * Keeps the process Application and an ordered list of its live activities, so callers can get a
 * Context without being passed one. getApp finds the current Application through ActivityThread by
 * reflection. The first time it sees one, or a different one, it registers lifecycle callbacks
 * that move each created, started or resumed activity to the end of the list and drop it when
 * destroyed. getTopActivityOrApp reads that list from the end. Activities are tracked only after
 * getApp has run once, so an activity created earlier appears only when it is next started or
 * resumed.
 */
package com.pelnevo.pressmart.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.LinkedList;

/**
 * 应用工具类：取得 Application 和当前最上层的 Activity
 */
public class AppUtils {

    private static Application sApplication;
    /**
     * The last element is the activity most recently created, started or resumed; each activity
     * appears at most once.
     */
    private static final LinkedList<Activity> ACTIVITY_LIST = new LinkedList<>();

    private static final Application.ActivityLifecycleCallbacks CALLBACKS = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            setTopActivity(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            setTopActivity(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            setTopActivity(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            ACTIVITY_LIST.remove(activity);
        }
    };

    private AppUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 当前进程的 Application（由 ActivityThread 取得），第一次取得时开始记录 Activity
     */
    public static Application getApp() {
        Application app = currentApplication();
        // Re-registers only when the Application differs from the one held, so repeated calls add
        // no duplicate callbacks; the list is cleared because its entries came from the old
        // Application.
        if (app != null && app != sApplication) {
            if (sApplication != null) {
                sApplication.unregisterActivityLifecycleCallbacks(CALLBACKS);
            }
            ACTIVITY_LIST.clear();
            sApplication = app;
            app.registerActivityLifecycleCallbacks(CALLBACKS);
        }
        return sApplication;
    }

    /**
     * 最上层未结束的 Activity，没有时返回 Application
     */
    public static Context getTopActivityOrApp() {
        Application app = getApp();
        // Walks back from the newest entry and skips activities that are finishing but not yet
        // destroyed, e.g. list [A, B] with B finishing returns A; an empty list returns the
        // Application.
        for (int i = ACTIVITY_LIST.size() - 1; i >= 0; i--) {
            Activity activity = ACTIVITY_LIST.get(i);
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return app;
    }

    private static void setTopActivity(Activity activity) {
        // Remove then append keeps one entry per activity and moves it to the end;
        // LinkedList.remove does nothing when the activity is absent.
        ACTIVITY_LIST.remove(activity);
        ACTIVITY_LIST.addLast(activity);
    }

    private static Application currentApplication() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            return (Application) activityThread.getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            // On any reflection failure it falls back to the held Application, which is null until
            // a lookup has succeeded.
            return sApplication;
        }
    }
}
