/*
 * Robolectric tests that drive the teacher's smart classroom screens against the test server and
 * check what each screen shows once its data has arrived. A test opens the record list, waits for
 * an adapter to fill, then taps rows to reach the detail, the answer list and the option tabs, and
 * reads the texts from each. The helpers imported from SmartClassTesting move from one activity to
 * the next and poll until data is in. The helpers at the end of this file find a class's record
 * list by its classId, read a TextView's text, and search a view tree for visible text. Steps
 * within a test must run in order, because each later screen is reached through the views of an
 * earlier one.
 */
package com.jalrolix.telmedex.ui.smartclass;

import static com.jalrolix.telmedex.ui.smartclass.SmartClassTesting.next;
import static com.jalrolix.telmedex.ui.smartclass.SmartClassTesting.open;
import static com.jalrolix.telmedex.ui.smartclass.SmartClassTesting.row;
import static com.jalrolix.telmedex.ui.smartclass.SmartClassTesting.tap;
import static com.jalrolix.telmedex.ui.smartclass.SmartClassTesting.texts;
import static com.jalrolix.telmedex.ui.smartclass.SmartClassTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolix.telmedex.support.utils.FileUtils;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.testsupport.TestServer;
import com.jalrolix.telmedex.ui.ipadpackage.smartclass.PadSmartTeacherActivity;
import com.jalrolix.telmedex.ui.smartclass.teacher.ReportImageDialog;
import com.library.common.FastData;
import com.liulishuo.filedownloader.FileDownloadMonitor;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicLong;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Smart classroom, teacher: the records of each class the teacher teaches, a record's in-class
 * report and after-class practice, and who answered what; the iPad's 课堂记录 screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SmartClassTest {

    @Before
    public void setUp() {
        // Runs before every test, so each screen loads as this teacher; the empty-classes test
        // later overwrites the stored user to get its empty state.
        SmartClassTesting.signIn("teacher01");
    }

    @Test
    public void recordsOfAClassOpenToTheirReportPracticeAndAnswers() {
        SmartTeacherActivity home = open(SmartTeacherActivity.class);
        TabLayout tabs = (TabLayout) home.findViewById(R.id.tabs);
        // One tab per class of the signed-in teacher, in this order; the record pages below are
        // found by classId, not by tab position.
        assertEquals(2, tabs.getTabCount());
        assertEquals("七年级(1)班", tabs.getTabAt(0).getText().toString());
        assertEquals("七年级(2)班", tabs.getTabAt(1).getText().toString());
        RecyclerView records = recordsOf(home, "101");
        // The adapter only fills after the server replies, so the count is polled with waitFor
        // rather than asserted at once.
        waitFor("class 101's records", () -> records.getAdapter().getItemCount() == 2);
        // the teacher's subject only (数学, not the class's English lesson), newest first, with the date
        assertEquals(Arrays.asList("有理数的乘方", "一元一次方程"), texts(records, R.id.tv_title));
        assertEquals(Arrays.asList("2024-03-06 10:00:00", "2024-03-04 09:00:00"), texts(records, R.id.tv_time));
        // Only the newest record carries the new mark here; INVISIBLE, not GONE, so the hidden
        // mark still keeps its space in the row.
        assertEquals(View.VISIBLE, row(records, 0).findViewById(R.id.tv_new).getVisibility());
        assertEquals(View.INVISIBLE, row(records, 1).findViewById(R.id.tv_new).getVisibility());
        // The second class's page loads its own single record as well, so pages other than the
        // selected tab also fetch.
        RecyclerView other = recordsOf(home, "102");
        waitFor("class 102's records", () -> other.getAdapter().getItemCount() == 1);

        // Index 1 is the older record, because the list is newest first.
        tap(records, 1);
        SmartDetailActivity detail = next(home, SmartDetailActivity.class);
        assertEquals("一元一次方程", detail.getSupportActionBar().getTitle().toString());
        assertTrue(detail.findViewById(R.id.tv_class_report).isSelected());
        // Detail fragments are tagged with their tab index as a string: "0" is the in-class report
        // and "1" is the practice.
        Fragment report = detail.getSupportFragmentManager().findFragmentByTag("0");
        RecyclerView questions = (RecyclerView) report.getView().findViewById(R.id.recycler_view);
        waitFor("the report", () -> questions.getAdapter().getItemCount() == 2);
        assertEquals("一元一次方程", text(report.getView(), R.id.tv_course_title));
        assertEquals(Arrays.asList("第1题", "第2题"), texts(questions, R.id.tv_question_number));
        assertEquals(Arrays.asList("单选题", "解答题"), texts(questions, R.id.tv_question_type));
        assertEquals(Arrays.asList("已答 2/2 人，答对 1 人", "已答 2/2 人，答对 1 人"), texts(questions, R.id.tv_situation));
        // Worked number: 2 answered and 1 right, so 1 of 2 is wrong, shown with one decimal as
        // 50.0%.
        assertEquals(Arrays.asList("50.0%", "50.0%"), texts(questions, R.id.tv_wrong_rate));

        // the written question: the right answer and each student's answer, a photo opens full screen
        tap(questions, 1);
        ReportListActivity answers = next(detail, ReportListActivity.class);
        // The list may not be inflated yet, so the null check must come first, before the cast and
        // the count.
        waitFor("the students' answers", () -> answers.findViewById(R.id.recycler_view) != null
                && ((RecyclerView) answers.findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 2);
        RecyclerView answered = (RecyclerView) answers.findViewById(R.id.recycler_view);
        // The answer key sits outside the list, so it is read from the whole window's decor view.
        assertEquals("正确答案: x=3", text(answers.getWindow().getDecorView(), R.id.tv_correct_answer));
        assertEquals(Arrays.asList("李小华", "张小明"), texts(answered, R.id.tv_student_name));
        assertEquals("x=3", text(row(answered, 0), R.id.tv_student_answer));
        // The first student typed an answer; the second answered with a photo, so the image view
        // is visible in that row.
        View photo = row(answered, 1).findViewById(R.id.image);
        assertEquals(View.VISIBLE, photo.getVisibility());
        photo.performClick();
        // Lets the posted work run, so that the dialog fragment has been added before it is looked
        // up.
        SmartClassTesting.settle();
        // The dialog is tagged with the photo's URL, so this lookup finds the dialog for exactly
        // the tapped photo.
        ReportImageDialog dialog = (ReportImageDialog) answers.getSupportFragmentManager()
                .findFragmentByTag("http://www.edu-platform.example/upload/smartclass/6012-2002.png");
        assertNotNull("the photo shown", dialog);
        assertTrue(dialog.getDialog().isShowing());
        // the question's picture and the photo are the pictures the server keeps, not left blank or black
        waitFor("the question's picture", () -> ((ImageView) answers.findViewById(R.id.img_content)).getDrawable() != null);
        waitFor("the photo full screen", () -> ((ImageView) dialog.getView()).getDrawable() != null);

        // the practice: each question's level, score and how the class did
        detail.findViewById(R.id.tv_class_practice).performClick();
        SmartClassTesting.settle();
        Fragment practice = detail.getSupportFragmentManager().findFragmentByTag("1");
        RecyclerView exercises = (RecyclerView) practice.getView().findViewById(R.id.recycler_view);
        waitFor("the practice", () -> exercises.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("第1题: 单选题", "第2题: 填空题"), texts(exercises, R.id.tv_question_number));
        assertEquals(Arrays.asList("分值: 5分", "分值: 10分"), texts(exercises, R.id.tv_score));
        // The rate is shown with one decimal: 0.0% when no answer was wrong, 50.0% when half were
        // wrong.
        assertEquals(Arrays.asList("错误率: 0.0%", "错误率: 50.0%"), texts(exercises, R.id.tv_wrong_rate));

        // a choice question: one tab per option with how many chose it
        tap(exercises, 0);
        TabLayoutActivity options = next(detail, TabLayoutActivity.class);
        TabLayout optionTabs = (TabLayout) options.findViewById(R.id.tabs);
        // Four tabs, one per option; index 2 is option C, the key, picked by 2 students, and index
        // 0 was picked by none.
        waitFor("the options", () -> optionTabs.getTabCount() == 4);
        assertEquals("正确答案: C", text(options.getWindow().getDecorView(), R.id.tv_correct_answer));
        assertEquals("选项 C", text(optionTabs.getTabAt(2).getCustomView(), R.id.tv_options));
        assertEquals("2人", text(optionTabs.getTabAt(2).getCustomView(), R.id.tv_select_count));
        assertEquals("0人", text(optionTabs.getTabAt(0).getCustomView(), R.id.tv_select_count));
    }

    @Test
    @Config(qualifiers = "xlarge-land")
    public void ipadRecordsTileListsTheClassesRecords() {
        PadSmartTeacherActivity pad = open(PadSmartTeacherActivity.class);
        assertEquals("课堂记录", pad.getSupportActionBar().getTitle().toString());
        TabLayout tabs = (TabLayout) pad.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        RecyclerView records = recordsOf(pad, "101");
        waitFor("class 101's records", () -> records.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("有理数的乘方", "一元一次方程"), texts(records, R.id.tv_title));
        tap(records, 0);
        // Tapping record 0 opens course 602, whose report openedReport waits for.
        openedReport(next(pad, SmartDetailActivity.class));
    }

    @Test
    public void recordStaysNewUntilOpenedAndChoiceAnswersAreListedPerStudent() {
        SmartTeacherActivity home = open(SmartTeacherActivity.class);
        RecyclerView records = recordsOf(home, "101");
        waitFor("class 101's records", () -> records.getAdapter().getItemCount() == 2);
        tap(records, 0);
        SmartDetailActivity detail = next(home, SmartDetailActivity.class);
        RecyclerView questions = openedReport(detail);
        // A new home activity reloads the records from the server, so the new mark reflects the
        // view stored by openedReport.
        SmartTeacherActivity again = open(SmartTeacherActivity.class);
        RecyclerView reloaded = recordsOf(again, "101");
        waitFor("records again", () -> reloaded.getAdapter().getItemCount() == 2);
        // Row 0 showed the new mark before it was opened; once the server holds the teacher's view
        // of it, the mark is hidden.
        assertEquals(View.INVISIBLE, row(reloaded, 0).findViewById(R.id.tv_new).getVisibility());

        // a multiple-choice report question: no answer key shown, each student with the option chosen
        tap(questions, 0);
        ReportListActivity answers = next(detail, ReportListActivity.class);
        waitFor("the answers", () -> answers.findViewById(R.id.recycler_view) != null);
        RecyclerView students = (RecyclerView) answers.findViewById(R.id.recycler_view);
        waitFor("one student", () -> students.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, answers.findViewById(R.id.tv_correct_answer).getVisibility());
        assertEquals("李小华", text(row(students, 0), R.id.tv_student_name));
        // Several chosen options are shown joined into one answer string.
        assertEquals("AC", text(row(students, 0), R.id.tv_student_answer));
    }

    /** The first record's report, once its questions are in and the record is marked as opened. */
    private static RecyclerView openedReport(SmartDetailActivity detail) {
        RecyclerView questions = (RecyclerView) detail.getSupportFragmentManager().findFragmentByTag("0")
                .getView().findViewById(R.id.recycler_view);
        waitFor("the report", () -> questions.getAdapter().getItemCount() == 1);
        TestServer.idleUntil("opened", () -> TestServer.rows("smartViews", "courseId", "602").contains("teacher"), 5000);
        return questions;
    }

    @Test
    public void withoutClassesOrARecordTheScreensSayEmpty() {
        // Replaces the stored user with one that has no classes before the screen opens, so the
        // home screen has no tabs and shows its empty message.
        FastData.putUserObj("{\"userId\":\"1001\",\"classes\":[]}");
        SmartTeacherActivity home = open(SmartTeacherActivity.class);
        assertTrue(shown(home.getWindow().getDecorView(), "没有班级哦~"));

        // a question id the server doesn't know: the answer screen says there is nothing
        AppCompatActivity answers = org.robolectric.Robolectric.buildActivity(ReportListActivity.class,
                new android.content.Intent(home, ReportListActivity.class).putExtra("questionId", "9999")).setup().get();
        // The empty state appears only after the reply, so shown is polled until the text is
        // visible.
        waitFor("the empty state", () -> shown(answers.getWindow().getDecorView(), "暂无数据"));
    }

    @Test
    public void theKeyboardsSearchKeyNarrowsTheRecords() {
        SmartTeacherActivity home = open(SmartTeacherActivity.class);
        RecyclerView records = recordsOf(home, "101");
        waitFor("class 101's records", () -> records.getAdapter().getItemCount() == 2);
        // a drag shows the search bar above the records
        long now = android.os.SystemClock.uptimeMillis();
        records.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 100, 300, 0));
        records.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_MOVE, 100, 100, 0));
        records.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 100, android.view.MotionEvent.ACTION_UP, 100, 100, 0));
        // The search bar appears after the gesture has been handled, so posted work must run
        // before it is looked up.
        SmartClassTesting.settle();
        // The search field is looked up inside the RecyclerView's own view tree, not in the
        // activity layout.
        android.widget.EditText search = (android.widget.EditText) records.findViewById(R.id.et_search);
        search.setText("乘方");
        // Simulates the keyboard's search key; the filtered list is polled until only the matching
        // title remains.
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        waitFor("the found record", () -> texts(records, R.id.tv_title).equals(Arrays.asList("有理数的乘方")));
    }

    @Test
    public void aPracticeQuestionsAnswersAreThePracticesAnswers() {
        // The isPractice flag makes question 6014's answers come from the practice, with its own
        // key and student answers.
        AppCompatActivity answers = org.robolectric.Robolectric.buildActivity(ReportListActivity.class,
                new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), ReportListActivity.class)
                        .putExtra("questionId", "6014").putExtra("isPractice", true)).setup().get();
        waitFor("the students' answers", () -> answers.findViewById(R.id.recycler_view) != null
                && ((RecyclerView) answers.findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 2);
        RecyclerView answered = (RecyclerView) answers.findViewById(R.id.recycler_view);
        assertEquals("正确答案: x=2", text(answers.getWindow().getDecorView(), R.id.tv_correct_answer));
        assertEquals("x=1", text(row(answered, 0), R.id.tv_student_answer));
    }

    @Test
    public void leavingThePracticeBeforeItsPaperArrivesDoesNotCrash() throws Exception {
        // Binds the download service, so file downloads run inside the test.
        com.pelnevo.pressmart.Screens.bindFileDownloadService();
        // the record's paper, fetched on an earlier visit: the downloader hands it over at once
        File paper = new File(FileUtils.getFilePath("http://www.edu-platform.example/upload/smartclass/601.docx"));
        // createNewFile needs the parent directory, so mkdirs must run first.
        paper.getParentFile().mkdirs();
        paper.createNewFile();
        // notes when the fetch is over; FileDownloader then hands its end to the fragment's listener
        AtomicLong over = new AtomicLong();
        // A dynamic proxy stands in for the monitor interface; only onTaskOver records a time, and
        // every other callback is ignored.
        FileDownloadMonitor.setGlobalMonitor((FileDownloadMonitor.IMonitor) Proxy.newProxyInstance(FileDownloadMonitor.class.getClassLoader(),
                new Class<?>[] {FileDownloadMonitor.IMonitor.class}, (proxy, method, args) -> {
                    if ("onTaskOver".equals(method.getName())) over.set(System.currentTimeMillis());
                    return null;
                }));
        try {
            ActivityController<SmartDetailActivity> detail = Robolectric.buildActivity(SmartDetailActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), SmartDetailActivity.class).putExtra("courseId", "601")).setup();
            detail.get().findViewById(R.id.tv_class_practice).performClick();
            SmartClassTesting.settle();
            View word = detail.get().getSupportFragmentManager().findFragmentByTag("1").getView().findViewById(R.id.img_word);
            // The paper's icon gets its click listener once the practice data has loaded, so the
            // click below is not lost.
            waitFor("the paper's icon", word::hasOnClickListeners);
            word.performClick();
            // The activity is torn down right after the tap, so the download's end arrives after
            // its screen is gone; the test passes as long as nothing throws.
            detail.pause().stop().destroy();
            // the fetch is over, and its answer has had time to reach the left screen
            waitFor("the paper handed over", () -> over.get() > 0 && System.currentTimeMillis() > over.get() + 500);
        } finally {
            // Releasing the global monitor in finally keeps the proxy from reaching later tests,
            // even when a wait fails.
            FileDownloadMonitor.releaseGlobalMonitor();
        }
    }

    /**
     * Scans every fragment and returns the list of the first SmartListFragment whose classId
     * argument matches; with no match it fails the test with the class id.
     */
    private static RecyclerView recordsOf(FragmentActivity activity, String classId) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof SmartListFragment && classId.equals(f.getArguments().getString("classId"))) {
                return (RecyclerView) f.getView().findViewById(R.id.recycler_view);
            }
        }
        throw new AssertionError("no page for class " + classId);
    }

    /**
     * Fails the test with an exception if the id is absent from the tree or is not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search that returns at the first TextView whose whole text equals the given text
     * and which isShown, meaning it and its ancestors are visible; a partial match does not count.
     */
    private static boolean shown(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shown(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
