/*
 * Binds the four views that the correct-student fragment uses from its inflated layout to that
 * fragment's fields, and clears those fields again. For each id, bind first looks up the view and
 * then casts it to the field's type. The quoted string names the field in the message shown when
 * the id is missing or the view has the wrong type.
 */
package com.jalrolix.telmedex.ui.schooltest.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.veldero.R;

public class PadCorrectStudentReviseFragment$$ViewBinder<T extends PadCorrectStudentReviseFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The four lookups are independent, so their order does not matter; the first missing id stops
   * binding with an error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Only the container id comes from com.veldero.R; the other three use the teacher app's R.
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
   * Nulls every bound field so the fragment no longer references the views after they are
   * released.
   */
  @Override public void unbind(T target) {
    target.rlContainer = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.btnNoticeSubmit = null;
  }
}
