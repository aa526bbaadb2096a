/*
 * Extends VideoView with a wrapped prepared callback that records the video size, a pause flag
 * kept by start and pause, and three listeners. Two listeners are static and so shared by every
 * instance. The high-version listener fires once, on the next surface creation of any CVideoView,
 * and is cleared before it runs. The resume listener fires after every stopPlayback, release
 * included. The size listener belongs to one view and runs after each change of its layout size.
 */
package com.elmelix.hypermedia.core;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.widget.VideoView;

/**
 * The video view of the player. Besides VideoView's playback it reports the video's size, whether
 * it was paused, and size changes of the view; after a video stops, the listener set with
 * setResumeListener lets the page's music go on. On Android 8 and later a paused video resumes
 * once its surface is back, through the listener set with setHighVersionListener.
 */
public class CVideoView extends VideoView {

    public interface OnSizeChangedListener {
        void onSizeChanged();
    }

    public interface OnHighVersionListener {
        void onResume();
    }

    public interface OnIsResumeListener {
        void onResume();
    }

    /**
     * Static, so a setter call on any instance affects all of them and the latest call wins.
     */
    private static OnHighVersionListener sHighVersionListener;
    private static OnIsResumeListener sResumeListener;

    private OnSizeChangedListener mSizeChangedListener;
    private int mVideoWidth;
    private int mVideoHeight;
    private boolean mIsPause;

    public CVideoView(Context context) {
        super(context);
        getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // Cleared before the call, so it runs at most once per set, and a listener that
                // sets a new one inside onResume keeps it.
                if (sHighVersionListener != null) {
                    OnHighVersionListener listener = sHighVersionListener;
                    sHighVersionListener = null;
                    listener.onResume();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
    }

    public static void setHighVersionListener(OnHighVersionListener listener) {
        sHighVersionListener = listener;
    }

    public static void setResumeListener(OnIsResumeListener listener) {
        sResumeListener = listener;
    }

    public void setOnSizeChangedListener(OnSizeChangedListener listener) {
        mSizeChangedListener = listener;
    }

    @Override
    public void setOnPreparedListener(final MediaPlayer.OnPreparedListener l) {
        // Wraps the caller's listener so the width and height are stored before it runs; both stay
        // 0 until a prepare passes through this wrapper.
        super.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mVideoWidth = mp.getVideoWidth();
                mVideoHeight = mp.getVideoHeight();
                if (l != null) {
                    l.onPrepared(mp);
                }
            }
        });
    }

    public int getVideoWidth() {
        return mVideoWidth;
    }

    public int getVideoHeight() {
        return mVideoHeight;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mSizeChangedListener != null) {
            mSizeChangedListener.onSizeChanged();
        }
    }

    @Override
    public void start() {
        super.start();
        mIsPause = false;
    }

    @Override
    public void pause() {
        super.pause();
        mIsPause = true;
    }

    public boolean isPause() {
        return mIsPause;
    }

    @Override
    public void stopPlayback() {
        super.stopPlayback();
        // A stopped video counts as not paused, so isPause is false afterwards.
        mIsPause = false;
        if (sResumeListener != null) {
            sResumeListener.onResume();
        }
    }

    /**
     * Stops the video and frees its player.
     */
    public void release(boolean clearTargetState) {
        stopPlayback();
    }
}
