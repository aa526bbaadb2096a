/*
 * Vertical list of TalkInfo items backed by WeiBoListAdapter, obtainable only through its Builder
 * because the constructor is private. build copies the listeners and the enableGoTetail flag into
 * package fields and then calls initState, which hands them to a new adapter, so everything must
 * be set before build, and later field changes do not reach the adapter. The remaining public
 * methods delegate data replacement, paging results and item notifications to that adapter.
 */
package telmedex.weibo.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.klinker.android.link_builder.Link;
import com.library.common.utils.UiUtil;
import com.telmedex.weibo.R;

import java.util.ArrayList;
import java.util.List;

import telmedex.weibo.adapter.WeiBoListAdapter;
import telmedex.weibo.api.entity.TalkInfo;
import telmedex.weibo.listener.CommentClickListener;
import telmedex.weibo.listener.OnClickUserInfoListener;
import telmedex.weibo.listener.WeiBoActionListener;

public class WeiBoRecyclerView extends RecyclerView {

    /**
     * Private, so instances come only from Builder.build, which fills the fields before initState
     * runs.
     */
    private WeiBoRecyclerView(Context context) {
        super(context);
    }

    WeiBoListAdapter adapter;
    /**
     * The initial list handed to the adapter; getData and getPosition read the adapter's data, not
     * this field.
     */
    ArrayList<TalkInfo> timeInfoObjs;
    @Nullable
    CommentClickListener commentListener;
    @Nullable
    WeiBoActionListener actionListener;
    @Nullable
    OnClickUserInfoListener userInfoClick;
    @Nullable
    BaseQuickAdapter.RequestLoadMoreListener loadMoreListener;
    Link.OnClickListener clickAtUserListener;
    private View loadingComplete;
    private boolean enableGoTetail;

    private void initState() {
        setBackgroundColor(Color.parseColor("#EFF2F7"));
        // The 12 dp top padding, together with setClipToPadding(false) below, leaves a gap above
        // the first item that scrolls away with the content.
        setPadding(0, UiUtil.dpToPx(getResources(), 12), 0, 0);
        setLayoutManager(new LinearLayoutManager(getContext()));

        // 20 is only an initial capacity hint; the list grows as items are added.
        timeInfoObjs = new ArrayList<>(20);
        // Listeners are captured here, so they must already be copied in by the Builder; null
        // listeners are passed through unchanged.
        adapter = new WeiBoListAdapter(timeInfoObjs, commentListener,actionListener, userInfoClick, clickAtUserListener);
        setAdapter(adapter);
        loadingComplete = LayoutInflater.from(getContext()).inflate(R.layout.layout_no_more, null, false);
        adapter.openLoadAnimation();
        // The flag is copied by value, so it reflects the builder setting at build time only.
        adapter.enableGoDetail = enableGoTetail;
        // Load-more paging is registered only when a listener was supplied.
        if (loadMoreListener != null) {
            adapter.setOnLoadMoreListener(loadMoreListener);
        }
        setClipToPadding(false);
    }

    public void setupClassData(String classId, String className) {
        if (adapter != null) {
            adapter.setClassId(classId);
            adapter.setClassName(className);
        }
    }

    /**
     * Replaces all items and finishes the current load-more round, so reaching the end again can
     * request the next page.
     */
    public void setData(List<TalkInfo> infoObjs) {
        adapter.setNewData(infoObjs);
        adapter.loadMoreComplete();
    }

    public List<TalkInfo> getData() {
        return adapter.getData();
    }

    public void notifyItemChange(int position) {
        adapter.notifyItemChanged(position);
    }

    public void notifyItemRemove(int position) {
        adapter.notifyItemRemoved(position);
    }

    /**
     * Returns the index of the first element equal to timeInfo by equals, or -1 when it is absent;
     * contains followed by indexOf scans the list twice.
     */
    public int getPosition(TalkInfo timeInfo) {
        List<TalkInfo> data = adapter.getData();
        if (data.contains(timeInfo)) {
            return data.indexOf(timeInfo);
        }
        return -1;
    }

    /**
     * Appends a page and ends the loading state, unlike completeLoad, which tells the adapter no
     * more pages exist.
     */
    public void addData(List<TalkInfo> infoObjs) {
        adapter.addData(infoObjs);
        adapter.loadMoreComplete();
    }

    public void completeLoad() {
        adapter.loadMoreEnd();
    }

    /**
     * Reports the current page request as failed to the adapter's load-more state.
     */
    public void loadMoreFail() {
        adapter.loadMoreFail();
    }

    /**
     * Collects listeners and flags before the view exists; each setter returns the builder for
     * chaining, and any value left unset stays null or false.
     */
    public static final class Builder {
        @Nullable
        private CommentClickListener clickComment;
        @Nullable
        private WeiBoActionListener clickAction;
        @Nullable
        private OnClickUserInfoListener clickUserIno;
        @Nullable
        BaseQuickAdapter.RequestLoadMoreListener loadMoreListener;
        private Link.OnClickListener clickAtUserListener;
        private boolean enableGoTetail;

        public Builder setOnClickCommentListener(@Nullable CommentClickListener listener) {
            clickComment = listener;
            return this;
        }

        public Builder setOnClickAction(@Nullable WeiBoActionListener listener) {
            clickAction = listener;
            return this;
        }

        public Builder setOnClickUserIno(@Nullable OnClickUserInfoListener listener) {
            clickUserIno = listener;
            return this;
        }

        public Builder setOnLoadMoreListener(@Nullable BaseQuickAdapter.RequestLoadMoreListener listener) {
            this.loadMoreListener = listener;
            return this;
        }

        public Builder setClikAtUserListener(@Nullable Link.OnClickListener listener) {
            this.clickAtUserListener = listener;
            return this;
        }
        /**
         * Copied into adapter.enableGoDetail during build; false unless set.
         */
        public Builder setEnableGoTetail(@Nullable boolean enableGoTetail) {
            this.enableGoTetail = enableGoTetail;
            return this;
        }

        /**
         * Each call creates a new view and adapter from the current builder values, so one builder
         * can produce several independent lists.
         */
        public WeiBoRecyclerView build(Context context) {
            WeiBoRecyclerView recyclerView = new WeiBoRecyclerView(context);
            recyclerView.commentListener = clickComment;
            recyclerView.actionListener = clickAction;
            recyclerView.userInfoClick = clickUserIno;
            recyclerView.loadMoreListener = loadMoreListener;
            recyclerView.clickAtUserListener = clickAtUserListener;
            recyclerView.enableGoTetail = enableGoTetail;
            recyclerView.initState();
            return recyclerView;
        }
    }

}
