/*
 * Runs one background worker thread that renders PDF pages and page regions away from the caller
 * and reports each result to a single listener. Callers add PDFImage requests to imageList through
 * notifyLoad, notifyZoom, notifyZoomBlock or notifyLoadLand and then notify the shared lock. run()
 * takes the head of the queue, renders it with the shared PDFFileWrapper according to its
 * loadtype, and calls back. Whole pages sit in a five-slot ring indexed by page modulo five, and
 * one image holds the full zoomed page. A zoomed view is split into a grid of screen-sized tiles,
 * tracked by column and row counts and a top-left anchor. init must succeed before the notify
 * methods queue anything.
 */
package com.veldero.reader.ui.widget.pdfview.wrapper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import com.veldero.pdfkit.wrapper.PDFFileWrapper;
import com.veldero.pdfkit.wrapper.PDFSearchResult;
import com.veldero.reader.bo.Book;
import com.veldero.reader.bo.DeviceInfo;
import com.veldero.reader.bo.User;
import com.veldero.reader.common.BaseFunc;
import com.veldero.reader.common.BaseTrace;
import com.veldero.reader.service.SessionManager;
import com.veldero.reader.ui.action.BookShelfActivity;
import com.veldero.reader.ui.action.PDFReadingActivity;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The singleton is itself the worker thread; the constructor calls restart(), so the first
 * getInstance() also starts the render loop.
 */
public class PDFPreLoadManager extends Thread{
	private static final String TAG = "PDFPreLoadManager";
	private static PDFPreLoadManager _instance;
	
	/**
	 * Has two roles: it guards singleton creation, and it is the monitor the worker waits on and
	 * that producers notify.
	 */
	private static byte[] lock = new byte[1];

		
	private Book book;
	private int currentPage;
	private float currentPageScale;
	/**
	 * Result of the latest whole-page zoom render (loadtype 2); the worker replaces it with a new
	 * object each time.
	 */
	private PDFImage imageBufferZoom;
	private OnPDFLoadStatusChangeListener loadListener = null;
	
	private final int MAX_IMAGE_BUFFER = 5;
	/**
	 * Page p lives in slot p % 5, so pages 3 and 8 share slot 3, and loading one evicts the other.
	 */
	private PDFImage[] imageBuffer = new PDFImage[MAX_IMAGE_BUFFER];
	
	/**
	 * Work queue shared by callers and the worker, always accessed under its own monitor; the
	 * worker peeks at the head and removes that item only after rendering it.
	 */
	private List<PDFImage> imageList = new ArrayList<PDFImage>();
	
	public MatrixKey getMatrixLeftTop() {
		return matrixLeftTop;
	}

	/**
	 * Grid position of the first on-screen tile; notifyZoomBlock scans around it.
	 */
	private MatrixKey matrixLeftTop = new MatrixKey(0, 0);
	private int matrixColNumber = 0;
	private int matrixRowNumber = 0;
	
	private HashMap<MatrixKey,PDFImage> imageBufferRegionMatrix = new HashMap<MatrixKey,PDFImage>();
	
	/**
	 * Tiles are stored row by row, so tile (x, y) is at index y * matrixColNumber + x.
	 */
	private ArrayList<PDFImage> zoomBlockArray = new ArrayList<PDFImage>();
	
	
	
	
	private PDFFileWrapper reader;

	private int maxPage = 0;
	private boolean hasInited = false;
	
	/**
	 * Offset the previous drag step already applied; each adjust adds only the difference from it,
	 * so repeated calls with the same start point move the image cumulatively without counting a
	 * step twice.
	 */
	private PointF lastLandLoc = new PointF();
	private PointF lastLoc = new PointF();
	
	private boolean running = false;
	private final int SLEEP = 0;
	private final int DIE = 1;
	private final int RUN = 2;
	
	/**
	 * Worker state: run sets SLEEP when it starts and loops until setRunning(false) sets DIE;
	 * restart reads it to decide whether the thread still has to be started.
	 */
	private int action = DIE;
	
	private int hasLoadCount = 0;

	private int hasZoomCount = 0;
	
	private PDFPreLoadManager() {
		reader = new PDFFileWrapper();
		restart();
	}
	
