/*
 * An ImageView that shows one page in landscape continuous scrolling. initImageInfoByWidth sets
 * the page's display size and scale from a given width. preLoad starts a background thread that
 * asks ImageCacheManager for a bitmap of that size, stores the result and calls postInvalidate.
 * onDraw draws the cached bitmap scaled to the view, or starts a load if there is none.
 * releaseBlock hands the cache block back, and the instance monitor guards cacheBlock and loading.
 */
package com.veldero.reader.ui.widget.pdfview.wrapper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.widget.ImageView;

import com.veldero.pdfkit.wrapper.PDFFileWrapper;

/**
 * 横屏连续滚动时的一页：按给定宽度计算页面大小，页面图片由 ImageCacheManager 在后台渲染，
 * 渲染完成后重画。
 */
public class PDFImageView extends ImageView {

	/**
	 * 页面图片块，needLoad 为 false 后其缓存可被别的页面复用
	 */
	public class ImageBlock {
		/**
		 * volatile because the loader thread reads this while the UI thread may clear it.
		 */
		private volatile boolean needLoad = true;

		public boolean isNeedLoad() {
			return needLoad;
		}

		public void setNeedLoad(boolean needLoad) {
			this.needLoad = needLoad;
		}
	}

	private int page;
	private int scalewidth;
	private int scaleheight;
	private float pagescale = 1f;
	private float zoomScale = 1f;
	private ImageBlock block = new ImageBlock();
	private ImageCacheManager.CacheBlock cacheBlock;
	private boolean loading = false;

	public PDFImageView(Context context) {
		super(context);
		setBackgroundColor(Color.WHITE);
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getPage() {
		return page;
	}

	/**
	 * 按宽度 width 计算页面的显示大小与缩放比例
	 */
	public void initImageInfoByWidth(int width) {
		PDFFileWrapper reader = PDFPreLoadManager.getInstance().getReader();
		int pw;
		int ph;
		// The reader is shared, so it is locked so that gotoPage and the size reads are not mixed
		// with another thread's calls.
		synchronized (reader) {
			reader.gotoPage(page);
			pw = Math.max(1, reader.getPageWidth());
			ph = Math.max(1, reader.getPageHeight());
		}
		pagescale = (float) width / pw;
		scalewidth = width;
		// For width 1080 and a 600x800 page, the scale is 1.8 and the height 1440.
		scaleheight = Math.max(1, (int) (ph * pagescale));
	}

	public int getScalewidth() {
		return scalewidth;
	}

	public int getScaleheight() {
		return scaleheight;
	}

	public void setZoomScale(float zoomScale) {
		this.zoomScale = zoomScale;
	}

	public float getZoomScale() {
		return zoomScale;
	}

	/**
	 * 页面图片未加载时在后台加载
	 */
	public synchronized void preLoad() {
		// At most one load runs at a time, and none starts once an image is held.
		if (cacheBlock != null || loading) {
			return;
		}
		loading = true;
		block.setNeedLoad(true);
		new Thread(new Runnable() {
			public void run() {
				ImageCacheManager.CacheBlock loaded = ImageCacheManager.getInstance().require(
						PDFPreLoadManager.getInstance().getReader(), page, "land", block,
						new Rect(0, 0, scalewidth, scaleheight), pagescale, false);
				synchronized (PDFImageView.this) {
					cacheBlock = loaded;
					loading = false;
				}
				// postInvalidate is used because this runs off the UI thread.
				postInvalidate();
			}
		}, "PDFImageView-" + page).start();
	}

	/**
	 * 按新的大小重新加载页面图片
	 */
	public void reLoadImage() {
		// The old cache block is returned and marked as not needed before a fresh block is used
		// for the new load.
		releaseBlock();
		block = new ImageBlock();
		preLoad();
	}

	private synchronized void releaseBlock() {
		block.setNeedLoad(false);
		if (cacheBlock != null) {
			ImageCacheManager.getInstance().release(cacheBlock.getSeqNo());
			cacheBlock = null;
		}
	}

	public void destroy() {
		releaseBlock();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		ImageCacheManager.CacheBlock shown;
		synchronized (this) {
			shown = cacheBlock;
		}
		if (shown != null && shown.getBitmap() != null && !shown.getBitmap().isRecycled()) {
			// A null source rectangle draws the whole bitmap stretched to the view's current
			// bounds.
			canvas.drawBitmap(shown.getBitmap(), null, new Rect(0, 0, getWidth(), getHeight()), null);
		} else {
			// With no image yet a load is started; preLoad returns at once if one is already
			// running.
			preLoad();
		}
	}
}
