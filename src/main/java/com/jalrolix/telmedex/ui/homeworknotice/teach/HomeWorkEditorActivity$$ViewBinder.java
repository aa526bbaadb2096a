/*
 * Binds each view field of HomeWorkEditorActivity to its widget by resource id through
 * ButterKnife's Finder, and clears those fields again on unbind. Each field is looked up with
 * findRequiredView and then cast to the field's declared type with castView.
 */
package com.jalrolix.telmedex.ui.homeworknotice.teach;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class HomeWorkEditorActivity$$ViewBinder<T extends HomeWorkEditorActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the source, and the quoted field name is
    // used in that error message so a missing view can be traced to its field.
    view = finder.findRequiredView(source, R.id.phase_subject, "field 'phaseSubjectRecycler'");
    target.phaseSubjectRecycler = finder.castView(view, R.id.phase_subject, "field 'phaseSubjectRecycler'");
    view = finder.findRequiredView(source, R.id.et_title, "field 'etTitle'");
    target.etTitle = finder.castView(view, R.id.et_title, "field 'etTitle'");
    view = finder.findRequiredView(source, R.id.et_topic, "field 'etTopic'");
    target.etTopic = finder.castView(view, R.id.et_topic, "field 'etTopic'");
    view = finder.findRequiredView(source, R.id.rc_photo, "field 'rcPhoto'");
    target.rcPhoto = finder.castView(view, R.id.rc_photo, "field 'rcPhoto'");
    view = finder.findRequiredView(source, R.id.rc_className, "field 'rcClassName'");
    target.rcClassName = finder.castView(view, R.id.rc_className, "field 'rcClassName'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave'");
    target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
    view = finder.findRequiredView(source, R.id.tv_classStartTime, "field 'tvClassStartTime'");
    target.tvClassStartTime = finder.castView(view, R.id.tv_classStartTime, "field 'tvClassStartTime'");
    view = finder.findRequiredView(source, R.id.tv_classEndTime, "field 'tvClassEndTime'");
    target.tvClassEndTime = finder.castView(view, R.id.tv_classEndTime, "field 'tvClassEndTime'");
    view = finder.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle'");
    target.tvCancle = finder.castView(view, R.id.tv_cancle, "field 'tvCancle'");
    // Unlike the other views, tvTitle is looked up with an id from the com.telmedex.weibo R class,
    // so the layout must hold a view with that id.
    view = finder.findRequiredView(source, com.telmedex.weibo.R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, com.telmedex.weibo.R.id.tv_title, "field 'tvTitle'");
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind is nulled here, so the activity keeps no view references once it is
    // unbound.
    target.phaseSubjectRecycler = null;
    target.etTitle = null;
    target.etTopic = null;
    target.rcPhoto = null;
    target.rcClassName = null;
    target.btnSave = null;
    target.tvClassStartTime = null;
    target.tvClassEndTime = null;
    target.tvCancle = null;
    target.tvTitle = null;
  }
}
