/*
 * Connects the fragment's layout to its code when bind runs. It finds the preview layout and
 * stores it in the fragment's previewLayout field. It then gives five layout containers debounced
 * click listeners, and each listener passes the click to the fragment method of the same name.
 * Every lookup goes through findRequiredView, so a layout that lacks any of these ids fails during
 * binding, not on the first tap. unbind clears only the stored field.
 */
package com.jalrolix.telmedex.ui.schooltest.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrolix.telmedex.teacher.R;

public class SelectChapterIpadFragment$$ViewBinder<T extends com.jalrolix.telmedex.ui.schooltest.fragment.SelectChapterIpadFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description is only the text ButterKnife puts into its error message when the id
    // is missing from the layout.
    view = finder.findRequiredView(source, R.id.layout_per_view, "field 'previewLayout'");
    target.previewLayout = finder.castView(view, R.id.layout_per_view, "field 'previewLayout'");
    view = finder.findRequiredView(source, R.id.layout_phase, "method 'clickPhase'");
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a double tap opens the picker only once.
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

  @Override
  public void unbind(T target) {
    // Only this field is cleared because it is the only value the binder stored on the target.
    target.previewLayout = null;
  }
}
