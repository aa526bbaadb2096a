/*
 * Copies three views from the inflated layout into the activity's bound fields, and clears those
 * fields again on unbind.
 */
package com.jalrolix.telmedex.ui.schooltest.analyze.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class PadExcellentAnswerActivity$$ViewBinder<T extends PadExcellentAnswerActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails when an id is missing from the layout, and the quoted field name
        // labels that error; castView converts the found view to the field's declared type.
        view = finder.findRequiredView(source, R.id.fl_rootView, "field 'flRootView'");
        target.flRootView = finder.castView(view, R.id.fl_rootView, "field 'flRootView'");
        view = finder.findRequiredView(source, R.id.fl_container, "field 'flContainer'");
        target.flContainer = finder.castView(view, R.id.fl_container, "field 'flContainer'");
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    }

    @Override
    public void unbind(T target) {
        // Only the activity's references are dropped here; the views themselves are left
        // untouched.
        target.flRootView = null;
        target.flContainer = null;
        target.recyclerView = null;
    }
}
