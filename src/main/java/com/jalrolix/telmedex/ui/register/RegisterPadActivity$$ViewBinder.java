/*
 * Wires the registration screen's views to its fields and click methods. bind looks up each id in
 * the source through the finder and casts the view into the matching field on the target. For
 * clickable ids it also installs a debouncing listener that forwards the click to a method on the
 * target. The description string passed with each lookup names the field or method and appears in
 * the failure message when the id is missing. unbind clears only the fields and leaves the
 * listeners on the views.
 */
package com.jalrolix.telmedex.ui.register;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrolix.telmedex.teacher.R;

/**
 * T is bounded by RegisterPadActivity, so the binder can assign that activity's package-private
 * fields and call its click methods directly.
 */
public class RegisterPadActivity$$ViewBinder<T extends com.jalrolix.telmedex.ui.register.RegisterPadActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent from the source, so
    // every id below must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.et_count, "field 'etCount'");
    target.etCount = finder.castView(view, R.id.et_count, "field 'etCount'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.et_confirm_password, "field 'etConfirmPassword'");
    target.etConfirmPassword = finder.castView(view, R.id.et_confirm_password, "field 'etConfirmPassword'");
    view = finder.findRequiredView(source, R.id.et_true_name, "field 'etTrueName'");
    target.etTrueName = finder.castView(view, R.id.et_true_name, "field 'etTrueName'");
    view = finder.findRequiredView(source, R.id.et_nick_name, "field 'etNickName'");
    target.etNickName = finder.castView(view, R.id.et_nick_name, "field 'etNickName'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
    target.tvSex = finder.castView(view, R.id.tv_sex, "field 'tvSex'");
    view = finder.findRequiredView(source, R.id.et_phone_number, "field 'etPhoneNumber'");
    target.etPhoneNumber = finder.castView(view, R.id.et_phone_number, "field 'etPhoneNumber'");
    view = finder.findRequiredView(source, R.id.et_sms, "field 'etSms'");
    target.etSms = finder.castView(view, R.id.et_sms, "field 'etSms'");
    view = finder.findRequiredView(source, R.id.tv_school_name, "field 'tvSchoolName'");
    target.tvSchoolName = finder.castView(view, R.id.tv_school_name, "field 'tvSchoolName'");
    // One lookup serves both the smsText field and its click listener, which is why the
    // description names both uses.
    view = finder.findRequiredView(source, R.id.smsText, "field 'smsText' and method 'sendSMS'");
    target.smsText = finder.castView(view, R.id.smsText, "field 'smsText'");
    // DebouncingOnClickListener ignores a click that arrives before the previous click has been
    // released on the next main-loop pass. This is a second guard in front of the smsFlag check in
    // sendSMS.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.sendSMS(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_clause, "field 'tvLicences' and method 'clause'");
    target.tvLicences = finder.castView(view, R.id.tv_clause, "field 'tvLicences'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.clause(p0);
      }
    });
    // This id comes from a different R class than the other ids, so the title view belongs to
    // another module's resources.
    view = finder.findRequiredView(source, com.veldero.R.id.tv_action_title, "field 'tv_action_title'");
    target.tv_action_title = finder.castView(view, com.veldero.R.id.tv_action_title, "field 'tv_action_title'");
    // btn_register and schoolLayout are looked up only to attach listeners. They have no target
    // field, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.btn_register, "method 'clickBtnRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.clickBtnRegister(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.schoolLayout, "method 'clickSchoolLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.clickSchoolLayout(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulls each bound field so the target no longer references the views. RegisterPadActivity
    // reaches this through ButterKnife.unbind in onDestroy.
    target.etCount = null;
    target.etPassword = null;
    target.etConfirmPassword = null;
    target.etTrueName = null;
    target.etNickName = null;
    target.tvSex = null;
    target.etPhoneNumber = null;
    target.etSms = null;
    target.tvSchoolName = null;
    target.smsText = null;
    target.tvLicences = null;
    target.tv_action_title = null;
  }
}
