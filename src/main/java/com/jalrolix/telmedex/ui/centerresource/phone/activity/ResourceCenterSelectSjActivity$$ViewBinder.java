/*
 * Connects the fields of ResourceCenterSelectSjActivity to views in its layout. bind looks up each
 * required view by id in the given source, casts it to the field's type and stores it on the
 * target, and unbind sets the same six fields back to null. The toolbar id comes from one resource
 * class and the tab ids from the other. bind must run after the layout is in place, and the fields
 * must not be read after unbind.
 */
package com.jalrolix.telmedex.ui.centerresource.phone.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldero.R;

public class ResourceCenterSelectSjActivity$$ViewBinder<T extends ResourceCenterSelectSjActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field if the id is absent from source, and
    // castView fails likewise on a view of another type, so binding stops at the first missing or
    // mismatched view.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.ll_personal_resource, "field 'llPersonalResource'");
    target.llPersonalResource = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.ll_personal_resource, "field 'llPersonalResource'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_personal_resource, "field 'tvPersonalResource'");
    target.tvPersonalResource = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_personal_resource, "field 'tvPersonalResource'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_school_resource, "field 'tvSchoolResource'");
    target.tvSchoolResource = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_school_resource, "field 'tvSchoolResource'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_province_resources, "field 'tvProvinceResources'");
    target.tvProvinceResources = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_province_resources, "field 'tvProvinceResources'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_time_resources, "field 'tvTimeResources'");
    target.tvTimeResources = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_time_resources, "field 'tvTimeResources'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.llPersonalResource = null;
    target.tvPersonalResource = null;
    target.tvSchoolResource = null;
    target.tvProvinceResources = null;
    target.tvTimeResources = null;
  }
}
