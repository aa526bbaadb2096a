/*
 * Shows a centred dialog with a title and three options (left, centre and right) plus a close
 * icon. newInstance stores the four texts in the instance's arguments and in shared statics.
 * initView picks a tablet or phone layout, fills the texts and wires the rows. Tapping a row
 * highlights it through setLeftOrRightView with code 1, 2 or 3, calls the listener's matching
 * method if one is set, and dismisses. The static title can also be read or changed through
 * getDialogTitle and setDialogTitle.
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

/**
 * 带有三个选项的展示布局
 */

public class SelectThreeDialog extends BaseDialog {
    /**
     * All four texts are static and shared across instances; newInstance replaces them, and each
     * dialog also keeps its own copy in its arguments for building its view.
     */
    private static String dialogTitle = "";//设置Dialog标题
    private static String dialogLeft = "";//设置Dialog左边文本
    private static String dialogRight = "";//设置Dialog右边文本
    private static String dialogCenter = "";//设置Dialog中间文本
    private LinearLayout ll_left;
    private LinearLayout ll_right;
    private LinearLayout ll_center;

    private ImageView iv_close;
    private ImageView iv_left;
    private ImageView iv_right;
    private ImageView iv_center;

    private TextView tv_left;
    private TextView tv_right;
    private TextView tv_title;
    private TextView tv_center;


    /**
     * Optional; when it is null, taps still highlight and close the dialog.
     */
    private OnLeftRightClickListener onLeftRightClickListener;

    /**
     * Returns the shared static title, meaning the value from the latest newInstance or
     * setDialogTitle call. That may differ from the title a visible dialog shows.
     */
    public static String getDialogTitle() {
        return dialogTitle;
    }

    /**
     * Changes only the static fallback. A dialog made by newInstance reads its title from its
     * arguments, so its displayed title is unaffected.
     */
    public static void setDialogTitle(String dialogTitle) {
        SelectThreeDialog.dialogTitle = dialogTitle;
    }

    /**
     * 设置弹出框标题
     *
     * @param title   标题
     * @param leftmsg 左边选项文本
     * @param rightmsg 右边选项文本
     * @param centerMsg 中间选项文本
     */
    public static SelectThreeDialog newInstance(String title, String leftmsg, String rightmsg, String centerMsg) {
        // The instance keeps its own copy of its texts in its arguments, read when initView runs.
        SelectThreeDialog leftOrRightDialog = new SelectThreeDialog();
        Bundle args = new Bundle();
        args.putString("dialogTitle", title);
        args.putString("dialogLeft", leftmsg);
        args.putString("dialogRight", rightmsg);
        args.putString("dialogCenter", centerMsg);
        leftOrRightDialog.setArguments(args);
        // These statics are overwritten on every call. initView uses them only for an instance
        // without arguments.
        dialogTitle = title;
        dialogLeft = leftmsg;
        dialogRight = rightmsg;
        dialogCenter = centerMsg;
        return leftOrRightDialog;
    }

    @Override
    protected Dialog initDialog() {
        // Uses the shared dialog style and centres the window on screen.
        Dialog dialog = new Dialog(getActivity(), R.style.DialogStyle);
        dialog.getWindow().setGravity(Gravity.CENTER);
        return dialog;
    }

