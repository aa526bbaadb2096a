/*
 * Alert dialog fragment configured through chained setters that store the title, message,
 * alignment and button texts and listeners in fields. onCreateDialog builds the AlertDialog from
 * these fields, so they have to be set before show. Buttons are registered with null listeners and
 * rebound in onShow, which lets a click run the caller's listener without the dialog closing by
 * itself; a button without a listener just dismisses. The message turns left-aligned only after
 * setMessageThree.
 */
package com.library.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * 通用提示对话框：标题、内容、确定/取消按钮
 * 按钮点击只回调传入的监听，是否关闭由调用方决定（通常在监听里调用 dismiss()）
 * <pre>
 * TFDialog dialog = TFDialog.getInstance();
 * dialog.setTitle("提示");
 * dialog.setMessage("确认退出登录？");
 * dialog.setPositiveButton("退出", v -&gt; {...; dialog.dismiss();});
 * dialog.setNegativeButton("取消", v -&gt; dialog.dismiss());
 * dialog.show(getSupportFragmentManager(), "");
 * </pre>
 */
public class TFDialog extends DialogFragment {

    private String title;
    private String message;
    /** setMessageThree 设置的长文本：左对齐显示 */
    private boolean messageAlignLeft;
    private String positiveText;
    private String negativeText;
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;

    /**
     * 每次返回新的对话框
     */
    public static TFDialog getInstance() {
        // A new fragment on each call keeps settings from carrying over between dialogs.
        return new TFDialog();
    }

    public TFDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public TFDialog setMessage(String message) {
        this.message = message;
        // Each message setter also sets the alignment, so whichever of setMessage or
        // setMessageThree runs last decides it.
        this.messageAlignLeft = false;
        return this;
    }

    /**
     * 多行长文本内容（如带客服电话的说明），左对齐显示
     */
    public TFDialog setMessageThree(String message) {
        this.message = message;
        this.messageAlignLeft = true;
        return this;
    }

    /**
     * Null text leaves the button out entirely, while a null listener makes the button simply
     * dismiss.
     */
    public TFDialog setPositiveButton(String text, View.OnClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        return this;
    }

    public TFDialog setNegativeButton(String text, View.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        return this;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Empty or null title and message are skipped, so no blank title area or message appears.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        // 监听在 onShow 中替换为传入的 View.OnClickListener，按钮点击不自动关闭
        if (positiveText != null) {
            // The null listener here would give AlertDialog's default dismiss-on-click, which
            // onShow replaces.
            builder.setPositiveButton(positiveText, null);
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, null);
        }
        final AlertDialog dialog = builder.create();
        // Touching outside doesn't close the dialog, but cancelability is left unchanged, so the
        // back key still can.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                // The buttons are bound here because AlertDialog builds its views only when it is
                // shown.
                bindButton(dialog.getButton(DialogInterface.BUTTON_POSITIVE), positiveListener);
                bindButton(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), negativeListener);
                if (messageAlignLeft) {
                    // Gravity is changed on the AlertDialog's built-in message view, with a null
                    // check in case the layout doesn't have it.
                    TextView messageView = (TextView) dialog.findViewById(android.R.id.message);
                    if (messageView != null) {
                        messageView.setGravity(Gravity.START);
                    }
                }
            }
        });
        return dialog;
    }

    private void bindButton(Button button, final View.OnClickListener listener) {
        // Returns without binding if the dialog has no such button view.
        if (button == null) {
            return;
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener set, the dialog stays open unless that listener calls dismiss
                // itself.
                if (listener != null) {
                    listener.onClick(v);
                } else {
                    dismiss();
                }
            }
        });
    }
}
