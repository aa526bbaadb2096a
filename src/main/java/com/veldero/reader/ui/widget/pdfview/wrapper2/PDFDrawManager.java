package com.veldero.reader.ui.widget.pdfview.wrapper2;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.Log;
import android.view.SurfaceHolder;

import com.veldero.pdfkit.wrapper.PDFFileWrapper;
import com.veldero.reader.common.BaseTrace;
import com.veldero.reader.ui.widget.pdfview.PDFReaderView;
import com.veldero.reader.ui.widget.pdfview.wrapper.PDFImage;

public class PDFDrawManager extends Thread{

	  private static final String TAG = "PDFDrawManager";
	  private static byte[] lock=new byte[1];
	  private Canvas canvas = null;        //画布对象
	  private static int backColor = Color.BLACK; // 默认背景
	  private SurfaceHolder holder = null; //持有者
	  private PDFFileWrapper reader;
	  private PDFReaderView view;
	  private boolean running=false;       //线程运行标记
	  
	  private final int SLEEP = 0;        //睡眠
	  private final int DIE   = 1;         //停止线程
	  private final int RUN   = 2;         //线程工作中
	  private int action = RUN;    //当前线程状态
	  
	  private final int MAX_LOAD_PAGE = 5;
	  private PDFImage[] arrPDFImage= new PDFImage[MAX_LOAD_PAGE];
	  	  
	  //全页显示（查看整页状态下）
	  private final int DRAW_MODE_DRAG_SHOWPAGE = 0;
	  //拖动页面（查看局部状态下）
	  private final int DRAW_MODE_DRAG_MOVE = 1;
	  //全页缩放显示
	  private final int DRAW_MODE_ZOOM_SHOWPAGE = 2;
	  //局部缩放移动
	  private final int DRAW_MODE_ZOOM_MOVE = 3;
	  //普通缩放（操作过程中）
	  private final int DRAW_MODE_ZOOM_NORMAL = 4;
	  //普通缩放（操作完成，进行RealRect的真实内容显示)
	  private final int DRAW_MODE_ZOOM_REAL = 5;
	  //普通缩放（操作完成，进行RealRect范围之内的真实内容显示)
	  private final int DRAW_MODE_ZOOM_REGION = 6;
	  //横屏切换拖动整页状态
	  private final int DRAW_MODE_LAND_DRAG_SHOWPAGE = 7;
	  //横屏切换局部移动状态
	  private final int DRAW_MODE_LAND_DRAG_MOVE = 8;
	  
	  //当前绘图模式
	  private int drawMode = DRAW_MODE_DRAG_SHOWPAGE; 

	  /**
	   * 构造函数
	   * @param holder
	   * @param reader
	   */
	  public PDFDrawManager(SurfaceHolder holder, PDFFileWrapper reader) {
		  this.holder = holder;
		  this.reader = reader;
		  
		  for(int i=0;i<MAX_LOAD_PAGE;i++){
				arrPDFImage[i] = new PDFImage(0);
			}
	  }
	  
	  public PDFDrawManager(PDFReaderView view) {
		  this.view = view;
		  holder = this.view.getHolder(); //获得SurfaceHolder对象
		  reader = this.view.getReader();
		  
		  for(int i=0;i<MAX_LOAD_PAGE;i++){
				arrPDFImage[i] = new PDFImage(0);
			}
	  }
	  
	  /**
	   * 设置线程状态
	   * @param running
	   */
	  public void setRunning(boolean running){
	    this.running = running;
	    // Set under lock, so the thread cannot overwrite DIE with SLEEP at the end of a frame.
	    synchronized(lock){
	      if(!this.running){
	        // DIE ends the run loop after the current frame; the notify wakes a sleeping thread so
	        // it can see the new state.
	        action=DIE;
	      }else{
	        action=RUN;
	      }
	    
			lock.notify();
		}
	    
	  }
	  
	  /**
	   * 解锁
	   */
	  private void notifyDraw(){
		  // Set under the lock: a request made while the thread draws waits for that frame, which
		  // may still be in the old mode, and then asks for one more. A DIE that setRunning set in
		  // between is kept.
		  synchronized(lock){
			  if(action!=DIE) action=RUN;
			  lock.notify();   //那你就继续画吧……
		  }
	  }
	  
	  
	  @SuppressLint("WrongCall")
	  @Override
	  public void run() {
	    while(action != DIE){
	      // The whole draw cycle holds lock, so notify from notifyDraw or setRunning only lands
	      // while this thread waits, and a request arriving mid-draw blocks until the draw
	      // finishes.
	      synchronized (lock) {
	    	  while(action==SLEEP){
				  try {
					  lock.wait();
				  } catch (InterruptedException e) {
					  Log.e(TAG, "PDFDrawManager InterruptedException:" + e);
				  }
			  }
	    	
	        canvas = null;
	        try {
	          canvas = this.holder.lockCanvas(null);//先锁定当前surfaceView的绘图区域   
	          synchronized (holder) {//加入同步机制  
	            onDraw(canvas);    //渲染画面
	          }
	        } finally{
	          // 不管是否绘图错误 都要解锁画布
	          if(canvas != null){
	            // Posting in finally releases the surface even if onDraw throws; a null canvas
	            // means the surface was unavailable and nothing was locked.
	            this.holder.unlockCanvasAndPost(canvas);
	          }
	        }
	        
	        // After each frame the thread sleeps until notifyDraw or setRunning wakes it, so one
	        // request draws one frame; DIE must not be overwritten or the loop would never end.
	        if(action != DIE){
	    		action = SLEEP;
	    	}
	      }
	    }
	  }
	  
	  private PDFImage getPageView(int page){
			// Five slots are reused round-robin, so pages 1 and 6 share the same PDFImage.
			return arrPDFImage[page%MAX_LOAD_PAGE];
	  }

	  private void onDraw(Canvas canvas){
	    if(canvas != null){
	      switch(drawMode){
	          
	        //横屏切换拖动整页状态
	        case DRAW_MODE_LAND_DRAG_SHOWPAGE: {
	          canvas.drawColor(backColor);
	          BaseTrace.e(TAG, "==>DRAW_MODE_LAND_DRAG_SHOWPAGE");
	          
	          int index = 1; //显示第二张
	          RectF drawRect =  new RectF(0,0,100,100);
	          PDFImage bottomImg = getPageView(index);

	          break;
	        }
	        //横屏切换局部移动状态
	        case DRAW_MODE_LAND_DRAG_MOVE: {
	          canvas.drawColor(backColor);
	          BaseTrace.e(TAG, "==>DRAW_MODE_LAND_DRAG_MOVE");

	          break;
	        }

	      }
	    }
	  }	  

	
	public void gotoPage(int newPos){
			// Switches the draw mode and wakes the thread to draw one frame in that mode.
			drawMode = DRAW_MODE_LAND_DRAG_SHOWPAGE;
			
			notifyDraw();
		
	    }
}
