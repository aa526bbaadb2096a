/*
 * Shows toasts through DToast using a view built in code: a rounded, semi-transparent dark label.
 * The short overloads take their context from AppUtils.getTopActivityOrApp() and use fixed bottom
 * placement, animation and duration. The long overload lets the caller choose each of these.
 */
package com.pelnevo.pressmart.utils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dovar.dtoast.DToast;
import com.pelnevo.pressmart.R;

/**
 * Toast统一管理类
 */
public class ToastUtils {

    /**
     * Throws so the class is used only through its static methods.
     */
    private ToastUtils() {
        /* cannot be instantiated */
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 显示Toast
     */
    public static void show(CharSequence text) {
        show(AppUtils.getTopActivityOrApp(), text);
    }

    public static void show(int resId) {
        show(AppUtils.getTopActivityOrApp(), resId);
    }

    public static void show(Context context, CharSequence text) {
        TextView tv = createTextView(context);
        tv.setText(text);
        // Shows the toast bottom-centred, offset 200 from the bottom edge, with a duration of 3500
        // as passed to DToast.
        DToast.make(context).setGravity(Gravity.BOTTOM, 0, 200).setAnimation(R.style.pelnevo_ToastAnimation).setDuration(3500).setView(tv).show();
    }

    public static void show(Context context, int resId) {
        TextView tv = createTextView(context);
        tv.setText(resId);

        DToast.make(context).setGravity(Gravity.BOTTOM, 0, 200).setAnimation(R.style.pelnevo_ToastAnimation).setDuration(3500).setView(tv).show();
    }

    public static void show(Context context, int gravity, int xOffset, int yOffset, int animStyle, int duration, CharSequence text) {
        TextView tv = createTextView(context);
        tv.setText(text);
        DToast.make(context).setGravity(gravity, xOffset, yOffset).setAnimation(animStyle).setDuration(duration).setView(tv).show();
    }

    private static TextView createTextView(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(0x88000000);
        drawable.setCornerRadius(dp2px(context, 8));
        TextView textView = new TextView(context);
        // Gives the label the platform's standard message id.
        textView.setId(android.R.id.message);
        textView.setTextColor(0xeeffffff);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Padding is 24 dp left and right and 14 dp top and bottom, converted to pixels for the
        // device.
        textView.setPadding(dp2px(context, 24), dp2px(context, 14), dp2px(context, 24), dp2px(context, 14));
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setMaxLines(3);
        textView.setBackground(drawable);
        // setZ exists only from Lollipop on, so older devices show the label without elevation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            textView.setZ(30f);
        }
        return textView;
    }

    private static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: at density 1.5, 8 dp is 12.0 + 0.5, giving 12, and 15 dp is
        // 22.5 + 0.5, giving 23.
        return (int) (dpValue * scale + 0.5f);
    }
}
