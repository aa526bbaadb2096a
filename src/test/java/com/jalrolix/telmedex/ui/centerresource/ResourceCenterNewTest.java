/*
 * Robolectric tests that drive the phone resource center as a signed-in teacher through its main
 * list, its personal, paper, province and knowledge-point search screens, the select screens for
 * textbook and chapter, the resource detail page and the filter sheets. Each test begins with a
 * teacher signed in and ResourceCenterNewActivity started, then reaches further screens by
 * clicking views and taking the started activity with next, in the order a user would. TestServer
 * is used both to add or change rows before a step and to read back what an action stored. The
 * expected names, counts and ids come from the server's data, so changing that data means changing
 * these numbers.
 */
package com.jalrolix.telmedex.ui.centerresource;

import static com.jalrolix.telmedex.ui.resourcecenter.ResourceTesting.click;
import static com.jalrolix.telmedex.ui.resourcecenter.ResourceTesting.column;
import static com.jalrolix.telmedex.ui.resourcecenter.ResourceTesting.count;
import static com.jalrolix.telmedex.ui.resourcecenter.ResourceTesting.next;
import static com.jalrolix.telmedex.ui.resourcecenter.ResourceTesting.runDownload;
import static com.jalrolix.telmedex.ui.resourcecenter.ResourceTesting.start;
import static com.jalrolix.telmedex.ui.resourcecenter.ResourceTesting.tapRow;
import static com.jalrolix.telmedex.ui.resourcecenter.ResourceTesting.text;
import static com.jalrolix.telmedex.ui.resourcecenter.ResourceTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.centerresource.phone.activity.BaseResourceDetailNewActivity;
import com.jalrolix.telmedex.ui.centerresource.phone.activity.PersonResourceCenterSearchActivity;
import com.jalrolix.telmedex.ui.centerresource.phone.activity.ProvinceResourceCenterSearchActivity;
import com.jalrolix.telmedex.ui.centerresource.phone.activity.ProvinceResourceDetailNewActivity;
import com.jalrolix.telmedex.ui.centerresource.phone.activity.ResourceCenterNewActivity;
import com.jalrolix.telmedex.ui.centerresource.phone.activity.ResourceCenterSelectChapterActivity;
import com.jalrolix.telmedex.ui.centerresource.phone.activity.ResourceCenterSelectSectionActivity;
import com.jalrolix.telmedex.ui.centerresource.phone.activity.ResourceCenterSelectTeachActivity;
import com.jalrolix.telmedex.ui.centerresource.phone.activity.ResourceCenterZsdOrZjActivity;
import com.jalrolix.telmedex.ui.centerresource.phone.activity.SjNextResourceActivity;
import com.jalrolix.telmedex.ui.centerresource.phone.activity.SjResourceCenterSearchActivity;
import com.jalrolix.telmedex.testsupport.TestServer;
import com.jalrolix.telmedex.ui.openfiles.TBSFileViewActivity;
import com.jalrolix.telmedex.ui.resourcecenter.ResourceTesting;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The new resource center on the phone, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ResourceCenterNewTest {

    /**
     * Started again before each test; list() and search() read from it, so every test depends on
     * it having started, even those that never use it.
     */
    private ResourceCenterNewActivity center;

    @Before
    public void setUp() {
        // Sign-in comes before start so that the screen started next runs as the teacher.
        ResourceTesting.signInTeacher();
        center = start(ResourceCenterNewActivity.class);
    }

    /**
     * Finds the tab's fragment by its tag ("0" in every test here) and returns its list; if that
     * fragment or its view does not exist yet, this throws NullPointerException.
     */
    private RecyclerView list(String tab) {
        Fragment f = center.getSupportFragmentManager().findFragmentByTag(tab);
        return (RecyclerView) f.getView().findViewById(R.id.mRecyclerView);
    }

    /**
     * Opens the personal search screen from the center's search icon. With null the input stays
     * empty, which leaves the history list showing; otherwise it types the words and fires the IME
     * search action as the keyboard's search key does. It does not wait for the results, so
     * callers wait on the list themselves.
     */
    private PersonResourceCenterSearchActivity search(String words) {
        click(center.findViewById(R.id.serch_img));
        PersonResourceCenterSearchActivity search = next(center, PersonResourceCenterSearchActivity.class);
        if (words != null) {
            EditText input = (EditText) search.findViewById(R.id.search_input);
            input.setText(words);
            input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        }
        return search;
    }

    @Test
    public void resourcesSearchedWithHistoryOpenInDetailAndTheirFileOpens() throws Exception {
        // the teacher's own, his school's and the e-library's resources, newest first, tagged by source
        waitFor("the resources", () -> count(list("0")) == 8);
        assertEquals(Arrays.asList("七年级数学期中复习提纲", "数轴示意图", "整式的加减课件", "有理数教学设计", "正数和负数微课",
                "有理数的运算习题讲解", "七年级语文朗读音频", "有理数单元资料包"), column(list("0"), R.id.tv_res_name));
        // The tags are read in the same row order as the names above, so the i-th tag belongs to
        // the i-th name.
        assertEquals(Arrays.asList("校本", "校本", "个人", "个人", "个人", "e库", "e库", "e库"), column(list("0"), R.id.tv_share));

        // search by name; the words are kept as history for the next search
        PersonResourceCenterSearchActivity search = search("有理数");
        RecyclerView found = (RecyclerView) search.findViewById(R.id.mRecyclerView_search);
        waitFor("what was found", () -> count(found) == 3);
        assertEquals(Arrays.asList("有理数教学设计", "有理数的运算习题讲解", "有理数单元资料包"), column(found, R.id.tv_res_name));
        // The first screen is finished so that the history is read from a newly created screen,
        // which shows the word outlived the screen that searched it.
        search.finish();
        PersonResourceCenterSearchActivity again = search(null);
        RecyclerView history = (RecyclerView) again.findViewById(R.id.mRecyclerView);
        assertEquals(View.VISIBLE, again.findViewById(R.id.history_layout).getVisibility());
        assertEquals(Arrays.asList("有理数"), column(history, R.id.tv_res_name));
        // Tapping the history row runs the search again, so the same three rows must come back.
        tapRow(history, "有理数");
        RecyclerView foundAgain = (RecyclerView) again.findViewById(R.id.mRecyclerView_search);
        waitFor("what was found again", () -> count(foundAgain) == 3);

        // one's own resource in detail; its pdf comes down and opens through the app's own path
        tapRow(foundAgain, "有理数教学设计");
        BaseResourceDetailNewActivity detail = next(again, BaseResourceDetailNewActivity.class);
        waitFor("the detail", () -> "有理数教学设计".equals(text(detail, R.id.tv_res_name)));
        assertEquals("1.1 正数和负数", text(detail, R.id.tv_chapt_names));
        assertEquals("正数和负数", text(detail, R.id.tv_book_name));
        assertEquals("未分享", text(detail, R.id.tv_share));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.img_menu).getVisibility());
        click(detail.findViewById(R.id.rl_operate));
        // The download has to finish before the app can try to open the file, which is what
        // produces the toast and the viewer below.
        runDownload();
        // no office app to hand the pdf to, and the X5 reader can't show it either
        assertEquals("请安装office应用", ResourceTesting.toast());
        TBSFileViewActivity viewer = next(detail, TBSFileViewActivity.class);
        // Only the end of the file name is compared, so the directory the download lands in does
        // not matter.
        assertTrue(new File(viewer.getIntent().getStringExtra("filePath")).getName().endsWith("r5001.pdf"));
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.ll_error_handle).getVisibility());
    }

    /** Searches the words on a search screen as the keyboard's search key does. */
    private static void searchOn(android.app.Activity screen, String words) {
        EditText input = (EditText) screen.findViewById(R.id.search_input);
        input.setText(words);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ResourceTesting.idle();
    }

    /**
     * On these search screens mRecyclerView holds the history words, while the results go to
     * mRecyclerView_search.
     */
    private static List<String> history(android.app.Activity screen) {
        return column((RecyclerView) screen.findViewById(R.id.mRecyclerView), R.id.tv_res_name);
    }

    @Test
    public void searchingAWordOfTheHistoryAgainKeepsTheOtherWords() {
        // "有理数" is searched twice. The expected history holds two words, not three, with "整式"
        // listed first, so the repeat neither doubles the entry nor leaves it ahead of the other
        // word.
        for (String words : Arrays.asList("有理数", "整式", "有理数")) {
            PersonResourceCenterSearchActivity search = search(words);
            RecyclerView found = (RecyclerView) search.findViewById(R.id.mRecyclerView_search);
            // Waiting for any result lets each search return before its screen is finished and the
            // next one opens.
            waitFor("what was found for " + words, () -> count(found) > 0);
            search.finish();
        }
        assertEquals(Arrays.asList("整式", "有理数"), history(search(null)));
    }

    @Test
    public void paperSearchKeepsItsHistory() {
        // The same history rule on the paper search screen; the history is read from a second
        // start of the activity after the first has finished.
        SjResourceCenterSearchActivity search = start(SjResourceCenterSearchActivity.class);
        for (String words : Arrays.asList("期中", "单元", "期中")) {
            searchOn(search, words);
        }
        search.finish();
        assertEquals(Arrays.asList("单元", "期中"), history(start(SjResourceCenterSearchActivity.class)));
    }

    @Test
    public void provinceSearchPagesThroughAllItsResourcesAndKeepsItsHistory() {
        // i from 10 to 29 adds twenty rows, S210 to S229, each with "有理数" in its title and the
        // same file. The later count of 21 means exactly one row already on the server matches as
        // well.
        for (int i = 10; i < 30; i++) {
            TestServer.put("provinceResources", "resId", "{\"resId\":\"S2" + i + "\",\"title\":\"有理数资源" + i
                    + "\",\"author\":\"省教研室\",\"extension\":\"pdf\",\"fileName\":\"s101.pdf\",\"sectionId\":\"2\",\"gradeId\":\"7\",\"subjectId\":\"2\"}");
        }
        ProvinceResourceCenterSearchActivity search = start(ProvinceResourceCenterSearchActivity.class);
        searchOn(search, "有理数");
        RecyclerView found = (RecyclerView) search.findViewById(R.id.mRecyclerView_search);
        // The results come in pages of 20, so the first load stops one row short of all 21.
        waitFor("a page of 20", () -> count(found) == 20);
        // Position 20 is the first row beyond the loaded page (indices 0 to 19), and scrolling
        // there is what loads the next page, which holds only the one row left.
        found.scrollToPosition(20);
        waitFor("the one left", () -> count(found) == 21);
        // Searching "整式" and then "有理数" again checks the same history rule as the other search
        // screens, here after paging.
        searchOn(search, "整式");
        searchOn(search, "有理数");
        search.finish();
        assertEquals(Arrays.asList("整式", "有理数"), history(start(ProvinceResourceCenterSearchActivity.class)));
    }

    /** The list in the dialog shown last. */
    private static RecyclerView dialogList() {
        // Returns the newest dialog only, so it must be called right after the click that opens
        // the wanted dialog.
        return (RecyclerView) ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.r_view);
    }

    /** Taps a filter row of the select screen and picks the option from the dialog it opens. */
    private static void pick(View screen, int row, String option) {
        // The option strings end with a space because the screen shows them that way, and the
        // closing assertion compares the row's text with the option exactly.
        click(screen.findViewById(row));
        RecyclerView options = dialogList();
        waitFor("the options for " + option, () -> ResourceTesting.withText(options, option) != null);
        tapRow(options, option);
        assertEquals(option, text(screen, row));
    }

    @Test
    public void myResourcesFilteredByTextbookAndChapterThroughTheSelectScreens() {
        waitFor("the resources", () -> count(list("0")) == 8);
        click(center.findViewById(R.id.manage_img));
        ResourceCenterSelectTeachActivity select = next(center, ResourceCenterSelectTeachActivity.class);
        View screen = select.getSupportFragmentManager().findFragmentByTag("0").getView();
        // the teacher's phase comes chosen, with a grade and a subject of it; a chapter needs the
        // resource system (chapters or knowledge points) first
        waitFor("the chosen phase", () -> "初中 ".equals(text(screen, R.id.xd_txt)) && !text(screen, R.id.nj_txt).contains("请选择")
                && !text(screen, R.id.xk_txt).contains("请选择"));
        // With no resource system chosen yet, the chapter row only shows a toast and opens no
        // screen.
        click(screen.findViewById(R.id.zj_txt));
        assertEquals("请先选择资源体系", ResourceTesting.toast());
        pick(screen, R.id.nj_txt, "七年级 ");
        pick(screen, R.id.xk_txt, "数学 ");
        // The resource system is picked last, after grade and subject, and choosing "按章节 " sends
        // the chapter row to the textbook screen below.
        pick(screen, R.id.zytx_txt, "按章节 ");

        // the textbook, then its chapter
        click(screen.findViewById(R.id.zj_txt));
        ResourceCenterSelectChapterActivity books = next(select, ResourceCenterSelectChapterActivity.class);
        RecyclerView bookList = (RecyclerView) books.findViewById(R.id.recycler_view);
        waitFor("the textbooks", () -> bookList.getAdapter().getItemCount() == 2);
        ResourceTesting.press(bookList, "人教版数学七年级上册");
        ResourceCenterSelectSectionActivity chapters = next(books, ResourceCenterSelectSectionActivity.class);
        RecyclerView tree = (RecyclerView) chapters.findViewById(R.id.recycler_view);
        waitFor("the chapters", () -> tree.getAdapter().getItemCount() == 2);
        ResourceTesting.press(tree, "第二章 整式的加减");
        click(chapters.findViewById(R.id.next_text));
        // The row shows the textbook name followed directly by the chapter name and a trailing
        // space.
        assertEquals("人教版数学七年级上册第二章 整式的加减 ", text(screen, R.id.zj_txt));

        // the select screen keeps its task (the app brings it back); done sends the filter back to the list
        click(screen.findViewById(R.id.ok_txt));
        // Of the eight resources, only "整式的加减课件" belongs to that chapter.
        waitFor("the chapter's resources of mine", () -> column(list("0"), R.id.tv_res_name).equals(Arrays.asList("整式的加减课件")));
    }

    @Test
    public void aKnowledgePointIsChosenWithoutTheTextbookScreen() {
        // the knowledge points come straight, with no textbook screen open before
        ResourceCenterSelectChapterActivity.instance = null;
        click(center.findViewById(R.id.manage_img));
        ResourceCenterSelectTeachActivity select = next(center, ResourceCenterSelectTeachActivity.class);
        View screen = select.getSupportFragmentManager().findFragmentByTag("0").getView();
        waitFor("the chosen phase", () -> "初中 ".equals(text(screen, R.id.xd_txt)) && !text(screen, R.id.nj_txt).contains("请选择")
                && !text(screen, R.id.xk_txt).contains("请选择"));
        pick(screen, R.id.nj_txt, "七年级 ");
        pick(screen, R.id.xk_txt, "数学 ");
        pick(screen, R.id.zytx_txt, "按知识点 ");
        click(screen.findViewById(R.id.zj_txt));
        // The knowledge-point screen comes straight from the select screen, with no textbook
        // screen between them.
        ResourceCenterSelectSectionActivity points = next(select, ResourceCenterSelectSectionActivity.class);
        RecyclerView tree = (RecyclerView) points.findViewById(R.id.recycler_view);
        waitFor("the knowledge points", () -> tree.getAdapter().getItemCount() == 3);
        ResourceTesting.press(tree, "有理数的运算");
        click(points.findViewById(R.id.next_text));
        // Confirming closes the knowledge-point screen and writes its name, with a trailing space,
        // into the chapter row of the select screen.
        assertTrue(points.isFinishing());
        assertEquals("有理数的运算 ", text(screen, R.id.zj_txt));
    }

    @Test
    public void sharingAndDeletingOnesOwnResourceFollowItsState() {
        waitFor("the resources", () -> count(list("0")) == 8);
        // a resource offered to the school and not reviewed yet can be neither offered again nor deleted
        tapRow(list("0"), "整式的加减课件");
        BaseResourceDetailNewActivity shared = next(center, BaseResourceDetailNewActivity.class);
        // "分享未审核" is the state that blocks both menu actions below, each with its own toast.
        waitFor("its detail", () -> "分享未审核".equals(text(shared, R.id.tv_share)));
        menu(shared, "分享");
        assertEquals("资源分享中，无法再次分享", ResourceTesting.toast());
        menu(shared, "删除");
        assertEquals("资源分享中，无法删除", ResourceTesting.toast());

        // an unshared one is offered to the school, and then waits for review
        tapRow(list("0"), "有理数教学设计");
        BaseResourceDetailNewActivity mine = next(center, BaseResourceDetailNewActivity.class);
        waitFor("its detail", () -> "未分享".equals(text(mine, R.id.tv_share)));
        menu(mine, "分享");
        waitFor("the answer", () -> "分享成功，等待学校审核".equals(ResourceTesting.toast()));
        // Sharing sets the server row of resource 5001 to state "1", the state the shared resource
        // above shows as "分享未审核".
        assertEquals("1", TestServer.value("resources", "id", "5001", "state"));

        // deleting: the page closes with its result and the list goes without it
        tapRow(list("0"), "正数和负数微课");
        BaseResourceDetailNewActivity video = next(center, BaseResourceDetailNewActivity.class);
        waitFor("its detail", () -> "正数和负数微课".equals(text(video, R.id.tv_res_name)));
        menu(video, "删除");
        waitFor("the page closed", video::isFinishing);
        // The detail page closes with result code 999.
        assertEquals(999, shadowOf(video).getResultCode());
        // The test delivers that result to the list fragment itself, with 999 as both request and
        // result code, so the list's reload does not depend on the result coming back on its own.
        center.getSupportFragmentManager().findFragmentByTag("0").onActivityResult(999, 999, null);
        // The list goes from eight rows to seven, and the deleted name is gone.
        waitFor("the list without it", () -> count(list("0")) == 7 && !column(list("0"), R.id.tv_res_name).contains("正数和负数微课"));

        // another source's resource has no such menu
        tapRow(list("0"), "七年级数学期中复习提纲");
        BaseResourceDetailNewActivity school = next(center, BaseResourceDetailNewActivity.class);
        // For a school resource the menu icon is hidden, so no share or delete can be reached from
        // this page.
        assertEquals(View.GONE, school.findViewById(R.id.img_menu).getVisibility());
    }

    @Test
    public void aDeleteTheServerRefusesKeepsTheDetailOpen() throws Exception {
        waitFor("the resources", () -> count(list("0")) == 8);
        tapRow(list("0"), "正数和负数微课");
        BaseResourceDetailNewActivity video = next(center, BaseResourceDetailNewActivity.class);
        waitFor("its detail", () -> "正数和负数微课".equals(text(video, R.id.tv_res_name)));
        // sent to publishing meanwhile, so the server refuses the delete
        org.json.JSONObject row = new org.json.JSONArray(TestServer.rows("resources", "id", "5003")).getJSONObject(0);
        TestServer.put("resources", "id", row.put("publishStatus", "1").toString());
        menu(video, "删除");
        waitFor("the refusal", () -> "资源分享或出版中，无法删除".equals(ResourceTesting.toast()));
        // Waiting one second of main-looper time gives any delayed close time to run before the
        // page is checked as still open.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(!video.isFinishing());
    }

    @Test
    public void aHistoryWordLongPressedAwayStaysAwayOnTheKnowledgePointSearch() {
        // The stored history is a comma-separated string ending in a comma, here the two words
        // "有理数" and "整式".
        com.jalrolix.telmedex.support.utils.SharePreferencesUtils.putString(RuntimeEnvironment.getApplication(), "history", "有理数,整式,");
        ResourceCenterZsdOrZjActivity search = start(ResourceCenterZsdOrZjActivity.class);
        // Long-pressing the first history row removes "有理数" and leaves only "整式".
        telmedex.weibo.CircleTesting.longPress((RecyclerView) search.findViewById(R.id.mRecyclerView), 0, R.id.histroy_item_layout);
        ResourceTesting.idle();
        assertEquals(Arrays.asList("整式"), history(search));
        search.finish();
        // A newly started screen reads the stored history again, so the removal has been saved and
        // not only hidden.
        assertEquals(Arrays.asList("整式"), history(start(ResourceCenterZsdOrZjActivity.class)));
    }

    @Test
    public void aPaperSearchFromItsHistoryStartsAgainAtTheFirstPage() {
        // i from 10 to 30 adds 21 papers, P9510 to P9530, each named with "期中", which is more than
        // one page of 20.
        for (int i = 10; i < 31; i++) {
            TestServer.put("selectionPapers", "paperCode", "{\"paperCode\":\"P95" + i + "\",\"paperName\":\"期中练习卷" + i
                    + "\",\"answerTime\":\"\",\"paperSource\":\"3\",\"paperSourceName\":\"精品题库\",\"versionName\":\"人教版\",\"paperType\":\"1\","
                    + "\"jobType\":\"1\",\"jobTypeName\":\"课时练习\",\"jobYear\":\"2024\",\"sectionId\":\"2\",\"sectionName\":\"初中\",\"grade\":\"七年级\","
                    + "\"gradeId\":\"7\",\"subject\":\"数学\",\"subjectId\":\"2\",\"orgId\":\"1\",\"questions\":[],\"details\":[]}");
        }
        SjResourceCenterSearchActivity first = start(SjResourceCenterSearchActivity.class);
        // The first screen only puts "期中" into the history before it is finished.
        searchOn(first, "期中");
        first.finish();
        SjResourceCenterSearchActivity search = start(SjResourceCenterSearchActivity.class);
        RecyclerView found = (RecyclerView) search.findViewById(R.id.mRecyclerView_search);
        searchOn(search, "期中");
        waitFor("a page of 20", () -> count(found) == 20);
        List<String> firstPage = column(found, R.id.tv_res_name);
        // an empty search goes back to the history; a word of it is searched from the first page again
        searchOn(search, "");
        assertEquals(0, count(found));
        tapRow((RecyclerView) search.findViewById(R.id.mRecyclerView), "期中");
        waitFor("the first page again", () -> count(found) == 20);
        // The same twenty names as the first load show that paging started again at page one and
        // did not go on to page two.
        assertEquals(firstPage, column(found, R.id.tv_res_name));
    }

    @Test
    public void aResourceDetailShowsItsPublishingStateAndItsMenuWaitsForTheDetail() {
        waitFor("the resources", () -> count(list("0")) == 8);
        // offered to the school but never sent to publishing: no publishing state is shown
        tapRow(list("0"), "整式的加减课件");
        BaseResourceDetailNewActivity shared = next(center, BaseResourceDetailNewActivity.class);
        waitFor("its detail", () -> "分享未审核".equals(text(shared, R.id.tv_share)));
        // This resource was shared but never sent to publishing, so the publishing field stays
        // empty.
        assertEquals("", text(shared, R.id.tv_cb));

        // one's own resource that is gone meanwhile: the menu does nothing while there is no detail
        BaseResourceDetailNewActivity.start(center, null, "5999", "1");
        BaseResourceDetailNewActivity gone = next(center, BaseResourceDetailNewActivity.class);
        waitFor("the failed detail", () -> ResourceTesting.withText(gone.getWindow().getDecorView(), "加载失败，点击重试") != null);
        menu(gone, "分享");
        menu(gone, "删除");
        // Neither menu action closes the page when no detail has loaded.
        assertTrue(!gone.isFinishing());
    }

    private static void menu(android.app.Activity detail, String item) {
        click(detail.findViewById(R.id.img_menu));
        // Like dialogList, this takes the newest popup window, so it has to come right after the
        // click on the menu icon.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ResourceTesting.press(popup.getContentView(), item);
    }

    @Test
    public void aKnowledgePointIsPickedFromTheListOfTheFilterSheet() {
        // The two sheets share a class name but come from different packages, and each one goes
        // through the same steps and must give the same result.
        for (android.support.v4.app.DialogFragment sheet : Arrays.asList(
                com.jalrolix.telmedex.ui.centerresource.phone.dialog.PersonalResourceNewDialog.newInstance(),
                com.jalrolix.telmedex.ui.centerresource.dialog.PersonalResourceNewDialog.newInstance())) {
            sheet.show(center.getSupportFragmentManager(), null);
            // The sheet is committed in a fragment transaction, and letting the looper run is what
            // gives it a view before getView is called.
            ResourceTesting.idle();
            View root = sheet.getView();
            RecyclerView subjects = (RecyclerView) root.findViewById(R.id.subjectRecyclerView);
            waitFor("the subjects", () -> count(subjects) == 4);
            tapRow(subjects, "数学");
            // The knowledge-point tab is opened first, then its field, which opens the list of
            // points.
            click(root.findViewById(R.id.tv_knowledge_point_tab));
            click(root.findViewById(R.id.tv_knowledge_point));
            waitFor("the knowledge points", () -> root.findViewById(R.id.ll_knowledge_point_list).isShown());
            ResourceTesting.press(root.findViewById(R.id.knowledgePointRecyclerView), "有理数的运算");
            // The chosen point goes into the field only after the confirm button is clicked.
            click(root.findViewById(R.id.btn_knowledge_point));
            assertEquals("有理数的运算", text(root, R.id.tv_knowledge_point));
        }
    }

    @Test
    public void provinceSearchFindsOnlyTheResourcesWithItsWordsAndOpensThem() {
        ProvinceResourceCenterSearchActivity search = start(ProvinceResourceCenterSearchActivity.class);
        searchOn(search, "正数");
        RecyclerView found = (RecyclerView) search.findViewById(R.id.mRecyclerView_search);
        waitFor("what was found", () -> count(found) > 0);
        // Of the province resources, only the one with "正数" in its title is found.
        assertEquals(Arrays.asList("省级示范课：正数和负数"), column(found, R.id.tv_res_name));
        tapRow(found, "省级示范课：正数和负数");
        // The detail screen receives the row's id in the "resourceId" extra.
        assertEquals("S102", next(search, ProvinceResourceDetailNewActivity.class).getIntent().getStringExtra("resourceId"));
    }

    @Test
    public void paperSearchFindsOnlyThePapersWithItsWordsAndOpensThem() {
        SjResourceCenterSearchActivity search = start(SjResourceCenterSearchActivity.class);
        searchOn(search, "整式");
        RecyclerView found = (RecyclerView) search.findViewById(R.id.mRecyclerView_search);
        waitFor("what was found", () -> count(found) > 0);
        assertEquals(Arrays.asList("整式的加减课时练习"), column(found, R.id.tv_res_name));
        tapRow(found, "整式的加减课时练习");
        // The paper screen receives the paper's code in the "code" extra, not a resource id.
        assertEquals("P9002", next(search, SjNextResourceActivity.class).getIntent().getStringExtra("code"));
    }
}
