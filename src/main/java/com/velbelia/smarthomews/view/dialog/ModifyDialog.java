/*
 * Presents a single-answer picker with four choice views, A to D, and reports the chosen letter to
 * a listener. Clicking a choice stores its letter in curChoise and repaints all four views so that
 * only that one is highlighted. OK passes curChoise to the listener and dismisses the dialog. If
 * no choice has been made yet, OK shows an alert and leaves the dialog open instead. Cancel
 * dismisses without a callback.
 */
package com.velbelia.smarthomews.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velbelia.smarthomews.R;
import com.velbelia.smarthomews.common.AppUtil;

public class ModifyDialog extends Dialog implements android.view.View.OnClickListener {

    public interface ICustomDialogEventListener {
        public void customDialogEvent(String choise);
    }

    private Context mContext;
    private ICustomDialogEventListener mCustomDialogEventListener;
    private TextView tv_choise_a,
            tv_choise_b,
            tv_choise_c,
            tv_choise_d;

    /**
     * Stays empty until a choice view is clicked, and onClick uses that empty value to block OK.
     */
    private String curChoise = "";

    public ModifyDialog(Context context) {
        super(context);
        mContext = context;
    }


    public ModifyDialog(Context context,
                        ICustomDialogEventListener customDialogEventListener, int theme) {
        super(context, theme);
        this.mContext = context;
        this.mCustomDialogEventListener = customDialogEventListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.layout_modify_dialog, null);

        layout.findViewById(R.id.set_ok).setOnClickListener(this);
        layout.findViewById(R.id.set_cancel).setOnClickListener(this);

        tv_choise_a = (TextView) layout.findViewById(R.id.ch_a);
        tv_choise_a.setOnClickListener(this);
        tv_choise_b = (TextView) layout.findViewById(R.id.ch_b);
        tv_choise_b.setOnClickListener(this);
        tv_choise_c = (TextView) layout.findViewById(R.id.ch_c);
        tv_choise_c.setOnClickListener(this);
        tv_choise_d = (TextView) layout.findViewById(R.id.ch_d);
        // All four choice views share this click handler, so their clicks reach onClick's default
        // branch.
        tv_choise_d.setOnClickListener(this);


        setContentView(layout);
        this.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
    }

    @Override
    public void onClick(View v) {
        String cmd = "";
        switch (v.getId()) {
            case R.id.set_ok:
                // Selecting a choice only changes curChoise, and nothing reaches the listener
                // until OK is pressed.
                cmd = curChoise;
                if (cmd.isEmpty())
                    AppUtil.showAlert((Activity) mContext, "请选择本次订正的答案");
                else {
                    mCustomDialogEventListener.customDialogEvent(cmd);
                    dismiss();
                }
                break;
            case R.id.set_cancel:
                dismiss();
                break;
            // Only the four choice views reach this branch, since they are the only other views
            // given this listener.
            default:
                clickView(v);
                break;
        }
    }

    /**
     * Each case repaints all four views so the previously chosen one goes back to grey. For
     * example, clicking C after A leaves A grey and C blue, and curChoise becomes "C".
     */
    private void clickView(View v) {

        switch (v.getId()) {
            case R.id.ch_a:
                curChoise = "A";
                setOnSelected(tv_choise_a, 0);
                setOnSelected(tv_choise_b, 1);
                setOnSelected(tv_choise_c, 1);
                setOnSelected(tv_choise_d, 1);
                break;
            case R.id.ch_b:
                curChoise = "B";
                setOnSelected(tv_choise_a, 1);
                setOnSelected(tv_choise_b, 0);
                setOnSelected(tv_choise_c, 1);
                setOnSelected(tv_choise_d, 1);
                break;
            case R.id.ch_c:
                curChoise = "C";
                setOnSelected(tv_choise_a, 1);
                setOnSelected(tv_choise_b, 1);
                setOnSelected(tv_choise_c, 0);
                setOnSelected(tv_choise_d, 1);
                break;
            case R.id.ch_d:
                curChoise = "D";
                setOnSelected(tv_choise_a, 1);
                setOnSelected(tv_choise_b, 1);
                setOnSelected(tv_choise_c, 1);
                setOnSelected(tv_choise_d, 0);
                break;
        }

    }

    // 0 marks the chosen answer, anything else an unchosen one
    private void setOnSelected(View v, int isSelected) {
        // Starts with the chosen look, blue text on a blue rounded background, and switches both
        // to grey for any non-zero value.
        int color_id = R.color.text_blue;
        int drawable_id = R.drawable.shap_bk_round_blue;
        if (isSelected != 0) {
            color_id = R.color.grey;
            drawable_id = R.drawable.shap_bk_round_gray;

        }
        v.setBackground(mContext.getResources().getDrawable(drawable_id));
        TextView tv = (TextView) v;
        tv.setTextColor(mContext.getResources().getColor(color_id));
    }
}
