/*
 * Attaches the text and image views of a SubAnswerAdapter row to its holder fields, and detaches
 * them again.
 */
package com.jalrolix.telmedex.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class SubAnswerAdapter$ViewHolder$$ViewBinder<T extends SubAnswerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given field description if the id is absent from the
        // row, and castView then assigns the view to the holder field.
        view = finder.findRequiredView(source, R.id.tv_sub, "field 'tvSub'");
        target.tvSub = finder.castView(view, R.id.tv_sub, "field 'tvSub'");
        view = finder.findRequiredView(source, R.id.img_sub, "field 'imgSub'");
        target.imgSub = finder.castView(view, R.id.img_sub, "field 'imgSub'");
    }

    @Override
    public void unbind(T target) {
        // Clearing both fields lets the holder drop its references to the row's views.
        target.tvSub = null;
        target.imgSub = null;
    }
}
