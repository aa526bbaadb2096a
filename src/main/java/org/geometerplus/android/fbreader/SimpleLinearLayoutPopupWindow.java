/*
 * Layout class used as the popup panel root (base_pop_panel); it consumes every touch it receives
 * and switches visibility through posted tasks, so show and hide act asynchronously.
 */
package org.geometerplus.android.fbreader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class SimpleLinearLayoutPopupWindow extends LinearLayout {
    public SimpleLinearLayoutPopupWindow(Context context) {
        super(context);
    }

    public SimpleLinearLayoutPopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public SimpleLinearLayoutPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Consuming touches keeps taps on empty panel space from reaching the page underneath.
        return true;
    }

    public void show() {
        post(new Runnable() {
            @Override
            public void run() {
                setVisibility(VISIBLE);
            }
        });

    }

    public void hide() {
        // GONE is only applied on a later UI pass, so right after this call the panel can still
        // report VISIBLE.
        post(new Runnable() {
            @Override
            public void run() {
                setVisibility(GONE);
            }
        });

    }
}
