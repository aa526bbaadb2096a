/*
 * Draws a custom horizontal seek track and turns touches on it into a progress value from 1 to
 * max. Every touch goes through a GestureDetector. Down, scroll and fling set dragX from the
 * finger's x, derive progress from it in calcPositionByDraw, redraw, and report to the listener
 * set with setChangeListener. setMax and setProgress work the other way: they place dragX from the
 * values through calcPositionBySetValue. Both conversions read the width cached by onDraw, so a
 * value set before the first draw leaves dragX at zero until onDraw places it.
 */
package com.veldero.reader.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class ReadLocationSeekBar  extends SeekBar implements  GestureDetector.OnGestureListener {

	private static String TAG = "ReadLocationSeekBar";
	//渲染范围紧缩边界
	private static final int MARGIN_SPACE = 15;
	//间距宽度
	private static final int SEP_PIX = 2;
	//最大点数个数
	private static final int MAX_WIDTH_DOT_COUNT = 60;
	//最大页数
	private static final int MAX_PAGE = 100;
	
		
	/**
	 * This class keeps its own range and value apart from the superclass's, starting at progress 1
	 * of 1; touch updates keep progress within 1..max.
	 */
	private int max = 1;
	private int progress = 1;
	private int w;
	private int h;
	/**
	 * Thumb x in view pixels. It starts at the left margin, and onDraw reads zero as "not yet
	 * placed".
	 */
	private float dragX = MARGIN_SPACE;
	private SeekBar.OnSeekBarChangeListener changeListener;
	private boolean bNeedNotity = true;
	private GestureDetector gd;
	/**
	 * Whole percent of the margined width reached by the last touch.
	 */
	private int rate;
	/**
	 * Set by onScroll so that a finger lift sends onStopTrackingTouch only after a drag; taps and
	 * flings send their own stop.
	 */
	private boolean lastActionIsScroll = false;

	private Context context;
	
	public ReadLocationSeekBar(Context context) {
		super(context);
		this.context = context;
		initView( context, null);
    }
	
	 public ReadLocationSeekBar(Context context, AttributeSet attrs) {
			super(context, attrs);
			this.context = context;
			initView( context, attrs);
	  }
	
	 public ReadLocationSeekBar(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
			this.context = context;
			initView( context, attrs);
	  }
	 
	 private void initView(Context context,AttributeSet attrs){
			
			try{
				// onTouchEvent calls gd without a null check, so this must succeed before any
				// touch arrives.
				gd = new GestureDetector(this);
			}catch(Exception ex){
				
			}

	 }
	 
			@Override
			 protected void onDraw(Canvas canvas) {
	    		canvas.drawColor(Color.TRANSPARENT);
	    		
	    		w = this.getWidth();
	    		h = this.getHeight();
	    		
	    		// A value set before layout left dragX at zero; now that w is known, the thumb is
	    		// placed from progress. With progress 1, the margin default below is used instead.
	    		if(dragX == 0 && max > 1 && progress > 1){
	    			calcPositionBySetValue();
	    		}
	    		if(dragX == 0){
	    			dragX = MARGIN_SPACE;
	    		}
	    		
	    		// Clamp to the right end of the track.
	    		if(dragX >= w - MARGIN_SPACE){
	    			dragX = w - MARGIN_SPACE;
	    		}

	    		Paint ptBak;
	    		ptBak = new Paint();
	    		ptBak.setColor(0xffafafad);
	    		ptBak.setAntiAlias(true);
	    		ptBak.setStrokeWidth(1);
	    		ptBak.setStyle(Paint.Style.STROKE);
	    		//横向贯通
	    		canvas.drawLine(MARGIN_SPACE, h/2, w - MARGIN_SPACE, h/2, ptBak);
	    		
	    		Paint ptThum = new Paint();
	    		ptThum.setColor(0xffb9f570);
	    		ptThum.setAntiAlias(true);
	    		ptThum.setStrokeWidth(4);
	    		// The filled part runs from the left margin to the thumb, 4 px thick over the 1 px
	    		// grey line.
	    		canvas.drawLine(MARGIN_SPACE, h/2, dragX, h/2, ptThum);
	    		ptThum.setColor(Color.WHITE);
	    		// A short white tick marks the thumb's centre.
	    		canvas.drawLine(dragX - 3, h/2, dragX + 1, h/2, ptThum);
	    		
	    		Paint ptCircle = new Paint();
	    		ptCircle.setColor(0x70b9f570);
	    		ptCircle.setAntiAlias(true);
	    		ptCircle.setStrokeWidth(1);
	    		ptCircle.setStyle(Paint.Style.FILL);
	    		// Two translucent circles of radius 8 and 15 overlap, so the thumb is darker at
	    		// its centre.
	    		canvas.drawCircle(dragX, h/2, 8, ptCircle);
	    		Paint pp  = new Paint();
	    		canvas.drawCircle(dragX, h/2, 15, ptCircle);
	    		
			 }
			
		public OnSeekBarChangeListener getOnSeekBarChangeListener(){
			return changeListener;
		}
		
		
		public void setChangeListener(OnSeekBarChangeListener changeListener) {
			this.changeListener = changeListener;
		}


		
		public int getMax() {
			return max;
		}

		/**
		 * It recomputes and redraws only on a real change, and no listener is called.
		 */
		public void setMax(int max) {
			
			if(this.max != max){
				this.max = max;
				calcPositionBySetValue();
				postInvalidate();
			}
		}

		public int getProgress() {
			return progress;
		}

		public void setProgress(int progress) {
			
			if(this.progress != progress){
				this.progress = progress;
				calcPositionBySetValue();
				postInvalidate();
			}
		}
		
		
		/**
		 * Converts dragX to progress through a truncated percent. Example: w = 415 and dragX = 200
		 * give rate = (int)(200/400*100) = 50; with max = 10, progress = 50*10/100 + 1 = 6, which
		 * is then clamped to 1..max.
		 */
		private void calcPositionByDraw(){
			bNeedNotity = true;
			rate = (int)(dragX / (w - MARGIN_SPACE) * 100.0f);
			progress = rate*max/100 +1;
			if(progress > max)
				progress = max;
			if(progress < 1)
				progress = 1;
		}
		
		/**
		 * This uses the full width rather than the margined one. Example: w = 415 and progress 5
		 * of 10 give dragX = (int)207.5 = 207. With w at zero, dragX stays zero for onDraw to fix.
		 */
		private void calcPositionBySetValue(){
			bNeedNotity = false;
			dragX = w > 0 ? MARGIN_SPACE : 0;
			if(max>0 && w > 0){
				dragX = (int) (( progress / (float)max ) * w);
				if(dragX < MARGIN_SPACE){
					dragX = MARGIN_SPACE;
				}
			}
		}



		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// The detector sees every event first and calls back onDown, onScroll or onFling
			// below.
			gd.onTouchEvent(event);
	        switch (event.getAction() & MotionEvent.ACTION_MASK) {
	        case MotionEvent.ACTION_UP:
	        case MotionEvent.ACTION_POINTER_UP:
	        	if(changeListener != null && lastActionIsScroll != false){
	        		lastActionIsScroll = false;
	        		changeListener.onStopTrackingTouch(this);
	        	}
	            break;
	        }
			// Returning true claims the whole gesture, so the superclass's own seek handling never
			// runs.
			return true;
		}

		@Override
		public boolean onDown(MotionEvent e) {
			// A tap jumps the thumb to the touched spot and reports both a change and a stop at
			// once.
			dragX = (int)e.getX();
			calcPositionByDraw();
			// The clamp comes after progress is derived; progress already has its own floor of 1.
			if(dragX < MARGIN_SPACE)
				dragX = MARGIN_SPACE;
			postInvalidate();
			if( changeListener != null){
				changeListener.onProgressChanged(this, progress, true);
				changeListener.onStopTrackingTouch(this);
			}
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			// Uses the point where the fling ended.
			dragX = (int)e2.getX();
			calcPositionByDraw();
			if(dragX < MARGIN_SPACE)
				dragX = MARGIN_SPACE;
			postInvalidate();
			if( changeListener != null){
				changeListener.onProgressChanged(this, progress, true);
				changeListener.onStopTrackingTouch(this);
			}
			
			return true;
		}

		@Override
		public void onLongPress(MotionEvent e) {
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			// During a drag only onProgressChanged fires; the stop comes from onTouchEvent on
			// lift.
			if(lastActionIsScroll == false) lastActionIsScroll = true;
			dragX = (int)e2.getX();
			calcPositionByDraw();
			if(dragX < MARGIN_SPACE)
				dragX = MARGIN_SPACE;
			postInvalidate();
			if( changeListener != null)
				changeListener.onProgressChanged(this, progress, true);
			return true;
		}

		@Override
		public void onShowPress(MotionEvent e) {
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}



		
		public float getXPosition() {
			return dragX;
		}
		
		
}
