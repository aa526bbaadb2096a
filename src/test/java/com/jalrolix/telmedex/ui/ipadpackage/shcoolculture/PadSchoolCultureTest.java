package com.jalrolix.telmedex.ui.ipadpackage.shcoolculture;

import static org.junit.Assert.assertEquals;
import static telmedex.weibo.CircleTesting.next;
import static telmedex.weibo.CircleTesting.tap;
import static telmedex.weibo.CircleTesting.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.testsupport.TestServer;
import com.jalrolix.telmedex.ui.shcoolculture.SchoolCultureActivity;
import com.library.model.entity.AcitionsObj;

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
 * J15 school culture on the iPad: the school's activities, an activity's works in a grid, one work's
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

        tap(grid, 0);
        Activity work = next(works, PadWritingDetailActivity.class);
        EditText input = (EditText) work.findViewById(R.id.et_comment_content);
        input.setText("很有感触");
        work.findViewById(R.id.tv_send).performClick();
        TextView count = (TextView) grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_common_count);
        waitFor("the grid's comment count", () -> count.getText().toString().equals("1"));
        assertEquals(1, new JSONArray(TestServer.rows("cultureComments", "objKey", "2:3")).length());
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
        next(culture, PadActionDetailActivity.class);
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
