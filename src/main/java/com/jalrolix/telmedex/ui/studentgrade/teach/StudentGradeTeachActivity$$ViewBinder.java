/*
 * Connects StudentGradeTeachActivity's toolbar and subject-bar fields to their views, and sets
 * them back to null in unbind.
 */
package com.jalrolix.telmedex.ui.studentgrade.teach;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class StudentGradeTeachActivity$$ViewBinder<T extends StudentGradeTeachActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Despite its name, tvSelectMenu is cast to the RecyclerView field declared in the activity.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, com.veldero.R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, com.veldero.R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tvSelectMenu, "field 'tvSelectMenu'");
    target.tvSelectMenu = finder.castView(view, R.id.tvSelectMenu, "field 'tvSelectMenu'");
  }

  /**
   * Clears both fields so the activity keeps no view references after ButterKnife.unbind.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.tvSelectMenu = null;
  }
}
