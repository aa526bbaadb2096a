/*
 * Robolectric tests of the iPad resource center on a large landscape screen: material cards by
 * tab, preview download and opening, the detail page, search with history and confirmed delete,
 * the filter screens, and the filter event the paper filter screen posts on EventBus. Each test
 * starts with a teacher signed in and PadResourceCenterActivity started, and cards() always reads
 * the list of whichever pager page is showing. The search history is kept in SharePreferencesUtils
 * under keys such as "pad_history" and "sjHistory", and the tests check that clearing one key
 * leaves the other as it was.
 */
package com.jalrolix.telmedex.ui.centerresource.ipad;

import static com.jalrolix.telmedex.ui.resourcecenter.ResourceTesting.click;
import static com.jalrolix.telmedex.ui.resourcecenter.ResourceTesting.column;
import static com.jalrolix.telmedex.ui.resourcecenter.ResourceTesting.count;
import static com.jalrolix.telmedex.ui.resourcecenter.ResourceTesting.next;
import static com.jalrolix.telmedex.ui.resourcecenter.ResourceTesting.row;
import static com.jalrolix.telmedex.ui.resourcecenter.ResourceTesting.runDownload;
import static com.jalrolix.telmedex.ui.resourcecenter.ResourceTesting.start;
import static com.jalrolix.telmedex.ui.resourcecenter.ResourceTesting.tap;
import static com.jalrolix.telmedex.ui.resourcecenter.ResourceTesting.tapRow;
import static com.jalrolix.telmedex.ui.resourcecenter.ResourceTesting.text;
import static com.jalrolix.telmedex.ui.resourcecenter.ResourceTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.jalrolix.telmedex.support.events.SchoolResourceEvent;
import com.jalrolix.telmedex.support.utils.SharePreferencesUtils;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.centerresource.ipad.activity.PadResourceCenterActivity;
import com.jalrolix.telmedex.ui.centerresource.ipad.activity.PadResourceCenterDetailActivity;
import com.jalrolix.telmedex.ui.centerresource.ipad.activity.PadResourceCenterSearchActivity;
import com.jalrolix.telmedex.ui.centerresource.ipad.activity.PadResourceCenterSelectSjActivity;
import com.jalrolix.telmedex.ui.centerresource.ipad.activity.PadResourceCenterSelectTeachActivity;
import com.jalrolix.telmedex.ui.centerresource.ipad.fragment.PadTimeResourceSelectNewFragment;
import com.jalrolix.telmedex.testsupport.TestServer;
import com.jalrolix.telmedex.ui.openfiles.TBSFileViewActivity;
import com.jalrolix.telmedex.ui.resourcecenter.ResourceTesting;

