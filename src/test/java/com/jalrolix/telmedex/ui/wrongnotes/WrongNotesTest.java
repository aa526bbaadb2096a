/*
 * Drives WrongNotesActivity under Robolectric as three different signed-in users and checks the
 * subject tabs and note rows each one sees. Each test signs in through OnlineTests, opens the
 * screen with an empty Intent and waits for the tabs. The notes helper then waits until the first
 * subject fragment has a view and its list has rows, and hands back that list. The teacher test
 * rewrites one TestServer row before opening the screen, so the correction order it depends on is
 * in place before the first load.
 */
package com.jalrolix.telmedex.ui.wrongnotes;

import static com.jalrolix.telmedex.ui.onlinetest.OnlineTests.await;
import static com.jalrolix.telmedex.ui.onlinetest.OnlineTests.count;
import static com.jalrolix.telmedex.ui.onlinetest.OnlineTests.row;
import static com.jalrolix.telmedex.ui.onlinetest.OnlineTests.text;
import static com.jalrolix.telmedex.ui.onlinetest.OnlineTests.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.onlinetest.OnlineTests;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The wrong-answer notebook, by subject, from the corrected answers: the teacher's students'
 * wrong questions, a student's own, and none yet.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WrongNotesTest {

    @Before
    public void setUp() {
        OnlineTests.setUp();
    }

    private static WrongNotesActivity open() {
        // No extras are passed, so the tests choose whose notebook appears only through the
        // OnlineTests.signIn call made before this.
        return OnlineTests.start(WrongNotesActivity.class, new Intent());
    }

    private static RecyclerView notes(WrongNotesActivity screen) {
        // The first tab's fragment is looked up by the tag "0". The fragment and its view must
        // both exist before findViewById can be called on it, which is why the wait checks both.
        await("a subject's notes", () -> screen.getSupportFragmentManager().findFragmentByTag("0") != null
                && screen.getSupportFragmentManager().findFragmentByTag("0").getView() != null);
        RecyclerView list = (RecyclerView) screen.getSupportFragmentManager().findFragmentByTag("0").getView().findViewById(R.id.rv_view);
        // This waits for at least one row, so the helper would time out on an empty notebook. That
        // is why the empty-notebook test does not call it.
        await("wrong questions", () -> count(list) > 0);
        return list;
    }

    @Test
    public void wrongQuestionsOfTheTeachersStudentsBySubject() {
        OnlineTests.signIn("teacher01");
        // the older correction (802) put last in the table: the note still shows the newest answer
        String older = com.jalrolix.telmedex.testsupport.TestServer.rows("userJobs", "userJobId", "802");
        // The row for 802 is read and written back. The substring drops the first and last
        // characters of the rows result, so put is given the row without its enclosing pair.
        com.jalrolix.telmedex.testsupport.TestServer.put("userJobs", "userJobId", older.substring(1, older.length() - 1));
        WrongNotesActivity screen = open();
        TabLayout tabs = (TabLayout) screen.findViewById(R.id.tab_content);
        await("subjects", () -> tabs.getTabCount() == 1);
        // The single tab shows the subject name with the number of wrong questions in parentheses,
        // and that number matches the three rows counted below.
        assertEquals("数学 (3)", tabs.getTabAt(0).getText().toString());
        RecyclerView list = notes(screen);
        assertEquals(3, count(list));
        // 503 went wrong for two students, the latest wrong answer shown
        assertEquals("答错2次", text(row(list, 2), R.id.tv_wrong_count));
        assertEquals("-6+4=2", text(row(list, 2), R.id.tv_answer));
        assertEquals("有理数的运算", text(row(list, 2), R.id.tv_knowledge_point));
    }

    @Test
    public void aStudentSeesOwnWrongQuestions() {
        OnlineTests.signIn("student01");
        WrongNotesActivity screen = open();
        TabLayout tabs = (TabLayout) screen.findViewById(R.id.tab_content);
        await("subjects", () -> tabs.getTabCount() == 1);
        // The student sees the same subject as the teacher, but the count covers only the
        // student's own wrong questions, which is 1 here.
        assertEquals("数学 (1)", tabs.getTabAt(0).getText().toString());
        RecyclerView list = notes(screen);
        assertEquals(1, count(list));
        assertEquals("-2", text(row(list, 0), R.id.tv_answer));
    }

    @Test
    public void noWrongQuestionsYetIsShownAsEmpty() {
        OnlineTests.signIn("student03");
        WrongNotesActivity empty = open();
        // No list row exists to inspect, so the empty message is searched for among all texts
        // under the window's decor view. The tab count of zero is then checked as well.
        await("empty notebook", () -> texts(empty.getWindow().getDecorView()).contains("暂无错题"));
        assertTrue(((TabLayout) empty.findViewById(R.id.tab_content)).getTabCount() == 0);
    }
}
