/*
 * Fills the eight view fields of MyIncomePadActivity from its layout and clears them on unbind.
 * Every id is a required view, so a missing one fails during bind with the quoted field name. Most
 * results are cast to the field's type, while the two divider lines are stored as plain View.
 */
package com.jalrolix.telmedex.ui.personal;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

/**
 * Binds MyIncomePadActivity fields; tv_action_title comes from the com.veldero resources, the rest
 * from the teacher app resources.
 */
public class MyIncomePadActivity$$ViewBinder<T extends MyIncomePadActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups are independent of one another, so their order here does not have to follow the field
   * declarations.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_publishing_income, "field 'llPublishingIncome'");
    target.llPublishingIncome = finder.castView(view, R.id.ll_publishing_income, "field 'llPublishingIncome'");
    view = finder.findRequiredView(source, R.id.ll_settlement_record, "field 'llSettlementRecord'");
    target.llSettlementRecord = finder.castView(view, R.id.ll_settlement_record, "field 'llSettlementRecord'");
    view = finder.findRequiredView(source, R.id.fl_container, "field 'flContainer'");
    target.flContainer = finder.castView(view, R.id.fl_container, "field 'flContainer'");
    view = finder.findRequiredView(source, com.veldero.R.id.tv_action_title, "field 'tv_action_title'");
    target.tv_action_title = finder.castView(view, com.veldero.R.id.tv_action_title, "field 'tv_action_title'");
    // view_line_1 and view_line_2 are declared as View, so the found view is assigned directly
    // with no type check.
    view = finder.findRequiredView(source, R.id.view_line_1, "field 'view_line_1'");
    target.view_line_1 = view;
    view = finder.findRequiredView(source, R.id.view_line_2, "field 'view_line_2'");
    target.view_line_2 = view;
    view = finder.findRequiredView(source, R.id.tv_publishing_income, "field 'tv_publishing_income'");
    target.tv_publishing_income = finder.castView(view, R.id.tv_publishing_income, "field 'tv_publishing_income'");
    view = finder.findRequiredView(source, R.id.tv_settlement_record, "field 'tv_settlement_record'");
    target.tv_settlement_record = finder.castView(view, R.id.tv_settlement_record, "field 'tv_settlement_record'");
  }

  /**
   * Nulls every field bind assigned, the dividers included, so no view stays referenced after
   * onDestroy unbinds.
   */
  @Override public void unbind(T target) {
    target.llPublishingIncome = null;
    target.llSettlementRecord = null;
    target.flContainer = null;
    target.tv_action_title = null;
    target.view_line_1 = null;
    target.view_line_2 = null;
    target.tv_publishing_income = null;
    target.tv_settlement_record = null;
  }
}
