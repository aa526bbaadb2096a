/*
 * Copies the fragment's five view references out of an inflated layout into its package-visible
 * fields, and clears them again. bind looks up each id with findRequiredView, passing a
 * description that names the field if the id is missing, then castView converts the view to the
 * field's declared type; unbind nulls every field so the fragment holds no views after teardown.
 */
package com.jalrolix.telmedex.ui.personal;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class ThirdReChargeFragment$$ViewBinder<T extends ThirdReChargeFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv_coin_number, "field 'rvCoinNumber'");
        target.rvCoinNumber = finder.castView(view, R.id.rv_coin_number, "field 'rvCoinNumber'");
        view = finder.findRequiredView(source, R.id.rb_e_pay, "field 'rbEPay'");
        target.rbEPay = finder.castView(view, R.id.rb_e_pay, "field 'rbEPay'");
        view = finder.findRequiredView(source, R.id.rb_ali_pay, "field 'rbAliPay'");
        target.rbAliPay = finder.castView(view, R.id.rb_ali_pay, "field 'rbAliPay'");
        view = finder.findRequiredView(source, R.id.rb_wechat_pay, "field 'rbWechatPay'");
        target.rbWechatPay = finder.castView(view, R.id.rb_wechat_pay, "field 'rbWechatPay'");
        view = finder.findRequiredView(source, R.id.btn_recharge_now, "field 'btnRechargeNow'");
        target.btnRechargeNow = finder.castView(view, R.id.btn_recharge_now, "field 'btnRechargeNow'");
    }

    /**
     * Called through ButterKnife.unbind from the fragment's onDestroyView; after it, any access to
     * these fields before the next bind sees null.
     */
    @Override
    public void unbind(T target) {
        target.rvCoinNumber = null;
        target.rbEPay = null;
        target.rbAliPay = null;
        target.rbWechatPay = null;
        target.btnRechargeNow = null;
    }
}
