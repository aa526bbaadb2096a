/*
 * Only forwards both constructors to the library pager, so all swipe-blocking behaviour comes from
 * com.library.widget.NoScrollViewPager.
 */
package com.jalrolix.telmedex.support.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 禁止手势滑动的 ViewPager; the same pager as com.library.widget.NoScrollViewPager.
 */
public class NoScrollViewPager extends com.library.widget.NoScrollViewPager {

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
