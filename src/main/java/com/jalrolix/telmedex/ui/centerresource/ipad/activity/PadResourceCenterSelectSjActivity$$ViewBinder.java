/*
 * Copies the filter screen's personal-resource layout and four tab labels into the activity's
 * fields, and unbind sets the same five fields to null. Only one of the four tab containers is
 * bound here; onClickItem tells the others apart by view id.
 */
package com.jalrolix.telmedex.ui.centerresource.ipad.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class PadResourceCenterSelectSjActivity$$ViewBinder<T extends PadResourceCenterSelectSjActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the layout lacks an id, findRequiredView fails with the quoted field name. Renaming an id
    // therefore means editing both this file and the matching @Bind annotation.
    view = finder.findRequiredView(source, R.id.ll_personal_resource, "field 'llPersonalResource'");
    target.llPersonalResource = finder.castView(view, R.id.ll_personal_resource, "field 'llPersonalResource'");
    view = finder.findRequiredView(source, R.id.tv_personal_resource, "field 'tvPersonalResource'");
    target.tvPersonalResource = finder.castView(view, R.id.tv_personal_resource, "field 'tvPersonalResource'");
    view = finder.findRequiredView(source, R.id.tv_school_resource, "field 'tvSchoolResource'");
    target.tvSchoolResource = finder.castView(view, R.id.tv_school_resource, "field 'tvSchoolResource'");
    view = finder.findRequiredView(source, R.id.tv_province_resources, "field 'tvProvinceResources'");
    target.tvProvinceResources = finder.castView(view, R.id.tv_province_resources, "field 'tvProvinceResources'");
    view = finder.findRequiredView(source, R.id.tv_time_resources, "field 'tvTimeResources'");
    target.tvTimeResources = finder.castView(view, R.id.tv_time_resources, "field 'tvTimeResources'");
  }

  @Override public void unbind(T target) {
    target.llPersonalResource = null;
    target.tvPersonalResource = null;
    target.tvSchoolResource = null;
    target.tvProvinceResources = null;
    target.tvTimeResources = null;
  }
}
