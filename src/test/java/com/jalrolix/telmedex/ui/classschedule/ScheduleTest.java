/*
 * Checks the teacher and class timetables in phone and tablet layouts against the seeded server
 * timetables. Each test opens a schedule screen, finds the timetable list inside the matching
 * fragment, and waits until it holds three lesson rows. It then reads cell texts row by row.
 * Tapping tv_class_and_personal switches from the teacher's own week to a class week. The tablet
 * test runs under xlarge-land qualifiers and also opens ScheduleActivity.
 */
package com.jalrolix.telmedex.ui.classschedule;

import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.click;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.open;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.row;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.text;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.testsupport.TestServer;
import com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests;
import com.jalrolix.telmedex.ui.ipadpackage.classschedule.PadTeacherScheduleActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Timetables: the teacher's own week (the classes where they teach, lesson by lesson) and, switched, each
 * class's week of subjects, from the server's timetables; phone and iPad.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {

    @Before
    public void setUp() {
        // Resets server data and signs in teacher01, so each test reads the same seeded
        // timetables.
        ClassAffairsTests.setUpTeacher();
    }

    /** The timetable list of the first visible page (fragment) whose view holds one. */
    private static RecyclerView timetable(FragmentActivity activity, Class<? extends Fragment> type) {
        // Top-level fragments of the type match at once. Child fragments count only when
        // getUserVisibleHint is true, so when several pages of one type exist, the visible page's
        // list is taken. If neither level holds the type, the test fails with the type's name.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (RecyclerView) f.getView().findViewById(R.id.recyclerView);
            }
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (type.isInstance(child) && child.getUserVisibleHint()) {
                    return (RecyclerView) child.getView().findViewById(R.id.recyclerView);
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static void awaitLoaded(RecyclerView list) {
        // Ready only once the adapter is set and holds exactly three rows. A list still empty, or
        // any other count, keeps the loop idling until WAIT runs out.
        TestServer.idleUntil("timetable loaded", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3, ClassAffairsTests.WAIT);
    }

    @Test
    public void teachersWeekThenAClassWeek() {
        TeacherScheduleActivity activity = open(TeacherScheduleActivity.class);
        RecyclerView mine = timetable(activity, TeachPersonalFragment.class);
        awaitLoaded(mine);
        View first = row(mine, 0);
        // Row 0 is the first lesson with its time span. In the teacher's week, each weekday cell
        // shows the class name and the subject on two lines.
        assertEquals("第1节", text(first, R.id.tv_lesson_num));
        assertEquals("08:00-08:45", text(first, R.id.tv_lesson_time_frame));
        assertEquals("七年级(1)班\n数学", text(first, R.id.tv_week1));
        assertEquals("七年级(2)班\n数学", text(first, R.id.tv_week2));
        // no lesson of the teacher then
        assertEquals("", text(first, R.id.tv_week4));

        // The toggle's label switches to the class text. The class-detail fragment's list loads on
        // its own, so it gets a separate lookup and wait.
        click(activity.findViewById(R.id.tv_class_and_personal));
        assertEquals("班级", text(activity.getWindow().getDecorView(), R.id.tv_class_and_personal));
        RecyclerView klass = timetable(activity, TeachClassDetailFragment.class);
        awaitLoaded(klass);
        // Row 2 is the third lesson; class-week cells show only the subject, with no class name.
        View lesson3 = row(klass, 2);
        assertEquals("第3节", text(lesson3, R.id.tv_lesson_num));
        assertEquals("英语", text(lesson3, R.id.tv_week1));
        assertEquals("物理", text(lesson3, R.id.tv_week2));
    }

    @Test
    @Config(qualifiers = "xlarge-land")
    public void padWeeksAndTheHeadTeachersClassWeek() {
        PadTeacherScheduleActivity activity = open(PadTeacherScheduleActivity.class);
        // The pad screens use their own fragment classes, looked up the same way. Row 1 here is
        // the second lesson, whose second-weekday cell holds a class and a subject.
        RecyclerView mine = timetable(activity, com.jalrolix.telmedex.ui.ipadpackage.classschedule.PadTeachPersonalFragment.class);
        awaitLoaded(mine);
        assertEquals("七年级(1)班\n数学", text(row(mine, 1), R.id.tv_week2));
        click(activity.findViewById(R.id.tv_class_and_personal));
        RecyclerView klass = timetable(activity, com.jalrolix.telmedex.ui.ipadpackage.classschedule.PadTeachClassDetailFragment.class);
        awaitLoaded(klass);
        // After switching, the pad's class week also shows the subject alone in its cells.
        assertEquals("数学", text(row(klass, 0), R.id.tv_week1));

        // the dashboard's timetable tile: the class the teacher heads
        ScheduleActivity schedule = open(ScheduleActivity.class);
        // This screen's list sits directly in the activity layout rather than in a fragment, and
        // it loads the same three rows; the switch label must still be visible there.
        RecyclerView headClass = (RecyclerView) schedule.findViewById(R.id.recyclerView);
        awaitLoaded(headClass);
        assertEquals("语文", text(row(headClass, 0), R.id.tv_week2));
        assertEquals(View.VISIBLE, schedule.findViewById(R.id.tv_class_and_personal).getVisibility());
    }
}
