/*
 * Drives the teacher's online-test screens under Robolectric, signed in before each test as the
 * same teacher. Each test opens the activity with an empty intent and uses list() to find the
 * fragment for a class tab, waiting until its rows arrive. Rows are then read by view id through
 * the OnlineTests helpers. The first test follows a row tap to the detail screen and starts that
 * screen itself from the captured intent. The second drives the filter dialog twice, and the third
 * confirms a withdrawal and checks the server rows afterwards.
 */
package com.jalrolix.telmedex.ui.onlinetest.teach;

import static com.jalrolix.telmedex.ui.onlinetest.OnlineTests.await;
import static com.jalrolix.telmedex.ui.onlinetest.OnlineTests.awaitStarted;
import static com.jalrolix.telmedex.ui.onlinetest.OnlineTests.click;
import static com.jalrolix.telmedex.ui.onlinetest.OnlineTests.count;
import static com.jalrolix.telmedex.ui.onlinetest.OnlineTests.row;
import static com.jalrolix.telmedex.ui.onlinetest.OnlineTests.tap;
import static com.jalrolix.telmedex.ui.onlinetest.OnlineTests.target;
import static com.jalrolix.telmedex.ui.onlinetest.OnlineTests.text;
import static com.jalrolix.telmedex.ui.onlinetest.OnlineTests.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.testsupport.TestServer;
import com.jalrolix.telmedex.ui.onlinetest.OnlineTests;
import com.library.widget.TFDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The teacher's online tests, one tab per class, filtered by status and type; a test's
 * detail with its submission counts; an expired test nobody answered is withdrawn.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OnlineExamTeachTest {

    /**
     * Runs before every test: OnlineTests.setUp first, then the sign-in, so each test starts
     * signed in as teacher01.
     */
    @Before
    public void setUp() {
        OnlineTests.setUp();
        OnlineTests.signIn("teacher01");
    }

    /**
     * The Intent carries no extras, so what the activity shows depends only on the signed-in
     * teacher.
     */
    private static OnlineExamTeachActivity open() {
        return OnlineTests.start(OnlineExamTeachActivity.class, new Intent());
    }

    /** The list of the class in the tab shown, once it has rows. */
    private static RecyclerView list(OnlineExamTeachActivity activity, int tab) {
        // Stays null when no fragment matches; the getView call below then throws instead of
        // failing an assertion.
        OnlineExamTechFragment fragment = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Tab 0 maps to class id "101" and every other tab to "102". If several fragments
            // match, the last one in the manager's list is used.
            if (f instanceof OnlineExamTechFragment && f.getArguments().getString("classId").equals(tab == 0 ? "101" : "102")) {
                fragment = (OnlineExamTechFragment) f;
            }
        }
        RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.recyclerView);
        // Callers can read rows as soon as this returns, because it waits for at least one row; a
        // class with no tests never satisfies this wait.
        await("tests listed", () -> count(list) > 0);
        return list;
    }

    /**
     * Collects the name cell of every row currently counted, in adapter order.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < count(list); i++) {
            names.add(text(row(list, i), R.id.tv_examUnitName));
        }
        return names;
    }

    @Test
    public void testsOfEachClassAndTheDetailWithCounts() {
        OnlineExamTeachActivity activity = open();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        // list() expects the two tabs to hold classes 101 and 102.
        assertEquals(2, tabs.getTabCount());
        assertEquals("七年级(1)班", tabs.getTabAt(0).getText().toString());

        RecyclerView list = list(activity, 0);
        // The first class lists four tests. Row 2 is checked and opened below, and row 3 is the
        // one withdrawn in another test.
        assertEquals(java.util.Arrays.asList("有理数随堂测", "有理数单元测验", "有理数课后作业", "整式练习"), names(list));
        View homework = row(list, 2);
        assertEquals("待批改", text(homework, R.id.tv_examState));
        // endsWith ignores any label before the count and checks only the 2 of 2 handed in.
        assertTrue(text(homework, R.id.tv_submitCount).endsWith("2/2"));
        assertEquals("撤回", text(row(list, 3), R.id.tv_examState));

        // The tap lands on the name view inside row 2, and awaitStarted then picks up the intent
        // it launches.
        tap(list, row(list, 2).findViewById(R.id.tv_examUnitName));
        Intent detail = awaitStarted(activity, "test detail");
        assertEquals(OnlineCorrectDetailActivity.class.getName(), target(detail));
        // Starting the detail from the captured intent gives it exactly the extras the list put
        // in.
        OnlineCorrectDetailActivity screen = OnlineTests.start(OnlineCorrectDetailActivity.class, detail);
        // The counts add up to the class size: 1 not corrected + 1 corrected + 0 not submitted =
        // 2, matching the 2/2 on the list row.
        assertEquals("未批改(1)", text(screen.getWindow().getDecorView(), R.id.tv_not_correct));
        assertEquals("已批改(1)", text(screen.getWindow().getDecorView(), R.id.tv_correct));
        assertEquals("未提交(0)", text(screen.getWindow().getDecorView(), R.id.tv_not_submit));
        assertEquals("班级人数：2", text(screen.getWindow().getDecorView(), R.id.tv_studentCount));
        // the not-corrected tab opens first with the student who handed in
        RecyclerView students = (RecyclerView) screen.getSupportFragmentManager().findFragmentByTag("1").getView().findViewById(R.id.recycler_view);
        // Exactly one row is expected, the single uncorrected submission counted above.
        await("students to correct", () -> count(students) == 1);
        assertEquals("李小华", text(row(students, 0), R.id.tv_stu_name));
    }

    @Test
    public void filterByTypeAndStatus() {
        OnlineExamTeachActivity activity = open();
        RecyclerView list = list(activity, 0);
        // The filter dialog is then looked up by the empty tag it is shown under.
        click(activity.findViewById(R.id.tv_select));
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("");
        // Choosing the paper type and finishing narrows the four rows to two.
        click(dialog.getView().findViewById(R.id.tv_exam));
        click(dialog.getView().findViewById(R.id.btn_finish));
        await("papers only", () -> count(list) == 2);
        assertEquals(java.util.Arrays.asList("有理数随堂测", "有理数单元测验"), names(list));
        assertEquals("测试类型：试卷", text(row(list, 1), R.id.tv_test_type));

        // The second pass clicks the all-states option, then the analysed one, before finishing.
        click(activity.findViewById(R.id.tv_select));
        dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("");
        click(dialog.getView().findViewById(R.id.tv_test_state_all));
        click(dialog.getView().findViewById(R.id.tv_analyze));
        click(dialog.getView().findViewById(R.id.btn_finish));
        // Checking the name as well makes the wait hold out for the right single row, not just any
        // one-row list.
        await("corrected tests", () -> count(list) == 1
                && "有理数单元测验".equals(text(row(list, 0), R.id.tv_examUnitName)));
        assertEquals("已批改", text(row(list, 0), R.id.tv_examState));
    }

    @Test
    public void expiredTestNobodyAnsweredIsWithdrawn() {
        OnlineExamTeachActivity activity = open();
        RecyclerView list = list(activity, 0);
        // Tapping the state cell of row 3 asks for confirmation through the app's TFDialog.
        tap(list, row(list, 3).findViewById(R.id.tv_examState));
        TFDialog dialog = OnlineTests.dialog(activity);
        assertEquals("确定撤回？", OnlineTests.message(dialog));
        OnlineTests.confirm(dialog);
        // After the confirmation the list goes from four rows to three.
        await("row removed", () -> count(list) == 3);
        // Both server lookups, class job 704 and test job 602, now return no value.
        assertNull(TestServer.value("classJobs", "classJobId", "704", "classJobId"));
        assertNull(TestServer.value("testJobs", "jobId", "602", "jobId"));
        assertFalse(names(list).contains("整式练习"));
    }
}
