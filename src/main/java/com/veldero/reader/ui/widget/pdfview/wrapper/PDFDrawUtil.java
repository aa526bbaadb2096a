/*
 * Static geometry and gesture helpers for the page view. They centre rectangles and test hot zones
 * as fractions of the screen size. Pinch handling gets distance and midpoint, and horizontal flip
 * drags get placement of the current, previous and next pages. The file also holds a double-tap
 * detector whose state lives in static fields, and a zoom about a fixed point. Most screen sizes
 * come from static fields of PDFDrawManager.
 */
package com.veldero.reader.ui.widget.pdfview.wrapper;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.veldero.reader.common.UIHelper;

public class PDFDrawUtil {

	private static final String TAG = "PDFDrawUtil";

	public static final int FLIP_DRAG_PAGE_SPACE = 15;

	private static long lasttime = 0;

	private static long curtime = 0;

	private static float lastX = 0;

	/**
	 * Integer centring: on a 1080x1920 screen an 800x600 source gives left 140, right 940, top 660
	 * and bottom 1260.
	 */
	public static void scaleToScreen(Rect srcRect, RectF destRect) {
		destRect.left = (PDFDrawManager.screenWidth - srcRect.width()) / 2;
		destRect.right = destRect.left + srcRect.width();
		destRect.top = (PDFDrawManager.screenHeight - srcRect.height()) / 2;
		destRect.bottom = destRect.top + srcRect.height();
	}

	/**
	 * True only in the central band that excludes the outer fifth on each side; at width 1080 that
	 * means 216 < x < 864.
	 */
	public static boolean canShowTools(float x, float y) {
		return x < (PDFDrawManager.screenWidth - PDFDrawManager.screenWidth / 5)
				&& x > PDFDrawManager.screenWidth / 5
				&& y < (PDFDrawManager.screenHeight - PDFDrawManager.screenHeight / 5)
				&& y > PDFDrawManager.screenHeight / 5;
	}

	/**
	 * Same test with quarters, using the screen size from the context.
	 */
	public static boolean canShowTools(Context context, float x, float y) {
		int w = UIHelper.getScreenWidth(context);
		int h = UIHelper.getScreenHeight(context);
		return x < (w - w / 4) && x > w / 4 && y < (h - h / 4)
				&& y > h / 4;
	}

	public static boolean canTouch(float x, float y) {
		return true;
	}

	/**
	 * False only in the bottom sixth: at height 1920, for 1600 < y < 1920.
	 */
	public static boolean canScroll(float y) {
		boolean flag = true;
		if (y > PDFDrawManager.screenHeight - PDFDrawManager.screenHeight / 6
				&& y < PDFDrawManager.screenHeight)
			return false;
		return flag;
	}

	public static float calcDistance(PointF from, PointF to) {
		float x = from.x - to.x;
		float y = from.y - to.y;
		return (float) Math.sqrt(x * x + y * y);
	}

	public static void calcMidPoint(PointF midpoint, PointF from, PointF to) {
		float x = (from.x - to.x) / 2 + to.x;
		float y = (from.y - to.y) / 2 + to.y;
		midpoint.set(x, y);
	}

	/**
	 * Returns 1 for a rightward drag toward the previous page and -1 for a leftward one. The
	 * current page shifts by the drag distance, and its neighbours sit 15 px away on each side
	 * with its top and bottom. Example: origin 0, a drag from 500 to 300 and width 1080 give
	 * current -200..880 and next starting at 895.
	 */
	public static int calcFlipMoveTo(Rect curSrcRect, RectF curDestRect,
			Rect lastSrcRect, RectF lastDestRect, Rect nextSrcRect,
			RectF nextDestRect, PointF pageOriginPoint, PointF start, PointF end) {
		int moveFlag;
		float space = Math.abs(end.x - start.x);
		if (end.x > start.x) {// last page
			moveFlag = 1;
		} else {// next page
			moveFlag = -1;
			space = -space;
		}

		float cur_width = curDestRect.width();
		curDestRect.left = pageOriginPoint.x + space;
		curDestRect.right = curDestRect.left + cur_width;
		float last_width = lastDestRect.width();
		lastDestRect.left = curDestRect.left - FLIP_DRAG_PAGE_SPACE
				- last_width;
		lastDestRect.right = lastDestRect.left + last_width;
		lastDestRect.top = curDestRect.top;
		lastDestRect.bottom = curDestRect.bottom;

		float next_width = nextDestRect.width();
		nextDestRect.left = curDestRect.right + FLIP_DRAG_PAGE_SPACE;
		nextDestRect.right = nextDestRect.left + next_width;
		nextDestRect.top = curDestRect.top;
		nextDestRect.bottom = curDestRect.bottom;

		return moveFlag;
	}

	/**
	 * Point version: the neighbours sit one screen width plus the gap from the current page.
	 */
	public static int calcFlipMoveTo(PointF current, PointF last, PointF next,
			PointF pageOriginPoint, PointF start, PointF end) {
		int moveFlag;
		float space = Math.abs(end.x - start.x);
		if (end.x > start.x) {
			// last page
			moveFlag = 1;
		} else {
			// next page
			moveFlag = -1;
			space = -space;
		}
		current.x = pageOriginPoint.x + space;
		last.x = current.x - FLIP_DRAG_PAGE_SPACE - PDFDrawManager.screenWidth;
		next.x = current.x + FLIP_DRAG_PAGE_SPACE + PDFDrawManager.screenWidth;
		return moveFlag;
	}

	/**
	 * Resets to the resting layout and always returns 0.
	 */
	public static int setOriginPage(PointF current, PointF last, PointF next) {
		current.x = 0;
		last.x = current.x - FLIP_DRAG_PAGE_SPACE - PDFDrawManager.screenWidth;
		next.x = current.x + FLIP_DRAG_PAGE_SPACE + PDFDrawManager.screenWidth;
		return 0;
	}

	/**
	 * A second tap within 300 ms and 30 px of the first returns true and clears the state. lastX 0
	 * counts as no earlier tap, so a first tap at x = 0 cannot pair, and a quick tap too far away
	 * leaves the stored tap unchanged.
	 */
	public static boolean isDoubleClick(float x) {
		curtime = System.currentTimeMillis();
		if (curtime - lasttime < 300) {
			if (lastX != 0) {
				if (Math.abs(lastX - x) < 30) {
					lasttime = 0;
					curtime = 0;
					lastX = 0;
					return true;
				}
			}
		} else {
			lastX = x;
			lasttime = curtime;
		}
		return false;
	}

	/**
	 * Scales each edge's distance from the midpoint: left 100, mid 300 and scale 2 give 300 -
	 * 200*2 = -100.
	 */
	public static void calcZoomTo(RectF newRect, RectF preRect,
			PointF midPoint, float scale) {
		newRect.left = midPoint.x - (midPoint.x - preRect.left) * scale;
		newRect.top = midPoint.y - (midPoint.y - preRect.top) * scale;
		newRect.right = midPoint.x
				+ (preRect.right - midPoint.x) * scale;
		newRect.bottom = midPoint.y
				+ (preRect.bottom - midPoint.y) * scale;
	}
}
