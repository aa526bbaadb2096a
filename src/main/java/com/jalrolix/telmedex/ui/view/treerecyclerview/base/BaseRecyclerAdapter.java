package com.jalrolix.telmedex.ui.view.treerecyclerview.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalrolix.telmedex.ui.view.treerecyclerview.manage.ItemManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a flat list of rows. The view type of a row is its layout id; a tap first goes to
 * onItemClick (which subclasses use to update their state) and then to the listener.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    /**
     * getDatas() hands out this same list. Changes made through it show only after a notify.
     */
    protected List<T> mDatas = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(ViewHolder viewHolder, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public List<T> getDatas() {
        return mDatas;
    }

    public T getData(int position) {
        return mDatas.get(position);
    }

    public abstract ItemManager<T> getItemManager();

    /**
     * Layout id of the row at this position.
     */
    public abstract int getLayoutId(int position);

    public abstract void onBindViewHolder(ViewHolder holder, T t, int position);

    @Override
    public int getItemViewType(int position) {
        // The view type is the layout id, so onCreateViewHolder inflates viewType directly. It
        // must be a layout resource.
        return getLayoutId(position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, not at bind time. A tap that comes while the
                // row is being removed or moved gives NO_POSITION and is ignored.
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // The subclass updates its state first, so the listener already sees the new
                // selection.
                onItemClick(holder, position);
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        onBindViewHolder(holder, mDatas.get(position), position);
    }

    /**
     * Called on a tap before the listener.
     */
    protected void onItemClick(ViewHolder holder, int position) {
    }
}
