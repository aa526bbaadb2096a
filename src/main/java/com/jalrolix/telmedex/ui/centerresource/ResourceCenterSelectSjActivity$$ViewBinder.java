/*
 * Connects the selection activity's toolbar, its personal-tab container and four tab labels to
 * views in its layout when ButterKnife binds it, and clears those references on unbind. Each field
 * is found with findRequiredView, which throws when the id is absent, and is then cast to the
 * field's type. The string passed with each lookup names that field in the error message.
 */
package com.jalrolix.telmedex.ui.centerresource;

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
    // Lookups run in field order, so a missing view stops binding at that field and no later field
    // is assigned.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // The tab ids come from the teacher module's resources while the toolbar id comes from
    // com.veldero.R, matching the @Bind annotations in the activity.
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.ll_personal_resource, "field 'llPersonalResource'");
    // Only the personal tab's container is bound as a field; the activity uses it to trigger the
    // first tab selection at startup.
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

  /**
   * Nulls every bound field so the activity stops referencing its views after unbinding; any later
   * access to these fields sees null.
   */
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
