/*
 * Builds the player in onCreateView, prepares it asynchronously, and starts it from onPrepared,
 * which also sets the bar's maximum to the duration in milliseconds. The prepared flag gates every
 * control: taps, drags and the progress task do nothing until preparation succeeds, and playFailed
 * or onDestroyView clears it. progressTask reposts itself every 500 ms on the main handler while
 * playing; pause, completion and onDestroyView remove it. onDestroyView releases and nulls the
 * player, so a recreated view builds a new one.
 */
package com.jalrolix.telmedex.support.widget;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.telmedex.teacher.R;

import java.io.IOException;
import java.util.Locale;

/**
 * 播放音频对话框: plays the audio at the given path or URL as soon as it opens, with pause/resume,
 * a progress bar the user can drag, and the elapsed/total time. Closing the dialog stops it.
 */
public class PlayAudioDialogFragment extends DialogFragment {

    /**
     * Argument key under which newInstance stores the path; onCreateView reads it back.
     */
    private static final String KEY_PATH = "audio_path";

    /**
     * Main-looper handler, so progressTask runs on the UI thread and may touch the views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    /**
     * Guards every player call made from the UI, since seeking or querying a MediaPlayer that is
     * not prepared puts it into an error state.
     */
    private boolean prepared;
    private SeekBar sbProgress;
    private TextView tvTime;
    private Button btnPlay;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // Stops rescheduling itself once the player is gone or not prepared, so a late run
            // after teardown does nothing.
            if (mediaPlayer != null && prepared) {
                sbProgress.setProgress(mediaPlayer.getCurrentPosition());
                showTime(mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration());
                // A 500 ms period keeps the bar and the time text at most half a second behind the
                // audio.
                handler.postDelayed(this, 500);
            }
        }
    };

    public static PlayAudioDialogFragment newInstance(String path) {
        PlayAudioDialogFragment fragment = new PlayAudioDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_PATH, path);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Called before super.onCreate so the no-title style is in place well before the dialog is
        // created.
        setStyle(STYLE_NO_TITLE, 0);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_play_audio, container, false);
        sbProgress = (SeekBar) view.findViewById(R.id.sb_audio_progress);
        tvTime = (TextView) view.findViewById(R.id.tv_audio_time);
        btnPlay = (Button) view.findViewById(R.id.btn_audio_play);
        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlay();
            }
        });
        view.findViewById(R.id.btn_audio_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sbProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser skips the changes made by progressTask itself, which would otherwise
                // seek the player to where it already is every half second.
                if (fromUser && prepared) {
                    mediaPlayer.seekTo(progress);
                    showTime(progress, mediaPlayer.getDuration());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Playback starts while the view is being built; a missing argument bundle gives a null
        // path, which is passed on as is.
        startPlay(getArguments() == null ? null : getArguments().getString(KEY_PATH));
        return view;
    }

    private void startPlay(String path) {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                // Progress units are milliseconds, matching getCurrentPosition and seekTo.
                sbProgress.setMax(mp.getDuration());
                mp.start();
                btnPlay.setText("暂停");
                handler.post(progressTask);
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                btnPlay.setText("播放");
                // Fills the bar fully because the last progress tick may have landed up to 500 ms
                // before the end.
                sbProgress.setProgress(sbProgress.getMax());
                handler.removeCallbacks(progressTask);
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                playFailed();
                // Returning true marks the error handled, so MediaPlayer does not go on to call
                // the completion listener.
                return true;
            }
        });
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            playFailed();
        }
    }

    private void playFailed() {
        prepared = false;
        if (getActivity() != null) {
            Toast.makeText(getActivity(), "音频播放失败", Toast.LENGTH_SHORT).show();
        }
        // With prepared false the button stays disabled; no code here enables it again, so a
        // failed dialog must be reopened to retry.
        btnPlay.setEnabled(false);
    }

    private void togglePlay() {
        if (!prepared) {
            return;
        }
        // Resuming after completion starts again from the beginning, as MediaPlayer does when
        // start follows the playback-completed state.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            btnPlay.setText("播放");
            handler.removeCallbacks(progressTask);
        } else {
            mediaPlayer.start();
            btnPlay.setText("暂停");
            handler.post(progressTask);
        }
    }

    private void showTime(int position, int duration) {
        tvTime.setText(format(position) + "/" + format(duration));
    }

    private static String format(int millis) {
        // Negative times clamp to zero; for example 125000 ms gives 125 s, shown as 02:05.
        int seconds = Math.max(0, millis) / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public void onDestroyView() {
        // The task is removed first so no queued run touches the released player or the views
        // being destroyed.
        handler.removeCallbacks(progressTask);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        super.onDestroyView();
    }
}
