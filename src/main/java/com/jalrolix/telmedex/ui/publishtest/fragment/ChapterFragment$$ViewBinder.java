/*
 * Connects a ChapterFragment to its inflated layout through ButterKnife. bind looks up six views
 * by id and stores them in the fragment's package-visible fields, then attaches click listeners
 * that forward taps on six other views to the fragment's matching click methods. unbind drops only
 * the six field references, leaving the listeners on the views. The ids used here must exist in
 * the layout the fragment inflates, or binding fails.
 */
package com.jalrolix.telmedex.ui.publishtest.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrolix.telmedex.teacher.R;

public class ChapterFragment$$ViewBinder<T extends ChapterFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view ChapterFragment passes to ButterKnife.bind; findRequiredView fails
   * when an id is absent, and the quoted text names the field or method in that error message.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_per_view, "field 'previewLayout'");
    target.previewLayout = finder.castView(view, R.id.layout_per_view, "field 'previewLayout'");
    view = finder.findRequiredView(source, R.id.tv_phase, "field 'tvPhase'");
    target.tvPhase = finder.castView(view, R.id.tv_phase, "field 'tvPhase'");
    view = finder.findRequiredView(source, R.id.tv_subject, "field 'tvSubject'");
    target.tvSubject = finder.castView(view, R.id.tv_subject, "field 'tvSubject'");
    view = finder.findRequiredView(source, R.id.tv_book, "field 'tvBook'");
    target.tvBook = finder.castView(view, R.id.tv_book, "field 'tvBook'");
    view = finder.findRequiredView(source, R.id.tv_chapter, "field 'tvChapter'");
    target.tvChapter = finder.castView(view, R.id.tv_chapter, "field 'tvChapter'");
    view = finder.findRequiredView(source, R.id.tv_select_count, "field 'tvSelectCount'");
    target.tvSelectCount = finder.castView(view, R.id.tv_select_count, "field 'tvSelectCount'");
    // The local view is reused for each click target; DebouncingOnClickListener suppresses
    // repeated taps in quick succession, so a double tap forwards only one call to the fragment.
    view = finder.findRequiredView(source, R.id.layout_phase, "method 'clickPhase'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPhase(p0);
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
    view = finder.findRequiredView(source, R.id.layout_chapter, "method 'clickChapter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChapter(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_topic, "method 'clickTopic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTopic(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_preview, "method 'clickPreview'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPreview(p0);
      }
    });
  }

  /**
   * Clears only the view fields; the fragment's selection state and the click listeners on the
   * views are left untouched.
   */
  @Override public void unbind(T target) {
    target.previewLayout = null;
    target.tvPhase = null;
    target.tvSubject = null;
    target.tvBook = null;
    target.tvChapter = null;
    target.tvSelectCount = null;
  }
}
