/*
 * Connects the login activity's fields to views found by id in the given source, and hooks the
 * register button to the activity's handler; unbind releases the field references afterwards. Each
 * lookup is required, so a layout missing any listed id makes bind fail rather than leave a field
 * null. The quoted label only names the member in that failure message.
 */
package com.jalrolix.telmedex.ui.loginregister;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrolix.telmedex.teacher.R;

public class IpadLoginActivity$$ViewBinder<T extends IpadLoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each pair first finds the view, then casts it to the declared type of the field. The id
        // and label are passed again so that a wrong type is reported against the same member.
        view = finder.findRequiredView(source, R.id.tv_forget_password, "field 'tvForgetPassword'");
        target.tvForgetPassword = finder.castView(view, R.id.tv_forget_password, "field 'tvForgetPassword'");
        view = finder.findRequiredView(source, R.id.iv_down, "field 'ivDown'");
        target.ivDown = finder.castView(view, R.id.iv_down, "field 'ivDown'");
        view = finder.findRequiredView(source, R.id.rb_save, "field 'rbSave'");
        target.rbSave = finder.castView(view, R.id.rb_save, "field 'rbSave'");
        view = finder.findRequiredView(source, R.id.rl_account, "field 'rlAccount'");
        target.rlAccount = finder.castView(view, R.id.rl_account, "field 'rlAccount'");
        view = finder.findRequiredView(source, R.id.account, "field 'email'");
        target.email = finder.castView(view, R.id.account, "field 'email'");
        view = finder.findRequiredView(source, R.id.password, "field 'password'");
        target.password = finder.castView(view, R.id.password, "field 'password'");
        view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin'");
        target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
        view = finder.findRequiredView(source, R.id.iv_save, "field 'iv_save'");
        target.iv_save = finder.castView(view, R.id.iv_save, "field 'iv_save'");
        view = finder.findRequiredView(source, R.id.tv_action_title, "field 'tv_action_title'");
        target.tv_action_title = finder.castView(view, R.id.tv_action_title, "field 'tv_action_title'");
        view = finder.findRequiredView(source, R.id.iv_left_return, "field 'iv_left_return'");
        target.iv_left_return = finder.castView(view, R.id.iv_left_return, "field 'iv_left_return'");
        // The register button gets no field, only a listener, so unbind has nothing to clear for
        // it and the listener stays on the view.
        view = finder.findRequiredView(source, R.id.btn_register, "method 'clickTeacherRegister'");
        // The debouncing listener ignores further clicks until the main thread's next pass, so a
        // double tap opens the registration screen only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickTeacherRegister(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the ten bound fields are nulled here, in the same set that bind assigned.
        target.tvForgetPassword = null;
        target.ivDown = null;
        target.rbSave = null;
        target.rlAccount = null;
        target.email = null;
        target.password = null;
        target.btnLogin = null;
        target.iv_save = null;
        target.tv_action_title = null;
        target.iv_left_return = null;
    }
}
