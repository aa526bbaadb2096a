/*
 * Robolectric UI tests of the preview screens, run against data served by TestServer. Each test
 * signs in a teacher, student or parent, starts a preview activity, waits with
 * TestServer.idleUntil until the expected text shows, then taps rows and follows the activity each
 * tap starts through next. Some tests first add a preview row with TestServer.put, or swap
 * RxJava's io scheduler and reset it in a finally block. The helpers around and withParent find
 * the RecyclerView above or below a view, because the tests reach the lists through their
 * container's id or a row's text rather than the list's own id.
 */
package com.jalrolix.telmedex.ui.previewdetails;

import static com.jalrolix.telmedex.ui.flippedclassroom.FlippedTests.WAIT;
import static com.jalrolix.telmedex.ui.flippedclassroom.FlippedTests.click;
import static com.jalrolix.telmedex.ui.flippedclassroom.FlippedTests.next;
import static com.jalrolix.telmedex.ui.flippedclassroom.FlippedTests.row;
import static com.jalrolix.telmedex.ui.flippedclassroom.FlippedTests.start;
import static com.jalrolix.telmedex.ui.flippedclassroom.FlippedTests.tap;
import static com.jalrolix.telmedex.ui.flippedclassroom.FlippedTests.text;
import static com.jalrolix.telmedex.ui.flippedclassroom.FlippedTests.texts;
import static com.jalrolix.telmedex.ui.flippedclassroom.FlippedTests.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.testsupport.TestServer;
import com.jalrolix.telmedex.ui.flippedclassroom.FlippedTests;
import com.jalrolix.telmedex.ui.previewdetails.child.PreviewChildContentActivity;
import com.jalrolix.telmedex.ui.previewdetails.child.PreviewDetailChildActivity;
import com.jalrolix.telmedex.ui.previewdetails.family.PreviewDetailFamilyActivity;
import com.jalrolix.telmedex.ui.previewdetails.teach.PreviewContentTeachActivity;
import com.jalrolix.telmedex.ui.previewdetails.teach.PreviewDetailTeachActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * For a class, its previews by subject with how many students did them; who previewed and
 * who not, and reminding the others. The child's screens show the same previews from the child's
 * side, with the child's answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreviewTest {

    @Before
    public void setUp() {
        // Runs before every test, ahead of the sign-in that each test body does first.
        FlippedTests.setUp();
    }

    @Test
    public void whoOfAClassPreviewedAndRemindingTheOthers() {
        FlippedTests.signIn("teacher01");
        PreviewDetailTeachActivity previews = start(PreviewDetailTeachActivity.class);
        // The list fills from the server asynchronously, so the test polls for the math lesson's
        // text instead of asserting at once; WAIT bounds how long it polls.
        TestServer.idleUntil("the first class's previews", () -> withText(previews.findViewById(R.id.container), "1.1 正数和负数") != null, WAIT);
        // withParent searches down from the container, depth first, and returns the first
        // RecyclerView that is shown.
        RecyclerView list = (RecyclerView) withParent(previews.findViewById(R.id.container), RecyclerView.class);
        View math = row(list, "1.1 正数和负数");
        // The row is expected to hold its subject and the two counts "1" and "2". The row's full
        // text list is the failure message, so a mismatch shows what the row actually held.
        assertTrue(texts(math).toString(), texts(math).containsAll(java.util.Arrays.asList("数学", "1", "2")));
        assertTrue(texts(row(list, "第一课 春")).contains("语文"));

        tap(list, math);
        PreviewContentTeachActivity content = next(previews, PreviewContentTeachActivity.class);
        // With one of the two students having previewed, the submitted label reads "已预习：1";
        // polling on it waits for the detail request to be answered.
        TestServer.idleUntil("who previewed", () -> "已预习：1".equals(text(content, R.id.tv_submited)), WAIT);
        RecyclerView students = (RecyclerView) content.findViewById(R.id.recyclerView);
        TestServer.idleUntil("students listed", () -> withText(students, "李小华") != null, WAIT);
        assertEquals("未预习：1", text(content, R.id.tv_noSubmit));

        // Switching to the not-previewed side swaps the student list, so the test waits for the
        // other student's row.
        click(content, R.id.tv_noSubmit);
        TestServer.idleUntil("who did not", () -> withText(students, "张小明") != null, WAIT);
        click(content, R.id.btn_notice_submit);
        // The button's label turns to "再次催收" once the reminder is sent. The server's
        // previewReminders rows for exercise 41 must then name the student id "2002".
        TestServer.idleUntil("reminded", () -> "再次催收".equals(text(content, R.id.btn_notice_submit)), WAIT);
        assertTrue(TestServer.rows("previewReminders", "exerciseId", "41").contains("\"2002\""));
    }

    @Test
    public void theChildSeesTheSamePreviewsAndItsAnswers() {
        FlippedTests.signIn("student01");
        PreviewDetailChildActivity child = start(PreviewDetailChildActivity.class);
        View pages = child.findViewById(R.id.fl_container);
        // The page shown first lists only lessons not yet previewed, so the math lesson must be
        // absent until the previewed side is opened.
        TestServer.idleUntil("not yet previewed", () -> withText(pages, "第一课 春") != null, WAIT);
        assertTrue(withText(pages, "1.1 正数和负数") == null);

        // ll_preview switches the pages container to the previewed lessons.
        click(child, R.id.ll_preview);
        TestServer.idleUntil("previewed", () -> withText(pages, "1.1 正数和负数") != null, WAIT);
        // The pages container can hold more than one list, so the test walks up from the row's
        // text to the list that owns it.
        RecyclerView done = (RecyclerView) around(withText(pages, "1.1 正数和负数"), RecyclerView.class);
        tap(done, row(done, "1.1 正数和负数"));
        PreviewChildContentActivity lesson = next(child, PreviewChildContentActivity.class);
        android.support.design.widget.TabLayout tabs = (android.support.design.widget.TabLayout) lesson.findViewById(R.id.tb_top);
        // Selecting the fourth tab and idling lets its fragment load. The child's chosen option
        // "C" is then expected to show as selected.
        tabs.getTabAt(3).select();
        FlippedTests.idle();
        View answers = lesson.findViewById(R.id.fl_container);
        TestServer.idleUntil("the question with the child's answer", () -> {
            View c = withText(answers, "C");
            return c != null && c.isSelected();
        }, WAIT);
    }

    /** A lesson of one period in the second row opens at its first period, tapped or opened from its notice. */
    @Test
    public void aLessonInTheSecondRowOpensAtItsFirstPeriod() {
        FlippedTests.signIn("student01");
        // Adds lesson 44 with a single period "第一课时" and no content, so the child sees a second
        // lesson row.
        TestServer.put("previews", "exerciseId", "{\"exerciseId\":\"44\",\"learnId\":44,\"preLessonId\":\"44\",\"classId\":\"101\",\"subjectId\":\"1\","
                + "\"chapterTitle\":\"第二课 济南的冬天\",\"unitCode\":\"\",\"createDate\":\"2024-09-04 08:00:00\",\"periods\":[{\"periodId\":4401,"
                + "\"lessonPeriodName\":\"第一课时\",\"planUrl\":\"\",\"resources\":[],\"microLectures\":[],\"questions\":[]}]}");
        PreviewDetailChildActivity child = start(PreviewDetailChildActivity.class);
        View pages = child.findViewById(R.id.fl_container);
        TestServer.idleUntil("both lessons", () -> withText(pages, "第二课 济南的冬天") != null, WAIT);
        RecyclerView list = (RecyclerView) around(withText(pages, "第二课 济南的冬天"), RecyclerView.class);
        tap(list, row(list, "第二课 济南的冬天"));
        PreviewChildContentActivity lesson = next(child, PreviewChildContentActivity.class);
        // Even though the lesson has only one period, the content screen opens on that period's
        // name.
        assertEquals("第一课时", text(lesson, R.id.tv_select_menu));

        // Starting the detail with a learnId extra, as a notice would, makes it open the lesson
        // directly. The test waits for the detail to finish, then checks the content screen it
        // started.
        PreviewDetailChildActivity fromNotice = start(PreviewDetailChildActivity.class,
                new android.content.Intent(child, PreviewDetailChildActivity.class).putExtra("learnId", 44));
        TestServer.idleUntil("the lesson opened", fromNotice::isFinishing, WAIT);
        assertEquals("第一课时", text(next(fromNotice, PreviewChildContentActivity.class), R.id.tv_select_menu));
    }

    /** Below the child's previews the list asks for the next page; an empty one leaves the rows as they are. */
    @Test
    public void anEmptyNextPageLeavesTheRowsShown() {
        FlippedTests.signIn("student01");
        // requests are answered on the main looper, so an idle looper has the next page's answer in
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            PreviewDetailChildActivity child = start(PreviewDetailChildActivity.class);
            View pages = child.findViewById(R.id.fl_container);
            // The "正在加载中..." footer below the rows shows that the next page has been requested.
            TestServer.idleUntil("the next page asked for", () -> withText(pages, "第一课 春") != null
                    && withText(pages, "正在加载中...") != null, WAIT);
            // After idling, the empty next page has been answered. The first lesson's row must
            // still be there and the "暂无数据" empty state must not appear.
            FlippedTests.idle();
            assertTrue(withText(pages, "第一课 春") != null);
            assertTrue(texts(pages).toString(), withText(pages, "暂无数据") == null);
        } finally {
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void theParentSeesTheChildsPreviewsByDay() {
        FlippedTests.signIn("parent01");
        com.jalrolix.telmedex.ui.previewdetails.family.PreviewDetailFamilyActivity family =
                start(com.jalrolix.telmedex.ui.previewdetails.family.PreviewDetailFamilyActivity.class);
        // The parent's list groups the child's previews under day headers.
        RecyclerView days = (RecyclerView) family.findViewById(R.id.rv_previewFamily);
        TestServer.idleUntil("the child's previews", () -> withText(days, "1.1 正数和负数") != null && withText(days, "第一课 春") != null, WAIT);
        // Each lesson row carries its status, "已预习" for done and "未预习" for not yet.
        assertTrue(texts(row(days, "1.1 正数和负数")).contains("已预习"));
        assertTrue(texts(row(days, "第一课 春")).contains("未预习"));
        assertTrue(texts(days).contains("2024-09-05"));
    }

    @Test
    public void aPushedPreviewComesFirstUnderItsDayShownOnce() {
        FlippedTests.signIn("parent01");
        // Built through an ActivityController so the test can drive the activity to destroy at the
        // end. The learnId extra 41 marks the preview that was pushed.
        ActivityController<PreviewDetailFamilyActivity> family = Robolectric.buildActivity(PreviewDetailFamilyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PreviewDetailFamilyActivity.class).putExtra("learnId", 41)).setup();
        RecyclerView days = (RecyclerView) family.get().findViewById(R.id.rv_previewFamily);
        TestServer.idleUntil("the child's previews", () -> withText(days, "1.1 正数和负数") != null && withText(days, "第一课 春") != null, WAIT);
        List<String> shown = texts(days);
        // Collections.frequency counts how often the day header appears among all the list's
        // texts; the pushed preview and the listed one share a day, yet the header must show once.
        assertEquals(shown.toString(), 1, Collections.frequency(shown, "2024-09-05"));
        // The first three texts are the day, the subject and the lesson title, which puts the
        // pushed preview at the top under its day.
        assertEquals(shown.toString(), Arrays.asList("2024-09-05", "数学", "1.1 正数和负数"), shown.subList(0, 3));
        // closed, so that its next-page request can't answer into the next test
        family.pause().stop().destroy();
    }

    /** The nearest view around this one of the type. */
    static View around(View view, Class<? extends View> type) {
        // Walks up through the parents and returns the view itself if it already matches. The loop
        // stops with null when a parent is not a View, such as the root of the window, so a search
        // that finds nothing returns null.
        while (view != null && !type.isInstance(view)) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view;
    }

    /** The first shown view of the type under this one (or this one). */
    static View withParent(View view, Class<? extends View> type) {
        // A matching view is returned even if it is hidden, but a match found below it counts only
        // if it is shown. Children are searched in index order, each one depth first. A view that
        // is neither a match nor a ViewGroup yields null.
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = withParent(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null && found.isShown()) {
                    return found;
                }
            }
        }
        return null;
    }
}
