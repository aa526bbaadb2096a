/*
 * Plays the video whose address arrives in the launching intent, starting as soon as the screen
 * opens. start and startForPad build that intent, and the pad flag locks the screen to landscape
 * before the layout is set. The GSY player gets the address, an empty title and caching during
 * playback, and its back button closes the screen. Pause, resume and destroy are passed on to the
 * player.
 */
package com.jalrolix.telmedex.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import com.jalrolix.telmedex.teacher.R;
import com.library.base.BaseActivity;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 视频播放：传入视频地址，进入即播放；平板上横屏播放
 */
public class VideoActivity extends BaseActivity {
    /**
     * Keys shared by the two starters and onCreate.
     */
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_PAD = "pad";

    private StandardGSYVideoPlayer videoPlayer;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    /**
     * Same as start, plus the flag that onCreate reads to force landscape.
     */
    public static void startForPad(Context context, String url) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_PAD, true);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra(EXTRA_PAD, false)) {
            // Orientation is requested before setContentView, so the layout is inflated for
            // landscape.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        setContentView(R.layout.activity_video);
        videoPlayer = (StandardGSYVideoPlayer) findViewById(R.id.video_player);
        new GSYVideoOptionBuilder()
                .setUrl(getIntent().getStringExtra(EXTRA_URL))
                .setVideoTitle("")
                .setCacheWithPlay(true)
                .build(videoPlayer);
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        videoPlayer.startPlayLogic();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses playback while the screen is not in front.
        videoPlayer.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the playback that onPause paused.
        videoPlayer.onVideoResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player when the screen is destroyed.
        videoPlayer.release();
    }
}
