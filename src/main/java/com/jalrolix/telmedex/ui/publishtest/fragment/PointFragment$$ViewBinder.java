/*
 * Connects PointFragment to its layout. bind looks up each required view by id in the source,
 * casts it into the fragment's matching field, and puts debounced click listeners on five
 * containers and the preview button that forward to the fragment's click handlers. unbind clears
 * the five view fields again but leaves the click listeners on the views.
 */
package com.jalrolix.telmedex.ui.publishtest.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrolix.telmedex.teacher.R;

public class PointFragment$$ViewBinder<T extends PointFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is not in the bound
    // view tree, so every id used here must exist in the fragment's layout.
    view = finder.findRequiredView(source, R.id.tv_phase, "field 'tvPhase'");
    target.tvPhase = finder.castView(view, R.id.tv_phase, "field 'tvPhase'");
    view = finder.findRequiredView(source, R.id.tv_subject, "field 'tvSubject'");
    target.tvSubject = finder.castView(view, R.id.tv_subject, "field 'tvSubject'");
    view = finder.findRequiredView(source, R.id.tv_point_content, "field 'tvPointContent'");
    target.tvPointContent = finder.castView(view, R.id.tv_point_content, "field 'tvPointContent'");
    view = finder.findRequiredView(source, R.id.layout_per_view, "field 'previewLayout'");
    target.previewLayout = finder.castView(view, R.id.layout_per_view, "field 'previewLayout'");
    view = finder.findRequiredView(source, R.id.tv_select_count, "field 'tvSelectCount'");
    target.tvSelectCount = finder.castView(view, R.id.tv_select_count, "field 'tvSelectCount'");
    // The click targets get no field; the listener closes over target, so the view only needs to
    // live long enough to be found.
    view = finder.findRequiredView(source, R.id.layout_phase, "method 'clickPhase'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a rapid double tap calls clickPhase only once and opens one list screen.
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
   * Only the five field references are dropped; handlers such as clickPhase can still be reached
   * through listeners on views that outlive this call.
   */
  @Override
  public void unbind(T target) {
    target.tvPhase = null;
    target.tvSubject = null;
    target.tvPointContent = null;
    target.previewLayout = null;
    target.tvSelectCount = null;
  }
}
