/*
 * Wires the recharge fragment's views. bind finds each required view by id in the source, casts it
 * into the matching field on the target, and attaches debounced click listeners. Both payment
 * radio buttons call btnClick with the clicked view, while the recharge button calls clickPay with
 * no argument. unbind clears the seven view fields but leaves the listeners on the views.
 */
package com.jalrolix.telmedex.ui.phonerecharge;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrolix.telmedex.teacher.R;

public class PhoneReChangeFragment$$ViewBinder<T extends PhoneReChangeFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required, so a layout missing any of these ids fails here instead of
        // leaving a null field, and the quoted text names the field and method in that error.
        view = (View) finder.findRequiredView(source, R.id.rv_coin_number, "field 'rvCoinNumber'");
        target.rvCoinNumber = (RecyclerView) finder.castView(view, R.id.rv_coin_number, "field 'rvCoinNumber'");
        view = (View) finder.findRequiredView(source, R.id.editText, "field 'editText'");
        target.editText = (EditText) finder.castView(view, R.id.editText, "field 'editText'");
        view = (View) finder.findRequiredView(source, R.id.tvTrueName, "field 'tvTrueName'");
        target.tvTrueName = (TextView) finder.castView(view, R.id.tvTrueName, "field 'tvTrueName'");
        view = (View) finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'");
        target.tvNickname = (TextView) finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
        view = (View) finder.findRequiredView(source, R.id.rb_ali_pay, "field 'rbAliPay' and method 'btnClick'");
        target.rbAliPay = (RadioButton) finder.castView(view, R.id.rb_ali_pay, "field 'rbAliPay'");
        // Both radio buttons get this same listener, and btnClick tells them apart only by the
        // view id, so passing v through is what lets it set the payment type.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rb_wechat_pay, "field 'rbWechatPay' and method 'btnClick'");
        target.rbWechatPay = (RadioButton) finder.castView(view, R.id.rb_wechat_pay, "field 'rbWechatPay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_recharge_now, "field 'btnRechargeNow' and method 'clickPay'");
        target.btnRechargeNow = (Button) finder.castView(view, R.id.btn_recharge_now, "field 'btnRechargeNow'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickPay();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are dropped; the anonymous listeners set in bind still capture
        // the target.
        target.rvCoinNumber = null;
        target.editText = null;
        target.tvTrueName = null;
        target.tvNickname = null;
        target.rbAliPay = null;
        target.rbWechatPay = null;
        target.btnRechargeNow = null;
    }
}
