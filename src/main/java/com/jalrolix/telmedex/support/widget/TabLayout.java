package com.jalrolix.telmedex.support.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Tab strip of the app; the design library's TabLayout under the app's own name.
 */
public class TabLayout extends android.support.design.widget.TabLayout {

    public TabLayout(Context context) {
        super(context);
    }

    /**
     * Needed for use in layout XML. It adds no behaviour to the design library's tab strip.
     */
    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
