/*
 * Checks the rules of a lesson's detail screen under Robolectric, against the test server's seeded
 * data, with teacher01 signed in before each test. Each test reaches a detail through openDetail,
 * which goes from the lesson list to the detail, and then works its buttons. The outcome is read
 * back from the server's "flippedCourses" rows by course code, as JSON text, where FC1002 is the
 * draft named "有理数的加法（草稿）".
 */
package com.jalrolix.telmedex.ui.flippedclassroom;

import static com.jalrolix.telmedex.ui.flippedclassroom.FlippedTests.WAIT;
import static com.jalrolix.telmedex.ui.flippedclassroom.FlippedTests.click;
import static com.jalrolix.telmedex.ui.flippedclassroom.FlippedTests.dialog;
import static com.jalrolix.telmedex.ui.flippedclassroom.FlippedTests.next;
import static com.jalrolix.telmedex.ui.flippedclassroom.FlippedTests.row;
import static com.jalrolix.telmedex.ui.flippedclassroom.FlippedTests.start;
import static com.jalrolix.telmedex.ui.flippedclassroom.FlippedTests.tap;
import static com.jalrolix.telmedex.ui.flippedclassroom.FlippedTests.text;
import static com.jalrolix.telmedex.ui.flippedclassroom.FlippedTests.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.testsupport.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * What a lesson's detail lets the teacher do with it: a lesson not yet given to classes can be
 * given to some (not to none) or deleted; a given one can only be given to more classes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FollowLessonRulesTest {

    @Before
    public void setUp() {
        // Runs first: it resets the server and the app's store, so the sign-in below lands on
        // fresh seeded data.
        FlippedTests.setUp();
        FlippedTests.signIn("teacher01");
    }

    /**
     * Returns only once tv_class_name shows the course name, so callers see a detail whose data
     * has already arrived. Each call starts a new list screen.
     */
    static MFCDetailActivity openDetail(String courseName) {
        MFlippedClassroomActivity list = start(MFlippedClassroomActivity.class);
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.rv_ac_wrtings);
        // The list loads from the server, so the row is not there at once; tapping earlier would
        // hand tap a null view.
        TestServer.idleUntil("lessons listed", () -> withText(rv, courseName) != null, WAIT);
        // The tap goes to the RecyclerView as a touch down and up at the row's centre, through the
        // list's own touch handling.
        tap(rv, withText(rv, courseName));
        // Fails unless the list (or the application) started MFCDetailActivity.
        MFCDetailActivity detail = next(list, MFCDetailActivity.class);
        TestServer.idleUntil("detail shown", () -> courseName.equals(text(detail, R.id.tv_class_name)), WAIT);
        return detail;
    }

    @Test
    public void aDraftIsGivenToChosenClassesOnly() {
        MFCDetailActivity detail = openDetail("有理数的加法（草稿）");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_delete_btn).getVisibility());
        // Offering the draft to classes opens the class picker.
        click(detail, R.id.tv_yifenfa_btn);
        ResetStep3Activity give = next(detail, ResetStep3Activity.class);
        RecyclerView classes = (RecyclerView) give.findViewById(R.id.rv_select_class);
        // Waits for the class rows so that the submit below meets a loaded list with nothing
        // chosen.
        TestServer.idleUntil("classes", () -> withText(classes, "七年级(2)班") != null, WAIT);
        click(give, R.id.rl_submit);
        // A submit with no class chosen is refused with a toast, and the stored course keeps an
        // empty classIds.
        assertEquals("请选择班级！", ShadowToast.getTextOfLatestToast());
        assertTrue(TestServer.rows("flippedCourses", "courseCode", "FC1002").contains("\"classIds\":[]"));

        // Choosing 七年级(2)班 is what puts class id "102" into the saved course checked below.
        tap(classes, row(classes, "七年级(2)班"));
        click(give, R.id.rl_submit);
        TestServer.idleUntil("given", () -> give.isFinishing(), WAIT);
        String course = TestServer.rows("flippedCourses", "courseCode", "FC1002");
        // The course row itself is the failure message, so a mismatch shows what was stored.
        assertTrue(course, course.contains("\"classIds\":[\"102\"]") && course.contains("\"status\":\"3\""));
    }

    @Test
    public void aDraftCanBeDeletedAGivenLessonCannot() {
        MFCDetailActivity given = openDetail("认识有理数");
        // A lesson already given to classes hides its delete button.
        assertEquals(View.GONE, given.findViewById(R.id.tv_delete_btn).getVisibility());

        MFCDetailActivity draft = openDetail("有理数的加法（草稿）");
        click(draft, R.id.tv_delete_btn);
        // btn_finish in the confirmation dialog confirms the delete.
        click(dialog().findViewById(R.id.btn_finish));
        TestServer.idleUntil("deleted and back on the list", draft::isFinishing, WAIT);
        // rows answers "[]" when no row matches, so FC1002 no longer exists.
        assertEquals("[]", TestServer.rows("flippedCourses", "courseCode", "FC1002"));
        assertEquals(MFlippedClassroomActivity.class.getName(), org.robolectric.Shadows.shadowOf(draft).getNextStartedActivity().getComponent().getClassName());
    }
}
