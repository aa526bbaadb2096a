package com.jalrolix.telmedex.ui.flippedclassroom.util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose paging can be turned off with setDisableScroll.
 */
public class MviewPager extends ViewPager {

    private boolean mDisableSroll = false;

    public MviewPager(Context context) {
        super(context);
    }

    public MviewPager(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public void setDisableScroll(boolean bDisable) {
        mDisableSroll = bDisable;
    };

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While scrolling is disabled, touches are neither intercepted nor consumed, so child
        // views and parents still get them.
        boolean bResult = false;
        if(mDisableSroll != true) {
            // An exception thrown by ViewPager during touch handling is logged and the event is
            // treated as consumed, so it does not crash the app.
            try {
                bResult = super.onInterceptTouchEvent(ev);
            } catch(Exception ex) {
                ex.printStackTrace();
                bResult = true;
            }
        }else {
            bResult = false;
        }
        return bResult;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean bResult = false;
        if(mDisableSroll != true) {
            try {
                bResult = super.onTouchEvent(ev);
            } catch(Exception ex) {
                ex.printStackTrace();
                bResult = true;
            }
        } else {
            bResult = false;
        }
        return bResult;
    }
}
