/*
 * Fills the four view fields of StudentCommentDetailActivity from its layout in bind and clears
 * them in unbind. Each view is looked up with findRequiredView and then turned into the field's
 * type with castView, and the quoted field name is the text the finder uses when it reports a
 * problem with that view. unbind nulls the same four fields so the activity stops holding its
 * views.
 */
package com.jalrolix.telmedex.ui.studentcomment.teacher;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.veldero.R;

public class StudentCommentDetailActivity$$ViewBinder<T extends com.jalrolix.telmedex.ui.studentcomment.teacher.StudentCommentDetailActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = (View) finder.findRequiredView(source, R.id.container, "field 'container'");
        target.container = (RelativeLayout) finder.castView(view, R.id.container, "field 'container'");
        // The list and refresh ids come from the teacher module's R class and the toolbar and
        // container ids from the other one, matching the activity's @Bind annotations.
        view = (View) finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.recyclerView, "field 'mRecyclerView'");
        target.mRecyclerView = (RecyclerView) finder.castView(view, com.jalrolix.telmedex.teacher.R.id.recyclerView, "field 'mRecyclerView'");
        view = (View) finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
        target.mSwipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, com.jalrolix.telmedex.teacher.R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    }

    @Override
    public void unbind(T target) {
        target.mToolbar = null;
        target.container = null;
        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
    }
}
