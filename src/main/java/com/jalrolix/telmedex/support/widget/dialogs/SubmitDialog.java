/*
 * Centered confirmation dialog with two modes, chosen by showOption. getInstance packs showOption,
 * the message and the submit label into the arguments, and onCreate reads them back. onCreateView
 * then binds the views and calls setupView. In option mode the message goes into the option text
 * and the submit button takes the label; submit calls the optional OnClickListener then dismisses,
 * while cancel only dismisses. Otherwise the message appears in the separate content view. onStart
 * sizes the window to its content on a transparent background.
 */
package com.jalrolix.telmedex.support.widget.dialogs;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class SubmitDialog extends DialogFragment {
    private boolean showOption;
    private String content;
    /**
     * Text for the submit button; it is used only when showOption is true.
     */
    private String optionRight;
    @Bind(R.id.img_content)
    TextView tvContent;
    @Bind(R.id.layout_option)
    RelativeLayout optionLayout;
    @Bind(R.id.tv_option_content)
    TextView tvOptionContent;
    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;

    /**
     * Called only from the submit button, and only in option mode.
     */
    public interface OnClickListener {
        void onClickSubmit();
    }
    private OnClickListener listener;

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }


    public static SubmitDialog getInstance(boolean showOption, String content, String optionRight) {
        SubmitDialog submitDialogTalking = new SubmitDialog();
        Bundle args = new Bundle();
        args.putBoolean("showOption", showOption);
        args.putString("content", content);
        args.putString("optionRight", optionRight);
        submitDialogTalking.setArguments(args);
        return submitDialogTalking;
    }
    @Override
    public void onCreate( @Nullable Bundle savedInstanceState) {
        // Runs before the dialog is created, so the no-title style applies to it; theme 0 keeps
        // the default theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments the fields stay false and null, which selects plain-message mode with
        // no text.
        if (bundle != null) {
            showOption = bundle.getBoolean("showOption");
            content = bundle.getString("content");
            optionRight = bundle.getString("optionRight");
        }
    }

    @Override
    @Nullable
    public View onCreateView( LayoutInflater inflater,  @Nullable ViewGroup container,  @Nullable Bundle savedInstanceState) {
        // Inflated against the container with attachToRoot false, leaving attachment to the dialog
        // fragment.
        View view = inflater.inflate(R.layout.dialog_submit, container, false);
        ButterKnife.bind(this, view);
        setupView();
        return view;
    }

    private void setupView() {
        if (showOption) {
            tvOptionContent.setText(content);
            tvSubmit.setText(optionRight);
            tvSubmit.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onClickSubmit();
                }
                dismiss();
            });
            tvCancel.setOnClickListener(v -> dismiss());
        } else {
            tvOptionContent.setVisibility(View.GONE);
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(content);

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Lets a back press or an outside tap close the dialog.
        setCancelable(true);
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams wlp = window.getAttributes();
        window.setAttributes(wlp);
        // The transparent background leaves only the inflated layout's own drawing visible, not
        // the default window frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
