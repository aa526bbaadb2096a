/*
 * Exercises the pad homework notice screens, with each test first signing in one teacher through
 * ClassAffairsTests.setUpTeacher. The first test opens the class management activity on its
 * homework tab and finds class 102's list page among the tab's child fragments. It then opens a
 * notice's detail, that notice's editor, and finally a new notice from the tab's publish button.
 * The second test opens the editor directly, picks an end time twice through the TimePickerView
 * dialog, and checks which one the server stored in its homeworkNotices rows. Every background
 * load is awaited through TestServer.idleUntil or the awaiting helpers.
 */
package com.jalrolix.telmedex.ui.ipadpackage.homeworknotice;

import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.WAIT;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.awaitToast;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.awaitRow;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.click;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.next;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.open;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.row;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.rows;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.tapRow;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.text;
import static com.jalrolix.telmedex.ui.classmanage.ClassAffairsTests.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalrolix.telmedex.support.widget.pickerview.TimePickerView;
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
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Homework notices on the iPad: the class management screen's homework tab lists a class's notices, opens one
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
        // menuType 0 opens the homework tab, which is kept under the fragment tag "0".
        PadClassmanageActivity activity = open(PadClassmanageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PadClassmanageActivity.class).putExtra("menuType", 0));
        assertEquals("作业通知", text(activity.getWindow().getDecorView(), R.id.titletext));
        PadHomeWorkNoticeFragment tab = (PadHomeWorkNoticeFragment) activity.getSupportFragmentManager().findFragmentByTag("0");
        // The loop reassigns list, so list is not effectively final; it is copied into notices for
        // the lambdas below. If no class 102 page exists, notices stays null.
        RecyclerView list = null;
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (f instanceof PadHomeWorkNoticeTeachFragment && "102".equals(f.getArguments().getString("classId"))) {
                list = (RecyclerView) f.getView().findViewById(R.id.recyclerView);
            }
        }
        RecyclerView notices = list;
        // awaitRow gives the adapter position of the row showing this title, and that position is
        // used for the other row checks and for the tap.
        int at = awaitRow(notices, R.id.tv_subjectName, "一元一次方程");
        assertEquals("数学", text(row(notices, at), R.id.tv_subject));
        assertEquals("完成练习册第12页。", text(row(notices, at), R.id.tv_content));
        tapRow(notices, at);
        PadHomeWorkNoticeDetailActivity detail = next(activity, PadHomeWorkNoticeDetailActivity.class);
        TestServer.idleUntil("detail shown", () -> "一元一次方程".equals(text(detail.getWindow().getDecorView(), R.id.tv_title)), WAIT);
        assertTrue(text(detail.getWindow().getDecorView(), R.id.tv_startTime).contains("2024-04-12 08:00:00"));
        // The editor icon is shown on this notice, and clicking it opens the editor with the
        // notice's title carried over.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.icon_editor).getVisibility());
        click(detail.findViewById(R.id.icon_editor));
        PadHomeWorkEditorActivity edit = next(detail, PadHomeWorkEditorActivity.class);
        assertEquals("一元一次方程", text(edit.getWindow().getDecorView(), R.id.et_title));

        // The publish button lives in the tab's own view and opens a new editor from the class
        // management activity.
        click(tab.getView().findViewById(R.id.action_publish_homework));
        PadHomeWorkEditorActivity write = next(activity, PadHomeWorkEditorActivity.class);
        RecyclerView classes = (RecyclerView) write.findViewById(R.id.rc_className);
        // The editor lists classes in rc_className. Two are expected before the prefilled title,
        // which must end in "数学作业", is read.
        TestServer.idleUntil("classes shown", () -> classes.getAdapter() != null && classes.getAdapter().getItemCount() == 2, WAIT);
        assertTrue(text(write.getWindow().getDecorView(), R.id.et_title).endsWith("数学作业"));
    }

    @Test
    public void anEndPickedBeforeTheStartIsRefusedAndThePickedEndIsSent() {
        // Opened directly with type 5, the editor needs no list or detail screen before it.
        PadHomeWorkEditorActivity write = open(PadHomeWorkEditorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PadHomeWorkEditorActivity.class).putExtra("type", 5));
        RecyclerView classes = (RecyclerView) write.findViewById(R.id.rc_className);
        TestServer.idleUntil("classes shown", () -> classes.getAdapter() != null && classes.getAdapter().getItemCount() == 2, WAIT);
        // Two days after now (2 × 86,400,000 ms); this is the end time that must end up stored.
        Date picked = new Date(System.currentTimeMillis() + 2 * 86400000L);
        // The valid end is picked first, then one two days in the past. The second is refused with
        // the toast below, and the stored endTime checked at the end must still be the first.
        for (Date end : new Date[]{picked, new Date(System.currentTimeMillis() - 2 * 86400000L)}) {
            // The end-time handler is called directly with no view, and the picker it opens is
            // taken as the latest dialog.
            write.clickEndTime(null);
            TimePickerView picker = (TimePickerView) ShadowDialog.getLatestDialog();
            picker.setTime(end);
            click(picker.findViewById(R.id.tv_time_sure));
        }
        awaitToast("作业结束时间必须大于作业开始时间");
        type(write.getWindow().getDecorView(), R.id.et_topic, "背诵课文");
        click(write.findViewById(R.id.btn_save));
        // The test treats the editor finishing as the sign that the send is done.
        TestServer.idleUntil("sent", write::isFinishing, WAIT);
        String saved = rows("homeworkNotices", "content", "背诵课文");
        // Only the date part is compared, formatted in the default time zone, so the stored
        // endTime must start with the picked day.
        assertTrue(saved, saved.contains("\"endTime\":\"" + new SimpleDateFormat("yyyy-MM-dd").format(picked)));
    }
}
