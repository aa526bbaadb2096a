/*
 * Connects AnswerWrongActivity's root FrameLayout and its RecyclerView by resource id when bind
 * runs, and sets both back to null when unbind runs.
 */
package com.jalrolix.telmedex.ui.onlinetest.teach;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class AnswerWrongActivity$$ViewBinder<T extends AnswerWrongActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_rootView, "field 'flRootView'");
    target.flRootView = finder.castView(view, R.id.fl_rootView, "field 'flRootView'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.flRootView = null;
    target.recyclerView = null;
  }
}
