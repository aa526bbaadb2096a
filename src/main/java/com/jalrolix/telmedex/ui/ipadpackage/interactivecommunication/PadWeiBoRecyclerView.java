/*
 * A vertically scrolling list of TalkInfo posts that can only be created through the nested
 * Builder. The caller sets listeners and the enableGoTetail flag on the Builder, and build copies
 * them into the view's fields before running initState. initState creates the PadWeiBoListAdapter
 * with those listeners and attaches it. After that, every data and paging method forwards to that
 * adapter: callers feed pages through setData and addData, and report each paging result through
 * loadMoreComplete, completeLoad or loadMoreFail.
 */
package com.jalrolix.telmedex.ui.ipadpackage.interactivecommunication;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.klinker.android.link_builder.Link;
import com.library.common.utils.UiUtil;

import java.util.ArrayList;
import java.util.List;

import telmedex.weibo.api.entity.TalkInfo;
import telmedex.weibo.listener.CommentClickListener;
import telmedex.weibo.listener.OnClickUserInfoListener;
import telmedex.weibo.listener.WeiBoActionListener;

public class PadWeiBoRecyclerView extends RecyclerView {

    /**
     * Copied into adapter.enableGoDetail once, during initState, so changing it afterwards does
     * not reach the adapter.
     */
    private boolean enableGoTetail;

    @Nullable
    CommentClickListener commentListener;

    @Nullable
    WeiBoActionListener actionListener;

    @Nullable
    OnClickUserInfoListener userInfoClick;

    @Nullable
    BaseQuickAdapter.RequestLoadMoreListener loadMoreListener;
    Link.OnClickListener clickAtUserListener;

    ArrayList<TalkInfo> timeInfoObjs;
    PadWeiBoListAdapter adapter;
    private View loadingComplete;

    /**
     * Private so that instances come only from Builder.build, which sets the listener fields
     * before initState runs.
     */
    private PadWeiBoRecyclerView(Context context) {
        super(context);
    }

    /**
     * Must run after the listener fields are filled, because the adapter constructor and
     * setOnLoadMoreListener take their values at this moment; a listener assigned later is never
     * seen by the adapter.
     */
    private void initState() {
        this.setBackgroundColor(Color.parseColor("#EFF2F7"));
        // Top inset of 12 dp converted to pixels. Since clipToPadding is turned off in the last
        // step, items scroll through this gap instead of being cut off at it.
        this.setPadding(0, UiUtil.dpToPx(getResources(), 12), 0, 0);
        this.setLayoutManager(new LinearLayoutManager(getContext()));
        // Backing list handed to the adapter; 20 is only the starting capacity, not a limit.
        this.timeInfoObjs = new ArrayList<>(20);
        adapter = new PadWeiBoListAdapter(timeInfoObjs, commentListener, actionListener, userInfoClick, clickAtUserListener);
        this.setAdapter(adapter);
        // Footer view for the no-more state, inflated without a parent so that it can be attached
        // to the adapter as a footer.
        loadingComplete = LayoutInflater.from(getContext())
                .inflate(R.layout.layout_no_more, null, false);
        adapter.openLoadAnimation();
        adapter.enableGoDetail = enableGoTetail;
        // With no listener the adapter never registers load-more, so the list never asks for
        // another page.
        if (loadMoreListener != null)
            adapter.setOnLoadMoreListener(loadMoreListener);
        this.setClipToPadding(false);
    }

    /**
     * Does nothing while adapter is null; after build the values go straight to the adapter.
     */
    public void setupClassData(String classId,String className){
        if(adapter!=null){
            adapter.setClassId(classId);
            adapter.setClassName(className);
        }
    }

    /**
     * Replaces the whole list with the given page and detaches the no-more footer, so a refresh
     * after the end of data shows an open list again.
     */
    public void setData(List<TalkInfo> infoObjs) {
        adapter.setNewData(infoObjs);
        adapter.removeFooterView(loadingComplete);
    }

    public List<TalkInfo> getData() {
        return adapter.getData();
    }

    /**
     * Only notifies the adapter; the item in getData() must already have been changed by the
     * caller.
     */
    public void notifyItemChange(int position) {
        adapter.notifyItemChanged(position);
    }

    public void notifyItemRemove(int position) {
        adapter.notifyItemRemoved(position);
    }

    /**
     * Looks the post up by equals in the adapter's current list. Returns its index, or -1 when it
     * is absent, for example a post removed after the caller obtained it.
     */
    public int getPosition(TalkInfo timeInfo) {
        List<TalkInfo> talkInfos = adapter.getData();
        if (talkInfos.contains(timeInfo)) {
            return talkInfos.indexOf(timeInfo);
        } else {
            return -1;
        }

    }

    public void addData(List<TalkInfo> infoObjs) {
        adapter.addData(infoObjs);
    }

    /**
     * Ends the current load-more round so that the adapter may request the next page.
     */
    public void loadMoreComplete() {
        adapter.loadMoreComplete();
    }

    /**
     * Calls loadMoreEnd to tell the adapter there are no more pages, which stops further load-more
     * requests.
     */
    public void completeLoad() {
        adapter.loadMoreEnd();
    }

    public void loadMoreFail() {
        adapter.loadMoreFail();
    }

    /**
     * Collects listeners and flags before the view exists, because initState needs all of them at
     * once.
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

        public Builder() {
        }

        public Builder setOnClickCommentListener(@Nullable CommentClickListener val) {
            clickComment = val;
            return this;
        }

        public Builder setOnClickAction(@Nullable WeiBoActionListener val) {
            clickAction = val;
            return this;
        }

        public Builder setOnClickUserIno(@Nullable OnClickUserInfoListener val) {
            clickUserIno = val;
            return this;
        }

        public Builder setOnLoadMoreListener(@Nullable BaseQuickAdapter.RequestLoadMoreListener val) {
            loadMoreListener = val;
            return this;
        }

        public Builder setClikAtUserListener(@Nullable Link.OnClickListener val) {
            clickAtUserListener = val;
            return this;
        }

        public Builder setEnableGoTetail(@Nullable boolean val) {
            enableGoTetail = val;
            return this;
        }

        /**
         * Assigns every collected value before calling initState; reversing these steps would
         * build the adapter with null listeners.
         */
        public PadWeiBoRecyclerView build(Context context) {
            PadWeiBoRecyclerView weiBoHelper = new PadWeiBoRecyclerView(context);
            weiBoHelper.commentListener = clickComment;
            weiBoHelper.actionListener = clickAction;
            weiBoHelper.userInfoClick = clickUserIno;
            weiBoHelper.loadMoreListener = loadMoreListener;
            weiBoHelper.clickAtUserListener = clickAtUserListener;
            weiBoHelper.enableGoTetail = enableGoTetail;
            weiBoHelper.initState();
            return weiBoHelper;
        }
    }
}
