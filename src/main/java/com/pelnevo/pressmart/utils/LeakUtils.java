/*
 * Releases references that the system InputMethodManager keeps to views. It clears the manager's
 * internal view fields through reflection when they point into a context that is going away.
 */
package com.pelnevo.pressmart.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

public class LeakUtils {

    /**
     * 修复内存泄露
     */
    public static void fixInputMethodManagerLeak(Context destContext) {

        if (destContext == null)
            return;

        InputMethodManager imm = (InputMethodManager) destContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // Fields are checked in this order. A name the manager lacks only throws inside the try,
        // and the loop moves on to the next name.
        String[] strToClearInMM = {"mCurRootView", "mServedView", "mNextServedView"};
        for (String element : strToClearInMM) {
            try {
                Field f = imm.getClass().getDeclaredField(element);
                if (!f.isAccessible()) {
                    f.setAccessible(true);
                }
                Object obj_get = f.get(imm);
                // A null or non-view value is left alone, and the loop moves on to the next name.
                if (obj_get != null && obj_get instanceof View) {
                    View v_get = (View) obj_get;
                    // Only views whose context is the one being destroyed are cleared. The first
                    // field holding a view from another context ends the loop, leaving the later
                    // fields untouched.
                    if (v_get.getContext() == destContext) { // 被InputMethodManager持有引用的context是想要目标销毁的
                        f.set(imm, null); // 置空，破坏掉path to gc节点
                    } else {
                        break;
                    }
                }
            } catch (Throwable t) {
                // Any reflection failure is logged and swallowed, so one failing field never
                // aborts the caller.
                t.printStackTrace();
            }
        }
    }


    private static boolean hasHuaWeiLastSrvViewField = true;
    private static Field huaWeiLastSrvViewfield;

    private static void fixHuaWeiLastSrvViewLeak(Context context) {

        if (!hasHuaWeiLastSrvViewField) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }

        String[] strToClearInMM = {"mLastSrvView"};
        for (String element : strToClearInMM) {
            try {
                if (huaWeiLastSrvViewfield == null) {
                    huaWeiLastSrvViewfield = imm.getClass().getDeclaredField(element);
                }
                if (huaWeiLastSrvViewfield == null) {
                    hasHuaWeiLastSrvViewField = false;//当前系统没有mLastSrvView字段
                    break;
                }
                huaWeiLastSrvViewfield.setAccessible(true);
                huaWeiLastSrvViewfield.set(imm, null);//将该字段置空
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

}
