// Stand-in for exoplayer2's SimpleExoPlayer: keeps play-when-ready, state and position; there is no
// decoder here, so a prepared source goes to buffering and then fails through onPlayerError.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.ArrayList;
import java.util.List;

public class SimpleExoPlayer implements Player {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<EventListener> listeners = new ArrayList<>();
    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;
    private long position;

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void prepare(final MediaSource mediaSource) {
        handler.removeCallbacksAndMessages(null);
        setState(STATE_BUFFERING);
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onLoadingChanged(true);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (EventListener listener : new ArrayList<>(listeners)) {
                    listener.onLoadingChanged(false);
                }
                setState(STATE_IDLE);
                ExoPlaybackException error = new ExoPlaybackException(
                        "playback unavailable: no media decoder for " + mediaSource);
                for (EventListener listener : new ArrayList<>(listeners)) {
                    listener.onPlayerError(error);
                }
            }
        });
    }

    private void setState(int state) {
        if (playbackState != state) {
            playbackState = state;
            for (EventListener listener : new ArrayList<>(listeners)) {
                listener.onPlayerStateChanged(playWhenReady, playbackState);
            }
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady != playWhenReady) {
            this.playWhenReady = playWhenReady;
            for (EventListener listener : new ArrayList<>(listeners)) {
                listener.onPlayerStateChanged(playWhenReady, playbackState);
            }
        }
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public void seekTo(long positionMs) {
        // Stores the position unclamped and calls onSeekProcessed within this call; the library
        // reports it only after processing the seek.
        position = positionMs;
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onSeekProcessed();
        }
    }

    public long getContentPosition() {
        // Only the last seek target; unlike the library's position, it never advances.
        return position;
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
        playbackState = STATE_IDLE;
    }
}
