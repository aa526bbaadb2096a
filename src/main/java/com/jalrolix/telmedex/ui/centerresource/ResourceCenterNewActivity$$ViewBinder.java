/*
 * Looks up the six views that ResourceCenterNewActivity marks with @Bind and stores them in its
 * fields when ButterKnife.bind runs from onCreate. unbind then clears those same fields again.
 * Each view is found by resource id, and the field name in the message string is what ButterKnife
 * reports when that view is missing.
 */
package com.jalrolix.telmedex.ui.centerresource;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldero.R;

/**
 * T is bounded by the activity so the binder can write its package-private view fields directly.
 */
public class ResourceCenterNewActivity$$ViewBinder<T extends com.jalrolix.telmedex.ui.centerresource.ResourceCenterNewActivity> implements ButterKnife.ViewBinder<T> { 
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails binding when the id is absent from the layout. castView then
        // casts the found view to the type of the field it is assigned to, which is TextView here
        // and Toolbar in the next pair.
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        // title and toolbar take ids from the com.veldero R class imported here, while the tab
        // views use the com.jalrolix.telmedex.teacher ids, matching the activity's annotations.
        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.ll_personal_resource, "field 'llPersonalResource'");
        target.llPersonalResource = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.ll_personal_resource, "field 'llPersonalResource'");
        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_personal_resource, "field 'tvPersonalResource'");
        target.tvPersonalResource = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_personal_resource, "field 'tvPersonalResource'");
        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_school_resource, "field 'tvSchoolResource'");
        target.tvSchoolResource = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_school_resource, "field 'tvSchoolResource'");
        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_province_resources, "field 'tvProvinceResources'");
        target.tvProvinceResources = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_province_resources, "field 'tvProvinceResources'");
    }

    /**
     * Drops the activity's references to exactly the six views that bind set.
     */
    @Override public void unbind(T target) {
        target.title = null;
        target.toolbar = null;
        target.llPersonalResource = null;
        target.tvPersonalResource = null;
        target.tvSchoolResource = null;
        target.tvProvinceResources = null;
    }
}
