package com.jalrolix.telmedex.ui.resourcecenter;

import static com.jalrolix.telmedex.ui.resourcecenter.ResourceTesting.click;
import static com.jalrolix.telmedex.ui.resourcecenter.ResourceTesting.column;
import static com.jalrolix.telmedex.ui.resourcecenter.ResourceTesting.count;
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
import com.jalrolix.telmedex.ui.resourcecenter.dialog.MaterialLibraryDialog;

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
        waitFor("my resources", () -> count(list("0")) == 3);
        assertEquals(Arrays.asList("整式的加减课件", "有理数教学设计", "正数和负数微课"), column(list("0"), R.id.tv_res_name));

        click(center.findViewById(R.id.ll_learning));
        waitFor("the textbook library", () -> count(list("2")) == 3);

        click(center.findViewById(R.id.searchLL));
        DialogFragment filter = (DialogFragment) center.getSupportFragmentManager().findFragmentByTag("materialLibraryDialog");
        View panel = filter.getDialog().getWindow().getDecorView();
        RecyclerView subjects = (RecyclerView) panel.findViewById(R.id.subjectRecyclerView);
        RecyclerView grades = (RecyclerView) panel.findViewById(R.id.gradeRecyclerView);
        waitFor("subjects and grades", () -> count(subjects) == 4 && count(grades) == 3);
        View r0 = ResourceTesting.row(grades, "七年级");
        int[] at = new int[2]; int[] la = new int[2]; r0.getLocationInWindow(at); grades.getLocationInWindow(la);
        System.out.println("DEBUG at=" + at[0] + "," + at[1] + " list=" + la[0] + "," + la[1] + " w=" + r0.getWidth() + " under=" + grades.findChildViewUnder(at[0] - la[0] + r0.getWidth() / 2f, at[1] - la[1] + r0.getHeight() / 2f)
            + " r0=" + r0 + " left=" + r0.getLeft() + " top=" + r0.getTop());
        {
            float x = at[0] - la[0] + r0.getWidth() / 2f, y = at[1] - la[1] + r0.getHeight() / 2f;
            long now = android.os.SystemClock.uptimeMillis();
            android.view.MotionEvent d = android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0);
            android.view.MotionEvent u = android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0);
            boolean b1 = grades.dispatchTouchEvent(d);
            boolean b2 = grades.dispatchTouchEvent(u);
            ResourceTesting.idle();
            try {
                java.lang.reflect.Field f = RecyclerView.class.getDeclaredField("mOnItemTouchListeners");
                f.setAccessible(true);
                java.util.List<?> ls = (java.util.List<?>) f.get(grades);
                System.out.println("DEBUG listeners=" + ls);
                RecyclerView.ViewHolder vh = grades.getChildViewHolder(r0);
                System.out.println("DEBUG vh=" + vh.getClass() + " ids=" + ((com.chad.library.adapter.base.BaseViewHolder) vh).getChildClickViewIds()
                    + " type=" + vh.getItemViewType() + " pos=" + vh.getLayoutPosition() + " shown=" + r0.isShown() + " adapter=" + grades.getAdapter().getClass());
                Object l = ls.get(0);
                java.lang.reflect.Field tf = com.chad.library.adapter.base.listener.SimpleClickListener.class.getDeclaredField("tracking");
                tf.setAccessible(true);
                System.out.println("DEBUG tracking=" + tf.get(l));
                ((RecyclerView.OnItemTouchListener) l).onInterceptTouchEvent(grades, d);
                System.out.println("DEBUG tracking2=" + tf.get(l));
                java.lang.reflect.Field dc = com.chad.library.adapter.base.listener.SimpleClickListener.class.getDeclaredField("downChild");
                dc.setAccessible(true);
                System.out.println("DEBUG downChild=" + dc.get(l) + " under=" + grades.findChildViewUnder(u.getX(), u.getY()) + " ux=" + u.getX() + "," + u.getY() + " d=" + d.getX() + "," + d.getY());
                java.lang.reflect.Method hm = com.chad.library.adapter.base.listener.SimpleClickListener.class.getDeclaredMethod("hit", View.class, float.class, float.class);
                hm.setAccessible(true);
                System.out.println("DEBUG hit=" + hm.invoke(l, r0, u.getX(), u.getY()));
                ((RecyclerView.OnItemTouchListener) l).onInterceptTouchEvent(grades, u);
                System.out.println("DEBUG toastX=" + ShadowToast.getTextOfLatestToast() + " isChild=" + (l instanceof com.chad.library.adapter.base.listener.OnItemChildClickListener));
                java.lang.reflect.Field ad0 = MaterialLibraryDialog.class.getDeclaredField("mSelectGradeAdapter");
                ad0.setAccessible(true);
                System.out.println("DEBUG sameAdapter=" + (ad0.get(filter) == grades.getAdapter()));
                ((com.chad.library.adapter.base.listener.OnItemChildClickListener) l).onItemChildClick((com.chad.library.adapter.base.BaseQuickAdapter) grades.getAdapter(), r0, 0);
                System.out.println("DEBUG direct=" + ((com.jalrolix.telmedex.ui.resourcecenter.adapter.SelectGradeAdapter) ad0.get(filter)).selectGradeObj);
                java.lang.reflect.Field ad = MaterialLibraryDialog.class.getDeclaredField("mSelectGradeAdapter");
                ad.setAccessible(true);
                System.out.println("DEBUG selected=" + ((com.jalrolix.telmedex.ui.resourcecenter.adapter.SelectGradeAdapter) ad.get(filter)).selectGradeObj);
            } catch (Exception ex) { throw new RuntimeException(ex); }
            System.out.println("DEBUG down=" + b1 + " up=" + b2 + " frozen=" + grades.isLayoutFrozen() + " enabled=" + grades.isEnabled() + " attached=" + grades.isAttachedToWindow());
        }
        tapRow(subjects, "数学");
        System.out.println("DEBUG toast=" + ShadowToast.getTextOfLatestToast() + " gradeH=" + grades.getHeight() + " child0=" + grades.getChildAt(0).getHeight()
                + " sel=" + grades.getChildAt(0).findViewById(R.id.tv_content).isSelected() + "/" + subjects.getChildAt(1).findViewById(R.id.tv_content).isSelected()
                + " panel=" + panel.getHeight() + " texts=" + texts(panel));
        click(panel.findViewById(R.id.tv_book));
        System.out.println("DEBUG toast2=" + ShadowToast.getTextOfLatestToast());
        RecyclerView books = (RecyclerView) panel.findViewById(R.id.bookRecyclerView);
        waitFor("the textbooks", () -> count(books) == 2);
        tapRow(books, "人教版数学七年级上册");
        click(panel.findViewById(R.id.tv_chapter));
        RecyclerView chapters = (RecyclerView) panel.findViewById(R.id.chapterRecyclerView);
        waitFor("the chapters", () -> count(chapters) > 0);
        System.out.println(texts(chapters));
    }
}
