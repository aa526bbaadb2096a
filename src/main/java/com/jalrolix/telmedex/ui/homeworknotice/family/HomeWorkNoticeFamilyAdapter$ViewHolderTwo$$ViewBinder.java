/*
 * Binds the single time text field of the plain title row, and nulls it on unbind.
 */
package com.jalrolix.telmedex.ui.homeworknotice.family;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class HomeWorkNoticeFamilyAdapter$ViewHolderTwo$$ViewBinder<T extends HomeWorkNoticeFamilyAdapter.ViewHolderTwo> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.tv_previewTime, "field 'tvPreviewTime'");
        // castView converts the found view to the field's declared TextView type.
        target.tvPreviewTime = finder.castView(view, R.id.tv_previewTime, "field 'tvPreviewTime'");
    }

    @Override
    public void unbind(T target) {
        target.tvPreviewTime = null;
    }
}
