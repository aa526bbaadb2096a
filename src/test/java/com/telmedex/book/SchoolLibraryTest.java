/*
 * Robolectric tests that drive the book screens against TestServer, whose data is reset before
 * each test and then changed either through the screens or directly through call. Later screens
 * are built from the intent that a click started, using the Screens helpers, which keep laying out
 * and polling until the expected text, row, toast or intent appears. borrowed, detail, startAll,
 * select, names and label build intents from server rows and read list contents that the tests
 * compare with expected text, toasts and server values. The current user is stored in FastData
 * before each test; one test replaces it with a parent.
 */
package com.telmedex.book;

import static com.pelnevo.pressmart.Screens.idle;
import static com.pelnevo.pressmart.Screens.layout;
import static com.pelnevo.pressmart.Screens.startNext;
import static com.pelnevo.pressmart.Screens.tap;
import static com.pelnevo.pressmart.Screens.tapChild;
import static com.pelnevo.pressmart.Screens.text;
import static com.pelnevo.pressmart.Screens.waitForRow;
import static com.pelnevo.pressmart.Screens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrolix.telmedex.testsupport.TestServer;
import com.library.common.FastData;
import com.library.model.entity.UserObj;
import com.telmedex.book.entity.BookObj;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The school library against the stand-in server: my book case, borrowing and reserving
 * from the school's books, a borrowed book's detail with its comments, and reading it.
 */
@RunWith(RobolectricTestRunner.class)
public class SchoolLibraryTest {

    @Before
    public void setUp() {
        // Resetting first means each test starts from the server's initial rows, whatever earlier
        // tests borrowed, reserved or commented.
        TestServer.reset();
        UserObj teacher = new UserObj();
        teacher.setUserId("1001");
        teacher.setUserName("teacher01");
        teacher.setUserType(4);
        teacher.setOrgId(1);
        // The user id 1001 stored here is the same id that borrowed and the direct calls use, so
        // they must stay in step.
        FastData.putUserInfo(teacher);
    }

