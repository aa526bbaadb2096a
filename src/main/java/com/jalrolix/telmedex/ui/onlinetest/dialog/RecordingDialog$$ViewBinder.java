/*
 * Binds RecordingDialog's four option text views, two for recording audio and video and two for
 * playing them back, from a layout source, and nulls them again on unbind. ButterKnife.bind in
 * onCreateView drives bind, and ButterKnife.unbind in onDestroyView drives unbind.
 */
package com.jalrolix.telmedex.ui.onlinetest.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.jalrolix.telmedex.teacher.R;

public class RecordingDialog$$ViewBinder<T extends com.jalrolix.telmedex.ui.onlinetest.dialog.RecordingDialog> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // All four ids must be present, even when the dialog hides two of them, because
    // findRequiredView fails on any missing id.
    view = finder.findRequiredView(source, R.id.tv_recording_audio, "field 'tvRecordingAudio'");
    target.tvRecordingAudio = finder.castView(view, R.id.tv_recording_audio, "field 'tvRecordingAudio'");
    view = finder.findRequiredView(source, R.id.tv_recording_video, "field 'tvRecordingVideo'");
    target.tvRecordingVideo = finder.castView(view, R.id.tv_recording_video, "field 'tvRecordingVideo'");
    view = finder.findRequiredView(source, R.id.tv_play_audio, "field 'tvPlayAudio'");
    target.tvPlayAudio = finder.castView(view, R.id.tv_play_audio, "field 'tvPlayAudio'");
    view = finder.findRequiredView(source, R.id.tv_play_video, "field 'tvPlayVideo'");
    target.tvPlayVideo = finder.castView(view, R.id.tv_play_video, "field 'tvPlayVideo'");
  }

  @Override
  public void unbind(T target) {
    target.tvRecordingAudio = null;
    target.tvRecordingVideo = null;
    target.tvPlayAudio = null;
    target.tvPlayVideo = null;
  }
}
