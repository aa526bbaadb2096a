/*
 * Implements the ButterKnife view binder for PadResourceCenterActivity. bind looks up each view by
 * id in the source, casts it and stores it in the matching package-visible field of the activity.
 * unbind clears the same eleven fields so the activity no longer holds the views.
 */
package com.jalrolix.telmedex.ui.centerresource.ipad;

import android.view.View;

import butterknife.ButterKnife;

import com.veldero.R;

/**
 * Binds the toolbar and title from com.veldero.R and the tab views from the app's own R. The ids in
 * the two packages must refer to the same views in the inflated layout.
 */
public class PadResourceCenterActivity$$ViewBinder<T extends PadResourceCenterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is not found in the source, so every one of these views
   * must exist in the inflated layout. The quoted description names the field in that error
   * message, and castView uses it if the view has the wrong type.
   */
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // A single scratch variable holds each looked-up view until it is cast and assigned to its
    // field.
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    // Each of the three tabs is bound as a group of layout, icon and label, in the same order as
    // the fields are declared in the activity.
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.layout_jxsck, "field 'layoutJxsck'");
    target.layoutJxsck = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.layout_jxsck, "field 'layoutJxsck'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.img_jxsck, "field 'imgJxsck'");
    target.imgJxsck = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.img_jxsck, "field 'imgJxsck'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.txt_jxsck, "field 'txtJxsck'");
    target.txtJxsck = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.txt_jxsck, "field 'txtJxsck'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.layout_sjjfk, "field 'layoutSjjfk'");
    target.layoutSjjfk = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.layout_sjjfk, "field 'layoutSjjfk'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.img_sjjfk, "field 'imgSjjfk'");
    target.imgSjjfk = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.img_sjjfk, "field 'imgSjjfk'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.txt_sjjfk, "field 'txtSjjfk'");
    target.txtSjjfk = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.txt_sjjfk, "field 'txtSjjfk'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.layout_sptzy, "field 'layoutSptzy'");
    target.layoutSptzy = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.layout_sptzy, "field 'layoutSptzy'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.img_sptzy, "field 'imgSptzy'");
    target.imgSptzy = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.img_sptzy, "field 'imgSptzy'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.txt_sptzy, "field 'txtSptzy'");
    target.txtSptzy = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.txt_sptzy, "field 'txtSptzy'");
  }

  /**
   * Sets to null exactly the fields that bind filled. After this call, any activity code that
   * touches these views sees null.
   */
  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.title = null;
    target.layoutJxsck = null;
    target.imgJxsck = null;
    target.txtJxsck = null;
    target.layoutSjjfk = null;
    target.imgSjjfk = null;
    target.txtSjjfk = null;
    target.layoutSptzy = null;
    target.imgSptzy = null;
    target.txtSptzy = null;
  }
}
