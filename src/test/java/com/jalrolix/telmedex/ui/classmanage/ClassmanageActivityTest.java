/*
 * Runs the phone's class-management screen against the test server with the seeded teacher signed
 * in. It checks the class tabs and the page of the class the teacher heads, then edits the motto
 * and adds an album photo. It waits for the upload, saves, and confirms the stored class row.
 * Finally it uses another class's grid to open that class's roster.
 */
package com.jalrolix.telmedex.ui.classmanage;

import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.WAIT;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.awaitToast;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.classPage;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.click;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.dialog;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.open;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.returnPhoto;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.row;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.rows;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.started;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.tapTile;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.text;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.testsupport.TestServer;
import com.jalrolix.telmedex.ui.contact.teach.RosterTeachActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Class management on the phone (the home screen's 班级管理): a page per class with its information; the head
 * teacher edits the motto and adds a class photo (uploaded, then saved); the page's grid opens the
 * class's own screens.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassmanageActivityTest {

    @Before
    public void setUp() {
        // Every test starts from reset server data with teacher01 signed in, so the class ids,
        // titles and texts expected below come from that seed.
        ClassAffairsTests.setUpTeacher();
    }

    @Test
    public void classPageEditedWithAPhotoAndItsGridOpensTheClassScreens() {
        ClassmanageActivity activity = open(ClassmanageActivity.class);
        // Page 1 of the pager is class 101, the class whose page is edited below.
        assertEquals("七年级(2)班", ((ViewPager) activity.findViewById(R.id.view_pager)).getAdapter().getPageTitle(1).toString());
        View own = classPage(activity, "101");
        assertEquals("JS0701", text(own, R.id.classId));
        assertEquals("勤学 守纪 团结 进取", text(own, R.id.motto));
        // The motto field starts read-only. The first tap on layout_select turns editing on, and
        // the second tap, after the photo, saves.
        assertFalse(own.findViewById(R.id.motto).isEnabled());

        click(own.findViewById(R.id.layout_select));
        assertTrue(own.findViewById(R.id.motto).isEnabled());
        type(own, R.id.motto, "团结 奋进");
        RecyclerView photos = (RecyclerView) own.findViewById(R.id.rc_photo);
        // The photo row's label opens the picker dialog tagged "dialog"; its album entry starts
        // the album request that returnPhoto answers with a small PNG file.
        click(row(photos, 0).findViewById(R.id.ivPhotoLabel));
        click(dialog(activity, "dialog").getView().findViewById(R.id.tv_ablum));
        returnPhoto(activity, "class.png");
        ClassPhotoAdapter adapter = (ClassPhotoAdapter) photos.getAdapter();
        // The save tap must come after the upload, so the wait holds until the adapter has exactly
        // one photo and that photo carries a URL.
        TestServer.idleUntil("photo uploaded", () -> adapter.getArrayList().size() == 1
                && adapter.getArrayList().get(0).getUrl() != null, WAIT);
        click(own.findViewById(R.id.layout_select));
        awaitToast("班级信息修改成功");
        String saved = rows("realClasses", "id", "1");
        // The stored class row must hold the new motto and a picture value beginning with f; the
        // row's JSON is the failure message, so a miss shows what was saved.
        assertTrue(saved, saved.contains("团结 奋进") && saved.contains("\"realClassPicStr\":\"f"));

        // Class 102's page, not the edited one, opens the roster, and the started intent must
        // carry that class's id under classid.
        tapTile(classPage(activity, "102"), "花名册");
        assertEquals("102", started(activity, RosterTeachActivity.class).getStringExtra("classid"));
    }
}
