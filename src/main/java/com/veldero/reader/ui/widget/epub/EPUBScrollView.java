/*
 * A horizontal page-turning container for EPUB reading. Its single child ViewGroup lays out
 * chapter views side by side, and each chapter spans one or more screen widths. When the finger
 * lifts, a small move is treated as a tap that may toggle the toolbar. A longer move snaps to a
 * page start, worked out by pageStart from the scroll position at the moment of the press. Each
 * scroll change reports the chapter under the left edge to the activity. The page size lives in
 * static fields that each new instance overwrites.
 */
package com.veldero.reader.ui.widget.epub;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.veldero.reader.ui.action.EPUBReadingActivity;

/**
 * EPUB 阅读的横向翻页容器。其中的 LinearLayout 依次排列各章节的 EPUBWebView，每屏宽为一页。
 * 手指左右滑动超过屏宽的 1/8 后松开即翻到下一页或上一页，否则回到原页；在屏幕中部轻点显示或隐藏工具栏。
 * 滚动位置改变后把当前章节告诉阅读界面（页码、预加载）。
 */
public class EPUBScrollView extends HorizontalScrollView {
	/** 一页的宽、高：屏幕大小 */
	public static int screenWidth = 0;
	/**
	 * This is static, so it is shared by every instance and holds whatever the most recently built
	 * instance read from the display.
	 */
	public static int screenHeight = 0;

	private EPUBReadingActivity act;
	/**
	 * When false, a release lets HorizontalScrollView handle the scroll as usual and does not snap
	 * to a page.
	 */
	private boolean canAutoScroll = true;
	private float downX;
	private float downY;
	private int downScrollX;
	private boolean toolbarShown = false;

	public EPUBScrollView(Context context) {
		super(context);
		init(context);
	}

	public EPUBScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public EPUBScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		setHorizontalScrollBarEnabled(false);
	}

	public void setAct(EPUBReadingActivity act) {
		this.act = act;
	}

	/**
	 * 为 false 时（调整章节宽度期间）手指松开后不自动对齐到页
	 */
	public void setCanAutoScroll(boolean canAutoScroll) {
		this.canAutoScroll = canAutoScroll;
	}

	/**
	 * 滚动到位置 x（页的起点）
	 */
	public void scrollPageToX(int x) {
		scrollTo(Math.max(0, x), 0);
	}

	/**
	 * 滚动到 x 所在页的起点：x 所在章节的左边界加上整屏宽的倍数
	 */
	public void scrollPageAdjustToX(int x) {
		View page = childAt(x);
		if (page == null) {
			scrollPageToX(x);
			return;
		}
		int left = page.getLeft();
		// Integer division rounds down to a whole page within the chapter: with left 2000, x 3500
		// and a width of 1000, (1500/1000)*1000 = 1000, so the scroll goes to 3000.
		scrollPageToX(left + (x - left) / screenWidth * screenWidth);
	}

	private ViewGroup pages() {
		// This returns null when there is no child or the child is not a ViewGroup, and callers
		// then fall back to plain screen-width steps.
		return getChildCount() > 0 && getChildAt(0) instanceof ViewGroup ? (ViewGroup) getChildAt(0) : null;
	}

	/**
	 * 水平位置 x 所在的章节视图
	 */
	private View childAt(int x) {
		ViewGroup pages = pages();
		if (pages == null) {
			return null;
		}
		for (int i = 0; i < pages.getChildCount(); i++) {
			View v = pages.getChildAt(i);
			// GONE chapters are skipped, and a chapter covers the range from left up to, but not
			// including, right.
			if (v.getVisibility() != View.GONE && v.getLeft() <= x && x < v.getRight()) {
				return v;
			}
		}
		return null;
	}

	/**
	 * 从 scrollX 所在页翻 step 页（1 下一页，-1 上一页）后的页起点
	 */
	private int pageStart(int scrollX, int step) {
		View page = childAt(scrollX);
		if (page == null) {
			// With no chapter under scrollX, pages sit on a grid of screen widths from 0, clamped
			// so the result is never negative.
			return Math.max(0, scrollX / screenWidth * screenWidth + step * screenWidth);
		}
		int left = page.getLeft();
		int start = left + (scrollX - left) / screenWidth * screenWidth;
		if (step > 0) {
			int next = start + screenWidth;
			// The result never passes the chapter's right edge: with a chapter at 0 of width 2500,
			// a screen of 1000 and start 2000, next is 3000 and is clamped to 2500.
			return next < page.getRight() ? next : page.getRight();
		} else if (step < 0) {
			if (start > left) {
				return start - screenWidth;
			}
			// On a chapter's first page, stepping back goes to the last page of the chapter just
			// to the left.
			View prev = childAt(left - 1);
			if (prev == null) {
				// There is no earlier chapter, so the page stays where it is.
				return start;
			}
			// Using width-1 keeps an exact multiple from landing on an empty page: width 2500
			// gives offset 2000, and width 2000 gives 1000, not 2000.
			return prev.getLeft() + (prev.getWidth() - 1) / screenWidth * screenWidth;
		}
		return start;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			downScrollX = getScrollX();
			break;
		case MotionEvent.ACTION_UP:
			float dx = ev.getX() - downX;
			float dy = ev.getY() - downY;
			// The tap threshold is 1/40 of the screen width on both axes, which is 27px on a
			// 1080px screen; returning true keeps HorizontalScrollView from seeing this release.
			if (Math.abs(dx) < screenWidth / 40f && Math.abs(dy) < screenWidth / 40f) {
				onTap(ev.getX(), ev.getY());
				return true;
			}
			if (canAutoScroll) {
				// A leftward move of more than 1/8 of the width (135px at 1080) turns to the next
				// page and a rightward one to the previous; starting from downScrollX means a
				// single swipe moves at most one page.
				int step = dx < -screenWidth / 8f ? 1 : (dx > screenWidth / 8f ? -1 : 0);
				// Returning true skips the superclass's release handling, so no fling follows the
				// snap.
				scrollPageToX(pageStart(downScrollX, step));
				return true;
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * 屏幕中部的轻点切换工具栏
	 */
	private void onTap(float x, float y) {
		if (act == null || !EPUBDrawUtil.canShowTools(x, y)) {
			return;
		}
		toolbarShown = !toolbarShown;
		// The local flag chooses which message is sent; the activity's PDF toolbar message
		// constants are used.
		act.sendMessage(toolbarShown ? act.SHOW_PDF_READER_TOOLBAR : act.HIDE_PDF_READER_TOOLBAR);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (act == null) {
			return;
		}
		// Only EPUBWebView chapters report, using the page index they carry, which the activity
		// uses for the current page and for preloading.
		View page = childAt(l);
		if (page instanceof EPUBWebView) {
			int index = ((EPUBWebView) page).getPageIndex();
			act.setCurPage(index);
			act.preLoadPage(index);
		}
	}
}
