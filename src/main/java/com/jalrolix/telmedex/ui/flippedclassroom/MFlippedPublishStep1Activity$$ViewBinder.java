/*
 * Connects MFlippedPublishStep1Activity's ButterKnife fields to their views. bind looks up six
 * views by resource id in the given source and casts each into the matching field of the target.
 * unbind sets the same six fields back to null, so the activity no longer holds those views.
 */
package com.jalrolix.telmedex.ui.flippedclassroom;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldero.R;

public class MFlippedPublishStep1Activity$$ViewBinder<T extends MFlippedPublishStep1Activity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is missing from the inflated layout, so the phone
        // and pad layouts must both contain all six ids. The quoted field name only appears in
        // that error message.
        view = finder.findRequiredView(source, R.id.tv_action_title, "field 'tv_action_title'");
        target.tv_action_title = finder.castView(view, R.id.tv_action_title, "field 'tv_action_title'");
        view = finder.findRequiredView(source, R.id.iv_left_return, "field 'iv_left_return'");
        target.iv_left_return = finder.castView(view, R.id.iv_left_return, "field 'iv_left_return'");
        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_chapter, "field 'tv_chapter'");
        target.tv_chapter = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_chapter, "field 'tv_chapter'");
        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.edit_name, "field 'edit_name'");
        target.edit_name = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.edit_name, "field 'edit_name'");
        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.rl_pre, "field 'rl_pre'");
        target.rl_pre = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.rl_pre, "field 'rl_pre'");
        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.rl_next, "field 'rl_next'");
        target.rl_next = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.rl_next, "field 'rl_next'");
    }

    @Override
    public void unbind(T target) {
        target.tv_action_title = null;
        target.iv_left_return = null;
        target.tv_chapter = null;
        target.edit_name = null;
        target.rl_pre = null;
        target.rl_next = null;
    }
}
