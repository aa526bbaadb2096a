/*
 * A centred two-option dialog. It shows a title with a left and a right label; tapping either side
 * marks it selected, calls the matching listener method if one is set, and dismisses, while the
 * close icon only dismisses. The texts come from the arguments Bundle that newInstance writes, and
 * the static fields serve as a fallback when there are no arguments.
 */
package com.jalrolix.telmedex.ui.personal;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;
import com.library.base.BaseDialog;
import com.library.common.utils.Utils;

public class SelectLeftRightDialog extends BaseDialog {

    private OnLeftRightClickListener onLeftRightClickListener;

    private ImageView iv_close;
    private ImageView iv_left;
    private ImageView iv_right;
    private LinearLayout ll_left;
    private LinearLayout ll_right;
    private TextView tv_left;
    private TextView tv_right;
    private TextView tv_title;

    /**
     * These are static, so every instance shares them and each newInstance call overwrites them;
     * initView reads them only when getArguments() returns null.
     */
    private static String dialogTitle="";
    private static String dialogLeft="";
    private static String dialogRight="";
    public static String getDialogTitle() {
        return dialogTitle;
    }

    /**
     * Changes only the static fallback title. An instance made by newInstance already carries its
     * title in its arguments and ignores this value.
     */
    public static void setDialogTitle(String dialogTitle) {
        SelectLeftRightDialog.dialogTitle = dialogTitle;
    }

    /**
     * Stores the three texts both in the arguments Bundle, which the fragment keeps across
     * recreation, and in the static fields.
     */
    public static SelectLeftRightDialog newInstance(String title,String left,String right) {
        SelectLeftRightDialog leftOrRightDialog = new SelectLeftRightDialog();
        Bundle args = new Bundle();
        args.putString("dialogTitle", title);
        args.putString("dialogLeft", left);
        args.putString("dialogRight", right);
        leftOrRightDialog.setArguments(args);
        dialogTitle =  title;
        dialogLeft = left;
        dialogRight = right;
        return leftOrRightDialog;
    }

    @Override
    protected Dialog initDialog() {
        // Uses the DialogStyle theme and centres the window.
        Dialog dialog = new Dialog(getActivity(), R.style.DialogStyle);
        dialog.getWindow().setGravity(Gravity.CENTER);
        return dialog;
    }

    @Override
    protected View initView() {
        View mView;
        // Picks the ipad or phone layout according to Utils.isPad2. Both layouts need every id
        // looked up below, because the results are used without null checks.
        if (Utils.isPad2(getContext())) {
            mView = LayoutInflater.from(getContext()).inflate(R.layout.layout_ipad_select_sex_dialog, null);
        } else {
            mView = LayoutInflater.from(getContext()).inflate(R.layout.layout_phone_select_sex_dialog, null);
        }
        ll_left = ButterKnife.findById(mView, R.id.ll_left);
        ll_right = ButterKnife.findById(mView, R.id.ll_right);
        iv_close = ButterKnife.findById(mView, R.id.iv_close);
        iv_left = ButterKnife.findById(mView, R.id.iv_left);
        iv_right = ButterKnife.findById(mView, R.id.iv_right);
        tv_left = ButterKnife.findById(mView, R.id.tv_left);
        tv_right = ButterKnife.findById(mView, R.id.tv_right);
        // The title id comes from the com.telmedex.weibo R class, not from this module's R.
        tv_title = ButterKnife.findById(mView,com.telmedex.weibo.R.id.tv_title);

        Bundle args = getArguments();
        tv_title.setText(args != null ? args.getString("dialogTitle") : dialogTitle);
        tv_left.setText(args != null ? args.getString("dialogLeft") : dialogLeft);
        tv_right.setText(args != null ? args.getString("dialogRight") : dialogRight);

        // Each side first updates the highlight, then notifies the listener if one is set, then
        // dismisses; with a null listener a tap just closes the dialog.
        ll_right.setOnClickListener(view -> {
                setLeftOrRightView(2);
                if (onLeftRightClickListener != null) {
                    onLeftRightClickListener.onRightClick();
                }
                dismiss();
        });

        ll_left.setOnClickListener(view -> {
                setLeftOrRightView(1);
                if (onLeftRightClickListener != null) {
                    onLeftRightClickListener.onLeftClick();
                }
                dismiss();
        });

        iv_close.setOnClickListener(view -> dismiss());
        return mView;
    }

    /**
     * The value 2 selects the right option and any other value selects the left. The chosen side
     * gets the select icon and #1c89fe text, and the other side gets the default icon and #878787
     * text.
     */
    private void setLeftOrRightView(int leftOrRightView) {
        if (leftOrRightView == 2) {
            iv_left.setImageResource(R.mipmap.tc_option_default);
            iv_right.setImageResource(R.mipmap.tc_option_select);
            tv_left.setTextColor(Color.parseColor("#878787"));
            tv_right.setTextColor(Color.parseColor("#1c89fe"));
            } else {
            iv_left.setImageResource(R.mipmap.tc_option_select);
            iv_right.setImageResource(R.mipmap.tc_option_default);
            tv_left.setTextColor(Color.parseColor("#1c89fe"));
            tv_right.setTextColor(Color.parseColor("#878787"));
        }
    }

    /**
     * The listener can be set before or after the dialog is shown, because the click handlers read
     * this field at the moment of the click.
     */
    public void setOnLeftRightClickListener(OnLeftRightClickListener onLeftRightClickListener) {
        this.onLeftRightClickListener = onLeftRightClickListener;
    }

    /**
     * Each tap on a side calls the matching method once, before the dialog is dismissed.
     */
    public interface OnLeftRightClickListener {
        void onLeftClick();

        void onRightClick();
    }
}
