package com.jalrolix.telmedex.ui.studentgrade;

import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.WAIT;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.awaitRow;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.classPage;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.next;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.open;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.row;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.rows;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.tapTile;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.tapRow;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.testsupport.TestServer;
import com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests;
import com.jalrolix.telmedex.ui.classmanage.ClassmanageActivity;
import com.jalrolix.telmedex.ui.ipadpackage.classmanagepad.PadClassmanageActivity;
import com.jalrolix.telmedex.ui.ipadpackage.studentgrade.PadStudentGradeDetailActivity;
import com.jalrolix.telmedex.ui.ipadpackage.studentgrade.PadStudentGradeFragment;
import com.jalrolix.telmedex.ui.ipadpackage.studentgrade.PadStudentGradeTeachFragment;
import com.jalrolix.telmedex.ui.studentgrade.teach.StudentGradeDetailActivity;
import com.jalrolix.telmedex.ui.studentgrade.teach.StudentGradeTeachActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A class's exam records (newest first, each with its subject, date and class average; the
 * important one marked) and one record's students ranked by score with their grade letter; phone
 * and iPad (where each record counts the students per letter).
 */
@RunWith(RobolectricTestRunner.class)
public class StudentGradeTest {

    /**
     * Runs before each test, so both tests open these screens under the same teacher setup that
     * the shared helpers expect.
     */
    @Before
    public void setUp() {
        ClassAffairsTests.setUpTeacher();
    }

