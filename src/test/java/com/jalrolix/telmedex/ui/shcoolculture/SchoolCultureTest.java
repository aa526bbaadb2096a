/*
 * Runs the teacher's school-culture screens in Robolectric against TestServer, signed in as a
 * teacher before each test. One test follows an activity from its detail screen through a like, a
 * comment, joining and its works list into a single work, and checks that the counts on screen
 * match the rows TestServer stores. Other tests check a work reached on the list's second page,
 * the rules for joining an ended activity and deleting comments, and the class and state filters.
 * Data arrives asynchronously, so the test polls with waitFor. The helpers titles and isFooter
 * tolerate rows that are not laid out yet, so a poll that uses them returns false instead of
 * throwing.
 */
package com.jalrolix.telmedex.ui.shcoolculture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static telmedex.weibo.CircleTesting.next;
import static telmedex.weibo.CircleTesting.tap;
import static telmedex.weibo.CircleTesting.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalrolix.telmedex.support.events.SelectClassEvent;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.testsupport.TestServer;
import com.jalrolix.telmedex.ui.personal.ShowMessageOneTextDialog;
import com.library.model.entity.AcitionsObj;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import telmedex.weibo.CircleTesting;

/**
 * School culture on the phone: an activity opened from its notification (as the home screen
 * does), its works, students' works in the student files, the school's activities on the 校园文化
 * screen with its filter, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SchoolCultureTest {

    /**
     * Runs before each test, so every screen starts with a signed-in teacher. The h2000dp window
     * gives the lists room to lay out the rows checked by position.
     */
    @Before
    public void setUp() {
        CircleTesting.signInTeacher();
    }

    @Test
    public void activityFromItsNotificationLikeCommentJoinAndItsWorks() throws Exception {
        // what the home screen does with an activity's push message
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ActionDetailActivity.start(home, 1, -1, true);
        Activity detail = next(home, ActionDetailActivity.class);
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.recycler_view);
        // Two items are the header plus the one seeded comment. The test also waits for the
        // header's count to read "1", so it never reads a header whose comment count is not bound
        // yet.
        waitFor("the activity and its comments", () -> list.getAdapter().getItemCount() == 2 && header(list) != null
                && text(header(list), R.id.tv_commons).equals("1"));
        View header = header(list);
        assertEquals("校园读书节征文", text(header, R.id.tv_action_title));
        assertEquals("时代实验中学", text(header, R.id.tv_action_host));
        // Position 1 is the first comment row under the header.
        assertEquals("期待", text(list.getLayoutManager().findViewByPosition(1), R.id.tv_content));

        TextView thumb = (TextView) header.findViewById(R.id.tv_thumb);
        assertEquals("2", thumb.getText().toString());
        thumb.performClick();
        waitFor("the like counted", () -> thumb.getText().toString().equals("3"));
        // The shown count of 3 matches the three favour rows TestServer then holds for the key
        // "1:1".
        assertEquals(3, new JSONArray(TestServer.rows("cultureFavours", "objKey", "1:1")).length());

        // Tapping the comment count opens the input, and the Enter key sends the text.
        header.findViewById(R.id.tv_commons).performClick();
        EditText input = (EditText) detail.findViewById(R.id.et_comment_content);
        input.setText("我也参加");
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // The count goes from 1 to 2, and the new comment takes position 1, above the seeded "期待".
        waitFor("the comment shown first", () -> text(header, R.id.tv_commons).equals("2"));
        assertEquals("我也参加", text(list.getLayoutManager().findViewByPosition(1), R.id.tv_content));

        TextView join = (TextView) detail.findViewById(R.id.tv_join_ac);
        join.performClick();
        waitFor("joined", () -> join.getText().toString().equals("已参加"));
        // After joining, the button is disabled, so it cannot send a second join. TestServer then
        // holds exactly one join row for activity 1.
        assertFalse(join.isEnabled());
        assertEquals("报名成功,请在网页端上传作品吧!", shownMessage(detail));
        assertEquals(1, new JSONArray(TestServer.rows("activityJoins", "activityId", "1")).length());

        // the activity's works, then one of them
        detail.findViewById(R.id.btn_read).performClick();
        Activity works = next(detail, AcWritingsActivity.class);
        RecyclerView rows = (RecyclerView) works.findViewById(R.id.rv_ac_wrtings);
        // Three works and a laid-out row 2 are needed before the titles are read. titles() puts
        // "?" for a row that is not laid out.
        waitFor("the works", () -> rows.getAdapter().getItemCount() >= 3 && rows.findViewHolderForAdapterPosition(2) != null);
        assertEquals("[书是我的朋友, 我读《骆驼祥子》, 读《西游记》有感]", titles(rows, 3).toString());
        tap(rows, 2);
        Activity work = next(works, WritingDetailActivity.class);
        RecyclerView workList = (RecyclerView) work.findViewById(R.id.recycler_view);
        // Two items are the work's header and its one seeded comment.
        waitFor("the work's comments", () -> workList.getAdapter().getItemCount() == 2);
        assertEquals("读《西游记》有感", text(header(workList), R.id.tv_writing_title));
        assertEquals("写得真好", text(workList.getLayoutManager().findViewByPosition(1), R.id.tv_content));
        TextView workThumb = (TextView) header(workList).findViewById(R.id.tv_thumb);
        assertEquals("1", workThumb.getText().toString());
        workThumb.performClick();
        waitFor("the work liked", () -> workThumb.getText().toString().equals("2"));
        // the works list follows the counts
        waitFor("the list's count", () -> text(rows.findViewHolderForAdapterPosition(2).itemView, R.id.tv_favour_count).equals("2"));
    }

    @Test
    public void aWorkOnTheSecondPageFollowsItsLikeInTheList() throws Exception {
        // ten newer works of activity 1 fill the first page; the seeded three come on the second
        for (int i = 0; i < 10; i++) {
            // Adds works 101 to 110 for activity "1" in class "101", titled 作品0 to 作品9, with
            // creation times one day apart.
            TestServer.put("works", "workId", "{\"workId\":" + (101 + i) + ",\"actId\":\"1\",\"classId\":\"101\",\"workTitle\":\"作品" + i
                    + "\",\"workAuthor\":\"李小华\",\"teacherName\":\"王明\",\"createTime\":\"2024-05-" + (10 + i) + "\"}");
        }
        AcitionsObj act = new AcitionsObj();
        act.setId(1);
        // The works screen is built directly, with the activity object under the extra key
        // "acwritingsobj", instead of being started from the detail screen.
        Activity works = Robolectric.buildActivity(AcWritingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AcWritingsActivity.class).putExtra("acwritingsobj", act)).setup().get();
        RecyclerView rows = (RecyclerView) works.findViewById(R.id.rv_ac_wrtings);
        waitFor("both pages", () -> {
            // Each poll scrolls to the current last row, so the list keeps moving down as rows
            // arrive until position 12 exists.
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
            return rows.getAdapter().getItemCount() >= 13 && rows.findViewHolderForAdapterPosition(12) != null;
        });
        // Position 12 is the ten added works plus two, that is the third seeded work. It is the
        // same title that sits at position 2 in the first test.
        assertEquals("读《西游记》有感", text(rows.findViewHolderForAdapterPosition(12).itemView, R.id.tv_writing_title));
        tap(rows, 12);
        Activity work = next(works, WritingDetailActivity.class);
        RecyclerView workList = (RecyclerView) work.findViewById(R.id.recycler_view);
        waitFor("the work", () -> header(workList) != null);
        TextView workThumb = (TextView) header(workList).findViewById(R.id.tv_thumb);
        workThumb.performClick();
        waitFor("the work liked", () -> workThumb.getText().toString().equals("2"));
        waitFor("the list's count", () -> text(rows.findViewHolderForAdapterPosition(12).itemView, R.id.tv_favour_count).equals("2"));
    }

    @Test
    public void joiningAndDeletingCommentsFollowTheRules() throws Exception {
        // activity 2 has ended (and the teacher is in it): no joining
        Activity ended = Robolectric.buildActivity(ActionDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ActionDetailActivity.class).putExtra("actionId", 2)).setup().get();
        TextView join = (TextView) ended.findViewById(R.id.tv_join_ac);
        waitFor("the ended activity", () -> join.getText().toString().equals("已结束"));
        join.performClick();
        assertEquals("活动已结束，请等待下次活动吧!", shownMessage(ended));
        // A count of one after the refused tap means the tap stored no further join.
        assertEquals(1, new JSONArray(TestServer.rows("activityJoins", "activityId", "2")).length());

        // only one's own comment can be deleted, by a long press
        Activity detail = Robolectric.buildActivity(ActionDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ActionDetailActivity.class).putExtra("actionId", 1)).setup().get();
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.recycler_view);
        waitFor("the comments", () -> list.getAdapter().getItemCount() == 2 && list.getLayoutManager().findViewByPosition(1) != null);
        // Row 1 is the seeded student's comment, and a long press on it must open no popup.
        CircleTesting.longPress(list, 1, R.id.content);
        assertFalse("no menu for a student's comment", popupShowing());

        header(list).findViewById(R.id.tv_commons).performClick();
        EditText input = (EditText) detail.findViewById(R.id.et_comment_content);
        input.setText("请按时交作品");
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // The teacher's own comment now sits at position 1, ahead of the student's, which makes
        // three items.
        waitFor("the comment", () -> list.getAdapter().getItemCount() == 3 && list.getLayoutManager().findViewByPosition(1) != null);
        CircleTesting.longPress(list, 1, R.id.content);
        assertTrue(popupShowing());
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((android.view.ViewGroup) menu.getContentView()).getChildAt(0).performClick();
        waitFor("the comment deleted", () -> list.getAdapter().getItemCount() == 2);
        assertEquals(1, new JSONArray(TestServer.rows("cultureComments", "objKey", "1:1")).length());
    }

    @Test
    public void studentsWorksByClassAndActivitiesByState() throws Exception {
        // students' works, as the student files page shows them, filtered by the chosen class
        FragmentActivity files = CircleTesting.showTab(MyWritingsFragment.getInstance()).get();
        RecyclerView works = (RecyclerView) files.findViewById(R.id.recycler_view);
        waitFor("all works", () -> works.getAdapter().getItemCount() >= 4 && works.findViewHolderForAdapterPosition(3) != null);
        assertEquals("[书是我的朋友, 我读《骆驼祥子》, 读《西游记》有感, 安全伴我行]", titles(works, 4).toString());
        EventBus.getDefault().post(new SelectClassEvent(102));
        // For class 102 only "书是我的朋友" remains. Position 1 must be either absent or the footer, so
        // no second work is listed.
        waitFor("the class's works", () -> titles(works, 1).toString().equals("[书是我的朋友]")
                && (works.findViewHolderForAdapterPosition(1) == null || isFooter(works, 1)));
        EventBus.getDefault().post(new SelectClassEvent(-1));
        // Posting -1 brings all four works back, with position 3 holding an item and not the
        // footer.
        waitFor("all works again", () -> works.findViewHolderForAdapterPosition(3) != null && !isFooter(works, 3));

        // the whole school's activities (the home screen's 校园文化), filtered by state and by joining
        FragmentActivity all = Robolectric.buildActivity(SchoolCultureActivity.class).setup().get();
        assertEquals("校园文化", text(all.getWindow().getDecorView(), R.id.titletext));
        RecyclerView acts = (RecyclerView) all.findViewById(R.id.rv_all_ac);
        waitFor("the activities", () -> acts.findViewHolderForAdapterPosition(2) != null && !isFooter(acts, 2));
        // The first three activities carry different state tags, and the joined marker shows on
        // row 1.
        assertEquals("进行中", text(acts.findViewHolderForAdapterPosition(0).itemView, R.id.tv_action_tag));
        assertEquals("已结束", text(acts.findViewHolderForAdapterPosition(1).itemView, R.id.tv_action_tag));
        assertEquals("未开始", text(acts.findViewHolderForAdapterPosition(2).itemView, R.id.tv_action_tag));
        assertEquals(View.VISIBLE, acts.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_join).getVisibility());
        filter(all, R.id.tv_read_can);
        waitFor("the ones going on", () -> acts.getAdapter().getItemCount() >= 1
                && text(acts.findViewHolderForAdapterPosition(0).itemView, R.id.tv_action_title).equals("校园读书节征文")
                && (acts.findViewHolderForAdapterPosition(1) == null || isFooter(acts, 1)));
        filter(all, R.id.tv_join);
        // The second filter run leaves only "七年级(1)班手抄报比赛" at the top, with no other item after
        // it.
        waitFor("the ones joined", () -> text(acts.findViewHolderForAdapterPosition(0).itemView, R.id.tv_action_title).equals("七年级(1)班手抄报比赛")
                && (acts.findViewHolderForAdapterPosition(1) == null || isFooter(acts, 1)));
    }

    // ---- helpers ----

    /** The screen's filter: one choice, then 完成. */
    static void filter(FragmentActivity screen, int choice) {
        screen.findViewById(R.id.iv_shaixuan).performClick();
        // The dialog fragment tagged "selectDialog" is added asynchronously. Its view must exist
        // before a choice can be clicked, or findViewById would fail on null.
        waitFor("the filter", () -> screen.getSupportFragmentManager().findFragmentByTag("selectDialog") != null
                && screen.getSupportFragmentManager().findFragmentByTag("selectDialog").getView() != null);
        View panel = screen.getSupportFragmentManager().findFragmentByTag("selectDialog").getView();
        panel.findViewById(choice).performClick();
        panel.findViewById(R.id.btn_finish).performClick();
        // Waiting for the dialog to be removed keeps the next check from reading the list before
        // the filter is applied.
        waitFor("the filter closed", () -> screen.getSupportFragmentManager().findFragmentByTag("selectDialog") == null);
    }

    static View header(RecyclerView list) {
        // Returns the view at layout position 0, which is null while the list has not laid it out.
        return list.getLayoutManager().findViewByPosition(0);
    }

    static String text(View parent, int id) {
        // Fails with an exception when the id is missing or is not a TextView.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static List<String> titles(RecyclerView rows, int count) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(i);
            // A row that is not laid out becomes "?". The list then simply differs from the
            // expected one, so a waitFor condition keeps polling instead of failing.
            titles.add(row == null ? "?" : text(row.itemView, R.id.tv_writing_title));
        }
        return titles;
    }

    /** Whether the row at the position is the list's "more" footer rather than an item. */
    static boolean isFooter(RecyclerView rows, int position) {
        RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(position);
        // Returns false for a missing row, which is why callers pair it with their own null check.
        return row != null && row.itemView.findViewById(R.id.tv_writing_title) == null && row.itemView.findViewById(R.id.tv_action_title) == null;
    }

    static String shownMessage(Activity screen) {
        // The dialog fragment and its message view appear at different times, so both are awaited
        // before the text is read.
        waitFor("the message", () -> messageDialog(screen) != null && messageDialog(screen).getTv_message() != null);
        return messageDialog(screen).getTv_message().getText().toString();
    }

    private static ShowMessageOneTextDialog messageDialog(Activity screen) {
        // Returns the first ShowMessageOneTextDialog among the screen's fragments, or null when
        // none is attached. The cast assumes a FragmentActivity.
        for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (f instanceof ShowMessageOneTextDialog) {
                return (ShowMessageOneTextDialog) f;
            }
        }
        return null;
    }

    private static boolean popupShowing() {
        // Only the latest popup is checked, so an earlier popup that has been dismissed counts as
        // not showing.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing();
    }
}