	public ArrayList<PDFImage> getZoomBlockArray() {
		return zoomBlockArray;
	}

	/**
	 * Every call takes the lock, and only the first one creates the instance and so starts the
	 * worker.
	 */
	public static PDFPreLoadManager getInstance() {
		synchronized(lock) {
			if (_instance != null)
				return _instance;
			_instance = new PDFPreLoadManager();		
		}
		return _instance;
	}

	/**
	 * Opens the book in the shared reader and resets the buffers. Storage type 2 is opened as a
	 * plain local file; any other type goes through the DRM open with the device id and the user's
	 * Md5 id. On failure hasInited stays false, so the notify methods queue nothing.
	 */
	public synchronized boolean init(Book book, int page) {
		boolean bResult = true;
		try {
			this.book = book;
			User user = User.Instance();
			DeviceInfo deviceInfo = SessionManager.Instance().getDeviceinfo();
			if(book.getBookStorageType() == 2) {
				reader.openFile(book.getLocal_path());
			} else {
				reader.openDRMFile(BaseFunc.getBookPath(BookShelfActivity.bookshelf_type).getPath() + "/"
						+ book.getVeldeRoFileName(),  deviceInfo.getDeviceId(), user.getMd5UserId());
			}
			currentPage = page;
			maxPage = reader.getMaxPages();
			hasInited = true;
			
		} catch (Exception ex) {
			hasInited = false;
			ex.printStackTrace();
			Log.e(TAG, "+++++:PDFPreLoadMgr error can't open file!");
			bResult = false;
		}
		
		// Runs even when opening failed, so after init no ring slot is null.
		for (int i = 0; i < MAX_IMAGE_BUFFER; i++) {
			imageBuffer[i] = new PDFImage(0);
		}
		imageBufferZoom = new PDFImage(0);
		return bResult;

	}

	private String searchKey = ""; 
	public String getCurrrentSearchKey() {
		return searchKey;
	}
	
	
	private ArrayList<PDFSearchResult> searchList= new ArrayList<PDFSearchResult>();
	
	private int searchEndPage = 1;
	private int currentSearchSelectIndex = 0;
	
	/**
	 * Restarts the search only when the key changes; repeating the same key keeps the current
	 * results. The first batch is fetched with the restart flag set, and each result gets its
	 * chapter title and the key length as its match length.
	 */
	public void searchData(String _searchKey) {
		if (!searchKey.equals(_searchKey)) {
			searchKey = _searchKey;
			searchList.clear();
			ArrayList<PDFSearchResult> rst = reader.search(searchKey, true, 1, 10);
			for (PDFSearchResult sc : rst) {
				String catlog = PDFReadingActivity.activity.getChapterTitelByPage(sc.pageNo);
				int len = searchKey.length();
				sc.catlog = catlog;
				sc.matchLength = len;
				searchList.add(sc);
			}
		}
	}
	
	
	/**
	 * Continues the reader's search with the flag cleared and appends the next batch to the same
	 * list, so getSearchList grows with each call.
	 */
	public void searchNext() {
		ArrayList<PDFSearchResult> rst = reader.search(searchKey, false, 1, 10);
		for (PDFSearchResult sc : rst) {
			String catlog = PDFReadingActivity.activity.getChapterTitelByPage(sc.pageNo);
			int len = searchKey.length();
			sc.catlog = catlog;
			sc.matchLength = len;
			searchList.add(sc);
		}
	}

	

	
	public ArrayList<PDFSearchResult> getSearchList() {
		return searchList;
	}

	public static void stopPreLoad() {
	}
	

