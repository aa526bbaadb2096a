/*
 * Fills the activity's view fields from a layout source and clears them again. bind looks up each
 * view and casts it into the matching field of the target, and unbind nulls those same fields, so
 * a bound field added or removed must be changed in both methods.
 */
package com.jalrolix.telmedex.ui.studentgrade.family;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldero.R;

/**
 * Binds the five annotated views of the activity by id; title and toolbar ids come from the
 * com.veldero resources, the rest from the app's own resources.
 */
public class StudentGradeFamilyActivity$$ViewBinder<T extends StudentGradeFamilyActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout lacking any of these ids fails here instead of leaving a
   * field null. The description string names the field in that failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_select_menu, "field 'tvSelectMenu'");
    target.tvSelectMenu = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_select_menu, "field 'tvSelectMenu'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_null, "field 'tvNull'");
    target.tvNull = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_null, "field 'tvNull'");
  }

  /**
   * Drops the view references so the target stops holding them after unbinding.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.tvSelectMenu = null;
    target.toolbar = null;
    target.recyclerView = null;
    target.tvNull = null;
  }
}
