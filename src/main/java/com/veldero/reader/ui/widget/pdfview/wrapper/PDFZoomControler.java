/*
 * Turns touch events and direct zoom requests into drag and pinch-zoom calls on the shared
 * PDFDrawManager. One lazily created instance holds the gesture state. touchMode moves from DRAG
 * to ZOOM when a second finger goes down, and back to DRAG when that finger lifts. The pinch's
 * start spacing and midpoint set the scale on each move. The zoom kept after a release is stored
 * in preIncrementTotalScale and multiplies the next pinch, or the page snaps back to screen fit
 * through zoomImage(0, ...).
 */
package com.veldero.reader.ui.widget.pdfview.wrapper;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.veldero.reader.ui.action.PDFReadingActivity;

public class PDFZoomControler {
	
    private static final String TAG = "PDFZoomControler";
	private static PDFZoomControler _instance = null;
	private static byte[] lock = new byte[1];
	
	public static final int MAXZOOMSIZE = 1024 * 1024 * 20; //20M
	
	private boolean bMaxImage = false; //当前是否显示图像是最大图片
	
	/**
	 * Holds the last two non-move action codes, newest in slot 1. It lets a drag be skipped right
	 * after a finger lifts.
	 */
	private int action_rec[] = { 0, 0 };	
	private boolean bACTION_POINTER_DOWN = false; //当前是否有第二个手指按下
	
	private float 	preScale = 1;
	private float 	preIncrementTotalScale=1;
	
	private static boolean normalShow = true;
	
	private final int NONE = 0; // 初始状态
	private final int DRAG = 1; // 拖动
	private final int ZOOM = 2; // 缩放

	private int touchMode = DRAG;

	// 缩放开始时的手指间距
	private float touchInitialSpacing;
	// 缩放开始时的的X缩放比例
	private float touchInitialScale;

	// 拖动的轨迹原点
	private float touchDragLastX;
	private float touchDragLastY;
	
	// 拖动的起点
	private float touchDragStartX;
	private float touchDragStartY;
	
	private float touchDragEndX;
	private float touchDragEndY;

	// 缩放的中心点
	private PointF touchZoomMidpoint = new PointF();
	private float touchInitialOriginX;
	private float touchInitialOriginY;

	private PointF touchA = new PointF();
	private PointF touchB = new PointF();
	/**
	 * Spacing seen at the previous pinch move; a move is compared against it to ignore small
	 * jitter.
	 */
	static private float oldSpaceing = 0;

	private long lastMoveTime;
	private final float STEPSPACE = 500;
	private final int MAX_MOVE_SPEED = 50;

	/**
	 * 获得单例.
	 * 
	 * @return the instance
	 */
	public static PDFZoomControler getInstance() {
		// 加锁保护多线程调用
		synchronized (lock) {
			// The check and the creation happen under the same lock, so two threads cannot create
			// two instances.
			if (null != _instance) {
				return _instance;
			}

			_instance = new PDFZoomControler();
		}

		return _instance;
	}
	
	/**
	 * Zero resets to screen fit unless screenMode is 2. Any other value scales the page to base
	 * scale times relativeScale around pt; for example, base 1.5 and relative 2 give 3.0. It then
	 * re-renders that region and keeps relativeScale as the zoom the next pinch starts from.
	 */
	public void zoomImage(float relativeScale, PointF pt ) {
		float orgScale = PDFDrawManager.getInstance()
				.getPageBaseScale();
		
		touchZoomMidpoint = pt;
		
		//缩放为0时表示是恢复原大小
		if (relativeScale == 0) {
			if(PDFReadingActivity.screenMode != 2){
				PDFDrawManager.getInstance().resizePageToScreen();
				
				normalShow = true;
				bMaxImage = false;
				// With touchMode NONE, ACTION_DOWN records no drag start until a pinch or a
				// nonzero zoom sets DRAG again.
				touchMode = NONE;
				preScale = 1;
				preIncrementTotalScale=1;
			}
		} else {
			//记录缩放前页面的原始矩形
			PDFDrawManager.getInstance().markPageScaleOriginRect();
			
			float tmpscale=orgScale*relativeScale;
			//按当前的缩放值缩放页面
			PDFDrawManager.getInstance().scalePage(relativeScale,tmpscale,touchZoomMidpoint);
			//在插值矩形范围对当前页面的真实内容进行重新缩放
			PDFDrawManager.getInstance().scaleRealPageByRegion();
			
			preIncrementTotalScale= relativeScale;
			touchMode = DRAG;
		}
	}
	
	public static boolean isNormalShow(){
		return normalShow;
	}
		
