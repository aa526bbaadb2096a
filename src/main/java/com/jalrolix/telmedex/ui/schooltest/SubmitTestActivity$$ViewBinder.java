/*
 * Connects a SubmitTestActivity's view fields to the views in its layout and wires the save button
 * to clickSubmit. bind must run after the layout is in place: each findRequiredView call looks up
 * one id in source, castView converts it to the field's declared type, and the quoted text names
 * the field or method in ButterKnife's error message. unbind clears the same nine view fields that
 * bind filled, so the activity no longer holds those views. It leaves the button's listener as it
 * is.
 */
package com.jalrolix.telmedex.ui.schooltest;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veldero.R;

/**
 * The type bound keeps this binder usable for SubmitTestActivity and any subclass, since every
 * field it writes is declared there.
 */
public class SubmitTestActivity$$ViewBinder<T extends SubmitTestActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The view local is reused for each lookup. A required id that is missing from source makes
    // findRequiredView throw, so every id below must exist in the inflated layout.
    View view;
    // The title id comes from com.veldero.R. All other ids use com.jalrolix.telmedex.teacher.R.
    view = finder.findRequiredView(source, R.id.tv_action_title, "field 'tv_action_title'");
    target.tv_action_title = finder.castView(view, R.id.tv_action_title, "field 'tv_action_title'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.et_title, "field 'etTitle'");
    target.etTitle = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.et_title, "field 'etTitle'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_begin_time, "field 'tvBeginTime'");
    target.tvBeginTime = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_begin_time, "field 'tvBeginTime'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_end_time, "field 'tvEndTime'");
    target.tvEndTime = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_end_time, "field 'tvEndTime'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.rc_className, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.rc_className, "field 'recyclerView'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.ll_answerTime, "field 'llAnswerTime'");
    target.llAnswerTime = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.ll_answerTime, "field 'llAnswerTime'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.et_answerTime, "field 'etAnswerTime'");
    target.etAnswerTime = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.et_answerTime, "field 'etAnswerTime'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.switch1, "field 'switch1'");
    target.switch1 = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.switch1, "field 'switch1'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_desc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_desc, "field 'tvDesc'");
    // The save button is only looked up for its listener and is not stored in a field.
    // DebouncingOnClickListener suppresses rapid repeat clicks and then passes the clicked view to
    // clickSubmit, which disables it again itself.
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.btn_save, "method 'clickSubmit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.clickSubmit(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the fields assigned in bind are nulled here. A field added to bind needs a matching
    // line in this method.
    target.tv_action_title = null;
    target.etTitle = null;
    target.tvBeginTime = null;
    target.tvEndTime = null;
    target.recyclerView = null;
    target.llAnswerTime = null;
    target.etAnswerTime = null;
    target.switch1 = null;
    target.tvDesc = null;
  }
}
