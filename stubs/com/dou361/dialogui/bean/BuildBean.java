// Stand-in for dialogui (com.dou361.dialogui): a built dialog that the caller shows.
package com.dou361.dialogui.bean;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;

public class BuildBean {

    private final Dialog dialog;

    private BuildBean(Dialog dialog) {
        this.dialog = dialog;
    }

    public static BuildBean of(Dialog dialog) {
        return new BuildBean(dialog);
    }

    public static BuildBean custom(Context context, View contentView, int gravity,
                                   boolean cancelable, boolean outsideTouchable) {
        ViewParent parent = contentView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(contentView);
        }
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(outsideTouchable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(gravity);
            if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM
                    || (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP) {
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }
        }
        return new BuildBean(dialog);
    }

    public Dialog show() {
        dialog.show();
        return dialog;
    }
}
