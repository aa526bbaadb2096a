package com.jalrolix.telmedex.ui.view.treerecyclerview.item;

import android.support.annotation.Nullable;

import com.jalrolix.telmedex.ui.view.treerecyclerview.manage.ItemManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A row with children. Expanding puts the visible descendants right below the group in the list
 * it belongs to; collapsing takes them out again.
 */
public abstract class TreeItemGroup<D> extends TreeItem<D> {
    private List<TreeItem> child;
    private boolean isExpand;

    /**
     * Children built from the bean when it is set; null when they are loaded later.
     */
    @Nullable
    protected abstract List<TreeItem> initChildList(D data);

    @Override
    public void setData(D data) {
        super.setData(data);
        List<TreeItem> list = initChildList(data);
        // A null result keeps any children already set instead of clearing them.
        if (list != null) {
            setChild(list);
        }
    }

    public List<TreeItem> getChild() {
        return child;
    }

    public void setChild(List<TreeItem> child) {
        this.child = child;
        if (child != null) {
            for (TreeItem item : child) {
                // Each child's parent is repointed to this group.
                item.setParentItem(this);
            }
        }
    }

    public int getChildCount() {
        return child == null ? 0 : child.size();
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        if (expand == isExpand) {
            return;
        }
        ItemManager<TreeItem> manager = getItemManager();
        // The rows shown under this group: read before the flag changes.
        List<TreeItem> shown = expand ? null : getExpandChild();
        isExpand = expand;
        if (manager == null) {
            return;
        }
        if (expand) {
            int position = manager.getItemPosition(this);
            // If the group is not in the list (-1), only the flag changes and no rows are added.
            if (position >= 0) {
                manager.addItems(position + 1, getExpandChild());
            }
        } else {
            manager.removeItems(shown);
        }
        manager.notifyDataChanged();
    }

    /**
     * The descendants visible while this group is expanded, in list order.
     */
    public List<TreeItem> getExpandChild() {
        List<TreeItem> list = new ArrayList<>();
        if (!isExpand || child == null) {
            return list;
        }
        for (TreeItem item : child) {
            list.add(item);
            if (item instanceof TreeItemGroup) {
                // A collapsed nested group adds only itself. Example: children B (expanded, with
                // b1 and b2) and C give [B, b1, b2, C].
                list.addAll(((TreeItemGroup) item).getExpandChild());
            }
        }
        return list;
    }
}
