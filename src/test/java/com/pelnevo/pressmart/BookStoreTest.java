/*
 * Exercises the book store's screens end to end under Robolectric, with every network answer
 * served by TestServer from seeded tables of books, stock, shelf rows and comments. setUp resets
 * that server and the shared settings, so each test starts from the same seed whichever test ran
 * before. Each test builds an activity from an Intent, clicks its views, then polls with
 * TestServer.idleUntil until the screen or a server row shows the effect, because answers arrive
 * asynchronously. The static helpers build the intents or the signed-in user the screens read, and
 * the asserts check both view text and server rows through TestServer.value and TestServer.rows.
 */
package com.pelnevo.pressmart;

import static com.pelnevo.pressmart.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.flexbox.FlexboxLayout;
import com.jalrolix.telmedex.testsupport.TestServer;
import com.pelnevo.pressmart.bean.UserBean;
import com.pelnevo.pressmart.ui.activity.DigitalBookDetailsActivity;
import com.pelnevo.pressmart.ui.activity.EbookDetailsActivity;
import com.pelnevo.pressmart.ui.activity.PelnevoMainActivity;
import com.pelnevo.pressmart.ui.activity.ReaderEpubViewActivity;
import com.pelnevo.pressmart.ui.activity.SearchBookActivity;
import com.pelnevo.pressmart.utils.PermissionUtils;
import com.pelnevo.pressmart.utils.UserUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The phone book store against the stand-in server, from its host screen as the dashboard
 * opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class BookStoreTest {

    /**
     * Base URL of the store: setUp hands it to the app through Constant.TEST, storeIntent passes
     * it as serviceHost, and the reader test fetches an EPUB from it directly with OkHttp.
     */
    static final String STORE = "http://www.publisher.example/mobile/";

    @Before
    public void setUp() {
        // Reset comes first so stock, shelf and comment changes made by one test do not leak into
        // the next; the stock asserts of 1 and 2 depend on starting from the seed.
        TestServer.reset();
        // A static field, so it is set before every test rather than left to whatever an earlier
        // test stored there.
        com.pelnevo.pressmart.constant.Constant.TEST = STORE;
        // Done before any activity is built, so the download service is bound when a screen first
        // asks for it.
        Screens.bindFileDownloadService();
        // Storage permissions are granted by default; the permission test denies them again to
        // drive the refusal path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    static Intent storeIntent() {
        // The main activity as the dashboard starts it: user 1001 with jigouId 1 and userType 4,
        // the same values signIn puts into UserUtils, pointed at STORE through serviceHost.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PelnevoMainActivity.class);
        intent.putExtra("userId", "1001");
        intent.putExtra("jigouId", "1");
        intent.putExtra("userType", "4");
        intent.putExtra("serviceHost", STORE);
        return intent;
    }

    @Test
    public void browseBorrowCommentRenewDownloadAndRead() {
        // One long path whose steps depend on each other: the e-book must be borrowed before its
        // shelf row exists, and downloaded before the second row click opens the reader.
        Activity main = Robolectric.buildActivity(PelnevoMainActivity.class, storeIntent()).setup().get();
        // my shelf: the textbook already on it
        View shelf = waitForRow(main, "八年级数学（上册）");
        assertNotNull(shelf);

        // cloud library: e-books by category
        main.findViewById(R.id.rl_school).performClick();
        idle(main);
        // Tab 0 is checked by its title and a textbook row before tab 1 is selected, so the e-book
        // row is looked for in a list that has been loaded.
        TabLayout tabs = visible(main, R.id.tabLayout);
        assertEquals("数字教材", tabs.getTabAt(0).getText().toString());
        waitForRow(main, "七年级数学（上册）");
        tabs.getTabAt(1).select();
        View ebook = waitForRow(main, "骆驼祥子");
        ebook.performClick();

        // startNext builds the activity main asked to start, so the detail runs as its own
        // activity while main stays alive to show the shelf later.
        Activity detail = startNext(main, EbookDetailsActivity.class);
        // tv_name fills only when the detail answer has been shown; reading the button before that
        // would see the layout's own text.
        TestServer.idleUntil("detail shown", () -> "骆驼祥子".equals(text(detail, R.id.tv_name)), 10000);
        assertEquals("借阅", text(detail, R.id.tv_ebook_read));

        // comments: the seeded one, then mine
        TabLayout detailTabs = (TabLayout) detail.findViewById(R.id.tabLayout);
        detailTabs.getTabAt(1).select();
        idle(detail);
        waitForText(detail, "好书");
        EditText comment = visible(detail, R.id.et_comment);
        comment.setText("祥子的故事很感人");
        visible(detail, R.id.tv_submit).performClick();
        waitForText(detail, "祥子的故事很感人");

        // borrow, then renew
        detail.findViewById(R.id.tv_ebook_read).performClick();
        TestServer.idleUntil("borrowed", () -> "立即阅读".equals(text(detail, R.id.tv_ebook_read)), 10000);
        // The borrow answer shows this dialog; its negative button dismisses it and keeps the
        // detail open, so renewing can be tried on the same screen.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("已加入我的书橱，快去下载阅读吧", dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        detail.findViewById(R.id.ll_xujie).performClick();
        TestServer.idleUntil("renewed", () -> "续借成功".equals(latestToast()), 10000);

        // to my shelf: download the book and open it in the reader
        detail.findViewById(R.id.tv_ebook_read).performClick();
        idle(detail);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // After the borrow the read button asks through a dialog whose positive button finishes
        // the detail, leaving main to show the shelf with the borrowed book.
        assertTrue(detail.isFinishing());
        View borrowed = waitForRow(main, "骆驼祥子");
        borrowed.performClick();
        // The first row click starts a download rather than opening the book; the wait is 20
        // seconds, twice the others, and ends when the row's state text reads 已下载.
        TestServer.idleUntil("downloaded", () -> "已下载".equals(rowState(main, "骆驼祥子")), 20000);
        // With the file saved, a click on the same row now starts the reader instead of a
        // download.
        waitForRow(main, "骆驼祥子").performClick();
        Activity reader = startNext(main, ReaderEpubViewActivity.class);
        idle(reader);
        assertEquals("第一章 祥子", text(reader, R.id.tv_AppBar));
        // A reader with no saved position starts on page 1 of 3, with the first chapter's title in
        // the bar.
        assertEquals("1/3", text(reader, R.id.tv_page));
        // The chapter's text reaches the screen through loadDataWithBaseURL, so the shadow's last
        // call holds it.
        assertTrue(shadowOf((WebView) reader.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.contains("我们所要介绍的是祥子"));
    }

    static void signIn() {
        // Sets user 1001, organisation 1, type 4 in the UserUtils singleton for screens built
        // directly, which never see the main activity's extras.
        UserBean user = new UserBean();
        user.setUserId(1001);
        user.setOrgId(1);
        user.setUserType(4);
        UserUtils.getInstance().setUser(user);
    }

    static Activity ebook(String bookId) {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EbookDetailsActivity.class);
        intent.putExtra("intent_book_id", bookId);
        Activity detail = Robolectric.buildActivity(EbookDetailsActivity.class, intent).setup().get();
        // The non-empty check ends the wait as soon as any name is shown, so it works for both
        // E101 and E102 without knowing their titles.
        TestServer.idleUntil("detail", () -> !"".equals(text(detail, R.id.tv_name)), 10000);
        return detail;
    }

    @Test
    public void borrowingTakesACopyRenewsOnceAndReturningGivesItBack() {
        // E102 has no copy left: the borrow is refused with a toast and the button keeps 借阅.
        Activity none = ebook("E102");
        none.findViewById(R.id.tv_ebook_read).performClick();
        TestServer.idleUntil("refused", () -> "此书已借完".equals(latestToast()), 10000);
        assertEquals("借阅", text(none, R.id.tv_ebook_read));

        Activity detail = ebook("E101");
        // The renew control is disabled before the borrow and, as checked at the end, again after
        // the return.
        assertFalse(detail.findViewById(R.id.ll_xujie).isEnabled());
        detail.findViewById(R.id.tv_ebook_read).performClick();
        TestServer.idleUntil("borrowed", () -> "立即阅读".equals(text(detail, R.id.tv_ebook_read)), 10000);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        // One copy left after the borrow; the return below brings it back to 2, so E101 starts
        // from a stock of 2.
        assertEquals("1", TestServer.value("storeBooks", "bookId", "E101", "stock"));

        detail.findViewById(R.id.ll_xujie).performClick();
        TestServer.idleUntil("renewed", () -> "续借成功".equals(latestToast()), 10000);
        // A second renew of the same loan is refused with its own toast.
        detail.findViewById(R.id.ll_xujie).performClick();
        TestServer.idleUntil("renewed once only", () -> "每本书只能续借一次".equals(latestToast()), 10000);

        detail.findViewById(R.id.ll_return).performClick();
        TestServer.idleUntil("returned", () -> "借阅".equals(text(detail, R.id.tv_ebook_read)), 10000);
        assertEquals("归还成功", latestToast());
        assertFalse(detail.findViewById(R.id.ll_xujie).isEnabled());
        // Stock back to 2 and no shelf row left for E101.
        assertEquals("2", TestServer.value("storeBooks", "bookId", "E101", "stock"));
        // rows returns a JSON array as text; whitespace is removed so an empty array compares as
        // "[]" whatever its formatting.
        assertEquals("[]", TestServer.rows("storeShelf", "bookid", "E101").replaceAll("\\s", ""));
    }

    @Test
    public void textbookAddedToTheShelfSortsByReadingAndLeavesItOnALongPress() {
        Activity main = Robolectric.buildActivity(PelnevoMainActivity.class, storeIntent()).setup().get();
        waitForRow(main, "八年级数学（上册）");
        main.findViewById(R.id.rl_school).performClick();
        waitForRow(main, "七年级数学（上册）").performClick();
        Activity detail = startNext(main, DigitalBookDetailsActivity.class);
        // the button reads 加入书橱 before the detail is in (the layout's text): wait for the book
        TestServer.idleUntil("detail", () -> "七年级数学（上册）".equals(text(detail, R.id.tv_name)), 10000);
        assertEquals("加入书橱", text(detail, R.id.tv_digital_read));
        detail.findViewById(R.id.tv_digital_read).performClick();
        TestServer.idleUntil("added", () -> "立即阅读".equals(text(detail, R.id.tv_digital_read)), 10000);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();

        // newest first, then by reading: the textbook read before comes first, the new one last
        waitForRow(main, "七年级数学（上册）");
        assertEquals(Arrays.asList("七年级数学（上册）", "八年级数学（上册）"), shelfNames(main));
        main.findViewById(R.id.tv_sort).performClick();
        // The sort choices appear in a PopupWindow, not a dialog, so they are found through the
        // application shadow's latest popup.
        PopupWindow sort = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        sort.getContentView().findViewById(R.id.tv_read).performClick();
        TestServer.idleUntil("sorted by reading", () -> Arrays.asList("八年级数学（上册）", "七年级数学（上册）").equals(shelfNames(main)), 10000);
        // The sort button takes the name of the chosen order.
        assertEquals("最近阅读", text(main, R.id.tv_sort));

        waitForRow(main, "七年级数学（上册）").performLongClick();
        // A long press asks through a plain Dialog whose tv_hint names the book; tv_positive
        // confirms the removal.
        Dialog remove = ShadowDialog.getLatestDialog();
        assertEquals("确定将《七年级数学（上册）》移出书橱？", ((TextView) remove.findViewById(R.id.tv_hint)).getText().toString());
        remove.findViewById(R.id.tv_positive).performClick();
        TestServer.idleUntil("removed", () -> Arrays.asList("八年级数学（上册）").equals(shelfNames(main)), 10000);
    }

    static List<String> shelfNames(Activity main) {
        // Lays the window out first so the RecyclerView has attached rows, then reads each
        // attached row's tv_name in order. Only rows laid out on screen are read, not the
        // adapter's whole list, and a missing recyclerView gives an empty list instead of an
        // exception.
        layout(main);
        RecyclerView list = (RecyclerView) find(main.getWindow().getDecorView(), R.id.recyclerView);
        List<String> names = new ArrayList<>();
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void searchFindsByNameInTheShelfOrTheSchoolAndKeepsTheHistory() {
        signIn();
        Activity school = search("学校书橱");
        EditText box = (EditText) school.findViewById(R.id.et_search);
        // The search key with an empty box is refused with a toast.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索内容", latestToast());
        // Ten characters twice plus one more make 21, one over the limit of 20 the toast names.
        box.setText("一二三四五六七八九十一二三四五六七八九十一");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("搜索字符长度为20", latestToast());
        box.setText("数学");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // 共2条 reports two hits for 数学 on the school shelf.
        TestServer.idleUntil("found", () -> "共2条".equals(text(school, R.id.tv_count)), 10000);
        waitForRow(school, "八年级数学（上册）");

        Activity again = search("学校书橱");
        // A newly built search screen of the same type shows the earlier term: one entry, 数学, so
        // neither refused search was kept.
        FlexboxLayout history = (FlexboxLayout) again.findViewById(R.id.flexbox_layout);
        assertEquals(1, history.getChildCount());
        assertEquals("数学", ((TextView) history.getChildAt(0)).getText().toString());

        Activity mine = search("我的书橱");
        ((EditText) mine.findViewById(R.id.et_search)).setText("数学");
        ((EditText) mine.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestServer.idleUntil("found on my shelf", () -> "共1条".equals(text(mine, R.id.tv_count)), 10000);
        // The 我的书橱 screen shows no history entries even after its own search, unlike the 学校书橱
        // screen built again above.
        assertEquals(0, ((FlexboxLayout) mine.findViewById(R.id.flexbox_layout)).getChildCount());
    }

    static Activity search(String type) {
        // intent_search_type decides which shelf is searched, as the different counts for the two
        // labels show.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchBookActivity.class);
        intent.putExtra("intent_search_type", type);
        Activity activity = Robolectric.buildActivity(SearchBookActivity.class, intent).setup().get();
        idle(activity);
        return activity;
    }

    @Test
    public void aCommentNeedsTextWithoutEmojiOrMarkup() throws Exception {
        Activity detail = ebook("E101");
        ((TabLayout) detail.findViewById(R.id.tabLayout)).getTabAt(1).select();
        idle(detail);
        EditText comment = visible(detail, R.id.et_comment);
        View submit = visible(detail, R.id.tv_submit);
        // Three refusals in a row, each checked by its toast: an empty box, text ending in a
        // UTF-16 surrogate pair, and text with HTML tags.
        submit.performClick();
        assertEquals("评论内容不能为空", latestToast());
        comment.setText("好看\uD83D\uDE00");
        submit.performClick();
        assertEquals("请勿输入非法字符", latestToast());
        comment.setText("<b>好看</b>");
        submit.performClick();
        assertEquals("请勿输入非法字符", latestToast());
        // Only the seeded comment is stored for E101, so none of the refused submits reached the
        // server.
        assertEquals(1, new org.json.JSONArray(TestServer.rows("storeComments", "bookid", "E101")).length());
    }

    @Test
    public void withoutStoragePermissionNothingIsDownloaded() throws Exception {
        // Undoes setUp's grant for this test only; the next setUp grants them again.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        Activity main = Robolectric.buildActivity(PelnevoMainActivity.class, storeIntent()).setup().get();
        waitForRow(main, "八年级数学（上册）").performClick();
        // Tapping a row that is not downloaded starts PermissionActivity, which asks for both
        // storage permissions.
        Activity ask = startNext(main, PermissionUtils.PermissionActivity.class);
        String[] asked = shadowOf(ask).getLastRequestedPermission().requestedPermissions;
        assertEquals(2, asked.length);
        // The answer is fed in by hand with the requested code and both permissions denied, as
        // Robolectric shows no permission dialog.
        ask.onRequestPermissionsResult(shadowOf(ask).getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("无法获取SD卡权限，不能下载资源", latestToast());
        assertTrue(ask.isFinishing());
        // The row keeps 未下载, so the denial started no download.
        assertEquals("未下载", rowState(main, "八年级数学（上册）"));
    }

    @Test
    public void theReaderKeepsEachReadersChapterButNotForATrial() throws Exception {
        signIn();
        File book = new File(RuntimeEnvironment.getApplication().getFilesDir(), "E101.epub");
        // Fetches the EPUB straight from the server with OkHttp into the app's files folder, so
        // the reader opens a real file without the shelf's download.
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(STORE + "bookFile?name=E101.epub").build()).execute();
             FileOutputStream out = new FileOutputStream(book)) {
            out.write(r.body().bytes());
        }
        Activity first = read(book, "1001", "E101");
        assertEquals("1/3", text(first, R.id.tv_page));
        // tv_next moves on to the second chapter.
        first.findViewById(R.id.tv_next).performClick();
        assertEquals("第二章 买车", text(first, R.id.tv_AppBar));

        // The position is kept per user and book: 1001 reopens at 2/3 where it left off, while
        // 1002 starts at 1/3.
        assertEquals("2/3", text(read(book, "1001", "E101"), R.id.tv_page));
        assertEquals("1/3", text(read(book, "1002", "E101"), R.id.tv_page));
        // Book id 0 is the trial case: moving to the next page is not kept, so reopening starts
        // again at 1/3.
        Activity trial = read(book, "1001", "0");
        trial.findViewById(R.id.tv_next).performClick();
        assertEquals("1/3", text(read(book, "1001", "0"), R.id.tv_page));

        // A path with no file makes the reader finish with a toast instead of showing a page.
        Activity broken = read(new File(book.getParent(), "missing.epub"), "1001", "E101");
        assertTrue(broken.isFinishing());
        assertEquals("无法打开此书", latestToast());
    }

    @Test
    public void aChaptersStylesheetIsReadFromTheBook() throws Exception {
        File book = new File(RuntimeEnvironment.getApplication().getFilesDir(), "styled.epub");
        // The smallest EPUB the test needs: container.xml points at content.opf, whose spine lists
        // one chapter, c1.xhtml, which links ../css/book.css relative to its own folder.
        String[][] entries = {
                {"META-INF/container.xml", "<container><rootfiles><rootfile full-path=\"OEBPS/content.opf\"/></rootfiles></container>"},
                {"OEBPS/content.opf", "<package><manifest><item id=\"c1\" href=\"text/c1.xhtml\"/></manifest><spine><itemref idref=\"c1\"/></spine></package>"},
                {"OEBPS/text/c1.xhtml", "<html><head><title>第一章</title><link rel=\"stylesheet\" href=\"../css/book.css\"/></head><body><p>正文</p></body></html>"},
                {"OEBPS/css/book.css", "p { text-indent: 2em; }"}};
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(book))) {
            for (String[] entry : entries) {
                zip.putNextEntry(new ZipEntry(entry[0]));
                zip.write(entry[1].getBytes(StandardCharsets.UTF_8));
            }
        }
        WebView page = (WebView) read(book, "1001", "0").findViewById(R.id.webView);
        // The base URL the chapter was loaded with; relative links in the page resolve against it.
        String base = shadowOf(page).getLastLoadDataWithBaseURL().baseUrl;
        assertNotNull(base);
        // Resolving ../css/book.css against that base gives the URL the WebView would request; the
        // client's shouldInterceptRequest must answer it with the CSS bytes from inside the zip.
        WebResourceResponse css = shadowOf(page).getWebViewClient().shouldInterceptRequest(page, new URI(base).resolve("../css/book.css").toString());
        assertEquals("p { text-indent: 2em; }", new String(css.getData().readAllBytes(), StandardCharsets.UTF_8));
    }

    static Activity read(File book, String userId, String bookId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReaderEpubViewActivity.class);
        // The three extras the reader reads: whose position to keep, which file to open, and which
        // book id, where 0 is the trial case.
        intent.putExtra("intent_user_id", userId);
        intent.putExtra("intent_epub_path", book.getPath());
        intent.putExtra("intent_book_id", bookId);
        return Robolectric.buildActivity(ReaderEpubViewActivity.class, intent).setup().get();
    }

    @Test
    public void textbooksNarrowByCategorySubcategoryStageAndGrade() {
        Activity main = Robolectric.buildActivity(PelnevoMainActivity.class, storeIntent()).setup().get();
        main.findViewById(R.id.rl_school).performClick();
        RecyclerView list = (RecyclerView) waitForRow(main, "七年级语文（上册）").getParent();
        // Three textbooks before any filter; 数学 then leaves 2 and 几何 leaves 1.
        assertEquals(3, list.getAdapter().getItemCount());
        View categories = visible(main, R.id.ll_class_lv1_menu);
        findText(categories, "数学").performClick();
        TestServer.idleUntil("math", () -> list.getAdapter().getItemCount() == 2, 10000);
        idle(main);
        View geometry = findText(visible(main, R.id.ll_class_lv2_menu), "几何");
        geometry.performClick();
        TestServer.idleUntil("geometry", () -> list.getAdapter().getItemCount() == 1, 10000);
        waitForRow(main, "八年级数学（上册）");

        // the same one book for junior school: wait until the list has been shown again (a late
        // answer would land on the grade's list)
        boolean[] shown = {false};
        // The count is 1 both before and after choosing 初中, so it cannot show that the reload has
        // landed; the observer's onChanged flag does, and the grade click waits for it.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                shown[0] = true;
            }
        });
        findText(visible(main, R.id.ll_xueduan_menu), "初中").performClick();
        TestServer.idleUntil("junior-school geometry", () -> shown[0], 10000);
        findText(visible(main, R.id.ll_grade_menu), "七年级").performClick();
        TestServer.idleUntil("no grade-7 geometry", () -> list.getAdapter().getItemCount() == 0, 10000);
        idle(main);
        // An empty list shows the replaceRl view.
        assertNotNull(visible(main, R.id.replaceRl));
        // Choosing tv_class_all brings back all grade-7 textbooks, 2 of them.
        visible(main, R.id.tv_class_all).performClick();
        TestServer.idleUntil("all grade-7 textbooks", () -> list.getAdapter().getItemCount() == 2, 10000);
    }
}
