/*
 * Binds the activity's view fields to views in the source layout, wires the operate row's click to
 * operateClick, and clears those fields again on unbind. bind looks up each id with
 * findRequiredView and casts it into the matching field. For rl_operate it also attaches a
 * DebouncingOnClickListener that forwards to the activity. unbind nulls the same fourteen fields,
 * so the activity keeps no view references once it is torn down. bind must run after the layout is
 * set, because ButterKnife fails on a missing required view rather than leaving the field null.
 */
package com.jalrolix.telmedex.ui.centerresource;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veldero.R;

public class BaseResourceDetailNewActivity$$ViewBinder<T extends BaseResourceDetailNewActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up and then cast, and the description string names the field, so a missing
   * or wrongly typed view produces an error that points at the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This id and the toolbar field use com.veldero.R, while the other views use the teacher
    // module's R, so both resource sets must carry the toolbar id.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.video_view, "field 'videoView'");
    target.videoView = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.video_view, "field 'videoView'");
    // rl_operate's view is fetched once and used for both the field and the click listener, which
    // is why its description names both the field and operateClick.
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.rl_operate, "field 'rlOperate' and method 'operateClick'");
    target.rlOperate = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.rl_operate, "field 'rlOperate'");
    // ButterKnife's debouncing listener drops repeated clicks that arrive in quick succession, so
    // a fast double tap reaches operateClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // The view handed to operateClick is the clicked rl_operate itself.
        target.operateClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.iv_operate, "field 'ivOperate'");
    target.ivOperate = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.iv_operate, "field 'ivOperate'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_operate_name, "field 'tvOperateName'");
    target.tvOperateName = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_operate_name, "field 'tvOperateName'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.img, "field 'img'");
    target.img = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.img, "field 'img'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_res_name, "field 'tvResName'");
    target.tvResName = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_res_name, "field 'tvResName'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_cls_name, "field 'tvClsName'");
    target.tvClsName = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_cls_name, "field 'tvClsName'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_sub_name, "field 'tvSubName'");
    target.tvSubName = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_sub_name, "field 'tvSubName'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_type_name, "field 'tvTypeName'");
    target.tvTypeName = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_type_name, "field 'tvTypeName'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_kind_name, "field 'tvKindName'");
    target.tvKindName = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_kind_name, "field 'tvKindName'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_s_level, "field 'tvSLevel'");
    target.tvSLevel = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_s_level, "field 'tvSLevel'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_book_name, "field 'tvBookName'");
    target.tvBookName = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_book_name, "field 'tvBookName'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_chapt_names, "field 'tvChaptNames'");
    target.tvChaptNames = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_chapt_names, "field 'tvChaptNames'");
  }

  /**
   * Clears exactly the fields that bind set; the listener attached to rl_operate is left on that
   * view, and only the references held by the activity are dropped.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.videoView = null;
    target.rlOperate = null;
    target.ivOperate = null;
    target.tvOperateName = null;
    target.img = null;
    target.tvResName = null;
    target.tvClsName = null;
    target.tvSubName = null;
    target.tvTypeName = null;
    target.tvKindName = null;
    target.tvSLevel = null;
    target.tvBookName = null;
    target.tvChaptNames = null;
  }
}
