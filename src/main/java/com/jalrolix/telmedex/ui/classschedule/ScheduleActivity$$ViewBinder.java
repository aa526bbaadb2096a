/*
 * Looks up the toolbar, the recycler view and the class/personal toggle text view of a
 * ScheduleActivity and stores them in its fields in bind, then sets the same three fields to null
 * in unbind. findRequiredView receives a field description that it uses in its error when the id
 * is not in the layout, and castView converts the found view to the field's type.
 */
package com.jalrolix.telmedex.ui.classschedule;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldero.R;

public class ScheduleActivity$$ViewBinder<T extends ScheduleActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The toolbar id comes from com.veldero.R and the other two ids come from the teacher R class,
    // matching the @Bind annotations on the activity.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_class_and_personal, "field 'tvClassAndPersonal'");
    target.tvClassAndPersonal = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_class_and_personal, "field 'tvClassAndPersonal'");
  }

  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.mRecyclerView = null;
    target.tvClassAndPersonal = null;
  }
}
