/*
 * Draws a popup bubble holding a caption and a smaller page line, with a down arrow image at a
 * given x. setArrowPosition stores the x and both texts and posts a redraw. onDraw clamps the
 * arrow and fits a 300 px bar around it within the view. It draws the arrow, then draws the bar
 * twice through clips that leave out the arrow's columns, so the bar never covers it. The bitmaps
 * are static but are decoded again by each new instance; initView sets the source rectangles to
 * cover each whole image.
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
import android.view.View;

import com.veldero.R;

public class ReadTipInfoView  extends View {

	private static Bitmap bitmap_popup_bar = null;
	private static Bitmap bitmap_popup_arrow = null;
	
	/**
	 * Bar width in pixels, and the number of caption characters kept when the caption is too wide.
	 */
	private static int MAX_WIDTH = 300;
	private static int MAX_CHAR_SIZE = 20;
	 //初始化变量
	   private Rect srcLeftRect;
	   private Rect srcMidArrowRect;
	   private Rect destLeftRect;
	   private Rect destMidArrowRect;
	  
	   private int w;
	   private int h;
	   /**
	    * X of the arrow's left edge, in view pixels.
	    */
	   private float arrowPosition = 10;
	   private String caption = "ReadTipInfoView";
	   private String pageinfo = "1/1";
	  
	public ReadTipInfoView(Context context) {
		super(context);
		srcLeftRect = new Rect(0, 0, 0, 0);
	    srcMidArrowRect = new Rect(0, 0, 0, 0);
	    destLeftRect = new Rect(0, 0, 0, 0);
	    destMidArrowRect = new Rect(0, 0, 0, 0);
		initView( context, null);
    }

	 public ReadTipInfoView(Context context, AttributeSet attrs) {
			super(context, attrs);
			srcLeftRect = new Rect(0, 0, 0, 0);
		    srcMidArrowRect = new Rect(0, 0, 0, 0);
		    destLeftRect = new Rect(0, 0, 0, 0);
		    destMidArrowRect = new Rect(0, 0, 0, 0);
			initView( context, attrs);
	  }

	 public ReadTipInfoView(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
			srcLeftRect = new Rect(0, 0, 0, 0);
		    srcMidArrowRect = new Rect(0, 0, 0, 0);
		    destLeftRect = new Rect(0, 0, 0, 0);
		    destMidArrowRect = new Rect(0, 0, 0, 0);
			initView( context, attrs);
	  }
	 
	 private void initView(Context context,AttributeSet attrs){
			
			try{
				
					bitmap_popup_bar = BitmapFactory.decodeResource(getResources(), R.drawable.ebook_popup_bar);
					bitmap_popup_arrow = BitmapFactory.decodeResource(getResources(), R.drawable.ebook_popup_arrow);
					
					 //左、中图片信息获取
				    srcLeftRect.left = 0;
				    srcLeftRect.top = 0;
				    srcLeftRect.right = bitmap_popup_bar.getWidth();
				    srcLeftRect.bottom = bitmap_popup_bar.getHeight();

				    srcMidArrowRect.left = 0;
				    srcMidArrowRect.top = 0;
				    srcMidArrowRect.right = bitmap_popup_arrow.getWidth();
				    srcMidArrowRect.bottom = bitmap_popup_arrow.getHeight();
				   

			}catch(Exception ex){
				
			}

	 }

	
	 @Override
	 protected void onDraw(Canvas canvas) {
		 super.onDraw(canvas);
		 canvas.drawColor(Color.TRANSPARENT);
		 w = this.getWidth();
		 h = this.getHeight();
		
		 //判断边界
		 if(arrowPosition < 20) arrowPosition = 20;
		 // Keeps the arrow at least 20 px from the left edge and 50 px from the right. On a view
		 // narrower than 70 px, the right-hand rule wins.
		 if(arrowPosition + 50 > w) arrowPosition = w - 50;
		
		 //渲染向下箭头
		 destMidArrowRect.left = (int)arrowPosition;
		 destMidArrowRect.top = 0;
		 destMidArrowRect.right = destMidArrowRect.left + srcMidArrowRect.width();
		 // Both the arrow and the bar are stretched to 100 px high, whatever the view's height.
		 destMidArrowRect.bottom = 100;

		 //渲染左边区域
		 //左边界
		 if(arrowPosition - MAX_WIDTH/2 < 0)
		    destLeftRect.left = 0;
		 else if(arrowPosition + MAX_WIDTH/2 > w)
		    destLeftRect.left = w - MAX_WIDTH;
		 else
		    destLeftRect.left = (int)arrowPosition - MAX_WIDTH/2;
		    // The bar's left edge is set just above so the bar stays in view. Example: with w =
		    // 480, arrow x 100 gives 0; x 400 gives 550 > 480, so 180; x 200 gives 50.
		    destLeftRect.top = 0;
		    destLeftRect.right = destLeftRect.left + MAX_WIDTH;
		  destLeftRect.bottom = 100;

		 //绘制气泡框
		 canvas.drawBitmap(bitmap_popup_arrow, srcMidArrowRect, destMidArrowRect, null);

		 // 裁剪出左右边，绘制图像，避免中间的气泡影响绘制
		 canvas.save();
		 // This clip runs from 0 to the arrow's left edge, and the next one from its right edge to
		 // the bar's end. save and restore keep each clip to one draw.
		 canvas.clipRect(0, 0, destMidArrowRect.left, destLeftRect.bottom);
		 //绘制图像
		 canvas.drawBitmap(bitmap_popup_bar, srcLeftRect, destLeftRect, null);
		 canvas.restore();

		 // 裁剪出左右边，绘制图像，避免中间的气泡影响绘制
		 canvas.save();
		 canvas.clipRect(destMidArrowRect.right, 0, destLeftRect.right, destLeftRect.bottom);
		 //绘制图像
		 canvas.drawBitmap(bitmap_popup_bar, srcLeftRect, destLeftRect, null);
		 canvas.restore();
		 
		 Paint p = new Paint();
		 p.setTextSize(20);
		 p.setAntiAlias(true);
		 p.setColor(Color.WHITE);
		 
		 // A caption wider than 300 px and longer than 20 characters is cut to 20 characters plus
		 // "...", and the cut text is kept in caption.
		 float fCaptionWidth = p.measureText(this.caption);
		 if(fCaptionWidth > MAX_WIDTH){
			 float widthChar = p.measureText(this.caption.substring(0,1));
			 if(caption.length() > MAX_CHAR_SIZE){
				 caption = caption.substring(0,MAX_CHAR_SIZE) + "...";
			 }
		 }
		 // Remeasured so that the centring uses the shortened text.
		 fCaptionWidth = p.measureText(this.caption);
		 // The caption baseline is at y 22 and the page line at 50, both centred on the bar.
		 canvas.drawText(this.caption, 
				 destLeftRect.left + destLeftRect.width()/2 - fCaptionWidth/2, 22, p);
		 
		 p.setTextSize(13);
		 float fPageInfoWidth= p.measureText(this.pageinfo);
		 canvas.drawText(this.pageinfo, 
				 destLeftRect.left + destLeftRect.width()/2 - fPageInfoWidth/2, 50, p);
		 
	 }

	/**
	 * Nothing is checked here; onDraw does the clamping.
	 */
	public void setArrowPosition(float x, String caption, String pageinfo) {
		arrowPosition = x;
		this.caption = caption;
		this.pageinfo = pageinfo;
		postInvalidate();
	}

}
