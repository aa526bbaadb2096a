/*
 * Holds the rendered bitmap for one PDF page, or one region of it, together with the rectangles
 * used to draw it. The load methods position the shared PDFFileWrapper on the page, work out a
 * scale, and render; each render frees the old bitmap first and records the scale and source
 * rectangle. The draw methods copy drawSrcRect into whichever destination rectangle applies. The
 * rendering and drawing methods are synchronized on the instance, so a background render and a UI
 * draw do not overlap.
 */
package com.veldero.reader.ui.widget.pdfview.wrapper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import com.veldero.pdfkit.wrapper.PDFFileWrapper;

/**
 * 一页（或一页中一块区域）的渲染结果：页码、缩放比例、位图，以及位图在屏幕上的位置。
 * <p>
 * loadtype：1 整页，2 缩放整页，3 缩放后的区域块，4 横屏整页的清晰图。
 */
public class PDFImage {
	/**
	 * Set once the landscape size has been worked out, so calcLandPage can skip repeat work.
	 */
	public boolean hasCalced = false;
	public boolean thumbLoaded = false;
	public int loadtype = 0;

	private int page;
	private float pagescale = 1f;
	private Bitmap bitmap;
	private boolean hasLoaded = false;
	/**
	 * Cleared by every render; set from outside through setNeedload.
	 */
	private boolean needload = false;
	private int matrix_x;
	private int matrix_y;
	/** 位图中要画出的部分 */
	private Rect drawSrcRect = new Rect();
	/** 整页在屏幕上的位置 */
	private RectF drawDestRect = new RectF();
	/** 区域块在屏幕上的位置 */
	private RectF drawRegionDestRect = new RectF();
	/** 区域块所属的整页缩放后的矩形 */
	private RectF drawBigRect = new RectF();

	public PDFImage(int page) {
		this.page = page;
	}

	/**
	 * 按屏幕大小渲染整页，页面居中放置
	 */
	public synchronized void load(PDFFileWrapper reader) {
		// The reader is moved to this page before its size is read, since the size getters report
		// the current page.
		reader.gotoPage(page);
		// The smaller ratio fits the whole page: for a 600x800 page on a 1080x1920 screen the
		// ratios are 1.8 and 2.4, so 1.8 is used and the bitmap is 1080x1440.
		float scale = fitScale(reader, PDFDrawManager.screenWidth, PDFDrawManager.screenHeight);
		render(reader, scale);
		// drawDestRect is derived from the rendered size by PDFDrawUtil.scaleToScreen.
		PDFDrawUtil.scaleToScreen(drawSrcRect, drawDestRect);
	}

	/**
	 * 按 drawBigRect 对应的缩放比例渲染 drawSrcRect 这一块
	 */
	public synchronized void loadRegion(PDFFileWrapper reader) {
		// Both sides are at least 1px, because createBitmap rejects a size of zero.
		int w = Math.max(1, drawSrcRect.width());
		int h = Math.max(1, drawSrcRect.height());
		dispose();
		bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
		reader.drawRegion(page, bitmap, drawSrcRect.left, drawSrcRect.top, w, h, pagescale, false);
		hasLoaded = true;
		needload = false;
	}

	/**
	 * 横屏（按屏幕宽度排列）时计算页面的大小；thumb 为 true 时同时渲染一张缩略图
	 */
	public synchronized void calcLandPage(PDFFileWrapper reader, boolean thumb) {
		// Skips the work when the size is known and no thumbnail is wanted, or one already exists.
		if (hasCalced && (!thumb || thumbLoaded)) {
			return;
		}
		reader.gotoPage(page);
		int pw = Math.max(1, reader.getPageWidth());
		int ph = Math.max(1, reader.getPageHeight());
		int w = PDFDrawManager.screenWidth;
		// The height keeps the page's aspect ratio: a 600x800 page at width 1080 gets height 1440.
		int h = (int) ((float) ph * w / pw);
		// The existing top is kept, so vertical placement set elsewhere survives.
		drawDestRect.set(0, drawDestRect.top, w, drawDestRect.top + h);
		if (thumb) {
			// The thumbnail uses a quarter of the full-width scale: 1080/600/4 = 0.45.
			render(reader, (float) w / pw / 4);
			thumbLoaded = true;
		}
		hasCalced = true;
	}

