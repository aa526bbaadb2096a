/*
 * Keeps a process-wide pool of ARGB_8888 bitmaps that page regions are rendered into, indexed
 * three ways: by sequence id, by a "width:height" key and in one flat list. require is the entry
 * point and runs under the shared static lock. It tries four sources in turn: an idle block of the
 * same size, then an id from the idle queue, then, once over budget, the oldest block whose owner
 * no longer needs loading, and last a new allocation while under budget. It then draws the region
 * into the chosen block with the reader. release marks a block idle and queues its id. purge wakes
 * the background thread, which takes the same lock and frees every bitmap.
 */
package com.veldero.reader.ui.widget.pdfview.wrapper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.veldero.pdfkit.wrapper.PDFFileWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ImageCacheManager {

	private static ImageCacheManager _instance = null;

	private static String TAG = "ImageCacheManager";

	/**
	 * Budget in bytes: 18 MiB is 18,874,368 bytes, for example eighteen 512x512 blocks at 4 bytes
	 * a pixel (1 MiB each).
	 */
	private static int BITMAP_BUFFER_MAX = 1024 * 1024 * 18;

	/**
	 * Blocks by sequence id; only newly allocated blocks are added, and a reused block keeps its
	 * id.
	 */
	private static HashMap<Integer, CacheBlock> mapCache;

	/**
	 * Blocks grouped by "width:height"; a reused block is moved from its old size's list to its
	 * new one.
	 */
	private static HashMap<String, ArrayList<CacheBlock>> mapCacheQuick;

	/**
	 * Every allocated block, sorted in place by update time whenever memory is over budget.
	 */
	private static ArrayList<CacheBlock> listCacheAll;

	/**
	 * Running sum of width*height*4 over all bitmaps; CacheBlock adds to it on creation and
	 * adjusts it on reuse, and freeMemeory sets it back to 0.
	 */
	private int totalMemorySize;

	/**
	 * Space-separated keys, appended each time a new size list is created and cleared by
	 * freeMemeory.
	 */
	private String strKeyAll = "";

	private static int SEQ_CACHE_SEQ_NO = 0;

	/**
	 * Ids of released blocks; release adds to it without taking the lock, so it is a concurrent
	 * queue.
	 */
	private Queue<Integer> queueIDLE;

	private CacheMangerThread cacheMangerThread;

	/**
	 * Shared monitor for getInstance, require and the purge thread's call to freeMemeory.
	 */
	private static byte[] lock = new byte[1];

	/**
	 * Creates the single instance lazily under the lock; every later call returns that same
	 * object.
	 */
	public static ImageCacheManager getInstance() {
		synchronized (lock) {
			if (_instance != null) {
				return _instance;
			}

			_instance = new ImageCacheManager();
		}

		return _instance;
	}

	private ImageCacheManager() {
		init();
	}

	/**
	 * Starts the purge thread and then creates empty collections; reinit calls it again, so each
	 * reinit starts another thread and replaces all collections.
	 */
	private void init() {
		cacheMangerThread = new CacheMangerThread();
		cacheMangerThread.start();

		mapCache = new HashMap<Integer, CacheBlock>();
		listCacheAll = new ArrayList<CacheBlock>();
		mapCacheQuick = new HashMap<String, ArrayList<CacheBlock>>();
		queueIDLE = new ConcurrentLinkedQueue<Integer>();

	}

	public void reinit() {
		freeMemeory();
		init();
	}

	/**
	 * Returns null when the owning ImageBlock no longer needs loading, or when no block can be
	 * found or made; otherwise it returns an in-use block with the region drawn unless it is an
	 * idle block of the same size and flag.
	 */
	public CacheBlock require(PDFFileWrapper reader, int page,
			String specialFlag, Object refObj, Rect imageRect, float scale,
			boolean isSearch) {
		CacheBlock rtBlock = null;
		boolean needRedraw = false;
		int width = imageRect.width();
		int height = imageRect.height();

		synchronized (lock) {
			if (refObj != null) {
				// A non-null refObj must be a PDFImageView.ImageBlock, or the cast throws
				// ClassCastException.
				PDFImageView.ImageBlock blk = (PDFImageView.ImageBlock) refObj;
				if (!blk.isNeedLoad()) {
					return null;
				}
			}

			// A 256x128 region gives the key "256:128".
			final String key = width + ":" + height;
			ArrayList<CacheBlock> listKeyCache = null;

			if (mapCacheQuick.containsKey(key)) {
				listKeyCache = mapCacheQuick.get(key);

				// Only an idle block of exactly this size is taken, and it is redrawn only if its
				// flag differs from the requested one.
				for (CacheBlock block : listKeyCache) {
					if (block.getStatus() == CacheBlock.CACHE_STATUS_IDLE
							&& block.getHeight() == height
							&& block.getWidth() == width) {
						block.require();
						rtBlock = block;
						if (!block.getSpecialFlag().equals(specialFlag)) {
							needRedraw = true;
							block.setSpecialFlag(specialFlag);
						}
						break;
					}
				}
			}

			// A released block of any size is reused: it leaves its old size list, reuse
			// reallocates its bitmap at the new size and adjusts the total, and it joins this
			// key's list.
			if (rtBlock == null && queueIDLE.size() > 0) {
				int seqNo = queueIDLE.poll();
				rtBlock = mapCache.get(seqNo);

				String tmpKey = rtBlock.getWidth() + ":" + rtBlock.getHeight();
				ArrayList<CacheBlock> listTemp = mapCacheQuick.get(tmpKey);
				if (listTemp != null) {
					listTemp.remove(rtBlock);
				}

				needRedraw = true;

				rtBlock.reuse(specialFlag, refObj, width, height);

				if (mapCacheQuick.containsKey(key)) {
					listKeyCache = mapCacheQuick.get(key);
					listKeyCache.add(rtBlock);
				} else {
					listKeyCache = new ArrayList<CacheBlock>();
					listKeyCache.add(rtBlock);
					strKeyAll += " " + key;
					mapCacheQuick.put(key, listKeyCache);
				}

			}

			// Over budget with nothing idle: the oldest block whose owner has finished loading is
			// the candidate to reclaim.
			if (rtBlock == null && totalMemorySize > BITMAP_BUFFER_MAX) {
				// oldest blocks first, so the least recently used one is reclaimed
				Collections.sort(listCacheAll, new Comparator<Object>() {
					@Override
					public int compare(Object l, Object r) {
						long dt_l = ((CacheBlock) l).getUpdateDate();
						long dt_r = ((CacheBlock) r).getUpdateDate();
						long dif = dt_l - dt_r;
						return (int) dif;
					}
				});

				for (CacheBlock block : listCacheAll) {
					PDFImageView.ImageBlock blk = (PDFImageView.ImageBlock) block.getRefObj();
					if (blk != null && !blk.isNeedLoad()) {
						rtBlock = block;
						break;
					}
				}

				// The candidate is taken only if its last update was more than 1000 ms ago;
				// updated at 5000 ms and checked at 5800 ms, the gap of 800 ms keeps it.
				if (rtBlock != null
						&& Math.abs(rtBlock.getUpdateDate() - (System.nanoTime() / 1000000)) > 1000) {
					String tmpKey = rtBlock.getWidth() + ":"
							+ rtBlock.getHeight();
					ArrayList<CacheBlock> listTemp = mapCacheQuick.get(tmpKey);
					if (listTemp != null) {
						listTemp.remove(rtBlock);
					}

					needRedraw = true;
					rtBlock.reuse(specialFlag, refObj, width, height);

					if (mapCacheQuick.containsKey(key)) {
						listKeyCache = mapCacheQuick.get(key);
						listKeyCache.add(rtBlock);
					} else {
						listKeyCache = new ArrayList<CacheBlock>();
						listKeyCache.add(rtBlock);
						strKeyAll += " " + key;
						mapCacheQuick.put(key, listKeyCache);
					}
				} else {
					// Since the total is still over budget, the allocation step below is skipped
					// and null is returned; when the total equals the budget exactly, neither step
					// runs and the result is also null.
					rtBlock = null;
				}
			}

			// The check comes before the new block is counted, so the total can end above the
			// budget: 18,000,000 plus a 1 MiB block gives 19,048,576.
			if (rtBlock == null && totalMemorySize < BITMAP_BUFFER_MAX) {
				rtBlock = new CacheBlock(specialFlag, refObj, width, height);

				rtBlock.require();

				needRedraw = true;

				mapCache.put(rtBlock.getSeqNo(), rtBlock);

				// listKeyCache is already set when the first step found an existing list for this
				// key.
				if (listKeyCache == null) {
					listKeyCache = new ArrayList<CacheBlock>();
					listKeyCache.add(rtBlock);
					strKeyAll += " " + key;
					mapCacheQuick.put(key, listKeyCache);
				} else {
					listKeyCache.add(rtBlock);
				}

				listCacheAll.add(rtBlock);

			}

			if (rtBlock != null) {

				// A block taken by the age rule may still have its id queued; removing it keeps
				// the id from being handed out a second time.
				if (queueIDLE.contains(rtBlock.getSeqNo())) {
					queueIDLE.remove(rtBlock.getSeqNo());
				}

				// drawRegion renders the page rectangle at the given scale into the block's
				// bitmap.
				if (needRedraw) {
					android.graphics.Bitmap bitmap = rtBlock.getBitmap();
					long start = System.nanoTime();
					reader.drawRegion(page, bitmap, imageRect.left,
							imageRect.top, imageRect.right, imageRect.bottom,
							scale, false);
					long end = System.nanoTime();
				}
			}

		}
		return rtBlock;
	}

	public Bitmap requireThumb(PDFFileWrapper reader, int page,
			Rect imageRect, float scale, boolean isSearch) {
		return null;
	}

	/**
	 * Lookup without the lock; returns null for an unknown id.
	 */
	public CacheBlock get(int seqNo) {
		CacheBlock rtBlock = null;
		if (mapCache.containsKey(seqNo)) {
			rtBlock = mapCache.get(seqNo);
		}
		return rtBlock;
	}

	/**
	 * Unknown ids are ignored, and the contains check queues each id at most once; the bitmap is
	 * kept so a later require of any size can reuse the block.
	 */
	public void release(int seqNo) {
		if (mapCache.containsKey(seqNo)) {
			CacheBlock block = mapCache.get(seqNo);
			block.release();
			if (!queueIDLE.contains(block.getSeqNo())) {
				queueIDLE.offer(block.getSeqNo());
			}
		}
	}

	/**
	 * Returns at once; the purge thread does the freeing.
	 */
	public void purge() {
		cacheMangerThread.notifyPurge();
	}

	/**
	 * Recycles every bitmap and resets the memory total. Blocks handed
	 * out earlier then hold recycled bitmaps.
	 */
	public void freeMemeory() {
		Iterator<Map.Entry<Integer, CacheBlock>> iter = mapCache.entrySet()
				.iterator();

		while (iter.hasNext()) {
			// A failure in one block's dispose is printed and does not stop the loop over the
			// rest.
			try {
				Map.Entry<Integer, CacheBlock> entry = iter.next();

				CacheBlock block = entry.getValue();
				block.dispose();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		strKeyAll = "";
		totalMemorySize = 0;

		// All ids are dropped here, but the static sequence counter keeps counting from its last
		// value.
		listCacheAll.clear();
		mapCache.clear();
		mapCacheQuick.clear();
		queueIDLE.clear();
	}

	/**
	 * One bitmap with its size, owner object, flag, status and last-use time in ms; as an inner
	 * class it updates the manager's totalMemorySize directly.
	 */
	public class CacheBlock {
		private String TAG = "CacheBlock";

		public final static int CACHE_STATUS_INUSE = 1;
		public final static int CACHE_STATUS_IDLE = 2;

		private int width;
		private int height;

		private int allocWidth;
		private int allocHeight;

		private int status;

		private int seqNo;

		/**
		 * Per-block monitor for changes to status and the bitmap.
		 */
		private byte[] lock1 = new byte[1];

		public Bitmap bitmap;

		private String specialFlag;

		private Object refObj;

		/**
		 * getBitmap and dispose read the bitmap through this reference, which reuse sets to null
		 * and then replaces.
		 */
		private WeakReference<Bitmap> bitmapRef;

		/**
		 * Milliseconds derived from System.nanoTime, used for age ordering and the 1000 ms rule in
		 * require.
		 */
		private long updateDate;

		public CacheBlock(String specialFlag, Object refObj, int width,
				int height) {

			this.specialFlag = specialFlag;
			this.refObj = refObj;

			// Ids start at 0 and come from a static counter that is never reset.
			seqNo = SEQ_CACHE_SEQ_NO++;
			this.width = width;
			this.height = height;

			// A 256x128 block adds 131,072 bytes to the total.
			bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			totalMemorySize += this.width * this.height * 4;

			bitmapRef = new WeakReference<Bitmap>(bitmap);

			status = CACHE_STATUS_IDLE;
			updateDate = System.nanoTime() / 1000000;
		}

		/**
		 * Only the status changes; the bitmap and size stay for later reuse.
		 */
		public void release() {
			if (status != CacheBlock.CACHE_STATUS_IDLE)
				synchronized (lock1) {
					status = CACHE_STATUS_IDLE;
				}
		}

		/**
		 * Marks the block in use and stamps the current time.
		 */
		public void require() {

			synchronized (lock1) {
				new Canvas(bitmap).drawColor(0x00FFFFFF);

				updateDate = System.nanoTime() / 1000000;
				status = CACHE_STATUS_INUSE;
			}
		}

		public void dispose() {

			synchronized (lock1) {
				if (bitmapRef != null) {
					Bitmap bitmap = bitmapRef.get();

					if (!bitmap.isRecycled()) {
						bitmap.recycle();
					}

				}
			}
		}

		/**
		 * The old size is subtracted before width and height are overwritten; resizing 256x128 to
		 * 512x512 changes the total by -131,072 and then +1,048,576.
		 */
		public void reuse(String specialFlag, Object refObj, int width,
				int height) {

			synchronized (lock1) {
				this.specialFlag = specialFlag;
				this.refObj = refObj;

				totalMemorySize -= this.width * this.height * 4;
				this.width = width;
				this.height = height;
				if (bitmap != null) {
					if (!bitmap.isRecycled()) {
						bitmap.recycle();
						bitmap = null;
						bitmapRef = null;
						System.gc();
					}
				}

				bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				totalMemorySize += this.width * this.height * 4;

				bitmapRef = new WeakReference<Bitmap>(bitmap);

				status = CACHE_STATUS_INUSE;
				updateDate = System.nanoTime() / 1000000;
			}

		}

		public String getSpecialFlag() {
			return specialFlag;
		}

		public void setSpecialFlag(String specialFlag) {
			this.specialFlag = specialFlag;
		}

		public int getSeqNo() {
			return seqNo;
		}

		public void setSeqNo(int seqNo) {
			this.seqNo = seqNo;
		}

		public int getWidth() {
			return width;
		}

		public void setWidth(int width) {
			this.width = width;
		}

		public int getHeight() {
			return height;
		}

		public void setHeight(int height) {
			this.height = height;
		}

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public WeakReference<Bitmap> getBitmapRef() {
			return bitmapRef;
		}

		public Object getRefObj() {
			return refObj;
		}

		public void setRefObj(Object refObj) {
			this.refObj = refObj;
		}

		public void setBitmapRef(WeakReference<Bitmap> bitmapRef) {
			this.bitmapRef = bitmapRef;
		}

		public long getUpdateDate() {
			return updateDate;
		}

		/**
		 * Returns null when the reference has been cleared or set to null.
		 */
		public Bitmap getBitmap() {
			Bitmap bitmap = null;
			if (bitmapRef != null) {
				bitmap = bitmapRef.get();
			}
			return bitmap;
		}
	}

	/**
	 * Waits on lock_cache until notifyPurge sets RUN and notifies it; it then calls freeMemeory
	 * under the manager lock and goes back to SLEEP. setRunning(false) sets DIE.
	 */
	private class CacheMangerThread extends Thread {

		private byte[] lock_cache = new byte[1];

		private boolean running = false;

		private final int SLEEP = 0;
		private final int DIE = 1;
		private final int RUN = 2;
		/**
		 * Starts as DIE; run switches it to SLEEP before entering the loop.
		 */
		private int action = DIE;

		private CacheMangerThread() {
		}

		public void restart() {
			if (action == DIE) {
				setPriority(MIN_PRIORITY);
				setRunning(true);
				start();
			} else {
				setRunning(true);
			}
		}

		public void stopLoad() {
			setRunning(false);
		}

		public void setRunning(boolean running) {
			this.running = running;
			if (!this.running) {
				synchronized (lock_cache) {
					action = DIE;
					lock_cache.notify();
				}
			}
		}

		/**
		 * A purge request is ignored while a purge is already running.
		 */
		public void notifyPurge() {
			if (!(action == RUN)) {
				synchronized (lock_cache) {
					action = RUN;
					lock_cache.notify();
				}
			}

		}

		@Override
		public void run() {

			action = SLEEP;
			while (action != DIE) {

				// After the wait returns, the purge block below always runs once.
				if (action == SLEEP) {
					synchronized (lock_cache) {
						try {
							action = SLEEP;
							lock_cache.wait();
						} catch (InterruptedException e) {

							e.printStackTrace();
						}
					}
				}

				// Takes lock_cache and then the manager lock; require takes only the manager lock.
				synchronized (lock_cache) {
					action = RUN;
					synchronized (lock) {
						freeMemeory();
					}
					action = SLEEP;
				}
			}
		}
	}

}
