/*
 * Opens, as teacher01, the class analysis of the corrected paper and checks the figures it derives
 * from the stored answers. These are the per-question score rates on the chart, the paper report,
 * a question's average with its wrong and excellent students, the student ranking with one
 * student's answers, and the knowledge-point rates. Fragments are reached through find(), which
 * searches shown fragments and, depth first, their child fragments. Every screen opened from the
 * analysis is caught as an intent and built with OnlineTests.start.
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
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.onlinetest.OnlineTests;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A corrected paper's class analysis computed from the stored answers (chart, report,
 * questions with their wrong and excellent answers, the students' ranking and one student's
 * answers, the knowledge points).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnalysisTest {

    @Before
    public void setUp() {
        OnlineTests.setUp();
        // Sign-in must follow setUp, because setUp resets the server and the store that holds the
        // user.
        OnlineTests.signIn("teacher01");
    }

    /**
     * Goes from the paper's correcting screen to its analysis and waits until the chart has data,
     * the sign that the analysis has loaded.
     */
    private static OnlineAnalyzeActivity openAnalysis() {
        OnlineCorrectDetailActivity test = CorrectingTest.openTest("有理数单元测验");
        View analysis = test.findViewById(R.id.tv_test_state);
        // The paper is corrected, so its state view is shown, and it is the button that opens the
        // analysis.
        assertEquals(View.VISIBLE, analysis.getVisibility());
        click(analysis);
        Intent intent = awaitStarted(test, "analysis");
        assertEquals(OnlineAnalyzeActivity.class.getName(), target(intent));
        OnlineAnalyzeActivity screen = OnlineTests.start(OnlineAnalyzeActivity.class, intent);
        await("analysis shown", () -> ((LineChart) screen.findViewById(R.id.chart)).getData() != null);
        return screen;
    }

    /**
     * Idling 50 ms lets pending fragment transactions, such as a tab switch, commit before the
     * search.
     */
    private static View fragmentView(OnlineAnalyzeActivity screen, Class<? extends Fragment> type) {
        OnlineTests.idle(50);
        View found = find(screen.getSupportFragmentManager().getFragments(), type);
        if (found == null) {
            throw new AssertionError("no " + type.getSimpleName());
        }
        return found;
    }

    /** The first shown fragment of the type, looking into the fragments' own fragments too. */
    private static View find(java.util.List<Fragment> fragments, Class<? extends Fragment> type) {
        for (Fragment f : fragments) {
            // Skipping hidden fragments keeps a tab that was switched away from from matching, and
            // skipping viewless ones keeps fragments not yet created from matching.
            if (f == null || f.getView() == null || f.isHidden()) {
                continue;
            }
            if (type.isInstance(f)) {
                return f.getView();
            }
            // A parent fragment that is not the wanted type is searched through its own fragments,
            // so a page inside a tab is found.
            if (f.getChildFragmentManager().getFragments() != null) {
                View inner = find(f.getChildFragmentManager().getFragments(), type);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }

    @Test
    public void classAnalysisOfTheStoredAnswers() {
        OnlineAnalyzeActivity screen = openAnalysis();
        // score rates per question: 10 and 0 of 10, 0 and 10 of 10, 20 and 10 of 20
        LineDataSet rates = (LineDataSet) ((LineChart) screen.findViewById(R.id.chart)).getData().getDataSetByIndex(0);
        // One entry per question; each rate is the sum of the students' scores over the sum of the
        // full marks, for example 10+0 of 10+10 = 50.
        assertEquals(3, rates.getEntryCount());
        assertEquals(50f, rates.getEntryForIndex(0).getY(), 0.01f);
        assertEquals(50f, rates.getEntryForIndex(1).getY(), 0.01f);
        assertEquals(75f, rates.getEntryForIndex(2).getY(), 0.01f);
        assertEquals("平均得分率", text(screen.getWindow().getDecorView(), R.id.tv_chart_label1));
        // tv_sum shows the number of questions.
        assertEquals("3", text(screen.getWindow().getDecorView(), R.id.tv_sum));

        // the paper's report: 30 and 20 of 40
        View report = fragmentView(screen, PieChartAnalyzeSjFragment.class);
        assertEquals("40", text(report, R.id.tv_totalScore_sj));
        // The average 25 is (30+20)/2, and 25 of 40 is 62.50%. Both students handed in, giving a
        // 100.00% submit rate.
        assertEquals("25", text(report, R.id.tv_avgScore_sj));
        assertEquals("62.50%", text(report, R.id.tv_scoringAvg_sj));
        assertEquals("100.00%", text(report, R.id.tv_submitRate_sj));
        // One student is counted as qualified and the other as not.
        assertEquals("1", text(report, R.id.tv_qualified));
        assertEquals("1", text(report, R.id.tv_disqualification));

        // the first question: average and rate, and who got it wrong
        View question = fragmentView(screen, TopicAnalyzeFragment.AnalyzeItemFragment.class);
        // The first question's scores of 10 and 0 average 5 of 10, a 50.00% rate.
        assertEquals("平均分：5分", text(question, R.id.tv_avg_score));
        assertEquals("得分率：50.00%", text(question, R.id.tv_classRightRate));
        click(question.findViewById(R.id.tv_checkout_student));
        Intent wrong = awaitStarted(screen, "wrong answers");
        assertEquals(AnswerWrongActivity.class.getName(), target(wrong));
        AnswerWrongActivity wrongAnswers = OnlineTests.start(AnswerWrongActivity.class, wrong);
        RecyclerView wrongStudents = (RecyclerView) wrongAnswers.findViewById(R.id.recyclerView);
        // Only one student lost marks on the first question.
        await("wrong students", () -> count(wrongStudents) == 1);
        assertEquals("张小明", text(row(wrongStudents, 0), R.id.tv_student_name));

        // the last question's excellent answer
        ViewPager pager = (ViewPager) fragmentView(screen, TopicAnalyzeFragment.class).findViewById(R.id.viewPager);
        // Index 2 is the third question; idling lets the pager create its page.
        pager.setCurrentItem(2);
        OnlineTests.idle(100);
        View last = null;
        // The item pages live in the child manager of the fragment tagged "0", and the page is
        // matched by its "position" argument.
        for (Fragment f : screen.getSupportFragmentManager().findFragmentByTag("0").getChildFragmentManager().getFragments()) {
            if (f instanceof TopicAnalyzeFragment.AnalyzeItemFragment && f.getView() != null
                    && f.getArguments().getInt("position") == 2) {
                last = f.getView();
            }
        }
        click(last.findViewById(R.id.tv_excellent_answer));
        Intent excellent = awaitStarted(screen, "excellent answers");
        ExcellentAnswerActivity answers = OnlineTests.start(ExcellentAnswerActivity.class, excellent);
        RecyclerView students = (RecyclerView) answers.findViewById(R.id.recyclerView);
        await("excellent students", () -> count(students) == 1);
        // The excellent answer listed for the last question is from the student who scored 30 on
        // the paper.
        assertEquals("李小华", text(row(students, 0), R.id.tv_student_name));
    }

    @Test
    public void studentsRankedAndOneStudentsAnswersAndKnowledgePoints() {
        OnlineAnalyzeActivity screen = openAnalysis();
        // Switches the analysis to the student tab.
        click(screen.findViewById(R.id.ll_student));
        RecyclerView ranking = (RecyclerView) fragmentView(screen, StudentAnalyzeFragment.class).findViewById(R.id.recycler);
        // Two students. Rows are read from position 1, because the ranking shows a header row
        // before its data.
        await("ranking", () -> count(ranking) == 2);
        // a header row comes first
        assertEquals("李小华", text(row(ranking, 1), R.id.tv_student_name));
        assertEquals("张小明", text(row(ranking, 2), R.id.tv_student_name));
        // The ranking lists the grade each student received.
        assertEquals("B", text(row(ranking, 1), R.id.tv_ratio));
        assertEquals("D", text(row(ranking, 2), R.id.tv_ratio));

        tap(ranking, row(ranking, 2).findViewById(R.id.tv_stu_report));
        Intent studentIntent = awaitStarted(screen, "student analysis");
        assertEquals(StudentAnalyzeHorizontalActivity.class.getName(), target(studentIntent));
        StudentAnalyzeHorizontalActivity student = OnlineTests.start(StudentAnalyzeHorizontalActivity.class, studentIntent);
        // The student's screen counts as loaded once its question total reads 3.
        await("the student's answers", () -> "3".equals(text(student.getWindow().getDecorView(), R.id.tv_sum)));
        View first = null;
        for (Fragment f : student.getSupportFragmentManager().getFragments()) {
            // currentPosition 0 is the first question, where this student scored 0 of its 10
            // marks.
            if (f instanceof StudentHorizontalAnalyzeFragment && f.getView() != null && f.getArguments().getInt("currentPosition") == 0) {
                first = f.getView();
            }
        }
        assertEquals("0分  【总分10分】", text(first, R.id.tv_student_score));

        // Switches to the knowledge tab, whose list holds one row per knowledge point.
        click(screen.findViewById(R.id.ll_knowledge));
        RecyclerView points = (RecyclerView) fragmentView(screen, KnowledgeAnalyzeFragment.class).findViewById(R.id.recyclerView);
        await("knowledge points", () -> count(points) == 2);
        assertEquals("正数和负数", text(row(points, 0), R.id.tv_title));
        // The first knowledge point shows a 50.00% correct rate.
        assertEquals("50.00%", text(row(points, 0), R.id.tv_correct_rate));
    }
}