    @Override
    protected View initView() {
        View mView;
        // Utils.isPad2 chooses between the two layouts. Both layouts must define every id looked
        // up below, or the setText and setOnClickListener calls fail on null.
        if (Utils.isPad2(getContext())) {
            mView = LayoutInflater.from(getContext()).inflate(R.layout.layout_select_three_dialog, null);

        } else {
            mView = LayoutInflater.from(getContext()).inflate(R.layout.layout_select_three_dialog_phone, null);

        }

        ll_left = (LinearLayout) ButterKnife.findById(mView, R.id.ll_left);
        ll_right = (LinearLayout) ButterKnife.findById(mView, R.id.ll_right);
        ll_center = (LinearLayout) ButterKnife.findById(mView, R.id.ll_center);
        iv_close = (ImageView) ButterKnife.findById(mView, R.id.iv_close);
        iv_left = (ImageView) ButterKnife.findById(mView, R.id.iv_left);
        iv_right = (ImageView) ButterKnife.findById(mView, R.id.iv_right);
        iv_center = (ImageView) ButterKnife.findById(mView, R.id.iv_center);
        tv_left = (TextView) ButterKnife.findById(mView, R.id.tv_left);
        tv_right = (TextView) ButterKnife.findById(mView, R.id.tv_right);
        tv_center = (TextView) ButterKnife.findById(mView, R.id.tv_center);
        // The title id is resolved from a different R class than the other views.
        tv_title = (TextView) ButterKnife.findById(mView, com.telmedex.weibo.R.id.tv_title);
        Bundle args = getArguments();
        // Because the bundle is present, a null text passed to newInstance shows as empty; the
        // static value does not replace it.
        tv_title.setText(args != null ? args.getString("dialogTitle") : dialogTitle);
        tv_left.setText(args != null ? args.getString("dialogLeft") : dialogLeft);
        tv_right.setText(args != null ? args.getString("dialogRight") : dialogRight);
        tv_center.setText(args != null ? args.getString("dialogCenter") : dialogCenter);
        ll_right.setOnClickListener(view -> {

            // Code 2 highlights the right row. The listener runs next, and the dismiss comes after
            // it returns.
            setLeftOrRightView(2);
            if (onLeftRightClickListener != null) {
                onLeftRightClickListener.onRightClick();
            }
            dismiss();
        });
        ll_left.setOnClickListener(view -> {
            // Code 1 must be passed explicitly here, unlike the two-option dialogs, where any
            // value other than 2 means left.
            setLeftOrRightView(1);
            if (onLeftRightClickListener != null) {
                onLeftRightClickListener.onLeftClick();
            }
            dismiss();
        });
        ll_center.setOnClickListener(view -> {
            // Code 3 highlights the centre row before onCenterClick is called.
            setLeftOrRightView(3);
            if (onLeftRightClickListener != null) {
                onLeftRightClickListener.onCenterClick();
            }
            dismiss();
        });
        // The close icon dismisses without calling the listener.
        iv_close.setOnClickListener(view -> dismiss());
        return mView;

    }

    /**
     * 设置选中左边、右边还是中间的选项
     *
     * @param leftOrRightView 1左边，2右边，3中间
     */
    private void setLeftOrRightView(int leftOrRightView) {
        // Exactly one row ends up with the select icon and #1c89fe text, and the other two get the
        // default icon and #878787. Values other than 1, 2 and 3 match no branch and leave the
        // highlight unchanged.
        if (leftOrRightView == 2) {
            iv_left.setImageResource(R.mipmap.tc_option_default);
            iv_right.setImageResource(R.mipmap.tc_option_select);
            iv_center.setImageResource(R.mipmap.tc_option_default);
            tv_left.setTextColor(Color.parseColor("#878787"));
            tv_right.setTextColor(Color.parseColor("#1c89fe"));
            tv_center.setTextColor(Color.parseColor("#878787"));

        } else if (leftOrRightView == 1) {
            iv_left.setImageResource(R.mipmap.tc_option_select);
            iv_right.setImageResource(R.mipmap.tc_option_default);
            iv_center.setImageResource(R.mipmap.tc_option_default);
            tv_left.setTextColor(Color.parseColor("#1c89fe"));
            tv_right.setTextColor(Color.parseColor("#878787"));
            tv_center.setTextColor(Color.parseColor("#878787"));
        } else if (leftOrRightView == 3) {
            iv_left.setImageResource(R.mipmap.tc_option_default);
            iv_right.setImageResource(R.mipmap.tc_option_default);
            iv_center.setImageResource(R.mipmap.tc_option_select);
            tv_left.setTextColor(Color.parseColor("#878787"));
            tv_right.setTextColor(Color.parseColor("#878787"));
            tv_center.setTextColor(Color.parseColor("#1c89fe"));
        }
    }

    /**
     * Replaces any previous listener; null stops all three callbacks.
     */
    public void setOnLeftRightClickListener(OnLeftRightClickListener onLeftRightClickListener) {
        this.onLeftRightClickListener = onLeftRightClickListener;
    }

    /**
     * 左、中、右选项的点击事件处理
     */
    public interface OnLeftRightClickListener {
        /**
         * Implementers must provide all three methods, one per row; closing through the icon calls
         * none of them.
         */
        void onLeftClick();

        void onRightClick();

        void onCenterClick();
    }
}
