/*
 * Wires the resource-center activity to its layout by assigning eleven view fields: the title and
 * toolbar, the search container, and the tab containers and labels. The search container also gets
 * a click listener that calls the activity's search(). unbind sets all eleven fields back to null.
 */
package com.jalrolix.telmedex.ui.resourcecenter;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veldero.R;

/**
 * Binds toolbar views from the com.veldero resources and the tab views from the teacher resources;
 * ids with the same name in the two R classes are not interchangeable.
 */
public class ResourceCenterActivity$$ViewBinder<T extends ResourceCenterActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, com.veldero.R.id.title, "field 'title'");
        target.title = (TextView) finder.castView(view, com.veldero.R.id.title, "field 'title'");
        view = finder.findRequiredView(source, com.veldero.R.id.toolbar, "field 'toolbar'");
        target.toolbar = (Toolbar) finder.castView(view, com.veldero.R.id.toolbar, "field 'toolbar'");
        // The description names both the field and the method because this view is also given a
        // click listener below.
        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.searchLL, "field 'searchLL' and method 'search'");
        target.searchLL = (LinearLayout) finder.castView(view, com.jalrolix.telmedex.teacher.R.id.searchLL, "field 'searchLL'");
        // ButterKnife's debouncing listener drops rapid repeat clicks, so one quick double tap
        // does not call search() twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.search();
            }
        });
        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.ll_personal_resource, "field 'llPersonalResource'");
        target.llPersonalResource = (LinearLayout) finder.castView(view, com.jalrolix.telmedex.teacher.R.id.ll_personal_resource, "field 'llPersonalResource'");
        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_personal_resource, "field 'tvPersonalResource'");
        target.tvPersonalResource = (TextView) finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_personal_resource, "field 'tvPersonalResource'");
        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.ll_school_resource, "field 'llSchoolResource'");
        target.llSchoolResource = (LinearLayout) finder.castView(view, com.jalrolix.telmedex.teacher.R.id.ll_school_resource, "field 'llSchoolResource'");
        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_school_resource, "field 'tvSchoolResource'");
        target.tvSchoolResource = (TextView) finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_school_resource, "field 'tvSchoolResource'");
        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.ll_learning, "field 'llLearning'");
        target.llLearning = (LinearLayout) finder.castView(view, com.jalrolix.telmedex.teacher.R.id.ll_learning, "field 'llLearning'");
        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_learning, "field 'tvLearning'");
        target.tvLearning = (TextView) finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_learning, "field 'tvLearning'");
        // The province and country tabs are bound only by their text labels; no container field is
        // assigned for them.
        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_province_resources, "field 'tvProvinceResources'");
        target.tvProvinceResources = (TextView) finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_province_resources, "field 'tvProvinceResources'");
        view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_country_resources, "field 'tvCountryResources'");
        target.tvCountryResources = (TextView) finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_country_resources, "field 'tvCountryResources'");
    }

    @Override
    public void unbind(T target) {
        target.title = null;
        target.toolbar = null;
        target.searchLL = null;
        target.llPersonalResource = null;
        target.tvPersonalResource = null;
        target.llSchoolResource = null;
        target.tvSchoolResource = null;
        target.llLearning = null;
        target.tvLearning = null;
        target.tvProvinceResources = null;
        target.tvCountryResources = null;
    }
}
