/*
 * Draws a book cell as an image view: a frame stitched from corner and stretched edge bitmaps, a
 * cover bitmap inside it, then status overlays taken from the attached Book, and an optional
 * delete badge in the top-right corner. onDraw runs drawBookBound, then drawBookStatus, then
 * places the delete badge, whose rectangle onTouchEvent later hit-tests to notify the delete
 * listener. Setters store state and call postInvalidate, so they may be called off the UI thread
 * and the new state appears on the next draw.
 */
package com.veldero.reader.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.veldero.R;
import com.veldero.reader.bo.Book;

import java.text.DecimalFormat;

public class BookItemView extends ImageView {
	private static final String TAG = "BookItemView";

	/**
	 * Vertical offset in pixels applied to the cover top, the top frame line, the top-right corner
	 * piece and the top-right status flags.
	 */
	private static final int SEP_TOP = 8;
	private static final int SEP_RIGHT = 20;

	/**
	 * These bitmaps are static, so all instances draw with the same objects, and every constructor
	 * decodes them again and replaces the shared references.
	 */
	private static Bitmap bmpBottomLeft = null;
	private static Bitmap bmpBottomStretch = null;
	private static Bitmap bmpBottomRight = null;
	private static Bitmap bmpRightStretch = null;
	private static Bitmap bmpTopRight = null;
	private static Bitmap bmpDefault = null;
	
	private static Bitmap bmpLocalFlag = null;
	private static Bitmap bmpExpireFlag = null;
	private static Bitmap bmpConsumeMonthFlag = null;
	private static Bitmap bmpDownFlag = null;
	private static Bitmap bmpDeleteFlag = null;
	private static Bitmap bmpDownStart = null;
	private static Bitmap bmpDownStop = null;
	private static Bitmap bmpDownPause = null;

	/**
	 * Cover image drawn inside the frame; replaced by setImageBitmap and returned by getImageSrc.
	 */
	private Bitmap bmpSrc = null;
	private int width;
	private int height;
	private boolean isFocus = false;
	private boolean isSelect = false;

	private boolean isLocal = true;
	private Rect corverRect;
	private Rect downRect;

	private boolean showDeleteFlag = false;

	private boolean isPause = false;

	/**
	 * Sweep angle of the progress arc; drawBookStatus overwrites it from the book's download
	 * progress whenever the status is 1, so a value passed to setDegree only lasts until that
	 * happens.
	 */
	private int degree = 45;

	private Context context;

	/**
	 * Shared between onDraw, which sets it, and onTouchEvent, which hit-tests it; it stays all
	 * zeros until the first draw, so with strict comparisons no touch can match before then.
	 */
	private Rect dstDeleteFlagDraw = new Rect(0, 0, 0, 0);

	private OnDeleteBookClickListener deleteBookClickListener;

	private int position;

	private long totalsize = 0;
	private long cursize = 0;

	private boolean bCanDrawProcess = false;
	/**
	 * Pattern with one required decimal and no required integer digit: 0.5 becomes "0.5"? No: 50
	 * formats as "50.0" and 0 as ".0".
	 */
	private DecimalFormat dataFormat = new DecimalFormat("###.0");
	private Book book;

	public BookItemView(Context context) {
		super(context);
		this.context = context;
		initView(context, null);
	}

