/*
 * Drives VideoActivity and WebViewActivity through their static start helpers under Robolectric. A
 * plain Activity calls the helper, the intent it started is read back from that caller's shadow,
 * and that intent builds the target activity. The video test checks the player's playing state and
 * its labels across pause and resume, then its back button. The pad variant checks the requested
 * orientation, and a recursive text search over the player's view tree backs every label check.
 */
package com.jalrolix.telmedex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.TextView;

import com.jalrolix.telmedex.teacher.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A video link opens VideoActivity, which plays the URL on the player stand-in, pauses when
 * the screen is left, and plays landscape on the iPad; a web link opens WebViewActivity on its URL.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    /**
     * Builds a throwaway caller, lets the chosen helper start the video screen from it, and
     * returns the intent Robolectric recorded, so the tests see exactly the extras the helper
     * sets; pad true goes through startForPad, false through start.
     */
    private static Intent started(boolean pad) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        if (pad) {
            VideoActivity.startForPad(caller, "http://www.api-host.example/video/lesson.mp4");
        } else {
            VideoActivity.start(caller, "http://www.api-host.example/video/lesson.mp4");
        }
        return shadowOf(caller).getNextStartedActivity();
    }

    @Test
    public void playsTheUrlAndPausesWhenLeft() {
        // setup runs create, start and resume, so playback has already begun when the first
        // assertions run.
        ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class, started(false)).setup();
        StandardGSYVideoPlayer player = (StandardGSYVideoPlayer) controller.get().findViewById(R.id.video_player);
        assertTrue(player.isInPlayingState());
        assertTrue(shows(player, "播放中 lesson.mp4"));

        // Pausing the controller runs onPause, after which the label must switch from the playing
        // text to the paused text for the same file name; resume must bring the playing text back.
        controller.pause();
        assertTrue(shows(player, "已暂停 lesson.mp4"));
        controller.resume();
        assertTrue(shows(player, "播放中 lesson.mp4"));

        // The player's own back button must finish the activity rather than only leave full
        // screen.
        player.getBackButton().performClick();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void webPageLoadsItsUrl() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewActivity.start(caller, "http://www.api-host.example/help.html");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        // The layout root is the first child of the content frame, and the WebView is expected as
        // that root's second child; the shadow then reports the URL last passed to loadUrl.
        android.view.ViewGroup content = (android.view.ViewGroup) ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        android.webkit.WebView web = (android.webkit.WebView) content.getChildAt(1);
        assertEquals("http://www.api-host.example/help.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void padPlaysLandscape() {
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, started(true)).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
    }

    /**
     * Depth-first search of the view tree: true as soon as any TextView at any depth shows exactly
     * the text, false when nothing matches or the group has no children.
     */
    private static boolean shows(android.view.ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            android.view.View child = group.getChildAt(i);
            if (child instanceof TextView && text.equals(((TextView) child).getText().toString())) {
                return true;
            }
            if (child instanceof android.view.ViewGroup && shows((android.view.ViewGroup) child, text)) {
                return true;
            }
        }
        return false;
    }
}
