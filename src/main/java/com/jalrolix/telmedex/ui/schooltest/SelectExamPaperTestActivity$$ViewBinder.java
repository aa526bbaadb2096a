/*
 * Binds the activity's four annotated view fields from the inflated hierarchy and clears them
 * again. bind looks up each id, fails if the view is absent, then casts it to the field's type.
 * unbind sets the same four fields to null, so the activity must not touch them after that call.
 */
package com.jalrolix.telmedex.ui.schooltest;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldero.R;

public class SelectExamPaperTestActivity$$ViewBinder<T extends SelectExamPaperTestActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Reused for each lookup; it only carries the found view to the matching cast on the next
        // line.
        View view;
        // The title id comes from com.veldero.R, while the other three come from the teacher app's
        // R.
        view = (View) finder.findRequiredView(source, R.id.tv_action_title, "field 'tv_action_title'");
        // The description string names the field in the error raised when the view is missing or
        // has the wrong type.
        target.tv_action_title = (TextView) finder.castView(view, R.id.tv_action_title, "field 'tv_action_title'");
        view = (View) finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = (RecyclerView) finder.castView(view, com.jalrolix.telmedex.teacher.R.id.recyclerView, "field 'recyclerView'");
        view = (View) finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.fl_rootView, "field 'flRootView'");
        target.flRootView = (FrameLayout) finder.castView(view, com.jalrolix.telmedex.teacher.R.id.fl_rootView, "field 'flRootView'");
        view = (View) finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
        target.mSwipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, com.jalrolix.telmedex.teacher.R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    }

    @Override
    public void unbind(T target) {
        target.tv_action_title = null;
        target.recyclerView = null;
        target.flRootView = null;
        target.mSwipeRefreshLayout = null;

    }
}
