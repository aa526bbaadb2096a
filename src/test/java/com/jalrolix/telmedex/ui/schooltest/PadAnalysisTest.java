/*
 * Exercises the tablet analysis of a test with two corrected students, with every expected figure
 * worked out from the stored scores. openReport reaches the report from the class screen and waits
 * for the pie chart fragment. question pages the ViewPager inside the fragment tagged 0 and
 * returns the child page whose position argument matches. Fragments tagged 0, 1 and 2 hold the
 * question, student and knowledge-point tabs, and the tests click the tab rows before reading each
 * one. Each navigation goes through SchoolTesting.next, which waits for the started intent and
 * builds that screen, and the tests keep reading the analysis screen after it.
 */
package com.jalrolix.telmedex.ui.schooltest;

import static com.jalrolix.telmedex.ui.schooltest.SchoolTesting.await;
import static com.jalrolix.telmedex.ui.schooltest.SchoolTesting.click;
import static com.jalrolix.telmedex.ui.schooltest.SchoolTesting.column;
import static com.jalrolix.telmedex.ui.schooltest.SchoolTesting.count;
import static com.jalrolix.telmedex.ui.schooltest.SchoolTesting.dialog;
import static com.jalrolix.telmedex.ui.schooltest.SchoolTesting.next;
import static com.jalrolix.telmedex.ui.schooltest.SchoolTesting.row;
import static com.jalrolix.telmedex.ui.schooltest.SchoolTesting.tap;
import static com.jalrolix.telmedex.ui.schooltest.SchoolTesting.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.testsupport.TestServer;
import com.jalrolix.telmedex.ui.personal.SelectLeftRightDialog;
import com.jalrolix.telmedex.ui.schooltest.analyze.activity.PadAnalysisActivity;
import com.jalrolix.telmedex.ui.schooltest.analyze.activity.PadAnswerWrongActivity;
import com.jalrolix.telmedex.ui.schooltest.analyze.activity.PadExcellentAnswerActivity;
import com.jalrolix.telmedex.ui.schooltest.analyze.activity.PadOnlineAnalyzeActivity;
import com.jalrolix.telmedex.ui.schooltest.analyze.activity.PadRecordVideoActivity;
import com.jalrolix.telmedex.ui.schooltest.analyze.activity.PadStudentAnalyzeHorizontalActivity;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Analysis on the iPad: a corrected school test's report, its questions, students and
 * knowledge points computed by the server from the stored answers; the students who got a
 * question wrong, the excellent answers, and a recorded explanation for the class watched.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class PadAnalysisTest {

    /**
     * Each test starts from reset server data and a signed-in teacher, which the report reads and
     * the upload writes.
     */
    @Before
    public void setUp() {
        SchoolTesting.signInTeacher();
    }

    /** 有理数单元测验 (both students corrected): the class screen's 查看报告. */
    private static PadOnlineAnalyzeActivity openReport() {
        // The report link is asserted visible before the click, so a test that is not ready fails
        // here rather than later while waiting in next.
        PadSchoolTestClassActivity test = PadCorrectingTest.openTest("有理数单元测验");
        View report = test.findViewById(R.id.tv_report);
        assertEquals(View.VISIBLE, report.getVisibility());
        click(report);
        PadOnlineAnalyzeActivity analysis = next(test, PadOnlineAnalyzeActivity.class);
        // The pie chart fragment can be found before its view exists, so both the tag lookup and
        // the view are awaited before any text is read.
        await("the report", () -> analysis.getSupportFragmentManager().findFragmentByTag("pieChart") != null
                && analysis.getSupportFragmentManager().findFragmentByTag("pieChart").getView() != null);
        return analysis;
    }

    /** The question analysis page at position, shown. */
    private static View question(PadOnlineAnalyzeActivity analysis, int position) {
        // The question tab is the fragment tagged 0, and its ViewPager holds one child fragment
        // per question.
        ViewPager pager = (ViewPager) analysis.getSupportFragmentManager().findFragmentByTag("0").getView().findViewById(R.id.viewPager);
        pager.setCurrentItem(position);
        // Gives the main looper 100 ms to create and attach the page for the new position.
        SchoolTesting.idle(100);
        for (Fragment f : analysis.getSupportFragmentManager().findFragmentByTag("0").getChildFragmentManager().getFragments()) {
            // Pages are matched by their position argument because the child manager also holds
            // neighbouring pages and may hold null slots.
            if (f != null && f.getArguments().getInt("position") == position && f.getView() != null) {
                return f.getView();
            }
        }
        // Reached when no attached page matches, for example a position past the last question or
        // a page not yet attached after the 100 ms.
        throw new AssertionError("no question page " + position);
    }

    @Test
    public void reportQuestionsStudentsAndKnowledgePointsComeFromTheAnswers() {
        PadOnlineAnalyzeActivity analysis = openReport();
        View screen = analysis.getWindow().getDecorView();
        assertEquals("有理数单元测验", text(screen, R.id.tv_toolbar_title));
        // the paper's report: 李小华 30 of 40 points, 张小明 20
        View report = analysis.getSupportFragmentManager().findFragmentByTag("pieChart").getView();
        // Worked from the stored scores: full marks 40, average (30 + 20) / 2 = 25, and both
        // submitted, so 2 completed and 0 unfinished.
        assertEquals("40", text(report, R.id.tv_totalScore_sj));
        assertEquals("25", text(report, R.id.tv_avgScore_sj));
        assertEquals("2", text(report, R.id.tv_compeleteCount_sj));
        assertEquals("0", text(report, R.id.tv_unCompeleteCount_sj));
        // Neither student reaches the excellent band, one reaches the passing band and one falls
        // below it.
        assertEquals("0人", text(report, R.id.tv_excellence));
        assertEquals("1人", text(report, R.id.tv_qualified));
        assertEquals("1人", text(report, R.id.tv_disqualification));

        // by question: three questions; the first was answered right by one of the two
        assertEquals("1", text(screen, R.id.tv_index));
        assertEquals("3", text(screen, R.id.tv_sum));
        View first = question(analysis, 0);
        assertEquals("正数和负数", text(first, R.id.tv_knowledge));
        // One of two students got this 10-point question fully right: rate 1 / 2 = 50.00%, average
        // (10 + 0) / 2 = 5.
        assertEquals("得分率：50.00%", text(first, R.id.tv_classRightRate));
        assertEquals("平均分：5分", text(first, R.id.tv_avg_score));

        // by student: ranked by their share right; a student's answers page by page
        click(analysis.findViewById(R.id.ll_student));
        RecyclerView ranking = (RecyclerView) analysis.getSupportFragmentManager().findFragmentByTag("1").getView().findViewById(R.id.recycler);
        // The ranking fills after the tab switch, so the test waits for both rows before reading
        // the name column.
        await("the ranking", () -> count(ranking) == 2);
        assertEquals(Arrays.asList("李小华", "张小明"), column(ranking, R.id.tv_student_name));
        // The report link in row 1, the lower-ranked student, is tapped through the list's touch
        // dispatch rather than performClick, so it arrives the way a finger would.
        tap(ranking, row(ranking, 1).findViewById(R.id.tv_stu_report));
        PadStudentAnalyzeHorizontalActivity student = next(analysis, PadStudentAnalyzeHorizontalActivity.class);
        // The action bar title joins the student's name and the test name with a space.
        assertEquals("张小明 有理数单元测验", student.getSupportActionBar().getTitle().toString());
        await("the student's answers", () -> ((ViewPager) student.findViewById(R.id.viewPager)).getAdapter() != null);
        assertEquals("3", text(student.getWindow().getDecorView(), R.id.tv_sum));
        // Fragment 0 is the first question's answer page: choice A scored 0 of 10, matching the
        // 50% rate where only the other student was right.
        View answer = student.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals("A", text(answer, R.id.tv_student_answer));
        assertEquals("0分/ 总分 10 分", text(answer, R.id.tv_student_score));

        // by knowledge point: right and wrong answers counted per point
        click(analysis.findViewById(R.id.ll_knowledge));
        RecyclerView points = (RecyclerView) analysis.getSupportFragmentManager().findFragmentByTag("2").getView().findViewById(R.id.recyclerView);
        await("the knowledge points", () -> count(points) == 2);
        // The knowledge-point title comes from the weibo module's layout, so its id is taken from
        // that module's R.
        assertEquals("正数和负数", text(row(points, 0), com.telmedex.weibo.R.id.tv_title));
        assertEquals("1次", text(row(points, 0), R.id.tv_correct_num));
        // The second point counts two right and two wrong, four answers from two students, so it
        // spans two of the three questions.
        assertEquals("2次", text(row(points, 1), R.id.tv_correct_num));
        assertEquals("2次", text(row(points, 1), R.id.tv_wrong_num));
    }

    /** A question's wrong answers and excellent answers, as stored by the correcting. */
    @Test
    public void wrongAndExcellentAnswersOfAQuestion() {
        PadOnlineAnalyzeActivity analysis = openReport();
        // The first question's tv_checkout_student link opens the list of students who got it
        // wrong.
        click(question(analysis, 0).findViewById(R.id.tv_checkout_student));
        PadAnswerWrongActivity wrong = next(analysis, PadAnswerWrongActivity.class);
        RecyclerView students = (RecyclerView) wrong.findViewById(R.id.recyclerView);
        // Only the lower scorer missed the first question, so exactly one row is expected.
        await("the students who got it wrong", () -> count(students) == 1);
        assertEquals("张小明", text(row(students, 0), R.id.tv_student_name));
        // The answer pane is a fragment tagged 0 inside the wrong-answers screen and shows the
        // listed student's answer, the same A seen on the student page.
        await("the answer", () -> wrong.getSupportFragmentManager().findFragmentByTag("0") != null
                && wrong.getSupportFragmentManager().findFragmentByTag("0").getView() != null);
        assertEquals("A", text(wrong.getSupportFragmentManager().findFragmentByTag("0").getView(), R.id.tv_student_answer));
        // question is called inside the condition, so each poll reads the page that is attached
        // now rather than a view captured earlier.
        await("the names on the question", () -> "张小明".equals(text(question(analysis, 0), R.id.tv_wrong_students)));

        // The third question's excellent-answer link lists one author, the higher scorer.
        click(question(analysis, 2).findViewById(R.id.tv_excellent_answer));
        PadExcellentAnswerActivity excellent = next(analysis, PadExcellentAnswerActivity.class);
        RecyclerView authors = (RecyclerView) excellent.findViewById(R.id.recyclerView);
        await("the excellent answers", () -> count(authors) == 1);
        assertEquals("李小华", text(row(authors, 0), R.id.tv_student_name));
    }

    /** An explanation video recorded for the class (the camera stand-in's file) plays in the question's analysis. */
    @Test
    public void aClassExplanationIsRecordedAndWatched() {
        PadOnlineAnalyzeActivity analysis = openReport();
        View third = question(analysis, 2);
        // The dialog that follows is a child of a question page fragment, not of the activity, so
        // the search below goes two managers deep.
        click(third.findViewById(R.id.tv_recording_analysis));
        Fragment topics = analysis.getSupportFragmentManager().findFragmentByTag("0");
        SelectLeftRightDialog upload = null;
        // Walks the child manager of every page, and the last matching dialog found is the one
        // kept.
        for (Fragment f : topics.getChildFragmentManager().getFragments()) {
            for (Fragment d : f.getChildFragmentManager().getFragments()) {
                if (d instanceof SelectLeftRightDialog) {
                    upload = (SelectLeftRightDialog) d;
                }
            }
        }
        assertNotNull("the upload dialog", upload);
        // ll_right is the dialog choice that leads to the recording screen.
        click(upload.getDialog().findViewById(R.id.ll_right));
        PadRecordVideoActivity camera = next(analysis, PadRecordVideoActivity.class);
        // Record is clicked twice, as a start and a stop, before upload is pressed.
        click(camera.findViewById(R.id.iv_record));
        click(camera.findViewById(R.id.iv_record));
        click(camera.findViewById(R.id.iv_record_upload));
        // The camera screen finishing is taken as the end of the upload, after which the server
        // must hold a videoPath for class job 703.
        await("the video uploaded", camera::isFinishing);
        String video = TestServer.value("classMedia", "classJobId", "703", "videoPath");
        assertNotNull(video);

        // The view of the third page captured earlier is reused, and its analysis link opens that
        // question's explanation list.
        click(third.findViewById(R.id.tv_checkout_analyze));
        PadAnalysisActivity explanations = next(analysis, PadAnalysisActivity.class);
        RecyclerView list = (RecyclerView) explanations.findViewById(R.id.videoRecyclerView);
        // Two entries are expected: the class video just uploaded and the question's written
        // analysis.
        await("the explanations", () -> count(list) == 2);
        assertEquals(Arrays.asList("班级讲解视频", "题目解析"), column(list, R.id.tv_name));
        StandardGSYVideoPlayer player = (StandardGSYVideoPlayer) explanations.findViewById(R.id.video_view);
        // The player must already be playing the first entry, the class video, before anything is
        // tapped.
        assertTrue(player.isInPlayingState());
        // the analysis text is the other entry
        SchoolTesting.tapRow(list, 1);
        // Selecting the analysis entry must make the ll_jiexi text panel visible.
        assertEquals(View.VISIBLE, explanations.findViewById(R.id.ll_jiexi).getVisibility());
    }
}
