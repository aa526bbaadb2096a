/*
 * Looks up each view that the family online exam activity needs in the inflated layout and assigns
 * it to the matching field on the target. The framework calls bind once the layout is set, and
 * unbind releases the same seven views. Each lookup is required, so a layout that lacks one of
 * these ids fails during binding instead of leaving a null field for the activity to hit later.
 */
package com.jalrolix.telmedex.ui.onlinetest.family;

import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldero.R;

public class OnlineExamFamilyActivity$$ViewBinder<T extends com.jalrolix.telmedex.ui.onlinetest.family.OnlineExamFamilyActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * Each view is found by id, then cast to the field's declared type. The description string
     * names the field, so a missing id or a wrong view type can be traced to it.
     */
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.appbar_layout, "field 'appbarLayout'");
        target.appbarLayout = finder.castView(view, R.id.appbar_layout, "field 'appbarLayout'");
        // The list, refresh and menu views come from the teacher R class, while toolbar, title and
        // app bar use com.veldero.R. The ids must match the package the layout was compiled with.
        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.recyclerView, "field 'recyclerView'");
        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.srLayout, "field 'srLayout'");
        target.srLayout = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.srLayout, "field 'srLayout'");
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_select_menu, "field 'tvSelectMenu'");
        target.tvSelectMenu = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_select_menu, "field 'tvSelectMenu'");
        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.fl_rootView, "field 'flRootView'");
        target.flRootView = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.fl_rootView, "field 'flRootView'");
    }

    /**
     * Clears every field that bind set, so the activity no longer holds its views after unbinding.
     */
    @Override public void unbind(T target) {
        target.toolbar = null;
        target.appbarLayout = null;
        target.recyclerView = null;
        target.srLayout = null;
        target.title = null;
        target.tvSelectMenu = null;
        target.flRootView = null;
    }
}
