/*
 * Wires the views of BaseResourceDetailNewActivity's layout into its fields and connects the
 * operate area's click to the activity. ButterKnife finds this class by its name when the activity
 * calls ButterKnife.bind(this), and calls bind once the layout is set; ButterKnife.unbind(this)
 * later calls unbind. Each field is filled by a pair of calls: findRequiredView looks the id up in
 * the source, and castView casts the view to the field's type. Both calls use the quoted
 * description in the error raised when a view is missing or has the wrong type. Every lookup is
 * required, so a layout lacking any of these twenty ids fails at bind time instead of leaving a
 * null field.
 */
package com.jalrolix.telmedex.ui.centerresource.phone.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veldero.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class BaseResourceDetailNewActivity$$ViewBinder<T extends com.jalrolix.telmedex.ui.centerresource.phone.activity.BaseResourceDetailNewActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs after setContentView in the activity, so source is the activity whose window already
   * holds the inflated layout; the single local view is reused for each lookup in turn.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The toolbar id comes from a different R class than the rest, matching the activity's own
    // Bind annotation for this field; changing one without the other breaks the lookup.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.video_view, "field 'videoView'");
    target.videoView = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.video_view, "field 'videoView'");
    // The description names both the field and the click method, so a missing view reports both
    // bindings that depend on it.
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.rl_operate, "field 'rlOperate' and method 'operateClick'");
    target.rlOperate = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.rl_operate, "field 'rlOperate'");
    // The listener is attached to the found view, which is the same object stored in rlOperate.
    // DebouncingOnClickListener ignores clicks that arrive before the current one has been
    // processed, so a quick double tap on the operate area does not start a download or playback
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, passed straight to the activity's operateClick.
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
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.use_count, "field 'useCount'");
    target.useCount = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.use_count, "field 'useCount'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.jj_content, "field 'jjContent'");
    target.jjContent = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.jj_content, "field 'jjContent'");
    // The field name differs from the id: tvTime is bound to tv_time_names, which the activity
    // fills with the formatted creation time.
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_time_names, "field 'tvTime'");
    target.tvTime = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_time_names, "field 'tvTime'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_share, "field 'tvShare'");
    target.tvShare = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_share, "field 'tvShare'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_cb, "field 'tvCb'");
    target.tvCb = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_cb, "field 'tvCb'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.img_menu, "field 'imgMenu'");
    target.imgMenu = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.img_menu, "field 'imgMenu'");
  }

  /**
   * Only clears the fields, so the views can be collected once the activity is gone; the click
   * listener set in bind stays on its view, and nothing here touches the receiver or the player.
   */
  @Override
  public void unbind(T target) {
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
    target.imgMenu = null;
  }
}