    @Test
    public void bookCaseBorrowReserveCommentAndRead() {
        // setup() creates and resumes the book case, and waitForRow keeps polling until the loaded
        // rows are shown.
        Activity myBooks = Robolectric.buildActivity(MyBookActivity.class).setup().get();
        // my book case: the overdue school book and my own book
        View overdue = waitForRow(myBooks, "时间简史");
        assertEquals("待归还", ((TextView) overdue.findViewById(R.id.tv_book_state_tag)).getText().toString());
        waitForRow(myBooks, "唐诗三百首");

        // borrow a new book from the school's books
        myBooks.findViewById(R.id.btn_borrow_new_book).performClick();
        // startNext waits for the intent started by the click, checks it names
        // SchoolAllBookActivity, and builds that screen from it.
        Activity all = startNext(myBooks, SchoolAllBookActivity.class);
        View journey = waitForRow(all, "西游记");
        assertEquals("剩2本", ((TextView) journey.findViewById(R.id.tv_book_state_tag)).getText().toString());
        // tap sends a down and an up at the row's centre to the list, which is how this list's
        // touch listener receives row clicks.
        tap(journey);
        Activity detail = startNext(all, BookDetailActivity.class);
        assertEquals("可借图书：2本", text(detail, R.id.tv_can_borrow_count));
        detail.findViewById(R.id.tv_try_buy_borrow_month).performClick();
        // The count changes from 2 to 1 only after the borrow answer arrives, so the text is
        // polled rather than asserted straight after the click.
        TestServer.idleUntil("borrowed", () -> "可借图书：1本".equals(text(detail, R.id.tv_can_borrow_count)), 10000);
        // The expected toast ends with a space, and the comparison is exact.
        assertEquals("借阅成功 ", ShadowToast.getTextOfLatestToast());

        // reserve a book with no copies left
        tap(waitForRow(all, "水浒传"));
        Activity reserve = startNext(all, BookDetailActivity.class);
        // With no copies left, the same button is expected to read 预约 instead of offering a
        // borrow.
        assertEquals("预约", text(reserve, R.id.tv_try_buy_borrow_month));
        reserve.findViewById(R.id.tv_try_buy_borrow_month).performClick();
        TestServer.idleUntil("reserved", () -> "预约成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // The book case activity is still alive behind the later screens, so its second tab can be
        // selected directly to see the new reservation.
        TabLayout tabs = (TabLayout) myBooks.findViewById(R.id.tabLayout);
        tabs.getTabAt(1).select();
        View order = waitForRow(myBooks, "水浒传");
        assertEquals("目前等候：1人", ((TextView) order.findViewById(R.id.tv_order_count)).getText().toString());
        // The first tab is selected again before the borrowed book is looked for there.
        tabs.getTabAt(0).select();

        // the borrowed book is in my book case: its detail, a comment, reading it
        View borrowed = waitForRow(myBooks, "西游记");
        // The expected tag starts with a space, and the comparison is exact.
        assertEquals(" > 30天", ((TextView) borrowed.findViewById(R.id.tv_book_state_tag)).getText().toString());
        tap(borrowed);
        Activity mine = startNext(myBooks, BookDetailActivity.class);
        waitForText(mine, "很好看");
        mine.findViewById(R.id.iv_comment_book).performClick();
        EditText comment = (EditText) mine.findViewById(R.id.edit_comment);
        comment.setText("孙悟空大闹天宫");
        // The comment is sent by an Enter key press on the box, not by a button.
        comment.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // The comment box itself (an EditText, still shown) holds the typed text until the answer
        // clears it, so waiting for that text anywhere on screen can return before the answer has
        // come: wait for it in the comment list, which is reloaded only after the comment is in.
        android.support.v7.widget.RecyclerView comments =
                (android.support.v7.widget.RecyclerView) mine.findViewById(R.id.list_book_comments);
        // Requiring the tv_comment_content id as well ensures the match is a row of the comment
        // list and not some other text.
        TestServer.idleUntil("comment listed", () -> {
            layout(mine);
            TextView shown = com.pelnevo.pressmart.Screens.findText(comments, "孙悟空大闹天宫");
            return shown != null && shown.getId() == R.id.tv_comment_content;
        }, 10000);
        // Once the comment is listed, the box is expected to be empty and the success toast shown.
        assertEquals("", comment.getText().toString());
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());

        mine.findViewById(R.id.tv_read_book).performClick();
        Activity reader = startNext(mine, ReadBookActivity.class);
        assertEquals("西游记", ((android.support.v7.app.AppCompatActivity) reader).getSupportActionBar().getTitle().toString());
        String url = shadowOf((WebView) reader.findViewById(R.id.webView)).getLastLoadedUrl();
        // A full read ends the url with sample=0, while the trial read in another test ends with
        // sample=1.
        assertTrue(url, url.endsWith("/timeebedu/book/read.html?bookId=501&sample=0"));
    }

