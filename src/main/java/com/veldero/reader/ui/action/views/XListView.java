/*
 * A ListView that adds a plain TextView header and footer to give pull-to-refresh and load-more.
 * onTouchEvent records the raw Y on press and checks the travel on release. A downward pull with
 * the first row visible starts a refresh; an upward pull with the last row visible, or a footer
 * click, starts a load-more. The mRefreshing and mLoading flags block repeat listener callbacks
 * until the owner calls stopRefresh or stopLoadMore.
 */
package com.veldero.reader.ui.action.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 可下拉刷新、上拉加载更多的列表。在列表顶部向下拉过一定距离后松手即刷新；
 * 底部“查看更多”被点击或列表滚到底部再向上拉时加载更多。刷新或加载完成后调用 stopRefresh/stopLoadMore。
 */
public class XListView extends ListView {

	/**
	 * 刷新与加载更多的回调
	 */
	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}

	/** 触发刷新/加载所需的拖动距离（dp） */
	private static final int PULL_DISTANCE_DP = 60;

	private IXListViewListener mListener;
	private TextView mHeaderView;
	private TextView mFooterView;
	private boolean mPullLoadEnable = false;
	private boolean mRefreshing = false;
	private boolean mLoading = false;
	private String mRefreshTime = "";
	/**
	 * -1 means no press is being tracked, so a release is only measured after an ACTION_DOWN was
	 * seen.
	 */
	private float mDownY = -1;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
		mHeaderView = new TextView(context);
		mHeaderView.setGravity(Gravity.CENTER);
		mHeaderView.setPadding(pad, pad, pad, pad);
		mHeaderView.setVisibility(View.GONE);
		// Passing false for isSelectable keeps the header out of item clicks and selection.
		addHeaderView(mHeaderView, null, false);

		mFooterView = new TextView(context);
		mFooterView.setGravity(Gravity.CENTER);
		mFooterView.setPadding(pad, pad, pad, pad);
		mFooterView.setText("查看更多");
		mFooterView.setVisibility(View.GONE);
		mFooterView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// The footer is not selectable as a list item, so its own click listener is the only way a
		// tap on it reaches startLoadMore.
		addFooterView(mFooterView, null, false);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	/**
	 * 是否显示“查看更多”并允许上拉加载
	 */
	public void setPullLoadEnable(boolean enable) {
		mPullLoadEnable = enable;
		mFooterView.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	/**
	 * 上次刷新时间，显示在下拉提示中
	 */
	public void setRefreshTime(String time) {
		mRefreshTime = time == null ? "" : time;
	}

	public void stopRefresh() {
		mRefreshing = false;
		mHeaderView.setVisibility(View.GONE);
	}

	public void stopLoadMore() {
		mLoading = false;
		// When loading is disabled the footer is hidden, so its label is left alone.
		if (mPullLoadEnable) {
			mFooterView.setText("查看更多");
		}
	}

	private void startRefresh() {
		if (mRefreshing) {
			return;
		}
		mRefreshing = true;
		// The last refresh time goes on a second line only when setRefreshTime gave a non-empty
		// value.
		mHeaderView.setText(mRefreshTime.length() > 0 ? "正在刷新...\n上次更新：" + mRefreshTime : "正在刷新...");
		mHeaderView.setVisibility(View.VISIBLE);
		if (mListener != null) {
			mListener.onRefresh();
		}
	}

	private void startLoadMore() {
		if (!mPullLoadEnable || mLoading) {
			return;
		}
		mLoading = true;
		mFooterView.setText("正在加载...");
		if (mListener != null) {
			mListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getRawY();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mDownY >= 0) {
				float distance = ev.getRawY() - mDownY;
				// The threshold is in pixels: 60dp at density 2 gives 120px, so a 150px pull
				// passes and a 100px pull does not.
				float threshold = PULL_DISTANCE_DP * getResources().getDisplayMetrics().density;
				if (distance > threshold && getFirstVisiblePosition() == 0) {
					startRefresh();
				} else if (-distance > threshold && getLastVisiblePosition() >= getCount() - 1) {
					startLoadMore();
				}
			}
			mDownY = -1;
			break;
		default:
			break;
		}
		// The gesture is only observed; ListView still gets every event, so normal scrolling and
		// clicks keep working.
		return super.onTouchEvent(ev);
	}
}
