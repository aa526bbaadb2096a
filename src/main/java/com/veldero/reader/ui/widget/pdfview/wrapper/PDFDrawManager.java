/*
 * A singleton that draws portrait PDF pages onto a SurfaceHolder. gotoPage, the drag methods and
 * the zoom methods change the page state (curPage, offsetX, zoomed, pageRect), and each calls
 * draw, which locks the canvas and paints either the current page with any dragged-in neighbour or
 * the loaded zoom blocks. init must run first: it supplies the holder, sets the static screen size
 * that PDFImage reads, and registers this object with PDFPreLoadManager so that finished renders
 * call back here to redraw. The activity and pageNewScale are static and shared.
 */
package com.veldero.reader.ui.widget.pdfview.wrapper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.SurfaceHolder;

import com.veldero.reader.ui.action.PDFReadingActivity;
import com.veldero.reader.ui.widget.pdfview.PDFReaderView;

import java.util.ArrayList;

/**
 * 竖屏 PDF 页面的绘制：当前页（及拖动翻页时露出的相邻页）、缩放后的页面区域块、书签标记。
 * 页面图片由 PDFPreLoadManager 在后台渲染，渲染完成后回调这里重画。
 */
public class PDFDrawManager implements OnPDFLoadStatusChangeListener {
	private static final int BACK_COLOR = Color.BLACK;

	public static int screenWidth = 0;
	public static int screenHeight = 0;

	/**
	 * Created lazily on first use; getInstance is synchronized so that only one instance is ever
	 * made.
	 */
	private static PDFDrawManager sInstance;
	private static PDFReadingActivity act;
	/** 缩放操作中页面当前的缩放比例 */
	private static float pageNewScale = 1f;

	private SurfaceHolder holder;
	/**
	 * Page numbers start at 1; gotoPage rejects anything below that once the page count is known.
	 */
	private int curPage = 1;
	/** 拖动翻页时页面的水平偏移 */
	private float offsetX = 0;
	/**
	 * The offset at the start of a drag; filpMovePageTo adds the finger's travel to it rather than
	 * to the live offset.
	 */
	private float orgOffsetX = 0;
	/**
	 * Chooses in draw between painting zoom blocks and painting the whole page with its
	 * neighbours.
	 */
	private boolean zoomed = false;
	/** 缩放时的页面矩形及缩放开始时的矩形 */
	private final RectF pageRect = new RectF();
	private final RectF originRect = new RectF();

	public static synchronized PDFDrawManager getInstance() {
		if (sInstance == null) {
			sInstance = new PDFDrawManager();
		}
		return sInstance;
	}

	public static void setAct(PDFReadingActivity activity) {
		act = activity;
	}

	public static float getPageNewScale() {
		return pageNewScale;
	}

	/**
	 * 绘图表面就绪（或大小改变）时调用：记录屏幕大小，从 page 页开始显示
	 */
	public void init(SurfaceHolder holder, Context context, int width, int height, int page) {
		this.holder = holder;
		screenWidth = width;
		screenHeight = height;
		PDFPreLoadManager.getInstance().addListener(this);
		gotoPage(page);
	}

	/**
	 * 显示第 page 页（超出范围时不动），并预先加载前后页
	 */
	public void gotoPage(int page) {
		PDFPreLoadManager loader = PDFPreLoadManager.getInstance();
		int max = loader.getMaxPage();
		// A max of 0 or less means the count is not known yet, and any page is accepted then; with
		// max 10, page 11 returns unchanged, so flip(1) on the last page does nothing.
		if (max > 0 && (page < 1 || page > max)) {
			return;
		}
		curPage = page;
		offsetX = 0;
		zoomed = false;
		loader.setCurrentPage(page);
		// The current page is requested first, then the pages either side, so a drag can show a
		// neighbour.
		loader.notifyLoad(page);
		loader.notifyLoad(page + 1);
		loader.notifyLoad(page - 1);
		if (act != null) {
			final int shown = page;
			// The page indicator is updated on the UI thread, because gotoPage may run on any
			// thread.
			act.runOnUiThread(new Runnable() {
				public void run() {
					act.showPortChangePage(shown);
				}
			});
		}
		draw();
	}

	public int getCurrentPage() {
		return curPage;
	}

	/**
	 * 翻到下一页（step 1）或上一页（step -1）
	 */
	public void flip(int step) {
		gotoPage(curPage + step);
	}

	/**
	 * 记录拖动开始时的页面位置
	 */
	public void markPageOrgPoint() {
		orgOffsetX = offsetX;
	}

	/**
	 * 拖动翻页：页面随手指水平移动
	 */
	public void filpMovePageTo(PointF start, PointF end) {
		offsetX = orgOffsetX + (end.x - start.x);
		draw();
	}

	/**
	 * 横屏拖动：页面随手指上下移动
	 */
	public void filpLandMovePageTo(PointF start, PointF end) {
		PDFPreLoadManager.getInstance().adjustLandLocal(curPage, start, end);
		draw();
	}

	/**
	 * 点中右上角书签区域时切换当前页的书签
	 */
	public boolean hitBookmarkCheck(float x, float y) {
		if (act == null || PDFReaderView.bitmap_bookmark == null) {
			return false;
		}
		int w = PDFReaderView.bitmap_bookmark.getWidth();
		int h = PDFReaderView.bitmap_bookmark.getHeight();
		// The hit area is twice the bitmap's size from the top-right corner: for a 40x60 bitmap on
		// a 1080-wide screen, x ≥ 1000 and y ≤ 120.
		if (x >= screenWidth - w * 2 && y <= h * 2) {
			act.changeBookMark();
			draw();
			return true;
		}
		return false;
	}

