/*
 * Drives the pad student comment tab for one teacher signed in by ClassAffairsTests.setUpTeacher.
 * It opens the class management activity with menuType 3 and finds class 101's PadCommentFragment
 * page among the tab's child fragments. It checks that the row just above a student holds the
 * initial header. From one student's add button it walks through the add-comment screen, the
 * template picker and the subject list, then reads the stored studentComments row back from
 * TestServer. Finally it opens another student's existing comments.
 */
package com.jalrolix.telmedex.ui.ipadpackage.studentcomment;

import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.WAIT;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.awaitRow;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.awaitToast;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.click;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.next;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.open;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.row;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.rows;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.tapInRow;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.tapRow;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.testsupport.TestServer;
import com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests;
import com.jalrolix.telmedex.ui.ipadpackage.classmanagepad.PadClassmanageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Student comments on the iPad: the comment tab lists a class's students under the initials of their names'
 * pinyin; a comment is written for one of them from a template and a chosen subject, and their
 * comments open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class PadStudentCommentTest {

    @Before
    public void setUp() {
        ClassAffairsTests.setUpTeacher();
    }

    @Test
    public void studentsByInitialCommentedFromATemplate() {
        PadClassmanageActivity activity = open(PadClassmanageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PadClassmanageActivity.class).putExtra("menuType", 3));
        PadStudentCommentFragment tab = (PadStudentCommentFragment) activity.getSupportFragmentManager().findFragmentByTag("3");
        // The loop reassigns list, so it is copied into students for use in lambdas; it stays null
        // if no class 101 page exists.
        RecyclerView list = null;
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (f instanceof PadCommentFragment && "101".equals(f.getArguments().getString("classId"))) {
                list = (RecyclerView) f.getView().findViewById(R.id.recyclerView);
            }
        }
        RecyclerView students = list;
        int li = awaitRow(students, R.id.tv_comment_student_name, "李小华");
        // The test expects the header row directly before this student's row, at position li - 1.
        assertEquals("L", text(row(students, li - 1), R.id.tv_header));
        int zhang = awaitRow(students, R.id.tv_comment_student_name, "张小明");
        assertEquals("Z", text(row(students, zhang - 1), R.id.tv_header));

        // tv_add in 张小明's row opens the add screen with that student already selected in the flow
        // layout.
        tapInRow(students, zhang, R.id.tv_add);
        PadAddCommentActivity add = next(activity, PadAddCommentActivity.class);
        assertEquals("张小明", text(row((RecyclerView) add.findViewById(R.id.flow_layout), 0), R.id.tv_select));
        click(add.findViewById(R.id.tv_comment_template));
        PadCommentTemplateActivity templates = next(add, PadCommentTemplateActivity.class);
        RecyclerView templateList = (RecyclerView) templates.findViewById(R.id.recyclerView);
        // Picking a template returns to the add screen with the template's title in the topic
        // field.
        tapRow(templateList, awaitRow(templateList, R.id.tv_title, "认真踏实"));
        assertEquals("认真踏实", text(add.getWindow().getDecorView(), R.id.et_comment_topic));

        // the class's phase has four subjects: one must be chosen
        RecyclerView subjects = (RecyclerView) add.findViewById(R.id.subjectRecyclerView);
        // Submitting before a subject is chosen is refused with a toast; once 数学 is tapped, the
        // same button succeeds.
        click(add.findViewById(R.id.tv_comment_submit));
        awaitToast("请选择学科");
        tapRow(subjects, awaitRow(subjects, R.id.tv_subject_name, "数学"));
        click(add.findViewById(R.id.tv_comment_submit));
        awaitToast("添加评语成功！");
        // The stored comment for student 2002 must carry subjectId "2", the subject picked above.
        assertTrue(rows("studentComments", "studentId", "2002").contains("\"subjectId\":\"2\""));
        // The list row's count text must update in place; the row is looked up again on each poll.
        TestServer.idleUntil("count updated", () -> "评语:  1条".equals(text(row(students, zhang), R.id.tv_comment_count)), WAIT);

        // tv_check in 李小华's row opens the detail screen, which must list an existing comment with
        // this title.
        tapInRow(students, li, R.id.tv_check);
        PadStudentCommentDetailActivity detail = next(activity, PadStudentCommentDetailActivity.class);
        RecyclerView comments = (RecyclerView) detail.findViewById(R.id.recyclerView);
        awaitRow(comments, R.id.tv_comment_title, "数学进步明显");
    }
}
