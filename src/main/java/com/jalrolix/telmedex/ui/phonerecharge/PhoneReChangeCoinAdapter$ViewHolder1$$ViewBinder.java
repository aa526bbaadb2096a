/*
 * Looks up the required R.id.btn_number view in a list item and stores it as the holder's
 * btnNumber, with a description naming that field if the id is missing; unbind sets it back to
 * null.
 */
package com.jalrolix.telmedex.ui.phonerecharge;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class PhoneReChangeCoinAdapter$ViewHolder1$$ViewBinder<T extends PhoneReChangeCoinAdapter.ViewHolder1> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.btn_number, "field 'btnNumber'");
        target.btnNumber = finder.castView(view, R.id.btn_number, "field 'btnNumber'");
    }

    @Override
    public void unbind(T target) {
        target.btnNumber = null;
    }
}
