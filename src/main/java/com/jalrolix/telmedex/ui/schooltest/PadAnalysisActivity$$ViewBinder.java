/*
 * Connects the six view fields of a PadAnalysisActivity to its layout and later clears them. bind
 * looks up each view by resource id and casts it to the field's type; unbind sets all six fields
 * back to null.
 */
package com.jalrolix.telmedex.ui.schooltest;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import io.github.kexanie.library.MathView;

public class PadAnalysisActivity$$ViewBinder<T extends com.jalrolix.telmedex.ui.schooltest.PadAnalysisActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails at once if the layout lacks an id, and the quoted field name is the
   * description ButterKnife puts in that error, so the layout must contain all six ids.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.videoRecyclerView, "field 'videoRecyclerView'");
    target.videoRecyclerView = finder.castView(view, R.id.videoRecyclerView, "field 'videoRecyclerView'");
    view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
    target.ivImg = finder.castView(view, R.id.iv_img, "field 'ivImg'");
    view = finder.findRequiredView(source, R.id.iv_play_audio, "field 'ivPlayAudio'");
    target.ivPlayAudio = finder.castView(view, R.id.iv_play_audio, "field 'ivPlayAudio'");
    view = finder.findRequiredView(source, R.id.video_view, "field 'videoView'");
    target.videoView = finder.castView(view, R.id.video_view, "field 'videoView'");
    view = finder.findRequiredView(source, R.id.web_view_jiexi, "field 'webWiewJiexi'");
    target.webWiewJiexi = finder.castView(view, R.id.web_view_jiexi, "field 'webWiewJiexi'");
    view = finder.findRequiredView(source, R.id.ll_jiexi, "field 'llJiexi'");
    target.llJiexi = finder.castView(view, R.id.ll_jiexi, "field 'llJiexi'");
  }

  /**
   * Reached through ButterKnife.unbind at the end of the activity's onDestroy, after which the
   * activity holds no view references.
   */
  @Override
  public void unbind(T target) {
    target.videoRecyclerView = null;
    target.ivImg = null;
    target.ivPlayAudio = null;
    target.videoView = null;
    target.webWiewJiexi = null;
    target.llJiexi = null;
  }
}
