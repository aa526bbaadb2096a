package com.jalrolix.telmedex.base;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list: subclasses make and fill the rows, and may give animators that
 * play once when a row first appears.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    protected List<T> listData;
    /**
     * Highest position whose appear animation has played.
     */
    private int lastAnimatedPosition = -1;

    public BaseRecyclerAdapter(Context mContext, List<T> listData) {
        this.mContext = mContext;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        // A null list becomes an empty one so getItemCount cannot throw. A given list is kept, not
        // copied.
        this.listData = listData == null ? new ArrayList<T>() : listData;
    }

    public abstract RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType);

    public abstract void bindData(RecyclerView.ViewHolder holder, int position);

    public abstract int getItemType(int position);

    /**
     * Animators for a row that appears for the first time; an empty array for none.
     */
    protected abstract Animator[] getAnimators(View view);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return getViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindData(holder, position);
        // Only positions beyond the highest animated one play, so scrolling back or rebinding
        // never animates again. For example, after rows 0 to 7 have animated, binding row 5 does
        // nothing while binding row 8 animates.
        if (position > lastAnimatedPosition) {
            lastAnimatedPosition = position;
            // getAnimators must return an array, not null, because this loop would throw on null.
            for (Animator animator : getAnimators(holder.itemView)) {
                animator.start();
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }
}
