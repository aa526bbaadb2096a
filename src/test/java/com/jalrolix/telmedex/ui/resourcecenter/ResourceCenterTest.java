/*
 * Robolectric tests of the phone resource center and of the newer centerresource screens, run on a
 * 2000dp-tall screen. setUp signs in a teacher and starts ResourceCenterActivity. The tests switch
 * tabs, read each tab's list through the fragment tagged "0", "2" or "3", and open filter dialogs
 * through filter. Lists load from TestServer, so every check on them waits through
 * ResourceTesting.waitFor. Server rows are read back to check what a screen sent, or rewritten
 * first to shape what it receives. The two search tests work only with shared-preference
 * histories.
 */
package com.jalrolix.telmedex.ui.resourcecenter;

import static com.jalrolix.telmedex.ui.resourcecenter.ResourceTesting.click;
import static com.jalrolix.telmedex.ui.resourcecenter.ResourceTesting.column;
import static com.jalrolix.telmedex.ui.resourcecenter.ResourceTesting.count;
import static com.jalrolix.telmedex.ui.resourcecenter.ResourceTesting.next;
import static com.jalrolix.telmedex.ui.resourcecenter.ResourceTesting.row;
import static com.jalrolix.telmedex.ui.resourcecenter.ResourceTesting.runDownload;
import static com.jalrolix.telmedex.ui.resourcecenter.ResourceTesting.start;
import static com.jalrolix.telmedex.ui.resourcecenter.ResourceTesting.tapRow;
import static com.jalrolix.telmedex.ui.resourcecenter.ResourceTesting.text;
import static com.jalrolix.telmedex.ui.resourcecenter.ResourceTesting.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.testsupport.TestServer;
import com.jalrolix.telmedex.ui.centerresource.phone.activity.ProvinceResourceDetailNewActivity;
import com.jalrolix.telmedex.ui.openfiles.TBSFileViewActivity;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The legacy resource center on the phone, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ResourceCenterTest {

    /**
     * A fresh activity is started before each test, so tab and filter state never carries over
     * between tests.
     */
    private ResourceCenterActivity center;

    @Before
    public void setUp() {
        ResourceTesting.signInTeacher();
        center = start(ResourceCenterActivity.class);
    }

    /**
     * Looks up the tab's fragment by its tag. It fails with a NullPointerException if that
     * fragment is not added yet, so a tab must be clicked before its list is read; tab "0" is
     * present from the start.
     */
    private RecyclerView list(String tab) {
        Fragment f = center.getSupportFragmentManager().findFragmentByTag(tab);
        return (RecyclerView) f.getView().findViewById(R.id.mRecyclerView);
    }

    private View filter(String tag) {
        // Clicking searchLL opens the filter dialog for the current tab, and the tag picks which
        // dialog fragment to read. The decor view is returned so the dialog's lists can be found
        // by id.
        click(center.findViewById(R.id.searchLL));
        DialogFragment dialog = (DialogFragment) center.getSupportFragmentManager().findFragmentByTag(tag);
        return dialog.getDialog().getWindow().getDecorView();
    }

    @Test
    public void materialsFilteredByPhaseSubjectAndChapterOpenAndTheirFileOpens() throws Exception {
        // my resources come first: the teacher's own, newest first
        waitFor("my resources", () -> count(list("0")) == 3);
        // column reads tv_res_name from each row in display order, so the comparison also checks
        // the order.
        assertEquals(Arrays.asList("整式的加减课件", "有理数教学设计", "正数和负数微课"), column(list("0"), R.id.tv_res_name));

        // the textbook library, filtered to grade 7 数学, chapter one of the grade 7 textbook (the
        // dialog's own phase list starts at the phase whose id the seed's school has)
        click(center.findViewById(R.id.ll_learning));
        waitFor("the textbook library", () -> count(list("2")) == 3);
        View panel = filter("materialLibraryDialog");
        RecyclerView grades = (RecyclerView) panel.findViewById(R.id.gradeRecyclerView);
        RecyclerView subjects = (RecyclerView) panel.findViewById(R.id.subjectRecyclerView);
        // Both lists fill asynchronously; four subjects and three grades mean they are complete.
        waitFor("subjects and grades", () -> count(subjects) == 4 && count(grades) == 3);
        tapRow(grades, "七年级");
        tapRow(subjects, "数学");
        // Tapping tv_book opens the book list for the grade and subject chosen above, so the two
        // taps must come first.
        click(panel.findViewById(R.id.tv_book));
        RecyclerView books = (RecyclerView) panel.findViewById(R.id.bookRecyclerView);
        waitFor("the textbooks", () -> count(books) == 2);
        tapRow(books, "人教版数学七年级上册");
        assertEquals("人教版数学七年级上册", text(panel, R.id.tv_book));
        click(panel.findViewById(R.id.tv_chapter));
        RecyclerView chapters = (RecyclerView) panel.findViewById(R.id.chapterRecyclerView);
        waitFor("the chapters", () -> count(chapters) == 2);
        // Clicking a chapter only selects it; btn_chapter confirms the choice, which then shows on
        // tv_chapter.
        click(row(chapters, "第一章 有理数"));
        click(panel.findViewById(R.id.btn_chapter));
        assertEquals("第一章 有理数", text(panel, R.id.tv_chapter));
        click(panel.findViewById(R.id.btn_finish));
        // The filter is applied only by btn_finish; the list must then hold exactly these two
        // materials, in this order.
        waitFor("the chapter's math materials", () -> column(list("2"), R.id.tv_res_name)
                .equals(Arrays.asList("有理数的运算习题讲解", "有理数单元资料包")));

        // a material's detail; its pdf comes down from the server and goes to the document viewer
        tapRow(list("2"), "有理数的运算习题讲解");
        MaterialLibraryDetailActivity detail = next(center, MaterialLibraryDetailActivity.class);
        waitFor("the detail", () -> "有理数的运算习题讲解".equals(text(detail, R.id.tv_res_name)));
        assertEquals("1.2 有理数的运算", text(detail, R.id.tv_chapt_names));
        assertEquals("点击下载", text(detail, R.id.tv_operate_name));
        click(detail.findViewById(R.id.rl_operate));
        // runDownload runs the queued download to completion, and then the viewer activity has
        // been started.
        runDownload();
        TBSFileViewActivity viewer = next(detail, TBSFileViewActivity.class);
        File file = new File(viewer.getIntent().getStringExtra("filePath"));
        byte[] served;
        try (InputStream in = new URL("http://www.edu-platform.example/resource/files/r5021.pdf").openStream()) {
            served = in.readAllBytes();
        }
        // The saved file must equal, byte for byte, what the server serves for that resource. It
        // must also begin with the "%PDF" header.
        assertArrayEquals(served, Files.readAllBytes(file.toPath()));
        assertTrue(new String(Files.readAllBytes(file.toPath()), "US-ASCII").startsWith("%PDF"));
        // the X5 reader can't show it here: the viewer says so and offers other apps, of which there are none
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.ll_error_handle).getVisibility());
        click(viewer.findViewById(R.id.btn_view_with_other_app));
        assertEquals("没有可以打开此文件的应用", ResourceTesting.toast());
    }

    @Test
    public void aMaterialIsSharedOnlyToChosenClassesOfTheTeacher() {
        click(center.findViewById(R.id.ll_learning));
        waitFor("the textbook library", () -> count(list("2")) == 3);
        // The tap goes to the row's tv_share view, not to the row itself, which would open the
        // detail.
        ResourceTesting.tap(list("2"), row(list("2"), "有理数单元资料包").findViewById(R.id.tv_share));
        // The share dialog belongs to the tab fragment "2", so it is found through that fragment's
        // child fragment manager.
        DialogFragment share = (DialogFragment) center.getSupportFragmentManager().findFragmentByTag("2")
                .getChildFragmentManager().findFragmentByTag("shareClassDialog");
        View dialog = share.getDialog().getWindow().getDecorView();
        RecyclerView classes = (RecyclerView) dialog.findViewById(R.id.recyclerView);
        // Only the signed-in teacher's two classes are offered.
        assertEquals(Arrays.asList("七年级(1)班", "七年级(2)班"), column(classes, R.id.tv_content));
        click(dialog.findViewById(R.id.tv_share));
        // Sharing with no class chosen only shows "请选择班级".
        assertEquals("请选择班级", ResourceTesting.toast());
        tapRow(classes, "七年级(2)班");
        click(dialog.findViewById(R.id.tv_share));
        waitFor("the share done", () -> "分享成功".equals(ResourceTesting.toast()));
        // The regex strips the shareTime field so the comparison does not depend on its value. The
        // one row left must name class 102 and teacher 1001.
        assertEquals("[{\"resourceId\":\"5023\",\"classId\":\"102\",\"userId\":\"1001\",\"resourceType\":\"3\"}]",
                TestServer.rows("resourceShares", "resourceId", "5023").replaceAll(",\"shareTime\":\"[^\"]*\"", ""));
    }

    @Test
    public void provinceResourcesFilteredBySubjectOpenTheirDetail() {
        click(center.findViewById(R.id.ll_province_resources));
        waitFor("the province's resources", () -> count(list("3")) == 3);
        View panel = filter("provinceResourcesDialog");
        RecyclerView subjects = (RecyclerView) panel.findViewById(R.id.subjectRecyclerView);
        // Four subjects means the subject list for the phase has loaded.
        waitFor("the phase's subjects", () -> count(subjects) == 4);
        tapRow(subjects, "英语");
        click(panel.findViewById(R.id.btn_finish));
        waitFor("the English ones", () -> column(list("3"), R.id.tv_res_name).equals(Arrays.asList("七年级英语听力材料")));
        tapRow(list("3"), "七年级英语听力材料");
        ProvinceResourceDetailNewActivity detail = next(center, ProvinceResourceDetailNewActivity.class);
        waitFor("the detail", () -> "七年级英语听力材料".equals(text(detail, R.id.tv_res_name)));
        // With no description in the data the detail shows "暂无简介", and an audio resource offers
        // "点击播放".
        assertEquals("音频", text(detail, R.id.tv_sub_name));
        assertEquals("暂无简介", text(detail, R.id.jj_content));
        assertEquals("点击播放", text(detail, R.id.tv_operate_name));
    }

    @Test
    public void theNewCentersDetailOpenedWithoutItsRowShowsAResourceTheServerGivesNoSubject() throws Exception {
        // Rewrites resource 5001 on the server with an empty subjectName before the detail asks
        // for it.
        org.json.JSONObject row = new org.json.JSONArray(TestServer.rows("resources", "id", "5001")).getJSONObject(0);
        row.put("subjectName", "");
        TestServer.put("resources", "id", row.toString());
        // Passing null where a row would go makes the detail load the whole resource from the
        // server. The kind name appearing shows that load is done.
        com.jalrolix.telmedex.ui.centerresource.BaseResourceDetailNewActivity.start(center, null, "5001", "1");
        android.app.Activity detail = next(center, com.jalrolix.telmedex.ui.centerresource.BaseResourceDetailNewActivity.class);
        waitFor("the whole detail", () -> "教学设计".equals(text(detail, R.id.tv_kind_name)));
        assertEquals("有理数教学设计", text(detail, R.id.tv_res_name));
        assertEquals("点击下载", text(detail, R.id.tv_operate_name));
    }

    @Test
    public void clearingTheNewCentersSearchHistoryKeepsTheOtherSearchesHistories() {
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // Seeds two separate history keys so the test can tell which of them gets cleared.
        com.jalrolix.telmedex.support.utils.SharePreferencesUtils.putString(app, "history", "有理数,");
        com.jalrolix.telmedex.support.utils.SharePreferencesUtils.putString(app, "person_history", "教案,");
        android.app.Activity search = start(com.jalrolix.telmedex.ui.centerresource.ResourceCenterSearchActivity.class);
        click(search.findViewById(R.id.delete_txt));
        // delete_txt empties "history" but must leave "person_history" as it was.
        assertEquals("", com.jalrolix.telmedex.support.utils.SharePreferencesUtils.getString(app, "history"));
        assertEquals("教案,", com.jalrolix.telmedex.support.utils.SharePreferencesUtils.getString(app, "person_history"));
    }

    @Test
    public void aHistoryWordLongPressedAwayStaysAwayOnTheNewCentersKnowledgePointSearch() {
        com.jalrolix.telmedex.support.utils.SharePreferencesUtils.putString(org.robolectric.RuntimeEnvironment.getApplication(), "history", "有理数,整式,");
        android.app.Activity search = start(com.jalrolix.telmedex.ui.centerresource.ResourceCenterZsdOrZjActivity.class);
        // A long press on the first history row removes that word; idling lets the removal finish
        // before the screen is closed.
        telmedex.weibo.CircleTesting.longPress((RecyclerView) search.findViewById(R.id.mRecyclerView), 0, R.id.histroy_item_layout);
        ResourceTesting.idle();
        search.finish();
        android.app.Activity again = start(com.jalrolix.telmedex.ui.centerresource.ResourceCenterZsdOrZjActivity.class);
        // A newly started screen reads the history again, so only "整式" may remain.
        assertEquals(Arrays.asList("整式"), column((RecyclerView) again.findViewById(R.id.mRecyclerView), R.id.tv_res_name));
    }
}
