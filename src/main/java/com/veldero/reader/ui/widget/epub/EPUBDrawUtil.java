/*
 * Static geometry helpers for the EPUB page view: centering a rect on the screen, testing whether
 * a tap lands in the central or edge zones, pinch distance and midpoint, placing the current,
 * previous and next pages side by side while dragging, double-tap detection and zooming a rect
 * about a point. Most methods read the screen size from the static EPUBScrollView.screenWidth and
 * screenHeight, so those must be set before calls. isDoubleClick keeps timestamps in static fields
 * shared by every caller.
 */
package com.veldero.reader.ui.widget.epub;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * EPUB文档处理工具
 *
 */
public class EPUBDrawUtil {

	@SuppressWarnings("unused")
	private static final String TAG = "PDFDrawUtil";

	/**
	 * Horizontal gap added between neighbouring pages when they are laid out during a drag.
	 */
	public static final int FLIP_DRAG_PAGE_SPACE = 15;

	/**
	 * 按原始大小居中放置到屏幕
	 * 
	 * @param srcRect
	 *            原始大小
	 * @param destRect
	 *            目标位置
	 */
	public static void scaleToScreen(Rect srcRect, RectF destRect) {
		// Integer division centers the source size on the screen, e.g. screen 1080 and source 800
		// give left 140, right 940; a source wider than the screen gives a negative left.
		destRect.left = (EPUBScrollView.screenWidth - srcRect.width()) / 2;
		destRect.right = destRect.left + srcRect.width();
		destRect.top = (EPUBScrollView.screenHeight - srcRect.height()) / 2;
		destRect.bottom = destRect.top + srcRect.height();
	}

	/*
	 * 根据位置坐标计算是否可以显示菜单
	 */
	public static boolean canShowTools(float x, float y) {
		// True only strictly inside the central region that leaves out a fifth on each side, e.g.
		// width 1000 accepts x in (200, 800).
		return x < EPUBScrollView.screenWidth - EPUBScrollView.screenWidth / 5 && x > EPUBScrollView.screenWidth / 5
				&& y < EPUBScrollView.screenHeight - EPUBScrollView.screenHeight / 5
				&& y > EPUBScrollView.screenHeight / 5;
	}

	public static boolean canShowTools(Context context, float x, float y) {
		// 区域大小
		int w = EPUBScrollView.screenWidth;
		int h = EPUBScrollView.screenHeight;
		// 是否是单机区域
		return x < w - w / 5 && x > w / 5 && y < h - h / 5 && y > h / 5;
	}

	/*
	 * 根据位置坐标计算是否当前点需要传递触摸事件
	 * 如果坐标点在上下的1/6区域内则返回false
	 */
	public static boolean canTouch(float x, float y) {
		// True when y is in the middle band, outside the top and bottom sixths; bounds are
		// inclusive, e.g. height 1200 accepts y from 200 to 1000.
		return !(y > EPUBScrollView.screenHeight - EPUBScrollView.screenHeight / 6)
				&& !(y < EPUBScrollView.screenHeight / 6);
	}

	public static boolean canScroll(float y) {
		// False only when y is strictly between h - h/6 and h, e.g. height 1200 rejects 1000 < y <
		// 1200.
		return !(y > EPUBScrollView.screenHeight - EPUBScrollView.screenHeight / 6)
				|| !(y < EPUBScrollView.screenHeight);
	}

