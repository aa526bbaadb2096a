/*
 * Collects a review result and passes it to a listener when OK is pressed: a modified flag read
 * from a switch and a free-text comment. onCreate inflates the layout, turns the switch on and
 * sets its colours from the app resources. Cancel dismisses the dialog without calling the
 * listener.
 */
package com.velbelia.smarthomews.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import ch.ielse.view.SwitchView;

import com.velbelia.smarthomews.R;

public class ReviewDialog extends Dialog implements android.view.View.OnClickListener {

    public interface ICustomDialogEventListener {
        public void customDialogEvent(boolean isModified, String comment);
    }

    private Context mContext = null;
    private EditText et_Comment;
    /**
     * Its opened state becomes the isModified argument on OK.
     */
    private SwitchView sv_isModify;
    private ICustomDialogEventListener mCustomDialogEventListener;

    public ReviewDialog(Context context) {
        super(context);
        mContext = context;
    }

    public ReviewDialog(Context context,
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
        View layout = inflater.inflate(R.layout.layout_review_dialog, null);

        layout.findViewById(R.id.set_ok).setOnClickListener(this);
        layout.findViewById(R.id.set_cancel).setOnClickListener(this);

        sv_isModify = (SwitchView) layout.findViewById(R.id.is_modify);
        // The switch starts on, so pressing OK without touching it reports isModified as true.
        sv_isModify.setOpened(true);

        et_Comment = (EditText) layout.findViewById(R.id.tv_comment);

        sv_isModify.setColor(mContext.getResources().getColor(R.color.state_modified), mContext.getResources().getColor(R.color.grey));

        setContentView(layout);
        this.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
    }

    @Override
    public void onClick(View v) {
        boolean cmd;
        switch (v.getId()) {
            case R.id.set_ok:
                cmd = sv_isModify.isOpened();
                // The comment is passed exactly as typed, so an empty field reaches the listener
                // as an empty string.
                String comment = et_Comment.getText().toString();

                mCustomDialogEventListener.customDialogEvent(cmd, comment);
                dismiss();
                break;
            case R.id.set_cancel:

                dismiss();
                break;
            default:
                break;
        }
    }

}
