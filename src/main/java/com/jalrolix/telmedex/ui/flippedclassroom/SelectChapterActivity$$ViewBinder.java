/*
 * Connects SelectChapterActivity's title TextView and RecyclerView fields to views in its layout,
 * and sets both fields back to null on unbind.
 */
package com.jalrolix.telmedex.ui.flippedclassroom;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldero.R;

public class SelectChapterActivity$$ViewBinder<T extends SelectChapterActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both lookups are required, so a missing id makes bind fail with the quoted field
    // description; the title id comes from com.veldero.R, while the list id comes from the teacher
    // module's R.
    view = finder.findRequiredView(source, R.id.tv_action_title, "field 'tv_action_title'");
    target.tv_action_title = finder.castView(view, R.id.tv_action_title, "field 'tv_action_title'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.recycler_view, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.tv_action_title = null;
    target.recyclerView = null;
  }

}
