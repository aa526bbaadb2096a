/*
 * Fills the fragment's two view fields from an inflated layout and clears them again. bind looks
 * up each required view by id, casts it to the field's type and assigns it. unbind sets both
 * fields back to null.
 */
package com.jalrolix.telmedex.ui.previewdetails.child;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class LearnPlanFragment$$ViewBinder<T extends LearnPlanFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.rl_content, "field 'rlContent'");
        target.rlContent = finder.castView(view, R.id.rl_content, "field 'rlContent'");
    }

    @Override
    public void unbind(T target) {
        target.recyclerView = null;
        target.rlContent = null;
    }
}
