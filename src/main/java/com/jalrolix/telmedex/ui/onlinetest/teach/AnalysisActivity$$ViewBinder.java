/*
 * Fills the seven view fields of AnalysisActivity from the inflated layout and clears them again.
 * bind looks up each id in the source, casts the result to the field's declared type and assigns
 * it. unbind sets the same seven fields back to null, so the activity keeps no views after
 * ButterKnife.unbind runs in its onDestroy.
 */
package com.jalrolix.telmedex.ui.onlinetest.teach;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.veldero.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import io.github.kexanie.library.MathView;

/**
 * Binds each annotated field to its view; toolbar ids come from com.veldero.R, the others from the
 * teacher app's R.
 */
public class AnalysisActivity$$ViewBinder<T extends AnalysisActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every field follows the same two steps with the same id and the same "field '...'" label;
   * ButterKnife uses that label in the error it raises when a view is missing or has the wrong
   * type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is needed only until it is cast and
    // stored in the target.
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.videoRecyclerView, "field 'videoRecyclerView'");
    target.videoRecyclerView = (RecyclerView) finder.castView(view, com.jalrolix.telmedex.teacher.R.id.videoRecyclerView, "field 'videoRecyclerView'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.iv_img, "field 'ivImg'");
    target.ivImg = (ImageView) finder.castView(view, com.jalrolix.telmedex.teacher.R.id.iv_img, "field 'ivImg'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.iv_play_audio, "field 'ivPlayAudio'");
    target.ivPlayAudio = (ImageView) finder.castView(view, com.jalrolix.telmedex.teacher.R.id.iv_play_audio, "field 'ivPlayAudio'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.video_view, "field 'videoView'");
    target.videoView = (StandardGSYVideoPlayer) finder.castView(view, com.jalrolix.telmedex.teacher.R.id.video_view, "field 'videoView'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.web_view_jiexi, "field 'webWiewJiexi'");
    target.webWiewJiexi = (MathView) finder.castView(view, com.jalrolix.telmedex.teacher.R.id.web_view_jiexi, "field 'webWiewJiexi'");
    view = finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.ll_jiexi, "field 'llJiexi'");
    target.llJiexi = (LinearLayout) finder.castView(view, com.jalrolix.telmedex.teacher.R.id.ll_jiexi, "field 'llJiexi'");
  }

  /**
   * Clears exactly the fields that bind set, so adding a bound field means adding a line both here
   * and in bind.
   */
  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.videoRecyclerView = null;
    target.ivImg = null;
    target.ivPlayAudio = null;
    target.videoView = null;
    target.webWiewJiexi = null;
    target.llJiexi = null;
  }
}
