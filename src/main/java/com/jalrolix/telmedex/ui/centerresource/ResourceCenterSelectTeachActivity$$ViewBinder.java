/*
 * Connects the three-tab activity's toolbar, personal-tab container and three tab labels to their
 * views when ButterKnife binds it, and nulls those fields on unbind. findRequiredView throws if
 * any of these ids is missing from the layout, and each view is cast to its field's type.
 */
package com.jalrolix.telmedex.ui.centerresource;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldero.R;

public class ResourceCenterSelectTeachActivity$$ViewBinder<T extends ResourceCenterSelectTeachActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The toolbar id comes from com.veldero.R and the tab ids come from the teacher module's R
    // class, matching the activity's @Bind annotations.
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
  }

  @Override
  public void unbind(T target) {
    // Clearing every reference means the activity no longer holds its views once unbound.
    target.toolbar = null;
    target.llPersonalResource = null;
    target.tvPersonalResource = null;
    target.tvSchoolResource = null;
    target.tvProvinceResources = null;
  }
}
