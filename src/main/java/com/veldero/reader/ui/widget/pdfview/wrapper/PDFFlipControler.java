/*
 * Static shortcuts that pass page jumps and fling gestures to the PDFDrawManager singleton;
 * velocity is not used, so each fling moves exactly one page through flip.
 */
package com.veldero.reader.ui.widget.pdfview.wrapper;

/**
 * 翻页控制：轻扫或点击后翻到上一页、下一页，或直接跳到某页。
 */
public class PDFFlipControler {

	public static void gotoPage(int page) {
		PDFDrawManager.getInstance().gotoPage(page);
	}

	/**
	 * 向左轻扫：下一页
	 */
	public static void startAnimFlingLeft(float velocity) {
		PDFDrawManager.getInstance().flip(1);
	}

	/**
	 * 向右轻扫：上一页
	 */
	public static void startAnimFlingRight(float velocity) {
		PDFDrawManager.getInstance().flip(-1);
	}

	/**
	 * 向上轻扫：下一页
	 */
	public static void startAnimFlingUp(float velocity) {
		PDFDrawManager.getInstance().flip(1);
	}
}
