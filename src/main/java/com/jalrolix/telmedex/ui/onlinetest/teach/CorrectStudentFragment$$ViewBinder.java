/*
 * Wires CorrectStudentFragment's fields from the fragment's inflated view: the container, the
 * refresh layout, the student list and the reminder button, each found by id and cast to its field
 * type; unbind nulls all four.
 */
package com.jalrolix.telmedex.ui.onlinetest.teach;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.veldero.R;

/**
 * ButterKnife binder for CorrectStudentFragment. container comes from com.veldero.R and the other
 * ids from the teacher module's R; all must exist in fragment_correct_detail.
 */
public class CorrectStudentFragment$$ViewBinder<T extends CorrectStudentFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // container is the only id taken from com.veldero.R; a missing id or a view of another class
    // makes bind fail with the quoted field name.
    view = (View) finder.findRequiredView(source, R.id.container, "field 'rlContainer'");
    target.rlContainer = (RelativeLayout) finder.castView(view, R.id.container, "field 'rlContainer'");
    view = (View) finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, com.jalrolix.telmedex.teacher.R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    view = (View) finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, com.jalrolix.telmedex.teacher.R.id.recycler_view, "field 'recyclerView'");
    view = (View) finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.btn_notice_submit, "field 'btnNoticeSubmit'");
    target.btnNoticeSubmit = (Button) finder.castView(view, com.jalrolix.telmedex.teacher.R.id.btn_notice_submit, "field 'btnNoticeSubmit'");
  }

  /**
   * After this the fragment's view fields are null, so response handlers that may still run check
   * swipeRefreshLayout for null before use.
   */
  @Override public void unbind(T target) {
    target.rlContainer = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.btnNoticeSubmit = null;
  }
}
