/*
 * Tests the tablet e-book module against the test server, starting from its main screen. The main
 * screen switches between my shelf and the cloud library. A book's detail screen takes comments
 * and borrows the book. Shelf rows download and then open in the EPUB reader or in the textbook
 * player, and the edit screen removes chosen books. Each test starts the main activity from the
 * same entry intent, then waits on rows by their text with the Screens helpers or on server data
 * with TestServer.idleUntil. setUp gives each test a fresh Glide instance, a reset server, a bound
 * download service and storage permissions. unpackInPlayer is shared by two tests and drives the
 * player's background unpacking and main loop by hand.
 */
package com.jalrolix.telmedex.ui.time;

import static com.pelnevo.pressmart.Screens.idle;
import static com.pelnevo.pressmart.Screens.startNext;
import static com.pelnevo.pressmart.Screens.text;
import static com.pelnevo.pressmart.Screens.visible;
import static com.pelnevo.pressmart.Screens.waitForRow;
import static com.pelnevo.pressmart.Screens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.elmelix.hypermedia.core.ShadowCoreLib;
import com.elmelix.hypermedia.dreambookplayer.DBPlayerTest;
import com.elmelix.hypermedia.dreambookplayer.FileSearchActivity;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.testsupport.TestServer;
import com.jalrolix.telmedex.ui.time.activity.PadEbookDetailsActivity;
import com.jalrolix.telmedex.ui.time.activity.PadMyShelfDeleteActivity;
import com.jalrolix.telmedex.ui.time.activity.PadRetecMainActivity;
import com.jalrolix.telmedex.ui.time.fragment.PadSchoolShelFragment;
import com.pelnevo.pressmart.Screens;
import com.pelnevo.pressmart.ui.activity.ReaderEpubViewActivity;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The iPad bookshelf and cloud library against the stand-in server, from its entry screen:
 * the same store on the iPad screens, and the reading time reported when a book is opened.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class PadBookshelfTest {

    @Before
    public void setUp() throws Exception {
        // a new image loader for each test: a cover still loading when the last test ended never
        // finishes, and Glide would attach this test's load of it to that job
        java.lang.reflect.Method tearDown = com.bumptech.glide.Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
        TestServer.reset();
        Screens.bindFileDownloadService();
        // Downloads and unpacking write to external storage, so both storage permissions are
        // granted up front, since no permission prompt can be answered in a test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /**
     * Builds the intent each test starts the main screen with: user 1001, jigouId 1 and the TEST
     * host constant. The deletion test looks up shelf rows on the server by this same user id.
     */
    static Intent entry() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PadRetecMainActivity.class);
        intent.putExtra("userId", "1001");
        intent.putExtra("jigouId", "1");
        intent.putExtra("serviceHost", com.jalrolix.telmedex.ui.time.api.Constant.TEST);
        return intent;
    }

    @Test
    public void cloudLibraryBorrowCommentDownloadReadAndReportTheReadingTime() {
        // setup() takes the activity through create, start and resume, so the shelf begins loading
        // at once; its first title is 我的书橱.
        Activity main = Robolectric.buildActivity(PadRetecMainActivity.class, entry()).setup().get();
        assertEquals("我的书橱", text(main, R.id.tv_action_title));
        waitForRow(main, "八年级数学（上册）");

        // rl_school switches the main screen to the cloud library; rl_szsk then switches that list
        // to the e-books, where 昆虫记 and 骆驼祥子 appear.
        main.findViewById(R.id.rl_school).performClick();
        assertEquals("云图书馆", text(main, R.id.tv_action_title));
        waitForRow(main, "七年级数学（上册）");
        visible(main, R.id.rl_szsk).performClick();
        waitForRow(main, "昆虫记");
        waitForRow(main, "骆驼祥子").performClick();

        Activity detail = startNext(main, PadEbookDetailsActivity.class);
        // The detail is fetched after the activity starts, so the test polls for the name instead
        // of reading it straight away.
        TestServer.idleUntil("detail", () -> "骆驼祥子".equals(text(detail, R.id.tv_name)), 10000);
        ((TabLayout) detail.findViewById(R.id.tabLayout)).getTabAt(1).select();
        idle(detail);
        waitForText(detail, "好书");
        ((EditText) visible(detail, R.id.et_comment)).setText("平板上也能评论");
        visible(detail, R.id.tv_submit).performClick();
        waitForText(detail, "平板上也能评论");

        // The read button first borrows the book. Once the server accepts, the button reads 立即阅读
        // and a dialog opens. Its positive button finishes the detail and leaves the main screen
        // on the shelf.
        detail.findViewById(R.id.tv_ebook_read).performClick();
        TestServer.idleUntil("borrowed", () -> "立即阅读".equals(text(detail, R.id.tv_ebook_read)), 10000);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(detail.isFinishing());
        assertEquals("我的书橱", text(main, R.id.tv_action_title));

        // Before reading, the server's shelf row for E101 has no readTime. The first tap on the
        // row starts the download; once its state reads 已下载, the second tap opens the reader.
        assertNull(TestServer.value("storeShelf", "bookid", "E101", "readTime"));
        waitForRow(main, "骆驼祥子").performClick();
        TestServer.idleUntil("downloaded", () -> "已下载".equals(state(main, "骆驼祥子")), 20000);
        waitForRow(main, "骆驼祥子").performClick();
        Activity reader = startNext(main, ReaderEpubViewActivity.class);
        assertEquals("第一章 祥子", text(reader, R.id.tv_AppBar));
        // The chapter is loaded into the WebView as data with a base URL; the shadow keeps that
        // last call, so its text can be checked.
        assertTrue(shadowOf((WebView) reader.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.contains("祥子"));
        // Opening the reader is what reports the reading time, so the test waits for readTime to
        // be set on the server.
        TestServer.idleUntil("reading time reported",
                () -> TestServer.value("storeShelf", "bookid", "E101", "readTime") != null, 10000);
    }

    /** A textbook shows its cover in the cloud library; on my shelf it downloads and opens in the player. */
    @Test
    public void theTextbookShowsItsCoverAndOpensInThePlayer() throws Exception {
        Activity main = Robolectric.buildActivity(PadRetecMainActivity.class, entry()).setup().get();
        main.findViewById(R.id.rl_school).performClick();
        // coverShown is polled because the cover loads asynchronously and the row shows the
        // placeholder until then; both the library and the shelf rows are checked.
        TestServer.idleUntil("the cover shown", () -> coverShown(waitForRow(main, "八年级数学（上册）")), 10000);

        main.findViewById(R.id.rl_mine).performClick();
        TestServer.idleUntil("the shelf's cover shown", () -> coverShown(waitForRow(main, "八年级数学（上册）")), 10000);
        waitForRow(main, "八年级数学（上册）").performClick();
        // The shelf row downloads on its first tap and opens only on a tap after its state reads
        // 已下载.
        TestServer.idleUntil("downloaded", () -> "已下载".equals(state(main, "八年级数学（上册）")), 20000);
        waitForRow(main, "八年级数学（上册）").performClick();
        // A one-element array lets the lambda keep the started intent. getNextStartedActivity
        // consumes each intent it returns, so the first non-null result must be stored.
        Intent[] open = new Intent[1];
        TestServer.idleUntil("the player started",
                () -> (open[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 10000);
        // A textbook is handed to the player activity, not to the EPUB reader the novel used.
        assertEquals(DBPlayerTest.class.getName(), open[0].getComponent().getClassName());

        ActivityController<DBPlayerTest> player = unpackInPlayer(open[0]);
        // ShadowCoreLib.document holds the path the player opened; it also serves as the failure
        // message, so a wrong path shows up in the report.
        assertTrue(ShadowCoreLib.document, ShadowCoreLib.document.endsWith("/document.dbplayer"));
        // The player is taken through pause, stop and destroy so that its activity has ended
        // before the next test.
        player.pause().stop().destroy();
    }

    /**
     * Starts the player on a package and runs it until it opens the document or closes: it unpacks
     * in the background, then its main loop posts itself on every pass, so a task at a time.
     */
    static ActivityController<DBPlayerTest> unpackInPlayer(Intent open) throws InterruptedException {
        // Async tasks are queued on a paused executor, so their work runs only when runAll is
        // called in the loop below.
        PausedExecutorService unpacking = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(unpacking);
        // Registers 100000 blocks, 50000 of them free and available, for the player's root folder,
        // so StatFs queries there report space.
        ShadowStatFs.registerStats(FileSearchActivity.root, 100000, 50000, 50000);
        ActivityController<DBPlayerTest> player = Robolectric.buildActivity(DBPlayerTest.class, open).setup();
        // The loop ends when a document has been opened, when the player finishes, or after 60
        // seconds. The 5 ms sleep gives other threads time between passes.
        long deadline = System.currentTimeMillis() + 60000;
        while (ShadowCoreLib.document == null && !player.get().isFinishing() && System.currentTimeMillis() < deadline) {
            unpacking.runAll();
            // Runs a single main-looper task per pass; idling the looper fully would not return,
            // because the player's loop keeps reposting itself.
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            Thread.sleep(5);
        }
        // shutdownNow drops any unpacking still queued so that it cannot run later. The player
        // must still be open; finishing means it closed instead of opening the document.
        unpacking.shutdownNow();
        assertFalse("the player stays open", player.get().isFinishing());
        return player;
    }

    /** The row's cover is the loaded picture (the last layer of the cross-fade), not the placeholder. */
    static boolean coverShown(View row) {
        Drawable cover = ((ImageView) row.findViewById(R.id.iv_pic)).getDrawable();
        if (cover instanceof TransitionDrawable) {
            cover = ((TransitionDrawable) cover).getDrawable(1);
        }
        // A missing drawable, or one created from the placeholder resource, counts as not shown.
        return cover != null && shadowOf(cover).getCreatedFromResId() != R.mipmap.pelnevo_ic_book_placeholder;
    }

    @Test
    public void editingTheShelfRemovesTheChosenBooksOnly() {
        Activity main = Robolectric.buildActivity(PadRetecMainActivity.class, entry()).setup().get();
        // A long press on a shelf row opens the edit screen.
        waitForRow(main, "八年级数学（上册）").performLongClick();
        Activity edit = startNext(main, PadMyShelfDeleteActivity.class);
        View delete = edit.findViewById(R.id.rl_delete);
        // Pressing delete with nothing chosen is refused with a toast, and no request is made.
        delete.performClick();
        assertEquals("请至少选择一本进行删除操作。", Screens.latestToast());

        View row = waitForRow(edit, "八年级数学（上册）");
        assertEquals("未选", ((TextView) row.findViewById(R.id.tv_select)).getText().toString());
        // tv_all selects every row, and each row's tv_select then reads 已选 instead of 未选.
        edit.findViewById(R.id.tv_all).performClick();
        idle(edit);
        assertEquals("已选", ((TextView) waitForRow(edit, "八年级数学（上册）").findViewById(R.id.tv_select)).getText().toString());
        delete.performClick();
        idle(edit);
        // The confirmation is a support AlertDialog; its positive button sends the removal.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Whitespace is stripped before comparing, so the server's storeShelf rows for user 1001
        // must come back as an empty JSON array. After that the shelf shows 暂无数据.
        TestServer.idleUntil("removed on the server", () -> "[]".equals(TestServer.rows("storeShelf", "userid", "1001").replaceAll("\\s", "")), 10000);
        waitForText(main, "暂无数据");
    }

    /**
     * What the filter dialog hands the cloud library when a category is chosen (its getFreshData:
     * page, class type and code, stage and grade), narrows the list to that category.
     */
    @Test
    public void theChosenFilterNarrowsTheCloudLibraryToItsCategory() {
        Activity main = Robolectric.buildActivity(PadRetecMainActivity.class, entry()).setup().get();
        main.findViewById(R.id.rl_school).performClick();
        View row = waitForRow(main, "七年级语文（上册）");
        // The row's parent is the list itself; its adapter count is checked before and after the
        // filter.
        RecyclerView list = (RecyclerView) row.getParent();
        // The library starts with three textbooks; the sx filter below leaves two of them.
        assertEquals(3, list.getAdapter().getItemCount());

        PadSchoolShelFragment library = library(main);
        HashMap<String, Object> chosen = new HashMap<>();
        chosen.put("pageNo", 0);
        chosen.put("classType", 1);
        chosen.put("classId", "sx");
        chosen.put("xueduanId", null);
        chosen.put("gradeId", null);
        // The same list is kept from before, so the wait checks that its adapter is refilled with
        // two rows rather than a new list being shown.
        library.freshUI(0, chosen);
        TestServer.idleUntil("math only", () -> list.getAdapter().getItemCount() == 2, 10000);
        idle(main);
        // findText returns null when no view under the list shows the text.
        assertNull(Screens.findText(list, "七年级语文（上册）"));
        assertNotNull(Screens.findText(list, "八年级数学（上册）"));
    }

    /** The 云图书馆 fragment of the main screen. */
    private static PadSchoolShelFragment library(Activity main) {
        // Keeps the last PadSchoolShelFragment that the support fragment manager holds, or null if
        // none is attached.
        PadSchoolShelFragment library = null;
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof PadSchoolShelFragment) {
                library = (PadSchoolShelFragment) f;
            }
        }
        return library;
    }

    /** A filter chosen after the e-books' second page has loaded shows that filter's first page in their place. */
    @Test
    public void aFilterAfterTheSecondPageOfEBooksReplacesTheList() {
        // Adds 14 e-books, E210 to E223, all in category wx. After that the first page fills 16
        // rows and the second page adds the 17th.
        for (int i = 10; i < 24; i++) {
            TestServer.put("storeBooks", "bookId", "{\"bookId\":\"E2" + i + "\",\"name\":\"文学选读" + i + "\",\"title\":\"文学选读" + i
                    + "\",\"classify\":\"wx\",\"stock\":1,\"hasebook\":1}");
        }
        Activity main = Robolectric.buildActivity(PadRetecMainActivity.class, entry()).setup().get();
        main.findViewById(R.id.rl_school).performClick();
        waitForRow(main, "七年级数学（上册）");
        visible(main, R.id.rl_szsk).performClick();
        RecyclerView list = (RecyclerView) waitForRow(main, "骆驼祥子").getParent();
        TestServer.idleUntil("the first page", () -> list.getAdapter().getItemCount() == 16, 10000);
        // pulled up at the end of the list: the second page
        list.scrollToPosition(15);
        Screens.layout(main);
        // The pull-to-load view is the list's parent, so the swipe is sent to that parent rather
        // than to the list.
        View pulled = (View) list.getParent();
        long now = SystemClock.uptimeMillis();
        // One finger at x 300 moves up from y 1200 to 400 in steps 50 ms apart, past the list's
        // end, which makes it load the next page.
        for (int[] move : new int[][] {{MotionEvent.ACTION_DOWN, 1200}, {MotionEvent.ACTION_MOVE, 1150},
                {MotionEvent.ACTION_MOVE, 900}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            // Arguments are evaluated left to right, so downTime takes the old value of now and
            // eventTime a value 50 ms later. recycle returns each event to the pool after it is
            // dispatched.
            MotionEvent event = MotionEvent.obtain(now, now += 50, move[0], 300, move[1], 0);
            pulled.dispatchTouchEvent(event);
            event.recycle();
        }
        TestServer.idleUntil("the second page", () -> list.getAdapter().getItemCount() == 17, 10000);

        PadSchoolShelFragment library = library(main);
        HashMap<String, Object> chosen = new HashMap<>();
        chosen.put("pageNo", 0);
        chosen.put("borrowType", 0);
        chosen.put("classId", "kp");
        // A filter chosen after page two must start again at page 0 and replace the 17 rows with
        // the single science book, not add to them.
        library.freshUI(1, chosen);
        TestServer.idleUntil("science only", () -> list.getAdapter().getItemCount() == 1, 10000);
        idle(main);
        assertNotNull(Screens.findText(list, "昆虫记"));
    }

    /**
     * Returns the tv_state text of the row showing name, such as 已下载, or null when no view shows
     * name. The row is found by climbing parents up to the direct child of a RecyclerView.
     */
    static String state(Activity activity, String name) {
        // Laid out first, so that rows bound since the last layout pass can be found.
        Screens.layout(activity);
        TextView text = com.pelnevo.pressmart.Screens.findText(activity.getWindow().getDecorView(), name);
        if (text == null) {
            return null;
        }
        View row = text;
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        TextView state = (TextView) row.findViewById(R.id.tv_state);
        assertNotNull(state);
        return state.getText().toString();
    }

    /** A book package whose file has no extension and whose folder has a dot unpacks both as they are. */
    @Test
    public void aFileWithoutExtensionAndADottedFolderUnpackAsTheyAre() throws Exception {
        // Builds a zip in external storage holding a file without an extension, a folder whose
        // name contains a dot, and a file inside a subfolder. Each file's content is its own entry
        // name; the folder entry is written empty.
        java.io.File zip = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "kinds.zip");
        try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(new java.io.FileOutputStream(zip))) {
            for (String entry : new String[]{"document.dbplayer", "v1.2/", "media/README"}) {
                out.putNextEntry(new java.util.zip.ZipEntry(entry));
                out.write(entry.endsWith("/") ? new byte[0] : entry.getBytes("UTF-8"));
                out.closeEntry();
            }
        }
        // The player is given the zip directly through EXTRA_CONTENTS_PATH, and it unpacks the zip
        // next to itself into a folder named after it without .zip.
        ActivityController<DBPlayerTest> player = unpackInPlayer(
                new Intent().putExtra(DBPlayerTest.EXTRA_CONTENTS_PATH, zip.getPath()));
        java.io.File book = new java.io.File(zip.getParentFile(), "kinds");
        // Reading media/README back as its own name shows the file was written whole; v1.2 must
        // stay a directory, not be taken as a name with an extension.
        assertEquals("media/README", new String(java.nio.file.Files.readAllBytes(new java.io.File(book, "media/README").toPath()), "UTF-8"));
        assertTrue(new java.io.File(book, "v1.2").isDirectory());
        player.pause().stop().destroy();
    }
}
