/*
 * Exercises the contact and roster screens against the seeded server with teacher01 signed in. The
 * phone test finds class 101's contact page, waits for named rows, and taps the call and message
 * icons, reading the intents the activity starts. It then switches from teachers to parents, pulls
 * the list to add a search header, and searches. The pad test opens class management on menu type
 * 5 and collects the rosters of classes 101 and 102 from the roster tab's child fragments. It then
 * changes one student's position and removes another, checking both the lists and the server rows.
 * The last test recreates the contact screen and checks that a paged-to class still loads.
 */
package com.jalrolix.telmedex.ui.contact;

import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.WAIT;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.awaitRow;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.awaitToast;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.click;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.dialog;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.drag;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.find;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.next;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.open;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.pressEnter;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.row;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.rows;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.tapInRow;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.tapRow;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.testsupport.TestServer;
import com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests;
import com.jalrolix.telmedex.ui.contact.teach.ContactTeachActivity;
import com.jalrolix.telmedex.ui.contact.teach.ContactTeachFragment;
import com.jalrolix.telmedex.ui.ipadpackage.classmanagepad.PadClassmanageActivity;
import com.jalrolix.telmedex.ui.ipadpackage.contact.PadRosterFragment;
import com.jalrolix.telmedex.ui.ipadpackage.contact.PadRosterTeachFragment;
import com.jalrolix.telmedex.ui.ipadpackage.contact.PadRosterTeachSetStudentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Contacts: a class's teachers and parents, a search by name or pinyin, calling and texting through the
 * phone's own apps (phone); on the iPad roster the head teacher sets a student's position and
 * removes a student, which other classes' rosters do not offer.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactTest {

    @Before
    public void setUp() {
        // Server reset and sign-in before each test, so ids such as 2001 and 2002 and every name
        // come from the seed.
        ClassAffairsTests.setUpTeacher();
    }

    @Test
    public void teachersAndParentsSearchedCalledAndTexted() {
        ContactTeachActivity activity = open(ContactTeachActivity.class);
        RecyclerView list = null;
        // The class page is picked by its classId argument, not by its position; if several
        // fragments match, the last one wins.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ContactTeachFragment && "101".equals(f.getArguments().getString("classId"))) {
                list = (RecyclerView) f.getView().findViewById(R.id.recyclerView);
            }
        }
        RecyclerView contacts = list;
        int at = awaitRow(contacts, R.id.tv_contact_name, "王明");
        assertEquals("数学", text(row(contacts, at), R.id.tv_subjectName));
        // The found teacher's row must show the subject and make tv_class_header visible.
        assertEquals(View.VISIBLE, row(contacts, at).findViewById(R.id.tv_class_header).getVisibility());

        // The phone icon must start the system dialer with ACTION_DIAL and a tel: URI of the
        // contact's number; the dialer only prefills the number, so no call is placed.
        click(row(contacts, at).findViewById(R.id.iv_contact_telephone));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000001", dial.getData().toString());

        // The menu tap relabels the menu and reloads the list with parents. Each parent is awaited
        // because the rows arrive from the server after the switch.
        click(activity.findViewById(R.id.tv_select_menu));
        assertEquals("家长", text(activity.getWindow().getDecorView(), R.id.tv_select_menu));
        awaitRow(contacts, R.id.tv_contact_name, "李建国");
        int zhang = awaitRow(contacts, R.id.tv_contact_name, "张丽");
        // The message icon starts ACTION_SENDTO with an smsto: URI, which hands the text to the
        // device's messaging app.
        click(row(contacts, zhang).findViewById(R.id.iv_contact_message));
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13900000002", sms.getData().toString());

        // pulling the list shows the search bar; "zhang" finds 张丽 by pinyin
        drag(contacts);
        BaseQuickAdapter adapter = (BaseQuickAdapter) contacts.getAdapter();
        // After the pull, the adapter has exactly one header, the search bar. So row 0 is the
        // header, and data rows start at position 1.
        assertEquals(1, adapter.getHeaderLayoutCount());
        EditText search = (EditText) row(contacts, 0).findViewById(R.id.et_search);
        search.setText("zhang");
        pressEnter(search);
        // A pinyin query must narrow the data to a single entry, shown at row 1 under the header.
        // A query with no match must empty the data and raise the no-result toast.
        TestServer.idleUntil("searched", () -> adapter.getData().size() == 1, WAIT);
        assertEquals("张丽", text(row(contacts, 1), R.id.tv_contact_name));
        search.setText("赵");
        pressEnter(search);
        awaitToast("没有搜索到");
        assertEquals(0, adapter.getData().size());
    }

    @Test
    @Config(qualifiers = "xlarge-land")
    public void headTeacherSetsAPositionAndRemovesAStudentOnThePadRoster() {
        // menuType 5 makes the screen show the roster tab, whose fragment is then fetched under
        // the tag "5".
        PadClassmanageActivity activity = open(PadClassmanageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PadClassmanageActivity.class).putExtra("menuType", 5));
        assertEquals("花名册", text(activity.getWindow().getDecorView(), R.id.titletext));
        PadRosterFragment tab = (PadRosterFragment) activity.getSupportFragmentManager().findFragmentByTag("5");
        RecyclerView own = null;
        RecyclerView other = null;
        // The tab's child fragments are split by classId. Class 101 becomes the own roster, and
        // any other class becomes the other roster; if there are several others, the last one
        // wins.
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (f instanceof PadRosterTeachFragment) {
                RecyclerView rv = (RecyclerView) f.getView().findViewById(R.id.recyclerView);
                if ("101".equals(f.getArguments().getString("classId"))) {
                    own = rv;
                } else {
                    other = rv;
                }
            }
        }
        RecyclerView roster = own;
        RecyclerView otherRoster = other;
        awaitRow(roster, R.id.tv_contact_name, "王明");
        // both classes' teachers loaded first: a late answer would replace the students
        awaitRow(otherRoster, R.id.tv_contact_name, "王明");
        // ll_english switches both rosters from teachers to students, so the next rows are found
        // by the student-name view.
        click(tab.getView().findViewById(R.id.ll_english));
        int li = awaitRow(roster, R.id.tv_contact_student_name, "李小华");
        // In the class the teacher heads, each student's position shows in parentheses and the
        // ll_set controls are visible.
        assertEquals("(班长)", text(row(roster, li), R.id.tv_job_postion_name));
        assertEquals(View.VISIBLE, row(roster, li).findViewById(R.id.ll_set).getVisibility());
        // class 102 has another head teacher: no position or removal there
        int chen = awaitRow(otherRoster, R.id.tv_contact_student_name, "陈小雨");
        assertNotEquals(View.VISIBLE, row(otherRoster, chen).findViewById(R.id.ll_set).getVisibility());

        // tv_set inside the row starts the position screen for that student; next waits for the
        // intent and opens it the way the system would.
        tapInRow(roster, li, R.id.tv_set);
        PadRosterTeachSetStudentActivity set = next(activity, PadRosterTeachSetStudentActivity.class);
        assertEquals("李小华", text(set.getWindow().getDecorView(), R.id.tv_name));
        RecyclerView positions = (RecyclerView) set.findViewById(R.id.mRecyclerView);
        int committee = awaitRow(positions, R.id.item_name, "学习委员");
        // Choosing a position and saving must finish the screen. The server's studentPositions
        // entry for 2001 must then hold position 2, and the roster must refresh to show it.
        tapRow(positions, committee);
        click(set.findViewById(R.id.btn_save));
        TestServer.idleUntil("saved", set::isFinishing, WAIT);
        assertTrue(rows("studentPositions", "studentId", "2001").contains("\"positionId\":\"2\""));
        TestServer.idleUntil("roster shows the position",
                () -> find(roster, R.id.tv_job_postion_name, "(学习委员)") >= 0, WAIT);

        int zhang = awaitRow(roster, R.id.tv_contact_student_name, "张小明");
        // tv_delete asks for confirmation in a dialog added with an empty tag, and btn_finish
        // confirms. The student's row must then leave the roster, and the user's realClassId on
        // the server must be blank.
        tapInRow(roster, zhang, R.id.tv_delete);
        click(dialog(activity, "").getView().findViewById(R.id.btn_finish));
        TestServer.idleUntil("removed", () -> find(roster, R.id.tv_contact_student_name, "张小明") < 0, WAIT);
        assertTrue(rows("users", "userId", "2002").contains("\"realClassId\":\"\""));
    }

    @Test
    public void aRecreatedScreenSwitchesClassesAndReloadsTheShownOne() {
        // setup brings the screen to resumed first, so recreate tears down a live screen and
        // rebuilds it from its saved state.
        org.robolectric.android.controller.ActivityController<ContactTeachActivity> controller =
                org.robolectric.Robolectric.buildActivity(ContactTeachActivity.class).setup();
        // the system rebuilds the screen (e.g. after a rotation): the pages come back restored
        controller.recreate();
        ContactTeachActivity activity = controller.get();
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) activity.findViewById(com.veldero.R.id.container);
        // Paging to item 1 and idling the main looper lets the pager attach that page. The list is
        // then looked up by classId 102 among the rebuilt fragments.
        pager.setCurrentItem(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView list = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ContactTeachFragment && "102".equals(f.getArguments().getString("classId"))) {
                list = (RecyclerView) f.getView().findViewById(R.id.recyclerView);
            }
        }
        // the shown class's teachers, then its parents
        awaitRow(list, R.id.tv_contact_name, "王明");
        // The menu on the rebuilt screen must still drive the shown page, whose list switches from
        // teachers to parents.
        click(activity.findViewById(R.id.tv_select_menu));
        awaitRow(list, R.id.tv_contact_name, "陈伟");
    }
}
