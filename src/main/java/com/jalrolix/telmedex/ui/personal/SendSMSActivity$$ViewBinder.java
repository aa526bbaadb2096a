/*
 * Binds SendSMSActivity's annotated view fields to views found by id when ButterKnife.bind runs,
 * and clears the fields again on unbind.
 */
package com.jalrolix.telmedex.ui.personal;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

/**
 * 发送短信界面绑定类
 */
public class SendSMSActivity$$ViewBinder<T extends SendSMSActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from the layout and names the field in the error;
   * castView then converts the view to the field's type. The local view is reused for each lookup.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle'");
    target.tvCancle = finder.castView(view, R.id.tv_cancle, "field 'tvCancle'");
    view = finder.findRequiredView(source, com.veldero.R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, com.veldero.R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    // The plain View field needs no cast, so it is assigned directly.
    target.view = view;
    view = finder.findRequiredView(source, R.id.tv, "field 'tv'");
    target.tv = finder.castView(view, R.id.tv, "field 'tv'");
    view = finder.findRequiredView(source, R.id.tv_phonenum, "field 'tvPhoneNum'");
    target.tvPhoneNum = finder.castView(view, R.id.tv_phonenum, "field 'tvPhoneNum'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.iv_send, "field 'ivSend'");
    target.ivSend = finder.castView(view, R.id.iv_send, "field 'ivSend'");
  }

  /**
   * Every bound field is set back to null so the views can be released; the fields must not be
   * used after this.
   */
  @Override public void unbind(T target) {
    target.tvCancle = null;
    target.toolbar = null;
    target.view = null;
    target.tv = null;
    target.tvPhoneNum = null;
    target.etContent = null;
    target.ivSend = null;
  }
}
