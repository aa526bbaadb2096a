/*
 * Abstract base for managing the items behind a BaseRecyclerAdapter. Subclasses supply position
 * lookup, selection, and the add, remove, replace and clean operations, while this class keeps the
 * adapter and forwards refresh requests to it.
 */
package com.jalrolix.telmedex.ui.view.treerecyclerview.manage;

import com.jalrolix.telmedex.ui.view.treerecyclerview.base.BaseRecyclerAdapter;

import java.util.List;

public abstract class ItemManager<T> {

    public ItemManager(BaseRecyclerAdapter<T> mAdapter) {
        this.mAdapter = mAdapter;
    }

    /**
     * Can be replaced through setAdapter; notifyDataChanged always uses whichever adapter is
     * current.
     */
    private BaseRecyclerAdapter<T> mAdapter;


    public abstract int getItemPosition(T item);

    public abstract T getItem(int position);

    // 获取当前选中的
    public abstract T getSelectTreeItem();

    public BaseRecyclerAdapter<T> getAdapter() {
        return mAdapter;
    }

    public void setAdapter(BaseRecyclerAdapter<T> adapter) {
        this.mAdapter = adapter;
    }

    /**
     * Needs a non-null adapter, set by the constructor or by setAdapter, because it calls
     * notifyDataSetChanged on it directly.
     */
    public void notifyDataChanged() {
        mAdapter.notifyDataSetChanged();
    }


    public abstract void addItem(T treeItem);

    public abstract void addItem(int position, T treeItem);

    public abstract void addItems(List<T> items);

    public abstract void addItems(int position, List<T> items);

    public abstract void removeItem(T item);

    public abstract void removeItem(int position);

    public abstract void replaceItem(int position, T item);

    public abstract void replaceAllItem(List<T> items);

    public abstract void removeItems(List<T> items);

    public abstract void clean();


}
