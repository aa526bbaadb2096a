/*
 * Copies the fragment's three bound views out of an inflated layout into its fields, and later
 * clears them. bind looks each id up as a required view, then casts it to the field's type. unbind
 * nulls the same three fields so the fragment stops holding those views.
 */
package com.jalrolix.telmedex.ui.studentgrade.teach;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class StudentGradeTeachFragment$$ViewBinder<T extends com.jalrolix.telmedex.ui.studentgrade.teach.StudentGradeTeachFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.srLayout, "field 'srLayout'");
    target.srLayout = finder.castView(view, R.id.srLayout, "field 'srLayout'");
    view = finder.findRequiredView(source, R.id.tv_null, "field 'tvNull'");
    target.tvNull = finder.castView(view, R.id.tv_null, "field 'tvNull'");
  }

  /**
   * Must mirror bind: a field added to bind needs a matching null here, or the fragment keeps a
   * reference to the old view tree.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.srLayout = null;
    target.tvNull = null;
  }
}
