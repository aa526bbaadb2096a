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
import android.app.Application;
import android.support.design.widget.TabLayout;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrolix.telmedex.testsupport.TestServer;
import com.library.common.FastData;
import com.library.model.entity.UserObj;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The school library (J37) against the stand-in server: my book case, borrowing and reserving
 * from the school's books, a borrowed book's detail with its comments, and reading it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SchoolLibraryTest {

    @Before
    public void setUp() {
        TestServer.reset();
        UserObj teacher = new UserObj();
        teacher.setUserId("1001");
        teacher.setUserName("teacher01");
        teacher.setUserType(4);
        teacher.setOrgId(1);
        FastData.putUserInfo(teacher);
    }

    @Test
    public void bookCaseBorrowReserveCommentAndRead() {
        Activity myBooks = Robolectric.buildActivity(MyBookActivity.class).setup().get();
        // my book case: the overdue school book and my own book
        View overdue = waitForRow(myBooks, "时间简史");
        assertEquals("待归还", ((TextView) overdue.findViewById(R.id.tv_book_state_tag)).getText().toString());
        waitForRow(myBooks, "唐诗三百首");

        // borrow a new book from the school's books
        myBooks.findViewById(R.id.btn_borrow_new_book).performClick();
        Activity all = startNext(myBooks, SchoolAllBookActivity.class);
        View journey = waitForRow(all, "西游记");
        assertEquals("剩2本", ((TextView) journey.findViewById(R.id.tv_book_state_tag)).getText().toString());
        tap(journey);
        Activity detail = startNext(all, BookDetailActivity.class);
        assertEquals("可借图书：2本", text(detail, R.id.tv_can_borrow_count));
        detail.findViewById(R.id.tv_try_buy_borrow_month).performClick();
        TestServer.idleUntil("borrowed", () -> "可借图书：1本".equals(text(detail, R.id.tv_can_borrow_count)), 10000);
        assertEquals("借阅成功 ", ShadowToast.getTextOfLatestToast());

        // reserve a book with no copies left
        tap(waitForRow(all, "水浒传"));
        Activity reserve = startNext(all, BookDetailActivity.class);
        assertEquals("预约", text(reserve, R.id.tv_try_buy_borrow_month));
        reserve.findViewById(R.id.tv_try_buy_borrow_month).performClick();
        TestServer.idleUntil("reserved", () -> "预约成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        TabLayout tabs = (TabLayout) myBooks.findViewById(R.id.tabLayout);
        tabs.getTabAt(1).select();
        View order = waitForRow(myBooks, "水浒传");
        assertEquals("目前等候：1人", ((TextView) order.findViewById(R.id.tv_order_count)).getText().toString());
        tabs.getTabAt(0).select();

        // the borrowed book is in my book case: its detail, a comment, reading it
        View borrowed = waitForRow(myBooks, "西游记");
        assertEquals(" > 30天", ((TextView) borrowed.findViewById(R.id.tv_book_state_tag)).getText().toString());
        tap(borrowed);
        Activity mine = startNext(myBooks, BookDetailActivity.class);
        waitForText(mine, "很好看");
        mine.findViewById(R.id.iv_comment_book).performClick();
        EditText comment = (EditText) mine.findViewById(R.id.edit_comment);
        comment.setText("孙悟空大闹天宫");
        comment.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitForText(mine, "孙悟空大闹天宫");
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());

        mine.findViewById(R.id.tv_read_book).performClick();
        Activity reader = startNext(mine, ReadBookActivity.class);
        assertEquals("西游记", ((android.support.v7.app.AppCompatActivity) reader).getSupportActionBar().getTitle().toString());
        String url = shadowOf((WebView) reader.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/timeebedu/book/read.html?bookId=501&sample=0"));
    }
}
