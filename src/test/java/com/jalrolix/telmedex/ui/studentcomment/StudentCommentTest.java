/*
 * Robolectric tests of the teacher's student comment screens, built on the ClassAffairsTests
 * helpers that open activities, wait for rows and toasts, and read rows stored on the test server.
 * One test follows a comment from choosing a student and a template through writing it, viewing it
 * and deleting it. The others add, edit and delete templates and check the toasts with which the
 * editors refuse empty input. Assertions combine on-screen text with server rows, and server-side
 * changes are polled with TestServer.idleUntil for up to WAIT.
 */
package com.jalrolix.telmedex.ui.studentcomment;

import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.WAIT;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.awaitRow;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.awaitToast;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.click;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.find;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.next;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.open;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.row;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.rows;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.tapInRow;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.tapRow;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.text;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.testsupport.TestServer;
import com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests;
import com.jalrolix.telmedex.ui.studentcomment.teacher.AddCommentActivity;
import com.jalrolix.telmedex.ui.studentcomment.teacher.CommentFragment;
import com.jalrolix.telmedex.ui.studentcomment.teacher.StudentCommentActivity;
import com.jalrolix.telmedex.ui.studentcomment.teacher.StudentCommentDetailActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Student comments on the phone: a comment written for a chosen student from a template, then seen in the
 * student's comments and their detail, and deleted; templates added, edited and deleted; what
 * the editors refuse.
 */
@RunWith(RobolectricTestRunner.class)
public class StudentCommentTest {

    @Before
    public void setUp() {
        // Shared teacher setup from the class affairs tests, run before every test.
        ClassAffairsTests.setUpTeacher();
    }

