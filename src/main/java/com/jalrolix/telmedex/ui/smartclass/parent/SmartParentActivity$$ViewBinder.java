/*
 * Binds SmartParentActivity's views by id into its annotated fields and clears them again.
 * ButterKnife.bind in onCreate runs bind, and ButterKnife.unbind in onDestroy runs unbind.
 * findRequiredView throws with the field name in its message if the inflated layout lacks an id,
 * so every id here must exist in activity_smart_parent.
 */
package com.jalrolix.telmedex.ui.smartclass.parent;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldero.R;

public class SmartParentActivity$$ViewBinder<T extends com.jalrolix.telmedex.ui.smartclass.parent.SmartParentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    // castView casts the found view to the field's declared type, so the layout's view must be a
    // Toolbar.
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // Some ids come from the teacher R class and others from the veldero R class; each must match
    // the one used in the activity's @Bind annotation.
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_select_menu, "field 'tvSelectMenu'");
    target.tvSelectMenu = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_select_menu, "field 'tvSelectMenu'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.recycler_view, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    // Nulling each field drops the activity's references to its views once it is destroyed, so any
    // later use of these fields sees null.
    target.toolbar = null;
    target.tvSelectMenu = null;
    target.container = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
  }
}