    /**
     * keyValues alternate key and value: an odd count makes keyValues[i + 1] throw
     * ArrayIndexOutOfBoundsException, and a repeated key keeps its last value. blockingFirst waits
     * for the first result, so the server has changed before the caller's next line.
     */
    static void call(String code, String... keyValues) {
        java.util.Map<String, String> param = new java.util.HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            param.put(keyValues[i], keyValues[i + 1]);
        }
        com.library.okhttp.request.RequestCompat.getInstance().setupParams(code, param).blockingFirst();
    }

    /** My current borrowing of a book, as the book case hands it to the detail screen. */
    static BookObj borrowed(String bookId) throws Exception {
        // Every borrow row for the book is scanned, and the last one by user 1001 without a
        // returnDate wins; if none matches, borrow stays null and getString throws
        // NullPointerException.
        org.json.JSONArray rows = new org.json.JSONArray(TestServer.rows("libBorrows", "bookId", bookId));
        org.json.JSONObject borrow = null;
        for (int i = 0; i < rows.length(); i++) {
            if ("1001".equals(rows.getJSONObject(i).getString("userId")) && !rows.getJSONObject(i).has("returnDate")) {
                borrow = rows.getJSONObject(i);
            }
        }
        // Only the first book row with this id is used.
        org.json.JSONObject book = new org.json.JSONArray(TestServer.rows("libBooks", "bookId", bookId)).getJSONObject(0);
        BookObj obj = new BookObj();
        obj.setBookId(book.getInt("bookId"));
        obj.setBookName(book.getString("bookName"));
        obj.setBorrowId(borrow.getString("borrowId"));
        // Days left are rounded up: a dateline 36 hours ahead gives ceil(1.5) = 2, and one 12
        // hours past gives ceil(-0.5), which casts to 0.
        obj.setEndDay((int) Math.ceil((borrow.getLong("dateline") - System.currentTimeMillis()) / 86400000.0));
        return obj;
    }

    /**
     * The screen gets the book and the caller's from value as extras, and idle lays it out before
     * it is returned.
     */
    static Activity detail(BookObj book, int from) {
        android.content.Intent intent = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), BookDetailActivity.class);
        intent.putExtra("bookObj", book);
        intent.putExtra("from", from);
        Activity activity = Robolectric.buildActivity(BookDetailActivity.class, intent).setup().get();
        idle(activity);
        return activity;
    }

    @Test
    public void anOverdueBookCanNeitherBeReadNorRenewedButIsReturned() throws Exception {
        // Book 503's open borrowing is past due, so the read refusal is checked at once while the
        // renewal refusal arrives later and is polled.
        Activity overdue = detail(borrowed("503"), BookDetailActivity.BOOK_RACK);
        assertEquals("已超期", text(overdue, R.id.tv_surplus_day));
        overdue.findViewById(R.id.tv_read_book).performClick();
        assertEquals("已超期，无法阅读", ShadowToast.getTextOfLatestToast());
        overdue.findViewById(R.id.tv_again_borrow).performClick();
        TestServer.idleUntil("refused", () -> "已超期，不能续借".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertTrue(!overdue.isFinishing());
        overdue.findViewById(R.id.tv_return_book).performClick();
        TestServer.idleUntil("returned", () -> "还书成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // Returning finishes the screen, and the server's surplusCount for book 503 then reads 2.
        assertTrue(overdue.isFinishing());
        assertEquals("2", TestServer.value("libBooks", "bookId", "503", "surplusCount"));

        // Book 501 is borrowed for user 1001 without any screen, so borrowed finds the new open
        // row.
        call("FUNCM0093", "bookId", "501", "userId", "1001");
        Activity fresh = detail(borrowed("501"), BookDetailActivity.BOOK_RACK);
        assertEquals(" > 30天", text(fresh, R.id.tv_surplus_day));
        fresh.findViewById(R.id.tv_again_borrow).performClick();
        TestServer.idleUntil("renewed", () -> "续借成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // A new detail screen is built from the server's updated row, so the later due date shows;
        // a second renewal is then expected to be refused.
        Activity again = detail(borrowed("501"), BookDetailActivity.BOOK_RACK);
        assertEquals(" > 60天", text(again, R.id.tv_surplus_day));
        again.findViewById(R.id.tv_again_borrow).performClick();
        TestServer.idleUntil("renewed once only", () -> "每本书只能续借一次".equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    @Test
    public void theBookCaseFiltersByReadabilityAndSortsByDueDate() {
        call("FUNCM0093", "bookId", "501", "userId", "1001");
        call("FUNCM0092", "bookId", "501", "userId", "1001", "borrowId", "2");
        Activity all = startAll();
        // After the two calls above, the case is expected to list 时间简史 then 西游记.
        assertEquals(java.util.Arrays.asList("时间简史", "西游记"), names(all));
        select(all, R.id.tv_read_out_date);
        // Each select reopens the filter, and the list reloads afterwards, so the expected names
        // are polled.
        TestServer.idleUntil("overdue only", () -> java.util.Arrays.asList("时间简史").equals(names(all)), 10000);
        select(all, R.id.tv_read_can);
        TestServer.idleUntil("readable only", () -> java.util.Arrays.asList("西游记").equals(names(all)), 10000);
        select(all, R.id.tv_read_all, R.id.tv_return_date_1);
        // Choosing tv_read_all with tv_return_date_1 is expected to turn the order around, with
        // the later due date first.
        TestServer.idleUntil("due latest first", () -> java.util.Arrays.asList("西游记", "时间简史").equals(names(all)), 10000);
    }

    /**
     * from is passed as 1, and the wait for 时间简史 hands callers a list that has already loaded.
     */
    static Activity startAll() {
        android.content.Intent intent = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), MyAllBookActivity.class);
        intent.putExtra("from", 1);
        Activity activity = Robolectric.buildActivity(MyAllBookActivity.class, intent).setup().get();
        waitForRow(activity, "时间简史");
        return activity;
    }

    /** Opens the filter from the menu, taps the choices, then 完成. */
    static void select(Activity activity, int... choices) {
        // The menu item is made from its id and passed straight to onOptionsItemSelected, so no
        // menu has to be inflated or tapped.
        org.robolectric.fakes.RoboMenuItem item = new org.robolectric.fakes.RoboMenuItem(R.id.book_select);
        activity.onOptionsItemSelected(item);
        idle(activity);
        // The last BookCaseSelectDialog among the fragments is used; if none was added, dialog
        // stays null and the clicks below throw NullPointerException.
        BookCaseSelectDialog dialog = null;
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof BookCaseSelectDialog) {
                dialog = (BookCaseSelectDialog) f;
            }
        }
        for (int id : choices) {
            dialog.getView().findViewById(id).performClick();
        }
        dialog.getView().findViewById(R.id.btn_finish).performClick();
        // Idling after 完成 gives the dialog time to close and the list time to start reloading.
        idle(activity);
    }

    /**
     * After the forced layout, only the RecyclerView's attached children are read, in child order,
     * so rows not laid out are left out.
     */
    static java.util.List<String> names(Activity activity) {
        layout(activity);
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) activity.findViewById(R.id.recyclerView);
        java.util.List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_bookName)).getText().toString());
        }
        return names;
    }

    @Test
    public void aReservationWaitsBehindEarlierOnesAndCanBeCancelled() {
        // Book 502 is reserved for user 1001 before the book case opens, so its second tab already
        // holds the reservation.
        call("FUNCM0094", "bookId", "502", "userId", "1001");
        Activity myBooks = Robolectric.buildActivity(MyBookActivity.class).setup().get();
        ((TabLayout) myBooks.findViewById(R.id.tabLayout)).getTabAt(1).select();
        View order = waitForRow(myBooks, "水浒传");
        assertEquals("目前等候：1人", ((TextView) order.findViewById(R.id.tv_order_count)).getText().toString());
        // The cancel button is inside the row, so tapChild adds up its offsets to tap its centre
        // in the list's coordinates.
        tapChild(order, R.id.btn_cancel_order);
        // The confirmation is taken as the latest dialog right after the tap, and its positive
        // button confirms.
        android.support.v7.app.AlertDialog confirm = (android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.idleUntil("cancelled", () -> "取消成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // Whitespace is removed, so only an empty JSON array matches, meaning no reservation rows
        // are left for user 1001.
        assertEquals("[]", TestServer.rows("libOrders", "userId", "1001").replaceAll("\\s", ""));
    }

    @Test
    public void theLibraryRemindOpensTheBorrowedBookAndATrialReadNeedsNoBorrowing() {
        android.content.Intent intent = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), BookDetailPushActivity.class);
        intent.putExtra("borrowId", "1");
        intent.putExtra("bookId", "503");
        intent.putExtra("from", BookDetailPushActivity.BOOK_RACK);
        Activity push = Robolectric.buildActivity(BookDetailPushActivity.class, intent).setup().get();
        TestServer.idleUntil("book shown", () -> "时间简史".equals(text(push, R.id.tv_book_name)), 10000);
        // The due date comes from the server's borrow row for borrowId 1 of book 503.
        assertEquals("到期时间：2023-12-15", text(push, R.id.tv_can_borrow_endDate));

        BookObj journey = new BookObj();
        journey.setBookId(501);
        journey.setBookName("西游记");
        // This BookObj is built locally rather than from server rows, so its copy count is set by
        // hand.
        journey.setSurplusCount(2);
        Activity school = detail(journey, BookDetailActivity.SCHOOL);
        school.findViewById(R.id.tv_try_read).performClick();
        Activity reader = startNext(school, ReadBookActivity.class);
        String url = shadowOf((WebView) reader.findViewById(R.id.webView)).getLastLoadedUrl();
        // The trial read opens the reader without any borrowing, and its url ends with sample=1.
        assertTrue(url, url.endsWith("read.html?bookId=501&sample=1"));
    }

    @Test
    public void aParentsLibraryRemindThatFailedToLoadShowsTheBookOnRetryWithoutRenewOrReturn() {
        UserObj parent = new UserObj();
        parent.setUserId("3001");
        parent.setUserName("parent01");
        parent.setUserType(5);
        parent.setOrgId(1);
        // A parent with user type 5 and id 3001 replaces the teacher from setUp, so later calls
        // and loads use id 3001.
        FastData.putUserInfo(parent);
        android.content.Intent intent = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), BookDetailPushActivity.class);
        intent.putExtra("borrowId", "2");
        intent.putExtra("bookId", "501");
        intent.putExtra("from", BookDetailPushActivity.BOOK_RACK);
        Activity push = Robolectric.buildActivity(BookDetailPushActivity.class, intent).setup().get();
        // the borrowing is not on the server yet: the screen offers a retry
        TextView retry = waitForText(push, "加载失败，点击重试");
        // Borrowing 501 for user 3001 only after the failure page appears makes the retry the
        // first load that can succeed.
        call("FUNCM0093", "bookId", "501", "userId", "3001");
        retry.performClick();
        TestServer.idleUntil("book shown", () -> "西游记".equals(text(push, R.id.tv_book_name)), 10000);
        waitForText(push, "很好看");
        assertEquals(View.GONE, push.findViewById(R.id.tv_again_borrow).getVisibility());
        // For this parent's borrowing, both the renew and the return buttons are expected to be
        // hidden.
        assertEquals(View.GONE, push.findViewById(R.id.tv_return_book).getVisibility());
    }

    @Test
    public void aStudentsCommentShowsNoRoleLabelAfterTheListReloads() {
        // commentContent is sent already percent-encoded, and the screen is expected to show it as
        // 好书.
        call("FUNCM0012", "bookId", "501", "userId", "2001", "commentContent", "%E5%A5%BD%E4%B9%A6");
        BookObj journey = new BookObj();
        journey.setBookId(501);
        journey.setBookName("西游记");
        Activity mine = detail(journey, BookDetailActivity.MINE);
        waitForText(mine, "好书");
        mine.findViewById(R.id.iv_comment_book).performClick();
        EditText comment = (EditText) mine.findViewById(R.id.edit_comment);
        comment.setText("取经路上");
        comment.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        TestServer.idleUntil("comment sent", () -> "评论成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // the reloaded list: the new comment on top, so the rows move down by one
        assertEquals("老师", label(mine, "取经路上"));
        assertEquals("", label(mine, "好书"));
        assertEquals("家长", label(mine, "很好看"));
    }

    static String label(Activity activity, String comment) {
        // waitForRow polls until the comment is listed, then tv_user_type is read from that
        // comment's own row.
        return ((TextView) waitForRow(activity, comment).findViewById(R.id.tv_user_type)).getText().toString();
    }
}
