/*
 * Checks how ExoVideoPlayerActivity reacts to the network it finds at launch. On Wi-Fi it prepares
 * the URL, and the player's error dialog's positive button finishes the screen. On a mobile
 * connection it first asks, and the negative button finishes the screen. With no connection it
 * only shows a toast and leaves the player idle. Each test sets the active network with network()
 * before open(), because the mobile question is already showing right after setup. idle() then
 * lets the player's posted callbacks run.
 */
package com.jalrolix.telmedex.ui.onlinetest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * The video screen: ExoVideoPlayerActivity takes a URL and drives the player (the exoplayer2
 * stand-in, which has no decoder and reports the source as not playable through onPlayerError).
 */
@RunWith(RobolectricTestRunner.class)
public class ExoVideoPlayerActivityTest {

    /**
     * The error dialog's text must contain this URL, so the player is shown to have been handed
     * exactly what start() put in the intent.
     */
    private static final String URL = "http://www.edu-platform.example/upload/video/lesson1.mp4";

    @Test
    public void onWifiTheUrlIsPlayedAndThePlayersErrorIsShown() {
        // A connected Wi-Fi network skips the confirmation and goes straight to preparing the
        // player.
        network(ConnectivityManager.TYPE_WIFI, true);
        ExoVideoPlayerActivity activity = open();
        idle();
        // prepared with the URL and asked to play; the stand-in then reports it can't play it
        assertTrue(activity.simpleExoPlayer.getPlayWhenReady());
        // The player was asked to play, yet it sits in STATE_IDLE because the error has already
        // returned it there.
        assertEquals(Player.STATE_IDLE, activity.simpleExoPlayer.getPlaybackState());
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        String message = ((TextView) error.findViewById(android.R.id.message)).getText().toString();
        // Passing the message as the first argument makes a failure print the actual dialog text.
        assertTrue(message, message.startsWith("该资源无法打开,确认返回上一页,出错信息:") && message.contains(URL));
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offWifiAsksFirstAndOfflineOnlySaysSo() {
        network(ConnectivityManager.TYPE_MOBILE, true);
        ExoVideoPlayerActivity activity = open();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("当前为非WiFi环境，确认播放视频？", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        // While the question is open the player has not been prepared.
        assertEquals(Player.STATE_IDLE, activity.simpleExoPlayer.getPlaybackState());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(activity.isFinishing());

        // Clearing the recorded dialogs makes the assertNull below refer only to the offline
        // launch.
        ShadowDialog.reset();
        network(ConnectivityManager.TYPE_MOBILE, false);
        ExoVideoPlayerActivity offline = open();
        idle();
        assertEquals("啊哦，断网了！", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(Player.STATE_IDLE, offline.simpleExoPlayer.getPlaybackState());
        // Unlike the two dialog cases, being offline keeps the screen open.
        assertFalse(offline.isFinishing());
    }

    /**
     * Launches the screen the way the app does: start() fires an intent from a plain host
     * activity. The intent is then taken from the host's shadow and used to build the activity, so
     * the screen receives the extras start() put in.
     */
    private static ExoVideoPlayerActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ExoVideoPlayerActivity.start(host, URL);
        return Robolectric.buildActivity(ExoVideoPlayerActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    private static void network(int type, boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The arguments are the detailed state, the type, subtype 0, available and the coarse
        // state. Both states follow connected, so "mobile, false" yields a disconnected network
        // and not a missing one.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    /**
     * Advances the main looper's clock by 100 ms and runs every task due in that time, such as the
     * player's error callback.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
