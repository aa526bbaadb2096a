/*
 * Builds a horizontal control bar in code and drives it from the MediaPlayerControl given to
 * setMediaPlayer. While the bar is shown, a runnable on the handler refreshes the seek bar and the
 * times once a second, and hide removes it. The seek bar runs from 0 to 1000, each step a
 * thousandth of the duration. Dragging stops the refresh until the thumb is released; the player
 * then seeks and the core gets the position as a percentage. The bar starts hidden, with the play
 * label.
 */
package com.elmelix.hypermedia.core;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Formatter;
import java.util.Locale;

/**
 * The bar under a video: play/pause, the time played, a seek bar, the length and full screen.
 * Pausing, playing and seeking are also told to the core for the current video
 * (VideoManager.mVideoId). isButton() is true while the user has paused the video.
 */
public class VideoControllerView extends LinearLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    public interface OnFullScreenListener {
        void onFullScreen();
    }

    /**
     * Seek bar range; progress p stands for duration * p / 1000 milliseconds.
     */
    private static final int SEEK_MAX = 1000;

    private MediaController.MediaPlayerControl mPlayer;
    private OnFullScreenListener mFullScreenListener;
    private Button mPauseButton;
    private Button mFullScreenButton;
    private SeekBar mProgress;
    private TextView mCurrentTime;
    private TextView mEndTime;
    /**
     * Set true when the pause button pauses the video and false when it resumes it; setButton lets
     * other code set it too.
     */
    private boolean mButton;
    private boolean mDragging;
    /**
     * Bound to the looper of the thread that builds the view, so each refresh runs on that thread.
     */
    private Handler mHandler = new Handler();
    private Runnable mShowProgress = new Runnable() {
        @Override
        public void run() {
            setProgress();
            // Reposts itself only while visible, so hiding ends the loop after at most one more
            // run.
            if (isShowing()) {
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    public VideoControllerView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0x99000000);
        mPauseButton = new Button(context);
        mPauseButton.setOnClickListener(this);
        mCurrentTime = newTimeView(context);
        mProgress = new SeekBar(context);
        mProgress.setMax(SEEK_MAX);
        mProgress.setOnSeekBarChangeListener(this);
        mEndTime = newTimeView(context);
        mFullScreenButton = new Button(context);
        mFullScreenButton.setText("全屏");
        mFullScreenButton.setOnClickListener(this);
        addView(mPauseButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(mCurrentTime, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(mProgress, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        addView(mEndTime, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(mFullScreenButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        initPauseBtn();
        setVisibility(GONE);
    }

    private static TextView newTimeView(Context context) {
        TextView tv = new TextView(context);
        tv.setTextColor(Color.WHITE);
        tv.setPadding(8, 0, 8, 0);
        tv.setText("00:00");
        return tv;
    }

    /**
     * Pixels for dp at the screen density: 10 dp at 320 dpi gives 10 * 320 / 160 = 20 pixels.
     */
    public static float convertDpToPixel(float dp, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return dp * metrics.densityDpi / 160f;
    }

    public void setOnFullScreenListener(OnFullScreenListener listener) {
        mFullScreenListener = listener;
    }

    public void setMediaPlayer(MediaController.MediaPlayerControl player) {
        mPlayer = player;
    }

    /**
     * Puts the bar into the view it belongs to; the player positions it there.
     */
    public void setAnchorView(ViewGroup anchor) {
        // Nothing changes if the bar is already in this anchor; otherwise it leaves its old parent
        // first, since a view can have only one parent.
        if (getParent() != anchor) {
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeView(this);
            }
            anchor.addView(this);
        }
    }

    public void setButton(boolean userPaused) {
        mButton = userPaused;
    }

    public boolean isButton() {
        return mButton;
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public void show() {
        setVisibility(VISIBLE);
        bringToFront();
        // Removing first keeps repeated show calls from starting several refresh loops.
        mHandler.removeCallbacks(mShowProgress);
        mHandler.post(mShowProgress);
    }

    public void hide() {
        setVisibility(GONE);
        mHandler.removeCallbacks(mShowProgress);
    }

    public void initPauseBtn() {
        mPauseButton.setText("播放");
    }

    public void updatePausePlay() {
        // The pause label while playing, the play label otherwise, also when no player is set.
        mPauseButton.setText(mPlayer != null && mPlayer.isPlaying() ? "暂停" : "播放");
    }

    private void setProgress() {
        // Skipped while dragging, so the refresh does not move the thumb under the user's finger.
        if (mPlayer == null || mDragging) {
            return;
        }
        int position = mPlayer.getCurrentPosition();
        int duration = mPlayer.getDuration();
        if (duration > 0) {
            // The long cast keeps SEEK_MAX * position from overflowing int; 30000 ms of 120000 ms
            // gives 1000 * 30000 / 120000 = 250. A duration of 0 or less leaves the bar as it was.
            mProgress.setProgress((int) (SEEK_MAX * (long) position / duration));
        }
        mCurrentTime.setText(stringForTime(position));
        mEndTime.setText(stringForTime(duration));
    }

    private static String stringForTime(int timeMs) {
        // Negative times count as 0; 3725000 ms gives 1:02:05 and 65000 ms gives 01:05.
        int totalSeconds = Math.max(0, timeMs) / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        Formatter formatter = new Formatter(new StringBuilder(), Locale.getDefault());
        if (hours > 0) {
            return formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        }
        return formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    @Override
    public void onClick(View v) {
        if (mPlayer == null) {
            return;
        }
        if (v == mPauseButton) {
            if (mPlayer.isPlaying()) {
                mPlayer.pause();
                mButton = true;
                // The core is told with whatever VideoManager.mVideoId holds at this moment.
                CoreLib.notifyVideoPause(VideoManager.mVideoId);
            } else {
                mPlayer.start();
                mButton = false;
                CoreLib.notifyVideoResume(VideoManager.mVideoId);
            }
            updatePausePlay();
        } else if (v == mFullScreenButton) {
            if (mFullScreenListener != null) {
                mFullScreenListener.onFullScreen();
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && mPlayer != null) {
            // During a drag only the time text follows the thumb; the player seeks once, in
            // onStopTrackingTouch.
            mCurrentTime.setText(stringForTime((int) ((long) mPlayer.getDuration() * progress / SEEK_MAX)));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mDragging = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mDragging = false;
        if (mPlayer == null) {
            return;
        }
        int progress = seekBar.getProgress();
        mPlayer.seekTo((int) ((long) mPlayer.getDuration() * progress / SEEK_MAX));
        // The core gets the position as a percent of the length: progress 250 gives 25.0.
        CoreLib.videoSeekedEvent(VideoManager.mVideoId, progress * 100f / SEEK_MAX);
        // Refreshes right away, since mDragging is already false.
        setProgress();
    }
}
