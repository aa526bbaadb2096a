/*
 * Copies views from the resource-center layout into the activity's twelve widget fields, and
 * clears those fields again. bind looks up each id as a required view and casts it to the field's
 * type, while unbind sets the same twelve fields back to null.
 */
package com.jalrolix.telmedex.ui.centerresource.ipad.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class PadResourceCenterActivity$$ViewBinder<T extends PadResourceCenterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each of the four tabs gets three fields in a fixed pattern of container layout, icon and
   * label, so adding a tab means adding a triple here and its three nulls in unbind. The quoted
   * field names are used only in the messages the finder raises when an id is absent or has the
   * wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_jxsck, "field 'layoutJxsck'");
    target.layoutJxsck = finder.castView(view, R.id.layout_jxsck, "field 'layoutJxsck'");
    view = finder.findRequiredView(source, R.id.img_jxsck, "field 'imgJxsck'");
    target.imgJxsck = finder.castView(view, R.id.img_jxsck, "field 'imgJxsck'");
    view = finder.findRequiredView(source, R.id.txt_jxsck, "field 'txtJxsck'");
    target.txtJxsck = finder.castView(view, R.id.txt_jxsck, "field 'txtJxsck'");
    view = finder.findRequiredView(source, R.id.layout_sjjfk, "field 'layoutSjjfk'");
    target.layoutSjjfk = finder.castView(view, R.id.layout_sjjfk, "field 'layoutSjjfk'");
    view = finder.findRequiredView(source, R.id.img_sjjfk, "field 'imgSjjfk'");
    target.imgSjjfk = finder.castView(view, R.id.img_sjjfk, "field 'imgSjjfk'");
    view = finder.findRequiredView(source, R.id.txt_sjjfk, "field 'txtSjjfk'");
    target.txtSjjfk = finder.castView(view, R.id.txt_sjjfk, "field 'txtSjjfk'");
    view = finder.findRequiredView(source, R.id.layout_sptzy, "field 'layoutSptzy'");
    target.layoutSptzy = finder.castView(view, R.id.layout_sptzy, "field 'layoutSptzy'");
    view = finder.findRequiredView(source, R.id.img_sptzy, "field 'imgSptzy'");
    target.imgSptzy = finder.castView(view, R.id.img_sptzy, "field 'imgSptzy'");
    view = finder.findRequiredView(source, R.id.txt_sptzy, "field 'txtSptzy'");
    target.txtSptzy = finder.castView(view, R.id.txt_sptzy, "field 'txtSptzy'");
    view = finder.findRequiredView(source, R.id.layout_gjzy, "field 'layoutGjzy'");
    target.layoutGjzy = finder.castView(view, R.id.layout_gjzy, "field 'layoutGjzy'");
    view = finder.findRequiredView(source, R.id.img_gjzy, "field 'imgGjzy'");
    target.imgGjzy = finder.castView(view, R.id.img_gjzy, "field 'imgGjzy'");
    view = finder.findRequiredView(source, R.id.txt_gjzy, "field 'txtGjzy'");
    target.txtGjzy = finder.castView(view, R.id.txt_gjzy, "field 'txtGjzy'");
  }

  /**
   * Once this has run, the activity's widget fields are null and must not be touched by click
   * handlers or fragment switches.
   */
  @Override public void unbind(T target) {
    target.layoutJxsck = null;
    target.imgJxsck = null;
    target.txtJxsck = null;
    target.layoutSjjfk = null;
    target.imgSjjfk = null;
    target.txtSjjfk = null;
    target.layoutSptzy = null;
    target.imgSptzy = null;
    target.txtSptzy = null;
    target.layoutGjzy = null;
    target.imgGjzy = null;
    target.txtGjzy = null;
  }
}
