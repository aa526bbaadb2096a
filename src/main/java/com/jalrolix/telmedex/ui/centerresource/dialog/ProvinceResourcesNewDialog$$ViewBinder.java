/*
 * Connects the views of a ProvinceResourcesNewDialog to its fields through ButterKnife. bind looks
 * up each view by id in the source and casts it into the matching field. It also gives the reset
 * and finish buttons debounced click listeners, and both listeners forward to myOnClick. unbind
 * clears the same five fields so the dialog stops holding the views.
 */
package com.jalrolix.telmedex.ui.centerresource.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrolix.telmedex.teacher.R;

public class ProvinceResourcesNewDialog$$ViewBinder<T extends ProvinceResourcesNewDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is absent, so every one
        // of these ids must exist in the inflated layout.
        view = finder.findRequiredView(source, R.id.phaseRecyclerView, "field 'phaseRecyclerView'");
        target.phaseRecyclerView = finder.castView(view, R.id.phaseRecyclerView, "field 'phaseRecyclerView'");
        view = finder.findRequiredView(source, R.id.subjectRecyclerView, "field 'subjectRecyclerView'");
        target.subjectRecyclerView = finder.castView(view, R.id.subjectRecyclerView, "field 'subjectRecyclerView'");
        view = finder.findRequiredView(source, R.id.gradeRecyclerView, "field 'gradeRecyclerView'");
        target.gradeRecyclerView = finder.castView(view, R.id.gradeRecyclerView, "field 'gradeRecyclerView'");
        view = finder.findRequiredView(source, R.id.btn_reset, "field 'btnReset' and method 'myOnClick'");
        target.btnReset = finder.castView(view, R.id.btn_reset, "field 'btnReset'");
        // DebouncingOnClickListener ignores a click that comes right after another, so a quick
        // double tap does not run myOnClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myOnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'myOnClick'");
        target.btnFinish = finder.castView(view, R.id.btn_finish, "field 'btnFinish'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myOnClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners stay attached to the views.
        target.phaseRecyclerView = null;
        target.subjectRecyclerView = null;
        target.gradeRecyclerView = null;
        target.btnReset = null;
        target.btnFinish = null;
    }
}
