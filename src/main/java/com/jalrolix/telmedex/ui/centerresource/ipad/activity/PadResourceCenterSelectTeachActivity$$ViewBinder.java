/*
 * Looks up four views in source as required views, casts each to its field's type and stores it in
 * the matching field of the target PadResourceCenterSelectTeachActivity. All four ids come from
 * the teacher resources. bind must run before the activity touches these fields. unbind clears the
 * same four fields.
 */
package com.jalrolix.telmedex.ui.centerresource.ipad.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

// Generated code from Butter Knife. Do not modify!
public class PadResourceCenterSelectTeachActivity$$ViewBinder<T extends com.jalrolix.telmedex.ui.centerresource.ipad.activity.PadResourceCenterSelectTeachActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_personal_resource, "field 'llPersonalResource'");
    target.llPersonalResource = finder.castView(view, R.id.ll_personal_resource, "field 'llPersonalResource'");
    view = finder.findRequiredView(source, R.id.tv_personal_resource, "field 'tvPersonalResource'");
    target.tvPersonalResource = finder.castView(view, R.id.tv_personal_resource, "field 'tvPersonalResource'");
    view = finder.findRequiredView(source, R.id.tv_school_resource, "field 'tvSchoolResource'");
    target.tvSchoolResource = finder.castView(view, R.id.tv_school_resource, "field 'tvSchoolResource'");
    view = finder.findRequiredView(source, R.id.tv_province_resources, "field 'tvProvinceResources'");
    target.tvProvinceResources = finder.castView(view, R.id.tv_province_resources, "field 'tvProvinceResources'");
  }

  /**
   * Sets the same four fields back to null, so the activity must not use them after this call.
   */
  @Override public void unbind(T target) {
    target.llPersonalResource = null;
    target.tvPersonalResource = null;
    target.tvSchoolResource = null;
    target.tvProvinceResources = null;
  }
}
