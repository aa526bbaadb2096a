package com.jalrolix.telmedex.ui.view.treerecyclerview.item;

import android.support.annotation.NonNull;

import com.jalrolix.telmedex.ui.view.treerecyclerview.base.ViewHolder;
import com.jalrolix.telmedex.ui.view.treerecyclerview.manage.ItemManager;

/**
 * One row of the tree: its bean, its parent group and whether it is ticked. The level (indent) is
 * the number of groups above it.
 */
public abstract class TreeItem<D> {
    protected D data;
    private TreeItemGroup parentItem;
    /**
     * This is null until the item enters an adapter's list. Until then, expanding a group only
     * flips its flag.
     */
    private ItemManager<TreeItem> itemManager;
    private boolean select;

    public abstract int getLayoutId();

    /**
     * @param selectItem the item last tapped in the list, or null
     */
    public abstract void onBindViewHolder(@NonNull ViewHolder viewHolder, TreeItem selectItem);

    /**
     * Called when the row is tapped; a leaf does nothing more than become the selection.
     */
    public void onClick(ViewHolder viewHolder) {
    }

    public D getData() {
        return data;
    }

    public void setData(D data) {
        this.data = data;
    }

    public TreeItemGroup getParentItem() {
        return parentItem;
    }

    public void setParentItem(TreeItemGroup parentItem) {
        this.parentItem = parentItem;
    }

    public int getLevel() {
        // Example: a leaf under a group that itself sits under a top-level group has level 2.
        return parentItem == null ? 0 : parentItem.getLevel() + 1;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public ItemManager<TreeItem> getItemManager() {
        return itemManager;
    }

    public void setItemManager(ItemManager<TreeItem> itemManager) {
        this.itemManager = itemManager;
    }
}
