/*
 * Drives the hypermedia player under Robolectric. The tests build content packages on the shadowed
 * external storage and open them through the file search or the update list. They then check what
 * reaches the player core through the calls and document path that ShadowCoreLib records.
 * AsyncTask work is routed into a paused executor, and runUntil alternates it with main-looper
 * tasks until a condition holds.
 */
package com.elmelix.hypermedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.elmelix.hypermedia.core.AudioManager;
import com.elmelix.hypermedia.core.MTopLayout;
import com.elmelix.hypermedia.core.ShadowCoreLib;
import com.elmelix.hypermedia.core.VideoManager;
import com.elmelix.hypermedia.dbstreaming.DBPlayerUpdateTest;
import com.elmelix.hypermedia.dbstreaming.UpdateListActivity;
import com.elmelix.hypermedia.dreambookplayer.DBPlayerTest;
import com.elmelix.hypermedia.dreambookplayer.FileSearchActivity;
import com.elmelix.hypermedia.dreambookplayer.R;
import com.jalrolix.telmedex.testsupport.TestServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.util.DataSource;

/**
 * The hypermedia player: a content package made here is found, opened and shown; taps, video and
 * audio reach the player core (its stand-in ShadowCoreLib); content updates come from the stand-in
 * server (stubs/server/DreamBookUpdate.java).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCoreLib.class)
public class HypermediaPlayerTest {

    /**
     * The longest time in milliseconds one runUntil call waits: 60000, or one minute.
     */
    private static final long WAIT = 60000;
    private File storage;
    /** Background work (unpacking, downloads) runs when runUntil lets it. */
    private final PausedExecutorService background = new PausedExecutorService();

    @Before
    public void setUp() {
        TestServer.reset();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        storage = Environment.getExternalStorageDirectory();
        // Registers 100000 blocks with 50000 free and 50000 available for the search root, so
        // StatFs there reports half its blocks free.
        ShadowStatFs.registerStats(FileSearchActivity.root, 100000, 50000, 50000);
        // AsyncTasks now queue on background and run only when runUntil calls runAll.
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    @After
    public void tearDown() {
        // Drops tasks still queued so they cannot run in a later test.
        background.shutdownNow();
    }

    /**
     * A content package: the document file, a sound and a video of the page. It lies in the folder
     * the file search starts from, which is fixed when that class loads, maybe in a test before.
     */
    private File makePackage(String name) throws Exception {
        File zip = new File(FileSearchActivity.root, name + ".zip");
        zip.getParentFile().mkdirs();
        // Each entry holds "content of " plus its name in UTF-8. For example, media/clip.mp4 holds
        // "content of media/clip.mp4".
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String entry : new String[]{"document.dbplayer", "media/sound.mp3", "media/clip.mp4"}) {
                out.putNextEntry(new ZipEntry(entry));
                out.write(("content of " + entry).getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
        return zip;
    }

    /**
     * Runs background and main-thread work until the condition holds. Once a page is shown the
     * player's main loop posts itself again on every pass, so the looper is run one task at a time.
     */
    private void runUntil(String what, java.util.function.BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + WAIT;
        // The condition is tested before any work is run, so a condition that is already true
        // returns at once.
        while (!condition.getAsBoolean()) {
            // After WAIT ms the test fails, with the awaited step named in the message.
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for: " + what);
            }
            background.runAll();
            // Runs at most 50 tasks per pass. The self-reposting main loop keeps the looper from
            // going idle, so running until idle would never return; the cap hands control back to
            // the condition check.
            for (int i = 0; i < 50 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            // Sleeps 5 ms between passes; the wall-clock deadline is what bounds the loop.
            Thread.sleep(5);
        }
    }

    private MTopLayout shownPage(final Activity player) throws InterruptedException {
        // Waits until the activity's content view exists and its first child is an MTopLayout, the
        // sign that the page is on screen.
        runUntil("the page shown", () -> player.findViewById(android.R.id.content) != null
                && ((ViewGroup) player.findViewById(android.R.id.content)).getChildCount() > 0
                && ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0) instanceof MTopLayout);
        return (MTopLayout) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static void tap(View v, float x, float y) {
        // Down and up share the coordinates and are 50 ms apart, which makes a single tap rather
        // than a drag.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void fileSearchOpensAPackageWhosePageTakesTapsVideoAndAudio() throws Exception {
        File zip = makePackage("sample");
        ActivityController<FileSearchActivity> search = Robolectric.buildActivity(FileSearchActivity.class).setup();
        ListView files = search.get().findViewById(R.id.filelist);
        int row = -1;
        // Builds each row's view through the adapter to read its label; if several rows are named
        // sample.zip, the last one wins.
        for (int i = 0; i < files.getCount(); i++) {
            View v = files.getAdapter().getView(i, null, files);
            if ("sample.zip".equals(((TextView) v.findViewById(R.id.filetext)).getText().toString())) {
                row = i;
            }
        }
        assertTrue("the package is listed", row >= 0);
        // Under Robolectric the click does not launch the player; the intent is captured and read
        // back with getNextStartedActivity.
        files.performItemClick(null, row, row);
        Intent open = shadowOf(search.get()).getNextStartedActivity();
        assertEquals(DBPlayerTest.class.getName(), open.getComponent().getClassName());
        assertEquals(zip.getAbsolutePath(), open.getStringExtra(DBPlayerTest.EXTRA_CONTENTS_PATH));

        // The player is started by hand with the captured intent.
        ActivityController<DBPlayerTest> controller = Robolectric.buildActivity(DBPlayerTest.class, open).setup();
        DBPlayerTest player = controller.get();
        MTopLayout page = shownPage(player);
        // The expected folder is the zip path without .zip, e.g. root/sample.zip becomes
        // root/sample, where the document and media must appear.
        String contentDir = zip.getAbsolutePath().replace(".zip", "");
        assertEquals(contentDir + "/document.dbplayer", ShadowCoreLib.document);
        assertTrue(new File(contentDir, "media/clip.mp4").isFile());
        assertEquals(1, page.getTotalNumberOfPages());
        assertNotNull("the menu bar", page.findViewById(R.id.btnContentsList));

        // a tap goes to the core in page coordinates (from the page's corner): it finds the hotspots there
        MTopLayout.LayoutParams at = (MTopLayout.LayoutParams) page.getGlView().getLayoutParams();
        tap(page, 120, 80);
        // The arithmetic is in floats, so with the GL view at x 20, y 10 the expected text is
        // "100.0, 70.0".
        String point = (120f - at.x) + ", " + (80f - at.y);
        assertTrue(ShadowCoreLib.calls.toString(), ShadowCoreLib.calls.contains("pressEvent(0, " + point + ", true)"));
        assertTrue(ShadowCoreLib.calls.contains("releaseEvent(0, " + point + ")"));

        // the core plays a video of the page in a region from 2.5 s; its pause button is reported back
        VideoManager.activateRegion(3, "media/clip.mp4", 10, 10, 320, 180, false, true, 2.5f);
        assertTrue(VideoManager.isPlaying());
        assertEquals(2500, VideoManager.currentTime());
        assertTrue(ShadowCoreLib.calls.contains("notifyVideoPlayed(3)"));
        ViewGroup controls = VideoManager.mControllerView;
        // The first child of the controller view is the play/pause toggle; its label flips between
        // the pause and play texts.
        Button pause = (Button) controls.getChildAt(0);
        assertEquals("暂停", pause.getText().toString());
        pause.performClick();
        assertFalse(VideoManager.isPlaying());
        assertEquals("播放", pause.getText().toString());
        assertTrue(ShadowCoreLib.calls.contains("notifyVideoPause(3)"));

        // the core plays a sound of the package; leaving the screen pauses it
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(contentDir + "/media/sound.mp3"),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        AudioManager.playAudio(5, "media/sound.mp3", false, 0, false, null);
        assertTrue(AudioManager.isPlaying(5));
        assertTrue(ShadowCoreLib.calls.contains("notifyAudioPlayed(5)"));
        // Pausing the activity must stop sound 5 and send pause() to the core.
        controller.pause();
        assertFalse(AudioManager.isPlaying(5));
        assertTrue(ShadowCoreLib.calls.contains("pause()"));
        controller.stop().destroy();
    }

    @Test
    public void updateListFetchesTheNewerVersionFromTheServer() throws Exception {
        // A local book at version 1 that the update list should offer.
        File book = new File(storage, "update_test_local/sample_book");
        book.mkdirs();
        Files.write(new File(book, "document.dbplayer").toPath(), "sample_book 1".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(book, "Version.txt").toPath(), "1".getBytes(StandardCharsets.UTF_8));

        UpdateListActivity list = Robolectric.buildActivity(UpdateListActivity.class).setup().get();
        ListView books = list.findViewById(R.id.listView_update);
        assertEquals(1, books.getCount());
        assertEquals("sample_book", books.getAdapter().getItem(0));
        books.performItemClick(null, 0, 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(DBPlayerUpdateTest.class.getName(), open.getComponent().getClassName());
        // The server URL ends in the book's folder name.
        assertEquals("http://203.0.113.10:8086/sample_book", open.getStringExtra(DBPlayerUpdateTest.CONTENT_SERVER_URL));

        ActivityController<DBPlayerUpdateTest> controller = Robolectric.buildActivity(DBPlayerUpdateTest.class, open).setup();
        // Waiting for the page also waits for the download and unpacking that run as background
        // tasks.
        shownPage(controller.get());
        // version 2 of the server replaced version 1 and its files were unpacked into the book
        assertEquals("2", new String(Files.readAllBytes(new File(book, "Version.txt").toPath()), StandardCharsets.UTF_8));
        assertEquals("第一页", new String(Files.readAllBytes(new File(book, "page1/page.txt").toPath()), StandardCharsets.UTF_8));
        assertEquals(new File(book, "document.dbplayer").getPath(), ShadowCoreLib.document);
        controller.pause().stop().destroy();
    }

    /** Packages the player refuses: one whose entries would leave its folder, one without a document. */
    @Test
    public void badPackagesAreRefused() throws Exception {
        // The second entry, ../outside.txt, would resolve one level above the unpack folder, into
        // storage itself, which is where the check below looks for it.
        File evil = new File(storage, "evil.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(evil))) {
            out.putNextEntry(new ZipEntry("document.dbplayer"));
            out.closeEntry();
            out.putNextEntry(new ZipEntry("../outside.txt"));
            out.write(1);
            out.closeEntry();
        }
        final DBPlayerTest player = Robolectric.buildActivity(DBPlayerTest.class,
                new Intent().putExtra(DBPlayerTest.EXTRA_CONTENTS_PATH, evil.getPath())).setup().get();
        // The refusal shows as the player finishing itself with a toast, and the core never gets a
        // document.
        runUntil("the unpacking refused", player::isFinishing);
        assertEquals("解压失败", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse(new File(storage, "outside.txt").exists());
        assertEquals(null, ShadowCoreLib.document);

        // An existing folder with no document file, given directly as the contents path.
        File empty = new File(storage, "empty_book");
        empty.mkdirs();
        final DBPlayerTest noDocument = Robolectric.buildActivity(DBPlayerTest.class,
                new Intent().putExtra(DBPlayerTest.EXTRA_CONTENTS_PATH, empty.getPath())).setup().get();
        runUntil("the folder without a document refused", noDocument::isFinishing);
        assertEquals(null, ShadowCoreLib.document);
    }

    /** The menu bar comes back after the memo dialog hid it, and the first recording asks for the microphone. */
    @Test
    public void menuBarReopensAndRecordingAsksForTheMicrophone() throws Exception {
        File zip = makePackage("menu");
        ActivityController<DBPlayerTest> controller = Robolectric.buildActivity(DBPlayerTest.class,
                new Intent().putExtra(DBPlayerTest.EXTRA_CONTENTS_PATH, zip.getPath())).setup();
        MTopLayout page = shownPage(controller.get());

        // the memo dialog hides the bar at once; a tap on empty space shows it again
        page.getMenuBarView().setToolbarClose(false);
        page.getMenuBarView().ClickEmptySpace();
        assertEquals(View.VISIBLE, page.findViewById(R.id.menuLayout_bar).getVisibility());

        // without the microphone permission, recording asks the system for it
        AudioManager.startRecord("take1");
        assertNotNull("the system prompt", shadowOf(controller.get()).getLastRequestedPermission());
        assertEquals(android.Manifest.permission.RECORD_AUDIO,
                shadowOf(controller.get()).getLastRequestedPermission().requestedPermissions[0]);
        controller.pause().stop().destroy();
    }
}
