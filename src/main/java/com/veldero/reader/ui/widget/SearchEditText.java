/*
 * A text field that paints the left 16 px of a search image as a strip at its left edge, stretched
 * to the field's height, then lets EditText draw its normal content over it.
 */
package com.veldero.reader.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.EditText;

import com.veldero.R;

public class SearchEditText  extends EditText {
	/**
	 * Static, so each constructor reloads it and every instance draws the most recently decoded
	 * image.
	 */
	private static Bitmap bitmap_backgroud = null;
	
	 public SearchEditText(Context context) {
			super(context);
			initView(context, null);
	  }

	 public SearchEditText(Context context, AttributeSet attrs) {
			super(context, attrs);
			initView(context, attrs);
	  }

	 public SearchEditText(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
			initView(context, attrs);
	  }
	 
	 /**
	  * Called by the constructors to load the bitmap; if decoding fails the bitmap stays null
	  * and the strip is skipped.
	  */
	 private void initView(Context context,AttributeSet attrs){
			
			try{
				bitmap_backgroud = BitmapFactory.decodeResource(getResources(), R.drawable.ebook_ic_search_default);
			}catch(Exception ex){
				
			}

	 }
	 
	 @Override
	protected void onDraw(Canvas canvas) {
		 canvas.drawColor(Color.TRANSPARENT);

		 Paint p = new Paint();
		 p.setAntiAlias(true);
		 
		 int w = this.getWidth();
	     int h = this.getHeight();
	     
	    if(bitmap_backgroud != null){
	    	 
	    	 Rect bgLeftDestRect = new Rect(0, 0, 16, h);
	    	 Rect bgLeftSrcRect = new Rect(0, 0, 16, bitmap_backgroud.getHeight());
	    	 canvas.drawBitmap(bitmap_backgroud, bgLeftSrcRect, bgLeftDestRect, p);
	    }
	    
	    // Drawn last, so the text and cursor sit above the strip.
	    super.onDraw(canvas);
	}
	 
	

}
