/*
 * Assigns the fl_rootView and recyclerView views to the matching fragment fields on bind and
 * clears both on unbind; findRequiredView reports the named field when its view is missing from
 * the layout.
 */
package com.jalrolix.telmedex.ui.schooltest.analyze.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class PadKnowledgeAnalyzeFragment$$ViewBinder<T extends PadKnowledgeAnalyzeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_rootView, "field 'flRootView'");
    target.flRootView = finder.castView(view, R.id.fl_rootView, "field 'flRootView'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    // Both fields are nulled so the fragment holds no views after unbind.
    target.flRootView = null;
    target.recyclerView = null;
  }
}
