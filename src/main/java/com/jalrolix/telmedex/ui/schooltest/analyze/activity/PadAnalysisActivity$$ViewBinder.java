/*
 * Connects PadAnalysisActivity's view fields to its layout: bind looks up each of the seven views
 * by resource id with findRequiredView, casts it to the field's declared type with castView and
 * assigns it, and unbind sets the same seven fields back to null. The description string on each
 * lookup names the field, so a view that cannot be found or cast is reported against that field.
 */
package com.jalrolix.telmedex.ui.schooltest.analyze.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import io.github.kexanie.library.MathView;

public class PadAnalysisActivity$$ViewBinder<T extends PadAnalysisActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One View variable is reused for every lookup; each value is cast and stored before the next
    // findRequiredView overwrites it.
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
    view = finder.findRequiredView(source, R.id.txt_size, "field 'txtSize'");
    target.txtSize = finder.castView(view, R.id.txt_size, "field 'txtSize'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's references to its views; this list has to match the
    // fields set in bind, or a view added there stays referenced after unbind.
    target.videoRecyclerView = null;
    target.ivImg = null;
    target.ivPlayAudio = null;
    target.videoView = null;
    target.webWiewJiexi = null;
    target.llJiexi = null;
    target.txtSize = null;
  }
}