	/**
	 * Renders page 1 of a local PDF with its own temporary reader, leaving the shared reader and
	 * the worker untouched. The scale is the smaller of w/width and h/height, so the page fits
	 * inside w by h with its aspect kept: a 600x800 page with a 150x300 target uses xScale 0.25
	 * over yScale 0.375. The page count is read before rendering, so a later failure still returns
	 * it; a failure before that returns 0.
	 */
	public static int genLocalPdfCover(String filename, String outfile, int w,
			int h) {
		int pageCount = 0;

		try {
			PDFFileWrapper tmpReader = new PDFFileWrapper();
			tmpReader.openFile(filename);
			tmpReader.gotoPage(1);
			pageCount = tmpReader.getMaxPages();
			int basewidth = tmpReader.getPageWidth();
			int baseheight = tmpReader.getPageHeight();
			float xScale = (float) w / (float) basewidth;
			float yScale = (float) h / (float) baseheight;
			float basescale = 1;
			if (xScale < yScale) {
				basescale = xScale;
			} else {
				basescale = yScale;
			}
			int currentPageWidth = tmpReader.getScalePageWidth(basescale);
			int currentPageHeight = tmpReader.getScalePageHeight(basescale);
			BaseTrace.e("basescale:" + basescale + " currentPageWidth:"
					+ currentPageWidth + " currentPageHeight:"
					+ currentPageHeight);
			Bitmap tmpBmp = Bitmap.createBitmap(currentPageWidth,
					currentPageHeight, Bitmap.Config.ARGB_8888);
			tmpReader.draw(tmpBmp, basescale, false);
			FileOutputStream fos = new FileOutputStream(outfile);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			// PNG is lossless, so the quality argument has no effect.
			tmpBmp.compress(Bitmap.CompressFormat.PNG, 100, bos);
			byte[] array = bos.toByteArray();
			fos.write(array);
			fos.flush();
			fos.close();
			tmpReader.closeFile();
			tmpBmp.recycle();
			System.gc();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return pageCount;
	}
	
	
	/**
	 * If the ring slot held another page, its calculated and thumbnail flags are cleared before
	 * the slot is reassigned. With isZoom, hasCalced is also cleared and false is passed;
	 * otherwise true is passed.
	 */
	public void calcLandPage(int page, boolean isZoom) {
		if(page <= reader.getMaxPages() && page > 0) {
			PDFImage pImage = imageBuffer[page % MAX_IMAGE_BUFFER];
			if(pImage.getPage() != page) {
				pImage.hasCalced = false;
				pImage.thumbLoaded = false;
				pImage.setPage(page);
			}

			if(isZoom) {
				pImage.hasCalced = false;
				pImage.calcLandPage(reader,false);
			} else {
				pImage.calcLandPage(reader,true);
			}
			
		} 
	}
	
	public void loadLandPage(int page) {
		if(page <= reader.getMaxPages() && page > 0) {
			notifyLoadLand(page);
		} 
	}
	
	/**
	 * Stops the worker and blocks until run returns; interrupts are swallowed and the join is
	 * retried, so the method never returns early.
	 */
	public void destroy() {
		boolean retry = true;
		this.setRunning(false);
		while (retry) {
			try {
				this.join();
				retry = false;
			} catch (InterruptedException e) {
			}
		}
	}
	
	/**
	 * Reconsiders only tiles near the anchor: columns x-2 to x+3 and rows y-2 to y+6, clamped to
	 * the grid, so anchor (1,5) on a 6-column, 20-row grid scans columns 0..4 and rows 3..11.
	 * Off-screen tiles have their bitmaps freed and are marked as not needed; unloaded on-screen
	 * tiles are queued as loadtype 3. The first on-screen tile found becomes the new anchor.
	 */
	public void notifyZoomBlock(float pagescale, RectF scaleRect) {
		synchronized (imageList) {
			// 改变zoom时应该清空队列
			imageList.clear();
		}

		int index_x_start = Math.max(matrixLeftTop.x - 2, 0);
		int index_x_max = Math.min(matrixLeftTop.x + 3, matrixColNumber);
		int index_y_start = Math.max(matrixLeftTop.y - 2, 0);
		int index_y_max = Math.min(matrixLeftTop.y + 6, matrixRowNumber);
		
		boolean bGetPos = false; 
		for (int i=index_x_start ; i<=index_x_max ; i++) {
			for (int j=index_y_start ; j<= index_y_max ; j++) {
				int index = matrixColNumber * j + i;
				// The bound check skips positions past the end of the tile list.
				if(index >=0 && index < zoomBlockArray.size()) {
					PDFImage xBlock = zoomBlockArray.get(index);
					RectF rect = xBlock.getDrawRegionDestRect();
					xBlock.setPagescale(pagescale);
					// A tile counts as visible when it overlaps the full screen rectangle.
					if (rect.right < 0 || rect.left > PDFDrawManager.screenWidth || rect.top > PDFDrawManager.screenHeight || rect.bottom < 0) {
						synchronized (zoomBlockArray) {
							xBlock.dispose();
						}
						
						xBlock.setNeedload(false);
					} else {
						if (!bGetPos) {
							matrixLeftTop.x = xBlock.getMatrix_x();
							matrixLeftTop.y = xBlock.getMatrix_y();
							bGetPos = true;
						}
						if (!xBlock.isHasLoaded()) {
							xBlock.setNeedload(true);
							xBlock.loadtype = 3;
							synchronized (imageList) {
								imageList.add(xBlock);
							}
						}
					}
				}
			}	
		}
		// Wakes the worker once, after every tile is queued.
		synchronized(lock) {
			lock.notify();
		}
		
	}
		
	/**
	 * Drops all tiles and frees every ring slot except the ones holding page and its two
	 * neighbours, so those pages stay ready. Does nothing before a successful init.
	 */
	public void disposeZoomBlockArray(int page) {
		if(hasInited) {
			synchronized(zoomBlockArray) {
				for(int i = 0 ; i < zoomBlockArray.size() ; i++) {
					zoomBlockArray.get(i).dispose();	
					zoomBlockArray.get(i).setHasLoaded(false);
				}
				zoomBlockArray.clear();
			}
			synchronized(imageBuffer) {
				for(int i = 0 ; i < imageBuffer.length ; i++) {
					if ( imageBuffer[i].getPage() != page && imageBuffer[i].getPage() != page+1 && imageBuffer[i].getPage() != page-1) {
						imageBuffer[i].dispose();	
						imageBuffer[i].setHasLoaded(false);
					}
				}
			}
		}
	}

	/**
	 * Unlike disposeZoomBlockArray, frees every ring slot, the current page's too, and does not
	 * check hasInited.
	 */
	public void freeMemeory() {
		synchronized(zoomBlockArray) {
			for(int i = 0 ; i < zoomBlockArray.size() ; i++) {
				zoomBlockArray.get(i).dispose();	
				zoomBlockArray.get(i).setHasLoaded(false);
			}
			zoomBlockArray.clear();
		}
		
		synchronized(imageBuffer) {
			for(int i = 0 ; i < imageBuffer.length; i++) {
				imageBuffer[i].dispose(); 
				imageBuffer[i].setHasLoaded(false);
			}
		}
	}
	
	/**
	 * Cuts the zoomed page rectangle into tiles one screen wide and half a screen tall, added row
	 * by row. A tile's destination is in screen coordinates, and its source is the same area
	 * relative to the page's top-left corner. Tiles on the right and bottom edges are clipped to
	 * the page. Example: w 1000, h 1500 on a 480x800 screen gives columns at 0, 480 and 960 and
	 * rows at 0, 400, 800 and 1200, so a 3x4 grid whose last column is 40 px wide. Tiles are
	 * appended to the existing list.
	 */
	public void initZoomBlockArray(int page, RectF scaleRect) {
		int w = (int) scaleRect.width();
		int h = (int) scaleRect.height();
		
		// 获取rect的总数
		int screenWidth = PDFDrawManager.screenWidth;
		int screenHeight = PDFDrawManager.screenHeight / 2;
		
		boolean bOver = false;
		int matrix_y = 0;
		int matrix_x = 0;
		boolean bGetPos = false; 
		for (int i = 0; i <= h; i += screenHeight) {
			matrix_x = 0;
			for (int j = 0; j <= w; j += screenWidth) {
				PDFImage segment = new PDFImage(page);
				RectF rect = new RectF();
				rect.left = scaleRect.left + j;
				rect.top = scaleRect.top + i;
				rect.bottom = (i + screenHeight < h) ? rect.top
						+ screenHeight : scaleRect.bottom;
				rect.right = (j + screenWidth < w) ? rect.left	+ screenWidth : scaleRect.right;
				
				segment.setDrawRegionDestRect(rect);
				
				Rect drawSrcRect = new Rect();
				drawSrcRect.left = (int) (rect.left - scaleRect.left);
				drawSrcRect.top = (int) (rect.top - scaleRect.top);
				drawSrcRect.right = (int) (rect.right - scaleRect.left);
				drawSrcRect.bottom = (int) (rect.bottom - scaleRect.top);
				
				segment.setDrawSrcRect(drawSrcRect);
				segment.setDrawBigRect(scaleRect);
				segment.setMatrix_x(matrix_x);
				segment.setMatrix_y(matrix_y);
				segment.setNeedload(false);
				
				zoomBlockArray.add(segment);

				// The first tile that overlaps the screen becomes the anchor for notifyZoomBlock.
				if (rect.right < 0 || rect.left > PDFDrawManager.screenWidth || rect.top > PDFDrawManager.screenHeight || rect.bottom < 0) {
				} else {
					if (!bGetPos) {
						matrixLeftTop.x = matrix_x;
						matrixLeftTop.y = matrix_y;
						bGetPos = true;
					}
				}
				
				matrix_x ++ ;
				// The column count is taken from the first row; every row has the same count
				// because w does not change.
				if (i == 0)
					matrixColNumber = matrix_x;
				
			}
			matrix_y ++;
			matrixRowNumber = matrix_y;
			if (bOver) {
				break;
			}
			
			if (i > h && !bOver) {
				i = h;
				bOver = true;
			}
		}
		
		
		
	}
	

	/**
	 * Moves the page's slot vertically by the drag distance since the last call; horizontal
	 * movement is always zero. The next page is then placed 5 px below it with its height kept.
	 * Example: a drag from y 100 to 160 after a recorded step of 40 shifts the page by 20.
	 */
	public void adjustLandLocal(int page, PointF start, PointF end) {
		float spaceX = 0;
		float spaceY = (end.y - start.y);

		PDFImage image = imageBuffer[page % MAX_IMAGE_BUFFER];
		image.getDrawDestRect().left += (spaceX - lastLandLoc.x);
		image.getDrawDestRect().top += (spaceY - lastLandLoc.y);
		
		PDFImage nextImage = imageBuffer[(page +1) % MAX_IMAGE_BUFFER];
		float nextImage_h = nextImage.getDrawDestRect().height();
		nextImage.getDrawDestRect().top = image.getDrawDestRect().bottom + 5;
		nextImage.getDrawDestRect().bottom = nextImage.getDrawDestRect().top + nextImage_h;
		
		
		setLandMovePoint(spaceX,spaceY);
	}
	
	/**
	 * Records the total offset already applied; setting it to 0,0 makes the next adjust apply the
	 * full distance.
	 */
	public void setLandMovePoint(float x, float y) {
		lastLandLoc.x = x;
		lastLandLoc.y = y;
	}
	
	
	/**
	 * Shifts every tile on both axes, visible or not, by the drag distance minus the offset
	 * already applied.
	 */
	public void adjustZoomBlockArray(PointF start, PointF end) {
		float spaceX =  (end.x - start.x);
		float spaceY = (end.y - start.y);

		int x = matrixLeftTop.x;
		int y = matrixLeftTop.y;
		
		
		// 起头的几个zoom块
		int index = matrixColNumber * y + x;
		if (index >= 0 && index < zoomBlockArray.size()) {
			PDFImage image = zoomBlockArray.get(index);
		}
		
		int top_y = y - 1;
		for (int i=0; i<zoomBlockArray.size() ;i++) {
			PDFImage p = zoomBlockArray.get(i);
			p.getDrawRegionDestRect().left += (spaceX - lastLoc.x);
			p.getDrawRegionDestRect().top += (spaceY - lastLoc.y);
			p.getDrawRegionDestRect().right += (spaceX - lastLoc.x);
			p.getDrawRegionDestRect().bottom += (spaceY - lastLoc.y);
		}
		
		setMovePoint(spaceX,spaceY);
	}
	
	public void setMovePoint(float x, float y) {
		lastLoc.x = x;
		lastLoc.y = y;
	}
	
	/**
	 * Queues a new whole-page render at the given scale with no duplicate check, so each call adds
	 * a request; being synchronized on the manager, it cannot run at the same time as init.
	 */
	public synchronized void notifyZoom(int page, float scale) {
		if(isInit() && (reader.getMaxPages() >= page && page > 0)) {
			Log.e(TAG, "notifyZoom:**********************" + page);
			synchronized (imageList) {
				PDFImage p = new PDFImage(page);
				p.loadtype = 2;
				p.setPagescale(scale);
				imageList.add(p);
			}
			Log.e(TAG, "************** lock notify");
			synchronized (lock) {
				lock.notify();
			}
		}
	}
	
	public void addListener(OnPDFLoadStatusChangeListener listener) {
		this.loadListener = listener;
	}
	
	/**
	 * Returns the ring slot for page, which may currently hold a different page, so callers check
	 * its page number.
	 */
	public PDFImage getPageImage(int page) {
		return (page < 1 && page >= getMaxPage()) ? null : imageBuffer[page % MAX_IMAGE_BUFFER];
	}
	
	public PDFImage getScalePageImage(int page) {
		return imageBufferZoom;
	}
	
	/**
	 * Starts the thread only while action is DIE, which holds from construction until run sets
	 * SLEEP; otherwise it only sets running.
	 */
	public void restart() {
		if (action == DIE) {
			this.setPriority(Thread.MIN_PRIORITY);
			this.setRunning(true);
			this.start();
		} else {
			this.setRunning(true);
		}
	}
	
	private boolean isInit() { 
		return hasInited;
	}
	
	private void notifyLoaded(PDFImage image) {
		if(loadListener != null) {
			loadListener.onLoaded(image);
		}
	}
	
	private void notifyZoomed(PDFImage image) {
		if(loadListener != null) {
			loadListener.onZoomed(image);
		}
	}
	
	private void notifyRegionZoomed(PDFImage image) {
		if(loadListener != null) {
			loadListener.onRegionZoomed(image);
		}
	}

	private void notifyLandLoaded(PDFImage image) {
		if(loadListener != null) {
			loadListener.onLandLoaded(image);
		}
	}
	
	/**
	 * Stopping sets DIE under the lock and wakes the worker, so run leaves its wait and exits
	 * after at most the item it is on.
	 */
	public void setRunning(boolean running) {
		this.running = running;
		if(!this.running) {
			synchronized(lock) {
				action = DIE;
				lock.notify();
			}
		} 
	}

	
	/**
	 * Returns early if any slot already holds this page loaded, and adds nothing if the page is
	 * already queued. Otherwise the target slot is freed at once, evicting any page that shares
	 * it, and a new loadtype 1 request is queued; the worker later puts the rendered image into
	 * that slot.
	 */
	public void notifyLoad(int page) {
		if(isInit() && (reader.getMaxPages() >= page && page > 0)) {
			boolean b = false;
			
			if (imageBuffer != null) {
				for(int i = 0 ; i < imageBuffer.length; i++) {	
					if(imageBuffer[i].getPage() == page && imageBuffer[i].isHasLoaded() ) {
						return ;
					}
				}
			}
			
			synchronized(imageList) {
				// 如果page 已在队列中，则不再添加
				for (int i = 0; i < imageList.size(); i++) {
					if (imageList.get(i).getPage() == page) {
						b = true;
						break;
					}
				}
				if (!b) {
					imageBuffer[page % MAX_IMAGE_BUFFER].dispose();
					imageBuffer[page % MAX_IMAGE_BUFFER].setHasLoaded(false);
					PDFImage p = new PDFImage(page);
					p.loadtype = 1;
					imageList.add(p);
				}
				
			}
			synchronized(lock) {
				lock.notify();
			}
		}
	}
	
	/**
	 * Queues the existing ring slot object instead of a new image, so the loadtype 4 work fills
	 * that slot in place, whatever page it holds.
	 */
	public void notifyLoadLand(int page) {
		if(isInit() && (reader.getMaxPages() >= page && page > 0)) {
			synchronized(imageList) {
				
				boolean isExists = false;
				for (int i=0 ; i<imageList.size(); i++) {
					PDFImage p = imageList.get(i);
					if (p.getPage() == page) {
						isExists = true;
						break;
					}
				}
				
				// 队列中不存在的page 才被加进去
				if (!isExists) {
					PDFImage p = imageBuffer[page % MAX_IMAGE_BUFFER]; 
					if (!imageList.contains(p)) {
						p.loadtype = 4;
						imageList.add(p);
					}
				}
			}
			synchronized(lock) {
				lock.notify();
			}
		}
	}
	
	/**
	 * Waits on lock while the queue is empty, then peeks at the head and acts on loadtype: 1 loads
	 * a whole page into its ring slot, 2 renders the full page at its scale into imageBufferZoom,
	 * 3 renders one tile while holding the tile list lock so disposal cannot run during the
	 * render, and 4 loads the child blocks of a ring slot. Exceptions are printed and the loop
	 * carries on.
	 */
	@Override
	public void run() {
		action = SLEEP;
		while(action != DIE) {
			// The size is checked while holding the wait lock, so a notify sent after this check
			// reaches the waiting worker.
			synchronized(lock)  {
				if(imageList.size() == 0) {
					try {
						lock.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			PDFImage p = null; 
			synchronized(imageList) {
				if(imageList.size() == 0) {
					// A wakeup with nothing queued, such as the one from setRunning(false), loops
					// back to check action again.
					continue;
				}
				
				p = imageList.get(0);
				
			}
			
			if(p != null) {
				try {
					if(p.loadtype == 1) {
						p.load(reader);
						int order = (p.getPage() % MAX_IMAGE_BUFFER);
						synchronized(imageBuffer) {
							imageBuffer[order] = p;
						}
						this.notifyLoaded(imageBuffer[order] );
					} else if(p.loadtype == 2) {
						// The whole page is rendered at the requested scale as one region.
						reader.gotoPage(p.getPage());
						p.setDrawSrcRect(new Rect(0, 0, reader.getScalePageWidth(p.getPagescale()), reader.getScalePageHeight(p.getPagescale())));
						p.loadRegion(reader);
						imageBufferZoom = p;
						this.notifyZoomed(imageBufferZoom);
					} else if(p.loadtype == 3) {
						synchronized (zoomBlockArray) {
							p.loadRegion(reader);
						}
						this.notifyRegionZoomed(p );				
					} else if (p.loadtype == 4) {
						int order = (p.getPage() % MAX_IMAGE_BUFFER);
						imageBuffer[order].loadChildBlock(reader, loadListener);
						this.notifyLandLoaded(imageBuffer[order]);
					}
				} catch(Exception ex) {
					ex.printStackTrace();
				}
			}
			
			synchronized(imageList) {
				if(imageList.size() != 0) {
					// notifyZoomBlock may clear the queue while an item is loading, so only the
					// item just processed is removed, never a newer entry.
					imageList.remove(p);
				}
			}
		}
	}

	

	
	/**
	 * If the ring slot still holds another page, it is reassigned and recalculated on the calling
	 * thread before drawing.
	 */
	public void drawLandPage(Canvas canvas, int page) {
		if(reader.getMaxPages() >= page && page > 0) {
			PDFImage p = imageBuffer[page % MAX_IMAGE_BUFFER];
			if(p.getPage() != page) {
				p.hasCalced = false;
				p.thumbLoaded = false;
				p.setPage(page);
				p.calcLandPage(reader, true);
			} 
			
			p.drawLandPage(canvas);
		} 
	}
	
	/**
	 * @return the currentPage
	 */
	public int getCurrentPage() {
		return currentPage;
	}
	
	/**
	 * @param currentPage the currentPage to set
	 */
	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}
	
	/**
	 * @return the currentPageScale
	 */
	public float getCurrentPageScale() {
		return currentPageScale;
	}
	

	/**
	 * @param currentPageScale the currentPageScale to set
	 */
	public void setCurrentPageScale(float currentPageScale) {
		this.currentPageScale = currentPageScale;
	}
	
	public int getMaxPage() {
		return maxPage;
	}
	
	public Book getBook() {
		return book;
	}
	
	public boolean isHasInited() {
		return hasInited;
	}

	public int getMatrixColNumber() {
		return matrixColNumber;
	}

	public int getMatrixRowNumber() {
		return matrixRowNumber;
	}

	public PDFFileWrapper getReader() {
		return reader;
	}

}
