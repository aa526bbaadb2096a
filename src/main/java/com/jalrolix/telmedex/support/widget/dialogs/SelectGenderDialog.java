/*
 * Bottom-anchored picker that lets the user choose male or female. newInstance stores the current
 * gender code in the arguments bundle, and initView reads it back to preselect a button. Tapping a
 * button updates the selection, notifies the optional OnGenderClickListener and dismisses the
 * dialog. The codes follow the click handlers: 2 means female, 1 means male, and any other value,
 * including the default 0, preselects male.
 */
package com.jalrolix.telmedex.support.widget.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;
import com.library.base.BaseDialog;

/**
 * 类描述: 选择性别Dialog
 */
public class SelectGenderDialog extends BaseDialog {

    private Button mDialogButtonFemale;
    private Button mDialogButtonMale;
    /**
     * Last gender code painted on the buttons; it is written only by setGenderView.
     */
    private int gender;
    private OnGenderClickListener onGenderClickListener;

    public static SelectGenderDialog newInstance(int gender) {
        SelectGenderDialog genderDialog = new SelectGenderDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("gender", gender);
        genderDialog.setArguments(bundle);
        return genderDialog;
    }


    @Override
    protected Dialog initDialog() {
        // Anchored to the bottom of the screen, with a slide-style window animation applied to the
        // dialog window.
        Dialog dialog = new Dialog(getActivity(), R.style.DialogStyle);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.bottom_dialog_animation);
        return dialog;
    }

    @Override
    protected View initView() {
        View mView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_select_gender, null);
        mDialogButtonMale = ButterKnife.findById(mView, R.id.dialog_btn_male);
        mDialogButtonFemale = ButterKnife.findById(mView, R.id.dialog_btn_female);
        // A missing key falls back to 0, which setGenderView treats like 1, so male is
        // preselected.
        gender = getArguments().getInt("gender", 0);
        setGenderView(gender);
        // The listener is optional; without one a tap only updates the selection and closes the
        // dialog.
        mDialogButtonFemale.setOnClickListener(view -> {
            setGenderView(2);
            if (onGenderClickListener != null) {
                onGenderClickListener.onFemaleClick();
            }
            dismiss();

        });
        mDialogButtonMale.setOnClickListener(view -> {
            setGenderView(1);
            if (onGenderClickListener != null) {
                onGenderClickListener.onMaleClick();
            }
            dismiss();
        });
        return mView;
    }

    /**
     * Keeps the two buttons mutually exclusive, so exactly one is in the selected state. Only 2
     * selects female; 0, 1 or 3 all select male.
     */
    private void setGenderView(int gender) {
        this.gender = gender;
        if (gender == 2) {
            mDialogButtonMale.setSelected(false);
            mDialogButtonFemale.setSelected(true);
        } else {
            mDialogButtonMale.setSelected(true);
            mDialogButtonFemale.setSelected(false);
        }
    }


    public void setOnGenderClickListener(OnGenderClickListener onGenderClickListener) {
        this.onGenderClickListener = onGenderClickListener;
    }

    public interface OnGenderClickListener {
        void onMaleClick();

        void onFemaleClick();
    }
}
