/*
 * Binds the activity's title TextView by its id in bind and sets that field back to null in
 * unbind, so tv_action_title holds the view only between these two calls.
 */
package com.jalrolix.telmedex.ui.schooltest;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldero.R;

//设置View绑定
public class SelectExamPaperActivity$$ViewBinder<T extends SelectExamPaperActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
            // findRequiredView fails when the id is absent from the layout instead of returning
            // null, so the cast below never receives a missing view.
            view = (View) finder.findRequiredView(source, R.id.tv_action_title, "field 'tv_action_title'");
            target.tv_action_title = (TextView) finder.castView(view, R.id.tv_action_title, "field 'tv_action_title'");
    }

    @Override
    public void unbind(T target) {
            target.tv_action_title = null;
    }
}
