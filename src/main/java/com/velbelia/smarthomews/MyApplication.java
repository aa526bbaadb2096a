/*
 * Passes this Application to JobsApp.init on creation, after the framework's own onCreate runs.
 */
package com.velbelia.smarthomews;

import android.app.Application;

import com.velbelia.smarthomews.common.JobsApp;

public class MyApplication  extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        JobsApp.init(this);
    }
}
