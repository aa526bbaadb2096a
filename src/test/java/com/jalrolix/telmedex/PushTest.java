/*
 * Each test sends a push intent shaped like one of two push channels' receive broadcasts, built by
 * aliyun or xiaomi, to this app's own receivers through broadcast. It then checks the outcome: the
 * unread count in FastData, the badge views on a live MainActivity, or the activity the push
 * started. An opened push is followed hop by hop, with each next activity built from the intent
 * the previous one started, up to the detail screen or fragment it ends on. Every test begins with
 * StartTests.setUp, and only some sign in a teacher first.
 */
package com.jalrolix.telmedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.MainActivity;
import com.jalrolix.telmedex.ui.StartTests;
import com.jalrolix.telmedex.ui.classbulletin.BulletinDetailActivity;
import com.jalrolix.telmedex.ui.homeworknotice.teach.HomeWorkNoticeDetailActivity;
import com.jalrolix.telmedex.ui.loginregister.LoginActivity;
import com.jalrolix.telmedex.ui.weibo.WeiBoFragment;
import com.library.common.FastData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Push messages as the two push services hand them to the app's receivers (Aliyun:
 * MyMessageReceiver and PushPopupActivity; Xiaomi: ui.MessageReceiver), the badges they raise and
 * the item that opening one shows through MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * The test application, read again in setUp before each test; it sends the broadcasts, and its
     * shadow gives back the activities they start.
     */
    private Application app;

    @Before
    public void setUp() {
        StartTests.setUp();
        app = RuntimeEnvironment.getApplication();
    }

    private void broadcast(Intent intent) {
        // setPackage limits delivery to this app's receivers. sendBroadcast only queues delivery
        // on the main looper, so idling that looper runs the receivers before the caller's next
        // assertion reads their effect.
        app.sendBroadcast(intent.setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The type goes in push_type and the JSON that picks the item goes in extraMap; title and
     * summary are fixed. A null extraMap is still put, as a null string extra.
     */
    private static Intent aliyun(String type, String extraMap) {
        return new Intent("com.alibaba.sdk.android.push.RECEIVE").putExtra("push_type", type)
                .putExtra("title", "班级公告").putExtra("summary", "明天下午家长会").putExtra("extraMap", extraMap);
    }

    /**
     * The description is copied into content as well; extra carries the keys the tests vary,
     * classid or notice and id.
     */
    private static Intent xiaomi(String type, String description, Bundle extra) {
        return new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").putExtra("mipush_type", type)
                .putExtra("title", "时代e教").putExtra("description", description).putExtra("content", description)
                .putExtra("extra", extra);
    }

    @Test
    public void noticeOpenedFromTheNotificationShowsTheNotice() {
        StartTests.signInTeacher();
        String notice = "{\"type\":\"announcementPush\",\"classId\":\"101\",\"noticeId\":\"7\"}";
        broadcast(aliyun("notification", notice));
        // A single notification of this type moves the unread count from 0 to 1.
        assertEquals(1, FastData.getUnreadMessageCount());

        // the vendor channel opens the popup screen, which hands the item to the home screen
        PushPopupActivity popup = Robolectric.buildActivity(PushPopupActivity.class,
                aliyun("notification_opened", notice)).setup().get();
        // The popup's first started intent must target MainActivity, and the popup must be
        // finishing by then, not left on screen.
        Intent home = StartTests.started(popup).get(0);
        assertEquals(MainActivity.class.getName(), StartTests.target(home));
        assertTrue(popup.isFinishing());

        // Built from the intent the popup forwarded, MainActivity itself goes on to start the
        // bulletin detail screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        Intent detail = StartTests.started(main).get(0);
        assertEquals(BulletinDetailActivity.class.getName(), StartTests.target(detail));
    }

    @Test
    public void aliyunCountsOnlyNoticesAndActivitiesAndOpensLoginWhenSignedOut() {
        // Neither a homework type nor a missing extraMap counts; both school and class activity
        // pushes do, for 2 in all.
        broadcast(aliyun("notification", "{\"type\":\"homework\"}"));
        broadcast(aliyun("notification", null));
        assertEquals(0, FastData.getUnreadMessageCount());
        broadcast(aliyun("notification", "{\"type\":\"schoolActivityPush\",\"activityId\":\"3\"}"));
        broadcast(aliyun("notification", "{\"type\":\"classActivityPush\",\"activityId\":\"4\"}"));
        assertEquals(2, FastData.getUnreadMessageCount());

        // No teacher is signed in here, so opening goes to LoginActivity. It needs
        // FLAG_ACTIVITY_NEW_TASK because it is started from a receiver, not an activity, and it
        // carries the same extraMap string unchanged.
        broadcast(aliyun("notification_opened", "{\"type\":\"classActivityPush\",\"activityId\":\"4\"}"));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), StartTests.target(opened));
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("{\"type\":\"classActivityPush\",\"activityId\":\"4\"}", opened.getStringExtra("extraMap"));
    }

    @Test
    public void xiaomiMessagesBadgeTheClassCircleTabAndClicksOpenTheItem() {
        StartTests.signInTeacher();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Bundle classExtra = new Bundle();
        classExtra.putString("classid", "101");

        // Two messages with a classid raise the class circle tab's count to 1 and then 2.
        broadcast(xiaomi("arrived", "王明评论了你的动态", classExtra));
        // the class circle tab's count (the home grid's tiles have badges of the same id)
        TextView count = (TextView) main.findViewById(R.id.rl_wei_bo).findViewById(R.id.tv_msg_tip);
        assertEquals(View.VISIBLE, count.getVisibility());
        assertEquals("1", count.getText().toString());
        broadcast(xiaomi("arrived", "王明点赞了你的动态", classExtra));
        assertEquals("2", count.getText().toString());
        // This third message hides the count and shows the red dot instead, and a message with no
        // classid leaves the count hidden.
        broadcast(xiaomi("arrived", "七年级(1)班有新动态", classExtra));
        assertEquals(View.GONE, count.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_red_tip).getVisibility());
        broadcast(xiaomi("arrived", "王明评论了你的动态", new Bundle()));
        assertEquals(View.GONE, count.getVisibility());

        // Clicking the tab clears the red dot, and a later message with a classid still leaves the
        // count hidden.
        StartTests.click(main.findViewById(R.id.rl_wei_bo));
        assertEquals(View.GONE, main.findViewById(R.id.tv_red_tip).getVisibility());
        broadcast(xiaomi("arrived", "王明评论了你的动态", classExtra));
        assertEquals(View.GONE, count.getVisibility());

        // a tapped homework notice opens it over the home screen
        Bundle homework = new Bundle();
        homework.putString("notice", "homeworkNoticePush");
        homework.putString("id", "12");
        // A clicked homework notice starts MainActivity with the notice extra, and that activity
        // then starts the homework notice detail screen.
        broadcast(xiaomi("clicked", "新的作业通知", homework));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), StartTests.target(opened));
        assertEquals("homeworkNoticePush", opened.getStringExtra("notice"));
        MainActivity home = Robolectric.buildActivity(MainActivity.class, opened).setup().get();
        assertEquals(HomeWorkNoticeDetailActivity.class.getName(), StartTests.target(StartTests.started(home).get(0)));

        // a tapped comment opens the class circle tab
        broadcast(xiaomi("clicked", "王明回复了你", classExtra));
        // The clicked message with a classid starts MainActivity, and its container must then hold
        // the class circle fragment.
        home = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertTrue(home.getSupportFragmentManager().findFragmentById(com.veldero.R.id.container) instanceof WeiBoFragment);
    }

    @Test
    public void messageScreenShowsSummaryAndData() {
        // The screen's text view must show both the summary and the raw extraMap text.
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class, new Intent()
                .putExtra("summary", "明天下午家长会").putExtra("extraMap", "{\"type\":\"announcementPush\"}")).setup().get();
        String text = ((TextView) activity.findViewById(R.id.textView)).getText().toString();
        assertTrue(text.contains("明天下午家长会"));
        assertTrue(text.contains("announcementPush"));
    }
}
