package com.library.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;

/**
 * DialogFragment 基类：子类在 initDialog() 中创建 Dialog（样式、位置、动画），
 * 在 initView() 中创建内容视图，基类把内容设置到 Dialog 上
 */
public abstract class BaseDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = initDialog();
        View contentView = initView();
        if (contentView != null) {
            dialog.setContentView(contentView);
        }
        return dialog;
    }

    protected abstract Dialog initDialog();

    protected abstract View initView();
}
