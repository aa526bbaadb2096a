/*
 * Connects MsgVerfyActivity's seven view fields to views found by id in the given source, and
 * clears them again. bind looks up each id with findRequiredView and casts it to the field's
 * declared type with castView; unbind sets the same seven fields back to null.
 */
package com.jalrolix.telmedex.ui.loginregister;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telmedex.weibo.R;

/**
 * Assigns target fields directly, so these fields in MsgVerfyActivity must stay visible within
 * this package and must not be private.
 */
public class MsgVerfyActivity$$ViewBinder<T extends com.jalrolix.telmedex.ui.loginregister.MsgVerfyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // tvTitle is looked up through com.telmedex.weibo.R, while the other six ids come from
    // com.jalrolix.telmedex.teacher.R, matching the @Bind annotations in the activity.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.et_phoneNumber, "field 'etPhoneNumber'");
    target.etPhoneNumber = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.et_phoneNumber, "field 'etPhoneNumber'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.et_verfy, "field 'etVerfy'");
    target.etVerfy = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.et_verfy, "field 'etVerfy'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_getverfy, "field 'tvGetverfy'");
    target.tvGetverfy = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_getverfy, "field 'tvGetverfy'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.btn_next, "field 'btnNext'");
    target.btnNext = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.btn_next, "field 'btnNext'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.activity_msg_verfy, "field 'activityMsgVerfy'");
    target.activityMsgVerfy = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.activity_msg_verfy, "field 'activityMsgVerfy'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.iv_finish, "field 'ivFinish'");
    target.ivFinish = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.iv_finish, "field 'ivFinish'");
  }

  /**
   * Nulls the same fields that bind set, in the same order.
   */
  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.etPhoneNumber = null;
    target.etVerfy = null;
    target.tvGetverfy = null;
    target.btnNext = null;
    target.activityMsgVerfy = null;
    target.ivFinish = null;
  }
}
