/*
 * Binds six view fields of an EcoinDialog from its inflated layout and clears them again, acting
 * as the ButterKnife ViewBinder for that class. bind looks up each id with findRequiredView, which
 * fails with an error naming the field if the id is missing, then castView converts the view to
 * the field's type. unbind sets the same fields to null so the fragment drops its view references.
 */
package com.jalrolix.telmedex.support.widget.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldero.R;

public class EcoinDialog$$ViewBinder<T extends com.jalrolix.telmedex.support.widget.dialogs.EcoinDialog> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.dialog_title, "field 'dialogTitle'");
        target.dialogTitle = finder.castView(view, R.id.dialog_title, "field 'dialogTitle'");
        view = finder.findRequiredView(source, R.id.dialog_title_line, "field 'dialogTitleLine'");
        target.dialogTitleLine = finder.castView(view, R.id.dialog_title_line, "field 'dialogTitleLine'");
        view = finder.findRequiredView(source, R.id.dialog_negative_button, "field 'dialogNegativeButton'");
        target.dialogNegativeButton = finder.castView(view, R.id.dialog_negative_button, "field 'dialogNegativeButton'");
        view = finder.findRequiredView(source, R.id.dialog_positive_button, "field 'dialogPositiveButton'");
        target.dialogPositiveButton = finder.castView(view, R.id.dialog_positive_button, "field 'dialogPositiveButton'");
        view = finder.findRequiredView(source, R.id.dialog_main, "field 'dialogMain'");
        target.dialogMain = finder.castView(view, R.id.dialog_main, "field 'dialogMain'");
        view = finder.findRequiredView(source, R.id.dialog_root, "field 'dialogRoot'");
        target.dialogRoot = finder.castView(view, R.id.dialog_root, "field 'dialogRoot'");
    }

    @Override
    public void unbind(T target) {
        target.dialogTitle = null;
        target.dialogTitleLine = null;
        target.dialogNegativeButton = null;
        target.dialogPositiveButton = null;
        target.dialogMain = null;
        target.dialogRoot = null;
    }
}
