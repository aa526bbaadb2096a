/*
 * Plays one video or audio URL, taken from the launching intent, in a GSY standard player, with
 * the player's back and fullscreen buttons wired to this screen. The shared GSYVideoManager is
 * paused, resumed and released with the activity lifecycle, so playback stops when the screen is
 * left.
 */
package com.jalrolix.telmedex.ui.openfiles;

import android.os.Bundle;
import android.view.View;

import com.jalrolix.telmedex.teacher.R;
import com.library.base.BaseActivity;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 播放资源中的视频、音频：地址在 "video_url" 里
 */
public class OpenVideoResourceActivity extends BaseActivity {

    private StandardGSYVideoPlayer videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_video_resource);
        videoView = (StandardGSYVideoPlayer) findViewById(R.id.video_view);
        String url = getIntent().getStringExtra("video_url");
        // Lazy setup only records the source here. startPlayLogic at the end of onCreate is what
        // starts loading and playing it.
        videoView.setUpLazy(url, true, null, null, "");
        videoView.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        videoView.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoView.startWindowFullscreen(OpenVideoResourceActivity.this, false, true);
            }
        });
        videoView.startPlayLogic();
    }

    @Override
    public void onBackPressed() {
        // While a fullscreen window is open, Back closes that window and stays on this screen
        // instead of finishing it.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
    }
}
