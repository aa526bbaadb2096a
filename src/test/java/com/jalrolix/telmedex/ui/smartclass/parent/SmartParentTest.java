/*
 * Signs in as parent01 and walks the parent's smart-classroom screens. It checks the records list,
 * then the detail of one record with its two tabs: a class report fragment tagged "0" and a
 * practice fragment tagged "1". Lists are awaited with waitFor and read through the shared
 * helpers, which settle the looper first.
 */
package com.jalrolix.telmedex.ui.smartclass.parent;

import static com.jalrolix.telmedex.ui.smartclass.SmartClassTesting.next;
import static com.jalrolix.telmedex.ui.smartclass.SmartClassTesting.open;
import static com.jalrolix.telmedex.ui.smartclass.SmartClassTesting.row;
import static com.jalrolix.telmedex.ui.smartclass.SmartClassTesting.settle;
import static com.jalrolix.telmedex.ui.smartclass.SmartClassTesting.tap;
import static com.jalrolix.telmedex.ui.smartclass.SmartClassTesting.texts;
import static com.jalrolix.telmedex.ui.smartclass.SmartClassTesting.waitFor;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.smartclass.SmartClassTesting;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Smart classroom, the parent variant: a parent sees the child's class records of every subject and, for one
 * record, the child's answers in class and in the practice with the right answers and scores.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SmartParentTest {

    @Test
    public void parentSeesTheChildsRecordsAndAnswers() {
        SmartClassTesting.signIn("parent01");
        SmartParentActivity home = open(SmartParentActivity.class);
        assertEquals("全部", ((TextView) home.findViewById(R.id.tv_select_menu)).getText().toString());
        RecyclerView records = (RecyclerView) home.findViewById(R.id.recycler_view);
        // Three records are awaited before any row is read.
        waitFor("the child's records", () -> records.getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("Unit 3 My School", "有理数的乘方", "一元一次方程"), texts(records, R.id.tv_title));
        assertEquals(Arrays.asList("英语", "数学", "数学"), texts(records, R.id.tv_subject));
        // The rows come in the order of their times, latest first.
        assertEquals(Arrays.asList("2024-03-07 14:00", "2024-03-06 10:00", "2024-03-04 09:00"), texts(records, R.id.tv_time));
        assertEquals(View.VISIBLE, row(records, 2).findViewById(R.id.tv_new).getVisibility());

        tap(records, 2);
        // Tapping row 2 opens the detail, whose toolbar title is that row's title.
        SmartParentDetailActivity detail = next(home, SmartParentDetailActivity.class);
        assertEquals("一元一次方程", detail.getSupportActionBar().getTitle().toString());
        // The report tab is the fragment tagged "0", and its list is read from that fragment's
        // view.
        View report = detail.getSupportFragmentManager().findFragmentByTag("0").getView();
        RecyclerView questions = (RecyclerView) report.findViewById(R.id.recycler_view);
        waitFor("the child's report", () -> questions.getAdapter().getItemCount() == 2);
        // The summary and both answer rows belong to the record tapped at row 2.
        assertEquals("答对 2 题，共 2 题", text(report, R.id.tv_answer_situation));
        assertEquals(Arrays.asList("第1题: 单选题", "第2题: 解答题"), texts(questions, R.id.tv_question_type));
        assertEquals(Arrays.asList("孩子答案: B", "孩子答案: x=3"), texts(questions, R.id.tv_child_answer));

        // The click only switches tabs. settle() lets the fragment tagged "1" be added before it
        // is looked up.
        detail.findViewById(R.id.tv_class_practice).performClick();
        settle();
        Fragment practice = detail.getSupportFragmentManager().findFragmentByTag("1");
        RecyclerView exercises = (RecyclerView) practice.getView().findViewById(R.id.recycler_view);
        waitFor("the child's practice", () -> exercises.getAdapter().getItemCount() == 2);
        // Each score reads points earned and, in brackets, the question's full points: 5 of 5,
        // then 0 of 10.
        assertEquals(Arrays.asList("分值: 5分(5分)", "分值: 0分(10分)"), texts(exercises, R.id.tv_score));
        assertEquals(Arrays.asList("我的答案: C", "我的答案: x=1"), texts(exercises, R.id.tv_situation));
        assertEquals(Arrays.asList("正确答案: C", "正确答案: x=2"), texts(exercises, R.id.tv_wrong_rate));
        assertEquals(View.VISIBLE, practice.getView().findViewById(R.id.img_word).getVisibility());
    }

    /**
     * Same reading as the shared helpers, but scoped to a fragment's root view.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
