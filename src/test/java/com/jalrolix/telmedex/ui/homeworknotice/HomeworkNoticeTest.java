/*
 * Drives the teacher's homework notice screens under Robolectric, with the shared helpers of
 * ClassAffairsTests and the test server's seeded data. A notice is written in the editor and
 * saved, and then checked twice: in the server's "homeworkNotices" rows, read back by field and
 * value (with "[]" for no match), and in the screens that show it. newNotice gives each test an
 * editor whose subject and two classes have loaded. The first class comes preselected, so taps on
 * class rows toggle from that state.
 */
package com.jalrolix.telmedex.ui.homeworknotice;

import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.WAIT;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.awaitRow;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.awaitToast;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.click;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.dialog;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.next;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.open;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.returnPhoto;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.row;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.rows;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.tapRow;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.text;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalrolix.telmedex.support.widget.pickerview.TimePickerView;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.testsupport.TestServer;
import com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests;
import com.jalrolix.telmedex.ui.classmanage.ClassmanageActivity;
import com.jalrolix.telmedex.ui.homeworknotice.teach.HomeWorkEditorActivity;
import com.jalrolix.telmedex.ui.homeworknotice.teach.HomeWorkNoticeDetailActivity;
import com.jalrolix.telmedex.ui.homeworknotice.teach.HomeWorkNoticeTeachActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Homework notices on the phone: a homework notice written for the chosen classes and subject with a photo,
 * sent, then found in a class's list, opened, edited and deleted; what the editor refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeworkNoticeTest {

    @Before
    public void setUp() {
        ClassAffairsTests.setUpTeacher();
    }

    /** The editor as the home tile opens it (a new notice), with its subject and classes loaded. */
    private static HomeWorkEditorActivity newNotice() {
        HomeWorkEditorActivity editor = open(HomeWorkEditorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeWorkEditorActivity.class).putExtra("type", 5));
        RecyclerView classes = (RecyclerView) editor.findViewById(R.id.rc_className);
        // Exactly two classes are expected: index 0 is the preselected one and index 1 is 七年级(2)班.
        TestServer.idleUntil("classes shown", () -> classes.getAdapter() != null && classes.getAdapter().getItemCount() == 2, WAIT);
        return editor;
    }

    @Test
    public void sentForTwoClassesWithAPhotoThenOpenedAndDeleted() {
        HomeWorkEditorActivity editor = newNotice();
        View root = editor.getWindow().getDecorView();
        assertEquals("初中·数学", text(row((RecyclerView) editor.findViewById(R.id.phase_subject), 0), R.id.tv_subject_name));
        // The prefilled title is kept so the notice can be found by it in the class's list later.
        String title = text(root, R.id.et_title);
        assertTrue(title, title.endsWith("数学作业"));
        RecyclerView classes = (RecyclerView) editor.findViewById(R.id.rc_className);
        assertEquals("七年级(2)班", text(row(classes, 1), R.id.btn_className));
        // Row 0 is preselected, so tapping row 1 selects both classes, and "101" and "102" are
        // sent together.
        tapRow(classes, 1);
        // The content holds "+" and "%" on purpose: they are checked to come back unchanged from
        // the list.
        type(root, R.id.et_topic, "完成练习册第20页，y=2x+1，正确率要达到90%以上");

        RecyclerView photos = (RecyclerView) editor.findViewById(R.id.rc_photo);
        // The first row of the photo list carries the add label, which opens the chooser dialog
        // tagged "dialog"; tv_ablum picks the album.
        click(row(photos, 0).findViewById(R.id.ivPhotoLabel));
        click(dialog(editor, "dialog").getView().findViewById(R.id.tv_ablum));
        // Waits until the album is requested for a result, so a picked photo can be returned to
        // the editor.
        TestServer.idleUntil("album opened", () -> org.robolectric.Shadows.shadowOf(editor).peekNextStartedActivityForResult() != null, WAIT);
        returnPhoto(editor, "page20.png");
        // One picked photo makes two items in this list, while the detail later shows a single
        // photo.
        assertEquals(2, photos.getAdapter().getItemCount());

        click(editor.findViewById(R.id.btn_save));
        TestServer.idleUntil("sent", editor::isFinishing, WAIT);
        awaitToast("发布成功");
        String saved = rows("homeworkNotices", "content", "完成练习册第20页，y=2x+1，正确率要达到90%以上");
        // The saved row must name both class ids, a .png file and subject id "2" (the 数学 shown in
        // the editor).
        assertTrue(saved, saved.contains("[\"101\",\"102\"]") && saved.contains(".png") && saved.contains("\"subjectId\":\"2\""));

        // class 102's notices: the home screen's 班级管理, the class's 作业通知
        ClassmanageActivity manage = open(ClassmanageActivity.class);
        ClassAffairsTests.tapTile(ClassAffairsTests.classPage(manage, "102"), "作业通知");
        HomeWorkNoticeTeachActivity list = next(manage, HomeWorkNoticeTeachActivity.class);
        RecyclerView notices = (RecyclerView) list.findViewById(R.id.recyclerView);
        // Newest first: the notice just sent heads class 102's list.
        int at = awaitRow(notices, R.id.tv_title, title);
        assertEquals(0, at);
        // "%" and "+" come back as written (the platform answers the text URL-encoded)
        assertEquals("完成练习册第20页，y=2x+1，正确率要达到90%以上", text(row(notices, at), R.id.tv_content));
        tapRow(notices, at);
        HomeWorkNoticeDetailActivity detail = next(list, HomeWorkNoticeDetailActivity.class);
        TestServer.idleUntil("detail shown", () -> "完成练习册第20页，y=2x+1，正确率要达到90%以上".equals(text(detail.getWindow().getDecorView(), R.id.tv_content)), WAIT);
        assertEquals("数学", text(detail.getWindow().getDecorView(), R.id.tv_subject));
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.rc_photo)).getAdapter().getItemCount());

        click(detail.findViewById(R.id.tv_delete));
        TestServer.idleUntil("deleted", detail::isFinishing, WAIT);
        assertEquals("[]", rows("homeworkNotices", "content", "完成练习册第20页，y=2x+1，正确率要达到90%以上"));
        // The list stays open behind the detail and drops to one item, so class 102 held exactly
        // one other notice.
        TestServer.idleUntil("gone from the list", () -> ((com.chad.library.adapter.base.BaseQuickAdapter) notices.getAdapter()).getData().size() == 1, WAIT);
    }

    @Test
    public void editorRefusesAnEmptyContentOrNoClassAndEditsAnExistingNotice() {
        HomeWorkEditorActivity editor = newNotice();
        // Saving with empty content is refused first, before the class is checked.
        click(editor.findViewById(R.id.btn_save));
        awaitToast("作业内容不能为空");
        type(editor.getWindow().getDecorView(), R.id.et_topic, "内容");
        // the preselected class tapped again is deselected
        tapRow((RecyclerView) editor.findViewById(R.id.rc_className), 0);
        // With content but no class, the save is refused too: the editor stays open and nothing is
        // stored.
        click(editor.findViewById(R.id.btn_save));
        awaitToast("请选择班级");
        assertFalse(editor.isFinishing());
        assertEquals("[]", rows("homeworkNotices", "content", "内容"));

        // Opens seeded notice "1" of class 101 directly, with type 4.
        HomeWorkNoticeDetailActivity detail = open(HomeWorkNoticeDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeWorkNoticeDetailActivity.class)
                        .putExtra("workNoticeId", "1").putExtra("classId", "101").putExtra("type", 4));
        // The edit button is waited for rather than checked at once.
        TestServer.idleUntil("edit offered", () -> detail.findViewById(R.id.tv_edit).getVisibility() == View.VISIBLE, WAIT);
        click(detail.findViewById(R.id.tv_edit));
        HomeWorkEditorActivity edit = next(detail, HomeWorkEditorActivity.class);
        // The editor comes prefilled with the stored notice's title.
        assertEquals("第三单元练习", text(edit.getWindow().getDecorView(), R.id.et_title));
        TestServer.idleUntil("classes shown", () -> ((RecyclerView) edit.findViewById(R.id.rc_className)).getAdapter() != null, WAIT);
        type(edit.getWindow().getDecorView(), R.id.et_topic, "完成课本第46页练习。");
        click(edit.findViewById(R.id.btn_save));
        TestServer.idleUntil("saved", edit::isFinishing, WAIT);
        awaitToast("编辑成功");
        // The edit overwrites the existing row with id "1" rather than adding a new one.
        assertTrue(rows("homeworkNotices", "workNoticeId", "1").contains("完成课本第46页练习。"));
        // the open detail reloads what was saved
        TestServer.idleUntil("detail reloaded", () -> "完成课本第46页练习。".equals(text(detail.getWindow().getDecorView(), R.id.tv_content)), WAIT);
    }

    @Test
    public void aStartPickedAfterTheEndIsRefusedAndTheEarlierStartIsSent() {
        HomeWorkEditorActivity editor = newNotice();
        // Called directly with a null view, as the start time field's handler, and it opens a
        // TimePickerView as the latest dialog.
        editor.clickStartTime(null);
        TimePickerView picker = (TimePickerView) ShadowDialog.getLatestDialog();
        // Three days ahead (3 × 86,400,000 ms = 259,200,000 ms) is past the end time the editor
        // starts with, so the pick is refused.
        picker.setTime(new Date(System.currentTimeMillis() + 3 * 86400000L));
        click(picker.findViewById(R.id.tv_time_sure));
        awaitToast("作业开始时间不能大于作业结束时间");
        type(editor.getWindow().getDecorView(), R.id.et_topic, "预习第五章");
        click(editor.findViewById(R.id.btn_save));
        TestServer.idleUntil("sent", editor::isFinishing, WAIT);
        String saved = rows("homeworkNotices", "content", "预习第五章");
        // The refused pick leaves the start on today's date, in yyyy-MM-dd form, and that is what
        // is sent.
        assertTrue(saved, saved.contains("\"startTime\":\"" + new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
    }
}
