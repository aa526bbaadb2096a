/*
 * Connects BuySchoolbagRecoderActivity's @Bind fields to views. bind finds each required view by
 * id in source, casts it to the field's type and stores it on target, and unbind clears the same
 * three fields. ButterKnife.bind(this) in the activity reaches this binder, so the ids here and in
 * the annotations must change together.
 */
package com.jalrolix.telmedex.ui.personal;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.veldero.R;

public class BuySchoolbagRecoderActivity$$ViewBinder<T extends BuySchoolbagRecoderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView raises an error naming the quoted field when the id is absent from the
    // inflated layout, so a missing view fails at bind time rather than as a later null.
    View view;
    // The toolbar id is looked up in com.veldero.R, while the other ids use the teacher module's R;
    // the ids must match the ones in the @Bind annotations.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.rv_buy_record, "field 'rvBuyRecord'");
    target.rvBuyRecord = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.rv_buy_record, "field 'rvBuyRecord'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.activity_buy_schoolbag_recoder, "field 'activityBuySchoolbagRecoder'");
    target.activityBuySchoolbagRecoder = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.activity_buy_schoolbag_recoder, "field 'activityBuySchoolbagRecoder'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.rvBuyRecord = null;
    target.activityBuySchoolbagRecoder = null;
  }
}