import java.io.File;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The resource center on the iPad, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class PadResourceCenterTest {

    /**
     * Started again before each test; cards() and the clicks on the top bar all go through it.
     */
    private PadResourceCenterActivity center;

    @Before
    public void setUp() {
        ResourceTesting.signInTeacher();
        center = start(PadResourceCenterActivity.class);
    }

    /** The cards of the teaching material library's page now shown. */
    private RecyclerView cards() {
        // The pager's adapter is asked for the item at the current position to reach that page's
        // fragment. Tests call cards() again after each tab change instead of keeping a reference,
        // since the page shown may then be a different one.
        ViewPager pager = (ViewPager) center.findViewById(R.id.view_pager);
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        return (RecyclerView) page.getView().findViewById(R.id.recyclerView);
    }

    @Test
    public void materialsBySourcePreviewDownloadAndOpenInDetail() throws Exception {
        assertEquals("教学素材库", text(center, R.id.titletext));
        waitFor("all the materials", () -> count(cards()) == 8);

        // the teacher's own materials; a card's preview brings its document down and opens it
        ((TabLayout) center.findViewById(R.id.tabs)).getTabAt(1).select();
        ResourceTesting.idle();
        waitFor("my materials", () -> count(cards()) == 3);
        assertEquals(Arrays.asList("整式的加减课件", "有理数教学设计", "正数和负数微课"), column(cards(), R.id.txt_title));
        assertEquals("初中 七年级 数学", text(row(cards(), "整式的加减课件"), R.id.txt_subTitle));
        // The tap is aimed at the preview area inside the card (layout_yl), not at the card
        // itself, which would open the detail.
        tap(cards(), row(cards(), "整式的加减课件").findViewById(R.id.layout_yl));
        runDownload();
        assertEquals("请安装office应用", ResourceTesting.toast());
        TBSFileViewActivity viewer = next(center, TBSFileViewActivity.class);
        // Only the end of the file name is compared, since the directory of the download is not
        // the point here.
        assertTrue(new File(viewer.getIntent().getStringExtra("filePath")).getName().endsWith("r5002.doc"));
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.ll_error_handle).getVisibility());

        // a card opens the material's detail
        tapRow(cards(), "有理数教学设计");
        PadResourceCenterDetailActivity detail = next(center, PadResourceCenterDetailActivity.class);
        waitFor("the detail", () -> "有理数教学设计".equals(text(detail, R.id.tv_res_name)));
        assertEquals("1.1 正数和负数", text(detail, R.id.tv_chapt_names));
    }

    @Test
    public void searchKeepsHistoryAndDeletesOnesOwnResourceAfterConfirming() {
        waitFor("all the materials", () -> count(cards()) == 8);
        click(center.findViewById(R.id.serch_img));
        PadResourceCenterSearchActivity search = next(center, PadResourceCenterSearchActivity.class);
        EditText input = (EditText) search.findViewById(R.id.search_input);
        input.setText("有理数");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = (RecyclerView) search.findViewById(R.id.mRecyclerView_search);
        waitFor("what was found", () -> count(found) == 3);
        assertEquals(Arrays.asList("有理数教学设计", "有理数的运算习题讲解", "有理数单元资料包"), column(found, R.id.tv_res_name));

        // deleting asks first; then the search runs again without it
        tap(found, row(found, "有理数教学设计").findViewById(R.id.layout_cb));
        View confirm = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("确认删除？", text(confirm, R.id.tv_message));
        click(confirm.findViewById(R.id.btn_finish));
        waitFor("the search again", () -> count(found) == 2);
        assertEquals("删除成功", ResourceTesting.toast());
        // The server now returns an empty JSON array for id 5001, so the resource was removed
        // there and not only from the list.
        assertEquals("[]", TestServer.rows("resources", "id", "5001"));

        // the words searched are kept for the next search
        search.finish();
        click(center.findViewById(R.id.serch_img));
        PadResourceCenterSearchActivity again = next(center, PadResourceCenterSearchActivity.class);
        assertEquals(View.VISIBLE, again.findViewById(R.id.history_layout).getVisibility());
        RecyclerView history = (RecyclerView) again.findViewById(R.id.mRecyclerView);
        assertEquals(Arrays.asList("有理数"), column(history, R.id.tv_res_name));
        tapRow(history, "有理数");
        RecyclerView foundAgain = (RecyclerView) again.findViewById(R.id.mRecyclerView_search);
        // The same word now finds two rows, without the resource deleted above.
        waitFor("what is found now", () -> column(foundAgain, R.id.tv_res_name).equals(Arrays.asList("有理数的运算习题讲解", "有理数单元资料包")));
    }

    @Test
    public void theReturnArrowClosesTheOpenPaperFilterScreen() {
        click(center.findViewById(R.id.layout_sjjfk));
        click(center.findViewById(R.id.iv_shaixuan));
        PadResourceCenterSelectSjActivity filter = next(center, PadResourceCenterSelectSjActivity.class);
        // the filter screen is single-instance: the base of a task of its own
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = filter.getComponentName();
        shadowOf((ActivityManager) center.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(task));
        click(center.findViewById(R.id.iv_left_return));
        assertTrue(filter.isFinishing());
        // One click of the return arrow finishes both the filter screen and the center.
        assertTrue(center.isFinishing());
    }

    @Test
    public void searchingAWordOfTheHistoryAgainKeepsTheOtherWords() {
        // A word stored under the paper-search key, so the test can show that deleting the pad
        // history leaves it alone.
        SharePreferencesUtils.putString(center, "sjHistory", "期中试卷,");
        waitFor("all the materials", () -> count(cards()) == 8);
        for (String words : Arrays.asList("有理数", "整式", "有理数")) {
            click(center.findViewById(R.id.serch_img));
            PadResourceCenterSearchActivity search = next(center, PadResourceCenterSearchActivity.class);
            EditText input = (EditText) search.findViewById(R.id.search_input);
            input.setText(words);
            input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            RecyclerView found = (RecyclerView) search.findViewById(R.id.mRecyclerView_search);
            waitFor("what was found for " + words, () -> count(found) > 0);
            search.finish();
        }
        click(center.findViewById(R.id.serch_img));
        PadResourceCenterSearchActivity again = next(center, PadResourceCenterSearchActivity.class);
        // As on the phone, the repeated "有理数" is kept once, after "整式".
        assertEquals(Arrays.asList("整式", "有理数"), column((RecyclerView) again.findViewById(R.id.mRecyclerView), R.id.tv_res_name));

        // deleting this history leaves the words other searches saved
        click(again.findViewById(R.id.delete_txt));
        // Deleting sets "pad_history" to an empty string, and "sjHistory" keeps the word stored
        // before the searches.
        assertEquals("", SharePreferencesUtils.getString(center, "pad_history"));
        assertEquals("期中试卷,", SharePreferencesUtils.getString(center, "sjHistory"));
    }

    @Test
    public void theProvinceTabOfTheMaterialFilterShowsTheTimeFilter() {
        click(center.findViewById(R.id.iv_shaixuan));
        PadResourceCenterSelectTeachActivity filter = next(center, PadResourceCenterSelectTeachActivity.class);
        // The province tab puts a PadTimeResourceSelectNewFragment under tag "2".
        click(filter.findViewById(R.id.ll_province_resources));
        assertTrue(filter.getSupportFragmentManager().findFragmentByTag("2") instanceof PadTimeResourceSelectNewFragment);
    }

    /** Keeps the filter the paper filter screen sends. */
    public static class SentFilter {
        public SchoolResourceEvent event;

        @Subscribe
        public void onFilter(SchoolResourceEvent event) {
            this.event = event;
        }
    }

    @Test
    public void aPhaseCancelledInThePaperFilterIsNotSent() {
        click(center.findViewById(R.id.layout_sjjfk));
        click(center.findViewById(R.id.iv_shaixuan));
        PadResourceCenterSelectSjActivity filter = next(center, PadResourceCenterSelectSjActivity.class);
        click(filter.findViewById(R.id.ll_school_resource));
        View page = filter.getSupportFragmentManager().findFragmentByTag("1").getView();
        click(page.findViewById(R.id.xd_txt));
        // The tvjyb view of the phase dialog cancels the choice, and the phase row falls back to
        // the prompt with two trailing spaces.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.tvjyb));
        assertEquals("请选择  ", text(page, R.id.xd_txt));

        SentFilter sent = new SentFilter();
        // The subscriber is registered before the click because the event goes out during it, and
        // the finally unregisters it even if the click throws, so it does not outlive this test.
        EventBus.getDefault().register(sent);
        try {
            click(page.findViewById(R.id.ok_txt));
        } finally {
            EventBus.getDefault().unregister(sent);
        }
        // If no event was sent, sent.event stays null and this line throws, so the test also fails
        // when nothing reaches the subscriber.
        assertNull(sent.event.getPhaseObj());
    }
}
