package com.jalrolix.telmedex.ui.resourcecenter;

import static com.jalrolix.telmedex.ui.resourcecenter.ResourceTesting.click;
import static com.jalrolix.telmedex.ui.resourcecenter.ResourceTesting.column;
import static com.jalrolix.telmedex.ui.resourcecenter.ResourceTesting.next;
import static com.jalrolix.telmedex.ui.resourcecenter.ResourceTesting.press;
import static com.jalrolix.telmedex.ui.resourcecenter.ResourceTesting.runDownload;
import static com.jalrolix.telmedex.ui.resourcecenter.ResourceTesting.start;
import static com.jalrolix.telmedex.ui.resourcecenter.ResourceTesting.tapRow;
import static com.jalrolix.telmedex.ui.resourcecenter.ResourceTesting.text;
import static com.jalrolix.telmedex.ui.resourcecenter.ResourceTesting.texts;
import static com.jalrolix.telmedex.ui.resourcecenter.ResourceTesting.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalrolix.telmedex.teacher.R;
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
 * J27 the legacy resource center on the phone, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ResourceCenterTest {

    private ResourceCenterActivity center;

    @Before
    public void setUp() {
        ResourceTesting.signInTeacher();
        center = start(ResourceCenterActivity.class);
    }

    private RecyclerView list(String tab) {
        Fragment f = center.getSupportFragmentManager().findFragmentByTag(tab);
        return (RecyclerView) f.getView().findViewById(R.id.mRecyclerView);
    }

    @Test
    public void materialsFilteredByPhaseSubjectAndChapterOpenAndTheirFileOpens() throws Exception {
        // my resources first: the teacher's own, newest first
        try {
            waitFor("my resources", () -> list("0").getChildCount() == 3);
        } catch (AssertionError e) {
            System.out.println("DEBUG items=" + list("0").getAdapter().getItemCount() + " children=" + list("0").getChildCount()
                    + " h=" + list("0").getHeight() + " shown=" + list("0").isShown() + " texts=" + texts(center.getWindow().getDecorView()));
            throw e;
        }
        assertEquals(Arrays.asList("整式的加减课件", "有理数教学设计", "正数和负数微课"), column(list("0"), R.id.tv_res_name));

        click(center.findViewById(R.id.ll_learning));
        waitFor("the textbook library", () -> list("2").getChildCount() == 3);

        click(center.findViewById(R.id.searchLL));
        DialogFragment filter = (DialogFragment) center.getSupportFragmentManager().findFragmentByTag("materialLibraryDialog");
        View panel = filter.getDialog().getWindow().getDecorView();
        RecyclerView subjects = (RecyclerView) panel.findViewById(R.id.subjectRecyclerView);
        RecyclerView grades = (RecyclerView) panel.findViewById(R.id.gradeRecyclerView);
        waitFor("subjects and grades", () -> subjects.getChildCount() == 4 && grades.getChildCount() == 3);
        tapRow(grades, "七年级");
        tapRow(subjects, "数学");
        click(panel.findViewById(R.id.tv_book));
        RecyclerView books = (RecyclerView) panel.findViewById(R.id.bookRecyclerView);
        waitFor("the textbooks", () -> books.getChildCount() == 2);
        tapRow(books, "人教版数学七年级上册");
        click(panel.findViewById(R.id.tv_chapter));
        RecyclerView chapters = (RecyclerView) panel.findViewById(R.id.chapterRecyclerView);
        waitFor("the chapters", () -> chapters.getChildCount() > 0);
        System.out.println(texts(chapters));
    }
}
