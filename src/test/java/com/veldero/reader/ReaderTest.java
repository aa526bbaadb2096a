package com.veldero.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalrolix.telmedex.testsupport.TestServer;
import com.library.common.FastData;
import com.veldero.R;
import com.veldero.ah2.GlobalValue;
import com.veldero.ah2.Splash;
import com.veldero.pdfkit.demo.DemoActivity;
import com.veldero.reader.bo.Book;
import com.veldero.reader.bo.BookChapter;
import com.veldero.reader.bo.Bookmark;
import com.veldero.reader.bo.DeviceInfo;
import com.veldero.reader.bo.DownloadFileInfo;
import com.veldero.reader.bo.User;
import com.veldero.reader.common.BaseFunc;
import com.veldero.reader.common.ConstantHelper;
import com.veldero.reader.common.db.DBManager;
import com.veldero.reader.common.net.HttpBase;
import com.veldero.reader.service.BookManger;
import com.veldero.reader.service.impl.RequestBuilder;
import com.veldero.reader.ui.action.BookCatalogActivity;
import com.veldero.reader.ui.action.BookShelfActivity;
import com.veldero.reader.ui.action.CHMReadingActivity;
import com.veldero.reader.ui.action.DeviceOutActivity;
import com.veldero.reader.ui.action.EPUBReadingActivity;
import com.veldero.reader.ui.action.LoginActivity;
import com.veldero.reader.ui.action.PDFReadingActivity;
import com.veldero.reader.ui.action.RegisterActivity;
import com.veldero.reader.ui.widget.ReadLocationSeekBar;
import com.veldero.reader.ui.widget.ReadTipInfoView;
import com.veldero.reader.ui.widget.epub.EPUBScrollView;
import com.veldero.reader.ui.widget.epub.EPUBWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.geometerplus.android.fbreader.preferences.NetworkTestActivity;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The e-book reader: from the reader's splash to its shelf, a book downloaded from the
 * reader's service (stubs/server/Reader.java) and read; the PDF engine is a native library, so
 * opening a PDF takes the reader's own failure path.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalValue.class, instrumentedPackages = "com.veldero.pdfkit",
        shadows = ReaderTest.ShadowLaidOutWebView.class)
public class ReaderTest {

    /**
     * Robolectric's WebView keeps no frame (its setFrame does nothing) and its new layout params
     * ask for no layout; on a device a WebView is laid out like any view, and the reader places
     * its chapters side by side by their frames.
     */
    @Implements(WebView.class)
    public static class ShadowLaidOutWebView extends ShadowWebView {
        @RealObject
        private WebView realView;

        @Implementation
        protected boolean setFrame(int left, int top, int right, int bottom) {
            return reflector(ViewFrame.class, realView).setFrame(left, top, right, bottom);
        }

        @Implementation
        @Override
        protected void setLayoutParams(ViewGroup.LayoutParams params) {
            reflector(ViewFrame.class, realView).setLayoutParams(params);
        }
    }

    @ForType(View.class)
    interface ViewFrame {
        @Direct
        boolean setFrame(int left, int top, int right, int bottom);

        @Direct
        void setLayoutParams(ViewGroup.LayoutParams params);
    }

