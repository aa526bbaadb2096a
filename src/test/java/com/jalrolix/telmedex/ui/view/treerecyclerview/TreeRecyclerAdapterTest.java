/*
 * Tests the tree adapters on a RecyclerView inside a plain activity. ItemHelperFactory turns beans
 * into tree items, and the items are loaded through the adapter's item manager. The list is laid
 * out by hand after every change so that view holders and counts can be read. The first test
 * builds a chapter with a nested section, expands and collapses groups and taps rows; the second
 * ticks checkbox rows. getItemCount counts only the rows currently shown, and the assertions
 * follow that.
 */
package com.jalrolix.telmedex.ui.view.treerecyclerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.jalrolix.telmedex.support.utils.AppUtilInit;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.view.treerecyclerview.adapter.TreeRecyclerAdapter;
import com.jalrolix.telmedex.ui.view.treerecyclerview.adapter.TreeRecyclerCheckboxAdapter;
import com.jalrolix.telmedex.ui.view.treerecyclerview.bean.GroupNodeBean;
import com.jalrolix.telmedex.ui.view.treerecyclerview.bean.ItemNodeBean;
import com.jalrolix.telmedex.ui.view.treerecyclerview.bean.ItemNodeCheckboxBean;
import com.jalrolix.telmedex.ui.view.treerecyclerview.factory.ItemHelperFactory;
import com.jalrolix.telmedex.ui.view.treerecyclerview.item.TreeItem;
import com.jalrolix.telmedex.ui.view.treerecyclerview.item.TreeItemGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The chapter/knowledge-point trees of the resource, test and flipped-class screens: beans become
 * rows, a group shows its (nested) children below itself when expanded and takes them out when
 * collapsed, a tap selects the row, and the checkbox tree ticks rows on and off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TreeRecyclerAdapterTest {

    private RecyclerView recyclerView;

    @Before
    public void setUp() {
        AppUtilInit.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(recyclerView);
    }

    /**
     * Runs pending main-looper work such as posted adapter updates, then measures and lays out the
     * list, so that view holders exist for the visible positions.
     */
    private void layout() {
        shadowOf(Looper.getMainLooper()).idle();
        recyclerView.measure(1080, 1920);
        recyclerView.layout(0, 0, 1080, 1920);
    }

    /**
     * Reads the title of the row at a position from a GroupNodeBean, and otherwise casts the row's
     * data to ItemNodeBean.
     */
    private String title(int position) {
        TreeItem item = ((TreeRecyclerAdapter) recyclerView.getAdapter()).getData(position);
        Object data = item.getData();
        return data instanceof GroupNodeBean ? ((GroupNodeBean) data).getTitle() : ((ItemNodeBean) data).getTitle();
    }

    @Test
    public void groupsExpandAndCollapseTheirVisibleDescendants() {
        TreeRecyclerAdapter adapter = new TreeRecyclerAdapter();
        final List<Integer> clicked = new ArrayList<>();
        adapter.setOnItemClickListener((holder, position) -> clicked.add(position));
        recyclerView.setAdapter(adapter);
        // Top level: one group chapter and one leaf chapter, with no parent.
        List<TreeItem> top = ItemHelperFactory.createItems(Arrays.asList(
                new GroupNodeBean("1", "第一章", 1, 0, "1", "3", "9"),
                new ItemNodeBean("2", "第二章", 2, 1)), null);
        adapter.getItemManager().replaceAllItem(top);
        TreeItemGroup chapter = (TreeItemGroup) top.get(0);
        List<TreeItem> sections = ItemHelperFactory.createItems(Arrays.asList(
                new GroupNodeBean("11", "第一节", 11, 0, "1", "3", "9"),
                new ItemNodeBean("12", "第二节", 12, 1)), chapter);
        // Children are attached after the items are in the adapter; the chapter is still closed,
        // so the count stays at 2.
        chapter.setChild(sections);
        TreeItemGroup section = (TreeItemGroup) sections.get(0);
        section.setChild(ItemHelperFactory.createItems(Arrays.asList(new ItemNodeBean("111", "知识点", 111, 1)), section));
        layout();
        assertEquals(2, adapter.getItemCount());

        // a tap on a group with children selects it and opens it
        recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        layout();
        assertSame(chapter, adapter.getSelectTreeItem());
        assertEquals(Arrays.asList(0), clicked);
        // Opening the chapter inserts its two sections after it, so 2 + 2 = 4. The section's own
        // child stays hidden because the section is closed.
        assertEquals(4, adapter.getItemCount());
        assertEquals(Arrays.asList("第一章", "第一节", "第二节", "第二章"),
                Arrays.asList(title(0), title(1), title(2), title(3)));
        // Children sit one level below their parent, which puts the top rows at level 0.
        assertEquals(1, sections.get(1).getLevel());

        // the nested group opens under itself, with the rows at level 2
        section.setExpand(true);
        layout();
        // 4 + 1 = 5: the knowledge point goes to position 2, right after its section at position
        // 1.
        assertEquals(5, adapter.getItemCount());
        assertEquals("知识点", title(2));
        assertEquals(2, adapter.getData(2).getLevel());
        // The leaf's view holder binds its title into tv_lesson_content.
        TextView row = (TextView) recyclerView.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_lesson_content);
        assertEquals("知识点", row.getText().toString());

        // closing the chapter hides every row below it; opening it again shows the open section too
        chapter.setExpand(false);
        layout();
        assertEquals(Arrays.asList("第一章", "第二章"), Arrays.asList(title(0), title(1)));
        chapter.setExpand(true);
        layout();
        // Reopening brings back all five rows, because the section kept its expanded state while
        // hidden; the leaf chapter returns to position 4.
        assertEquals(5, adapter.getItemCount());
        assertEquals("第二章", title(4));

        // a tap on a leaf makes it the selection and leaves the tree as it is
        recyclerView.findViewHolderForAdapterPosition(4).itemView.performClick();
        layout();
        // The selection is the tapped leaf, and the count staying at 5 shows the tap changed no
        // rows.
        assertEquals("第二章", ((ItemNodeBean) adapter.getSelectTreeItem().getData()).getTitle());
        assertEquals(5, adapter.getItemCount());
    }

    @Test
    public void checkboxTreeTicksRowsOnAndOff() {
        // Both rows are leaves at the top level, so each tap only toggles that row's tick.
        TreeRecyclerCheckboxAdapter adapter = new TreeRecyclerCheckboxAdapter();
        recyclerView.setAdapter(adapter);
        adapter.getItemManager().replaceAllItem(ItemHelperFactory.createItems(Arrays.asList(
                new ItemNodeCheckboxBean("1", "知识点一", 1, 1, "u1", "k1"),
                new ItemNodeCheckboxBean("2", "知识点二", 2, 1, "u1", "k2")), null));
        layout();
        // Layout runs between taps so that the next tap goes to a freshly bound holder.
        recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        layout();
        recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        layout();
        assertTrue(adapter.getData(0).isSelect());
        assertTrue(adapter.getData(1).isSelect());
        recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        layout();
        assertFalse(adapter.getData(0).isSelect());
        assertTrue(adapter.getData(1).isSelect());
        // The selected item follows the last tap, even when that tap unticked the row.
        assertSame(adapter.getData(0), adapter.getSelectTreeItem());
    }
}
