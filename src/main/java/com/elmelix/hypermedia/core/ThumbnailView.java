/*
 * Draws a scrollable grid of page thumbnails, with one column per article that has pages and one
 * row per page, and lets the user drag, fling or seek through it and tap a tile to open that page.
 * The constructor copies each page's thumbnail file into a Thumb_App folder, decodes the .dbr ones
 * through CoreLib, sizes the tiles from the screen and wires the seek bar. onDraw places tiles
 * from the shared horizontal offset m_addX and the per-article vertical offsets m_AddYs, takes the
 * tile nearest the center as the current article and page, and draws that tile enlarged. Tiles not
 * yet in memory are decoded on background threads. Touch input moves the same offsets; on release,
 * a fling runnable decays the velocity and then snaps both offsets to the nearest tile.
 */
package com.elmelix.hypermedia.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.os.Files_Util;
import android.os.Handler;
import android.support.v4.util.LruCache;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.SeekBar;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;

class ThumbnailView extends View {
	/**
	 * The constructor replaces these defaults with fractions of the screen size; the *_CENTER
	 * sizes apply only to the enlarged current tile.
	 */
	private float 			THUMBNAIL_WIDTH_CENTER = 172, THUMBNAIL_HEIGHT_CENTER = 230, THUMBNAIL_WIDTH = 172, THUMBNAIL_HEIGHT = 230, 
											ARROW_WIDTH = 35, ARROW_HEIGHT = 17; 
	
	/**
	 * Keys into mThumbnailArrowMap for the arrows drawn above and below the center tile.
	 */
	private String			ARROW_TOP_KEY="thumbnail_top_arrow", ARROW_BOTTOM_KEY="thumbnail_bottom_arrow";
	
	/**
	 * Unit passed to computeCurrentVelocity, so velocities are in pixels per 30 ms;
	 * scrollingRunnable adds that amount once per frame.
	 */
	private final static int 		UNIT_PIXELS_PER_MILLI = 30;
	/**
	 * Each fling frame multiplies the velocity by 0.8, and the fling stops once both axes fall
	 * within 0.3. For example, a velocity of 10 reaches about 0.28 after 16 frames (10 × 0.8^16).
	 */
	private final static float 	VELOCITY_MIN_THRESHOLD = 0.3f, FRICTION_FACTOR = 0.8f;
	private final static long 	REDRAW_DELAY_IN_MILLI = 15;
	private final static int 		MAX_CLICK_DURATION = 120;
	
	private VelocityTracker 	mVelocityTracker;
	/**
	 * The center values are set in onSizeChanged, and the velocities in ACTION_UP; limitMoveX
	 * keeps m_addX between 0 and minus the width of all columns but one.
	 */
	private float 			mVelocityX = 0, mVelocityY = 0, mWidth_Center = 0, mHeight_Center = 0, m_addX = 0;	//m_addX = 對左右移動的量
	/**
	 * Each entry is kept at or below 0 by limitMoveY.
	 */
	private float[]			m_AddYs;	//m_addYs[X] 代表第X篇文章向上移動的量
	private MTopLayout 		mTopLayout;
	private Context 		mContext;
	/**
	 * mOld_Article remembers the previous center article so that its vertical offset is snapped
	 * when the center moves to another article; -1 means none yet.
	 */
	private int				mOld_Article = -1, mCur_Article = -1, mCur_Page = -1, screenWidth,screenHeight;
	/**
	 * Keyed "article_page"; the 4 MB bound is in bytes through sizeOf. Background threads started
	 * from onDraw fill this cache.
	 */
	private LruCache<String, Bitmap> mThumbnailLrucahe;
	/**
	 * Holds center-size copies of cached tiles so they are scaled only once; onDraw fills it under
	 * a lock on this cache.
	 */
	private final LruCache<String, Bitmap> mThumbnailCenter;
	/**
	 * Holds the bare file name of each page's thumbnail, indexed [article][page]; every row has as
	 * many slots as the largest article has pages.
	 */
	private String[][]		mThumbnailIndex;
	private HashMap<String, Bitmap> mThumbnailArrowMap = new HashMap<String, Bitmap>();
	private Runnable 		mScrollingRunnable;
	/**
	 * True while onDraw runs, so that a setProgress call made during drawing does not move m_addX
	 * through the seek bar listener.
	 */
	private boolean			mDrawing = false;
	/**
	 * mArticleTotalCounter counts only articles with pages, which is the number of columns.
	 * moveLand is 0 before the drag direction is decided, 1 for horizontal and 2 for vertical.
	 */
	private int 			mArticleTotalCounter, moveLand = 0, mArticleTotalNum;
	/**
	 * Tile gaps are a third of the center tile size.
	 */
	private float			THUMNAIL_WIDTH_MARGIN, THUMNAIL_HEIGHT_MARGIN;
	private int				mPageTotalNum[];	// 每篇文章的頁數
	private long 			mStartClickTime;	//為了辨別點的時間有沒有超過0.12秒 (超過不算短暫點) 預設最長時間 MAX_CLICK_DURATION
	private class Point2D {
		public 	float x;
		public 	float y;
		
