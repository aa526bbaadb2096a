/*
 * Copies seven views from a layout source into the register-level activity's fields and later
 * clears them, so bind must run before the activity reads these fields, and unbind leaves each one
 * null. For every field, findRequiredView looks up the id and uses the quoted field text in its
 * error. castView then converts the view to the field's declared type, passing the same id and
 * text.
 */
package com.jalrolix.telmedex.ui.register;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldero.R;
import com.xw.repo.XEditText;

public class RegisterSelectLevelActivity$$ViewBinder<T extends com.jalrolix.telmedex.ui.register.RegisterSelectLevelActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * source is the object the finder searches, such as the activity itself when reached through
     * ButterKnife.bind(this). Fields are filled in declaration order, so a missing id throws at
     * that field and the fields after it stay unset.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The title comes from com.veldero.R while the other ids come from
        // com.jalrolix.telmedex.teacher.R, so both resource sets must hold these ids.
        view = finder.findRequiredView(source, R.id.tv_action_title, "field 'tv_action_title'");
        target.tv_action_title = finder.castView(view, R.id.tv_action_title, "field 'tv_action_title'");
        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.et_search, "field 'etSearch'");
        target.etSearch = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.et_search, "field 'etSearch'");
        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
        target.mSwipeRefreshLayout = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.recycler_view, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.recycler_view, "field 'recyclerView'");
        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.fl_root, "field 'flRoot'");
        target.flRoot = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.fl_root, "field 'flRoot'");
        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.recycler_phase, "field 'recycler_phase'");
        target.recycler_phase = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.recycler_phase, "field 'recycler_phase'");
        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.recycler_subject, "field 'recycler_subject'");
        target.recycler_subject = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.recycler_subject, "field 'recycler_subject'");
    }

    /**
     * Nulls exactly the seven fields that bind filled; ok_button and stateView in the activity are
     * set elsewhere and are not touched here.
     */
    @Override public void unbind(T target) {
        target.tv_action_title = null;
        target.etSearch = null;
        target.mSwipeRefreshLayout = null;
        target.recyclerView = null;
        target.flRoot = null;
        target.recycler_phase = null;
        target.recycler_subject = null;
    }
}
