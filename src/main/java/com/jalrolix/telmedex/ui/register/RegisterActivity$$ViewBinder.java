/*
 * Connects RegisterActivity's view fields and click handlers to an inflated layout, and
 * disconnects the fields again. bind looks up each view in source through the Finder, casts it to
 * the field's type and assigns it to the target. For six views it also installs a debouncing click
 * listener that passes the clicked view to the matching activity method. unbind nulls the fifteen
 * view fields but leaves the listeners on the views. Every lookup is required, so bind can only
 * succeed once source already holds all of these views.
 */
package com.jalrolix.telmedex.ui.register;

import android.view.View;

import butterknife.ButterKnife;

import com.veldero.R;

// Generated code from Butter Knife. Do not modify!
public class RegisterActivity$$ViewBinder<T extends com.jalrolix.telmedex.ui.register.RegisterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Reuses the single local view for every lookup. The quoted description is what the Finder
   * reports if a view is absent or has the wrong type, so it names the field and, where present,
   * the method being bound.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The toolbar id comes from com.veldero.R while every other id comes from the teacher R class;
    // both must resolve inside the same source.
    view = finder.<android.support.v7.widget.Toolbar>findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    // castView turns the generic View into the field's declared type, so a layout change to a
    // different widget class surfaces here rather than later in the activity.
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.<android.widget.EditText>findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.et_count, "field 'etCount'");
    target.etCount = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.et_count, "field 'etCount'");
    view = finder.<android.widget.EditText>findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.et_password, "field 'etPassword'");
    view = finder.<android.widget.EditText>findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.et_confirm_password, "field 'etConfirmPassword'");
    target.etConfirmPassword = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.et_confirm_password, "field 'etConfirmPassword'");
    view = finder.<android.widget.EditText>findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.et_true_name, "field 'etTrueName'");
    target.etTrueName = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.et_true_name, "field 'etTrueName'");
    view = finder.<android.widget.EditText>findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.et_nick_name, "field 'etNickName'");
    target.etNickName = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.et_nick_name, "field 'etNickName'");
    view = finder.<android.widget.TextView>findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_sex, "field 'tvSex'");
    target.tvSex = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_sex, "field 'tvSex'");
    view = finder.<android.widget.EditText>findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.et_phone_number, "field 'etPhoneNumber'");
    target.etPhoneNumber = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.et_phone_number, "field 'etPhoneNumber'");
    view = finder.<android.widget.EditText>findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.et_sms, "field 'etSms'");
    target.etSms = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.et_sms, "field 'etSms'");
    view = finder.<android.widget.TextView>findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_school_name, "field 'tvSchoolName'");
    target.tvSchoolName = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_school_name, "field 'tvSchoolName'");
    view = finder.<android.widget.TextView>findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_phase_name, "field 'tvPhaseName'");
    target.tvPhaseName = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_phase_name, "field 'tvPhaseName'");
    view = finder.<android.widget.TextView>findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_subject_name, "field 'tvSubjectName'");
    target.tvSubjectName = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_subject_name, "field 'tvSubjectName'");
    view = finder.<android.widget.CheckBox>findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.cb_read, "field 'cbRead'");
    target.cbRead = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.cb_read, "field 'cbRead'");
    // smsText is both a field and a click target; the description names both, so a missing view is
    // reported against both uses.
    view = finder.<android.widget.TextView>findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.smsText, "field 'smsText' and method 'sendSMS'");
    target.smsText = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.smsText, "field 'smsText'");
    // The debouncing listener drops a click that arrives while an earlier debounced click is still
    // pending, which keeps a double tap from starting two SMS requests.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.sendSMS(p0);
      }
    });
    // The tv_clause view is stored in the field tvLicences and also routes clicks to clause.
    view = finder.<android.widget.TextView>findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_clause, "field 'tvLicences' and method 'clause'");
    target.tvLicences = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_clause, "field 'tvLicences'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.clause(p0);
      }
    });
    // The register button has no field on the activity; it is looked up untyped only so that a
    // click listener can be attached.
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.btn_register, "method 'clickBtnRegister'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.clickBtnRegister(p0);
      }
    });
    // The three selection rows are likewise bound only for clicks, each forwarding to its own
    // handler on the activity.
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.schoolLayout, "method 'clickSchoolLayout'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.clickSchoolLayout(p0);
      }
    });
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.phaseLayout, "method 'clickPhaseLayout'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.clickPhaseLayout(p0);
      }
    });
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.subjectLayout, "method 'clickSubjectLayout'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.clickSubjectLayout(p0);
      }
    });
  }

  /**
   * Clears every field assigned in bind so the activity stops referencing its views; click
   * listeners installed in bind are not removed here.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.etCount = null;
    target.etPassword = null;
    target.etConfirmPassword = null;
    target.etTrueName = null;
    target.etNickName = null;
    target.tvSex = null;
    target.etPhoneNumber = null;
    target.etSms = null;
    target.tvSchoolName = null;
    target.tvPhaseName = null;
    target.tvSubjectName = null;
    target.cbRead = null;
    target.smsText = null;
    target.tvLicences = null;
  }
}
