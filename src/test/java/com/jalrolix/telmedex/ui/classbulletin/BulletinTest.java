/*
 * Drives the teacher's class-notice screens under Robolectric against TestServer's rows. Each test
 * opens BulletinTeachActivity or a family screen and waits on one class's RecyclerView. It then
 * taps rows or buttons, follows the activity started next, and checks both the views and what
 * TestServer stored. setUp signs a teacher in through ClassAffairsTests before every test, and the
 * helpers imported from there do the waiting, clicking and typing. Screens fill from the server
 * asynchronously, so every server-dependent check goes through awaitRow or TestServer.idleUntil,
 * bounded by WAIT.
 */
package com.jalrolix.telmedex.ui.classbulletin;

import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.WAIT;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.awaitRow;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.awaitToast;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.click;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.dialog;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.find;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.layout;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.next;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.open;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.returnPhoto;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.row;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.rows;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.tapInRow;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.text;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.testsupport.TestServer;
import com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests;
import com.jalrolix.telmedex.ui.selectphoto.PhotoAlbumActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Class notices on the phone: a class's notices by year, opening an unread one (reported read), publishing
 * one with a picture as the head teacher (it then leads the list), editing and deleting; the
 * rules the publish screen checks before it sends anything.
 */
@RunWith(RobolectricTestRunner.class)
public class BulletinTest {

    @Before
    public void setUp() {
        // Runs before each test so every test starts from the same signed-in teacher and seeded
        // rows. The assertions on tv_publish and tv_edit expect that teacher to head class 101 but
        // not class 102.
        ClassAffairsTests.setUpTeacher();
    }