	/**
	 * 横屏时按屏幕宽度渲染清晰的整页
	 */
	public synchronized void loadChildBlock(PDFFileWrapper reader, OnPDFLoadStatusChangeListener listener) {
		reader.gotoPage(page);
		int pw = Math.max(1, reader.getPageWidth());
		render(reader, (float) PDFDrawManager.screenWidth / pw);
		// The full-width render replaces the thumbnail, so a later calcLandPage asking for a
		// thumbnail will render it again.
		thumbLoaded = false;
	}

	private float fitScale(PDFFileWrapper reader, int w, int h) {
		int pw = Math.max(1, reader.getPageWidth());
		int ph = Math.max(1, reader.getPageHeight());
		return Math.min((float) w / pw, (float) h / ph);
	}

	private void render(PDFFileWrapper reader, float scale) {
		int w = Math.max(1, reader.getScalePageWidth(scale));
		int h = Math.max(1, reader.getScalePageHeight(scale));
		dispose();
		bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
		// The new bitmap is filled with white first, so parts of the page the reader leaves blank
		// show as white.
		bitmap.eraseColor(0xFFFFFFFF);
		reader.draw(bitmap, scale, false);
		// The scale actually used is recorded; PDFDrawManager.getPageBaseScale reads it.
		pagescale = scale;
		drawSrcRect.set(0, 0, w, h);
		hasLoaded = true;
		needload = false;
	}

	/**
	 * 横屏时把页面画到 drawDestRect
	 */
	public synchronized void drawLandPage(Canvas canvas) {
		if (bitmap != null && !bitmap.isRecycled()) {
			canvas.drawBitmap(bitmap, drawSrcRect, drawDestRect, null);
		}
	}

	/**
	 * 把位图画到屏幕：区域块画到 drawRegionDestRect，整页画到 drawDestRect
	 */
	public synchronized void draw(Canvas canvas) {
		if (bitmap != null && !bitmap.isRecycled()) {
			// Region blocks (loadtype 3) go to their own screen rectangle; every other type uses
			// the whole-page rectangle.
			canvas.drawBitmap(bitmap, drawSrcRect, loadtype == 3 ? drawRegionDestRect : drawDestRect, null);
		}
	}

	public synchronized void dispose() {
		if (bitmap != null) {
			// Recycling frees the pixel memory at once, and the draw methods check isRecycled
			// before drawing.
			bitmap.recycle();
			bitmap = null;
		}
		hasLoaded = false;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public float getPagescale() {
		return pagescale;
	}

	public void setPagescale(float pagescale) {
		this.pagescale = pagescale;
	}

	public boolean isHasLoaded() {
		return hasLoaded;
	}

	public void setHasLoaded(boolean hasLoaded) {
		this.hasLoaded = hasLoaded;
	}

	public boolean isNeedload() {
		return needload;
	}

	public void setNeedload(boolean needload) {
		this.needload = needload;
	}

	public int getMatrix_x() {
		return matrix_x;
	}

	public void setMatrix_x(int matrix_x) {
		this.matrix_x = matrix_x;
	}

	public int getMatrix_y() {
		return matrix_y;
	}

	public void setMatrix_y(int matrix_y) {
		this.matrix_y = matrix_y;
	}

	public Rect getDrawSrcRect() {
		return drawSrcRect;
	}

	public void setDrawSrcRect(Rect drawSrcRect) {
		this.drawSrcRect = drawSrcRect;
	}

	public RectF getDrawDestRect() {
		return drawDestRect;
	}

	public RectF getDrawRegionDestRect() {
		return drawRegionDestRect;
	}

	public void setDrawRegionDestRect(RectF drawRegionDestRect) {
		this.drawRegionDestRect = drawRegionDestRect;
	}

	public RectF getDrawBigRect() {
		return drawBigRect;
	}

	public void setDrawBigRect(RectF drawBigRect) {
		this.drawBigRect = drawBigRect;
	}
}
