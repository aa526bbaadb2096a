package com.jalrolix.telmedex.support.widget.ptr;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 下拉刷新/上拉加载: joins a RecyclerView and the SwipeRefreshLayout around it. Pulling down asks
 * for a refresh, scrolling to the last row asks for the next page; the mode says which of the two
 * are on. finishTFPTRRefresh ends either one.
 */
public class TFPTRRecyclerViewHelper {

    public enum Mode {
        /** neither */
        DISABLED,
        /** pull-down refresh only */
        PULL_FORM_START,
        /** pull-down refresh and load-more */
        BOTH
    }

    private final RecyclerView recyclerView;
    private final SwipeRefreshLayout refreshLayout;
    private Mode mode = Mode.BOTH;
    private IPTRRecyclerListener listener;
    private boolean loadingMore;

    public TFPTRRecyclerViewHelper(Context context, RecyclerView recyclerView, SwipeRefreshLayout refreshLayout) {
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        // A LinearLayoutManager is set only when none is present. The scroll listener below does
        // nothing for managers that are not LinearLayoutManager.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        }
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With pull-down off or no listener, the spinner the gesture started is stopped at
                // once.
                if (listener != null && pullStart()) {
                    listener.onTFPullDownToRefresh(TFPTRRecyclerViewHelper.this.refreshLayout);
                } else {
                    TFPTRRecyclerViewHelper.this.refreshLayout.setRefreshing(false);
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (listener == null) {
                    return;
                }
                RecyclerView.LayoutManager manager = view.getLayoutManager();
                if (!(manager instanceof LinearLayoutManager)) {
                    return;
                }
                LinearLayoutManager layoutManager = (LinearLayoutManager) manager;
                int first = layoutManager.findFirstVisibleItemPosition();
                // A scroll with dy of 0 reports neither direction.
                if (dy < 0) {
                    listener.onScrollUp(first);
                } else if (dy > 0) {
                    listener.onScrollDown(first);
                    int last = layoutManager.findLastVisibleItemPosition();
                    // loadingMore blocks repeat requests until finishTFPTRRefresh, and no
                    // load-more starts during a refresh. For example, with 20 items, the request
                    // fires once position 19 is visible.
                    if (pullEnd() && !loadingMore && !TFPTRRecyclerViewHelper.this.refreshLayout.isRefreshing()
                            && last >= layoutManager.getItemCount() - 1) {
                        loadingMore = true;
                        listener.onTFPullUpToRefresh(view);
                    }
                }
            }
        });
    }

    private boolean pullStart() {
        return mode == Mode.BOTH || mode == Mode.PULL_FORM_START;
    }

    private boolean pullEnd() {
        return mode == Mode.BOTH;
    }

    public TFPTRRecyclerViewHelper setTFPTRMode(Mode mode) {
        this.mode = mode;
        // The SwipeRefreshLayout gesture is enabled only for modes that allow pull-down. The
        // default BOTH leaves the layout as it was.
        refreshLayout.setEnabled(pullStart());
        return this;
    }

    public TFPTRRecyclerViewHelper tfPtrListener(IPTRRecyclerListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The refresh or the next page has arrived (or failed): the spinner stops and a later scroll
     * to the end may ask again.
     */
    public void finishTFPTRRefresh() {
        refreshLayout.setRefreshing(false);
        // Load-more stays blocked after onTFPullUpToRefresh until this is called.
        loadingMore = false;
    }
}
