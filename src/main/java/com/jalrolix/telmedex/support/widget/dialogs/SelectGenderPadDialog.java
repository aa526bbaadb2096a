/*
 * Centered, tablet-oriented gender picker with the same codes and callback contract as the bottom
 * variant: 2 highlights the right-hand female option, and every other value highlights the
 * left-hand male option. newInstance stores the starting code in the arguments, and initView binds
 * the views, reads the code back and paints the selection. Each option row is a LinearLayout whose
 * tap repaints the selection, calls the optional listener and dismisses. The close icon dismisses
 * without a callback. Selection is shown by swapping icons and text colors rather than the views'
 * selected state.
 */
package com.jalrolix.telmedex.support.widget.dialogs;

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

public class SelectGenderPadDialog extends BaseDialog {
    private ImageView iv_close;
    private ImageView iv_left;
    private ImageView iv_right;
    private TextView tv_left;
    private TextView tv_right;

    private int gender;
    private OnGenderClickListener onGenderClickListener;
    private LinearLayout ll_left;
    private LinearLayout ll_right;

    public static SelectGenderPadDialog newInstance(int gender) {
        SelectGenderPadDialog genderDialog = new SelectGenderPadDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("gender", gender);
        genderDialog.setArguments(bundle);
        return genderDialog;
    }


    @Override
    protected Dialog initDialog() {
        // Same dialog style as SelectGenderDialog, but centered and with no window animation set.
        Dialog dialog = new Dialog(getActivity(), R.style.DialogStyle);
        dialog.getWindow().setGravity(Gravity.CENTER);
        return dialog;
    }

    @Override
    protected View initView() {
        View mView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_ipad_select_sex_dialog, null);
        ll_left = ButterKnife.findById(mView, R.id.ll_left);
        ll_right = ButterKnife.findById(mView, R.id.ll_right);
        iv_close = ButterKnife.findById(mView, R.id.iv_close);
        iv_left = ButterKnife.findById(mView, R.id.iv_left);
        iv_right = ButterKnife.findById(mView, R.id.iv_right);
        tv_left = ButterKnife.findById(mView, R.id.tv_left);
        tv_right = ButterKnife.findById(mView, R.id.tv_right);
        iv_close = ButterKnife.findById(mView, R.id.iv_close);
        // An absent key yields 0, which is painted as the left-hand option.
        gender = getArguments().getInt("gender", 0);
        setGenderView(gender);
        // The right row maps to female (code 2) and the left row to male (code 1), matching the
        // listener method each one calls.
        ll_right.setOnClickListener(view -> {
            setGenderView(2);
            if (onGenderClickListener != null) {
                onGenderClickListener.onFemaleClick();
            }
            dismiss();

        });
        ll_left.setOnClickListener(view -> {
            setGenderView(1);
            if (onGenderClickListener != null) {
                onGenderClickListener.onMaleClick();
            }
            dismiss();
        });
        // Closing this way leaves the listener uncalled, so the caller receives no choice.
        iv_close.setOnClickListener(view -> dismiss());
        return mView;
    }

    /**
     * Paints one side as chosen: that side gets the tc_option_select icon and #1c89fe text, and
     * the other side gets tc_option_default and #878787. For example, 2 highlights the right side,
     * while 1 or 0 highlight the left side.
     */
    private void setGenderView(int gender) {
        this.gender = gender;
        if (gender == 2) {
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
     * Must be set before the user taps; a tap made while no listener is set is not reported later.
     */
    public void setOnGenderClickListener(OnGenderClickListener onGenderClickListener) {
        this.onGenderClickListener = onGenderClickListener;
    }

    public interface OnGenderClickListener {
        void onMaleClick();

        void onFemaleClick();
    }
}
