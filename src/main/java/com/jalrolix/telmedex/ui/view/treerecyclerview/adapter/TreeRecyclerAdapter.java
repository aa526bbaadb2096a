/*
 * Shows a tree of rows as one flat list, the base class's mDatas, and routes every edit of that
 * list through the inner manager. When the manager adds a group, it also adds the rows currently
 * shown under it; when it removes a group, those rows go too. Each row the manager adds is given
 * the manager, so a group can later add or remove its own rows right below itself. A tap records
 * the row as the selection, calls onSelect, lets the row act, then redraws all rows against the
 * new selection.
 */
package com.jalrolix.telmedex.ui.view.treerecyclerview.adapter;

import com.jalrolix.telmedex.ui.view.treerecyclerview.base.BaseRecyclerAdapter;
import com.jalrolix.telmedex.ui.view.treerecyclerview.base.ViewHolder;
import com.jalrolix.telmedex.ui.view.treerecyclerview.item.TreeItem;
import com.jalrolix.telmedex.ui.view.treerecyclerview.item.TreeItemGroup;
import com.jalrolix.telmedex.ui.view.treerecyclerview.manage.ItemManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a tree of TreeItems as a flat list. A tap makes the row the selection, then lets the row
 * act (a group expands or collapses, loading its children if needed).
 */
public class TreeRecyclerAdapter extends BaseRecyclerAdapter<TreeItem> {

    /**
     * One manager per adapter, built with this adapter so its edits land in mDatas; every row
     * added gets this same instance.
     */
    private final ItemManager<TreeItem> itemManager = new TreeItemManager(this);
    /**
     * Null until the first tap; afterwards it holds the last tapped row, and only onItemClick
     * changes it.
     */
    private TreeItem selectTreeItem;

    @Override
    public ItemManager<TreeItem> getItemManager() {
        return itemManager;
    }

    public TreeItem getSelectTreeItem() {
        return selectTreeItem;
    }

    @Override
    public int getLayoutId(int position) {
        // The base class uses this as the view type and inflates it, so rows with the same layout
        // share recycled holders.
        return mDatas.get(position).getLayoutId();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, TreeItem item, int position) {
        // Each row gets the selection so it can draw itself differently when it is the one
        // selected.
        item.onBindViewHolder(holder, selectTreeItem);
    }

    @Override
    protected void onItemClick(ViewHolder holder, int position) {
        TreeItem item = mDatas.get(position);
        // Set before onSelect and onClick, so any rebinding they trigger, such as a group
        // expanding, already sees the new selection.
        selectTreeItem = item;
        onSelect(item);
        item.onClick(holder);
        // The whole list is redrawn because the previously selected row must lose its highlight,
        // and an expand may have added rows.
        notifyDataSetChanged();
    }

    /**
     * Called when a row becomes the selection, before it handles the tap.
     */
    protected void onSelect(TreeItem item) {
    }

    /**
     * Keeps the adapter's list; every item that enters it learns the manager, so a group can put
     * its children below itself later.
     */
    static class TreeItemManager extends ItemManager<TreeItem> {

        TreeItemManager(BaseRecyclerAdapter<TreeItem> adapter) {
            super(adapter);
        }

        /**
         * The adapter's live list: every change here changes what is shown.
         */
        private List<TreeItem> datas() {
            return getAdapter().getDatas();
        }

        /**
         * The item and, for an expanded group, the rows shown below it.
         */
        private List<TreeItem> withShown(TreeItem item) {
            // Example: an expanded group G with children A and B, where A is an expanded group
            // holding a1, gives [G, A, a1, B]; a collapsed G gives only [G].
            List<TreeItem> list = new ArrayList<>();
            item.setItemManager(this);
            list.add(item);
            if (item instanceof TreeItemGroup) {
                for (TreeItem c : ((TreeItemGroup<?>) item).getExpandChild()) {
                    c.setItemManager(this);
                    list.add(c);
                }
            }
            return list;
        }

        @Override
        public int getItemPosition(TreeItem item) {
            return datas().indexOf(item);
        }

        @Override
        public TreeItem getItem(int position) {
            return datas().get(position);
        }

        @Override
        public TreeItem getSelectTreeItem() {
            return ((TreeRecyclerAdapter) getAdapter()).getSelectTreeItem();
        }

        @Override
        public void addItem(TreeItem treeItem) {
            addItem(datas().size(), treeItem);
        }

        @Override
        public void addItem(int position, TreeItem treeItem) {
            // The position must be from 0 to size; the group's shown rows follow it directly.
            datas().addAll(position, withShown(treeItem));
            notifyDataChanged();
        }

        @Override
        public void addItems(List<TreeItem> items) {
            addItems(datas().size(), items);
        }

        @Override
        public void addItems(int position, List<TreeItem> items) {
            // During expand, the list is [A, a1, B]. A contributes [A, a1], a1 is then skipped,
            // and B adds [B], so the result is [A, a1, B] rather than [A, a1, a1, B].
            List<TreeItem> list = new ArrayList<>();
            for (TreeItem item : items) {
                // Descendants already in the given list (an expanded group's rows) come once.
                if (!list.contains(item)) {
                    list.addAll(withShown(item));
                }
            }
            datas().addAll(position, list);
            notifyDataChanged();
        }

        @Override
        public void removeItem(TreeItem item) {
            // removeAll drops every element equal to the group or its shown rows.
            datas().removeAll(withShown(item));
            notifyDataChanged();
        }

        @Override
        public void removeItem(int position) {
            removeItem(datas().get(position));
        }

        @Override
        public void replaceItem(int position, TreeItem item) {
            TreeItem old = datas().get(position);
            // Old's shown rows come after it, so removing them leaves index where old stood; the
            // new item and its rows go in there.
            int index = datas().indexOf(old);
            datas().removeAll(withShown(old));
            datas().addAll(index, withShown(item));
            notifyDataChanged();
        }

        @Override
        public void replaceAllItem(List<TreeItem> items) {
            datas().clear();
            // Only one refresh happens, the one inside addItems.
            addItems(0, items);
        }

        @Override
        public void removeItems(List<TreeItem> items) {
            List<TreeItem> list = new ArrayList<>();
            for (TreeItem item : items) {
                list.addAll(withShown(item));
            }
            datas().removeAll(list);
            notifyDataChanged();
        }

        @Override
        public void clean() {
            datas().clear();
            notifyDataChanged();
        }
    }
}