	public BookItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView(context, attrs);
	}

	public BookItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView(context, attrs);
	}

	/**
	 * Decodes every decoration bitmap, then picks the cover: the drawable set on the view (for
	 * example from layout XML) if present, otherwise the default cover resource; an exception
	 * anywhere here leaves the remaining bitmaps unset.
	 */
	private void initView(Context context, AttributeSet attrs) {

		try {

			bmpBottomLeft = BitmapFactory.decodeResource(getResources(), R.drawable.ebook_extrude_bottom_left);

			bmpBottomStretch = BitmapFactory.decodeResource(getResources(), R.drawable.ebook_extrude_stretch_bottom);

			bmpBottomRight = BitmapFactory.decodeResource(getResources(), R.drawable.ebook_extrude_bottom_right);

			bmpRightStretch = BitmapFactory.decodeResource(getResources(), R.drawable.ebook_extrude_stretch_right);

			bmpTopRight = BitmapFactory.decodeResource(getResources(), R.drawable.ebook_extrude_top_right);

			bmpDownFlag = BitmapFactory.decodeResource(getResources(), R.drawable.ebook_ic_down);

			bmpDeleteFlag = BitmapFactory.decodeResource(getResources(), R.drawable.ebook_ic_delete_book);
			
			bmpLocalFlag = BitmapFactory.decodeResource(getResources(), R.drawable.ebook_ic_local_flag);
			
			bmpExpireFlag = BitmapFactory.decodeResource(getResources(), R.drawable.ebook_ic_expire_flag);
			
			bmpConsumeMonthFlag = BitmapFactory.decodeResource(getResources(), R.drawable.ebook_ic_consume_month);

			bmpDownStart = BitmapFactory.decodeResource(getResources(), R.drawable.ebook_ic_down_start);

			bmpDownStop = BitmapFactory.decodeResource(getResources(), R.drawable.ebook_ic_down_stop);

			bmpDownPause = BitmapFactory.decodeResource(getResources(), R.drawable.ebook_ic_down_pause);

			// The cast assumes any drawable already set is a BitmapDrawable.
			if (this.getDrawable() != null) {
				bmpSrc = ((BitmapDrawable)this.getDrawable()).getBitmap();
			} else {
				bmpSrc = BitmapFactory.decodeResource(getResources(), R.drawable.ebook_book_corver);
			}
		} catch (Exception e) {

		}

	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Cached so drawBookStatus can size the progress circle from the current view size.
		width = getWidth();
		height = getHeight();

		Paint p = new Paint();
		p.setColor(Color.GRAY);
		p.setAntiAlias(true);
		p.setTextSize(20);
		canvas.drawColor(0x00000000);
		// Order sets the layering: frame and cover first, status overlays on top, delete badge
		// last so it covers everything.
		drawBookBound(canvas);
		drawBookStatus(canvas);

		// The badge rectangle is updated on every draw even while the badge is hidden;
		// onTouchEvent checks showDeleteFlag separately.
		dstDeleteFlagDraw.left = this.getWidth() - bmpDeleteFlag.getWidth();
		dstDeleteFlagDraw.top = 0;
		dstDeleteFlagDraw.right = this.getWidth();
		dstDeleteFlagDraw.bottom = bmpDeleteFlag.getHeight();
		if (showDeleteFlag) {

			//删除标记
			Rect srcDeleteFlagDraw = new Rect(0, 0, bmpDeleteFlag.getWidth(), bmpDeleteFlag.getHeight());

			canvas.drawBitmap(bmpDeleteFlag, srcDeleteFlagDraw, dstDeleteFlagDraw, p);
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		// Strict comparisons exclude the rectangle's edges, so a touch exactly on its border does
		// not count.
		if (dstDeleteFlagDraw.left < x && x < dstDeleteFlagDraw.right && dstDeleteFlagDraw.top < y && y < dstDeleteFlagDraw.bottom) {
			if (showDeleteFlag && deleteBookClickListener != null) {

				// Fires on every touch event inside the badge (down, move and up alike), so a
				// single tap can notify the listener more than once.
				deleteBookClickListener.OnDelete(BookItemView.this);
			}
		}

		// The event always continues to the ImageView handling, so normal click handling still
		// happens after a delete notification.
		return super.onTouchEvent(event);
	}

	public void setOnDeleteBookClickListener(OnDeleteBookClickListener listener) {
		deleteBookClickListener = listener;
	}

	/**
	 * Fixed-size corner pieces are drawn at their natural size and the stretch bitmaps are scaled
	 * into the gaps between them, so the frame adapts to any view size.
	 */
	private void drawBookBound(Canvas canvas) {

		Paint p = new Paint();
		p.setColor(Color.GRAY);
		p.setAntiAlias(true);
		p.setTextSize(20);

		//绘制左下边
		canvas.drawBitmap(bmpBottomLeft, 0, getHeight() - bmpBottomLeft.getHeight(), p);

		//绘制右下角
		canvas.drawBitmap(bmpBottomRight, getWidth() - bmpBottomRight.getWidth(), getHeight() - bmpBottomRight.getHeight(), p);

		//绘制右上角
		canvas.drawBitmap(bmpTopRight, getWidth() - bmpTopRight.getWidth(), SEP_TOP, p);

		//拉伸底边
		Rect dstBottomStretch = new Rect(bmpBottomRight.getWidth(), getHeight() - bmpBottomLeft.getHeight(), getWidth() - bmpTopRight.getWidth(), getHeight());
		Rect srcBottomStretch = new Rect(0, 0, bmpBottomStretch.getWidth(), bmpBottomStretch.getHeight());
		canvas.drawBitmap(bmpBottomStretch, srcBottomStretch, dstBottomStretch, p);

		//拉伸右边
		Rect dstRightStretch = new Rect(getWidth() - bmpTopRight.getWidth(), bmpTopRight.getHeight() + SEP_TOP, getWidth(), getHeight() - bmpBottomRight.getHeight());
		Rect srcRightStretch = new Rect(0, 0, bmpRightStretch.getWidth(), bmpRightStretch.getHeight());
		canvas.drawBitmap(bmpRightStretch, srcRightStretch, dstRightStretch, p);

		//绘制图片

		//计算出距离左边界的的宽高
		corverRect = new Rect(2, SEP_TOP, getWidth() - bmpTopRight.getWidth(), getHeight() - bmpBottomRight.getHeight());

		// Drawing from the full source bounds into corverRect scales the cover to fill the area
		// without keeping its aspect ratio.
		Rect srcDraw = new Rect(0, 0, bmpSrc.getWidth(), bmpSrc.getHeight());

		canvas.drawBitmap(bmpSrc, srcDraw, corverRect, p);

		// 绘制框线
		canvas.drawLine(1, SEP_TOP, 1, getHeight() - bmpBottomLeft.getHeight(), p);
		canvas.drawLine(2, SEP_TOP, getWidth() - bmpTopRight.getWidth(), SEP_TOP, p);
		canvas.drawLine(getWidth() - bmpTopRight.getWidth(), SEP_TOP, getWidth() - bmpTopRight.getWidth(), getHeight() - bmpBottomRight.getHeight() + SEP_TOP, p);

	}

	/**
	 * Does nothing without a book; otherwise shows either the local-book flag alone, or the
	 * download indicator plus, for consume type 2, an expired or monthly flag in the same
	 * top-right spot.
	 */
	private void drawBookStatus(Canvas canvas) {
		if (book != null) {
			//本地书籍
			if (book.getBookStorageType() == 2) {
				Rect dstLocalDraw = new Rect(this.getWidth() - bmpLocalFlag.getWidth(), SEP_TOP, this.getWidth(), bmpLocalFlag.getHeight() + SEP_TOP);
				Rect srcLocalDraw = new Rect(0, 0, bmpLocalFlag.getWidth(), bmpLocalFlag.getHeight());
				canvas.drawBitmap(bmpLocalFlag, srcLocalDraw, dstLocalDraw, null);
			} else {

				Paint p = new Paint();
				p.setColor(0xFF594021);
				p.setAntiAlias(true);
				p.setStyle(Paint.Style.STROKE);
				p.setStrokeWidth(3);
				// A square of side width/2 centred on the circle: with width 200 and height 300 it
				// spans 52..152 horizontally and 100..200 vertically, matching the circle centred
				// at (102, 150) with radius 50.
				RectF oval2 = new RectF(width / 4 + 2, height / 2 - width / 4, width + 2 - width / 4, height / 2 + width / 4);// 设置个新的长方形，扫描测量
				// 状态 2：已下载完成
				if (book.getStatus() != 2) {
					
					// The ring is drawn for every status except 2, and the status icon is then
					// scaled into oval2 inside it.
					canvas.drawCircle(width / 2 + 2, height / 2, width / 4, p);
					// 状态 1：下载中
					if (book.getStatus() == 1) {
						Paint pArc = new Paint();
						pArc.setColor(0x80000000);
						pArc.setAntiAlias(true);
						Rect srcFlagDraw = new Rect(0, 0, bmpDownStart.getWidth(), bmpDownStart.getHeight());
						canvas.drawBitmap(bmpDownStart, srcFlagDraw, oval2, p);
						float downPercent;
						// A zero file size is treated as no progress, which avoids dividing by
						// zero.
						if (book.getFile_size() == 0) {
							downPercent = 0;
						} else {
							downPercent = (float)book.getDown_location() / (float)book.getFile_size();
						}

						// Example: 512000 of 1024000 bytes gives 0.5, so degree = 180 and the arc
						// sweeps clockwise from the top (270°) to the bottom as a translucent
						// filled wedge.
						degree = (int)(360 * downPercent);
						canvas.drawArc(oval2, 270, degree, true, pArc);

						Paint pText = new Paint();
						pText.setColor(Color.BLACK);
						pText.setAntiAlias(true);
						// For 0.5 the text is "50.0%"; at zero progress the pattern yields ".0%".
						String text = dataFormat.format(downPercent * 100) + "%";
						// Text starts 12 px left of the circle centre with its baseline at the
						// vertical centre, using the default text size.
						canvas.drawText(text, width / 2 + 2 - 12, height / 2, pText);
					}

					// 状态 4：暂停
					if (book.getStatus() == 4) {

						Rect srcPauseFlagDraw = new Rect(0, 0, bmpDownPause.getWidth(), bmpDownPause.getHeight());

						canvas.drawBitmap(bmpDownPause, srcPauseFlagDraw, oval2, p);
					}

					// 状态 5：出错
					if (book.getStatus() == 5) {

						Rect srcErrorFlagDraw = new Rect(0, 0, bmpDownStop.getWidth(), bmpDownStop.getHeight());

						canvas.drawBitmap(bmpDownStop, srcErrorFlagDraw, oval2, p);
					}

					// 状态 0：未下载
					if (book.getStatus() == 0) {

						Rect srcDownFlagDraw = new Rect(0, 0, bmpDownFlag.getWidth(), bmpDownFlag.getHeight());

						canvas.drawBitmap(bmpDownFlag, srcDownFlagDraw, oval2, p);
					}
				}

				//绘制订阅标识
				if (book.getConsume_type() == 2) {
					//计算是否过期
					if (book.isExpired()) {
						// Expired and active subscriptions share the same top-right slot, so only
						// one of the two flags is drawn.
						Rect dstConsumeDraw = new Rect(this.getWidth() - bmpExpireFlag.getWidth(), SEP_TOP, this.getWidth(), bmpExpireFlag.getHeight() + SEP_TOP);
						Rect srcConsumDraw = new Rect(0, 0, bmpExpireFlag.getWidth(), bmpExpireFlag.getHeight());
						canvas.drawBitmap(bmpExpireFlag, srcConsumDraw, dstConsumeDraw, null);
					} else {

						Rect dstConsumeDraw = new Rect(this.getWidth() - bmpConsumeMonthFlag.getWidth(), SEP_TOP, this.getWidth(), bmpConsumeMonthFlag.getHeight() + SEP_TOP);
						Rect srcConsumDraw = new Rect(0, 0, bmpConsumeMonthFlag.getWidth(), bmpConsumeMonthFlag.getHeight());
						canvas.drawBitmap(bmpConsumeMonthFlag, srcConsumDraw, dstConsumeDraw, null);
					}
				}
			}
		}
	}

	public interface OnDeleteBookClickListener {
		void OnDelete(View v);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		// The view keeps its own reference because onDraw paints bmpSrc itself into the framed
		// area.
		bmpSrc = bm;

		postInvalidate();
	}

	public Bitmap getImageSrc() {
		return bmpSrc;
	}

	public void setIsSelect(boolean isSelect) {
		this.isSelect = isSelect;
		postInvalidate();
	}

	public void setIsLocal(boolean isLocal) {
		this.isLocal = isLocal;
		postInvalidate();
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public long getTotalsize() {
		return totalsize;
	}

	public void setTotalsize(long totalsize) {
		this.totalsize = totalsize;
	}

	public long getCursize() {
		return cursize;
	}

	public void setCursize(long cursize) {
		this.cursize = cursize;
	}

	public int getDegree() {
		return degree;
	}

	public void setDegree(int degree) {
		this.degree = degree;
		// A positive value also sets bCanDrawProcess to true; zero or a negative value clears it.
		if (degree > 0) {
			bCanDrawProcess = true;
		} else {
			bCanDrawProcess = false;
		}
		postInvalidate();

	}

	public boolean isShowDeleteFlag() {
		return showDeleteFlag;
	}

	public void setShowDeleteFlag(boolean showDeleteFlag) {
		this.showDeleteFlag = showDeleteFlag;
		postInvalidate();
	}

	public boolean isPause() {
		return isPause;
	}

	public void setPause(boolean isPause) {
		this.isPause = isPause;
		postInvalidate();
	}
	
	/**
	 * Stores the book and redraws it, just as setBook does.
	 */
	public void updateBookStatus(Book book) {
		this.book = book;

		postInvalidate();
	}
	
	public void setBook(Book book) {
		this.book = book;
		postInvalidate();
	}

}
