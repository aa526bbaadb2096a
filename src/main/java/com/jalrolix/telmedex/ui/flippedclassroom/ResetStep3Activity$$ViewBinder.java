/*
 * ButterKnife binder that looks up the six views of ResetStep3Activity by id and assigns them to
 * its fields in bind, then clears the same fields in unbind.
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
 * Binds the six views of ResetStep3Activity from the inflated layout. The title and return views
 * come from com.veldero.R and the rest from the teacher app's R, so each id must be present in the
 * layout in use.
 */
public class ResetStep3Activity$$ViewBinder<T extends ResetStep3Activity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each view is found with findRequiredView and converted to the field's declared type by
     * castView. The quoted field name lets ButterKnife report which field failed if an id is
     * missing from the layout or the view has the wrong type. The fields are filled in the order
     * they are listed, so a failure stops the binding at that field.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_action_title, "field 'tv_action_title'");
        target.tv_action_title = finder.castView(view, R.id.tv_action_title, "field 'tv_action_title'");
        view = finder.findRequiredView(source, R.id.iv_left_return, "field 'iv_left_return'");
        target.iv_left_return = finder.castView(view, R.id.iv_left_return, "field 'iv_left_return'");
        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.rl_submit, "field 'rl_submit'");
        target.rl_submit = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.rl_submit, "field 'rl_submit'");
        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.rv_select_class, "field 'rv_select_class'");
        target.rv_select_class = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.rv_select_class, "field 'rv_select_class'");
        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.ll_all_select, "field 'll_all_select'");
        target.ll_all_select = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.ll_all_select, "field 'll_all_select'");
        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.iv_all_select, "field 'iv_all_select'");
        target.iv_all_select = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.iv_all_select, "field 'iv_all_select'");
    }

    /**
     * Sets every field filled by bind back to null, so the activity no longer holds references to
     * its views after it is unbound.
     */
    @Override public void unbind(T target) {
        target.tv_action_title = null;
        target.iv_left_return = null;
        target.rl_submit = null;
        target.rv_select_class = null;
        target.ll_all_select = null;
        target.iv_all_select = null;
    }
}
