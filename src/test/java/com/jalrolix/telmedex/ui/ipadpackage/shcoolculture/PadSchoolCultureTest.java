package com.jalrolix.telmedex.ui.ipadpackage.shcoolculture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static telmedex.weibo.CircleTesting.next;
import static telmedex.weibo.CircleTesting.tap;
import static telmedex.weibo.CircleTesting.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrolix.telmedex.support.events.CommonsChangeEvent;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.testsupport.TestServer;
import com.jalrolix.telmedex.ui.shcoolculture.SchoolCultureActivity;
import com.library.model.entity.AcitionsObj;

import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import telmedex.weibo.CircleTesting;

/**
 * School culture on the iPad: the school's activities, an activity's works in a grid, one work's
 * detail, and the students' works page of the student files.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class PadSchoolCultureTest {

    @Before
    public void setUp() {
        CircleTesting.signInTeacher();
    }

    @Test
    public void worksOfAnActivityAndCommentingOnOne() throws Exception {
        // what the activity detail hands on to its 查看作品 button
        AcitionsObj reading = new AcitionsObj();
        reading.setId(1);
        reading.setTitle("校园读书节征文");
        Activity works = Robolectric.buildActivity(PadAcWritingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PadAcWritingsActivity.class).putExtra("acwritingsobj", reading)).setup().get();
        assertEquals("校园文化", ((TextView) works.findViewById(R.id.titletext)).getText().toString());
        RecyclerView grid = (RecyclerView) works.findViewById(R.id.rv_ac_wrtings);
        waitFor("the works", () -> grid.findViewHolderForAdapterPosition(2) != null);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals("作者: 陈小雨", ((TextView) grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_action_title)).getText().toString());

        // the work's screen loads its comments in the background and, when they arrive, puts them in
        // place of its list and tells the grid their number (a CommonsChangeEvent); a comment sent
        // before then would be replaced by the list loaded before it, so the test waits for them
        CommonsChanges changes = new CommonsChanges();
        EventBus.getDefault().register(changes);
        try {
            tap(grid, 0);
            Activity work = next(works, PadWritingDetailActivity.class);
            waitFor("the work's comments loaded", () -> changes.seen.get() > 0);
            EditText input = (EditText) work.findViewById(R.id.et_comment_content);
            input.setText("很有感触");
            work.findViewById(R.id.tv_send).performClick();
            // the row's view is looked up afresh each time: the grid rebinds its rows when told
            waitFor("the grid's comment count", () -> "1".equals(((TextView) grid.findViewHolderForAdapterPosition(0).itemView
                    .findViewById(R.id.tv_common_count)).getText().toString()));
            assertEquals(1, new JSONArray(TestServer.rows("cultureComments", "objKey", "2:3")).length());
        } finally {
            EventBus.getDefault().unregister(changes);
        }
    }

    @Test
    public void aWorkOnTheThirdPageFollowsItsLikeInTheGrid() throws Exception {
        // twenty newer works of activity 1 fill two full pages; the seeded three come on the third
        for (int i = 0; i < 20; i++) {
            TestServer.put("works", "workId", "{\"workId\":" + (101 + i) + ",\"actId\":\"1\",\"classId\":\"101\",\"workTitle\":\"作品" + i
                    + "\",\"workAuthor\":\"李小华\",\"teacherName\":\"王明\",\"createTime\":\"2024-05-" + (10 + i) + "\"}");
        }
        AcitionsObj reading = new AcitionsObj();
        reading.setId(1);
        Activity works = Robolectric.buildActivity(PadAcWritingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PadAcWritingsActivity.class).putExtra("acwritingsobj", reading)).setup().get();
        RecyclerView grid = (RecyclerView) works.findViewById(R.id.rv_ac_wrtings);
        waitFor("all three pages", () -> {
            grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
            return grid.getAdapter().getItemCount() >= 23 && grid.findViewHolderForAdapterPosition(22) != null;
        });
        assertEquals("读《西游记》有感", ((TextView) grid.findViewHolderForAdapterPosition(22).itemView.findViewById(R.id.tv_writing_title)).getText().toString());
        tap(grid, 22);
        Activity work = next(works, PadWritingDetailActivity.class);
        RecyclerView workList = (RecyclerView) work.findViewById(R.id.recycler_view);
        waitFor("the work", () -> workList.getLayoutManager().findViewByPosition(0) != null);
        TextView workThumb = (TextView) workList.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_thumb);
        workThumb.performClick();
        waitFor("the work liked", () -> workThumb.getText().toString().equals("2"));
        waitFor("the grid's count", () -> "2".equals(((TextView) grid.findViewHolderForAdapterPosition(22).itemView
                .findViewById(R.id.tv_favour_count)).getText().toString()));
    }

    @Test
    public void aFailedLoadOfTheWorksOffersARetry() {
        // a work without a title is one the server can't list: it answers the page with an error
        TestServer.put("works", "workId", "{\"workId\":300,\"actId\":\"1\"}");
        AcitionsObj reading = new AcitionsObj();
        reading.setId(1);
        Activity works = Robolectric.buildActivity(PadAcWritingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PadAcWritingsActivity.class).putExtra("acwritingsobj", reading)).setup().get();
        waitFor("the failed load", () -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
        // the loading page over the grid gives way to the retry
        ViewGroup root = (ViewGroup) works.findViewById(R.id.fl_rootView);
        ViewGroup state = (ViewGroup) root.getChildAt(root.getChildCount() - 1);
        TextView retry = (TextView) state.getChildAt(state.getChildCount() - 1);
        assertEquals("加载失败，点击重试", retry.getText().toString());
        assertTrue(retry.isShown());
    }

    /** Counts the CommonsChangeEvents a work's screen posts (its comments loaded, a comment sent). */
    public static class CommonsChanges {
        final AtomicInteger seen = new AtomicInteger();

        @Subscribe
        public void onEvent(CommonsChangeEvent event) {
            seen.incrementAndGet();
        }
    }

    @Test
    public void schoolActivitiesInAGridOpenTheirDetail() {
        // the home screen's 校园文化
        Activity culture = Robolectric.buildActivity(SchoolCultureActivity.class).setup().get();
        RecyclerView grid = (RecyclerView) culture.findViewById(R.id.recyclerView);
        waitFor("the activities", () -> grid.findViewHolderForAdapterPosition(2) != null);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals("校园读书节征文", ((TextView) grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_action_title)).getText().toString());
        tap(grid, 0);
        Activity detail = next(culture, PadActionDetailActivity.class);
        // the detail's comments are listed before the test ends, so their answer can't land in the next test
        waitFor("the activity's comments", () -> {
            TextView count = (TextView) detail.findViewById(R.id.tv_commons);
            return count != null && "1".equals(count.getText().toString());
        });
    }

    @Test
    public void studentsWorksInAGrid() {
        android.support.v4.app.FragmentActivity files = CircleTesting.showTab(PadMyWritingsFragment.getInstance()).get();
        RecyclerView grid = (RecyclerView) files.findViewById(R.id.recycler_view);
        waitFor("the works", () -> grid.findViewHolderForAdapterPosition(3) != null);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals("2023.04.20", ((TextView) grid.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tv_date)).getText().toString());
        tap(grid, 3);
        next(files, PadWritingDetailActivity.class);
    }
}
