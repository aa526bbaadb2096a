/*
 * Binds the three views StudentAnalyzeActivity uses: each id is looked up in the source and cast
 * into the matching field, and unbind clears the same fields. The toolbar id comes from a
 * different R class than the other two ids. Every lookup uses findRequiredView, so all three ids
 * must exist in the layout being bound.
 */
package com.jalrolix.telmedex.ui.onlinetest.teach;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.veldero.R;

public class StudentAnalyzeActivity$$ViewBinder<T extends StudentAnalyzeActivity> implements ButterKnife.ViewBinder<T> {
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = (View) finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, com.jalrolix.telmedex.teacher.R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
        view = (View) finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.recycler_view, "field 'recyclerView'");
        target.recyclerView = (RecyclerView) finder.castView(view, com.jalrolix.telmedex.teacher.R.id.recycler_view, "field 'recyclerView'");
    }

    public void unbind(T target) {
        target.toolbar = null;
        target.swipeRefreshLayout = null;
        target.recyclerView = null;
    }
}
