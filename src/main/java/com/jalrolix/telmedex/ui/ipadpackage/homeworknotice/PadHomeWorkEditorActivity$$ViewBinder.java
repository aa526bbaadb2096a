/*
 * Connects the homework editor activity's view fields to views in its layout, then lets them go
 * again. bind looks up nine required views by resource id through the Finder, casts each to its
 * field's type and stores it on the target. unbind sets the same nine fields back to null. The
 * activity calls ButterKnife.bind right after setContentView, so every bound field is filled
 * before setUpView or any request code reads it.
 */
package com.jalrolix.telmedex.ui.ipadpackage.homeworknotice;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class PadHomeWorkEditorActivity$$ViewBinder<T extends com.jalrolix.telmedex.ui.ipadpackage.homeworknotice.PadHomeWorkEditorActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
    view = finder.findRequiredView(source, R.id.reWrite, "field 'reWrite'");
    target.reWrite = finder.castView(view, R.id.reWrite, "field 'reWrite'");
  }

  @Override
  public void unbind(T target) {
    target.phaseSubjectRecycler = null;
    target.etTitle = null;
    target.etTopic = null;
    target.rcPhoto = null;
    target.rcClassName = null;
    target.btnSave = null;
    target.tvClassStartTime = null;
    target.tvClassEndTime = null;
    target.reWrite = null;
  }
}
