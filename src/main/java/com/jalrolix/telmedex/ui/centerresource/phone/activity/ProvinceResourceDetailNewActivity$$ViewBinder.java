/*
 * Fills each view field of a ProvinceResourceDetailNewActivity with its view from the inflated
 * layout, and later clears those fields. bind looks up every ID with findRequiredView, casts the
 * result to the field's type and stores it straight on the target. The rl_operate view also gets a
 * click listener that forwards to operateClick. unbind sets the same fields back to null, so it
 * belongs after bind, and any field read after unbind gives null.
 */
package com.jalrolix.telmedex.ui.centerresource.phone.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrolix.telmedex.teacher.R;

/**
 * The bound T lets one binder serve the activity and its subclasses. It assigns package-visible
 * fields directly, so every field name used here must match the activity's declarations exactly.
 */
public class ProvinceResourceDetailNewActivity$$ViewBinder<T extends ProvinceResourceDetailNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when an ID is missing from the layout. The
    // description string names the field, and for rl_operate also the method, so that failure can
    // point at the right member.
    view = finder.findRequiredView(source, com.veldero.R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, com.veldero.R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.video_view, "field 'videoView'");
    target.videoView = finder.castView(view, R.id.video_view, "field 'videoView'");
    // This one view is both stored in a field and wired to a click handler, which is why its
    // description names both.
    view = finder.findRequiredView(source, R.id.rl_operate, "field 'rlOperate' and method 'operateClick'");
    target.rlOperate = finder.castView(view, R.id.rl_operate, "field 'rlOperate'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // several rapid taps lead to one operateClick call rather than several downloads or players.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.operateClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_operate, "field 'ivOperate'");
    target.ivOperate = finder.castView(view, R.id.iv_operate, "field 'ivOperate'");
    view = finder.findRequiredView(source, R.id.tv_operate_name, "field 'tvOperateName'");
    target.tvOperateName = finder.castView(view, R.id.tv_operate_name, "field 'tvOperateName'");
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.tv_res_name, "field 'tvResName'");
    target.tvResName = finder.castView(view, R.id.tv_res_name, "field 'tvResName'");
    view = finder.findRequiredView(source, R.id.tv_cls_name, "field 'tvClsName'");
    target.tvClsName = finder.castView(view, R.id.tv_cls_name, "field 'tvClsName'");
    view = finder.findRequiredView(source, R.id.tv_sub_name, "field 'tvSubName'");
    target.tvSubName = finder.castView(view, R.id.tv_sub_name, "field 'tvSubName'");
    view = finder.findRequiredView(source, R.id.tv_type_name, "field 'tvTypeName'");
    target.tvTypeName = finder.castView(view, R.id.tv_type_name, "field 'tvTypeName'");
    view = finder.findRequiredView(source, R.id.tv_kind_name, "field 'tvKindName'");
    target.tvKindName = finder.castView(view, R.id.tv_kind_name, "field 'tvKindName'");
    view = finder.findRequiredView(source, R.id.tv_s_level, "field 'tvSLevel'");
    target.tvSLevel = finder.castView(view, R.id.tv_s_level, "field 'tvSLevel'");
    view = finder.findRequiredView(source, R.id.tv_book_name, "field 'tvBookName'");
    target.tvBookName = finder.castView(view, R.id.tv_book_name, "field 'tvBookName'");
    view = finder.findRequiredView(source, R.id.tv_chapt_names, "field 'tvChaptNames'");
    target.tvChaptNames = finder.castView(view, R.id.tv_chapt_names, "field 'tvChaptNames'");
    view = finder.findRequiredView(source, R.id.use_count, "field 'useCount'");
    target.useCount = finder.castView(view, R.id.use_count, "field 'useCount'");
    view = finder.findRequiredView(source, R.id.jj_content, "field 'jjContent'");
    target.jjContent = finder.castView(view, R.id.jj_content, "field 'jjContent'");
    // The field tvTime is bound to the ID tv_time_names; because the two names differ, renaming
    // either one means changing it both here and in the activity.
    view = finder.findRequiredView(source, R.id.tv_time_names, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time_names, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_share, "field 'tvShare'");
    target.tvShare = finder.castView(view, R.id.tv_share, "field 'tvShare'");
    view = finder.findRequiredView(source, R.id.tv_cb, "field 'tvCb'");
    target.tvCb = finder.castView(view, R.id.tv_cb, "field 'tvCb'");
    view = finder.findRequiredView(source, R.id.ll_state, "field 'll_state'");
    target.ll_state = finder.castView(view, R.id.ll_state, "field 'll_state'");
    view = finder.findRequiredView(source, R.id.tv_resouce_state, "field 'tv_resouce_state'");
    target.tv_resouce_state = finder.castView(view, R.id.tv_resouce_state, "field 'tv_resouce_state'");
    view = finder.findRequiredView(source, R.id.tv_chapt, "field 'tv_chapt'");
    target.tv_chapt = finder.castView(view, R.id.tv_chapt, "field 'tv_chapt'");
    view = finder.findRequiredView(source, R.id.tv_knowledge, "field 'tv_knowledge'");
    target.tv_knowledge = finder.castView(view, R.id.tv_knowledge, "field 'tv_knowledge'");
  }

  @Override
  public void unbind(T target) {
    // Clears the same fields that bind set, in the same order. The click listener set on
    // rlOperate's view stays attached to that view.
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
    target.useCount = null;
    target.jjContent = null;
    target.tvTime = null;
    target.tvShare = null;
    target.tvCb = null;
    target.ll_state = null;
    target.tv_resouce_state = null;
    target.tv_chapt = null;
    target.tv_knowledge = null;
  }
}
