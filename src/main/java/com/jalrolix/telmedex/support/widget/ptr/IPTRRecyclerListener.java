package com.jalrolix.telmedex.support.widget.ptr;

import android.view.View;

/**
 * Callbacks of a list with pull-down refresh and pull-up load-more.
 */
public interface IPTRRecyclerListener {
    /**
     * 下拉刷新
     */
    void onTFPullDownToRefresh(View refreshView);

    /**
     * 上拉加载更多
     */
    void onTFPullUpToRefresh(View refreshView);

    /**
     * The list scrolled towards its top.
     */
    void onScrollUp(int firstVisibleItem);

    /**
     * The list scrolled towards its end.
     */
    void onScrollDown(int firstVisibleItem);
}
