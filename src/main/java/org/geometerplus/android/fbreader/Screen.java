package org.geometerplus.android.fbreader;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Size of the screen an activity is shown on, in pixels.
 */
public class Screen {
    /**
     * Width and height are read from these metrics on every call, and they are in pixels, not dp.
     */
    private final DisplayMetrics metrics;

    public Screen(Activity activity) {
        metrics = activity.getResources().getDisplayMetrics();
    }

    public int getWidth() {
        return metrics.widthPixels;
    }

    public int getHeight() {
        return metrics.heightPixels;
    }
}
