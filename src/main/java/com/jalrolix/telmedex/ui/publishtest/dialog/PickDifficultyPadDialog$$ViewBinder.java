/*
 * Connects the dialog's view fields to views in the inflated layout. bind looks up each id in
 * source, casts the view to the field's type and assigns it. unbind clears the same six fields so
 * the target stops holding those views.
 */
package com.jalrolix.telmedex.ui.publishtest.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class PickDifficultyPadDialog$$ViewBinder<T extends com.jalrolix.telmedex.ui.publishtest.dialog.PickDifficultyPadDialog> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given field description when the id is absent, so every
        // listed view must exist in the layout passed as source.
        view = finder.findRequiredView(source, R.id.rv_select1, "field 'rv_select1'");
        target.rv_select1 = finder.castView(view, R.id.rv_select1, "field 'rv_select1'");
        view = finder.findRequiredView(source, R.id.rv_select2, "field 'rv_select2'");
        target.rv_select2 = finder.castView(view, R.id.rv_select2, "field 'rv_select2'");
        view = finder.findRequiredView(source, R.id.btn_reset, "field 'btnReset'");
        target.btnReset = finder.castView(view, R.id.btn_reset, "field 'btnReset'");
        view = finder.findRequiredView(source, R.id.btn_finish, "field 'btnFinish'");
        target.btnFinish = finder.castView(view, R.id.btn_finish, "field 'btnFinish'");
        view = finder.findRequiredView(source, R.id.rv_select3, "field 'rv_select3'");
        target.rv_select3 = finder.castView(view, R.id.rv_select3, "field 'rv_select3'");
        view = finder.findRequiredView(source, R.id.ll_select3, "field 'll_select3'");
        target.ll_select3 = finder.castView(view, R.id.ll_select3, "field 'll_select3'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields that bind sets. A field added to bind stays referenced after
        // unbind unless it is also nulled here.
        target.rv_select1 = null;
        target.rv_select2 = null;
        target.btnReset = null;
        target.btnFinish = null;
        target.rv_select3 = null;
        target.ll_select3 = null;
    }
}
