/*
 * Robolectric tests of the class circle tab, each run against the test server and the phone's
 * screens. Every test starts from setUp: the teacher with id 1001 is signed in, a media store
 * provider is installed, WeiBoFragment is hosted in a plain activity, and the test waits until
 * class 101's post list has data. Tests drive the screens by clicks, touch events, popups, dialogs
 * and EventBus posts, follow each started screen with next and hand results back with
 * returnResult. They then check what the rows show and what rows TestServer holds. The helpers at
 * the end find the nested list and read its first row.
 */
package telmedex.weibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static telmedex.weibo.CircleTesting.next;
import static telmedex.weibo.CircleTesting.returnResult;
import static telmedex.weibo.CircleTesting.tap;
import static telmedex.weibo.CircleTesting.waitFor;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalrolix.telmedex.testsupport.TestServer;
import com.jalrolix.telmedex.ui.weibo.WeiBoFragment;
import com.telmedex.weibo.R;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import telmedex.weibo.api.entity.TalkInfo;
import telmedex.weibo.listener.PublishWeiboEvent;
import telmedex.weibo.view.WeiBoRecyclerView;

/**
 * The class circle on the phone: the home screen's circle tab against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ClassCircleTest {

    /**
     * The activity hosting the circle tab, rebuilt by setUp for each test; started screens are
     * read from its shadow.
     */
    private Activity home;
    /**
     * Class 101's list; it is assigned inside setUp's wait condition, so it stays null until that
     * class's page has a view.
     */
    private WeiBoRecyclerView posts;

    /**
     * Order matters: the store holds the signed-in user before the tab is built, and the media
     * store exists before any test adds a picture.
     */
    @Before
    public void setUp() throws Exception {
        CircleTesting.signInTeacher();
        CircleTesting.setUpMediaStore();
        home = CircleTesting.showTab(WeiBoFragment.newInstance()).get();
        // The lambda looks up the list again on each poll until the list exists and its first load
        // has data; waitFor gives up after 15000 ms.
        waitFor("the class's posts", () -> (posts = postsOfClass(home, "101")) != null && posts.getData().size() > 0);
    }

    @Test
    public void tabListsPostsAndAPublishedPostWithEmojiAndPictureShowsAtTheTop() throws Exception {
        // the teacher sees the class's posts open to teachers, newest first (wb3 is for students only)
        assertEquals("[感谢王老师这学期的辛苦付出@王明, 今天的数学作业做完啦, 下周一数学单元测试，请同学们认真复习]", shownContents().toString());

        // A 64 by 48 PNG in bucket Camera with date_added 1000; its returned path is checked later
        // against the chosen photo and the served file size.
        String picture = CircleTesting.addPicture("Camera", "spring.png", 64, 48, 1000);
        home.findViewById(com.jalrolix.telmedex.teacher.R.id.iv_fast_menu).performClick();
        Activity publish = next(home, PhonePublishWeiBoActivity.class);
        TextView send = (TextView) publish.findViewById(R.id.tv_send);
        EditText text = (EditText) publish.findViewById(R.id.et_wei_bo_publish);
        // With no text and no picture chosen, send starts disabled.
        assertFalse("nothing to send yet", send.isEnabled());
        text.setText("春游照片");
        // The caret goes to the end; the check below only needs the text to still start with the
        // typed words and to have grown after the emoji pick.
        text.setSelection(text.length());
        publish.findViewById(R.id.iv_select_emoji).performClick();
        // The emoji panel is the application's latest popup, and its content view is the grid
        // itself.
        PopupWindow emoji = shadowOf(publish.getApplication()).getLatestPopupWindow();
        AdapterView<?> grid = (AdapterView<?>) emoji.getContentView();
        // Picks the first emoji by position 0; no item view is passed.
        grid.performItemClick(null, 0, 0);
        String typed = text.getText().toString();
        assertTrue(typed, typed.startsWith("春游照片") && typed.length() > "春游照片".length());

        publish.findViewById(R.id.iv_pick_photo).performClick();
        Activity pick = next(publish, SelectPictureActivity.class);
        RecyclerView pictures = (RecyclerView) pick.findViewById(R.id.recyclerView);
        // Only one picture was put in the media store, so the picker's list settles at exactly one
        // item.
        waitFor("the device's pictures", () -> pictures.getAdapter().getItemCount() == 1);
        tap(pictures, 0);
        TextView done = (TextView) pick.findViewById(R.id.tv_done);
        // The done label counts the chosen pictures against a limit of nine: one picked gives 1/9.
        assertEquals("完成(1/9)", done.getText().toString());
        done.performClick();
        // The picker finished with a result; returnResult skips queued starts until it reaches the
        // picker's request.
        returnResult(pick, publish);
        assertEquals(picture, ((com.drararo.selectfile.PhotoGridView) publish.findViewById(R.id.recyclerView_wei_bo_grid)).getSelectedPhoto().get(0).getPath());

        assertTrue(send.isEnabled());
        send.performClick();
        // Sending finishes the publish screen once the server has answered.
        waitFor("the post sent", publish::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // typed holds the words plus the emoji text, so this shows that the new post's content
        // came through whole.
        waitFor("the new post at the top", () -> shownContents().get(0).equals(typed));
        TalkInfo mine = posts.getData().get(0);
        assertEquals(1, mine.getTimeImages().size());
        // Fetches the post's first image URL over HTTP; a 200 with the picture file's length shows
        // the upload arrived in full.
        HttpURLConnection served = (HttpURLConnection) new URL(mine.getTimeImages().get(0)).openConnection();
        assertEquals(200, served.getResponseCode());
        assertEquals(new java.io.File(picture).length(), served.getContentLengthLong());

        // its detail: the one post, deletable by its author
        posts.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping the row started the detail screen from home, not from the list.
        Activity detail = next(home, PhoneWbDetailActivity.class);
        WeiBoRecyclerView single = findList(detail.getWindow().getDecorView());
        waitFor("the post in its detail", () -> single.findViewHolderForAdapterPosition(0) != null);
        View row = single.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(typed, ((TextView) row.findViewById(R.id.tv_wei_bo_content)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_delete).getVisibility());
    }

    /**
     * Uses the post at position 1, wb1, which starts with one supporter; each supporter name is
     * followed by a space.
     */
    @Test
    public void likeAndUnlikeCommentReplyAndDeleteCommentInTheDetail() throws Exception {
        posts.findViewHolderForAdapterPosition(1).itemView.performClick();
        Activity detail = next(home, PhoneWbDetailActivity.class);
        WeiBoRecyclerView single = findList(detail.getWindow().getDecorView());
        waitFor("the post", () -> single.findViewHolderForAdapterPosition(0) != null);
        assertEquals("张小明 ", supporters(single));

        // The first tap likes, the second takes the like back; both the shown names and the
        // postLikes rows for wb1 are checked.
        popupAction(detail, single, R.id.ll_like_action);
        waitFor("the like counted", () -> supporters(single).equals("张小明 王明 "));
        // TestServer.rows returns a JSON array of matching rows, so its length is the like count:
        // 1 before, 2 after.
        assertEquals(2, new JSONArray(TestServer.rows("postLikes", "sn", "wb1")).length());
        popupAction(detail, single, R.id.ll_like_action);
        waitFor("the like taken back", () -> supporters(single).equals("张小明 "));
        assertEquals(1, new JSONArray(TestServer.rows("postLikes", "sn", "wb1")).length());

        // a comment of the post, then a reply to the student's comment
        popupAction(detail, single, R.id.ll_comment_action);
        EditText input = (EditText) detail.findViewById(R.id.et_comment_content);
        input.setText("继续加油");
        // Enter sends the comment.
        enter(input);
        waitFor("the comment shown", () -> comments(single).contains("王明：继续加油"));
        // Tapping the words of the student's comment turns the input into a reply to that student,
        // as the hint shows.
        TextView studentsComment = commentView(single, "李小华回复王明：谢谢老师");
        contentSpan(studentsComment).onClick(studentsComment);
        assertEquals("回复李小华", input.getHint().toString());
        input.setText("不客气");
        enter(input);
        waitFor("the reply shown", () -> comments(single).contains("王明回复李小华：不客气"));
        // Four postComments rows for wb1 after the new comment and the reply.
        assertEquals(4, new JSONArray(TestServer.rows("postComments", "topSn", "wb1")).length());

        // the teacher's own comment offers delete
        TextView own = commentView(single, "王明：继续加油");
        contentSpan(own).onClick(own);
        waitFor("the comment menu", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The menu for an own comment has a delete entry; it is clicked inside the dialog's own
        // views.
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        waitFor("the comment removed", () -> !comments(single).contains("王明：继续加油"));
        // One row fewer than the four counted above.
        assertEquals(3, new JSONArray(TestServer.rows("postComments", "topSn", "wb1")).length());
    }

    @Test
    public void aFirstCommentOnAPostWhoseReplyListIsAbsentShowsInItsRow() throws Exception {
        // The first post's reply list is set to null, so the comment must be added to a list that
        // is not there.
        posts.getData().get(0).setReplayList(null);
        popupAction(home, posts, R.id.ll_comment_action);
        // Climbs from the list through its parents until one holds the comment input.
        View page = posts;
        while (page.findViewById(R.id.et_comment_content) == null) {
            page = (View) page.getParent();
        }
        EditText input = (EditText) page.findViewById(R.id.et_comment_content);
        input.setText("说得好");
        enter(input);
        // An exact match: the row shows only the new comment.
        waitFor("the comment in the post's row", () -> comments(posts).equals(java.util.Arrays.asList("王明：说得好")));
    }

    @Test
    public void onlyTheAuthorDeletesAPostAndItLeavesTheList() throws Exception {
        // Post 1 belongs to someone else, so its delete is gone; post 2 is the teacher's own, wb4.
        assertEquals(View.GONE, posts.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_delete).getVisibility());
        View own = posts.findViewHolderForAdapterPosition(2).itemView;
        own.findViewById(R.id.tv_delete).performClick();
        waitFor("the confirmation", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Three posts were shown, so two remain once wb4 is deleted.
        waitFor("the post gone", () -> posts.getData().size() == 2);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // An empty array means the server keeps no row with sn wb4.
        assertEquals("[]", TestServer.rows("posts", "sn", "wb4"));
    }

    @Test
    public void anEmptyPostIsRefused() throws Exception {
        home.findViewById(com.jalrolix.telmedex.teacher.R.id.iv_fast_menu).performClick();
        Activity publish = next(home, PhonePublishWeiBoActivity.class);
        TextView send = (TextView) publish.findViewById(R.id.tv_send);
        EditText text = (EditText) publish.findViewById(R.id.et_wei_bo_publish);
        // Typing then clearing the text must leave send disabled again.
        text.setText("写点什么");
        text.setText("");
        assertFalse(send.isEnabled());
        // Blank spaces make it past the button but are refused with a toast, and the screen stays
        // open.
        text.setText("   ");
        send.performClick();
        waitFor("the answer", () -> "内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(publish.isFinishing());
        // Four posts of class 101: the three shown plus wb3, which is for students only.
        assertEquals(4, new JSONArray(TestServer.rows("posts", "classId", "101")).length());
    }

    @Test
    public void myPostsAndMentioningAContactOfTheClass() throws Exception {
        // the author's avatar opens the author's posts, grouped by day
        posts.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_header_icon).performClick();
        // The avatar opens the author's page from home.
        Activity mine = next(home, MineDynamicActivity.class);
        assertEquals("我的消息", ((android.support.v7.app.AppCompatActivity) mine).getSupportActionBar().getTitle().toString());
        RecyclerView list = (RecyclerView) mine.findViewById(R.id.recyclerView);
        waitFor("my posts", () -> list.findViewHolderForAdapterPosition(0) != null);
        View day = list.findViewHolderForAdapterPosition(0).itemView;
        // The first item is a day group, showing day and month separately.
        assertEquals("05", ((TextView) day.findViewById(R.id.tv_date)).getText().toString());
        assertEquals("5月", ((TextView) day.findViewById(R.id.tv_date_month)).getText().toString());

        // @ a contact of the class: the name goes out as atUserId, not in the text
        home.findViewById(com.jalrolix.telmedex.teacher.R.id.iv_fast_menu).performClick();
        Activity publish = next(home, PhonePublishWeiBoActivity.class);
        EditText text = (EditText) publish.findViewById(R.id.et_wei_bo_publish);
        text.setText("表扬");
        publish.findViewById(R.id.iv_wei_bo_at).performClick();
        Activity contacts = next(publish, UserContactsActivity.class);
        RecyclerView people = (RecyclerView) contacts.findViewById(R.id.recyclerView_user_contact);
        waitFor("the class's people", () -> people.getAdapter().getItemCount() > 0);
        List<String> rows = new ArrayList<>();
        // Each position must be laid out here; rows with a name are people, the rest are section
        // headers, written in brackets.
        for (int i = 0; i < people.getAdapter().getItemCount(); i++) {
            View v = people.findViewHolderForAdapterPosition(i).itemView;
            TextView name = (TextView) v.findViewById(R.id.section_name_tv);
            rows.add(name != null ? name.getText().toString() : "[" + ((TextView) v.findViewById(R.id.section_header_tv)).getText() + "]");
        }
        // Position 1 is therefore the first person under L, the one tapped below.
        assertEquals("[[L], 李小华, 李建国, [W], 王明, [Z], 张小明, 张丽]", rows.toString());
        tap(people, 1);
        waitFor("the contact chosen", contacts::isFinishing);
        returnResult(contacts, publish);
        // The chosen name is added after @ with a trailing space.
        assertEquals("表扬@李小华 ", text.getText().toString());
        publish.findViewById(R.id.tv_send).performClick();
        waitFor("the post sent", publish::isFinishing);
        // The shown content keeps the mention but has no trailing space.
        waitFor("the new post", () -> shownContents().get(0).equals("表扬@李小华"));
        TalkInfo sent = posts.getData().get(0);
        // The mention goes to the server as this contact's user id.
        assertEquals("2001", sent.getAiteUserId());

        // tapping the mention opens that person's posts
        TextView content = (TextView) posts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_wei_bo_content);
        // The first clickable span in the content is the mention.
        ClickableSpan mention = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class)[0];
        mention.onClick(content);
        // peekNextStartedActivity leaves the intent queued, so next can still take it.
        waitFor("the mentioned person's page", () -> shadowOf(home).peekNextStartedActivity() != null);
        Activity theirs = next(home, MineDynamicActivity.class);
        assertEquals("李小华的消息", ((android.support.v7.app.AppCompatActivity) theirs).getSupportActionBar().getTitle().toString());
    }

    @Test
    public void aMentionDeletedBeforeSendingIsNotSent() throws Exception {
        home.findViewById(com.jalrolix.telmedex.teacher.R.id.iv_fast_menu).performClick();
        Activity publish = next(home, PhonePublishWeiBoActivity.class);
        EditText text = (EditText) publish.findViewById(R.id.et_wei_bo_publish);
        text.setText("表扬");
        publish.findViewById(R.id.iv_wei_bo_at).performClick();
        Activity contacts = next(publish, UserContactsActivity.class);
        RecyclerView people = (RecyclerView) contacts.findViewById(R.id.recyclerView_user_contact);
        waitFor("the class's people", () -> people.getAdapter().getItemCount() > 0);
        tap(people, 1);
        waitFor("the contact chosen", contacts::isFinishing);
        returnResult(contacts, publish);
        assertEquals("表扬@李小华 ", text.getText().toString());
        // the mention taken out again before sending
        text.setText("表扬");
        publish.findViewById(R.id.tv_send).performClick();
        waitFor("the post sent", publish::isFinishing);
        // The three shown posts plus the new one, with its row laid out.
        waitFor("the new post", () -> posts.getData().size() == 4 && posts.findViewHolderForAdapterPosition(0) != null);
        assertEquals("表扬", shownContents().get(0));
        // With the mention deleted, the sent post has an empty mention id.
        assertEquals("", posts.getData().get(0).getAiteUserId());
    }

    @Test
    public void aPublishedPostOfTheClassLeavesAnOpenDetailShowingItsOnePost() {
        posts.findViewHolderForAdapterPosition(1).itemView.performClick();
        Activity detail = next(home, PhoneWbDetailActivity.class);
        WeiBoRecyclerView single = findList(detail.getWindow().getDecorView());
        waitFor("the post", () -> single.findViewHolderForAdapterPosition(0) != null);
        SwipeRefreshLayout spinner = (SwipeRefreshLayout) detail.findViewById(R.id.srLayout);
        // An event for class 101 while a detail is open; the detail must settle and still hold
        // only its one post, wb1.
        EventBus.getDefault().post(new PublishWeiboEvent("101"));
        waitFor("the detail settled", () -> !spinner.isRefreshing());
        assertEquals(1, single.getData().size());
        assertEquals("wb1", single.getData().get(0).getSn());
    }

    /** On my posts, a one-picture post shown in the row of a four-picture post shows one picture. */
    @Test
    public void aOnePicturePostInTheRowOfAFourPicturePostShowsOnePicture() {
        // A post template filled with sn, content, an image array and publishDate; user 1001 is
        // the signed-in teacher.
        String post = "{\"sn\":\"%s\",\"classId\":\"101\",\"className\":\"七年级(1)班\",\"userId\":\"1001\",\"content\":\"%s\","
                + "\"images\":%s,\"atUserIds\":[],\"readingRange\":\"12\",\"channel\":\"2\",\"publishDate\":\"%s\"}";
        // wb6 has four images and the later date, wb7 one image and the day before.
        TestServer.put("posts", "sn", String.format(post, "wb6", "four", "[\"a.png\",\"b.png\",\"c.png\",\"d.png\"]", "2024-05-07 09:00:00"));
        TestServer.put("posts", "sn", String.format(post, "wb7", "one", "[\"e.png\"]", "2024-05-06 09:00:00"));
        // Opens the teacher's own page directly, by user id and name.
        MineDynamicActivity.start(home, "1001", "王明");
        Activity mine = next(home, MineDynamicActivity.class);
        RecyclerView list = (RecyclerView) mine.findViewById(R.id.recyclerView);
        // Waits for at least three items and a laid-out first row before reading it.
        waitFor("my posts", () -> list.getAdapter().getItemCount() >= 3 && list.findViewHolderForAdapterPosition(0) != null);
        // The first row shows the four-picture post, so iv_4 is visible.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.iv_4).getVisibility());
        // Binds the next position's data into that same holder, as a reused row would be, so iv_4
        // must be hidden again.
        list.getAdapter().bindViewHolder(row, 1);
        assertEquals(View.GONE, row.itemView.findViewById(R.id.iv_4).getVisibility());
    }

    // ---- helpers ----

    static WeiBoRecyclerView postsOfClass(Activity home, String classId) {
        // The circle tab holds one page per class among its child fragments; the page is matched
        // by its classId argument.
        for (Fragment tab : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (tab instanceof WeiBoFragment) {
                for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                    // Pages without a view yet are skipped, so the caller gets null and waitFor
                    // tries again.
                    if (page instanceof WeiBoListFragment && page.getView() != null && classId.equals(page.getArguments().getString("classId"))) {
                        return findList(page.getView());
                    }
                }
            }
        }
        // Null when the tab or the class's page is not there yet.
        return null;
    }

    /**
     * Depth first in child order; the first WeiBoRecyclerView found wins.
     */
    static WeiBoRecyclerView findList(View view) {
        if (view instanceof WeiBoRecyclerView) {
            return (WeiBoRecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WeiBoRecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when no view in the tree is such a list.
        return null;
    }

    /** The texts of the posts on screen, top to bottom. */
    private List<String> shownContents() {
        // One entry per post in the data, even for rows not laid out.
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < posts.getData().size(); i++) {
            RecyclerView.ViewHolder row = posts.findViewHolderForAdapterPosition(i);
            // A row not laid out shows as ? so a comparison fails rather than throwing.
            texts.add(row == null ? "?" : ((TextView) row.itemView.findViewById(R.id.tv_wei_bo_content)).getText().toString());
        }
        return texts;
    }

    private static View firstRow(WeiBoRecyclerView list) {
        // Assumes position 0 is laid out: the single post in a detail, or the top post on home.
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    private static String supporters(WeiBoRecyclerView list) {
        View row = firstRow(list);
        // Supporter names count only when both the supporters line and its container are visible;
        // otherwise the result is empty.
        return row.findViewById(R.id.ll_supporters).getVisibility() == View.VISIBLE
                && row.findViewById(R.id.ll_container).getVisibility() == View.VISIBLE
                ? ((TextView) row.findViewById(R.id.tv_support_users)).getText().toString() : "";
    }

    private static List<String> comments(WeiBoRecyclerView list) {
        // Each child of the comment box is read as a TextView of one comment.
        LinearLayout box = (LinearLayout) firstRow(list).findViewById(R.id.ll_comment);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < box.getChildCount(); i++) {
            texts.add(((TextView) box.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    private static TextView commentView(WeiBoRecyclerView list, String text) {
        LinearLayout box = (LinearLayout) firstRow(list).findViewById(R.id.ll_comment);
        for (int i = 0; i < box.getChildCount(); i++) {
            // Matches the comment's whole text, including names and the reply wording.
            if (((TextView) box.getChildAt(i)).getText().toString().equals(text)) {
                return (TextView) box.getChildAt(i);
            }
        }
        // Lists the row's comments so a failed lookup shows what was there.
        throw new AssertionError("no comment " + text + " in " + comments(list));
    }

    /** The tappable span over a comment's words (after the names). */
    private static ClickableSpan contentSpan(TextView comment) {
        Spanned text = (Spanned) comment.getText();
        ClickableSpan last = null;
        // Keeps the span with the greatest start; the names come first in a comment's text, so the
        // last span is the one over its words.
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            if (last == null || text.getSpanStart(span) > text.getSpanStart(last)) {
                last = span;
            }
        }
        // Null if the comment has no clickable span at all.
        return last;
    }

    /** The post's action button, then like or comment in the popup it shows. */
    private static void popupAction(Activity screen, WeiBoRecyclerView list, int action) {
        // The action button opens a popup holding the like and comment entries.
        firstRow(list).findViewById(R.id.iv_action).performClick();
        // The popup is read from the application, since it belongs to no single view.
        PopupWindow popup = shadowOf(screen.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(action).performClick();
    }

    private static void enter(EditText input) {
        // Only a key-down Enter is sent; that one event is what submits the input here.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }
}
