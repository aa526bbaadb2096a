/*
 * Turns vertical drags on the first inflated child into pull-to-refresh and pull-to-load-more
 * gestures. onInterceptTouchEvent claims a drag once it passes the touch slop while the child
 * cannot scroll further that way, and records the direction in mPullState. onTouchEvent then moves
 * the child by half the finger travel. On release it either fires the listener and parks the child
 * one header height away, or snaps back. The refreshing or loading flag blocks new pulls until
 * finishRefresh or finishLoadMore clears it and resets the offset.
 */
package com.velbelia.smarthomews.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velbelia.smarthomews.view.pulltorefresh.util.DisplayUtil;
import com.velbelia.smarthomews.view.pulltorefresh.view.FooterView;
import com.velbelia.smarthomews.view.pulltorefresh.view.HeadView;

/**
 * Wraps one list: pulling it down past the header height calls refresh(), pulling it up at its end
 * past the footer height calls loadMore(). showView switches between the list (ViewStatus
 * CONTENT_STATUS), a loading, an empty and an error text.
 */
public class PullToRefreshLayout extends FrameLayout {

    /**
     * Finger travel is halved before it moves the content, so reaching the 60 dp threshold takes
     * about 120 dp of drag.
     */
    private static final float DAMPING = 0.5f;

    /**
     * The child at index 0 at inflate time. Every view added here comes after it, so they draw
     * above it.
     */
    private View mContent;
    private HeadView mHeadView;
    private FooterView mFooterView;
    private TextView mLoadingView;
    private TextView mEmptyView;
    private TextView mErrorView;
    private BaseRefreshListener mRefreshListener;

