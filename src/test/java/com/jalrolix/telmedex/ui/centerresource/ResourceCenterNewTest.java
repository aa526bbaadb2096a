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
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.centerresource.phone.activity.BaseResourceDetailNewActivity;
import com.jalrolix.telmedex.ui.centerresource.phone.activity.PersonResourceCenterSearchActivity;
import com.jalrolix.telmedex.ui.centerresource.phone.activity.ResourceCenterNewActivity;
import com.jalrolix.telmedex.ui.openfiles.TBSFileViewActivity;
import com.jalrolix.telmedex.ui.resourcecenter.ResourceTesting;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * J28 the new resource center on the phone, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ResourceCenterNewTest {

    private ResourceCenterNewActivity center;

    @Before
    public void setUp() {
        ResourceTesting.signInTeacher();
        center = start(ResourceCenterNewActivity.class);
    }

    private RecyclerView list(String tab) {
        Fragment f = center.getSupportFragmentManager().findFragmentByTag(tab);
        return (RecyclerView) f.getView().findViewById(R.id.mRecyclerView);
    }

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
        assertEquals(Arrays.asList("校本", "校本", "个人", "个人", "个人", "e库", "e库", "e库"), column(list("0"), R.id.tv_share));

        // search by name; the words are kept as history for the next search
        PersonResourceCenterSearchActivity search = search("有理数");
        RecyclerView found = (RecyclerView) search.findViewById(R.id.mRecyclerView_search);
        try {
            waitFor("what was found", () -> count(found) == 3);
        } catch (AssertionError e) {
            System.out.println("DEBUG count=" + count(found) + " sry=" + search.findViewById(R.id.sry_txt).getVisibility() + " vis=" + found.getVisibility()
                + " toast=" + ShadowToast.getTextOfLatestToast() + " texts=" + ResourceTesting.texts(search.getWindow().getDecorView()));
            throw e;
        }
        assertEquals(Arrays.asList("有理数教学设计", "有理数的运算习题讲解", "有理数单元资料包"), column(found, R.id.tv_res_name));
        search.finish();
        PersonResourceCenterSearchActivity again = search(null);
        RecyclerView history = (RecyclerView) again.findViewById(R.id.mRecyclerView);
        assertEquals(View.VISIBLE, again.findViewById(R.id.history_layout).getVisibility());
        assertEquals(Arrays.asList("有理数"), column(history, R.id.tv_res_name));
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
        runDownload();
        // no office app to hand the pdf to, and the X5 reader can't show it either
        assertEquals("请安装office应用", ShadowToast.getTextOfLatestToast());
        TBSFileViewActivity viewer = next(detail, TBSFileViewActivity.class);
        assertTrue(new File(viewer.getIntent().getStringExtra("filePath")).getName().endsWith("r5001.pdf"));
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.ll_error_handle).getVisibility());
    }
}
