/*
 * Drives the family and student online-test screens against TestServer's seed data, which
 * OnlineTests.setUp resets before each test. A parent's list of a child's four tests leads to an
 * analysis of three marked questions. A student opens the one unfinished test, answers it and
 * submits, and the stored rows change. Two adapter tests bind one view holder to two positions to
 * check row reuse. Each next screen is built from the intent the previous one fired. Lists are
 * waited for with await, because they fill only after requests are answered.
 */
package com.jalrolix.telmedex.ui.onlinetest.family;

import static com.jalrolix.telmedex.ui.onlinetest.OnlineTests.await;
import static com.jalrolix.telmedex.ui.onlinetest.OnlineTests.awaitStarted;
import static com.jalrolix.telmedex.ui.onlinetest.OnlineTests.awaitToast;
import static com.jalrolix.telmedex.ui.onlinetest.OnlineTests.click;
import static com.jalrolix.telmedex.ui.onlinetest.OnlineTests.count;
import static com.jalrolix.telmedex.ui.onlinetest.OnlineTests.row;
import static com.jalrolix.telmedex.ui.onlinetest.OnlineTests.tap;
import static com.jalrolix.telmedex.ui.onlinetest.OnlineTests.target;
import static com.jalrolix.telmedex.ui.onlinetest.OnlineTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.testsupport.TestServer;
import com.jalrolix.telmedex.ui.onlinetest.OnlineTests;
import com.jalrolix.telmedex.ui.onlinetest.child.OnlineExamChildActivity;
import com.jalrolix.telmedex.ui.onlinetest.fragment.TestNoteFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Online tests: a parent sees the child's tests and results from the same data the teacher
 * corrects; a student answers an open test and hands it in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FamilyTestsTest {

    /**
     * Resets the server, the store and EventBus subscribers before every test, so screens from an
     * earlier test neither see changed data nor receive its events.
     */
    @Before
    public void setUp() {
        OnlineTests.setUp();
    }

    /**
     * Waits for four items; count() leaves out a BaseQuickAdapter's header and footer rows, so
     * these are data items only.
     */
    private static RecyclerView tests(OnlineExamFamilyActivity screen) {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerView);
        await("the child's tests", () -> count(list) == 4);
        return list;
    }

    @Test
    public void parentSeesTheChildsTestsAndAnalysis() {
        OnlineTests.signIn("parent01");
        // The childId extra selects whose tests the parent sees; with "2001" the list holds four
        // tests.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), OnlineExamFamilyActivity.class).putExtra("childId", "2001");
        OnlineExamFamilyActivity screen = OnlineTests.start(OnlineExamFamilyActivity.class, intent);
        RecyclerView list = tests(screen);
        // Row 0 is checked by name only, while row 1 is the corrected paper carrying its analysis
        // label, score 30 and class rank 1.
        assertEquals("有理数随堂测", text(row(list, 0), R.id.tv_examUnitName));
        View paper = row(list, 1);
        assertEquals("有理数单元测验", text(paper, R.id.tv_examUnitName));
        assertEquals("作业分析", text(paper, R.id.tv_examState));
        assertEquals("分数：30", text(paper, R.id.tv_submitCount));
        assertEquals("班级排名：1", text(paper, R.id.tv_correctCount));

        // The tap is delivered through the list so the adapter's item click handling receives it,
        // as a finger would.
        tap(list, row(list, 1).findViewById(R.id.tv_examUnitName));
        Intent analysisIntent = awaitStarted(screen, "exam analysis");
        assertEquals(ExamAnlayzeActivity.class.getName(), target(analysisIntent));
        ExamAnlayzeActivity analysis = OnlineTests.start(ExamAnlayzeActivity.class, analysisIntent);
        RecyclerView questions = (RecyclerView) analysis.findViewById(R.id.recyclerView);
        await("the child's answers", () -> count(questions) == 3);
        // Two of the three questions right gives 2/3, shown with one decimal as 66.7%.
        assertEquals("正确率：66.7%", text(analysis.getWindow().getDecorView(), R.id.tv_right_ratio));
        // right, wrong, right
        assertEquals(R.mipmap.ic_only_right, mark(row(questions, 0)));
        assertEquals(R.mipmap.ic_only_wrong, mark(row(questions, 1)));
        assertEquals(R.mipmap.ic_only_right, mark(row(questions, 2)));

        // an expired test nobody handed in can't be opened
        tap(list, row(list, 3).findViewById(R.id.tv_examUnitName));
        awaitToast("已超过作答时间！");
        // The refusal only shows a toast; no screen is queued on the parent's activity.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void studentAnswersAnOpenTestAndHandsItIn() throws Exception {
        // In the seed data student03 has exactly one unfinished test, the job with id 803.
        OnlineTests.signIn("student03");
        OnlineExamChildActivity screen = OnlineTests.start(OnlineExamChildActivity.class, new Intent());
        // Tag "0" is the first tab. Its view must exist before its list can be looked up, so both
        // are polled.
        await("unfinished tab", () -> screen.getSupportFragmentManager().findFragmentByTag("0") != null
                && screen.getSupportFragmentManager().findFragmentByTag("0").getView() != null);
        Fragment unfinished = screen.getSupportFragmentManager().findFragmentByTag("0");
        RecyclerView list = (RecyclerView) unfinished.getView().findViewById(R.id.rv_view);
        await("unfinished tests", () -> count(list) == 1);
        tap(list, row(list, 0));
        Intent intent = awaitStarted(screen, "answering");
        assertEquals(SubjectTestDetailActivity.class.getName(), target(intent));
        SubjectTestDetailActivity answering = OnlineTests.start(SubjectTestDetailActivity.class, intent);
        ViewPager pager = (ViewPager) answering.findViewById(R.id.viewPager);
        // The pager holds one page per question, four here.
        await("questions", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);

        // a choice, then a written answer
        click(page(answering, pager, 0).findViewById(R.id.tv_C));
        ((EditText) page(answering, pager, 2).findViewById(R.id.et_my_answer)).setText("2");
        // Only question 0 (choice C) and question 2 (written "2") are answered before the screen
        // is finished.
        click(answering.findViewById(R.id.btn_submit));
        await("handed in", answering::isFinishing);
        // TestServer.value reads the status column of the userJobs row whose userJobId is 803;
        // after handing in it reads "1".
        assertEquals("1", TestServer.value("userJobs", "userJobId", "803", "status"));
        // The first stored answer row for job 803 holds the choice made on page 0.
        assertEquals("C", new org.json.JSONArray(TestServer.rows("userAnswers", "userJobId", "803")).optJSONObject(0).optString("stuAnswer"));
        // the list reloads: nothing left to do
        await("no unfinished test", () -> count(list) == 0);
    }

    /** The picture resource of the row's right/wrong mark. */
    private static int mark(View row) {
        // The shadow reports which resource the drawable was created from, so the right or wrong
        // picture is compared by resource id.
        return shadowOf(((ImageView) row.findViewById(R.id.iv_is_correct)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Moving the pager and idling 100 ms lets it create the page's fragment. The page is then
     * found by its "position" argument, because the fragment manager's order is not the page
     * order.
     */
    private static View page(SubjectTestDetailActivity answering, ViewPager pager, int position) {
        pager.setCurrentItem(position);
        OnlineTests.idle(100);
        for (Fragment f : answering.getSupportFragmentManager().getFragments()) {
            if (f instanceof TestNoteFragment && f.getView() != null && f.getArguments().getInt("position") == position) {
                return f.getView();
            }
        }
        // Reached when no attached TestNoteFragment has a view for that position.
        throw new AssertionError("no page " + position);
    }

    /** A sub-answer row reused for a picture answer after a written one shows the picture again. */
    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void aReusedSubAnswerRowShowsThePictureAgain() {
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        // The first answer is text and the second a picture URL, so binding in this order turns a
        // text row into a picture row.
        RecyclerView.Adapter answers = new com.jalrolix.telmedex.ui.adapter.SubAnswerAdapter(context,
                java.util.Arrays.asList("x=2", "http://www.edu-platform.example/answer.png"));
        // One holder created with view type 0 and bound twice imitates the recycler reusing a row
        // for another position.
        RecyclerView.ViewHolder row = answers.createViewHolder(new android.widget.FrameLayout(context), 0);
        answers.bindViewHolder(row, 0);
        answers.bindViewHolder(row, 1);
        // The picture view left over from the text binding must be visible again.
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.img_sub).getVisibility());
    }

    /** A written answer's row reused for an unanswered question shows it blank and types into it alone. */
    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void aReusedAnswerRowIsBlankAndTypesIntoItsOwnQuestion() {
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        // By the assertions below, the first item carries the written answer "x=2" and the second
        // an empty one.
        com.jalrolix.telmedex.api.model.entity.SubJobObj first = new com.jalrolix.telmedex.api.model.entity.SubJobObj("1", "0", "0", "", "x=2", "5");
        com.jalrolix.telmedex.api.model.entity.SubJobObj second = new com.jalrolix.telmedex.api.model.entity.SubJobObj("2", "0", "0", "", "", "5");
        RecyclerView.Adapter answers = new com.jalrolix.telmedex.ui.onlinetest.adapters.ExamAdapter(context,
                new java.util.ArrayList<>(java.util.Arrays.asList(first, second)), false);
        RecyclerView.ViewHolder row = answers.createViewHolder(new android.widget.FrameLayout(context), 0);
        answers.bindViewHolder(row, 0);
        answers.bindViewHolder(row, 1);
        EditText answer = (EditText) row.itemView.findViewById(R.id.et_my_answer);
        // The rebound row must not keep the first question's text.
        assertEquals("", answer.getText().toString());
        // Typing after the rebind must change only the second item. A text listener left from the
        // first binding would also overwrite first's answer.
        answer.setText("y=3");
        assertEquals("x=2", first.getSubanswerText());
        assertEquals("y=3", second.getSubanswerText());
    }

    /** A short last page ends the list: it says there is no more and no page stays loading. */
    @Test
    public void aShortPageEndsTheStudentsList() {
        // student03 has one unfinished test, fewer than a full page, so the first load is also the
        // last.
        OnlineTests.signIn("student03");
        OnlineExamChildActivity screen = OnlineTests.start(OnlineExamChildActivity.class, new Intent());
        await("unfinished tab", () -> screen.getSupportFragmentManager().findFragmentByTag("0") != null
                && screen.getSupportFragmentManager().findFragmentByTag("0").getView() != null);
        RecyclerView list = (RecyclerView) screen.getSupportFragmentManager().findFragmentByTag("0").getView().findViewById(R.id.rv_view);
        await("unfinished tests", () -> count(list) == 1);
        // The first layout binds the rows, including the load-more footer. Idling 500 ms lets any
        // load it starts finish, and the second layout shows the footer's final state.
        OnlineTests.shown(list);
        OnlineTests.idle(500);
        OnlineTests.shown(list);
        java.util.List<String> texts = OnlineTests.texts(list);
        // Printing all the texts on failure shows which footer state the list was left in.
        assertTrue(texts.toString(), texts.contains("没有更多了") && !texts.contains("正在加载中..."));
    }
}
