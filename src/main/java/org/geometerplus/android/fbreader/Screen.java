// Screen size helper the reader panels read.
package org.geometerplus.android.fbreader;

import android.app.Activity;
import android.util.DisplayMetrics;

public class Screen {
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
