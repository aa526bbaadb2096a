/*
 * Shows a confirmation dialog built from an inflated layout with three buttons, and reports the
 * user's choice to a callback listener. OK reports "2" and cancel reports "1", and each then
 * dismisses the dialog. The close button dismisses the dialog without calling the listener.
 */
package com.velbelia.smarthomews.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.velbelia.smarthomews.R;

public class ComfirmReviewDialog extends Dialog implements android.view.View.OnClickListener {

    public interface ICustomDialogEventListener {
        public void customDialogEvent(String cmd);
    }

    private Context mContext = null;
    private ICustomDialogEventListener mCustomDialogEventListener;

    public ComfirmReviewDialog(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * The listener given here is the one onClick calls for OK and cancel. The theme is passed
     * straight to the Dialog superclass.
     */
    public ComfirmReviewDialog(Context context,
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
        View layout = inflater.inflate(R.layout.layout_comfirm_review_dialog, null);

        layout.findViewById(R.id.set_ok).setOnClickListener(this);
        layout.findViewById(R.id.set_cancel).setOnClickListener(this);
        layout.findViewById(R.id.dlg_close).setOnClickListener(this);


        setContentView(layout);
        // Clearing the window background leaves only the inflated layout's own drawing visible,
        // with no default dialog frame behind it.
        this.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
    }

    @Override
    public void onClick(View v) {
        String cmd = "";
        switch (v.getId()) {
            case R.id.set_ok:
                cmd = "2";
                mCustomDialogEventListener.customDialogEvent(cmd);
                dismiss();
                break;
            case R.id.set_cancel:
                cmd = "1";
                mCustomDialogEventListener.customDialogEvent(cmd);
                dismiss();
                break;
            // Closing sends no command, so the listener only ever receives "1" or "2".
            case R.id.dlg_close:
                dismiss();
                break;
            default:
                break;
        }
    }

}