    private static final long WAIT = 15000;

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the teacher the app has signed in; the reader's user is made from it afresh, as in a new
        // process (tests share one)
        FastData.putString(FastData.USER_ID, "1001");
        Field user = User.class.getDeclaredField("sInstance");
        user.setAccessible(true);
        user.set(null, null);
    }

    /** The splash leads to the shelf of the signed-in user, which lists the library's books. */
    private BookShelfActivity openShelf() {
        ActivityController<Splash> splash = Robolectric.buildActivity(Splash.class).setup();
        final Intent[] next = new Intent[1];
        TestServer.idleUntil("the splash opens the shelf", () -> (next[0] = shadowOf(splash.get()).getNextStartedActivity()) != null, WAIT);
        assertEquals(BookShelfActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("1001", next[0].getStringExtra("userId"));
        BookShelfActivity shelf = Robolectric.buildActivity(BookShelfActivity.class, next[0]).setup().get();
        // the shelf's lists are static, so an earlier shelf's books show at once; the library's own
        // answer is there once its sync is reported
        TestServer.idleUntil("the library's books listed", () -> "同步云图书馆成功".equals(ShadowToast.getTextOfLatestToast())
                && row(shelf, "春天的故事") != null && row(shelf, "物理实验手册") != null, WAIT);
        return shelf;
    }

    private static View row(Activity shelf, String title) {
        ListView list = shelf.findViewById(R.id.listview_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.item_name);
            if (name != null && title.contentEquals(name.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Taps the book's cover: the first tap downloads it, the next one opens it in its reader. */
    private Intent downloadAndOpen(BookShelfActivity shelf, String title, long bookid) {
        row(shelf, title).findViewById(R.id.item_cover).performClick();
        Book book = new Book();
        book.setBookid(bookid);
        TestServer.idleUntil("the book downloaded", () -> BookManger.isVeldeRoFileExists(book), WAIT);
        // the book's file is there before the download's background task is through: it still
        // stores the book as downloaded (the last step: the book in the shelf's table) and then
        // reports to the shelf; the book is opened when that is done, as the shelf shows it then
        TestServer.idleUntil("the download finished", () -> {
            for (Book stored : DBManager.Instance(RuntimeEnvironment.getApplication()).getOrgBooks()) {
                if (stored.getBookid() == bookid) {
                    return true;
                }
            }
            return false;
        }, WAIT);
        shadowOf(Looper.getMainLooper()).idle();
        row(shelf, title).findViewById(R.id.item_cover).performClick();
        final Intent[] next = new Intent[1];
        TestServer.idleUntil("the reader opened", () -> (next[0] = shadowOf(shelf).getNextStartedActivity()) != null, WAIT);
        return next[0];
    }

    @Test
    public void readsAnEpubBookFromTheShelfAndSyncsProgressAndBookmarks() throws Exception {
        BookShelfActivity shelf = openShelf();
        Intent reading = downloadAndOpen(shelf, "春天的故事", 501);
        assertEquals(EPUBReadingActivity.class.getName(), reading.getComponent().getClassName());

        EPUBReadingActivity reader = Robolectric.buildActivity(EPUBReadingActivity.class, reading).setup().get();
        ViewGroup chapters = reader.findViewById(R.id.linearLayoutEpub);
        assertEquals(3, chapters.getChildCount());
        EPUBWebView first = (EPUBWebView) chapters.getChildAt(0);
        // the first chapter's page, decrypted with the key the login brought, is shown
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(first).getLastLoadDataWithBaseURL();
        assertNotNull(page);
        assertTrue(page.data, page.data.contains("清晨，小林背上书包出发了。"));

        // each chapter's page script reports that it is laid out and its width (no web engine
        // runs here): the first chapter takes one and a half screens (two pages), the others one;
        // the reader counts the pages in the background
        int screen = EPUBScrollView.screenWidth;
        for (int i = 2; i >= 0; i--) {
            Object script = jsInterface((EPUBWebView) chapters.getChildAt(i));
            call(script, "execJsComplete");
            call(script, "setContentWidth", i == 0 ? screen + screen / 2 : screen);
            shadowOf(Looper.getMainLooper()).idle();
        }
        TestServer.idleUntil("all pages counted", () -> ((EPUBWebView) chapters.getChildAt(2)).getScaleStartPage() == 4, WAIT);

        // swiping to the left turns the pages: the first chapter's second page, then the second
        // chapter, whose first page is page 3 of 4
        EPUBScrollView pages = reader.findViewById(R.id.horizontalScrollView);
        TextView pageInfo = reader.findViewById(R.id.txtPageinfo);
        shadowOf(Looper.getMainLooper()).idle();
        swipe(pages, -screen / 2f);
        assertEquals(screen, pages.getScrollX());
        swipe(pages, -screen / 2f);
        assertEquals(chapters.getChildAt(1).getLeft(), pages.getScrollX());
        assertEquals("3 / 4", pageInfo.getText().toString());
        // and back to the right
        swipe(pages, screen / 2f);
        assertEquals(screen, pages.getScrollX());

        // the catalog lists the chapters; choosing one turns to it
        reader.findViewById(R.id.btnCatBookmark).performClick();
        Intent catalogIntent = shadowOf(reader).getNextStartedActivity();
        assertEquals(BookCatalogActivity.class.getName(), catalogIntent.getComponent().getClassName());
        BookCatalogActivity catalog = Robolectric.buildActivity(BookCatalogActivity.class, catalogIntent).setup().get();
        ListView toc = catalog.findViewById(R.id.listview);
        assertEquals(3, toc.getAdapter().getCount());
        assertEquals("第二章 河边", ((BookChapter) toc.getAdapter().getItem(1)).getTitle());
        toc.performItemClick(null, 2, 2);
        assertTrue(catalog.isFinishing());
        assertEquals(chapters.getChildAt(2).getLeft(), pages.getScrollX());
        assertEquals("4 / 4", pageInfo.getText().toString());

        // a bookmark is added to the page shown, and the catalog lists it
        reader.findViewById(R.id.imgbtnBookmark).performClick();
        reader.findViewById(R.id.btnCatBookmark).performClick();
        BookCatalogActivity marks = Robolectric.buildActivity(BookCatalogActivity.class, shadowOf(reader).getNextStartedActivity()).setup().get();
        ListView bookmarks = marks.findViewById(R.id.listview_bookmark);
        assertEquals(1, bookmarks.getAdapter().getCount());
        assertEquals("第4页", ((Bookmark) bookmarks.getAdapter().getItem(0)).getTitle());

        // leaving the book syncs the reading position (chapter 3) and the bookmark to the service
        reader.findViewById(R.id.btnHome).performClick();
        assertTrue(reader.isFinishing());
        TestServer.idleUntil("the progress synced", () -> {
            String page2 = TestServer.value("reader_progress", "bookid", "501", "lastReadPage");
            return page2 != null && (Integer.parseInt(page2) >> 16) == 2;
        }, WAIT);
        JSONArray marked = new JSONArray(TestServer.rows("reader_bookmarks", "bookid", "501"));
        assertEquals(1, marked.length());
        assertEquals("第4页", marked.getJSONObject(0).getString("title"));
    }

    @Test
    public void aDownloadStoredForABookIsFoundByTheBooksId() {
        DBManager db = DBManager.Instance(RuntimeEnvironment.getApplication());
        DownloadFileInfo info = new DownloadFileInfo();
        info.setResId(501);
        info.setResName("春天的故事");
        db.addDownloadFileInfo(info);
        DownloadFileInfo found = db.getDownloadFileInfoByBookId(501);
        assertNotNull(found);
        assertEquals("春天的故事", found.getResName());
    }

    @Test
    public void aPdfBookWithoutTheNativeEngineReportsThatItCannotBeOpened() throws Exception {
        BookShelfActivity shelf = openShelf();
        Intent reading = downloadAndOpen(shelf, "物理实验手册", 502);
        assertEquals(PDFReadingActivity.class.getName(), reading.getComponent().getClassName());

        PDFReadingActivity reader = Robolectric.buildActivity(PDFReadingActivity.class, reading).setup().get();
        assertTrue(reader.isFinishing());
        assertEquals("图书打开失败,请重试", ShadowToast.getTextOfLatestToast());
        Book book = new Book();
        book.setBookid(502);
        assertFalse("the book file is removed for a fresh download", BookManger.isVeldeRoFileExists(book));
    }

    @Test
    @Config(qualifiers = "xlarge-land")
    public void onAPadTheShelfShowsItsLogoAndTheBooks() {
        BookShelfActivity shelf = openShelf();
        assertEquals(View.VISIBLE, shelf.findViewById(R.id.imgtop_logo).getVisibility());
        assertEquals(View.VISIBLE, shelf.findViewById(R.id.txtTitle).getVisibility());
    }

    @Test
    public void theGridViewModeShowsTheShelfsBooks() {
        BookShelfActivity shelf = openShelf();
        shelf.findViewById(R.id.imgbtn_ic_grid).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = shelf.findViewById(R.id.listview_grid1);
        assertEquals(View.VISIBLE, grid.getVisibility());
        boolean shown = false;
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView name = grid.getChildAt(i).findViewById(R.id.item_name);
            shown |= name != null && "春天的故事".contentEquals(name.getText());
        }
        assertTrue(shown);
    }

    @Test
    public void withoutANetworkThePersonalShelfSaysWhyAndStopsItsProgress() {
        BookShelfActivity shelf = openShelf();
        // the personal shelf (the menu's fourth entry for this library) is synced while online
        TestServer.idleUntil("the user's sign-in answered", () -> "1".equals(User.Instance().getChildLoginState()), WAIT);
        shelf.findViewById(R.id.layout_toolbar_bookshelf_cat).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView shelves = menu.getContentView().findViewById(R.id.listview_cat);
        shelves.performItemClick(null, 3, 3);
        TestServer.idleUntil("the personal shelf synced", () -> "同步个人书橱成功".equals(ShadowToast.getTextOfLatestToast()), WAIT);

        // the network goes away; pulling the list to refresh shows the shelf kept on the device,
        // says why it was not synced and stops the progress
        shadowOf((ConnectivityManager) shelf.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        shelf.onRefresh();
        assertEquals("网络连接不可用,未同步个人书橱", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, shelf.findViewById(R.id.bookshelf_loadprogress).getVisibility());
    }

    @Test
    public void anUnknownUsersShelfSaysSoWhenMemoryIsCollectedBeforeTheAnswerIsHandled() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookShelfActivity.class).putExtra("userId", "1999");
        Robolectric.buildActivity(BookShelfActivity.class, intent).create();
        // the sign-in's answer comes while the main thread is busy, and waits in its queue while
        // the collector runs
        Thread.sleep(1000);
        System.gc();
        TestServer.idleUntil("the sign-in's answer shown", () -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()), WAIT);
    }

    @Test
    public void turningTheScreenWhileRegisteringDoesNotCrash() throws Exception {
        ActivityController<RegisterActivity> controller = Robolectric.buildActivity(RegisterActivity.class).setup();
        RegisterActivity register = controller.get();
        ((TextView) register.findViewById(R.id.mName)).setText("reader2@example.com");
        ((TextView) register.findViewById(R.id.mPass)).setText("123456");
        register.findViewById(R.id.mSure).performClick();
        Field field = RegisterActivity.class.getDeclaredField("registerTask");
        field.setAccessible(true);
        AsyncTask<?, ?, ?> task = (AsyncTask<?, ?, ?>) field.get(register);
        assertNotNull(task);

        // the screen turns before the answer is there: the registration's answer meets the
        // screen it was started from, now gone
        controller.recreate();
        TestServer.idleUntil("the registration's task through", () -> task.getStatus() == AsyncTask.Status.FINISHED, WAIT);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(controller.get().isFinishing());
    }

    @Test
    public void theReadersOwnStartScreensOpen() {
        // the demo lists its app names
        Activity demo = Robolectric.buildActivity(DemoActivity.class).setup().get();
        assertEquals(3, ((ListView) content(demo)).getAdapter().getCount());

        // the network test screen shows its button
        Activity network = Robolectric.buildActivity(NetworkTestActivity.class).setup().get();
        assertEquals("网络测试", ((TextView) ((ViewGroup) content(network)).getChildAt(0)).getText().toString());

        // registering needs a user name
        Activity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.findViewById(R.id.mSure).performClick();
        assertEquals("请输入用户名", String.valueOf(((TextView) register.findViewById(R.id.mName)).getError()));

        // the device screen lists the devices it is given
        Intent devices = new Intent(RuntimeEnvironment.getApplication(), DeviceOutActivity.class)
                .putExtra("deviceListStr", "{\"deviceList\":[{\"deviceId\":\"pad-2\",\"deviceName\":\"教室平板\",\"deviceType\":\"pad\"}]}")
                .putExtra("username", "reader71688").putExtra("password", "654321");
        Activity out = Robolectric.buildActivity(DeviceOutActivity.class, devices).setup().get();
        ListView list = out.findViewById(R.id.listview_devicelist);
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void anAccountAtItsDeviceLimitLogsOutADeviceBeforeSigningIn() throws Exception {
        // another device of the reader's own account (one device at most) signs in first
        DeviceInfo other = new DeviceInfo();
        other.setDeviceId("pad-2");
        other.setDeviceName("教室平板");
        new HttpBase().getResponseByte(ConstantHelper.getURL(ConstantHelper.Function.login),
                RequestBuilder.login("reader71688", "654321", other));
        assertEquals(1, new JSONArray(TestServer.rows("reader_devices", "userId", "71688")).length());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ListView devices = login.findViewById(R.id.listview_devicelist);
        TestServer.idleUntil("the registered devices listed", () -> devices.getVisibility() == View.VISIBLE && devices.getChildCount() == 1, WAIT);
        CheckBox pad = (CheckBox) devices.getChildAt(0);
        assertTrue(pad.getText().toString().startsWith("教室平板"));
        pad.performClick();
        login.findViewById(R.id.btnLogin).performClick();

        final Intent[] next = new Intent[1];
        TestServer.idleUntil("signed in", () -> (next[0] = shadowOf(login).getNextStartedActivity()) != null, WAIT);
        assertEquals(BookShelfActivity.class.getName(), next[0].getComponent().getClassName());
        JSONArray left = new JSONArray(TestServer.rows("reader_devices", "userId", "71688"));
        assertEquals(1, left.length());
        assertFalse("pad-2".equals(left.getJSONObject(0).getString("deviceId")));
    }

    /**
     * A book on the device, made as EPUB tools make them (pages in "Text/Section0001.xhtml"),
     * opens and its catalog turns to the chosen chapter.
     */
    @Test
    public void aLocalEpubTurnsToTheChapterChosenInItsCatalog() throws Exception {
        EPUBReadingActivity reader = openLocalEpub("sigil", true);
        try {
            TestServer.idleUntil("the catalog read", () -> reader.getAllChapterList().size() == 2, WAIT);
            ViewGroup chapters = reader.findViewById(R.id.linearLayoutEpub);
            EPUBScrollView pages = reader.findViewById(R.id.horizontalScrollView);
            assertTrue(chapters.getChildAt(1).getLeft() > 0);

            reader.findViewById(R.id.btnCatBookmark).performClick();
            BookCatalogActivity catalog = Robolectric.buildActivity(BookCatalogActivity.class, shadowOf(reader).getNextStartedActivity()).setup().get();
            ListView toc = catalog.findViewById(R.id.listview);
            assertEquals("第2章", ((BookChapter) toc.getAdapter().getItem(1)).getTitle());
            toc.performItemClick(null, 1, 1);
            assertTrue(catalog.isFinishing());
            assertEquals(chapters.getChildAt(1).getLeft(), pages.getScrollX());
        } finally {
            // leaving the book stops its page count, which otherwise holds the background tasks
            reader.findViewById(R.id.btnHome).performClick();
        }
    }

    /** An EPUB 3 book, whose spine names no NCX table of contents, opens at its first page. */
    @Test
    public void aLocalEpubWithoutAnNcxTableOfContentsOpens() throws Exception {
        EPUBReadingActivity reader = openLocalEpub("epub3", false);
        assertFalse(reader.isFinishing());
        ViewGroup chapters = reader.findViewById(R.id.linearLayoutEpub);
        assertEquals(2, chapters.getChildCount());
        ShadowWebView.LoadDataWithBaseURL page = shadowOf((EPUBWebView) chapters.getChildAt(0)).getLastLoadDataWithBaseURL();
        assertNotNull(page);
        assertTrue(page.data, page.data.contains("第1章的正文"));
        reader.findViewById(R.id.btnHome).performClick();
        assertTrue(reader.isFinishing());
    }

    /** A book whose pages were counted and saved counts them afresh when it is opened again. */
    @Test
    public void aReopenedEpubKeepsItsPageCount() throws Exception {
        for (int open = 0; open < 2; open++) {
            EPUBReadingActivity reader = openLocalEpub("twice", true);
            ViewGroup chapters = reader.findViewById(R.id.linearLayoutEpub);
            int screen = EPUBScrollView.screenWidth;
            // the first chapter reports its width; the count then measures the second in its own
            // hidden view, whose report ends the count and saves the page map
            call(jsInterface((EPUBWebView) chapters.getChildAt(0)), "execJsComplete");
            call(jsInterface((EPUBWebView) chapters.getChildAt(0)), "setContentWidth", screen);
            shadowOf(Looper.getMainLooper()).idle();
            EPUBWebView measuring = (EPUBWebView) ((ViewGroup) reader.findViewById(R.id.linearLayoutCalcPageCount)).getChildAt(1);
            TestServer.idleUntil("the second chapter measured", () -> measuring.getPageIndex() == 1, WAIT);
            call(jsInterface(measuring), "setContentWidth", screen);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, ((EPUBWebView) chapters.getChildAt(0)).getScaleStartPage());
            assertEquals(2, ((EPUBWebView) chapters.getChildAt(1)).getScaleEndPage());
            reader.findViewById(R.id.btnHome).performClick();
        }
    }

    /**
     * The page count counts a shown chapter that spans screens, and measures one not yet shown in
     * its hidden view, whose page script reports from the web engine's own thread.
     */
    @Test
    public void theEpubPageCountMeasuresAChapterNotYetShown() throws Exception {
        EPUBReadingActivity reader = openLocalEpub("measured", true);
        ViewGroup chapters = reader.findViewById(R.id.linearLayoutEpub);
        EPUBWebView first = (EPUBWebView) chapters.getChildAt(0);
        int screen = EPUBScrollView.screenWidth;
        call(jsInterface(first), "execJsComplete");
        call(jsInterface(first), "setContentWidth", screen + screen / 2);
        shadowOf(Looper.getMainLooper()).idle();
        EPUBWebView measuring = (EPUBWebView) ((ViewGroup) reader.findViewById(R.id.linearLayoutCalcPageCount)).getChildAt(1);
        TestServer.idleUntil("the second chapter loaded to be measured", () -> shadowOf(measuring).getLastLoadDataWithBaseURL() != null, WAIT);
        FutureTask<Void> bridge = new FutureTask<>(() -> {
            call(jsInterface(measuring), "setContentWidth", screen);
            return null;
        });
        new Thread(bridge).start();
        bridge.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, first.getScaleEndPage());
        assertEquals(3, ((EPUBWebView) chapters.getChildAt(1)).getScaleEndPage());
        reader.findViewById(R.id.btnHome).performClick();
    }

    /** A book of the device, which the shelf's table does not hold, opens in the CHM reader too. */
    @Test
    public void aLocalBookOpensInTheChmReader() throws Exception {
        // the reader closes back to the shelf; its chapter views load by the chapter of the EPUB
        // reader last opened
        openShelf();
        openLocalEpub("epub", true).findViewById(R.id.btnHome).performClick();
        CHMReadingActivity reader = openLocalEpub(CHMReadingActivity.class, "chm", true);
        assertFalse(reader.isFinishing());
        ViewGroup chapters = reader.findViewById(R.id.linearLayoutEpub);
        assertEquals(2, chapters.getChildCount());
        reader.findViewById(R.id.btnHome).performClick();
    }

    /**
     * When the last chapter is laid out before the page count reaches it, the count counts it
     * itself and ends there: dragging the seek bar then names the chapter of the page. (The readers
     * close back to the shelf, and the EPUB reader goes first, as the CHM reader's chapter views
     * load by its chapter.)
     */
    @Test
    public void theSeekBarNamesTheChapterWhenTheLastChapterWasLaidOutFirst() throws Exception {
        openShelf();
        for (Class<? extends Activity> readerClass : new Class[] {EPUBReadingActivity.class, CHMReadingActivity.class}) {
            Activity reader = openLocalEpub(readerClass, "last" + readerClass.getSimpleName(), true);
            Method chapterList = readerClass.getMethod("getAllChapterList");
            TestServer.idleUntil("the catalog read", () -> {
                try {
                    return ((List<?>) chapterList.invoke(reader)).size() == 2;
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }, WAIT);
            ViewGroup chapters = reader.findViewById(R.id.linearLayoutEpub);
            for (int i = 1; i >= 0; i--) {
                call(jsInterface((EPUBWebView) chapters.getChildAt(i)), "execJsComplete");
                call(jsInterface((EPUBWebView) chapters.getChildAt(i)), "setContentWidth", EPUBScrollView.screenWidth);
                shadowOf(Looper.getMainLooper()).idle();
            }
            Field field = readerClass.getDeclaredField("taskCalcPageCount");
            field.setAccessible(true);
            AsyncTask<?, ?, ?> count = (AsyncTask<?, ?, ?>) field.get(reader);
            TestServer.idleUntil("the pages counted", () -> count.getStatus() == AsyncTask.Status.FINISHED, WAIT);
            ReadLocationSeekBar bar = reader.findViewById(R.id.sbReadLocation);
            bar.getOnSeekBarChangeListener().onProgressChanged(bar, 2, true);
            Field caption = ReadTipInfoView.class.getDeclaredField("caption");
            caption.setAccessible(true);
            assertEquals(readerClass.getSimpleName(), "第2章", caption.get(reader.findViewById(R.id.vReadLocationTip)));
            reader.findViewById(R.id.btnHome).performClick();
        }
    }

    /** A book file that cannot be unpacked closes the reader instead of leaving it blank. */
    @Test
    public void aBookThatCannotBeUnpackedClosesItsReader() throws Exception {
        openShelf();
        for (Class<? extends Activity> readerClass : new Class[] {EPUBReadingActivity.class, CHMReadingActivity.class}) {
            File file = new File(BaseFunc.getBookPath(BookShelfActivity.bookshelf_type), "broken" + readerClass.getSimpleName() + ".epub");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write("not a zip".getBytes("UTF-8"));
            }
            Book book = new Book();
            book.setBookName("broken");
            book.setLocal_path(file.getPath());
            book.setBookStorageType(2);
            book.setBookType(4137);
            book.setBookMd5Id(BaseFunc.md5ByteArray(file.getPath().getBytes()));
            Intent reading = new Intent(RuntimeEnvironment.getApplication(), readerClass).putExtra("book", book);
            assertTrue(readerClass.getSimpleName(), Robolectric.buildActivity(readerClass, reading).setup().get().isFinishing());
        }
    }

    /** Writes a two-chapter EPUB to the shelf's folder and opens it as a book of the device. */
    private static EPUBReadingActivity openLocalEpub(String name, boolean ncx) throws Exception {
        return openLocalEpub(EPUBReadingActivity.class, name, ncx);
    }

    /** The same, in the given reader. */
    private static <T extends Activity> T openLocalEpub(Class<T> readerClass, String name, boolean ncx) throws Exception {
        File file = new File(BaseFunc.getBookPath(BookShelfActivity.bookshelf_type), name + ".epub");
        StringBuilder manifest = new StringBuilder(ncx ? "<item id=\"ncx\" href=\"toc.ncx\" media-type=\"application/x-dtbncx+xml\"/>" : "");
        StringBuilder spine = new StringBuilder();
        StringBuilder nav = new StringBuilder();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            zip.putNextEntry(new ZipEntry("META-INF/container.xml"));
            zip.write(("<?xml version=\"1.0\"?><container version=\"1.0\" xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\"><rootfiles>"
                    + "<rootfile full-path=\"OEBPS/content.opf\" media-type=\"application/oebps-package+xml\"/></rootfiles></container>").getBytes("UTF-8"));
            for (int i = 1; i <= 2; i++) {
                String href = "Text/Section000" + i + ".xhtml";
                manifest.append("<item id=\"s").append(i).append("\" href=\"").append(href).append("\" media-type=\"application/xhtml+xml\"/>");
                spine.append("<itemref idref=\"s").append(i).append("\"/>");
                nav.append("<navPoint id=\"n").append(i).append("\" playOrder=\"").append(i).append("\"><navLabel><text>第").append(i)
                        .append("章</text></navLabel><content src=\"").append(href).append("\"/></navPoint>");
                zip.putNextEntry(new ZipEntry("OEBPS/" + href));
                zip.write(("<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"/></head><body><p>第" + i
                        + "章的正文</p></body></html>").getBytes("UTF-8"));
            }
            zip.putNextEntry(new ZipEntry("OEBPS/content.opf"));
            zip.write(("<?xml version=\"1.0\"?><package xmlns=\"http://www.idpf.org/2007/opf\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\" version=\"" + (ncx ? "2.0" : "3.0") + "\">"
                    + "<metadata><dc:title>" + name + "</dc:title><dc:creator>作者</dc:creator></metadata><manifest>" + manifest + "</manifest>"
                    + (ncx ? "<spine toc=\"ncx\">" : "<spine>") + spine + "</spine></package>").getBytes("UTF-8"));
            if (ncx) {
                zip.putNextEntry(new ZipEntry("OEBPS/toc.ncx"));
                zip.write(("<?xml version=\"1.0\"?><ncx xmlns=\"http://www.daisy.org/z3986/2005/ncx/\" version=\"2005-1\"><navMap>" + nav
                        + "</navMap></ncx>").getBytes("UTF-8"));
            }
        }
        Book book = new Book();
        book.setBookName(name);
        book.setLocal_path(file.getPath());
        book.setBookStorageType(2);
        book.setBookType(4137);
        book.setBookMd5Id(BaseFunc.md5ByteArray(file.getPath().getBytes()));
        Intent reading = new Intent(RuntimeEnvironment.getApplication(), readerClass).putExtra("book", book);
        T reader = Robolectric.buildActivity(readerClass, reading).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return reader;
    }

    private static View content(Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static Object jsInterface(EPUBWebView view) {
        return shadowOf(view).getJavascriptInterface("Android");
    }

    /** Calls a method of a page script's interface, as the page script does. */
    private static void call(Object jsInterface, String method, Object... args) throws Exception {
        Class<?>[] types = new Class<?>[args.length];
        for (int i = 0; i < args.length; i++) {
            types[i] = int.class;
        }
        Method m = jsInterface.getClass().getMethod(method, types);
        m.setAccessible(true);
        m.invoke(jsInterface, args);
    }

    private static void swipe(View view, float dx) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + dx / 2, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + dx, y, 0));
    }
}
