/*
 * Shows a title-less dialog with audio and video options, forwards the tapped one to a listener
 * supplied by the caller, then dismisses. Before the view is created, the caller sets the listener
 * with setOnItemClickListener and may call showVoiceAndVideo(true) to switch from the recording
 * pair to the playback pair. onCreateView reads both settings, onClick forwards the view and
 * dismisses, and onDestroyView releases the views.
 */
package com.jalrolix.telmedex.ui.onlinetest.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class RecordingDialog extends DialogFragment implements View.OnClickListener {

    @Bind(R.id.tv_recording_audio)
    TextView tvRecordingAudio;
    @Bind(R.id.tv_recording_video)
    TextView tvRecordingVideo;

    @Bind(R.id.tv_play_audio)
    TextView tvPlayAudio;
    @Bind(R.id.tv_play_video)
    TextView tvPlayVideo;

    /**
     * Set only through showVoiceAndVideo and read once in onCreateView, so changing it on a dialog
     * that is already showing has no effect until the view is rebuilt.
     */
    private boolean isTrue;

    private View.OnClickListener listener;

    public static RecordingDialog newInstance() {
        return new RecordingDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_recording, container, false);
        ButterKnife.bind(this, view);
        if (listener != null) {
            tvRecordingAudio.setOnClickListener(this);
            tvRecordingVideo.setOnClickListener(this);
            tvPlayAudio.setOnClickListener(this);
            tvPlayVideo.setOnClickListener(this);
        }

        // When the flag is false, visibility stays as the layout defines it. When it is true, the
        // recording options are removed from the layout and the playback options are shown.
        if (isTrue) {
            tvRecordingAudio.setVisibility(View.GONE);
            tvRecordingVideo.setVisibility(View.GONE);
            tvPlayAudio.setVisibility(View.VISIBLE);
            tvPlayVideo.setVisibility(View.VISIBLE);
        }
        return view;
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClick(v);
        }
        dismiss();
    }

    public void showVoiceAndVideo(boolean isTrue) {
        this.isTrue = isTrue;
    }
}