    /** The notice list of the class's page. */
    static RecyclerView list(BulletinTeachActivity activity, int classId) {
        // Searches all fragments the manager holds rather than the current tab, matching each
        // BulletinTeachFragment by its classId argument, so any created class page can be read
        // whichever tab is shown.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Assumes every BulletinTeachFragment was created with an arguments bundle; one
            // without would throw a NullPointerException here instead of being skipped.
            if (f instanceof BulletinTeachFragment && f.getArguments().getInt("classId") == classId) {
                // getView is non-null only once the fragment's view has been created, so this must
                // be called after the activity is open.
                return (RecyclerView) f.getView().findViewById(R.id.recyclerView);
            }
        }
        // Throwing AssertionError turns a missing page into a plain test failure rather than a
        // null list further on.
        throw new AssertionError("no page for class " + classId);
    }

    @Test
    public void noticesOfTheClassOpenedAndReportedRead() {
        BulletinTeachActivity activity = open(BulletinTeachActivity.class);
        RecyclerView list = list(activity, 101);
        // awaitRow's result is the row's adapter position, so 0 means this notice is the first row
        // of the list.
        int at = awaitRow(list, R.id.tv_title, "期中考试安排");
        assertEquals(0, at);
        // tv_new is the unread mark; this notice must still show it before anyone opens it.
        assertEquals(View.VISIBLE, row(list, at).findViewById(R.id.tv_new).getVisibility());
        // the older year keeps its header; the read notice shows no mark
        int old = awaitRow(list, R.id.tv_title, "寒假安全须知");
        // The row just above the older notice is read as its header, so year headers take their
        // own adapter positions, placed before that year's notices.
        assertEquals("2023 年", text(row(list, old - 1), R.id.tv_header));
        assertNotEquals(View.VISIBLE, row(list, old).findViewById(R.id.tv_new).getVisibility());

        tapInRow(list, at, R.id.layout);
        BulletinDetailActivity detail = next(activity, BulletinDetailActivity.class);
        // The detail fills its title from the server after it starts, so the test waits for the
        // title before reading the content.
        TestServer.idleUntil("detail shown", () -> "期中考试安排".equals(text(detail.getWindow().getDecorView(), R.id.tv_title)), WAIT);
        assertTrue(text(detail.getWindow().getDecorView(), R.id.tv_content).contains("期中考试定于下周三开始"));
        // the head teacher of the class may edit it
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_edit).getVisibility());
        // Opening the detail is what reports the read. The wait holds until the reads rows looked
        // up by taskId 2 contain 1001.
        TestServer.idleUntil("read reported", () -> rows("reads", "taskId", "2").contains("1001"), WAIT);
        // Row 0 of the list behind the open detail is polled, so the list must drop the mark by
        // itself while the detail is still showing.
        TestServer.idleUntil("unread mark gone", () -> row(list, 0).findViewById(R.id.tv_new).getVisibility() != View.VISIBLE, WAIT);
    }

    @Test
    public void publishedWithAPictureLeadsTheListAndIsDeleted() {
        BulletinTeachActivity activity = open(BulletinTeachActivity.class);
        RecyclerView list = list(activity, 101);
        awaitRow(list, R.id.tv_title, "期中考试安排");
        // The publish button is visible here for class 101; the third test checks it is GONE on
        // class 102's page.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_publish).getVisibility());
        click(activity.findViewById(R.id.tv_publish));
        PublishBulletinActivity publish = next(activity, PublishBulletinActivity.class);
        type(publish.getWindow().getDecorView(), R.id.et_bulletin_title, "运动会通知");
        type(publish.getWindow().getDecorView(), R.id.et_bulletin_content, "下周一举行春季运动会。");

        RecyclerView photos = (RecyclerView) publish.findViewById(R.id.recyclerView);
        // Row 0 of the photo list is tapped before any picture has been added; its label opens the
        // dialog tagged "dialog" that offers the album.
        click(row(photos, 0).findViewById(R.id.fl_ivPhotoLabel));
        click(dialog(publish, "dialog").getView().findViewById(R.id.tv_ablum));
        // The album is started for a result, so the test waits for that request and checks its
        // component before answering it.
        TestServer.idleUntil("album opened", () -> org.robolectric.Shadows.shadowOf(publish).peekNextStartedActivityForResult() != null, WAIT);
        assertEquals(PhotoAlbumActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(publish).peekNextStartedActivityForResult().intent.getComponent().getClassName());
        // returnPhoto answers the album request with the named picture.
        returnPhoto(publish, "sports.png");
        // Counts the picture just returned together with the row tapped to add it, 2 items in all.
        assertEquals(2, photos.getAdapter().getItemCount());

        click(publish.findViewById(R.id.tv_submit));
        // The screen finishing is the signal that publishing ended; the saved row is read only
        // after that.
        TestServer.idleUntil("published", publish::isFinishing, WAIT);
        String saved = rows("notices", "title", "运动会通知");
        // The raw row is the assertion message, so a failure shows exactly what was stored; the
        // picture is checked only by its .png suffix.
        assertTrue(saved, saved.contains("\"classId\":101") && saved.contains(".png"));

        int at = awaitRow(list, R.id.tv_title, "运动会通知");
        // The new notice must take position 0, the place 期中考试安排 held before.
        assertEquals(0, at);
        // the publisher has read it
        assertNotEquals(View.VISIBLE, row(list, at).findViewById(R.id.tv_new).getVisibility());

        // Delete is tapped straight on the row, and the test then waits only for the success
        // toast, with no confirm step in between.
        tapInRow(list, at, R.id.img_delete);
        awaitToast("删除成功");
        // rows returns the matching rows as JSON array text, so "[]" means the server holds no
        // such notice any more.
        assertEquals("[]", rows("notices", "title", "运动会通知"));
        // find returns -1 when no row has that title, showing the list dropped the row too.
        assertEquals(-1, find(list, R.id.tv_title, "运动会通知"));
    }

    @Test
    public void publishingChecksTitleAndContentAndOnlyTheHeadClassOffersIt() {
        BulletinTeachActivity activity = open(BulletinTeachActivity.class);
        awaitRow(list(activity, 101), R.id.tv_title, "期中考试安排");
        click(activity.findViewById(R.id.tv_publish));
        PublishBulletinActivity publish = next(activity, PublishBulletinActivity.class);

        // Content is filled and the title left empty, so the first refusal must be about the
        // title.
        type(publish.getWindow().getDecorView(), R.id.et_bulletin_content, "内容");
        click(publish.findViewById(R.id.tv_submit));
        awaitToast("请填写班级公告名称");
        type(publish.getWindow().getDecorView(), R.id.et_bulletin_title, "标题");
        // Content of only spaces is refused like empty content, so the check trims the text before
        // testing it.
        type(publish.getWindow().getDecorView(), R.id.et_bulletin_content, "  ");
        click(publish.findViewById(R.id.tv_submit));
        awaitToast("请填写班级公告内容");
        // After both refusals the screen is still open and no notice with that title reached the
        // server.
        assertFalse(publish.isFinishing());
        assertEquals("[]", rows("notices", "title", "标题"));

        // class 102 has another head teacher: its page offers no publishing
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) activity.findViewById(com.veldero.R.id.container);
        // Page index 1 is class 102. Idling the main looper runs the page change and the publish
        // button's update before the check.
        pager.setCurrentItem(1);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // One publish button serves the whole activity, and its visibility follows the page that
        // is current.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_publish).getVisibility());
        awaitRow(list(activity, 102), R.id.tv_title, "春游通知");
    }

    @Test
    public void editedFromItsDetail() {
        BulletinTeachActivity activity = open(BulletinTeachActivity.class);
        RecyclerView list = list(activity, 101);
        int at = awaitRow(list, R.id.tv_title, "七年级(1)班家长会通知");
        tapInRow(list, at, R.id.layout);
        BulletinDetailActivity detail = next(activity, BulletinDetailActivity.class);
        // Edit shows only after the detail has loaded the notice, so the test waits for it instead
        // of checking at once.
        TestServer.idleUntil("edit offered", () -> detail.findViewById(R.id.tv_edit).getVisibility() == View.VISIBLE, WAIT);
        click(detail.findViewById(R.id.tv_edit));
        // Editing reuses PublishBulletinActivity, started from the detail and filled with the
        // notice's current title.
        PublishBulletinActivity edit = next(detail, PublishBulletinActivity.class);
        assertEquals("七年级(1)班家长会通知", text(edit.getWindow().getDecorView(), R.id.et_bulletin_title));
        // The new title has a full-width comma and a percent sign, which the saved row must keep
        // as typed.
        type(edit.getWindow().getDecorView(), R.id.et_bulletin_title, "家长会改到周六，到会率100%");
        click(edit.findViewById(R.id.tv_submit));
        TestServer.idleUntil("saved", edit::isFinishing, WAIT);
        // Looking up noticeId 1 shows the existing notice was changed in place rather than a
        // second one added.
        assertTrue(rows("notices", "noticeId", "1").contains("家长会改到周六，到会率100%"));
        // the detail closes and the list shows the new title
        assertTrue(detail.isFinishing());
        awaitRow(list, R.id.tv_title, "家长会改到周六，到会率100%");
    }

    @Test
    public void familyListOpenedForANoticeOnALaterPageOpensThatNotice() {
        // ten newer notices fill the first page, so 期中考试安排 (id 2) leads the second
        for (int i = 11; i <= 20; i++) {
            // i goes into both the id and the day of the date, so each of the ten rows has its own
            // noticeId key and date; all belong to class 101.
            TestServer.put("notices", "noticeId", "{\"noticeId\":\"" + i + "\",\"classId\":101,\"userId\":\"1001\",\"title\":\"通知" + i
                    + "\",\"content\":\"内容\",\"date\":\"2024-05-" + i + " 09:00:00\",\"images\":[]}");
        }
        // The id extra names notice 2, which the family list must find and open by itself once the
        // page holding it has loaded.
        BulletinFamilyActivity activity = open(BulletinFamilyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BulletinFamilyActivity.class).putExtra("id", 2));
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        TestServer.idleUntil("a notice opened", () -> {
            // Scrolls only while nothing has been started and rows exist, so no further page is
            // asked for once the notice has opened.
            if (org.robolectric.Shadows.shadowOf(activity).peekNextStartedActivity() == null && list.getAdapter().getItemCount() > 0) {
                // scrolling to the end asks for the next page
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
                // layout runs a layout pass so the scroll takes effect before the next poll.
                layout(list);
            }
            return org.robolectric.Shadows.shadowOf(activity).peekNextStartedActivity() != null;
        }, WAIT);
        // The screen started from the list is BulletinFamilyDetailActivity, showing the notice
        // that came with the second page.
        BulletinFamilyDetailActivity detail = next(activity, BulletinFamilyDetailActivity.class);
        assertEquals("期中考试安排", text(detail.getWindow().getDecorView(), R.id.tv_title));
    }

    @Test
    public void familyDetailOpenedByItsIdsShowsTheNotice() {
        BulletinFamilyActivity activity = open(BulletinFamilyActivity.class);
        // start is given class 101 and notice 2 as strings, and the screen expected next is
        // BulletinDetailActivity.
        BulletinFamilyDetailActivity.start(activity, "101", "2");
        BulletinDetailActivity detail = next(activity, BulletinDetailActivity.class);
        TestServer.idleUntil("notice shown", () -> "期中考试安排".equals(text(detail.getWindow().getDecorView(), R.id.tv_title)), WAIT);
    }
}
