/*
 * Binds the six views of the comment detail screen into the activity's package-visible fields, and
 * clears them again. bind() runs when the activity calls ButterKnife.bind(this) after
 * setContentView. Each findRequiredView is paired with a castView, so the value is stored in the
 * field's declared type. unbind() nulls the same six fields so the activity stops holding the
 * views once it is destroyed.
 */
package com.jalrolix.telmedex.ui.ipadpackage.studentcomment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

/**
 * Looks up every view by id and fails with the named field if one is missing in the layout; title
 * and container come from the com.veldero resources, the rest from the teacher resources.
 */
public class PadStudentCommentDetailActivity$$ViewBinder<T extends PadStudentCommentDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.leftView, "field 'leftView'");
    // leftView is declared as a plain View, so no castView step is needed before the assignment.
    target.leftView = view;
    view = finder.findRequiredView(source, R.id.icon_close, "field 'icon_close'");
    target.icon_close = finder.castView(view, R.id.icon_close, "field 'icon_close'");
    view = finder.findRequiredView(source, com.veldero.R.id.title, "field 'title'");
    target.title = finder.castView(view, com.veldero.R.id.title, "field 'title'");
    view = finder.findRequiredView(source, com.veldero.R.id.container, "field 'container'");
    target.container = finder.castView(view, com.veldero.R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.leftView = null;
    target.icon_close = null;
    target.title = null;
    target.container = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
