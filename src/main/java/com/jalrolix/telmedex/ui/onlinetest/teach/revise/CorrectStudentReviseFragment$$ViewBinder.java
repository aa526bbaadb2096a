/*
 * Assigns the four views of the revise-list fragment to its fields when bound and nulls them on
 * unbind; bind has to run before the fragment reads any of those fields.
 */
package com.jalrolix.telmedex.ui.onlinetest.teach.revise;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.veldero.R;

/**
 * Binds and releases the views for CorrectStudentReviseFragment; the container id comes from the
 * com.veldero R class, while the other ids are qualified with the teacher module's R.
 */
public class CorrectStudentReviseFragment$$ViewBinder<T extends CorrectStudentReviseFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, so the layout the fragment inflates must
    // contain this container view.
    view = finder.findRequiredView(source, R.id.container, "field 'rlContainer'");
    target.rlContainer = finder.castView(view, R.id.container, "field 'rlContainer'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.btn_notice_submit, "field 'btnNoticeSubmit'");
    target.btnNoticeSubmit = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.btn_notice_submit, "field 'btnNoticeSubmit'");
  }

  /**
   * Clears the four references set in bind, so the fragment holds no views once its layout is
   * released.
   */
  @Override
  public void unbind(T target) {
    target.rlContainer = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.btnNoticeSubmit = null;
  }
}
