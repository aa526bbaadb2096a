/*
 * Binds the fragment's preview layout field and wires five click listeners to its phase, grade,
 * subject, book and topic handlers. Each click goes through ButterKnife's debouncing listener,
 * which drops rapid repeated clicks. `findRequiredView` throws when an id is missing from the
 * inflated layout. The quoted field or method name only feeds that error message.
 */
package com.jalrolix.telmedex.ui.schooltest.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrolix.telmedex.teacher.R;

public class SelectPointIpadFragment$$ViewBinder<T extends SelectPointIpadFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view is looked up once and then cast to the field's type. This line is the only
    // assignment that `unbind` later reverses.
    view = finder.findRequiredView(source, R.id.layout_per_view, "field 'previewLayout'");
    target.previewLayout = finder.castView(view, R.id.layout_per_view, "field 'previewLayout'");
    view = finder.findRequiredView(source, R.id.layout_phase, "method 'clickPhase'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPhase(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_grade, "method 'clickGrade'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickGrade(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_subject, "method 'clickSubject'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSubject(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_book, "method 'clickBook'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBook(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_topic, "method 'clickTopic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTopic(p0);
      }
    });
  }

  /**
   * Only the field is cleared here. The click listeners stay attached to their views, which go
   * away with the view hierarchy.
   */
  @Override
  public void unbind(T target) {
    target.previewLayout = null;
  }
}
