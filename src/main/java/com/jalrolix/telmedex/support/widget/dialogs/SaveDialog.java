/*
 * Shows a centered, wrap-content dialog in one of two modes fixed by the arguments from
 * getInstance. onCreate reads showOption, content and optionRight, onCreateView binds the views,
 * and setupView either shows an option prompt whose submit button calls onClickSave and then
 * dismisses, or shows plain content text with no button handlers set. onStart adjusts the window
 * each time the dialog starts.
 */
package com.jalrolix.telmedex.support.widget.dialogs;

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

public class SaveDialog extends DialogFragment {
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
    private boolean showOption;
    private String content;
    private String optionRight;

    /**
     * Not stored in the arguments, so it may be null when submit is tapped; the click handler
     * checks for that.
     */
    private OnClickListener listener;
    public static SaveDialog getInstance(boolean showOption, String content, String optionRight) {
        SaveDialog dialog = new SaveDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("showOption", showOption);
        bundle.putString("content", content);
        bundle.putString("optionRight", optionRight);

        dialog.setArguments(bundle);
        return dialog;
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setStyle(STYLE_NO_TITLE, 0);
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, showOption stays false and both strings stay null, so the plain
        // content mode shows with empty text.
        if (bundle != null) {
            showOption = bundle.getBoolean("showOption");
            content = bundle.getString("content");
            optionRight = bundle.getString("optionRight");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_submit, container, false);
        ButterKnife.bind(this, view);
        setupView();
        return view;
    }

    private void setupView() {
        if (showOption) {
            tvOptionContent.setText(content);
            tvSubmit.setText(optionRight);
            // onClickSave runs before dismiss is requested.
            tvSubmit.setOnClickListener((v) -> {
                if (listener != null) {
                    listener.onClickSave();
                }
                dismiss();
            });
            tvCancel.setOnClickListener(v -> {
                dismiss();
            });
        } else {
            // In this mode the option text is hidden and tvContent made visible; tvCancel and
            // tvSubmit get no listeners from this method.
            tvOptionContent.setVisibility(View.GONE);
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(content);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        setCancelable(true);
        // The dialog's window exists once super.onStart has run, so it can be changed here; its
        // default background is replaced by a transparent one.
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);  //设置对话框的宽高
        WindowManager.LayoutParams params = window.getAttributes();
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    public interface OnClickListener {
        void onClickSave();
    }

}
