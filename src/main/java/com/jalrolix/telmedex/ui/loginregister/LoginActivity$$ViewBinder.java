/*
 * Connects LoginActivity's annotated fields to the views of its inflated layout for ButterKnife.
 * bind resolves each id against source through the finder, casts the view to the field's type and
 * stores it on the target. It then gives the register button a debouncing click listener that
 * forwards to clickTeacherRegister. unbind clears the same seven fields.
 */
package com.jalrolix.telmedex.ui.loginregister;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrolix.telmedex.teacher.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws if the id is absent from source, and the quoted text names the
        // field in that error. castView reports a wrong view type the same way.
        View view = (View) finder.findRequiredView(source, R.id.tv_forget_password, "field 'tvForgetPassword'");
        target.tvForgetPassword = (TextView) finder.castView(view, R.id.tv_forget_password, "field 'tvForgetPassword'");
        view = (View) finder.findRequiredView(source, com.velbelia.smarthomews.R.id.iv_down, "field 'ivDown'");
        target.ivDown = (ImageView) finder.castView(view, com.velbelia.smarthomews.R.id.iv_down, "field 'ivDown'");
        view = (View) finder.findRequiredView(source, R.id.rb_save, "field 'rbSave'");
        target.rbSave = (CheckBox) finder.castView(view, R.id.rb_save, "field 'rbSave'");
        view = (View) finder.findRequiredView(source, R.id.rl_account, "field 'rlAccount'");
        target.rlAccount = (RelativeLayout) finder.castView(view, R.id.rl_account, "field 'rlAccount'");
        view = (View) finder.findRequiredView(source, R.id.account, "field 'email'");
        target.email = (EditText) finder.castView(view, R.id.account, "field 'email'");
        view = (View) finder.findRequiredView(source, R.id.password, "field 'password'");
        target.password = (EditText) finder.castView(view, R.id.password, "field 'password'");
        view = (View) finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin'");
        target.btnLogin = (Button) finder.castView(view, R.id.btn_login, "field 'btnLogin'");
        // The register button is looked up only to attach a listener. No field holds it, so unbind
        // has nothing to clear for it.
        view = (View) finder.findRequiredView(source, R.id.btn_register, "method 'clickTeacherRegister'");
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap does not
        // open the register screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.clickTeacherRegister(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulling every bound field releases the views. The activity must not touch these fields
        // again until bind runs.
        target.tvForgetPassword = null;
        target.ivDown = null;
        target.rbSave = null;
        target.rlAccount = null;
        target.email = null;
        target.password = null;
        target.btnLogin = null;
    }
}
