/*
 * Looks up the title text view and the return icon in the given source and stores them in the
 * matching fields of the target activity. findRequiredView fails when a view is missing, and
 * castView fails when it has the wrong type. unbind clears both fields.
 */
package com.jalrolix.telmedex.ui.flippedclassroom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldero.R;

public class SelectResourceActivity$$ViewBinder<T extends SelectResourceActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_action_title, "field 'tv_action_title'");
        target.tv_action_title = (TextView) finder.castView(view, R.id.tv_action_title, "field 'tv_action_title'");
        view = (View) finder.findRequiredView(source, R.id.iv_left_return, "field 'iv_left_return'");
        target.iv_left_return = (ImageView) finder.castView(view, R.id.iv_left_return, "field 'iv_left_return'");
    }

    /**
     * After this both fields are null, so code on the target must not touch them until bind runs
     * again.
     */
    @Override public void unbind(T target) {
        target.tv_action_title = null;
        target.iv_left_return = null;
    }
}