	/**
	 * 页面完整显示在屏幕内时的缩放比例
	 */
	public float getPageBaseScale() {
		PDFImage image = PDFPreLoadManager.getInstance().getPageImage(curPage);
		// The scale is used only when the image really holds curPage; otherwise it falls back to
		// 1.
		return image != null && image.getPage() == curPage ? image.getPagescale() : 1f;
	}

	/**
	 * 记录缩放开始时的页面矩形
	 */
	public void markPageScaleOriginRect() {
		// The first pinch starts from the whole page's screen rectangle, and later pinches carry
		// on from the current zoom rectangle.
		if (!zoomed) {
			PDFImage image = PDFPreLoadManager.getInstance().getPageImage(curPage);
			if (image != null) {
				pageRect.set(image.getDrawDestRect());
			}
		}
		originRect.set(pageRect);
	}

	/**
	 * 以 midPoint 为中心把缩放开始时的页面放大 relativeScale 倍，newScale 为放大后的实际比例
	 */
	public void scalePage(float relativeScale, float newScale, PointF midPoint) {
		pageNewScale = newScale;
		// Each edge's distance from the midpoint is multiplied: with mid x 500, left 100 and a
		// factor of 2, left becomes 500 - 400*2 = -300, and a width of 800 becomes 1600, so right
		// is 1300.
		pageRect.left = midPoint.x - (midPoint.x - originRect.left) * relativeScale;
		pageRect.top = midPoint.y - (midPoint.y - originRect.top) * relativeScale;
		pageRect.right = pageRect.left + originRect.width() * relativeScale;
		pageRect.bottom = pageRect.top + originRect.height() * relativeScale;
		zoomed = true;
		draw();
	}

	/**
	 * 按缩放后的比例重新渲染屏幕内的页面区域
	 */
	public void scaleRealPageByRegion() {
		if (zoomed) {
			// A new RectF is passed so later gestures that change pageRect do not alter the area
			// handed to the loader.
			PDFPreLoadManager.getInstance().notifyZoomBlock(pageNewScale, new RectF(pageRect));
		}
	}

	/**
	 * 放大后拖动页面
	 */
	public void ZoomMovePageTo(PointF start, PointF end) {
		// The move is always measured from originRect, so markPageScaleOriginRect must be called
		// at the start of the drag.
		pageRect.set(originRect);
		pageRect.offset(end.x - start.x, end.y - start.y);
		PDFPreLoadManager.getInstance().adjustZoomBlockArray(start, end);
		draw();
	}

	/**
	 * 恢复为整页显示
	 */
	public void resizePageToScreen() {
		zoomed = false;
		// The scale returns to the whole-page scale, so the next pinch starts from the page as it
		// sits on screen.
		pageNewScale = getPageBaseScale();
		offsetX = 0;
		draw();
	}

	public void onLoaded(PDFImage image) {
		// Only the current page and its neighbours can be on screen, so renders of other pages do
		// not cause a redraw.
		if (Math.abs(image.getPage() - curPage) <= 1) {
			draw();
		}
	}

	public void onLandLoaded(PDFImage image) {
		draw();
	}

	public void onZoomed(PDFImage image) {
		draw();
	}

	public void onRegionZoomed(PDFImage image) {
		draw();
	}

	/**
	 * 画一帧；绘图表面尚未就绪时不画
	 */
	public synchronized void draw() {
		// The holder is null until init, so calls made before then draw nothing.
		if (holder == null) {
			return;
		}
		Canvas canvas = holder.lockCanvas();
		if (canvas == null) {
			return;
		}
		try {
			canvas.drawColor(BACK_COLOR);
			PDFPreLoadManager loader = PDFPreLoadManager.getInstance();
			if (zoomed) {
				ArrayList<PDFImage> blocks = loader.getZoomBlockArray();
				// The list is iterated under its own monitor; this protects the loop only if code
				// that changes the list takes the same lock.
				synchronized (blocks) {
					for (PDFImage block : blocks) {
						if (block.isHasLoaded()) {
							block.draw(canvas);
						}
					}
				}
			} else {
				drawPage(canvas, loader.getPageImage(curPage), curPage, offsetX);
				// A neighbour sits one screen width plus the gap away; a negative offset (dragging
				// left) brings the next page in from the right.
				float space = PDFDrawUtil.FLIP_DRAG_PAGE_SPACE + screenWidth;
				if (offsetX < 0) {
					drawPage(canvas, loader.getPageImage(curPage + 1), curPage + 1, offsetX + space);
				} else if (offsetX > 0) {
					drawPage(canvas, loader.getPageImage(curPage - 1), curPage - 1, offsetX - space);
				}
			}
			if (act != null && act.hasBookMark(curPage) && PDFReaderView.bitmap_bookmark != null) {
				canvas.drawBitmap(PDFReaderView.bitmap_bookmark,
						screenWidth - PDFReaderView.bitmap_bookmark.getWidth() - 10, 0, null);
			}
		} finally {
			// Posting in finally makes sure the canvas is released even if drawing throws;
			// otherwise the surface would stay locked.
			holder.unlockCanvasAndPost(canvas);
		}
	}

	private void drawPage(Canvas canvas, PDFImage image, int page, float dx) {
		// An image that is missing, holds a different page, or has not been rendered yet is
		// skipped.
		if (image == null || image.getPage() != page || !image.isHasLoaded()) {
			return;
		}
		canvas.save();
		// save and restore keep the shift from carrying over to the next page or to the bookmark
		// mark.
		canvas.translate(dx, 0);
		image.draw(canvas);
		canvas.restore();
	}
}