	public static float calcDistance(final PointF from, final PointF to) {
		float x = from.x - to.x;
		float y = from.y - to.y;
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * Half the difference added to to gives the average of both points, written into the caller's
	 * midpoint.
	 */
	public static void calcMidPoint(PointF midpoint, final PointF from, final PointF to) {
		float x = from.x - to.x;
		float y = from.y - to.y;
		x = x / 2 + to.x;
		y = y / 2 + to.y;
		midpoint.set(x, y);
	}

	/**
	 * 根据拖动距离计算当前页、上一页和下一页的位置
	 * 
	 * @param pageOriginPoint
	 *            当前页的初始位置
	 * @param start
	 *            点击点
	 * @param end
	 *            滑动点
	 * @return 向右滑动返回1，否则返回-1
	 */
	public static int calcFlipMoveTo(Rect curSrcRect, RectF curDestRect, Rect lastSrcRect, RectF lastDestRect,
			Rect nextSrcRect, RectF nextDestRect, PointF pageOriginPoint, PointF start, PointF end) {

		// Only horizontal travel counts; when end.x equals start.x the flag is -1 with zero
		// offset.
		int moveFlag = 0;
		// 移动距离
		float space = Math.abs(end.x - start.x);
		if (end.x > start.x) {
			moveFlag = 1;
		} else {
			moveFlag = -1;
			space = -space;

		}
		float cur_width = curDestRect.width();
		// The current page shifts from its origin by the signed drag while keeping its width; its
		// top and bottom are not changed.
		curDestRect.left = pageOriginPoint.x + space;
		curDestRect.right = curDestRect.left + cur_width;
		// 上一页和下一页分别位于当前页的正左边和正右边
		float last_width = lastDestRect.width();
		// The previous page ends one gap left of the current one, e.g. current left 100 and width
		// 1080 put it at left -995.
		lastDestRect.left = curDestRect.left - FLIP_DRAG_PAGE_SPACE - last_width;
		lastDestRect.right = lastDestRect.left + last_width;
		lastDestRect.top = curDestRect.top;
		lastDestRect.bottom = curDestRect.bottom;

		float next_width = nextDestRect.width();
		nextDestRect.left=curDestRect.right+FLIP_DRAG_PAGE_SPACE;
		nextDestRect.right = nextDestRect.left + next_width;
		nextDestRect.top = curDestRect.top;
		nextDestRect.bottom = curDestRect.bottom;

		return moveFlag;
	}

	/**
	 * Point variant that assumes each page is exactly one screen wide.
	 */
	public static int calcFlipMoveTo(PointF current, PointF last, PointF next, PointF pageOriginPoint, PointF start,
			PointF end) {
		int moveFlag = 0;
		// 移动距离
		float space = Math.abs(end.x - start.x);
		if (end.x > start.x) {
			moveFlag = 1;
		} else {
			moveFlag = -1;
			space = -space;
		}

		current.x = pageOriginPoint.x + space;

		// E.g. width 1080 and current.x -200 give last -1295 and next 895.
		last.x = current.x - FLIP_DRAG_PAGE_SPACE - EPUBScrollView.screenWidth;
		next.x = current.x + FLIP_DRAG_PAGE_SPACE + EPUBScrollView.screenWidth;

		return moveFlag;
	}

	public static int setOriginPage(PointF current, PointF last, PointF next) {
		// 让cur回到初始化位置
		current.x = 0;
		last.x = current.x - FLIP_DRAG_PAGE_SPACE - EPUBScrollView.screenWidth;
		next.x = current.x + FLIP_DRAG_PAGE_SPACE + EPUBScrollView.screenWidth;

		return 0;
	}

	private static long curtime = 0, lasttime = 0;
	private static float lastX = 0;

	/**
	 * A tap counts as the second of a double tap when it comes under 300 ms after the stored one
	 * and within 30 px in x, e.g. x 500 then 520 after 200 ms returns true; lastX 0 marks no
	 * pending tap, so a first tap at exactly x 0 never pairs.
	 */
	public static boolean isDoubleClick(float x) {
		boolean rst = false;
		curtime = System.currentTimeMillis();
		if (curtime - lasttime >= 300) {
			lastX = x;
			lasttime = curtime;
		} else {
			if (lastX != 0 && Math.abs(lastX - x) < 30) {
				rst = true;
				// Clearing the state keeps a third quick tap from counting as another double tap.
				lastX = 0;
				lasttime = 0;
				curtime = 0;
			}

		}
		return rst;
	}

	public static void calcZoomTo(RectF newRect, RectF preRect, PointF midPoint, float scale) {
		// Each edge's distance from the midpoint is multiplied by scale, e.g. mid x 100, left 50,
		// scale 2 gives left 0.
		newRect.left = midPoint.x - (midPoint.x - preRect.left) * scale;
		newRect.top = midPoint.y - (midPoint.y - preRect.top) * scale;
		// 当缩放比较大的时候, right bottom 都有可能到非常远的地方
		newRect.right = midPoint.x + (preRect.right - midPoint.x) * scale;
		newRect.bottom = midPoint.y + (preRect.bottom - midPoint.y) * scale;
	}
}
