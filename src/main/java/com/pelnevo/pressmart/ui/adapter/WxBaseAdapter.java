/*
 * Shared RecyclerView base that keeps the item list in data, which subclasses read when binding
 * rows, and reports its size as the item count.
 */
package com.pelnevo.pressmart.ui.adapter;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：addList 用给出的列表替换当前数据
 */
public abstract class WxBaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected List<T> data = new ArrayList<>();

    public void addList(List<T> list) {
        // Copying before clearing lets callers pass getData() itself, which the clear would
        // otherwise empty. A null list clears the adapter.
        List<T> newData = list == null ? new ArrayList<T>() : new ArrayList<>(list);
        data.clear();
        data.addAll(newData);
        notifyDataSetChanged();
    }

    public void clearList() {
        data.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, so changes to it skip notifyDataSetChanged.
     */
    public List<T> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
