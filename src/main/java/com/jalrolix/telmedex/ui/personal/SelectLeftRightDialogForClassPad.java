/*
 * Presents a centred two-choice dialog, built on the second layout, with a title, a left and a
 * right option, and a close icon. The factory writes the three texts into this instance's
 * arguments and also into class-wide statics. initView inflates the view, shows the texts with the
 * arguments taking priority, and attaches click handlers. A tap on an option highlights it, calls
 * the listener's matching method when a listener exists, and then closes the dialog. The close
 * icon closes it without any callback.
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

/**
 * 左右两个选项的选择dialog
 */

public class SelectLeftRightDialogForClassPad extends BaseDialog {
    /**
     * Static texts are shared by every instance of this class; each dialog also keeps its own copy
     * in its arguments, which initView reads.
     */
    private static String dialogTitle = "";//设置Dialog标题
    private static String dialogLeft = "";//设置Dialog左边文本
    private static String dialogRight = "";//设置Dialog右边文本
    private LinearLayout ll_left;
    private LinearLayout ll_right;
    private ImageView iv_close;
    private ImageView iv_left;
    private ImageView iv_right;

    private TextView tv_left;
    private TextView tv_right;
    private TextView tv_title;


    /**
     * May be null; option taps then only highlight and dismiss.
     */
    private OnLeftRightClickListener onLeftRightClickListener;

    /**
     * 设置弹出框标题
     * @param title 标题
     * @param leftmsg 左边选项文本
     * @param rightmsg 右边选项文本
     */
    public static SelectLeftRightDialogForClassPad newInstance(String title, String leftmsg, String rightmsg){
        // The instance keeps its own copy of its texts in its arguments, read when initView runs.
        SelectLeftRightDialogForClassPad leftOrRightDialog =new SelectLeftRightDialogForClassPad();
        Bundle args = new Bundle();
        args.putString("dialogTitle", title);
        args.putString("dialogLeft", leftmsg);
        args.putString("dialogRight", rightmsg);
        leftOrRightDialog.setArguments(args);
        // The statics are shared by every instance and always end up with the latest call's texts.
        // They are read only if a dialog has no arguments.
        dialogTitle = title;
        dialogLeft = leftmsg;
        dialogRight = rightmsg;
        return leftOrRightDialog;

    }

    @Override
    protected Dialog initDialog() {
        // The custom style supplies the window appearance, and CENTER gravity keeps the dialog
        // mid-screen.
        Dialog dialog = new Dialog(getActivity(), R.style.DialogStyle);
        dialog.getWindow().setGravity(Gravity.CENTER);
        return dialog;
    }

    @Override
    protected View initView() {
        // This class differs from the phone variant by inflating this layout, which must contain
        // every id looked up below.
        View mView = LayoutInflater.from(getActivity()).inflate(R.layout.selcet_sex_dialog, null);
        ll_left = (LinearLayout) ButterKnife.findById(mView, R.id.ll_left);
        ll_right = (LinearLayout) ButterKnife.findById(mView, R.id.ll_right);
        iv_close= (ImageView) ButterKnife.findById(mView,R.id.iv_close);
        iv_left = (ImageView) ButterKnife.findById(mView,R.id.iv_left);
        iv_right = (ImageView) ButterKnife.findById(mView,R.id.iv_right);
        tv_left = (TextView) ButterKnife.findById(mView,R.id.tv_left);
        tv_right = (TextView) ButterKnife.findById(mView,R.id.tv_right);
        // The title id belongs to another R class. A missing id leaves tv_title null, and the
        // setText call below then fails.
        tv_title= (TextView) ButterKnife.findById(mView,com.telmedex.weibo.R.id.tv_title);
        Bundle args = getArguments();
        // The bundle's texts are used as passed, even null ones, which show as empty. The statics
        // act only as a fallback when there is no bundle at all.
        tv_title.setText(args != null ? args.getString("dialogTitle") : dialogTitle);
        tv_left.setText(args != null ? args.getString("dialogLeft") : dialogLeft);
        tv_right.setText(args != null ? args.getString("dialogRight") : dialogRight);
        ll_right.setOnClickListener(view->{
            // The right row is highlighted before onRightClick runs, and the dismiss happens after
            // the callback.
            setLeftOrRightView(2);
            if (onLeftRightClickListener!= null){
                onLeftRightClickListener.onRightClick();
            }
           dismiss();
        });
        ll_left.setOnClickListener(view->{
            // Passing 1 highlights the left row; the left branch in setLeftOrRightView would in
            // fact accept any value other than 2.
            setLeftOrRightView(1);
            if (onLeftRightClickListener !=null){
                onLeftRightClickListener.onLeftClick();
            }
            dismiss();
        });
        // Dismisses without telling the listener anything.
        iv_close.setOnClickListener(view->{
            dismiss();
        });
        return mView;
    }

    /**
     * 设置是左边的选项,还是右边的选项
     * @param leftOrRightView 2右边，其他为左边
     */
    private void setLeftOrRightView(int leftOrRightView) {
        // The chosen side gets the select icon and the #1c89fe colour, and the other side gets the
        // default icon and #878787. This method is private, so only the click handlers change the
        // highlight.
        if (leftOrRightView == 2){
            iv_left.setImageResource(R.mipmap.tc_option_default);
            iv_right.setImageResource(R.mipmap.tc_option_select);
            tv_left.setTextColor(Color.parseColor("#878787"));
            tv_right.setTextColor(Color.parseColor("#1c89fe"));

        }else {
            iv_left.setImageResource(R.mipmap.tc_option_select);
            iv_right.setImageResource(R.mipmap.tc_option_default);
            tv_left.setTextColor(Color.parseColor("#1c89fe"));
            tv_right.setTextColor(Color.parseColor("#878787"));
        }
    }

    /**
     * A later call replaces the earlier listener; null disables the callbacks.
     */
    public void setOnLeftRightClickListener(OnLeftRightClickListener onLeftRightClickListener) {
        this.onLeftRightClickListener = onLeftRightClickListener;
    }

    /**
     *   左右的点击事件处理
     */
    public interface OnLeftRightClickListener{
        /**
         * Each method maps to one option row; the close icon triggers neither.
         */
        void onLeftClick();
        void onRightClick();
    }
}
