/*
 * Binds the four view fields of a ContactStudentActivity and clears them again. bind looks up each
 * id in the source through the ButterKnife finder, casts the found view to the field's type and
 * assigns it to the target. unbind sets the same four fields to null, so after it the activity
 * must not touch these views until bind runs again.
 */
package com.jalrolix.telmedex.ui.contact.family;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.veldero.R;

/**
 * ContactStudentActivity 的 辅助类
 * 用来实现 bindView 的 辅助类
 */
public class ContactStudentActivity$$ViewBinder<T extends ContactStudentActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The toolbar id comes from com.veldero.R, matching the @Bind in the activity; the other
        // ids come from the teacher R.
        view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
        // findRequiredView fails with the quoted field name when the id is absent, and castView
        // fails the same way when the view has another type, so a layout change breaks here rather
        // than later.
        view = (View) finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.rc_contact_family, "field 'rcContactFamily'");
        target.rcContactFamily = (RecyclerView) finder.castView(view, com.jalrolix.telmedex.teacher.R.id.rc_contact_family, "field 'rcContactFamily'");
        view = (View) finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.swl_family_contact, "field 'swlFamilyContact'");
        target.swlFamilyContact = (SwipeRefreshLayout) finder.castView(view, com.jalrolix.telmedex.teacher.R.id.swl_family_contact, "field 'swlFamilyContact'");
        view = (View) finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.activity_contact_student, "field 'activityContactStudent'");
        target.activityContactStudent = (LinearLayout) finder.castView(view, com.jalrolix.telmedex.teacher.R.id.activity_contact_student, "field 'activityContactStudent'");
    }

    @Override
    public void unbind(T target) {
        // 将属性置为null
        target.toolbar = null;
        target.rcContactFamily = null;
        target.swlFamilyContact = null;
        target.activityContactStudent = null;
    }
}
