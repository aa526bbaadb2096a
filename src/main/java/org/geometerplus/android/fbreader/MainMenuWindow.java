/*
 * Linear layout used as a menu panel; it swallows every touch it receives and changes its
 * visibility through posted tasks.
 */
package org.geometerplus.android.fbreader;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class MainMenuWindow extends LinearLayout {
    private Animator myShowHideAnimator;

    public MainMenuWindow(Context context) {
        super(context);
    }

    public MainMenuWindow(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public MainMenuWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes touches that reach the panel so they do not pass to the reader
        // view beneath.
        return true;
    }

    public void show() {
        // Posting defers the change to the view's message queue, so show and hide can be called
        // from any thread and take effect on a later pass of the UI loop.
        post(new Runnable() {
            @Override
            public void run() {
                setVisibility(VISIBLE);
            }
        });
    }

    public void hide() {
        post(new Runnable() {
            @Override
            public void run() {
                setVisibility(GONE);
            }
        });
    }
}