    @Test
    public void recordsOfAClassAndOneRecordsRanking() {
        // the home screen's 班级管理, the class's 学生成绩
        ClassmanageActivity classes = open(ClassmanageActivity.class);
        // Finds class 101's page among the class pages and taps its 学生成绩 tile; next then expects
        // that tap to have started the record-list activity.
        tapTile(classPage(classes, "101"), "学生成绩");
        StudentGradeTeachActivity activity = next(classes, StudentGradeTeachActivity.class);
        RecyclerView records = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // awaitRow waits for the list to load and returns the adapter position of the row whose
        // subject-name view shows the text. Asserting position 0 checks that the newest record
        // comes first.
        int mid = awaitRow(records, R.id.tv_subjectName, "期中考试");
        assertEquals(0, mid);
        View first = row(records, mid);
        // Drives the teacher's student-grade screens under Robolectric, first in the phone layout
        // and then in an xlarge landscape configuration, and checks what the exam-record list and
        // one record's ranking show. Both tests start from the teacher setup shared with the
        // class-affairs tests. They use that class's static helpers to open an activity, wait for
        // the row that carries a given text, tap it and pick up the activity the tap started. The
        // phone test goes from the class page to the record list to the detail screen, then waits
        // until the server has a read for the record. The tablet test reaches the same records
        // through per-class fragments nested inside a tab.
        assertEquals("数学", text(first, R.id.tv_subject_name));
        assertEquals("2024-04-20", text(first, R.id.tv_grade_time_main));
        assertEquals("班级平均分：73.5", text(first, R.id.tv_average));
        // tv_subject is visible only on the record marked important: the mid-term row shows it and
        // the Chinese quiz row has it gone.
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_subject).getVisibility());
        int chinese = awaitRow(records, R.id.tv_subjectName, "语文单元测试");
        assertEquals("语文", text(row(records, chinese), R.id.tv_subject_name));
        assertEquals(View.GONE, row(records, chinese).findViewById(R.id.tv_subject).getVisibility());

        // Tapping the record opens its detail screen, which repeats the record's title, time and
        // average.
        tapRow(records, mid);
        StudentGradeDetailActivity detail = next(activity, StudentGradeDetailActivity.class);
        View root = detail.getWindow().getDecorView();
        assertEquals("期中考试", text(root, R.id.tv_grade_title));
        assertEquals("2024-04-20", text(root, R.id.tv_grade_time));
        // a teacher sees the class average
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_average_teacher).getVisibility());
        assertEquals("73.5", text(root, R.id.tv_average_teacher));
        // The ranking list belongs to the detail activity and is filled after it opens, so its
        // rows are awaited rather than read at once.
        RecyclerView ranking = (RecyclerView) detail.findViewById(R.id.rv_student_grade_tail);
        int li = awaitRow(ranking, R.id.tv_student_name, "李小华");
        // Ranks are shown as 第N名 in score order: the higher scorer is first with an A, and the
        // other student is second with a D.
        assertEquals("第1名", text(row(ranking, li), R.id.tv_student_rank));
        assertEquals("A", text(row(ranking, li), R.id.tv_student_grade));
        int zhang = awaitRow(ranking, R.id.tv_student_name, "张小明");
        assertEquals("第2名", text(row(ranking, zhang), R.id.tv_student_rank));
        assertEquals("D", text(row(ranking, zhang), R.id.tv_student_grade));
        // Opening the detail also reports a read. The test polls for up to WAIT until the server's
        // reads rows for task 2 include moudleType 13, so the request does not finish during the
        // next test.
        TestServer.idleUntil("read reported", () -> rows("reads", "taskId", "2").contains("\"moudleType\":\"13\""), WAIT);
    }

    /**
     * The xlarge-land qualifier selects the tablet resources, under which these tablet activities
     * and fragments are built.
     */
    @Test
    @Config(qualifiers = "xlarge-land")
    public void padRecordsCountTheLettersAndOpenTheRanking() {
        // menuType 2 opens the class-manage activity on its student-grade tab; the title check and
        // the fragment tag "2" below both rely on this.
        PadClassmanageActivity activity = open(PadClassmanageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PadClassmanageActivity.class).putExtra("menuType", 2));
        assertEquals("学生成绩", text(activity.getWindow().getDecorView(), R.id.titletext));
        PadStudentGradeFragment tab = (PadStudentGradeFragment) activity.getSupportFragmentManager().findFragmentByTag("2");
        RecyclerView list = null;
        // The tab holds one records fragment per class. The loop keeps the fragment whose classId
        // argument is 101, and list stays null if none matches.
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (f instanceof PadStudentGradeTeachFragment && "101".equals(f.getArguments().getString("classId"))) {
                list = (RecyclerView) f.getView().findViewById(R.id.recyclerView);
            }
        }
        RecyclerView records = list;
        int mid = awaitRow(records, R.id.tv_subjectName, "期中考试");
        // On the tablet each record row counts students per letter: the mid-term's two students
        // are one A and one D, so B reads zero.
        assertEquals("等级A：1人", text(row(records, mid), R.id.tv_grade_A));
        assertEquals("等级B：0人", text(row(records, mid), R.id.tv_grade_B));
        assertEquals("等级D：1人", text(row(records, mid), R.id.tv_grade_D));
        // The monthly exam's single B shows that the counts are computed per record rather than
        // copied from another row.
        int month = awaitRow(records, R.id.tv_subjectName, "第一次月考");
        assertEquals("等级B：1人", text(row(records, month), R.id.tv_grade_B));

        tapRow(records, mid);
        PadStudentGradeDetailActivity detail = next(activity, PadStudentGradeDetailActivity.class);
        assertEquals("期中考试", text(detail.getWindow().getDecorView(), R.id.tv_grade_title));
        RecyclerView ranking = (RecyclerView) detail.findViewById(R.id.rv_student_grade_tail);
        int li = awaitRow(ranking, R.id.tv_student_name, "李小华");
        assertEquals("A", text(row(ranking, li), R.id.tv_student_grade));
        // class 102's page loaded beside 101's: its answer is waited for, not left to land in the next test
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (f instanceof PadStudentGradeTeachFragment) {
                // Blocks until each class fragment's list has loaded the monthly-exam row, so the
                // last server answer arrives inside this test.
                awaitRow((RecyclerView) f.getView().findViewById(R.id.recyclerView), R.id.tv_subjectName, "第一次月考");
            }
        }
    }
}
