/*
 * Drives the pad class management screen, opened on its class information tab, for one head
 * teacher whom ClassAffairsTests.setUpTeacher signs in before each test. The page helper finds a
 * class's page among the tab's child fragments by its classId argument. Wherever the screen loads
 * or saves in the background, the test waits on TestServer.idleUntil. Each edit clicks the same
 * iv_shaixuan button twice, once to unlock the motto and once to save, and then reads the stored
 * realClasses row back through rows. The roster and comment tabs are then reached from the side
 * menu of the same activity.
 */
package com.jalrolix.telmedex.ui.ipadpackage.classmanagepad;

import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.WAIT;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.awaitToast;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.click;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.dialog;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.open;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.returnPhoto;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.row;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.rows;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.text;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.testsupport.TestServer;
import com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests;
import com.jalrolix.telmedex.ui.classmanage.ClassPhotoAdapter;
import com.jalrolix.telmedex.ui.ipadpackage.contact.PadRosterFragment;
import com.jalrolix.telmedex.ui.ipadpackage.studentcomment.PadStudentCommentFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Class management on the iPad: the class information tab shows the class, the head teacher edits its motto and
 * adds a class photo (uploaded, then saved); another head teacher's class is refused; the
 * roster and comment tabs open from the same screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class ClassManageTest {

    @Before
    public void setUp() {
        ClassAffairsTests.setUpTeacher();
    }

    /**
     * Returns the view of the PadClassinfoSubFragment whose "classId" argument matches. The
     * comparison is written as classId.equals(...), so a page whose argument string is null simply
     * fails to match. If no page matches, the AssertionError names the class id instead of leaving
     * a later findViewById to fail on null.
     */
    private static View page(PadClassinfoFragment tab, String classId) {
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (f instanceof PadClassinfoSubFragment && classId.equals(f.getArguments().getString("classId"))) {
                return f.getView();
            }
        }
        throw new AssertionError("no page for " + classId);
    }

    @Test
    public void classInfoAndPhotoEditedByTheHeadTeacherAndTheOtherTabs() {
        // menuType 4 selects the class information tab, which the activity's fragment manager then
        // holds under the tag "4" read just below.
        PadClassmanageActivity activity = open(PadClassmanageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PadClassmanageActivity.class).putExtra("menuType", 4));
        assertEquals("班级信息", text(activity.getWindow().getDecorView(), R.id.titletext));
        PadClassinfoFragment tab = (PadClassinfoFragment) activity.getSupportFragmentManager().findFragmentByTag("4");
        View own = page(tab, "101");
        // The motto text signals that class 101's data has arrived, so the field checks after it
        // run only once that text is shown.
        TestServer.idleUntil("class shown", () -> "勤学 守纪 团结 进取".equals(text(own, R.id.motto)), WAIT);
        assertEquals("JS0701", text(own, R.id.classId));
        assertEquals("2023", text(own, R.id.year));
        // Outside edit mode the motto field is disabled.
        assertFalse(own.findViewById(R.id.motto).isEnabled());

        // This one button toggles edit mode: the first click enables the motto, and the second
        // click, further down, saves and disables it again.
        View edit = activity.findViewById(R.id.iv_shaixuan);
        click(edit);
        assertTrue(own.findViewById(R.id.motto).isEnabled());
        type(own, R.id.motto, "团结 奋进");
        RecyclerView photos = (RecyclerView) own.findViewById(R.id.rc_photo);
        // Row 0 of the photo list carries the add label. Its click opens a dialog tagged "dialog",
        // whose tv_ablum choice asks for a picture, and returnPhoto answers that request with
        // class.png.
        click(row(photos, 0).findViewById(R.id.ivPhotoLabel));
        click(dialog(activity, "dialog").getView().findViewById(R.id.tv_ablum));
        returnPhoto(activity, "class.png");
        ClassPhotoAdapter adapter = (ClassPhotoAdapter) photos.getAdapter();
        // Save is clicked only after the adapter holds exactly one photo with its URL set, so that
        // the saved row can carry the picture string checked below.
        TestServer.idleUntil("photo uploaded", () -> adapter.getArrayList().size() == 1
                && adapter.getArrayList().get(0).getUrl() != null, WAIT);

        click(edit);
        awaitToast("班级信息修改成功");
        // The stored row is looked up by id "1", while the page was found by classId "101".
        String saved = rows("realClasses", "id", "1");
        // The saved row is passed as the assertion message, so a failure shows what was stored;
        // its realClassPicStr must begin with "f".
        assertTrue(saved, saved.contains("团结 奋进") && saved.contains("\"realClassPicStr\":\"f"));
        assertFalse(own.findViewById(R.id.motto).isEnabled());

        // class 102 has another head teacher: the server keeps its information
        ((ViewPager) tab.getView().findViewById(R.id.view_pager)).setCurrentItem(1);
        // Item 1 of the ViewPager is class 102's page, looked up by its own classId.
        View other = page(tab, "102");
        TestServer.idleUntil("class shown", () -> "JS0702".equals(text(other, R.id.classId)), WAIT);
        // Edit, type and save on a class whose head teacher is someone else. The server answers
        // with the refusal toast, and its row with id "2" keeps the old motto.
        click(edit);
        type(other, R.id.motto, "别人的班训");
        click(edit);
        awaitToast("只有班主任可以修改班级信息");
        assertFalse(rows("realClasses", "id", "2").contains("别人的班训"));

        // rl_hmc switches to the roster, held under tag "5", and rl_xspy switches to the comments,
        // held under tag "3". After the second switch the class information tab is no longer
        // visible.
        click(activity.findViewById(R.id.rl_hmc));
        assertEquals("花名册", text(activity.getWindow().getDecorView(), R.id.titletext));
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("5") instanceof PadRosterFragment);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("5").isVisible());
        click(activity.findViewById(R.id.rl_xspy));
        assertEquals("学生评语", text(activity.getWindow().getDecorView(), R.id.titletext));
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("3") instanceof PadStudentCommentFragment);
        assertFalse(tab.isVisible());
    }
}
