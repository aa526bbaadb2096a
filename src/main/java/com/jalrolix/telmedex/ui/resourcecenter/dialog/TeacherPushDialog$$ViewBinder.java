/*
 * Connects the dialog's layout to the fields of TeacherPushDialog and sends its clicks to that
 * dialog. bind finds each of the eight ids in the source view through the Finder, casts the view
 * to the field's type and stores it. findRequiredView throws when an id is missing, so the layout
 * must contain all eight. btn_reset, btn_finish and rl_type each get a DebouncingOnClickListener
 * that forwards to myOnClick, where the view id picks the action. unbind clears the seven stored
 * fields.
 */
package com.jalrolix.telmedex.ui.resourcecenter.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrolix.telmedex.teacher.R;

public class TeacherPushDialog$$ViewBinder<T extends TeacherPushDialog> implements ButterKnife.ViewBinder<T> {
    /**
     * The Finder abstracts over the source object, so the same lookups work on whatever view tree
     * the dialog passes in; here it is the inflated root view.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.phaseRecyclerView, "field 'phaseRecyclerView'");
        target.phaseRecyclerView = finder.castView(view, R.id.phaseRecyclerView, "field 'phaseRecyclerView'");
        view = finder.findRequiredView(source, R.id.subjectRecyclerView, "field 'subjectRecyclerView'");
        target.subjectRecyclerView = finder.castView(view, R.id.subjectRecyclerView, "field 'subjectRecyclerView'");
        view = finder.findRequiredView(source, R.id.gradeRecyclerView, "field 'gradeRecyclerView'");
        target.gradeRecyclerView = finder.castView(view, R.id.gradeRecyclerView, "field 'gradeRecyclerView'");
        view = finder.findRequiredView(source, R.id.resKindRecyclerView, "field 'resKindRecyclerView'");
        target.resKindRecyclerView = finder.castView(view, R.id.resKindRecyclerView, "field 'resKindRecyclerView'");
        // The description names both the field and the handler method, so the error for a missing
        // view points at both uses of the id.
        view = finder.findRequiredView(source, R.id.btn_reset, "field 'btnReset' and method 'myOnClick'");
        target.btnReset = finder.castView(view, R.id.btn_reset, "field 'btnReset'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0) {
                        target.myOnClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'myOnClick'");
        target.btnFinish = finder.castView(view, R.id.btn_finish, "field 'btnFinish'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0) {
                        target.myOnClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_all_type, "field 'tvAllType'");
        target.tvAllType = finder.castView(view, R.id.tv_all_type, "field 'tvAllType'");
        // rl_type is never stored in a field; it is looked up only to attach the click listener.
        view = finder.findRequiredView(source, R.id.rl_type, "method 'myOnClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0) {
                        target.myOnClick(p0);
                    }
                });
    }

    /**
     * Only the fields are cleared, so the fragment stops referring to views it no longer shows;
     * the listeners stay on the views themselves.
     */
    @Override public void unbind(T target) {
        target.phaseRecyclerView = null;
        target.subjectRecyclerView = null;
        target.gradeRecyclerView = null;
        target.resKindRecyclerView = null;
        target.btnReset = null;
        target.btnFinish = null;
        target.tvAllType = null;
    }
}
