// Stand-in for GSYVideoPlayer's GSYVideoManager: tracks the player that was started last and the
// one shown full screen; pause/resume/stop/release change that player's state (no media is decoded).
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoManager {

    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private StandardGSYVideoPlayer current;
    private StandardGSYVideoPlayer fullWindow;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    public void setCurrent(StandardGSYVideoPlayer player) {
        current = player;
    }

    public void setFullWindow(StandardGSYVideoPlayer player) {
        fullWindow = player;
    }

    /** Leaves full screen when the given activity shows a full-screen player; true if it did. */
    public static boolean backFromWindowFull(Context context) {
        StandardGSYVideoPlayer full = INSTANCE.fullWindow;
        if (full != null && full.getContext() == context) {
            full.exitWindowFullscreen();
            return true;
        }
        return false;
    }

    public static void onPause() {
        if (INSTANCE.current != null) {
            INSTANCE.current.onVideoPause();
        }
    }

    public static void onResume() {
        if (INSTANCE.current != null) {
            INSTANCE.current.onVideoResume();
        }
    }

    public static void releaseAllVideos() {
        if (INSTANCE.current != null) {
            INSTANCE.current.release();
        }
        INSTANCE.current = null;
        INSTANCE.fullWindow = null;
    }

    /** Stops the current playback. */
    public void stop() {
        if (current != null) {
            current.release();
        }
    }
}
