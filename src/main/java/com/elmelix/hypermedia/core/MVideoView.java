/*
 * Video view that sends end-of-playback and pause through VideoManager, takes whatever size its
 * parent offers, and records the last path it was given.
 */
package com.elmelix.hypermedia.core;

import android.content.Context;
import android.media.MediaPlayer;

public class MVideoView extends CVideoView {
    private Context mContext;
    private MTopLayout mLayout;
    private String mPath;

    public MVideoView(Context context, MTopLayout topView) {
        super(context);
        mContext = context;
        mLayout = topView;

        setOnCompletionListener(
                new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer mp) {

                        VideoManager.stopVideo();
                    }
                }
        );
    }

    /**
     * getDefaultSize with 0 takes the spec's size, ignoring the video's own size.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    public void onDestroy() {
    }

    public void onPause() {
        VideoManager.pause();
    }

    public void setVideoPath(String vidPath) {
        super.setVideoPath(vidPath);
        mPath = vidPath;
    }

    /**
     * True only while playing, with a duration that is neither -1 nor 0 and less than 300 left:
     * duration 10000 at position 9750 leaves 250, so true.
     */
    public boolean isAboutToComplete() {
        return (this.isPlaying() && (this.getDuration() != -1) && (this.getDuration() != 0) && (this.getDuration() - this.getCurrentPosition() < 300));
    }
}