    @Test
    public void commentWrittenFromATemplateThenOpenedAndDeleted() {
        StudentCommentActivity activity = open(StudentCommentActivity.class);
        RecyclerView students = null;
        // The loop does not break, so the last CommentFragment for class 101 wins; with none,
        // students stays null.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CommentFragment && "101".equals(f.getArguments().getString("classId"))) {
                students = (RecyclerView) f.getView().findViewById(R.id.recyclerView);
            }
        }
        // Copied into an effectively final local so the polling lambdas below can use it.
        RecyclerView list = students;
        // awaitRow waits for the row with this name and returns its index, so the checks do not
        // depend on row order.
        int li = awaitRow(list, R.id.tv_comment_student_name, "李小华");
        // The expected label contains two spaces after the colon.
        assertEquals("评语:  1条", text(row(list, li), R.id.tv_comment_count));
        int zhang = awaitRow(list, R.id.tv_comment_student_name, "张小明");
        assertEquals("评语:  0条", text(row(list, zhang), R.id.tv_comment_count));

        // tv_add switches the list into selection mode and its label turns into 取消.
        click(activity.findViewById(R.id.tv_add));
        assertEquals("取消", text(activity.getWindow().getDecorView(), R.id.tv_add));
        click(row(list, zhang).findViewById(R.id.iv_select));
        // The add-comments button is a sibling of the list, so it is reached through the list's
        // parent.
        click(((View) list.getParent()).findViewById(R.id.tv_add_comments));
        AddCommentActivity add = next(activity, AddCommentActivity.class);
        // Only the second student was selected, so the ids extra holds that student's id alone.
        assertEquals(Arrays.asList("2002"), add.getIntent().getStringArrayListExtra("ids"));

        click(add.findViewById(R.id.tv_comment_template));
        CommentTemplateActivity templates = next(add, CommentTemplateActivity.class);
        int template = awaitRow((RecyclerView) templates.findViewById(R.id.recyclerView), R.id.tv_title, "积极发言");
        // Picking a template closes the chooser and fills both the topic and the content of the
        // comment screen.
        tapRow((RecyclerView) templates.findViewById(R.id.recyclerView), template);
        assertTrue(templates.isFinishing());
        assertEquals("积极发言", text(add.getWindow().getDecorView(), R.id.et_comment_topic));
        assertEquals("你上课积极发言，思维活跃，值得表扬。", text(add.getWindow().getDecorView(), R.id.et_comment_content));

        click(add.findViewById(R.id.tv_comment_submit));
        awaitToast("添加评语成功！");
        assertTrue(add.isFinishing());
        // The stored comment for student 2002 carries the signed-in teacher's id, 1001.
        assertTrue(rows("studentComments", "studentId", "2002").contains("\"teacherId\":\"1001\""));
        // The count refreshes only after the add screen closes, so it is polled rather than
        // asserted.
        TestServer.idleUntil("count updated", () -> "评语:  1条".equals(text(row(list, zhang), R.id.tv_comment_count)), WAIT);

        tapRow(list, zhang);
        StudentCommentDetailActivity detail = next(activity, StudentCommentDetailActivity.class);
        RecyclerView comments = (RecyclerView) detail.findViewById(R.id.recyclerView);
        int at = awaitRow(comments, R.id.tv_comment_content, "积极发言");
        assertEquals("数学老师: 王明", text(row(comments, at), R.id.tv_comment_teacher));
        tapRow(comments, at);
        CommentDetailActivity one = next(detail, CommentDetailActivity.class);
        assertEquals("积极发言", text(one.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("你上课积极发言，思维活跃，值得表扬。", text(one.getWindow().getDecorView(), R.id.tv_content));

        // Deleting is asynchronous: the server rows become "[]" first, then the row leaves the
        // list, and each step is waited for.
        tapInRow(comments, at, R.id.img_delete);
        TestServer.idleUntil("deleted", () -> "[]".equals(rows("studentComments", "studentId", "2002")), WAIT);
        TestServer.idleUntil("gone from the list", () -> find(comments, R.id.tv_comment_content, "积极发言") < 0, WAIT);
    }

    @Test
    public void templatesAddedEditedDeletedAndEmptyInputRefused() {
        CommentTemplateActivity templates = open(CommentTemplateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommentTemplateActivity.class).putExtra("classId", "101"));
        RecyclerView list = (RecyclerView) templates.findViewById(R.id.recyclerView);
        awaitRow(list, R.id.tv_title, "认真踏实");

        click(templates.findViewById(R.id.tv_add));
        CommentTemplateEditorActivity editor = next(templates, CommentTemplateEditorActivity.class);
        // Validation order: the title is checked before the content, so an empty editor reports
        // only the missing name.
        click(editor.findViewById(R.id.tv_add));
        awaitToast("评语模板名称不能为空");
        type(editor.getWindow().getDecorView(), R.id.et_comment_title, "乐于助人");
        click(editor.findViewById(R.id.tv_add));
        awaitToast("评语模板内容不能为空");
        type(editor.getWindow().getDecorView(), R.id.et_comment_content, "你乐于帮助同学。");
        click(editor.findViewById(R.id.tv_add));
        awaitToast("保存成功");
        int added = awaitRow(list, R.id.tv_title, "乐于助人");

        // The row's edit button opens the same editor, prefilled with the template's current
        // values.
        tapInRow(list, added, R.id.tv_edit);
        CommentTemplateEditorActivity change = next(templates, CommentTemplateEditorActivity.class);
        assertEquals("乐于助人", text(change.getWindow().getDecorView(), R.id.et_comment_title));
        type(change.getWindow().getDecorView(), R.id.et_comment_content, "你总是乐于帮助同学。");
        click(change.findViewById(R.id.tv_add));
        awaitToast("保存成功");
        // The server row found by title must hold the new content before the list is checked.
        TestServer.idleUntil("edited", () -> rows("commentTemplates", "templateTitle", "乐于助人").contains("你总是乐于帮助同学。"), WAIT);
        awaitRow(list, R.id.tv_content, "你总是乐于帮助同学。");

        // The index is looked up again because the list may have reloaded or reordered after the
        // edit.
        tapInRow(list, find(list, R.id.tv_title, "乐于助人"), R.id.img_delete);
        awaitToast("删除成功");
        TestServer.idleUntil("gone", () -> find(list, R.id.tv_title, "乐于助人") < 0, WAIT);
        assertEquals("[]", rows("commentTemplates", "templateTitle", "乐于助人"));

        // Opened directly with one selected student, with content typed but no topic.
        Intent write = new Intent(RuntimeEnvironment.getApplication(), AddCommentActivity.class)
                .putExtra("classId", "101").putStringArrayListExtra("ids", new ArrayList<>(Arrays.asList("2001")));
        AddCommentActivity add = open(AddCommentActivity.class, write);
        type(add.getWindow().getDecorView(), R.id.et_comment_content, "内容");
        click(add.findViewById(R.id.tv_comment_submit));
        awaitToast("评语主题不能为空");
        // A refused comment keeps the screen open, so the typed content is not lost.
        assertFalse(add.isFinishing());
    }

    @Test
    public void aSavedTemplateClosesTheEditor() {
        // When this editor saves, it finishes itself instead of staying open for more input.
        CommentTemplateEditorActivity editor = open(CommentTemplateEditorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommentTemplateEditorActivity.class).putExtra("classId", "101"));
        type(editor.getWindow().getDecorView(), R.id.et_comment_title, "乐于助人");
        type(editor.getWindow().getDecorView(), R.id.et_comment_content, "你乐于帮助同学。");
        click(editor.findViewById(R.id.tv_add));
        awaitToast("保存成功");
        assertTrue(editor.isFinishing());
    }
}