	/**
	 * Every event is reported as handled.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		PDFDrawManager drawManager = PDFDrawManager.getInstance();
				
		switch (action & MotionEvent.ACTION_MASK) {		
		
		case MotionEvent.ACTION_DOWN:	
			if (touchMode == DRAG) {
				touchDragStartX = event.getX();
				touchDragStartY = event.getY();
				drawManager.markPageScaleOriginRect();

				PDFPreLoadManager.getInstance().setMovePoint( 0, 0);
				
				lastMoveTime = System.currentTimeMillis();
			}
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			
			
			touchA.x = event.getX(0);
			touchA.y = event.getY(0);
			touchB.x = event.getX(1);
			touchB.y = event.getY(1);
			touchInitialSpacing = PDFDrawUtil.calcDistance(touchA, touchB);// 触摸距离
			oldSpaceing = touchInitialSpacing;
			// A spacing of 10 px or less keeps the previous midpoint and origin rect, but the mode
			// still switches to ZOOM.
			if ((touchInitialSpacing > 10)) {
				PDFDrawUtil.calcMidPoint(touchZoomMidpoint, touchA, touchB);// 触摸位置

				drawManager.markPageScaleOriginRect();

			}
			touchMode = ZOOM;
			bACTION_POINTER_DOWN = true;
			
			break;

		case MotionEvent.ACTION_POINTER_UP:
			touchA.x = event.getX(0);
			touchA.y = event.getY(0);
			touchB.x = event.getX(1);
			touchB.y = event.getY(1);			
			
			// A new scale below the base, or within 0.02 of it, snaps back. For example, with base
			// 1.0, a new scale of 1.01 resets the page, while 1.5 is kept as a total of 1.5.
			if(PDFReadingActivity.screenMode==1){
				
				PDFDrawUtil.calcDistance(touchA, touchB);
				float orgScale = drawManager.getPageBaseScale();
				float newScale = PDFDrawManager.getPageNewScale();
				if(newScale < orgScale || Math.abs(newScale-orgScale)<0.02){
					zoomImage(0, new PointF());
				}
				else {
					float scale = newScale/orgScale;
					preIncrementTotalScale = scale;
					drawManager.scaleRealPageByRegion();
					preScale = 1;
				}
			}
			else {
				// In other screen modes the region is re-rendered without updating the kept zoom.
				drawManager.scaleRealPageByRegion();
			}
			
			bACTION_POINTER_DOWN = false;
			touchMode = DRAG;
			break;
		case MotionEvent.ACTION_MOVE://拖动事件
			// A drag right after a lift is skipped, so the finger still down after a pinch does
			// not pan the page.
			if (touchMode== DRAG) {//拖动
				//如果上一个动作是双指抬起或者手指抬起
				if(action_rec[1]== MotionEvent.ACTION_POINTER_UP || action_rec[1]== MotionEvent.ACTION_UP)
					break;
				
				PointF st = new PointF();
				PointF ed = new PointF();
				st.x=touchDragStartX;
				st.y=touchDragStartY;
				ed.x=event.getX();
				ed.y=event.getY();
				
				long curMoveTime = System.currentTimeMillis();
				float space = PDFDrawUtil.calcDistance(st, ed);
				int speed =(int) ( space / (curMoveTime - lastMoveTime) ) * 100 ;

				// The offset is measured from the fixed start point, not the previous move. Only a
				// horizontal offset over 5 px moves the page.
				if(Math.abs(st.x-ed.x)>5){
					drawManager.ZoomMovePageTo(st, ed);
				}
				
				lastMoveTime = curMoveTime;				
			} else if (touchMode == ZOOM ) {
				if(event.getPointerCount()<2){
					break;
				}
				normalShow = false;
				touchA.x = event.getX(0);
				touchA.y = event.getY(0);
				touchB.x = event.getX(1);
				touchB.y = event.getY(1);
				float newSpacing = PDFDrawUtil.calcDistance(touchA, touchB);
				// oldSpaceing is updated on every move, so a pinch that spreads by 2 px or less
				// per event never rescales.
				if(Math.abs(newSpacing-oldSpaceing)>2){
					//计算缩放比例
					float orgScale = drawManager.getPageBaseScale();
					
					float tmpScale = newSpacing / touchInitialSpacing;
					// tmpScale is the ratio since the pinch began and preIncrementTotalScale the zoom
					// kept after the last release, so the target combines the page base scale with
					// both.
					float scale = tmpScale*orgScale*preIncrementTotalScale;
					// Rounds down to a multiple of 1/72; for example, 1.8 gives 129.6, then 129,
					// then about 1.7917.
					scale= (int)(scale*72)/72.0f;
					preScale = tmpScale;
					
					drawManager.scalePage(tmpScale, scale, touchZoomMidpoint);					
					
				}
				oldSpaceing = newSpacing;
				} 	
			
			break;
			
		}
		
		if ((action & MotionEvent.ACTION_MASK) >= 0 && MotionEvent.ACTION_MOVE != (action & MotionEvent.ACTION_MASK)) {
			action_rec[0] = action_rec[1];
			action_rec[1] = (action & MotionEvent.ACTION_MASK);
		}

		return true;
	}

    /**
     * The field is static, so every caller shares this flag.
     */
    public void setNormalShow(boolean normalShow) {
        PDFZoomControler.normalShow = normalShow;
    }
}
