/*
 * Copies four views from the inflated layout into MyIncomeActivity's fields when ButterKnife.bind
 * runs, and clears them again on unbind. Each id is looked up as a required view, so a layout
 * missing one fails at bind time with the quoted field name in the error.
 */
package com.jalrolix.telmedex.ui.personal;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.veldero.R;

/**
 * Binds MyIncomeActivity fields; the toolbar id comes from the com.veldero resources while the
 * other ids come from the teacher app resources.
 */
public class MyIncomeActivity$$ViewBinder<T extends MyIncomeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is followed by a cast against the same id, so a view of the wrong type is also
   * reported during bind rather than at first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.ll_publishing_income, "field 'llPublishingIncome'");
    target.llPublishingIncome = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.ll_publishing_income, "field 'llPublishingIncome'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.ll_settlement_record, "field 'llSettlementRecord'");
    target.llSettlementRecord = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.ll_settlement_record, "field 'llSettlementRecord'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.fl_container, "field 'flContainer'");
    target.flContainer = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.fl_container, "field 'flContainer'");
  }

  /**
   * Nulls exactly the fields bind set, so the activity stops referencing its views once onDestroy
   * calls ButterKnife.unbind.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.llPublishingIncome = null;
    target.llSettlementRecord = null;
    target.flContainer = null;
  }
}