    /**
     * Serves three roles: the header height, the footer height and the distance that triggers an
     * action on release. For example, at density 2.0 it is (int)(60 * 2 + 0.5) = 120 px.
     */
    private int mHeadHeight;
    private int mTouchSlop;
    /**
     * mDownY is the touch-down point that the slop test measures from. mLastY is the previous
     * finger position used to compute each move's offset.
     */
    private float mDownY;
    private float mLastY;
    /**
     * Signed content offset. It is positive while pulling down for refresh, negative while pulling
     * up for load more, and 0 when idle.
     */
    private float mPulled;
    private boolean mIsRefreshing;
    private boolean mIsLoading;
    /**
     * 0 means no pull is in progress and touches go to the superclass. Otherwise it holds
     * State.REFRESH or State.LOADMORE until reset() runs.
     */
    private int mPullState;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeadHeight = DisplayUtil.dp2Px(context, 60);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Must run after super.onFinishInflate(), because only then does the XML child exist at
        // index 0.
        mContent = getChildAt(0);
        mHeadView = new PullView(getContext(), "下拉刷新", "释放刷新", "正在刷新...");
        mFooterView = new PullFooterView(getContext());
        addView(mHeadView.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, mHeadHeight, Gravity.TOP));
        addView(mFooterView.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, mHeadHeight, Gravity.BOTTOM));
        // Header and footer stay hidden until a pull in their direction starts.
        mHeadView.getView().setVisibility(GONE);
        mFooterView.getView().setVisibility(GONE);
        // Each status text fills the whole layout and starts hidden; showView decides which of
        // them appears.
        mLoadingView = addStatusView("正在加载...");
        mEmptyView = addStatusView("暂无数据");
        mErrorView = addStatusView("加载失败");
    }

    private TextView addStatusView(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setVisibility(GONE);
        addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return tv;
    }

    public void setRefreshListener(BaseRefreshListener listener) {
        mRefreshListener = listener;
    }

    /**
     * @param status one of the ViewStatus values
     */
    public void showView(@ViewStatus.VIEW_STATUS int status) {
        // Exactly one of the four views becomes visible when status matches one of them. Any other
        // value hides all four. Hiding the content also stops new pulls, because
        // onInterceptTouchEvent checks its visibility.
        mContent.setVisibility(status == ViewStatus.CONTENT_STATUS ? VISIBLE : GONE);
        mLoadingView.setVisibility(status == ViewStatus.LOADING_STATUS ? VISIBLE : GONE);
        mEmptyView.setVisibility(status == ViewStatus.EMPTY_STATUS ? VISIBLE : GONE);
        mErrorView.setVisibility(status == ViewStatus.ERROR_STATUS ? VISIBLE : GONE);
    }

    public void finishRefresh() {
        mIsRefreshing = false;
        // The header is told the distance pulled so far before reset() sets mPulled back to 0.
        mHeadView.finishing(mPulled, 0);
        reset();
    }

    public void finishLoadMore() {
        mIsLoading = false;
        mFooterView.finishing(mPulled, 0);
        reset();
    }

    /**
     * Snaps the content back with no animation and hides both indicators. Clearing mPullState
     * hands later touches back to the superclass.
     */
    private void reset() {
        mPulled = 0;
        mPullState = 0;
        mContent.setTranslationY(0);
        mHeadView.getView().setVisibility(GONE);
        mFooterView.getView().setVisibility(GONE);
    }

    private boolean canScrollUp() {
        if (mContent instanceof AbsListView) {
            AbsListView list = (AbsListView) mContent;
            // A list with no children counts as unable to scroll up, so an empty list can always
            // be pulled down. Otherwise it can scroll up when its first row is past position 0 or
            // that row's top sits above the top padding.
            return list.getChildCount() > 0 && (list.getFirstVisiblePosition() > 0
                    || list.getChildAt(0).getTop() < list.getPaddingTop());
        }
        // For other views the platform's own canScrollVertically answers the question.
        return mContent.canScrollVertically(-1);
    }

    private boolean canScrollDown() {
        if (mContent instanceof AbsListView) {
            AbsListView list = (AbsListView) mContent;
            int count = list.getChildCount();
            // Mirrors canScrollUp at the bottom edge. An empty list returns false here as well, so
            // it can be pulled either way.
            return count > 0 && (list.getLastVisiblePosition() < list.getCount() - 1
                    || list.getChildAt(count - 1).getBottom() > list.getHeight() - list.getPaddingBottom());
        }
        return mContent.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // No new pull starts while an action is still running or while a status view is showing
        // instead of the list.
        if (mIsRefreshing || mIsLoading || mContent.getVisibility() != VISIBLE) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                // mLastY starts at the down point, so the first move that reaches onTouchEvent
                // counts the whole travel since touch-down.
                mLastY = mDownY;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                // Refresh is checked first. For example, with a slop of 16 px, a 20 px downward
                // move with the list at its top claims the gesture. Returning true sends later
                // events to onTouchEvent.
                if (dy > mTouchSlop && !canScrollUp()) {
                    mPullState = State.REFRESH;
                    mHeadView.getView().setVisibility(VISIBLE);
                    mHeadView.begin();
                    return true;
                }
                // The same test upward, at the end of the content, starts load more.
                if (dy < -mTouchSlop && !canScrollDown()) {
                    mPullState = State.LOADMORE;
                    mFooterView.getView().setVisibility(VISIBLE);
                    mFooterView.begin();
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mPullState == 0) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // For example, a finger at 140 after a down at 100 gives an offset of (140 - 100)
                // * 0.5 = 20.
                float offset = (ev.getY() - mLastY) * DAMPING;
                mLastY = ev.getY();
                mPulled += offset;
                if (mPullState == State.REFRESH) {
                    // The offset is clamped at 0, so dragging back past the start point stops the
                    // content at rest instead of turning a refresh pull into a load-more pull.
                    mPulled = Math.max(0, mPulled);
                    mHeadView.progress(mPulled, offset);
                } else {
                    mPulled = Math.min(0, mPulled);
                    // The footer receives a positive distance, so PullView's threshold test works
                    // the same way for both directions.
                    mFooterView.progress(-mPulled, offset);
                }
                mContent.setTranslationY(mPulled);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // For example, with a 120 px header, a 130 px pull triggers the action on release
                // and a 100 px pull snaps back. The same test decides which text PullView shows.
                if (Math.abs(mPulled) >= mHeadHeight) {
                    if (mPullState == State.REFRESH) {
                        mIsRefreshing = true;
                        mHeadView.loading();
                        // Parks the content exactly one header height down while refreshing.
                        // mPullState stays set until finishRefresh calls reset().
                        mContent.setTranslationY(mHeadHeight);
                        if (mRefreshListener != null) {
                            // With no listener set, the layout stays in the refreshing state until
                            // finishRefresh is called from elsewhere.
                            mRefreshListener.refresh();
                        }
                    } else {
                        mIsLoading = true;
                        mFooterView.loading();
                        mContent.setTranslationY(-mHeadHeight);
                        if (mRefreshListener != null) {
                            mRefreshListener.loadMore();
                        }
                    }
                } else {
                    reset();
                }
                return true;
        }
        // While a pull is in progress every other action is consumed as well.
        return true;
    }

    /**
     * The header: one line of text telling how far the pull has gone.
     */
    private class PullView implements HeadView {
        /**
         * Holds three texts: mNormal before the threshold is reached, mRelease once passing it,
         * and mLoading while the action runs.
         */
        private TextView mText;
        private String mNormal, mRelease, mLoading;

        PullView(Context context, String normal, String release, String loading) {
            mText = new TextView(context);
            mText.setGravity(Gravity.CENTER);
            mNormal = normal;
            mRelease = release;
            mLoading = loading;
        }

        @Override
        public View getView() {
            return mText;
        }

        @Override
        public void begin() {
            mText.setText(mNormal);
        }

        @Override
        public void loading() {
            mText.setText(mLoading);
        }

        @Override
        public void normal() {
            mText.setText(mNormal);
        }

        @Override
        public void progress(float wholePull, float offset) {
            // Uses the outer class's mHeadHeight, the same threshold that onTouchEvent applies on
            // release, so the text always predicts the outcome.
            mText.setText(wholePull >= mHeadHeight ? mRelease : mNormal);
        }

        @Override
        public void finishing(float wholePull, float offset) {
            // Both arguments are ignored; finishing only restores the normal text.
            normal();
        }
    }

    /**
     * Forwards every call to a PullView built with the load-more texts, so the footer behaves the
     * same as the header.
     */
    private class PullFooterView implements FooterView {
        private PullView mView;

        PullFooterView(Context context) {
            mView = new PullView(context, "上拉加载更多", "释放加载", "正在加载...");
        }

        @Override
        public View getView() {
            return mView.getView();
        }

        @Override
        public void begin() {
            mView.begin();
        }

        @Override
        public void loading() {
            mView.loading();
        }

        @Override
        public void normal() {
            mView.normal();
        }

        @Override
        public void progress(float wholePull, float offset) {
            mView.progress(wholePull, offset);
        }

        @Override
        public void finishing(float wholePull, float offset) {
            mView.finishing(wholePull, offset);
        }
    }
}