		public Point2D ()
		{
			x = 0.0f;
			y = 0.0f;
		}
		
		public Point2D (Point2D rhs)
		{
			x = rhs.x;
			y = rhs.y;
		}
		
		boolean equals (Point2D rhs)
		{
			return (x == rhs.x && y == rhs.y);
		}
		
		void set (Point2D rhs)
		{
			x = rhs.x;
			y = rhs.y;
		}
		
		/**
		 * Stores the coordinates minus this view's MTopLayout layout x and y; every stored and
		 * compared point goes through this, so drag deltas stay consistent.
		 */
		void set (float x_, float y_)
		{
			MTopLayout.LayoutParams layoutParam =  (MTopLayout.LayoutParams) getThumbnailView().getLayoutParams();
			x = x_-layoutParam.x;
			y = y_-layoutParam.y;
		}
	}

	
	/**
	 * Last seen position per pointer id; ACTION_MOVE measures its drag delta against it.
	 */
	private HashMap<Integer, Point2D> 	mEventPrevCoords = new HashMap<Integer, Point2D>();
	/**
	 * Scratch point reused by every touch event.
	 */
	private Point2D						mEventPt = new Point2D();

	public ThumbnailView (Context context, MTopLayout topLayout)
	{
		super(context);
		mContext = context;
		mTopLayout = topLayout;
		mArticleTotalNum = CoreLib.getMagazineDocumentTemplateTotalArticles();	//初始化文章總共有幾篇
		mPageTotalNum = new int[mArticleTotalNum];
		m_AddYs = new float[mArticleTotalNum];
		int 				pageCurNumMax = 0, pageThumbImageIndex = 0 ;		//mPageTotalNum[article] 指定是哪一篇文章的頁數 article是第幾篇文章 pageThumbImageIndex是縮圖圖片index
		// Before API 26, or when the orientation is not 0, the display size is used as reported;
		// otherwise the larger side becomes the width and the smaller the height.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O || mTopLayout.getContentInfo().getOrientation() != 0)//如果api小於26 或是orientation不為0，正常取得螢幕的寬與高
		{
			screenWidth = ((Activity) mContext).getWindow().getWindowManager().getDefaultDisplay().getWidth();
			screenHeight = ((Activity) mContext).getWindow().getWindowManager().getDefaultDisplay().getHeight();
		}
		else//如果api大於等於26，取較大的值當寬、較小的值當高
		{
			screenHeight = ((Activity) mContext).getWindow().getWindowManager().getDefaultDisplay().getWidth() >  ((Activity) mContext).getWindow().getWindowManager().getDefaultDisplay().getHeight()? ((Activity) mContext).getWindow().getWindowManager().getDefaultDisplay().getHeight():((Activity) mContext).getWindow().getWindowManager().getDefaultDisplay().getWidth();
			screenWidth = ((Activity) mContext).getWindow().getWindowManager().getDefaultDisplay().getWidth() >  ((Activity) mContext).getWindow().getWindowManager().getDefaultDisplay().getHeight()?((Activity) mContext).getWindow().getWindowManager().getDefaultDisplay().getWidth():((Activity) mContext).getWindow().getWindowManager().getDefaultDisplay().getHeight();
		}
		// Example: on a 1920×1080 screen, tiles are 384×216, the center tile is 480×270 and the
		// margins are 160 and 90.
		THUMBNAIL_WIDTH = screenWidth * 0.2f;
		THUMBNAIL_HEIGHT = screenHeight * 0.2f;
		THUMBNAIL_WIDTH_CENTER = screenWidth * 0.25f;
		THUMBNAIL_HEIGHT_CENTER = screenHeight * 0.25f;
		THUMNAIL_WIDTH_MARGIN = THUMBNAIL_WIDTH_CENTER / 3;
		THUMNAIL_HEIGHT_MARGIN = THUMBNAIL_HEIGHT_CENTER / 3;
		/*mThumbnailLrucahe 是在背景讀取畫面中的縮圖後存在記憶體內 之後移動畫面時直接在記憶體內畫圖
			不用每次都讀檔案 避免造成移動畫面卡頓
			mThumbnailCenter 存放放大成中心大小的縮圖 不用每次重新縮放
		*/
		mThumbnailLrucahe = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				// Counting bytes per bitmap makes the 4 MB bound a memory limit rather than an
				// entry count.
				return value.getByteCount();
			}
		};
		mThumbnailCenter = new LruCache<String, Bitmap>(512 * 1024);
		//縮圖快取取4MB 中心縮圖快取取512K

		for (int article = 0 ; article < mArticleTotalNum ; article++)
		{
			// The largest page count becomes the second dimension of mThumbnailIndex.
			mPageTotalNum[article] = CoreLib.getMagazineDocumentTemplateArticlePages(article);
			if(mPageTotalNum[article] > pageCurNumMax)
				pageCurNumMax = mPageTotalNum[article];
		}
		mThumbnailIndex = new String [mArticleTotalNum][pageCurNumMax];

		File 				tempThumbnaildir = new File ( MTopLayout.getContentDir() + "/Thumb_App");
		String 				temp_thumFileName = null, thumFilename[] = null, unzipFilename[] = null;
		tempThumbnaildir.mkdir();
		mArticleTotalCounter = 0;
		// pageThumbImageIndex keeps counting across articles, so CoreLib thumbnail i belongs to
		// the i-th page in article-then-page order.
		for(int article = 0 ; article < mArticleTotalNum ; article++)//解析縮圖
		{
			for ( int page = 0 ; page < mPageTotalNum[article] ; page++)
			{
				if(mPageTotalNum[article] == 0)
					continue ;
				temp_thumFileName = CoreLib.getThumbFileName (pageThumbImageIndex);
				// The last path segment is the file name, and its last dot-separated part is the
				// extension; for example, "a/b/p3.dbr" gives "p3.dbr" and "dbr".
				thumFilename= temp_thumFileName.split("\\/");
				mThumbnailIndex[article][page]= thumFilename[thumFilename.length-1];
				
				unzipFilename = thumFilename[thumFilename.length-1].split("\\.");		    	
				
				File f = new File (MTopLayout.getContentDir() + "/"+ temp_thumFileName);
				Files_Util.copyFile(f.getPath(), tempThumbnaildir.getPath()+"/"+thumFilename[thumFilename.length-1]);

				// Only .dbr copies are decoded, in place inside Thumb_App.
				if (unzipFilename[unzipFilename.length-1].equals("dbr"))
					CoreLib.thumbailDecode(tempThumbnaildir.getPath()+"/"+thumFilename[thumFilename.length-1]);
				pageThumbImageIndex++;
			}
			// Articles without pages take no column, so the column count can be lower than
			// mArticleTotalNum.
			if(mPageTotalNum[article] != 0)
				mArticleTotalCounter++;
		}
		
		mThumbnailArrowMap.clear();
		
		mThumbnailArrowMap.put( ARROW_TOP_KEY, BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("dbp_thumbnail_top_arrow", "drawable", context.getPackageName())));
		mThumbnailArrowMap.put( ARROW_BOTTOM_KEY, BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("dbp_thumbnail_bottom_arrow", "drawable", context.getPackageName())));
		// Both arrows are placed using the top arrow's size.
		ARROW_WIDTH = mThumbnailArrowMap.get(ARROW_TOP_KEY).getWidth();	//得到箭頭的寬高
		ARROW_HEIGHT = mThumbnailArrowMap.get(ARROW_TOP_KEY).getHeight();
		// The seek range spans from the first to the last column; for example, 5 columns of 384
		// plus a 160 margin give 4 × 544 = 2176.
		MTopLayout.getThumbnailModeView().getThumbnailSeekBar().setMax((int) (THUMBNAIL_WIDTH * (mArticleTotalCounter - 1)+ THUMNAIL_WIDTH_MARGIN * (mArticleTotalCounter - 1)));
		
		//監控進度條的滾動事件
		MTopLayout.getThumbnailModeView().getThumbnailSeekBar().setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
				// Progress p sets m_addX to -p, clamped; this is skipped while onDraw is running.
				m_AddYs[mCur_Article] = limitMoveY(mCur_Article, m_AddYs[mCur_Article]);
				if (mDrawing == false) {
					m_addX = limitMoveX(-1 * progress);
					invalidate();
				}
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onStopTrackingTouch(SeekBar seekBar) {
				// Java's % keeps the sign of m_addX, so the remainder lies between minus one step
				// and 0. With a 544 step, -1200 leaves -112, which is above -272, so it snaps to
				// -1088. A value of -1400 leaves -312, which is below -272, so it snaps to -1632.
				float difference_X = m_addX % (THUMBNAIL_WIDTH + THUMNAIL_WIDTH_MARGIN);
				if (difference_X < (THUMBNAIL_WIDTH / 2 + THUMNAIL_WIDTH_MARGIN / 2) * -1) {
					m_addX = m_addX + (difference_X * -1)- (THUMBNAIL_WIDTH + THUMNAIL_WIDTH_MARGIN);
				} else {
					m_addX = m_addX + (difference_X * -1);
				}
				invalidate();
			}
		});
	}

	public View getThumbnailView ()
	{
		return this;
	}
	
	public Bitmap resizeBitmapImage(Bitmap thumbnail, float width, float height) {
		// Adding 0.5 before truncating rounds each size to the nearest pixel.
		int re_width = (int) (width + 0.5f);
		int re_height = (int) (height + 0.5f);
    	return Bitmap.createScaledBitmap(thumbnail, re_width, re_height, true);
		
	}
	
	protected void onSizeChanged (int w, int h, int oldw, int oldh)
	{
		// The vertical anchor sits three quarters of a tile above the middle; for example, h =
		// 1080 with 216-pixel tiles gives 540 - 162 = 378.
		mWidth_Center = w / 2;
		mHeight_Center = h / 2 - THUMBNAIL_HEIGHT * 3 / 4;
		super.onSizeChanged(w, h, oldw, oldh);
	}

	/**
	 * Besides drawing, each pass chooses mCur_Article and mCur_Page, snaps the previous article's
	 * vertical offset when the center column changes, and keeps the seek bar in step with m_addX.
	 */
	protected void onDraw(final Canvas canvas) { //畫縮圖
		if (mDrawing == false) {
			mDrawing = true;
			int articleCounter = 0;
			for (int article = 0; article < mArticleTotalNum; article++) {
				for (int page = 0; page < mPageTotalNum[article]; page++) {
					if (mPageTotalNum[article] == 0)
						continue;
					// Example: column 2 with m_addX -1088 gives 960 - 192 + 768 + 320 - 1088 =
					// 768, which is the left edge of a tile centered at 960.
					float width = mWidth_Center - THUMBNAIL_WIDTH / 2+ (THUMBNAIL_WIDTH * articleCounter)+ (THUMNAIL_WIDTH_MARGIN * articleCounter)+ m_addX;
					float height = mHeight_Center - THUMBNAIL_HEIGHT / 2+ (THUMBNAIL_HEIGHT * page)+ (THUMNAIL_HEIGHT_MARGIN * page)+ m_AddYs[article];
					// The current tile is shifted by half the larger center size so that its
					// enlarged bitmap stays centered on the same spot.
					if (mCur_Article == article && mCur_Page == page) {
						width = mWidth_Center - THUMBNAIL_WIDTH_CENTER / 2+ (THUMBNAIL_WIDTH * articleCounter)+ (THUMNAIL_WIDTH_MARGIN * articleCounter)+ m_addX;
						height = mHeight_Center- THUMBNAIL_HEIGHT_CENTER / 2+ (THUMBNAIL_HEIGHT * page)+ (THUMNAIL_HEIGHT_MARGIN * page)+ m_AddYs[article];
					}
					if (checkCenterArticle(width)) {
						mCur_Article = article;
						if (mOld_Article != mCur_Article) {
							if (mOld_Article >= 0) {
								// The previous article is snapped to a whole page using the same
								// half-step rule as the horizontal snap.
								float difference_Y = m_AddYs[mOld_Article]	% (THUMBNAIL_HEIGHT + THUMNAIL_HEIGHT_MARGIN);
								if (difference_Y != 0) {
									if (mVelocityY > 0) {
										if (difference_Y < (THUMBNAIL_HEIGHT / 2 + THUMNAIL_HEIGHT_MARGIN / 2)	* -1) {
											m_AddYs[mOld_Article] = m_AddYs[mOld_Article]	+ (difference_Y * -1)- (THUMBNAIL_HEIGHT + THUMNAIL_HEIGHT_MARGIN);
										} else {
											m_AddYs[mOld_Article] = m_AddYs[mOld_Article]+ (difference_Y * -1);
										}
									} else {
										if (difference_Y < (THUMBNAIL_HEIGHT / 2 + THUMNAIL_HEIGHT_MARGIN / 2)* -1) {
											m_AddYs[mOld_Article] = m_AddYs[mOld_Article]- difference_Y- (THUMBNAIL_HEIGHT + THUMNAIL_HEIGHT_MARGIN);
										} else {
											m_AddYs[mOld_Article] = m_AddYs[mOld_Article]	- difference_Y;
										}
									}
								}
							}
							mOld_Article = mCur_Article;
						}
						// setProgress may call onProgressChanged right away, but mDrawing is true
						// here, so m_addX is not changed back.
						mTopLayout.getThumbnailModeView().getThumbnailSeekBar().setProgress((int) (m_addX * -1));
						if (checkCenterPage(height)) {
							mCur_Page = page;
							width = mWidth_Center - THUMBNAIL_WIDTH_CENTER / 2 + (THUMBNAIL_WIDTH * articleCounter)+ (THUMNAIL_WIDTH_MARGIN * articleCounter) + m_addX;
							height = mHeight_Center - THUMBNAIL_HEIGHT_CENTER/ 2+ (THUMBNAIL_HEIGHT * page)+ (THUMNAIL_HEIGHT_MARGIN * page)	+ m_AddYs[article];
						}
					}
					// Tiles are drawn or loaded only inside a band reaching two tiles past the
					// left and top edges and one tile past the right and bottom edges.
					if (width > -THUMBNAIL_WIDTH * 2.f&& width < screenWidth +THUMBNAIL_WIDTH&& height > -THUMBNAIL_HEIGHT * 2.f&& height < screenHeight+THUMBNAIL_HEIGHT) 
					{
						// A tile missing from the cache is not drawn on this pass; a thread
						// decodes it from Thumb_App and caches it for a later pass.
						if (mThumbnailLrucahe.get(article + "_" + page)== null) 
						{
							final String thumbnailKey = article + "_" + page;
							new Thread(new Runnable() {
								public void run() 
								{
									File 	tempThumbnaildir = new File(MTopLayout.getContentDir() + "/Thumb_App");
									tempThumbnaildir.mkdir();
									// The article and page indexes are parsed back out of the
									// "article_page" key.
									String[] key = thumbnailKey.split("_");
									String article = key[0];
									String page = key[1];
									File thumbnailFile1 = new File(tempThumbnaildir.getPath() + "/" +	mThumbnailIndex[Integer.valueOf(article)][Integer.valueOf(page)]);
									Bitmap orginalBitmap = null;
									if (thumbnailFile1.exists()) 
									{
										try {
											orginalBitmap = BitmapFactory.decodeFile(thumbnailFile1.getPath());
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
									if (orginalBitmap != null)
									{
										// Tiles are cached at the normal tile size, so the byte
										// limit covers scaled bitmaps only.
										orginalBitmap = resizeBitmapImage(orginalBitmap, THUMBNAIL_WIDTH, THUMBNAIL_HEIGHT);
										mThumbnailLrucahe.put(thumbnailKey, orginalBitmap);
									}
								}
							}).start();
						} 
						else 
						{
							// The center tile is drawn from its enlarged copy, which is built from
							// the cached tile the first time it is needed.
							if (mCur_Article == article && mCur_Page == page) {
								synchronized (mThumbnailCenter) {
									if (mThumbnailCenter.get(article + "_"+ page) == null) {
										mThumbnailCenter.put(article + "_" + page,resizeBitmapImage(mThumbnailLrucahe.get(article + "_"+ page),THUMBNAIL_WIDTH_CENTER,THUMBNAIL_HEIGHT_CENTER));
									}
								}
								canvas.drawBitmap(mThumbnailCenter.get(article
										+ "_" + page), width, height, null);
							} 
							else 
							{
								canvas.drawBitmap(mThumbnailLrucahe.get(article
										+ "_" + page), width, height, null);
							}
						}
					} 
					else {
						// Tiles outside the band are dropped only when the cache's bytes plus this
						// tile's bytes would reach the limit.
						if (mThumbnailLrucahe.get(article + "_" + page) != null) {
							int size = mThumbnailLrucahe.size();
							if (size
									+ mThumbnailLrucahe.get(article + "_" + page)
											.getByteCount() >= mThumbnailLrucahe
									.maxSize()) {
								mThumbnailLrucahe.remove(article + "_" + page);
							}
						}
					}
				}
				if (mPageTotalNum[article] != 0)
					articleCounter++;
			}
			// The top arrow sits two arrow heights above the center tile's top, and the bottom
			// arrow sits one arrow height below its bottom.
			if (mThumbnailArrowMap.get(ARROW_TOP_KEY) != null)
				canvas.drawBitmap(mThumbnailArrowMap.get(ARROW_TOP_KEY), mWidth_Center- ARROW_WIDTH / 2, mHeight_Center- THUMBNAIL_HEIGHT_CENTER / 2- ARROW_HEIGHT- ARROW_HEIGHT,null);
			if (mThumbnailArrowMap.get(ARROW_BOTTOM_KEY) != null)
				canvas.drawBitmap(mThumbnailArrowMap.get(ARROW_BOTTOM_KEY),mWidth_Center - ARROW_WIDTH / 2, mHeight_Center + THUMBNAIL_HEIGHT_CENTER / 2 + ARROW_HEIGHT,null);
			mDrawing = false;
		}
	}

	/**
	 * Runs one fling frame. It zeroes the velocity on the axis not chosen by the drag, moves and
	 * decays the offsets, and reposts itself while either velocity is above the threshold; after
	 * that it snaps to the nearest tile and stops.
	 */
	private void scrollingRunnable (final Runnable runnable, final int article)
	{
		if ( moveLand == 1 ) {
			mVelocityY = 0;
		} else if ( moveLand == 2 ) {
			mVelocityX = 0;
		}
		m_addX = limitMoveX(m_addX + mVelocityX);
		mVelocityX *= FRICTION_FACTOR;
		m_AddYs[article] = limitMoveY(article, m_AddYs[article] + mVelocityY);
		mVelocityY *= FRICTION_FACTOR;
		
		if (mVelocityX > VELOCITY_MIN_THRESHOLD || mVelocityX < -VELOCITY_MIN_THRESHOLD )
		{
		    postDelayed( runnable, REDRAW_DELAY_IN_MILLI );
		}
		else if (mVelocityY > VELOCITY_MIN_THRESHOLD || mVelocityY < -VELOCITY_MIN_THRESHOLD)
		{
			postDelayed( runnable, REDRAW_DELAY_IN_MILLI );		
		}
		else
		{
			// The snap uses the same half-step rounding as onStopTrackingTouch, on both axes.
			float difference_X = m_addX % (THUMBNAIL_WIDTH + THUMNAIL_WIDTH_MARGIN);
			float difference_Y = m_AddYs[article] % (THUMBNAIL_HEIGHT + THUMNAIL_HEIGHT_MARGIN);
			if (difference_X != 0) {
				if (mVelocityX > 0) {
					if (difference_X < (THUMBNAIL_WIDTH / 2 + THUMNAIL_WIDTH_MARGIN / 2)* -1) {
						m_addX = m_addX + (difference_X * -1)	- (THUMBNAIL_WIDTH + THUMNAIL_WIDTH_MARGIN);
					} else {
						m_addX = m_addX + (difference_X * -1);
					}
				} else {
					if (difference_X < (THUMBNAIL_WIDTH / 2 + THUMNAIL_WIDTH_MARGIN / 2)* -1) {
						m_addX = m_addX - difference_X
								- (THUMBNAIL_WIDTH + THUMNAIL_WIDTH_MARGIN);
					} else {
						m_addX = m_addX - difference_X;
					}
				}
			}
			if (difference_Y != 0) {
				if (mVelocityY > 0) {
					if (difference_Y < (THUMBNAIL_HEIGHT / 2 + THUMNAIL_HEIGHT_MARGIN / 2)
							* -1) {
						m_AddYs[article] = m_AddYs[article]+ (difference_Y* -1)- (THUMBNAIL_HEIGHT + THUMNAIL_HEIGHT_MARGIN);
					} else {
						m_AddYs[article] = m_AddYs[article]+ (difference_Y * -1);
					}
				} else {
					if (difference_Y < (THUMBNAIL_HEIGHT / 2 + THUMNAIL_HEIGHT_MARGIN / 2)	* -1) {
						m_AddYs[article] = m_AddYs[article]- difference_Y- (THUMBNAIL_HEIGHT + THUMNAIL_HEIGHT_MARGIN);
					} else {
						m_AddYs[article] = m_AddYs[article]	- difference_Y;
					}
				}
			}
		}
		
		invalidate();
	}

	public boolean onTouchEvent(MotionEvent event) {

		 if (mVelocityTracker == null) {
	            mVelocityTracker = VelocityTracker.obtain();
	        }
	        mVelocityTracker.addMovement(event);

	        int pointerCount = event.getPointerCount();
	        int action = event.getAction();
	        int thisPid;
	        Point2D prevPt= null;

	        switch (action & MotionEvent.ACTION_MASK)
	        {
	            case MotionEvent.ACTION_DOWN:
	             	// A new gesture clears the direction lock, stops any running fling and starts
	             	// the tap timer.
	             	moveLand = 0;
	                thisPid = event.getPointerId(0);
	                mEventPt.set(event.getX(0), event.getY(0));
	                mEventPrevCoords.put(thisPid, new Point2D(mEventPt));
	            	removeCallbacks(mScrollingRunnable);	            	
	            	mStartClickTime = Calendar.getInstance().getTimeInMillis();	            		
	            	break;
	                
	            case MotionEvent.ACTION_POINTER_DOWN:
	            	moveLand = 0;
	                // Takes the index of the pointer that went down from the action bits.
	                int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
	                thisPid = event.getPointerId(pointerIndex);
	                mEventPt.set(event.getX(pointerIndex), event.getY(pointerIndex));
	                mEventPrevCoords.put(thisPid, new Point2D(mEventPt));
	                break;

	            case MotionEvent.ACTION_POINTER_UP:
	                pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
	                thisPid = event.getPointerId(pointerIndex);
	                mEventPt.set(event.getX(pointerIndex), event.getY(pointerIndex));
	                mEventPrevCoords.remove(thisPid);
	                break;

	            case MotionEvent.ACTION_MOVE:
	                thisPid = event.getPointerId(0);
	                prevPt = mEventPrevCoords.get(thisPid);
	                // Only the first pointer drives the drag, measured from its last stored
	                // position.
	                float m_dX = (event.getX(0) - prevPt.x);
	                float m_dY = (event.getY(0) - prevPt.y);
	                // The first move of more than 10 pixels on X locks horizontal; otherwise more
	                // than 10 on Y locks vertical. Smaller moves break out before the stored
	                // points are updated, so they add up until one passes 10.
	                if (moveLand == 0) {
	                	if(Math.abs(m_dX) > 10) {
	                		moveLand = 1;
	                	} else if (Math.abs(m_dY) > 10) {
	                		moveLand = 2;
	                	} else {
	                		break;
	                	}
	                }
	                if ( moveLand == 1 ) {	
	                    m_addX = limitMoveX(m_addX+m_dX);
	                } else {
	                	m_AddYs[mCur_Article] = limitMoveY(mCur_Article, m_AddYs[mCur_Article] + m_dY);
	                }

	                // Stores every pointer's current position as the base for the next delta.
	                for (int i = 0; i < pointerCount; i++)
	                {
	                    thisPid = event.getPointerId(i);
	                    mEventPt.set(event.getX(i), event.getY(i));
	                    prevPt = mEventPrevCoords.get(thisPid);
	                    if (prevPt != null && !prevPt.equals(mEventPt))
	                        prevPt.set(mEventPt);
	                }                
	                invalidate();
	                break;
	                
	            case MotionEvent.ACTION_UP:
	                thisPid = event.getPointerId(0);
	                mEventPt.set(event.getX(0), event.getY(0));
	                mEventPrevCoords.remove(thisPid);
	                // Velocity is read at release and then used by the fling runnable.
	                mVelocityTracker.computeCurrentVelocity(UNIT_PIXELS_PER_MILLI);
	                mVelocityX = mVelocityTracker.getXVelocity();
	                mVelocityY = mVelocityTracker.getYVelocity();

	                if (mScrollingRunnable == null)
	                {
	                    // Created once and reused; it reads mCur_Article on every frame, so
	                    // vertical flinging follows whichever article is current at that moment.
	                    mScrollingRunnable =  new Runnable() {public void run() {
	                        scrollingRunnable(this, mCur_Article);
	                    }};
	                }
	                post(mScrollingRunnable);
	                // A release within MAX_CLICK_DURATION of the down event is treated as a tap
	                // and hit-tested against each tile.
	                if(Calendar.getInstance().getTimeInMillis() - mStartClickTime < MAX_CLICK_DURATION)
	                {
	                	int articleCounter = 0 ;
	                	for(int article = 0 ; article < mArticleTotalNum ; article++)
	                	{
	                		for ( int page = 0 ; page < mPageTotalNum[article] ; page++)
		                	{
	                			float  width = mWidth_Center - THUMBNAIL_WIDTH / 2 + THUMBNAIL_WIDTH * articleCounter +  THUMNAIL_WIDTH_MARGIN * articleCounter + m_addX;
		                		float  height = mHeight_Center - THUMBNAIL_HEIGHT / 2 + THUMBNAIL_HEIGHT * page + THUMNAIL_HEIGHT_MARGIN * page + m_AddYs[article];
		                		if(checkCenterArticle(width)&&checkCenterPage(height))
		                		{
		                			width = mWidth_Center - THUMBNAIL_WIDTH_CENTER / 2 + THUMBNAIL_WIDTH * articleCounter + THUMNAIL_WIDTH_MARGIN * articleCounter  + m_addX;
			                		height = mHeight_Center - THUMBNAIL_HEIGHT_CENTER / 2 + THUMBNAIL_HEIGHT * page +THUMNAIL_HEIGHT_MARGIN * page + m_AddYs[article];
		                		}
		                		// The hit box always uses the normal tile size, including for the
		                		// enlarged center tile.
		                		Rect thumnail_Rect =new Rect((int)width,(int)height,(int)(THUMBNAIL_WIDTH+width),(int)(THUMBNAIL_HEIGHT+height));
		                		if(thumnail_Rect.contains((int)event.getX(0), (int)event.getY(0)))
		                		{
		                			// Shows the GL view and hides the thumbnail views; the scene
		                			// change is posted 10 ms later, and only when the tapped
		                			// article differs from the current one.
		                			mTopLayout.getGlView().setVisibility(VISIBLE);
		                			mTopLayout.getThumbnailModeView().getThumbnailModeView().setVisibility(GONE);
		                			getThumbnailView().setVisibility(GONE);
		                			if(CoreLib.getMagazineDocumentTemplateCurArticle()!= article)
		                			{
		                				final int moveArticle = article, movePage = page;
			                			 new Handler().postDelayed(new Runnable() {
			                		            @Override
			                		            public void run() {
			                		                CoreLib.magazineDocumentTemplateSceneChangeTo(moveArticle, movePage);
			                		            }

			                		        }, 10);
		                			}
		                			
		                			MTopLayout.getMenuBarView().thumbnailImageChanged (false);
		                			mTopLayout.onResume();
		                		}
		                	}
	                		if(mPageTotalNum[article] != 0)
	                			articleCounter++;
	                	}
	                	
	               }
	                // The tracker is released at the end of each gesture and obtained again on the
	                // next event.
	                if (mVelocityTracker != null)
	                {
	                    mVelocityTracker.recycle();
	                    mVelocityTracker = null;
	                }

	                invalidate();
	                break;
	        }
		return true;
	}

	/**
	 * Returns true when the tile's left edge plus half the center width lies strictly within half
	 * a center width of mWidth_Center; for example, 768 + 240 = 1008 is between 720 and 1200. It
	 * also calls invalidate on every call.
	 */
	private boolean checkCenterArticle(float width) {
		invalidate();
		if (THUMBNAIL_WIDTH_CENTER / 2 + width > mWidth_Center - THUMBNAIL_WIDTH_CENTER / 2
				&& THUMBNAIL_WIDTH_CENTER / 2 + width < mWidth_Center + THUMBNAIL_WIDTH_CENTER / 2) {
			return true ;
		} else {
			return false;
		}
	}
	private boolean checkCenterPage(float height) {
		invalidate();
		if (THUMBNAIL_HEIGHT_CENTER / 2 + height > mHeight_Center - THUMBNAIL_HEIGHT_CENTER / 2 
				&& THUMBNAIL_HEIGHT_CENTER / 2 + height < mHeight_Center + THUMBNAIL_HEIGHT_CENTER / 2) {
			return true ;
		} else {
			return false;
		}
	}
	

	/**
	 * Clamps a horizontal offset into [-(columns - 1) × step, 0]; with 5 columns of 544, that is
	 * [-2176, 0].
	 */
	private float limitMoveX (float addX) {
		float startX = 0, endX = -(THUMBNAIL_WIDTH * (mArticleTotalCounter-1) + THUMNAIL_WIDTH_MARGIN * (mArticleTotalCounter-1));
		return startX<addX?startX:(endX>addX?endX:addX);
	}
	/**
	 * Clamps an article's vertical offset the same way, using that article's page count.
	 */
	private float limitMoveY (int article, float addY) {
		float startY = 0, endY = -(THUMBNAIL_HEIGHT * (mPageTotalNum[article]-1) + THUMNAIL_HEIGHT_MARGIN * (mPageTotalNum[article]-1));
		return startY<addY?startY:(endY>addY?endY:addY);
	}
	/**
	 * Works out the column of an article by subtracting earlier page-less articles, then sets both
	 * offsets so that the given tile sits at the center. It does not call invalidate.
	 */
	public void setThumbnailCenter (int article,  int page)
	{
		int nonePageCounter = 0;
		for ( int temp_article = 0 ; temp_article < article ; temp_article++ )
		{
			if (mPageTotalNum[temp_article] == 0)
				nonePageCounter++;
		}
		int articleCounter = article - nonePageCounter;
		articleCounter = article < nonePageCounter ? 0 : articleCounter;
		
		m_addX = limitMoveX (-(articleCounter * THUMBNAIL_WIDTH + articleCounter * THUMNAIL_WIDTH_MARGIN));
		m_AddYs[article] = limitMoveY (article, -(page * THUMBNAIL_HEIGHT + page * THUMNAIL_HEIGHT_MARGIN));
	}
	
	/**
	 * After 10 ms, changes the scene to the current center article and page if the article differs
	 * from the one CoreLib reports as current.
	 */
	public void moveToCenterThumbnail() {
		 new Handler().postDelayed(new Runnable() {
	            @Override
	            public void run() { 	
	            	if(CoreLib.getMagazineDocumentTemplateCurArticle() != mCur_Article)
	                    CoreLib.magazineDocumentTemplateSceneChangeTo(mCur_Article, mCur_Page);

	            }

	        }, 10);
		
	}
}
