/*
 * Binds the student-list fragment's four views: a frame container, a swipe-refresh layout, a
 * recycler view and the reminder button. bind finds each one by id in the source, throwing if it
 * is missing, and casts it into the target field. unbind nulls all four fields. The container id
 * comes from a separate R class from the other three ids, matching the fragment's own annotations.
 */
package com.jalrolix.telmedex.ui.schooltest.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.veldero.R;

public class PadCorrectStudentFragment$$ViewBinder<T extends com.jalrolix.telmedex.ui.schooltest.fragment.PadCorrectStudentFragment> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The field rlContainer is bound to the id container from the com.veldero R class. The other
    // ids use the teacher app's R class, so the inflated layout must carry ids from both.
    view = finder.findRequiredView(source, R.id.container, "field 'rlContainer'");
    target.rlContainer = finder.castView(view, R.id.container, "field 'rlContainer'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.btn_notice_submit, "field 'btnNoticeSubmit'");
    target.btnNoticeSubmit = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.btn_notice_submit, "field 'btnNoticeSubmit'");
  }

  @Override
  public void unbind(T target) {
    target.rlContainer = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.btnNoticeSubmit = null;
  }
}
