// Stand-in for dialogui (com.dou361.dialogui): shows the app's custom-view dialogs, a two-button alert and toasts.
package com.dou361.dialogui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.dou361.dialogui.bean.BuildBean;
import com.dou361.dialogui.listener.DialogUIListener;

public class DialogUIUtils {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /** A dialog holding the given view, placed by gravity (Gravity.BOTTOM spans the width). */
    public static BuildBean showCustomAlert(Context context, View contentView, int gravity,
                                            boolean cancelable, boolean outsideTouchable) {
        return BuildBean.custom(context, contentView, gravity, cancelable, outsideTouchable);
    }

    /** A title, a message and two buttons: 确定 calls onPositive, 取消 calls onNegative. */
    public static BuildBean showMdAlert(Context context, CharSequence title, CharSequence msg,
                                        final DialogUIListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onPositive();
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onNegative();
                        }
                    }
                });
        return BuildBean.of(builder.create());
    }

    public static void showToast(CharSequence msg) {
        if (appContext == null) {
            return;
        }
        Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
    }

    /** Closes each given dialog that is still open. */
    public static void dismiss(DialogInterface... dialogs) {
        if (dialogs == null) {
            return;
        }
        for (DialogInterface dialog : dialogs) {
            if (dialog instanceof Dialog) {
                Dialog d = (Dialog) dialog;
                if (d.isShowing()) {
                    d.dismiss();
                }
            } else if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}
