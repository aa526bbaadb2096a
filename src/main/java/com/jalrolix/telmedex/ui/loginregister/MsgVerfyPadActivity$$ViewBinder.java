/*
 * Connects the views of the SMS-verification layout to the fields of MsgVerfyPadActivity and
 * releases them again. ButterKnife.bind(this) in that activity's onCreate reaches bind, which
 * looks up each id in source and stores the cast view on the target.
 */
package com.jalrolix.telmedex.ui.loginregister;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class MsgVerfyPadActivity$$ViewBinder<T extends MsgVerfyPadActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view here is required. findRequiredView fails with the quoted field description if the
   * id is absent from the layout, and castView fails the same way if the view is not the declared
   * field type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_phoneNumber, "field 'etPhoneNumber'");
    target.etPhoneNumber = finder.castView(view, R.id.et_phoneNumber, "field 'etPhoneNumber'");
    view = finder.findRequiredView(source, R.id.et_verfy, "field 'etVerfy'");
    target.etVerfy = finder.castView(view, R.id.et_verfy, "field 'etVerfy'");
    view = finder.findRequiredView(source, R.id.tv_getverfy, "field 'tvGetverfy'");
    target.tvGetverfy = finder.castView(view, R.id.tv_getverfy, "field 'tvGetverfy'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view = finder.findRequiredView(source, R.id.activity_msg_verfy, "field 'activityMsgVerfy'");
    target.activityMsgVerfy = finder.castView(view, R.id.activity_msg_verfy, "field 'activityMsgVerfy'");
    // The title id is taken from com.veldero.R, not from the teacher module's R imported above.
    view = finder.findRequiredView(source, com.veldero.R.id.tv_action_title, "field 'tv_action_title'");
    target.tv_action_title = finder.castView(view, com.veldero.R.id.tv_action_title, "field 'tv_action_title'");
  }

  /**
   * Clears every field set in bind, so the activity no longer holds the views.
   */
  @Override public void unbind(T target) {
    target.etPhoneNumber = null;
    target.etVerfy = null;
    target.tvGetverfy = null;
    target.btnNext = null;
    target.activityMsgVerfy = null;
    target.tv_action_title = null;
  }
}
