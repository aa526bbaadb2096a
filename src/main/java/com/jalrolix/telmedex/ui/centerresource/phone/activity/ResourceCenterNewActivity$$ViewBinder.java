/*
 * Fills the activity's view fields from views looked up by id in the given source, and empties
 * them again. bind fetches each view with findRequiredView and converts it to the field's type
 * with castView, reusing one local for every lookup; unbind sets the same nine fields to null.
 */
package com.jalrolix.telmedex.ui.centerresource.phone.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldero.R;

/**
 * Binds the activity's view fields in declaration order. The title, toolbar and search icon use
 * ids from com.veldero.R, and the others from the teacher app's R.
 */
public class ResourceCenterNewActivity$$ViewBinder<T extends ResourceCenterNewActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted field name passed with each lookup is the label ButterKnife puts in its error when
   * a required id cannot be found, so binding stops at the first missing view and the fields after
   * it are left unassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView is generic, so the type it returns comes from the field it is assigned to, a
    // TextView for title and a Toolbar for toolbar.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.manage_img, "field 'manageImg'");
    target.manageImg = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.manage_img, "field 'manageImg'");
    view = finder.findRequiredView(source, R.id.serch_img, "field 'serchImg'");
    target.serchImg = finder.castView(view, R.id.serch_img, "field 'serchImg'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.ll_personal_resource, "field 'llPersonalResource'");
    target.llPersonalResource = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.ll_personal_resource, "field 'llPersonalResource'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_personal_resource, "field 'tvPersonalResource'");
    target.tvPersonalResource = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_personal_resource, "field 'tvPersonalResource'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_school_resource, "field 'tvSchoolResource'");
    target.tvSchoolResource = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_school_resource, "field 'tvSchoolResource'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_province_resources, "field 'tvProvinceResources'");
    target.tvProvinceResources = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_province_resources, "field 'tvProvinceResources'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_gj_resources, "field 'tvGJResources'");
    target.tvGJResources = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_gj_resources, "field 'tvGJResources'");
  }

  /**
   * Clears every field bind sets, in the same order, so code that still reads these views from the
   * activity afterwards gets null.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.toolbar = null;
    target.manageImg = null;
    target.serchImg = null;
    target.llPersonalResource = null;
    target.tvPersonalResource = null;
    target.tvSchoolResource = null;
    target.tvProvinceResources = null;
    target.tvGJResources = null;
  }
}
