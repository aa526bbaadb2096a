/*
 * Drives IpadMainActivity under Robolectric with the seeded teacher signed in before each test. On
 * an xlarge landscape configuration the test checks the teacher name and the two-page ViewPager.
 * It finds the page fragments by type and clicks tiles, reading each started intent with
 * StartTests.started and target. started removes every intent it returns, so after each click the
 * new intent is element 0. Without the qualifier, the activity hands over to MainActivity right
 * away.
 */
package com.jalrolix.telmedex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.testsupport.TestServer;
import com.jalrolix.telmedex.ui.flippedclassroom.MFlippedClassroomActivity;
import com.jalrolix.telmedex.ui.flippedclassroom.fragment.IpadMainStep1Fragment;
import com.jalrolix.telmedex.ui.flippedclassroom.fragment.IpadMainStep2Fragment;
import com.jalrolix.telmedex.ui.ipadpackage.classmanagepad.PadClassmanageActivity;
import com.jalrolix.telmedex.ui.ipadpackage.classschedule.PadTeacherScheduleActivity;
import com.jalrolix.telmedex.ui.personal.PersonalActivity;
import com.jalrolix.telmedex.ui.shcoolculture.SchoolCultureActivity;
import com.jalrolix.telmedex.ui.time.activity.PadRetecMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

/**
 * The home screen on the iPad: two pages of module tiles (the first written here, the second the app's own),
 * each tile opening its module; the teacher's name and the personal screen; a phone gets the
 * phone home instead.
 */
@RunWith(RobolectricTestRunner.class)
public class IpadMainActivityTest {

    /**
     * The server is reset before the sign-in request, so the login reads fresh seed data.
     */
    @Before
    public void setUp() {
        StartTests.setUp();
        StartTests.signInTeacher();
    }

    @Test
    @Config(qualifiers = "xlarge-land")
    public void twoPagesOfTilesOpenTheirModules() {
        IpadMainActivity main = Robolectric.buildActivity(IpadMainActivity.class).setup().get();
        // The expected text is the seeded teacher's name.
        assertEquals("王老师", ((TextView) main.findViewById(R.id.teacher_name)).getText().toString());
        ViewPager pager = (ViewPager) main.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        // The page fragments are not all present right after setup, so the test waits for two of
        // them; idleUntil raises the 5000 ms timeout to its one-minute minimum.
        TestServer.idleUntil("both pages", () -> main.getSupportFragmentManager().getFragments().size() >= 2, 5000);
        View page1 = null;
        View page2 = null;
        // Fragments are matched by type. If either page is missing, its view stays null and the
        // first findViewById on it throws.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof IpadMainStep1Fragment) {
                page1 = f.getView();
            } else if (f instanceof IpadMainStep2Fragment) {
                page2 = f.getView();
            }
        }
        assertEquals("翻转课堂", ((TextView) page1.findViewById(R.id.item_text_1)).getText().toString());
        assertEquals("班级公告", ((TextView) page1.findViewById(R.id.item_text_6)).getText().toString());
        // Clears out anything started during setup, so each click's intent below is element 0.
        StartTests.started(main);

        page1.findViewById(R.id.item_1).performClick();
        assertEquals(MFlippedClassroomActivity.class.getName(), StartTests.target(StartTests.started(main).get(0)));
        page1.findViewById(R.id.item_6).performClick();
        Intent notices = StartTests.started(main).get(0);
        assertEquals(PadClassmanageActivity.class.getName(), StartTests.target(notices));
        // The tile passes menuType 1; the default of -1 would show that the extra is missing.
        assertEquals(1, notices.getIntExtra("menuType", -1));
        page1.findViewById(R.id.item_4).performClick();
        Intent books = StartTests.started(main).get(0);
        assertEquals(PadRetecMainActivity.class.getName(), StartTests.target(books));
        // The expected userId 1001 and jigouId 1 belong to the seeded teacher signed in during
        // setUp.
        assertEquals("1001", books.getStringExtra("userId"));
        assertEquals("1", books.getStringExtra("jigouId"));
        assertEquals("校园文化", ((TextView) page1.findViewById(R.id.item_text_13)).getText().toString());
        page1.findViewById(R.id.item_13).performClick();
        assertEquals(SchoolCultureActivity.class.getName(), StartTests.target(StartTests.started(main).get(0)));

        // Both page views already exist from the fragments found above; this only shows the second
        // page.
        pager.setCurrentItem(1);
        assertEquals("课程表", ((TextView) page2.findViewById(R.id.item_text_2)).getText().toString());
        page2.findViewById(R.id.item_2).performClick();
        assertEquals(PadTeacherScheduleActivity.class.getName(), StartTests.target(StartTests.started(main).get(0)));
        // A background request writes the visit, so the test waits until the server's moduleVisits
        // rows for module "6" contain 1001. This is a plain text match on the returned JSON array.
        TestServer.idleUntil("visit logged", () -> TestServer.rows("moduleVisits", "module", "6").contains("1001"), 10000);

        main.findViewById(R.id.ll_personal).performClick();
        assertEquals(PersonalActivity.class.getName(), StartTests.target(StartTests.started(main).get(0)));
    }

    /**
     * With no qualifier the default phone-size configuration applies, and the activity starts
     * MainActivity during setup.
     */
    @Test
    public void phoneGetsThePhoneHome() {
        IpadMainActivity main = Robolectric.buildActivity(IpadMainActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), StartTests.target(StartTests.started(main).get(0)));
    }
}
