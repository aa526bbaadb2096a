/*
 * Wires the preview screen's views into its fields. bind looks up each required view by id in
 * source, casts it to the field's type and stores it on target. unbind clears the same six fields.
 * Only rl_operate also gets a click handler, which forwards taps to target.operateClick.
 */
package com.jalrolix.telmedex.ui.flippedclassroom;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrolix.telmedex.teacher.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class PadCurriculumPreviewActivity$$ViewBinder<T extends PadCurriculumPreviewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when an id is missing from the inflated
    // layout, so both of the activity's layouts must contain all six ids.
    view = finder.findRequiredView(source, R.id.iv_operate, "field 'ivOperate'");
    target.ivOperate = finder.castView(view, R.id.iv_operate, "field 'ivOperate'");
    view = finder.findRequiredView(source, R.id.tv_operate_name, "field 'tvOperateName'");
    target.tvOperateName = finder.castView(view, R.id.tv_operate_name, "field 'tvOperateName'");
    view = finder.findRequiredView(source, R.id.rl_operate, "field 'rlOperate' and method 'operateClick'");
    target.rlOperate = finder.castView(view, R.id.rl_operate, "field 'rlOperate'");
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // so one tap starts one download or one playback.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.operateClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.fl_preView, "field 'fl_preView'");
    target.fl_preView = finder.castView(view, R.id.fl_preView, "field 'fl_preView'");
    view = finder.findRequiredView(source, R.id.video_view, "field 'videoView'");
    target.videoView = finder.castView(view, R.id.video_view, "field 'videoView'");
  }

  @Override public void unbind(T target) {
    target.ivOperate = null;
    target.tvOperateName = null;
    target.rlOperate = null;
    target.img = null;
    target.fl_preView = null;
    target.videoView = null;
  }
}
