package com.jalrolix.telmedex.ui.ipadpackage.homeworknotice;

import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.WAIT;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.awaitRow;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.click;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.next;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.open;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.row;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.tapRow;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.testsupport.TestServer;
import com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests;
import com.jalrolix.telmedex.ui.ipadpackage.classmanagepad.PadClassmanageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * J07 on the iPad: the class management screen's homework tab lists a class's notices, opens one
 * (the teacher's own, so editable) and starts a new one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class PadHomeworkNoticeTest {

    @Before
    public void setUp() {
        ClassAffairsTests.setUpTeacher();
    }

    @Test
    public void listedOpenedEditedAndWritten() {
        PadClassmanageActivity activity = open(PadClassmanageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PadClassmanageActivity.class).putExtra("menuType", 0));
        assertEquals("作业通知", text(activity.getWindow().getDecorView(), R.id.titletext));
        PadHomeWorkNoticeFragment tab = (PadHomeWorkNoticeFragment) activity.getSupportFragmentManager().findFragmentByTag("0");
        RecyclerView list = null;
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (f instanceof PadHomeWorkNoticeTeachFragment && "102".equals(f.getArguments().getString("classId"))) {
                list = (RecyclerView) f.getView().findViewById(R.id.recyclerView);
            }
        }
        RecyclerView notices = list;
        int at = awaitRow(notices, R.id.tv_subjectName, "一元一次方程");
        assertEquals("数学", text(row(notices, at), R.id.tv_subject));
        assertEquals("完成练习册第12页。", text(row(notices, at), R.id.tv_content));
        tapRow(notices, at);
        PadHomeWorkNoticeDetailActivity detail = next(activity, PadHomeWorkNoticeDetailActivity.class);
        TestServer.idleUntil("detail shown", () -> "一元一次方程".equals(text(detail.getWindow().getDecorView(), R.id.tv_title)), WAIT);
        assertTrue(text(detail.getWindow().getDecorView(), R.id.tv_startTime).contains("2024-04-12 08:00:00"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.icon_editor).getVisibility());
        click(detail.findViewById(R.id.icon_editor));
        PadHomeWorkEditorActivity edit = next(detail, PadHomeWorkEditorActivity.class);
        assertEquals("一元一次方程", text(edit.getWindow().getDecorView(), R.id.et_title));

        click(tab.getView().findViewById(R.id.action_publish_homework));
        PadHomeWorkEditorActivity write = next(activity, PadHomeWorkEditorActivity.class);
        RecyclerView classes = (RecyclerView) write.findViewById(R.id.rc_className);
        TestServer.idleUntil("classes shown", () -> classes.getAdapter() != null && classes.getAdapter().getItemCount() == 2, WAIT);
        assertTrue(text(write.getWindow().getDecorView(), R.id.et_title).endsWith("数学作业"));
    }
}
