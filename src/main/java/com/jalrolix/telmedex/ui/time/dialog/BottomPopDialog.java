/*
 * A dialog that shows a caller-chosen layout docked to the bottom of the screen at full width.
 * Only for the shelf-delete layout does it fill in a hint text and wire two buttons, each of which
 * calls its optional listener and then closes the dialog. The hint can be set before or after the
 * dialog is created: it is stored and applied in onCreate, or written straight to the view if that
 * already exists.
 */
package com.jalrolix.telmedex.ui.time.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.jalrolix.telmedex.teacher.R;

public class BottomPopDialog extends Dialog {

    private Context mContext;
    private TextView mHintTv;
    /**
     * The layout inflated in onCreate. It also decides whether the hint and buttons are wired.
     */
    private int LayoutResId;

    private OnPositiveListener onPositiveListener;
    private OnNegativeListener onNegativeListener;
    /**
     * Keeps a hint set before onCreate, so it can be applied once the TextView exists.
     */
    private String mHintStr;

    public BottomPopDialog(Context context, int layoutResID) {
        this(context, layoutResID, R.style.pelnevo_myDialog_Theme_Light);
    }

    public BottomPopDialog(Context context, int layoutResID, int themeResId) {
        super(context, themeResId);
        mContext = context;
        this.LayoutResId = layoutResID;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content must be set before findViewById below can find anything.
        setContentView(LayoutResId);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.pelnevo_myBottomeDialog_Animation);
            // Width spans the screen and height wraps the content, so together with the bottom
            // gravity the dialog sits along the bottom edge.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        // Other layouts get no click handling from this class; their buttons must be wired
        // elsewhere.
        if (LayoutResId == R.layout.pelnevo_dlg_myshelf_delete) {
            mHintTv = (TextView) findViewById(R.id.tv_hint);
            mHintTv.setText(mHintStr);

            findViewById(R.id.tv_positive).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onPositiveListener != null) {
                        // The listener runs first, then the dialog is dismissed, whether or not a
                        // listener was set.
                        onPositiveListener.onClick();
                    }
                    dismiss();
                }
            });
            findViewById(R.id.tv_negative).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onNegativeListener != null) {
                        onNegativeListener.onClick();
                    }
                    dismiss();
                }
            });
        }
    }

    /**
     * Safe to call at any time: before onCreate only the stored string is updated, afterwards the
     * visible text is updated as well.
     */
    public void setMyShelfDeleteHint(String str) {
        this.mHintStr = str;
        if (mHintTv != null) {
            mHintTv.setText(str);
        }
    }

    //设置dialog上两个btn监听器
    public void setOnPositiveListener(OnPositiveListener onPositiveListener) {
        this.onPositiveListener = onPositiveListener;
    }

    public void setOnNegativeListener(OnNegativeListener onNegativeListener) {
        this.onNegativeListener = onNegativeListener;
    }


    /**
     * Positive and negative callbacks take no arguments; the dialog dismisses itself after either.
     */
    public interface OnPositiveListener {
        void onClick();
    }

    public interface OnNegativeListener {
        void onClick();
    }
}
