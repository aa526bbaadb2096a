package com.jalrolix.telmedex.ui.flippedclassroom;

import static com.jalrolix.telmedex.ui.flippedclassroom.FlippedTests.WAIT;
import static com.jalrolix.telmedex.ui.flippedclassroom.FlippedTests.next;
import static com.jalrolix.telmedex.ui.flippedclassroom.FlippedTests.start;
import static com.jalrolix.telmedex.ui.flippedclassroom.FlippedTests.tap;
import static com.jalrolix.telmedex.ui.flippedclassroom.FlippedTests.text;
import static com.jalrolix.telmedex.ui.flippedclassroom.FlippedTests.texts;
import static com.jalrolix.telmedex.ui.flippedclassroom.FlippedTests.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v7.widget.RecyclerView;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.testsupport.TestServer;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * J18: the teacher's flipped lessons from the server, a lesson's detail, and per class each
 * student's study status, the answers to the period's questions and the students' notes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FollowLessonsTest {

    @Before
    public void setUp() {
        FlippedTests.setUp();
        FlippedTests.signIn("teacher01");
    }

    @Test
    public void lessonListDetailAndEachStudentsWork() {
        MFlippedClassroomActivity list = start(MFlippedClassroomActivity.class);
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.rv_ac_wrtings);
        TestServer.idleUntil("lessons listed", () -> withText(rv, "认识有理数") != null
                && withText(rv, "有理数的加法（草稿）") != null, WAIT);
        assertTrue(texts(rv).contains("同步课程    2课时    数学"));

        tap(rv, withText(rv, "认识有理数"));
        MFCDetailActivity detail = next(list, MFCDetailActivity.class);
        TestServer.idleUntil("detail shown", () -> "认识有理数".equals(text(detail, R.id.tv_class_name)), WAIT);
        assertEquals("2课时", text(detail, R.id.tv_class_num));
        assertEquals("已有 2 人学习", text(detail, R.id.tv_study_num));

        RecyclerView study = (RecyclerView) detail.findViewById(R.id.study_recyclerView);
        RecyclerView answers = (RecyclerView) detail.findViewById(R.id.answer_recyclerView);
        RecyclerView notes = (RecyclerView) detail.findViewById(R.id.write_recyclerView);
        TestServer.idleUntil("class work shown", () -> study.getAdapter().getItemCount() == 2
                && answers.getAdapter().getItemCount() == 1 && notes.getAdapter().getItemCount() == 1, WAIT);
        List<String> studyRows = texts(study);
        assertTrue(studyRows.toString(), studyRows.containsAll(java.util.Arrays.asList("李小华", "1/2", "100%", "张小明", "0%")));
        List<String> answerRows = texts(answers);
        assertTrue(answerRows.toString(), answerRows.containsAll(java.util.Arrays.asList("单选题", "2", "50%")));
        assertTrue(texts(notes).contains("负数比0小，-2是负数。"));
    }

    /** A period as the students work on it: its resource, and the questions with answer and explanation. */
    @Test
    public void aPeriodAsTheStudentsSeeIt() {
        MFCDetailActivity detail = FollowLessonRulesTest.openDetail("认识有理数");
        FlippedTests.click(detail, R.id.tv_message_detail);
        RecyclerView periods = (RecyclerView) detail.findViewById(R.id.recyclerView_classtime);
        TestServer.idleUntil("periods", () -> withText(periods, "第二讲 数轴") != null, WAIT);
        tap(periods, FlippedTests.row(periods, "第一讲 正数和负数"));
        CurriculumLearnActivity learn = next(detail, CurriculumLearnActivity.class);
        assertEquals("第一讲 正数和负数", text(learn, R.id.tv_select_menu));
        FlippedTests.click(learn, R.id.ll_sync_topic);
        android.widget.ListView questions = (android.widget.ListView) learn.findViewById(R.id.lv_topic);
        TestServer.idleUntil("the period's questions", () -> questions.getAdapter() != null && questions.getAdapter().getCount() == 1, WAIT);
    }

    @Test
    @Config(qualifiers = "xlarge-land")
    public void lessonDetailOnTheIpad() {
        MFCDetailActivity detail = FollowLessonRulesTest.openDetail("认识有理数");
        RecyclerView study = (RecyclerView) detail.findViewById(R.id.study_recyclerView);
        TestServer.idleUntil("class work shown", () -> withText(study, "李小华") != null, WAIT);
        FlippedTests.click(detail, R.id.tv_message_detail);
        RecyclerView periods = (RecyclerView) detail.findViewById(R.id.recyclerView_classtime);
        TestServer.idleUntil("periods", () -> withText(periods, "第二讲 数轴") != null, WAIT);
        tap(periods, FlippedTests.row(periods, "第二讲 数轴"));
        PadCurriculumLearnActivity learn = next(detail, PadCurriculumLearnActivity.class);
        assertEquals("课程内容", text(learn, R.id.tv_action_title));
        RecyclerView list = (RecyclerView) learn.findViewById(R.id.lv_classtime);
        TestServer.idleUntil("periods listed", () -> withText(list, "第一讲 正数和负数") != null, WAIT);
    }
}
