/*
 * Drives the pad class circle activity for a signed-in teacher. setUp builds
 * PadInteractiveCommunicationActivity and keeps class 101's post list in the posts field once that
 * list shows data. One test publishes a post with a mention, going from the publish screen to the
 * contact picker and back, then checks the post at the top of the list and in TestServer's posts
 * rows. Other tests comment on a post whose reply list is null, and reload a class through a
 * PublishWeiboEvent after seeding a post with two mentions. Another rebinds a row on a user's page
 * from a four-picture post to a one-picture post. postsOfClass and find walk the fragment and view
 * trees to reach the list, and sns lists its posts' sn values in shown order.
 */
package com.jalrolix.telmedex.ui.ipadpackage.interactivecommunication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static telmedex.weibo.CircleTesting.next;
import static telmedex.weibo.CircleTesting.returnResult;
import static telmedex.weibo.CircleTesting.tap;
import static telmedex.weibo.CircleTesting.waitFor;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.testsupport.TestServer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import telmedex.weibo.CircleTesting;
import telmedex.weibo.api.entity.TalkInfo;
import telmedex.weibo.listener.PublishWeiboEvent;

/**
 * The class circle on the iPad: the dashboard's 互动交流 screen against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class PadClassCircleTest {

    /**
     * The circle activity built in setUp, shared by every test and by postsOfClass.
     */
    private Activity circle;
    /**
     * Class 101's post list, set inside the waitFor condition in setUp; the tests read both its
     * data and its view holders.
     */
    private PadWeiBoRecyclerView posts;

    @Before
    public void setUp() {
        CircleTesting.signInTeacher();
        circle = Robolectric.buildActivity(PadInteractiveCommunicationActivity.class).setup().get();
        // The list page's view may not exist right after setup, so the lookup is repeated until it
        // returns a list holding at least one post.
        waitFor("the class's posts", () -> (posts = postsOfClass("101")) != null && posts.getData().size() > 0);
    }

    @Test
    public void classTabsListPostsAndAPublishedPostWithAMentionShowsAtTheTop() throws Exception {
        assertEquals("互动交流", ((TextView) circle.findViewById(R.id.titletext)).getText().toString());
        // The order in which the seeded posts are shown, identified by sn.
        assertEquals("[wb2, wb1, wb4]", sns().toString());

        circle.findViewById(R.id.action_publish_homework).performClick();
        Activity publish = next(circle, PadPublishWeiBoActivity.class);
        View send = publish.findViewById(R.id.tv_publish_webio);
        EditText text = (EditText) publish.findViewById(R.id.et_wei_bo_publish);
        // Send stays disabled while the text is empty.
        assertFalse(send.isEnabled());
        text.setText("家长会通知请查收");
        // The counter shows the eight characters typed against a limit of 140.
        assertEquals("8/140", ((TextView) publish.findViewById(R.id.tv_text_counter)).getText().toString());

        publish.findViewById(R.id.iv_wei_bo_at).performClick();
        Activity contacts = next(publish, PadUserContactsActivity.class);
        RecyclerView people = (RecyclerView) contacts.findViewById(R.id.recyclerView_user_contact);
        // Waits until five contacts are in the adapter before reading the first five rows' names
        // by adapter position. A row that is not yet laid out would give a null view holder.
        waitFor("the class's people", () -> people.getAdapter().getItemCount() == 5);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            names.add(((TextView) people.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.section_name_tv)).getText().toString());
        }
        assertEquals("[李小华, 李建国, 王明, 张小明, 张丽]", names.toString());
        // Row 1 is the second name listed. Choosing it closes the picker, and returnResult passes
        // the picker's result back to the publish screen.
        tap(people, 1);
        waitFor("the contact chosen", contacts::isFinishing);
        returnResult(contacts, publish);

        send.performClick();
        waitFor("the post sent", publish::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // The list held three posts before; it holds four once the new post is listed first.
        waitFor("the new post at the top", () -> posts.getData().size() == 4);
        TalkInfo sent = posts.getData().get(0);
        // The chosen contact's user id travels with the sent post.
        assertEquals("3001", sent.getAiteUserId());
        waitFor("its row", () -> posts.findViewHolderForAdapterPosition(0) != null);
        TextView shown = (TextView) posts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_wei_bo_content);
        // The mention is appended to the typed text as "@" followed by the name.
        waitFor("its text", () -> shown.getText().toString().equals("家长会通知请查收@李建国"));
        assertEquals("来自pad端", ((TextView) posts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_from)).getText().toString());
        // This counts the server's stored rows for class 101, independently of what the list
        // shows.
        assertEquals(5, new JSONArray(TestServer.rows("posts", "classId", "101")).length());

        // the post's detail screen
        posts.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity detail = next(circle, PadWbDetailActivity.class);
        assertEquals("动态详情", ((TextView) detail.findViewById(R.id.titletext)).getText().toString());
    }

    @Test
    public void aFirstCommentOnAPostWhoseReplyListIsAbsentShowsInItsRow() {
        // The first post's reply list is set to null, so the first comment has no existing list to
        // be added to.
        TalkInfo post = posts.getData().get(0);
        post.setReplayList(null);
        waitFor("its row", () -> posts.findViewHolderForAdapterPosition(0) != null);
        // iv_action opens a popup whose ll_comment_action shows the comment input on the circle
        // activity, and pressing Enter in that input sends the comment.
        posts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_action).performClick();
        PopupWindow popup = shadowOf(circle.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.ll_comment_action).performClick();
        EditText input = (EditText) circle.findViewById(R.id.et_comment_content);
        input.setText("说得好");
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // The row is looked up afresh on each poll. It must end up with exactly one comment line,
        // made of the sender's name and the text.
        waitFor("the comment in the post's row", () -> {
            LinearLayout box = (LinearLayout) posts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_comment);
            return box.getChildCount() == 1 && ((TextView) box.getChildAt(0)).getText().toString().equals("王明：说得好");
        });
    }

    /** A post mentioning two people shows each mention apart, so each links one person. */
    @Test
    public void aPostMentioningTwoPeopleShowsTheMentionsApart() {
        // Seeds wb8 with two mentioned user ids. The test relies on the PublishWeiboEvent for
        // class 101 to reload the list, which then shows wb8 first among four posts.
        TestServer.put("posts", "sn", "{\"sn\":\"wb8\",\"classId\":\"101\",\"className\":\"七年级(1)班\",\"userId\":\"1001\",\"content\":\"表扬\","
                + "\"images\":[],\"atUserIds\":[\"1001\",\"2001\"],\"readingRange\":\"12\",\"channel\":\"1\",\"publishDate\":\"2030-05-07 09:00:00\"}");
        EventBus.getDefault().post(new PublishWeiboEvent("101"));
        waitFor("the post's row", () -> posts.getData().size() == 4 && posts.findViewHolderForAdapterPosition(0) != null);
        TextView shown = (TextView) posts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_wei_bo_content);
        // Mentions follow the order of atUserIds, 1001 then 2001. Each is shown as "@" and a name,
        // separated by a space.
        assertEquals("表扬@王明 @李小华", shown.getText().toString());
    }

    /** On a user's page, a one-picture post shown in the row of a four-picture post shows one picture. */
    @Test
    public void aOnePicturePostInTheRowOfAFourPicturePostShowsOnePicture() {
        // Four %s slots, in order: sn, content, the images JSON array and publishDate.
        String post = "{\"sn\":\"%s\",\"classId\":\"101\",\"className\":\"七年级(1)班\",\"userId\":\"1001\",\"content\":\"%s\","
                + "\"images\":%s,\"atUserIds\":[],\"readingRange\":\"12\",\"channel\":\"1\",\"publishDate\":\"%s\"}";
        TestServer.put("posts", "sn", String.format(post, "wb6", "four", "[\"a.png\",\"b.png\",\"c.png\",\"d.png\"]", "2024-05-07 09:00:00"));
        TestServer.put("posts", "sn", String.format(post, "wb7", "one", "[\"e.png\"]", "2024-05-06 09:00:00"));
        // Opens user 1001's page, which must list three posts including the two seeded here.
        PadMineDynamicActivity.start(circle, "1001", "王明");
        Activity mine = next(circle, PadMineDynamicActivity.class);
        RecyclerView list = (RecyclerView) mine.findViewById(R.id.recyclerView);
        waitFor("the user's posts", () -> ((PadMineDynamicAdapter) list.getAdapter()).getData().size() == 3
                && list.findViewHolderForAdapterPosition(0) != null);
        // Row 0's holder is bound to the four-picture post. Rebinding that same holder to position
        // 1 must hide iv_4 again, so a reused row keeps no leftover fourth picture.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.iv_4).getVisibility());
        list.getAdapter().bindViewHolder(row, 1);
        assertEquals(View.GONE, row.itemView.findViewById(R.id.iv_4).getVisibility());
    }

    /**
     * Searches the activity's PadWeiBoFragment tabs for a PadWeiBoListFragment whose view exists
     * and whose "classId" argument matches. It returns the first PadWeiBoRecyclerView in that
     * view, or null when none is found yet, which keeps setUp's waitFor polling.
     */
    private PadWeiBoRecyclerView postsOfClass(String classId) {
        for (Fragment tab : ((android.support.v4.app.FragmentActivity) circle).getSupportFragmentManager().getFragments()) {
            if (tab instanceof PadWeiBoFragment) {
                for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                    if (page instanceof PadWeiBoListFragment && page.getView() != null
                            && classId.equals(page.getArguments().getString("classId"))) {
                        return find(page.getView());
                    }
                }
            }
        }
        return null;
    }

    /**
     * Searches depth-first, visiting children in index order, and returns the first
     * PadWeiBoRecyclerView it meets (the view itself included), or null.
     */
    private static PadWeiBoRecyclerView find(View view) {
        if (view instanceof PadWeiBoRecyclerView) {
            return (PadWeiBoRecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                PadWeiBoRecyclerView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Collects the sn of each post in posts, in list order, for comparison with an expected order.
     */
    private List<String> sns() {
        List<String> sns = new ArrayList<>();
        for (TalkInfo t : posts.getData()) {
            sns.add(t.getSn());
        }
        return sns;
    }
}
