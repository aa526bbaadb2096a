// Stand-in for DToast (com.dovar.dtoast): shows a custom toast view through the platform Toast.
package com.dovar.dtoast;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

public class DToast {

    public static final int DURATION_SHORT = 2000;
    public static final int DURATION_LONG = 3500;

    private final Context context;
    private View view;
    private int gravity = -1;
    private int xOffset;
    private int yOffset;
    private int animation;
    private int duration = DURATION_SHORT;

    private DToast(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static DToast make(Context context) {
        return new DToast(context);
    }

    public DToast setView(View view) {
        this.view = view;
        return this;
    }

    public DToast setGravity(int gravity, int xOffset, int yOffset) {
        this.gravity = gravity;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
        return this;
    }

    /** A window animation style; the platform toast keeps its own animation. */
    public DToast setAnimation(int animation) {
        this.animation = animation;
        return this;
    }

    /** In milliseconds; the platform toast shows for its short or long time, whichever is nearer. */
    public DToast setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    @SuppressWarnings("deprecation")
    public void show() {
        if (view == null) {
            return;
        }
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(duration > (DURATION_SHORT + DURATION_LONG) / 2 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        if (gravity != -1) {
            toast.setGravity(gravity, xOffset, yOffset);
        }
        toast.show();
    }
}
