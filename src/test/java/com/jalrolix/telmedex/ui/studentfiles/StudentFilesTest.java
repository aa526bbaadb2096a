/*
 * Opens the student archive on phone and tablet and checks its two tabs. The exam-report tab,
 * tagged "0", opens first. Clicking rl_xspy turns to the daily-comments tab, tagged "1", and
 * changes the title. The helper list() finds, inside a tab, the child fragment of a given type
 * whose classId argument is "101" and returns its list, which the shared awaitRow then polls.
 */
package com.jalrolix.telmedex.ui.studentfiles;

import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.awaitRow;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.click;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.open;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.row;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests;
import com.jalrolix.telmedex.ui.ipadpackage.studentcomment.PadCommentFragment;
import com.jalrolix.telmedex.ui.ipadpackage.studentfiles.PadStudentFilesActivity;
import com.jalrolix.telmedex.ui.ipadpackage.studentgrade.PadStudentGradeTeachFragment;
import com.jalrolix.telmedex.ui.studentcomment.teacher.CommentFragment;
import com.jalrolix.telmedex.ui.studentgrade.teach.StudentGradeTeachFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The student archive opens on the class's exam reports and turns to the students' daily
 * comments (phone and iPad).
 */
@RunWith(RobolectricTestRunner.class)
public class StudentFilesTest {

    @Before
    public void setUp() {
        // Each test starts with the teacher set up by ClassAffairsTests.
        ClassAffairsTests.setUpTeacher();
    }

    /** The list of the first class page of the given type inside the archive's tab. */
    private static RecyclerView list(FragmentActivity activity, String tabTag, Class<? extends Fragment> type) {
        // The tab is looked up by its fragment tag, and the class pages are among that tab's child
        // fragments.
        Fragment tab = activity.getSupportFragmentManager().findFragmentByTag(tabTag);
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            // Only the page for class "101" is taken. A fragment of a matching type for another
            // class is passed over.
            if (type.isInstance(f) && "101".equals(f.getArguments().getString("classId"))) {
                return (RecyclerView) f.getView().findViewById(R.id.recyclerView);
            }
        }
        // Reached when no page of the type for class "101" is attached yet.
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void reportsThenComments() {
        StudentFilesActivity activity = open(StudentFilesActivity.class);
        assertEquals("测评报告", activity.getSupportActionBar().getTitle().toString());
        RecyclerView records = list(activity, "0", StudentGradeTeachFragment.class);
        // Both seeded reports must appear in the first class's report list.
        awaitRow(records, R.id.tv_subjectName, "期中考试");
        awaitRow(records, R.id.tv_subjectName, "语文单元测试");

        // The same click that switches to tab "1" changes the action-bar title.
        click(activity.findViewById(R.id.rl_xspy));
        assertEquals("日常评语", activity.getSupportActionBar().getTitle().toString());
        RecyclerView students = list(activity, "1", CommentFragment.class);
        // awaitRow returns the position of the row found, which then locates that student's
        // comment count.
        int li = awaitRow(students, R.id.tv_comment_student_name, "李小华");
        assertEquals("评语:  1条", text(row(students, li), R.id.tv_comment_count));
        // The add control is only checked on the comments tab.
        assertTrue(activity.findViewById(R.id.tv_add).isShown());
    }

    @Test
    @Config(qualifiers = "xlarge-land")
    public void padReportsThenComments() {
        PadStudentFilesActivity activity = open(PadStudentFilesActivity.class);
        // On tablet the title is a text view in the window, not the action bar.
        assertEquals("测评报告", text(activity.getWindow().getDecorView(), R.id.titletext));
        awaitRow(list(activity, "0", PadStudentGradeTeachFragment.class), R.id.tv_subjectName, "期中考试");
        click(activity.findViewById(R.id.rl_xspy));
        assertEquals("日常评语", text(activity.getWindow().getDecorView(), R.id.titletext));
        // The tablet comment list is expected to show "张小明", which is looked up in the
        // PadCommentFragment of class "101".
        awaitRow(list(activity, "1", PadCommentFragment.class), R.id.tv_comment_student_name, "张小明");
    }
}
