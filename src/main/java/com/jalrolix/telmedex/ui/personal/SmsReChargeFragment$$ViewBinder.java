/*
 * Connects SmsReChargeFragment's annotated fields to views. bind finds each required view by id in
 * the source and casts it into the matching field. unbind sets the same five fields back to null,
 * so the fragment no longer holds the views after they are destroyed.
 */
package com.jalrolix.telmedex.ui.personal;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class SmsReChargeFragment$$ViewBinder<T extends SmsReChargeFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted field description goes into the error the finder raises when the id is
        // missing or the view has the wrong type.
        view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
        target.tvNum = finder.castView(view, R.id.tv_num, "field 'tvNum'");
        view = finder.findRequiredView(source, R.id.btn_charge, "field 'btnCharge'");
        target.btnCharge = finder.castView(view, R.id.btn_charge, "field 'btnCharge'");
        view = finder.findRequiredView(source, R.id.ll_not_recharge, "field 'llNotRecharge'");
        target.llNotRecharge = finder.castView(view, R.id.ll_not_recharge, "field 'llNotRecharge'");
        view = finder.findRequiredView(source, R.id.rv_sms_record, "field 'rvSmsRecord'");
        target.rvSmsRecord = finder.castView(view, R.id.rv_sms_record, "field 'rvSmsRecord'");
        view = finder.findRequiredView(source, R.id.ll_have_recharge, "field 'llHaveRecharge'");
        target.llHaveRecharge = finder.castView(view, R.id.ll_have_recharge, "field 'llHaveRecharge'");
    }

    /**
     * Reached through ButterKnife.unbind in the fragment's onDestroyView.
     */
    @Override
    public void unbind(T target) {
        target.tvNum = null;
        target.btnCharge = null;
        target.llNotRecharge = null;
        target.rvSmsRecord = null;
        target.llHaveRecharge = null;
    }
}
