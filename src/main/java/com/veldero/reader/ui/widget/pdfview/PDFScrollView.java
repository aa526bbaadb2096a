/*
 * A vertical ScrollView for landscape continuous PDF reading: after each scroll it finds the page
 * under the middle of the viewport and passes that page's child index to the activity for
 * preloading.
 */
package com.veldero.reader.ui.widget.pdfview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.veldero.reader.ui.action.PDFReadingActivity;

/**
 * 横屏时上下连续滚动的 PDF 页面容器；滚动后把屏幕中间所在的页通知给阅读界面。
 */
public class PDFScrollView extends ScrollView {
	private PDFReadingActivity act;

	public PDFScrollView(Context context) {
		super(context);
	}

	public PDFScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAct(PDFReadingActivity act) {
		this.act = act;
	}

	/**
	 * 滚动到 (x, y)
	 */
	public void scrollPageToX(int x, int y) {
		scrollTo(x, y);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (act == null || getChildCount() == 0) {
			return;
		}
		View child = getChildAt(0);
		if (!(child instanceof ViewGroup)) {
			return;
		}
		ViewGroup pages = (ViewGroup) child;
		// The middle is in content coordinates: with t 3000 and a height of 1200 it is 3600.
		int middle = t + getHeight() / 2;
		for (int i = 0; i < pages.getChildCount(); i++) {
			View page = pages.getChildAt(i);
			if (page.getTop() <= middle && middle < page.getBottom()) {
				// The zero-based child index i is what is passed, and the loop stops at the first
				// page that contains the middle.
				act.preLoadPage(i);
				break;
			}
		}
	}
}
