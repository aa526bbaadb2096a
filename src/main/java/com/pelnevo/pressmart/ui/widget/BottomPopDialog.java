/*
 * A dialog pinned to the bottom of the screen that shows a caller-chosen layout across the full
 * width. For the shelf-delete layout it also fills in a hint and wires the confirm and cancel
 * buttons to optional callbacks, then closes itself. Callers may set the hint and listeners before
 * show(); the stored values are applied when onCreate runs.
 */
package com.pelnevo.pressmart.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.pelnevo.pressmart.R;

public class BottomPopDialog extends Dialog {


    private OnPositiveListener onPositiveListener;
    private OnNegativeListener onNegativeListener;
    private TextView mHintTv;
    private String mHintStr;
    private Context mContext;
    /**
     * Layout inflated in onCreate; its value also decides whether the hint and button wiring
     * happens.
     */
    private int LayoutResId;

    public BottomPopDialog(Context context, int layoutId) {
        this(context, layoutId, R.style.pelnevo_myDialog_Theme_Light);
    }

    public BottomPopDialog(Context context, int layoutId, int themeResId) {
        super(context, themeResId);
        mContext = context;
        LayoutResId = layoutId;
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResId);
        Window window = getWindow();
        if (window != null) {
            // Pins the window to the bottom edge, spanning the full screen width and only as tall
            // as its content.
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.pelnevo_myBottomeDialog_Animation);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // Only this layout gets the hint and button wiring; with any other layout id, no listener
        // set on this dialog is ever called.
        if(LayoutResId == R.layout.pelnevo_dlg_myshelf_delete) {
            mHintTv = (TextView) findViewById(R.id.tv_hint);
            // Applies a hint stored by setMyShelfDeleteHint before the dialog was created, or null
            // if none was set.
            mHintTv.setText(mHintStr);
            findViewById(R.id.tv_positive).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback runs first, and the dialog is dismissed whether or not a
                    // listener was set.
                    if (onPositiveListener != null)
                        onPositiveListener.onClick();
                    dismiss();
                }
            });

            findViewById(R.id.tv_negative).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onNegativeListener != null)
                        onNegativeListener.onClick();
                    dismiss();
                }
            });
        }
    }





    public void setMyShelfDeleteHint(String hint) {
        // Kept so onCreate can apply it later; if the view already exists, it is updated at once.
        mHintStr = hint;
        if (mHintTv != null)
            mHintTv.setText(hint);
    }

    /**
     * 设置确定按钮回调
     */
    public void setOnPositiveListener(OnPositiveListener onPositiveListener) {
        this.onPositiveListener = onPositiveListener;
    }

    /**
     * 设置取消按钮回调
     */
    public void setOnNegativeListener(OnNegativeListener onPositiveListener) {
        this.onNegativeListener = onPositiveListener;
    }


    public interface OnPositiveListener {
        void onClick();
    }

    public interface OnNegativeListener {
        void onClick();
    }

}
