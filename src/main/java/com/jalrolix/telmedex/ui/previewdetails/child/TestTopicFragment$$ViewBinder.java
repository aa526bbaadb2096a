/*
 * Wires the fragment's views to its fields. bind looks up each required view in the source by id,
 * casts it into the matching field, and gives the submit button a click listener that calls the
 * fragment's btnSubmit. unbind nulls the same five fields so the fragment keeps no view references
 * after teardown.
 */
package com.jalrolix.telmedex.ui.previewdetails.child;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrolix.telmedex.teacher.R;

public class TestTopicFragment$$ViewBinder<T extends TestTopicFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    // One lookup feeds both the btnSubmit field and the click handler, so the description names
    // both; a missing view fails with this text.
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'btnSubmit'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    // The debouncing listener ignores rapid repeat taps, so a double tap opens the confirmation
    // dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSubmit(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_content, "field 'rlContent'");
    target.rlContent = finder.castView(view, R.id.rl_content, "field 'rlContent'");
    // The scroll view's id comes from the com.veldero R class, not from the app's own R, so the
    // layout must define that id from that package.
    view = finder.findRequiredView(source, com.veldero.R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, com.veldero.R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.tv_hint_divider, "field 'tvHintDivider'");
    target.tvHintDivider = finder.castView(view, R.id.tv_hint_divider, "field 'tvHintDivider'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field that bind set; anything reading these views afterwards gets null.
    target.recyclerView = null;
    target.btnSubmit = null;
    target.rlContent = null;
    target.scrollView = null;
    target.tvHintDivider = null;
  }
}
