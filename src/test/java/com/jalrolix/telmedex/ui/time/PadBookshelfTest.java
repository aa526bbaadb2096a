package com.jalrolix.telmedex.ui.time;

import static com.pelnevo.pressmart.Screens.idle;
import static com.pelnevo.pressmart.Screens.startNext;
import static com.pelnevo.pressmart.Screens.text;
import static com.pelnevo.pressmart.Screens.visible;
import static com.pelnevo.pressmart.Screens.waitForRow;
import static com.pelnevo.pressmart.Screens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.testsupport.TestServer;
import com.jalrolix.telmedex.ui.time.activity.PadEbookDetailsActivity;
import com.jalrolix.telmedex.ui.time.activity.PadMyShelfDeleteActivity;
import com.jalrolix.telmedex.ui.time.activity.PadRetecMainActivity;
import com.jalrolix.telmedex.ui.time.fragment.PadSchoolShelFragment;
import com.pelnevo.pressmart.Screens;
import com.pelnevo.pressmart.ui.activity.ReaderEpubViewActivity;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The iPad bookshelf and cloud library (J36) against the stand-in server, from its entry screen:
 * the same store on the iPad screens, and the reading time reported when a book is opened.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class PadBookshelfTest {

    @Before
    public void setUp() {
        TestServer.reset();
        Screens.bindFileDownloadService();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    static Intent entry() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PadRetecMainActivity.class);
        intent.putExtra("userId", "1001");
        intent.putExtra("jigouId", "1");
        intent.putExtra("serviceHost", com.jalrolix.telmedex.ui.time.api.Constant.TEST);
        return intent;
    }

    @Test
    public void cloudLibraryBorrowCommentDownloadReadAndReportTheReadingTime() {
        Activity main = Robolectric.buildActivity(PadRetecMainActivity.class, entry()).setup().get();
        assertEquals("我的书橱", text(main, R.id.tv_action_title));
        waitForRow(main, "八年级数学（上册）");

        main.findViewById(R.id.rl_school).performClick();
        assertEquals("云图书馆", text(main, R.id.tv_action_title));
        waitForRow(main, "七年级数学（上册）");
        visible(main, R.id.rl_szsk).performClick();
        waitForRow(main, "昆虫记");
        waitForRow(main, "骆驼祥子").performClick();

        Activity detail = startNext(main, PadEbookDetailsActivity.class);
        TestServer.idleUntil("detail", () -> "骆驼祥子".equals(text(detail, R.id.tv_name)), 10000);
        ((TabLayout) detail.findViewById(R.id.tabLayout)).getTabAt(1).select();
        idle(detail);
        waitForText(detail, "好书");
        ((EditText) visible(detail, R.id.et_comment)).setText("平板上也能评论");
        visible(detail, R.id.tv_submit).performClick();
        waitForText(detail, "平板上也能评论");

        detail.findViewById(R.id.tv_ebook_read).performClick();
        TestServer.idleUntil("borrowed", () -> "立即阅读".equals(text(detail, R.id.tv_ebook_read)), 10000);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(detail.isFinishing());
        assertEquals("我的书橱", text(main, R.id.tv_action_title));

        assertNull(TestServer.value("storeShelf", "bookid", "E101", "readTime"));
        waitForRow(main, "骆驼祥子").performClick();
        TestServer.idleUntil("downloaded", () -> "已下载".equals(state(main, "骆驼祥子")), 20000);
        waitForRow(main, "骆驼祥子").performClick();
        Activity reader = startNext(main, ReaderEpubViewActivity.class);
        assertEquals("第一章 祥子", text(reader, R.id.tv_AppBar));
        assertTrue(shadowOf((WebView) reader.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.contains("祥子"));
        TestServer.idleUntil("reading time reported",
                () -> TestServer.value("storeShelf", "bookid", "E101", "readTime") != null, 10000);
    }

    @Test
    public void editingTheShelfRemovesTheChosenBooksOnly() {
        Activity main = Robolectric.buildActivity(PadRetecMainActivity.class, entry()).setup().get();
        waitForRow(main, "八年级数学（上册）").performLongClick();
        Activity edit = startNext(main, PadMyShelfDeleteActivity.class);
        View delete = edit.findViewById(R.id.rl_delete);
        delete.performClick();
        assertEquals("请至少选择一本进行删除操作。", Screens.latestToast());

        View row = waitForRow(edit, "八年级数学（上册）");
        assertEquals("未选", ((TextView) row.findViewById(R.id.tv_select)).getText().toString());
        edit.findViewById(R.id.tv_all).performClick();
        idle(edit);
        assertEquals("已选", ((TextView) waitForRow(edit, "八年级数学（上册）").findViewById(R.id.tv_select)).getText().toString());
        delete.performClick();
        idle(edit);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.idleUntil("removed on the server", () -> "[]".equals(TestServer.rows("storeShelf", "userid", "1001").replaceAll("\\s", "")), 10000);
        waitForText(main, "暂无数据");
    }

    /**
     * What the filter dialog hands the cloud library when a category is chosen (its getFreshData:
     * page, class type and code, stage and grade), narrows the list to that category.
     */
    @Test
    public void theChosenFilterNarrowsTheCloudLibraryToItsCategory() {
        Activity main = Robolectric.buildActivity(PadRetecMainActivity.class, entry()).setup().get();
        main.findViewById(R.id.rl_school).performClick();
        View row = waitForRow(main, "七年级语文（上册）");
        RecyclerView list = (RecyclerView) row.getParent();
        assertEquals(3, list.getAdapter().getItemCount());

        PadSchoolShelFragment library = null;
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof PadSchoolShelFragment) {
                library = (PadSchoolShelFragment) f;
            }
        }
        HashMap<String, Object> chosen = new HashMap<>();
        chosen.put("pageNo", 0);
        chosen.put("classType", 1);
        chosen.put("classId", "sx");
        chosen.put("xueduanId", null);
        chosen.put("gradeId", null);
        library.freshUI(0, chosen);
        TestServer.idleUntil("math only", () -> list.getAdapter().getItemCount() == 2, 10000);
        idle(main);
        assertNull(Screens.findText(list, "七年级语文（上册）"));
        assertNotNull(Screens.findText(list, "八年级数学（上册）"));
    }

    static String state(Activity activity, String name) {
        Screens.layout(activity);
        TextView text = com.pelnevo.pressmart.Screens.findText(activity.getWindow().getDecorView(), name);
        if (text == null) {
            return null;
        }
        View row = text;
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        TextView state = (TextView) row.findViewById(R.id.tv_state);
        assertNotNull(state);
        return state.getText().toString();
    }
}
