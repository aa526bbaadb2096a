/*
 * Exercises the class notices tab of the iPad class management screen under Robolectric, with the
 * "xlarge-land" qualifier so large landscape layouts are used. Opening PadClassmanageActivity with
 * menuType 1 puts the notice tab in the fragment tagged "1". class101 then picks, from that tab's
 * child fragments, the list of class 101. One test follows a notice into its detail, checks the
 * read recorded on the server, and publishes a new notice that must show in the same still-open
 * list. The other checks that a year header row starts nothing when tapped.
 */
package com.jalrolix.telmedex.ui.ipadpackage.classbulletin;

import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.WAIT;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.awaitRow;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.click;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.next;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.open;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.rows;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.tapRow;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.text;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.classbulletin.BulletinSection;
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
 * Class notices on the iPad: the class management screen's notice tab lists the class's notices, opens one
 * in the side panel, and publishes a new one that then shows in the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class PadBulletinTest {

    @Before
    public void setUp() {
        ClassAffairsTests.setUpTeacher();
    }

    /** The notice list of class 101 in the notices tab. */
    private static RecyclerView class101(PadBulletinFragment tab) {
        // Returns null when no child fragment carries classId 101, as an int argument.
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (f instanceof PadBulletinTeachFragment && f.getArguments().getInt("classId") == 101) {
                // The list lives in the child fragment's own view, not in the activity's.
                return (RecyclerView) f.getView().findViewById(R.id.recyclerView);
            }
        }
        return null;
    }

    @Test
    public void noticesListedOpenedAndPublished() {
        PadClassmanageActivity activity = open(PadClassmanageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PadClassmanageActivity.class).putExtra("menuType", 1));
        assertEquals("班级公告", text(activity.getWindow().getDecorView(), R.id.titletext));
        PadBulletinFragment tab = (PadBulletinFragment) activity.getSupportFragmentManager().findFragmentByTag("1");
        RecyclerView notices = class101(tab);
        // awaitRow gives the row's position, which tapRow then uses.
        int at = awaitRow(notices, R.id.tv_title, "期中考试安排");
        tapRow(notices, at);
        PadBulletinDetailActivity detail = next(activity, PadBulletinDetailActivity.class);
        TestServer.idleUntil("detail shown", () -> "期中考试安排".equals(text(detail.getWindow().getDecorView(), R.id.tv_title)), WAIT);
        // The time line uses the prefix and format shown, with two spaces between the date and the
        // time.
        assertEquals("发布时间: 2024.04.15  08:30:00", text(detail.getWindow().getDecorView(), R.id.tv_createTime));
        // Opening the detail makes the server record a read for task "2" that includes 1001.
        TestServer.idleUntil("read reported", () -> rows("reads", "taskId", "2").contains("1001"), WAIT);

        // The publish button belongs to the tab's view and must be visible before it is clicked.
        View publishButton = tab.getView().findViewById(R.id.action_publish_homework);
        assertEquals(View.VISIBLE, publishButton.getVisibility());
        click(publishButton);
        PadPublishBulletinActivity publish = next(activity, PadPublishBulletinActivity.class);
        assertEquals("发布公告", text(publish.getWindow().getDecorView(), R.id.titletext));
        type(publish.getWindow().getDecorView(), R.id.et_bulletin_title, "图书角开放");
        type(publish.getWindow().getDecorView(), R.id.et_bulletin_content, "班级图书角本周开放。");
        click(publish.findViewById(R.id.tv_submit));
        TestServer.idleUntil("published", publish::isFinishing, WAIT);
        // The new notice is stored under class 101, with its id as a number, not a quoted string.
        assertTrue(rows("notices", "title", "图书角开放").contains("\"classId\":101"));
        // The list was not reopened, so the new notice must appear in the list that is already
        // shown.
        awaitRow(notices, R.id.tv_title, "图书角开放");
    }

    @Test
    public void aYearHeaderTappedOpensNothing() {
        PadClassmanageActivity activity = open(PadClassmanageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PadClassmanageActivity.class).putExtra("menuType", 1));
        PadBulletinFragment tab = (PadBulletinFragment) activity.getSupportFragmentManager().findFragmentByTag("1");
        RecyclerView notices = class101(tab);
        // Waiting for this notice ensures the sectioned data, headers included, has loaded.
        awaitRow(notices, R.id.tv_title, "寒假安全须知");
        BaseQuickAdapter adapter = (BaseQuickAdapter) notices.getAdapter();
        int header = -1;
        // The loop keeps overwriting header, so it ends on the last header row in the data.
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (((BulletinSection) adapter.getData().get(i)).isHeader) {
                header = i;
            }
        }
        assertTrue(header >= 0);
        // Adds the adapter's header views to turn a data index into a list position: a header at
        // data index 3 with one header view sits at position 4.
        tapRow(notices, header + adapter.getHeaderLayoutCount());
        // A header row opens no detail, so nothing is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
