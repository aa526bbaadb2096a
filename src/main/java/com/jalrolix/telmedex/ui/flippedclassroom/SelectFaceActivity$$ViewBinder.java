/*
 * Looks up the title text view and the back image view in the source by resource id and stores
 * them in the target activity's fields; unbind sets both fields back to null.
 */
package com.jalrolix.telmedex.ui.flippedclassroom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldero.R;

public class SelectFaceActivity$$ViewBinder<T extends com.jalrolix.telmedex.ui.flippedclassroom.SelectFaceActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given field description when the id is absent, so a
        // layout lacking either view stops binding.
        view = finder.findRequiredView(source, R.id.tv_action_title, "field 'tv_action_title'");
        target.tv_action_title = finder.castView(view, R.id.tv_action_title, "field 'tv_action_title'");
        view = finder.findRequiredView(source, R.id.iv_left_return, "field 'iv_left_return'");
        target.iv_left_return = finder.castView(view, R.id.iv_left_return, "field 'iv_left_return'");
    }

    @Override
    public void unbind(T target) {
        target.tv_action_title = null;
        target.iv_left_return = null;
    }
}
