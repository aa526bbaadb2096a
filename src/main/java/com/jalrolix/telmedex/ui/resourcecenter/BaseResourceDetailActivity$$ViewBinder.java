/*
 * Connects the resource detail screen's view fields to the views in its inflated layout, and later
 * lets them go again. bind looks up each id in the given source, casts the view to the field's
 * declared type and stores it on the target. The operate row also gets a click handler that
 * forwards to operateClick. unbind clears the same seventeen fields, so both methods must stay in
 * step with each other and with the @Bind annotations on the activity.
 */
package com.jalrolix.telmedex.ui.resourcecenter;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veldero.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The type bound lets one binder serve the activity or any subclass of it, writing the activity's
 * package-private fields directly.
 */
public class BaseResourceDetailActivity$$ViewBinder<T extends BaseResourceDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup and each lookup overwrites it, so the click listener
    // below has to be attached before view is reassigned.
    View view;
    // The toolbar id comes from the com.veldero R class, as in the @Bind annotation, while every
    // other id comes from the teacher R class.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.video_view, "field 'videoView'");
    target.videoView = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.video_view, "field 'videoView'");
    // The description names both the field and the method because this one view feeds both of
    // them.
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.rl_operate, "field 'rlOperate' and method 'operateClick'");
    target.rlOperate = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.rl_operate, "field 'rlOperate'");
    // The debouncing listener ignores clicks that arrive before it re-arms, so a quick double tap
    // runs operateClick once; the view it passes on is rlOperate itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.operateClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.iv_operate, "field 'ivOperate'");
    target.ivOperate = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.iv_operate, "field 'ivOperate'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_operate_name, "field 'tvOperateName'");
    target.tvOperateName = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_operate_name, "field 'tvOperateName'");
    // This is the cover image that operateClick hides when inline playback starts.
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.img, "field 'img'");
    target.img = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.img, "field 'img'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.iv_res, "field 'ivRes'");
    target.ivRes = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.iv_res, "field 'ivRes'");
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
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_app_kind, "field 'tvAppKind'");
    target.tvAppKind = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_app_kind, "field 'tvAppKind'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_book_name, "field 'tvBookName'");
    target.tvBookName = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_book_name, "field 'tvBookName'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_chapt_names, "field 'tvChaptNames'");
    target.tvChaptNames = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_chapt_names, "field 'tvChaptNames'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.tv_kp_names, "field 'tvKpNames'");
    target.tvKpNames = finder.castView(view, com.jalrolix.telmedex.teacher.R.id.tv_kp_names, "field 'tvKpNames'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every field assigned in bind, dropping the target's references to the views; the click
    // listener set in bind is not removed here.
    target.toolbar = null;
    target.videoView = null;
    target.rlOperate = null;
    target.ivOperate = null;
    target.tvOperateName = null;
    target.img = null;
    target.ivRes = null;
    target.tvResName = null;
    target.tvClsName = null;
    target.tvSubName = null;
    target.tvTypeName = null;
    target.tvKindName = null;
    target.tvSLevel = null;
    target.tvAppKind = null;
    target.tvBookName = null;
    target.tvChaptNames = null;
    target.tvKpNames = null;
  }
}
