package com.library.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * DialogFragment 基类：子类在 initDialog() 中创建 Dialog（样式、位置、动画），
 * 在 initView() 中创建内容视图；内容作为 Fragment 的视图，由 DialogFragment 放进 Dialog（子 Fragment 可挂在其中）
 */
public abstract class BaseDialog extends DialogFragment {

    /**
     * DialogFragment asks for the Dialog before calling onCreateView. The Dialog from initDialog
     * therefore exists when the content from initView is placed into it.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return initDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return initView();
    }

    protected abstract Dialog initDialog();

    protected abstract View initView();
}
