/*
 * Shows a dialog without a title, built from a single layout whose confirm button dismisses it.
 */
package com.jalrolix.telmedex.ui.loginregister;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalrolix.telmedex.teacher.R;

/**
 * 找回密码时手机号未绑定账号的提示框，点击确认关闭
 */
public class ShowMessageDialog extends DialogFragment {

    /**
     * Each call returns a new dialog with no arguments set.
     */
    public static ShowMessageDialog newInstance(Context context) {
        return new ShowMessageDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // setStyle runs before super.onCreate so the no-title style is in place before the dialog
        // is built.
        setStyle(android.app.DialogFragment.STYLE_NO_TITLE, 0);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_show_message, container, false);
        rootView.findViewById(R.id.btn_confirm).setOnClickListener(v -> dismiss());
        return rootView;
    }
}
