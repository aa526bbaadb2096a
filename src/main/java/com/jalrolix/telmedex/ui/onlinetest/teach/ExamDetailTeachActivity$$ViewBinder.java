/*
 * Connects the fields of ExamDetailTeachActivity to the views in its layout, attaches click
 * handlers to three of them, and clears the fields again. bind asks the Finder for each id inside
 * source, then casts the view to the field's type. If a view is missing or has the wrong type, the
 * call fails with a message that names the field. The tv_submited, tv_noSubmit and
 * btn_notice_submit views get listeners that forward to clickSubmit, clickNoSubmit and
 * clickNoticeSubmit. unbind sets all fourteen fields back to null.
 */
package com.jalrolix.telmedex.ui.onlinetest.teach;

import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veldero.R;

public class ExamDetailTeachActivity$$ViewBinder<T extends com.jalrolix.telmedex.ui.onlinetest.teach.ExamDetailTeachActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the Finder searches, so the target's layout must already be inflated when
   * this runs; each field is assigned in turn, so an earlier field is already set when a later
   * lookup fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The toolbar id comes from com.veldero.R, the file's import, while the other ids are fully
    // qualified to the teacher R, matching the activity's annotations.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.srLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.srLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_examUnitName, "field 'tvExamUnitName'");
    target.tvExamUnitName = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_examUnitName, "field 'tvExamUnitName'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_examState, "field 'tvExamState'");
    target.tvExamState = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_examState, "field 'tvExamState'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_className, "field 'tvClassName'");
    target.tvClassName = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_className, "field 'tvClassName'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_createDate, "field 'tvCreateDate'");
    target.tvCreateDate = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_createDate, "field 'tvCreateDate'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_answerDate, "field 'tvAnswerDate'");
    target.tvAnswerDate = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_answerDate, "field 'tvAnswerDate'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_studentCount, "field 'tvStudentCount'");
    target.tvStudentCount = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_studentCount, "field 'tvStudentCount'");
    // The description names both the field and the click method, so a missing view reports that
    // both bindings need it.
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_submited, "field 'tvSubmitted' and method 'clickSubmit'");
    target.tvSubmitted = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_submited, "field 'tvSubmitted'");
    // DebouncingOnClickListener ignores repeat taps that come too close together, and the
    // anonymous class can use target only because the parameter is final.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickSubmit(p0);
        }
      });
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_noSubmit, "field 'tvNoSubmit' and method 'clickNoSubmit'");
    target.tvNoSubmit = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_noSubmit, "field 'tvNoSubmit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickNoSubmit(p0);
        }
      });
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.appbar, "field 'appbar'");
    target.appbar = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.appbar, "field 'appbar'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.btn_notice_submit, "field 'btnNoticeSubmit' and method 'clickNoticeSubmit'");
    target.btnNoticeSubmit = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.btn_notice_submit, "field 'btnNoticeSubmit'");
    // Unlike the two tab handlers, clickNoticeSubmit takes no View, so the clicked view p0 is
    // dropped here.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickNoticeSubmit();
        }
      });
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.fl_rootView, "field 'flRootView'");
    target.flRootView = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.fl_rootView, "field 'flRootView'");
  }

  /**
   * Nulls exactly the fields that bind assigned, so any code that touches them after unbind sees
   * null.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.tvExamUnitName = null;
    target.tvExamState = null;
    target.tvClassName = null;
    target.tvCreateDate = null;
    target.tvAnswerDate = null;
    target.tvStudentCount = null;
    target.tvSubmitted = null;
    target.tvNoSubmit = null;
    target.appbar = null;
    target.btnNoticeSubmit = null;
    target.flRootView = null;
  }
}
