/*
 * ButterKnife binder for the activity: bind looks up the title text and the return icon in the
 * given source, casts each one and stores it in the matching field, failing through
 * findRequiredView if either id is absent, while unbind clears both fields.
 */
package com.jalrolix.telmedex.ui.flippedclassroom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldero.R;

public class SelectResourceRadioActivity$$ViewBinder<T extends SelectResourceRadioActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View outlineView;
        outlineView = (View) finder.findRequiredView(source, R.id.tv_action_title, "field 'tv_action_title'");
        target.tv_action_title = (TextView) finder.castView(outlineView, R.id.tv_action_title, "field 'tv_action_title'");
        outlineView = (View) finder.findRequiredView(source, R.id.iv_left_return, "field 'iv_left_return'");
        target.iv_left_return = (ImageView) finder.castView(outlineView, R.id.iv_left_return, "field 'iv_left_return'");
    }

    @Override
    public void unbind(T target) {
        target.tv_action_title = null;
        target.iv_left_return = null;
    }
}
