/*
 * Shows reading progress as a row of dot images: a background row across the width, and a
 * foreground row whose length is current_page over total_page. The two source bitmaps are static,
 * so they are decoded once and shared by every instance. Each instance renders its rows into its
 * own off-screen bitmaps, and onDraw then just copies them. setPageInfo rebuilds the foreground
 * bitmap without a canvas, which posts a redraw.
 */
package com.veldero.reader.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.veldero.R;

public class ReadProgressBar extends View {
	private static final String TAG = "ReadProgressBar";
	//间距宽度
	private static final int SEP_PIX = 2;
	//最大点数个数
	private static final int MAX_WIDTH_DOT_COUNT = 60;
	//最大页数
	private static final int MAX_PAGE = 100;
		
	private static Bitmap bitmap_backgroud = null;
	private static Bitmap bitmap_thumb = null;
	
	private static int bgDotCount = 0;
	private int current_page = 0;
	private int total_page = 1;
	
	/**
	 * Per-instance caches sized on first draw. The background cache is built only while null, so
	 * it keeps the first layout's size.
	 */
	private Bitmap bitmap_opt_backgroud = null;
	private Bitmap bitmap_opt_thumb = null;
	private int thumDotCount = 0;
	
	private Context context;
	public ReadProgressBar(Context context) {
		super(context);
		this.context = context;
		initView( context, null);
    }
	
	 public ReadProgressBar(Context context, AttributeSet attrs) {
			super(context, attrs);
			this.context = context;
			initView( context, attrs);
	  }
	
	 public ReadProgressBar(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
			this.context = context;
			initView( context, attrs);
	  }
	 
	 private void initView(Context context,AttributeSet attrs){
			
			try{
				if(bitmap_backgroud == null){
					bitmap_backgroud = BitmapFactory.decodeResource(getResources(), R.drawable.ebook_ic_read_bg);
				}
				
				if(bitmap_thumb == null){
					bitmap_thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ebook_ic_read_thum);
				}

			}catch(Exception ex){
				
			}

	 }
	 
		@Override
		 protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
    		canvas.drawColor(Color.TRANSPARENT);
    		
    		// The first draw builds the cache and draws it; later draws reuse it.
    		if(bitmap_opt_backgroud == null)
    			prepareBackBitmap(canvas);
    		else
    			canvas.drawBitmap(bitmap_opt_backgroud, 0, 0, null);

    		if(bitmap_opt_thumb == null)
    			preFrontBitmap(canvas);
    		else
    			canvas.drawBitmap(bitmap_opt_thumb, 0, 0, null);

		 }
		public int getCurrent_page() {
			return current_page;
		}

		private void prepareBackBitmap(Canvas canvas){
			int w = this.getWidth();
    		int h = this.getHeight();
        	
        	// Before layout the size is zero and nothing is built, so the next draw tries again.
        	if(w > 0 && h > 0 && bitmap_opt_backgroud == null){
        		if(bitmap_opt_backgroud == null){
        			bitmap_opt_backgroud = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        		}

        		// Dots that fit at image width plus a 2 px gap, minus one, capped at 60. Example:
        		// w = 300 with 10 px dots gives 300/12 - 1 = 24.
        		int bgDotCount = (w)/(bitmap_backgroud.getWidth() + SEP_PIX) - 1;
        		if(bgDotCount >= MAX_WIDTH_DOT_COUNT)
        			bgDotCount = MAX_WIDTH_DOT_COUNT;
        		Canvas bmpCanvas = new Canvas(bitmap_opt_backgroud);
        		for(int i = 0; i < bgDotCount; i++){
        			// Each dot sits 5 px from the top.
        			bmpCanvas.drawBitmap(bitmap_backgroud, (bitmap_backgroud.getWidth() + SEP_PIX)*i, 5, null);
        		}
        		
        		canvas.drawBitmap(bitmap_opt_backgroud, 0, 0, null);
        		
        	}
		}
		
		private void preFrontBitmap(Canvas canvas){
			int w = this.getWidth();
    		int h = this.getHeight();
        	if(w > 0 && h > 0){
        		if(bitmap_opt_thumb == null){
        			bitmap_opt_thumb = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        		}else{
        			// The reused bitmap is cleared so that a lower page count removes dots.
        			bitmap_opt_thumb.eraseColor(Color.TRANSPARENT);
        		}
        		int bgDotCount = (w)/(bitmap_backgroud.getWidth() + SEP_PIX) - 1;
        		if(bgDotCount >= MAX_WIDTH_DOT_COUNT)
        			bgDotCount = MAX_WIDTH_DOT_COUNT;

        		// With no current page or no pages, the cleared bitmap stays empty.
        		if(total_page > 0 && current_page > 0){
            		Canvas bmpCanvas = new Canvas(bitmap_opt_thumb);
            		// Example: page 12 of 48 with 24 dots gives (int)(0.25*24) = 6 filled dots.
            		thumDotCount = (int) (((float)current_page/total_page)*bgDotCount);

            		for(int i = 0; i < thumDotCount; i++){
            			if(i<bgDotCount)
            				bmpCanvas.drawBitmap(bitmap_thumb, (bitmap_thumb.getWidth() + SEP_PIX)*i, 5, null);
            		}
            		// Without a canvas, as when called from setPageInfo, it posts a redraw, and
            		// onDraw copies the new bitmap.
            		if(canvas != null)
            			canvas.drawBitmap(bitmap_opt_thumb, 0, 0, null);
            		else
            			postInvalidate();
        		}
        		
        	}
		}
		public int getTotal_page() {
			return total_page;
		}

		/**
		 * Rebuilds only on a change. Before layout nothing is built, and the first draw builds the
		 * bitmap from the stored values.
		 */
		public void setPageInfo(int currentPage, int totalPage) {
			if(total_page != totalPage || current_page != currentPage )
			{
				current_page = currentPage;
				this.total_page = totalPage;
				preFrontBitmap(null);
			}

		}

		
		

}
