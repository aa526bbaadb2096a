/*
 * Copies each of the activity's eight annotated views out of the inflated layout into its fields
 * in bind, and sets the same eight fields back to null in unbind. ButterKnife.bind on the activity
 * reaches this class, so bind must run after setContentView, when the ids can be found.
 */
package com.jalrolix.telmedex.ui.flippedclassroom;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldero.R;

/**
 * Binds the activity's views by id: the title and return arrow come from com.veldero.R, the other
 * views from the teacher module's R. This is the reverse of the imports in the activity, where R
 * is the teacher R.
 */
public class MFlippedPublishStep3Activity$$ViewBinder<T extends com.jalrolix.telmedex.ui.flippedclassroom.MFlippedPublishStep3Activity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each field takes two calls: findRequiredView looks the id up in source and fails with
        // the quoted field text if it is absent, then castView casts to the field's type and fails
        // with the same text if the view has another type. Both layouts must therefore hold all
        // eight ids with matching view types.
        View view;
        view = finder.findRequiredView(source, R.id.tv_action_title, "field 'tv_action_title'");
        target.tv_action_title = finder.castView(view, R.id.tv_action_title, "field 'tv_action_title'");
        view = finder.findRequiredView(source, R.id.iv_left_return, "field 'iv_left_return'");
        target.iv_left_return = finder.castView(view, R.id.iv_left_return, "field 'iv_left_return'");
        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.rl_pre, "field 'rl_pre'");
        target.rl_pre = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.rl_pre, "field 'rl_pre'");
        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.rl_submit, "field 'rl_submit'");
        target.rl_submit = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.rl_submit, "field 'rl_submit'");
        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.rl_save, "field 'rl_save'");
        target.rl_save = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.rl_save, "field 'rl_save'");
        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.rv_select_class, "field 'rv_select_class'");
        target.rv_select_class = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.rv_select_class, "field 'rv_select_class'");
        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.ll_all_select, "field 'll_all_select'");
        target.ll_all_select = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.ll_all_select, "field 'll_all_select'");
        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.iv_all_select, "field 'iv_all_select'");
        target.iv_all_select = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.iv_all_select, "field 'iv_all_select'");
    }

    @Override
    public void unbind(T target) {
        // After this runs every bound field is null, so nothing may touch these views until bind
        // runs again.
        target.tv_action_title = null;
        target.iv_left_return = null;
        target.rl_pre = null;
        target.rl_submit = null;
        target.rl_save = null;
        target.rv_select_class = null;
        target.ll_all_select = null;
        target.iv_all_select = null;
    }
}
