/*
 * Drives the school news screen end to end under Robolectric. Each test signs in the teacher,
 * opens the list from a bare host activity, and waits until the third row is bound. It then checks
 * the list order, opening an article, title search and the tablet grid. setUp keeps the screen and
 * its RecyclerView in fields that the tests and titles share, so every test assumes three rows
 * were loaded before it starts.
 */
package com.jalrolix.telmedex.ui.schoolnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static telmedex.weibo.CircleTesting.next;
import static telmedex.weibo.CircleTesting.tap;
import static telmedex.weibo.CircleTesting.waitFor;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.testsupport.TestServer;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import telmedex.weibo.CircleTesting;

/**
 * School news from the home screen's 校园新闻 entry, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)

public class SchoolNewsTest {

    /**
     * The news screen brought up by setUp, which every test uses to find views and as the origin
     * for the next started screen.
     */
    private Activity news;
    private RecyclerView list;

    @Before
    public void setUp() {
        // Runs before any screen is built, so the news fetched below belongs to the signed-in
        // teacher.
        CircleTesting.signInTeacher();
        // A plain Activity serves as the launcher: next reads the intent that start recorded on it
        // and builds the real screen from that intent.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        IpadSchoolNewsActivity.start(home);
        news = next(home, IpadSchoolNewsActivity.class);
        list = (RecyclerView) news.findViewById(R.id.rv_schoolNews);
        // Once position 2 is bound, all three rows the tests read are present, so the tests read
        // rows 0 to 2 without waiting again.
        waitFor("the news", () -> list.findViewHolderForAdapterPosition(2) != null);
    }

    @Test
    public void newsNewestFirstAndAnArticleOpensAndCountsAsRead() throws Exception {
        assertEquals("校园新闻", ((TextView) news.findViewById(R.id.tv_action_title)).getText().toString());
        // List.toString joins the three titles as [a, b, c], and an unbound row shows as ?, so a
        // wrong order fails with a readable message.
        assertEquals("[七年级数学组开展公开课活动, 关于五一劳动节放假的通知, 我校举行春季运动会]", titles(3).toString());
        // The third row starts with its red unread dot showing, so the tap below can show that dot
        // cleared.
        View unread = list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_red_circle);
        assertEquals(View.VISIBLE, unread.getVisibility());

        tap(list, 2);
        Activity article = next(news, SchoolNewsDetailPadActivity.class);
        assertEquals("我校举行春季运动会", ((TextView) article.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("2024-04-20 10:00", ((TextView) article.findViewById(R.id.tv_startTime)).getText().toString());
        // The shadow WebView only records the loaded URL, so the page is fetched here and its body
        // searched for the article text.
        String page = shadowOf((WebView) article.findViewById(R.id.webview)).getLastLoadedUrl();
        try (InputStream in = new URL(page).openStream()) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html, html.contains("全校师生参加了开幕式"));
        }

        // The read mark comes back after the article opens, so this polls until the dot is GONE
        // instead of asserting once.
        waitFor("the news marked read", () -> list.findViewHolderForAdapterPosition(2).itemView
                .findViewById(R.id.iv_red_circle).getVisibility() == View.GONE);
        // The readTasks record for user 1001 must hold taskId 1, proving the read reached the
        // server and was not only drawn.
        assertEquals("1", TestServer.value("readTasks", "userId", "1001", "taskId"));
    }

    @Test
    public void searchByTitle() {
        // The filter icon switches the action bar into search mode, which the title change
        // confirms.
        news.findViewById(R.id.iv_shaixuan).performClick();
        assertEquals("搜索", ((TextView) news.findViewById(R.id.tv_action_title)).getText().toString());
        EditText search = (EditText) news.findViewById(R.id.et_search);
        search.setText("通知");
        // Only an ENTER key-down is dispatched, and the search is expected to run on it.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // Waits for the single hit in row 0, and requires row 1 to exist without a tv_title, so
        // what follows the hit is not another news item.
        waitFor("the news found", () -> list.getAdapter().getItemCount() >= 1
                && titles(1).toString().equals("[关于五一劳动节放假的通知]")
                && list.findViewHolderForAdapterPosition(1) != null
                && list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_title) == null);
        assertEquals("校园新闻", ((TextView) news.findViewById(R.id.tv_action_title)).getText().toString());
    }

    @Test
    @Config(qualifiers = "xlarge-land")
    public void onTheIpadNewsAreCardsInThreeColumns() {
        // The xlarge-land qualifier selects the tablet layout, whose grid must have three spans.
        assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals("[七年级数学组开展公开课活动, 关于五一劳动节放假的通知, 我校举行春季运动会]", titles(3).toString());
        tap(list, 0);
        Activity article = next(news, SchoolNewsDetailPadActivity.class);
        assertEquals("新闻详情", ((TextView) article.findViewById(R.id.tv_action_title)).getText().toString());
    }

    /**
     * Reads the titles of the first count rows by adapter position. An unbound row yields ?
     * instead of throwing, so waitFor conditions can call this while the list is still filling.
     */
    private List<String> titles(int count) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            titles.add(row == null ? "?" : ((TextView) row.itemView.findViewById(R.id.tv_title)).getText().toString());
        }
        return titles;
    }
}
