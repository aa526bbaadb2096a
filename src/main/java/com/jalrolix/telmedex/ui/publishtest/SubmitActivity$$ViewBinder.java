/*
 * Connects the annotated view fields of SubmitActivity to the views in its layout, and later
 * clears them. bind looks up each view by resource id through the finder, casts it to the field's
 * type and stores it on the target. It then gives the save button a debounced click listener that
 * forwards to clickSubmit. unbind nulls the thirteen fields that bind filled and leaves the
 * button's listener in place.
 */
package com.jalrolix.telmedex.ui.publishtest;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrolix.telmedex.teacher.R;

/**
 * The bound on T lets this binder write the package-visible fields of SubmitActivity, or of a
 * subclass, directly.
 */
public class SubmitActivity$$ViewBinder<T extends com.jalrolix.telmedex.ui.publishtest.SubmitActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when source has no view with this id, and the quoted text names the
    // field in that error. castView then checks that the view fits the field's declared type.
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    view = finder.findRequiredView(source, R.id.et_title, "field 'etTitle'");
    target.etTitle = finder.castView(view, R.id.et_title, "field 'etTitle'");
    view = finder.findRequiredView(source, R.id.tv_begin_time, "field 'tvBeginTime'");
    target.tvBeginTime = finder.castView(view, R.id.tv_begin_time, "field 'tvBeginTime'");
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime'");
    target.tvEndTime = finder.castView(view, R.id.tv_end_time, "field 'tvEndTime'");
    view = finder.findRequiredView(source, R.id.rc_className, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rc_className, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.ll_answerTime, "field 'llAnswerTime'");
    target.llAnswerTime = finder.castView(view, R.id.ll_answerTime, "field 'llAnswerTime'");
    view = finder.findRequiredView(source, R.id.et_answerTime, "field 'etAnswerTime'");
    target.etAnswerTime = finder.castView(view, R.id.et_answerTime, "field 'etAnswerTime'");
    view = finder.findRequiredView(source, R.id.layout_select_all, "field 'layoutSelectAll'");
    target.layoutSelectAll = finder.castView(view, R.id.layout_select_all, "field 'layoutSelectAll'");
    view = finder.findRequiredView(source, R.id.layout_select_choose, "field 'layoutSelectChoose'");
    target.layoutSelectChoose = finder.castView(view, R.id.layout_select_choose, "field 'layoutSelectChoose'");
    view = finder.findRequiredView(source, R.id.iv_all, "field 'imgSelectAll'");
    target.imgSelectAll = finder.castView(view, R.id.iv_all, "field 'imgSelectAll'");
    view = finder.findRequiredView(source, R.id.iv_choose, "field 'imgSelectChoose'");
    target.imgSelectChoose = finder.castView(view, R.id.iv_choose, "field 'imgSelectChoose'");
    view = finder.findRequiredView(source, R.id.switch1, "field 'switch1'");
    target.switch1 = finder.castView(view, R.id.switch1, "field 'switch1'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
    // The save button is looked up only to attach a listener. No field keeps it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_save, "method 'clickSubmit'");
    // The debouncing listener drops further clicks until the main thread has run again after the
    // first one. A quick double tap therefore reaches clickSubmit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSubmit(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // After this runs, each bound field is null, so code that reads one of them later gets null
    // instead of a view.
    target.tvCancel = null;
    target.etTitle = null;
    target.tvBeginTime = null;
    target.tvEndTime = null;
    target.recyclerView = null;
    target.llAnswerTime = null;
    target.etAnswerTime = null;
    target.layoutSelectAll = null;
    target.layoutSelectChoose = null;
    target.imgSelectAll = null;
    target.imgSelectChoose = null;
    target.switch1 = null;
    target.tvDesc = null;
  }
}
