/*
 * A ViewPager whose touch handlers catch IllegalArgumentException thrown by the base ViewPager.
 * They print the trace and return false, so the event counts as not consumed instead of the
 * exception propagating.
 */
package com.drararo.selectfile;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class BigPictureViewPager extends ViewPager {
    public BigPictureViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BigPictureViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false on failure means no interception, so the gesture stays with child views.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        return false;
    }
}
