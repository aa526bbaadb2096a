/*
 * Shows a centered, title-less message dialog with a title, one message, a finish button and an
 * optional cancel button. The static newInstance overloads store the title, message, cancel flag
 * and finish label in static fields, and onCreateView reads them when the view is inflated, so the
 * text shown is whatever the most recent newInstance call stored. Clicks on the close icon and the
 * cancel and finish buttons come to onClick, which forwards cancel and finish to the
 * OnSelectClickListener the caller set.
 */
package com.jalrolix.telmedex.ui.personal;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class ShowMessageOneTextDialog extends DialogFragment implements View.OnClickListener {

    private ImageView iv_close;
    private TextView btn_cancel, btn_finish, tv_title, tv_message;

    /**
     * Returns null until onCreateView has run, since the field is only assigned there.
     */
    public TextView getTv_message() {
        return tv_message;
    }

    /**
     * Needs the view to exist: tv_message is assigned in onCreateView, so calling this earlier
     * dereferences null.
     */
    public void set_message(String message) {
        tv_message.setText(message);
    }

    private static Context mContext;
    /**
     * These are static, so all instances share them, and each newInstance call overwrites them for
     * the next dialog created.
     */
    private static String showTitle = "", showMessage = "";
    private static boolean haveCancel = false;
    private static String btnFinishText = "";

    /**
     * Clears btnFinishText, so the finish button keeps the label defined in the layout.
     */
    public static ShowMessageOneTextDialog newInstance(Context context, String title, String message, boolean iscancel) {
        mContext = context;
        showTitle = title;
        showMessage = message;
        haveCancel = iscancel;
        btnFinishText = "";
        return new ShowMessageOneTextDialog();

    }

    /**
     * Works like the other overload, but a non-empty btext replaces the finish button's label. A
     * null or empty btext keeps the layout's label, because onCreateView checks it with
     * TextUtils.isEmpty.
     */
    public static ShowMessageOneTextDialog newInstance(Context context, String title, String message, String btext,
                                                       boolean iscancel) {
        mContext = context;
        showTitle = title;
        showMessage = message;
        haveCancel = iscancel;
        btnFinishText = btext;
        return new ShowMessageOneTextDialog();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before the dialog is built, so its window has no title bar; theme 0 keeps the
        // default dialog theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        Log.e("@@##", "++++++onCreate");

        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_show_one_text_message, container, false);
        ButterKnife.bind(this, view);
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        btn_cancel = (TextView) view.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(this);
        btn_finish = (TextView) view.findViewById(R.id.btn_finish);
        btn_finish.setOnClickListener(this);
        tv_title = (TextView) view.findViewById(com.telmedex.weibo.R.id.tv_title);
        tv_title.setText(showTitle);
        tv_message = (TextView) view.findViewById(R.id.tv_message);
        tv_message.setText(showMessage);
        // The cancel button is removed from the layout with GONE, not hidden with INVISIBLE, when
        // the caller asked for no cancel.
        if (haveCancel) {
            btn_cancel.setVisibility(View.VISIBLE);
        } else {
            btn_cancel.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(btnFinishText)) {
            btn_finish.setText(btnFinishText);
        }
        return view;
    }

    private OnSelectClickListener onSelectClickListener;

    public void setOnSelectClickListener(OnSelectClickListener onSelectClickListener) {
        this.onSelectClickListener = onSelectClickListener;
    }

    public interface OnSelectClickListener {
        void onLeftClick();

        void onRightClick();
    }

    /**
     * Close dismisses without notifying the listener. Cancel calls onLeftClick but leaves the
     * dialog open, so the listener has to dismiss it if needed. Finish calls onRightClick and then
     * dismisses. Both callbacks are skipped when no listener was set.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.btn_cancel:
                if (null != onSelectClickListener) {
                    onSelectClickListener.onLeftClick();
                }
                break;
            case R.id.btn_finish:
                if (null != onSelectClickListener) {
                    onSelectClickListener.onRightClick();
                }
                dismiss();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStart() {
        super.onStart();
        // The size is set here rather than in onCreateView because the dialog's window exists by
        // onStart. Wrap-content width and height plus center gravity make the window fit its
        // layout in the middle of the screen.
        Window window = getDialog().getWindow();
        if (window != null) {
            ViewGroup.LayoutParams params = window.getAttributes();
            //设置宽高
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setLayout(params.width, params.height);
            window.setGravity(Gravity.CENTER);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the bind call in onCreateView.
        ButterKnife.unbind(this);
    }
}
