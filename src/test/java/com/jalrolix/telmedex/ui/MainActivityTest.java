package com.jalrolix.telmedex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.testsupport.TestServer;
import com.jalrolix.telmedex.ui.classbulletin.BulletinTeachActivity;
import com.jalrolix.telmedex.ui.classmanage.ClassmanageActivity;
import com.jalrolix.telmedex.ui.homepage.HomePageFragment;
import com.jalrolix.telmedex.ui.onlinetest.teach.OnlineExamTeachActivity;
import com.jalrolix.telmedex.ui.personal.PersonalFragment;
import com.jalrolix.telmedex.ui.shcoolculture.SchoolCultureActivity;
import com.jalrolix.telmedex.ui.weibo.WeiBoFragment;
import com.library.common.FastData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The home screen on the phone: the three tabs, the home grid of module tiles with their unread badges, a
 * tile opening its module (and the visit logged), the classes reloaded, the version check (and
 * the update dialog for a newer version).
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        StartTests.setUp();
        StartTests.signInTeacher();
    }

    /** The current tab page (the others stay added but hide themselves). */
    private static Fragment shown(MainActivity main) {
        Fragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // The fragment list can hold null entries. Tab pages are told apart by sitting in the
            // container and being menu-visible.
            if (f != null && f.getId() == com.veldero.R.id.container && f.isMenuVisible()) {
                assertNull("one page at a time", shown);
                shown = f;
            }
        }
        return shown;
    }

    /** The tile of the home grid with this label (the grid laid out first). */
    private static View tile(RecyclerView grid, String label) {
        // RecyclerView binds only the rows in view, so each row is scrolled to and laid out
        // through row(). Throws when no label matches.
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            View row = StartTests.row(grid, i);
            TextView name = (TextView) row.findViewById(R.id.tv_menu_name);
            if (name != null && label.equals(name.getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no tile " + label);
    }

    @Test
    public void homeGridBadgesTilesAndTabs() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(shown(main) instanceof HomePageFragment);
        assertTrue(main.findViewById(R.id.rb_homepage).isSelected());

        RecyclerView grid = (RecyclerView) shown(main).getView().findViewById(R.id.recyclerView);
        // Counts arrive by background requests. A visible badge on the tile at position 1 is taken
        // to mean they are bound.
        TestServer.idleUntil("unread badges", () -> {
            View bulletin = grid.findViewHolderForAdapterPosition(1) == null ? null
                    : grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_msg_tip);
            return bulletin != null && bulletin.getVisibility() == View.VISIBLE;
        }, 10000);
        View bulletin = tile(grid, "班级公告");
        assertEquals("2", ((TextView) bulletin.findViewById(R.id.tv_msg_tip)).getText().toString());
        assertTrue(tile(grid, "通讯录").findViewById(R.id.tv_msg_tip).getVisibility() != View.VISIBLE);
        // the seed: notices 1 and 2 of class 101 not read yet, three news not read, two answers to correct
        assertEquals("3", ((TextView) tile(grid, "校园新闻").findViewById(R.id.tv_msg_tip)).getText().toString());
        assertEquals("2", ((TextView) tile(grid, "在线测试").findViewById(R.id.tv_msg_tip)).getText().toString());
        // Drains earlier intents so each click below is checked alone.
        StartTests.started(main);

        tile(grid, "在线测试").performClick();
        assertEquals(OnlineExamTeachActivity.class.getName(), StartTests.target(StartTests.started(main).get(0)));
        // Looked up again rather than reused, since scrolling to other tiles may have rebound its
        // row.
        bulletin = tile(grid, "班级公告");
        bulletin.performClick();
        assertEquals(BulletinTeachActivity.class.getName(), StartTests.target(StartTests.started(main).get(0)));
        // The notices tile logs its visit as module 8.
        TestServer.idleUntil("visit logged", () -> TestServer.rows("moduleVisits", "module", "8").contains("1001"), 10000);
        tile(grid, "班级管理").performClick();
        assertEquals(ClassmanageActivity.class.getName(), StartTests.target(StartTests.started(main).get(0)));
        tile(grid, "校园文化").performClick();
        assertEquals(SchoolCultureActivity.class.getName(), StartTests.target(StartTests.started(main).get(0)));

        Fragment home = shown(main);
        // click() also idles the looper, so the tab switch the listener posts has run before the
        // asserts.
        StartTests.click(main.findViewById(R.id.rb_weibo));
        assertTrue(shown(main) instanceof WeiBoFragment);
        // The home page stays added but is hidden with GONE. It returns as the same instance
        // below.
        assertEquals(View.GONE, home.getView().getVisibility());
        assertTrue(main.findViewById(R.id.rb_weibo).isSelected());
        // Switching to the weibo tab logs module 4.
        TestServer.idleUntil("visit logged", () -> TestServer.rows("moduleVisits", "module", "4").contains("1001"), 10000);
        StartTests.click(main.findViewById(R.id.personnel));
        assertTrue(shown(main) instanceof PersonalFragment);
        StartTests.click(main.findViewById(R.id.rb_homepage));
        assertTrue(shown(main) == home);
        assertEquals(View.VISIBLE, home.getView().getVisibility());
    }

    @Test
    public void classesReloadedWithSubjectsAndNoUpdateForTheSameVersion() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Subjects are filled in for both classes after a reload at start; the first class has
        // four in the seed.
        TestServer.idleUntil("subjects kept", () -> FastData.getClassObj().get(0).getPhaseSubjects() != null
                && FastData.getClassObj().get(1).getPhaseSubjects() != null, 10000);
        assertEquals(4, FastData.getClassObj().get(0).getPhaseSubjects().size());
        // the server's newest version is the app's own (2.8.7): no update dialog
        TestServer.idleUntil("version answered", () -> true, 1000);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNotNull(main.findViewById(R.id.rg_bottom));
    }

    @Test
    public void newerVersionOnTheServerShowsTheUpdateDialog() {
        // Replaces the seeded row for appType 7. 2.8.10 is newer than 2.8.7 only when parts
        // compare as numbers (10 > 7); as text it would sort lower.
        TestServer.put("versions", "appType", "{\"appType\":\"7\",\"version\":\"2.8.10\","
                + "\"downloadUrl\":\"http://www.edu-platform.example/download/teacher.apk\",\"info\":\"修复已知问题/n提升稳定性\",\"forceUpdate\":0}");
        Robolectric.buildActivity(MainActivity.class).setup();
        TestServer.idleUntil("update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000);
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("发现新版本2.8.10", org.robolectric.Shadows.shadowOf(dialog).getTitle().toString());
        // The "/n" in the server's info text shows as a line break in the dialog.
        assertEquals("修复已知问题\n提升稳定性", org.robolectric.Shadows.shadowOf(dialog).getMessage().toString());
        // not forced: it can be put off
        dialog.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        // The dismiss is posted; idle lets it run before isShowing is checked.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        // The first back only shows the toast and leaves the screen open.
        assertEquals("再次点击退出应用！", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(!main.isFinishing());
        // A second back straight after finishes the activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
