/*
 * Scales and places Android views against a reference design of 720 by 1200 (portrait) or 1200 by
 * 720 (landscape). Screen size and scale rates live in static fields. The first call that finds
 * either rate still at NONE fills them through init, and later calls reuse them. setLayoutParam
 * writes scaled FrameLayout sizes and margins. The long getLayoutParam puts an MTopLayout view
 * near the text selection reported by CoreLib, clamps it to the display and moves its arrow images
 * through setLayoutParam. The short getLayoutParam lifts a view that a keyboard would cover.
 */
package android.os;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.elmelix.hypermedia.core.CoreLib;
import com.elmelix.hypermedia.core.MTopLayout;

public class ViewLayout {
	/**
	 * Any size or coordinate argument equal to NONE leaves that field alone; as a rate it means
	 * init has not run yet.
	 */
	public static final int NONE = -1234;
	
	/**
	 * Ratio of real to reference width; a 1440 px wide portrait screen gives 1440/720 = 2.0.
	 */
	private static float widthRate = (float)NONE;//위젯  x좌표조절값
	private static float heightRate = (float)NONE;
	private static int screenHeight;	//화면 사이즈
	private static int screenWidth;
	private static Boolean deviceOrientationHor = false;//세로는 false,가로 true
	private static int saveSize;
		
	/**
	 * Scales all four values and does not apply root-view clamping.
	 */
	public static void setLayoutParam(Activity activity, View v, int w, int h, int x, int y) {
		setLayoutParam(activity, v, w, h, x, y, false, false);
	}
	/**
	 * Width, height and top use the rates with +0.5 rounding, e.g. rate 1.5 × 45 = 67.5 → 68. The
	 * view must already hold FrameLayout.LayoutParams or the cast throws.
	 */
	public static void setLayoutParam(Activity activity, View v, int w, int h, int x, int y, boolean isRootView, boolean isNotScreenRate) {//전체크기

		if (getWidthRate() == NONE || getHeightRate() == NONE) {
			init(activity);
		}

		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v.getLayoutParams();
		if (w != NONE)			params.width = (int)(getWidthRate() * w + 0.5f);
		if (h != NONE)			params.height = (int)(getHeightRate() * h + 0.5f);
		if (y != NONE)			params.topMargin = (int)(getHeightRate() * y + 0.5f);
		
		if(isNotScreenRate){
			if (x != NONE)			params.leftMargin = x;
			
		}else{
			if (x != NONE)			params.leftMargin = (int)(getWidthRate() * x + 0.5f);	
			
		}
		
		// Largest margins that still keep the view inside the screen.
		int limitLeftMargin = screenWidth - params.width;
		int limitTopMargin = screenHeight - params.height; 
		
		// The extra 55-unit shift below mid-screen is kept only when y is NONE, because the y
		// branch below recomputes topMargin.
		if(isRootView){
	
			if(params.topMargin > screenHeight/2){
				params.topMargin = params.topMargin + (int)(getHeightRate() * 55 + 0.5f);	
			}
		
			// Here x is always scaled, even with isNotScreenRate, and only the right edge is
			// clamped.
			if (x != NONE){
				params.leftMargin = (int)(getWidthRate() * x + 0.5f);
				if(params.leftMargin > limitLeftMargin){
					params.leftMargin = limitLeftMargin;
				}
			}
			// Top margin is held between 0 and the limit; screen 1280, height 200 and computed top
			// 1150 gives 1080.
			if (y != NONE){
				params.topMargin = (int)(getHeightRate() * y + 0.5f);
				if(params.topMargin >= 0 ){
					if(params.topMargin > limitTopMargin){
						params.topMargin = limitTopMargin;	
					}		
				}else{
					params.topMargin = 0;
				}
			}
		}
		
		v.setLayoutParams(params);
	}
	
	private static void init(Activity activity) {
		
		screenHeight = activity.getWindow().getWindowManager().getDefaultDisplay().getHeight();//화면 높이
		screenWidth = activity.getWindow().getWindowManager().getDefaultDisplay().getWidth();//화면 넢이
		
		// On API levels HONEYCOMB through HONEYCOMB_MR2 the display height is replaced by this
		// fixed value.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR2){
			screenHeight = 1232;
		}

		// Orientation is taken from the screen's shape; a 1920×1080 screen gives rates 1920/1200 =
		// 1.6 and 1080/720 = 1.5.
		if(screenWidth > screenHeight){//화면가로세로 비율체크후 가로세로 조절
			deviceOrientationHor = true;
			setWidthRate((float)screenWidth/(float)1200);
			setHeightRate((float)screenHeight/(float)720);
			
		}else{
			deviceOrientationHor = false;
			setWidthRate((float)screenWidth/(float)720);
			setHeightRate((float)screenHeight/(float)1200);
		}
		
	}
	
	public static void setWidthRate(float widthRate) {
		ViewLayout.widthRate = widthRate;
	}
	public static float getWidthRate() {
		return widthRate;
	}

	public static void setHeightRate(float heightRate) {
		ViewLayout.heightRate = heightRate;
	}
	public static float getHeightRate() {
		return heightRate;
	}
	
	/**
	 * Zero display and content sizes make both gaps 0, so positions equal the core coordinates and
	 * the display clamps compare against 0.
	 */
	public  static ViewGroup.LayoutParams getLayoutParam(Activity mActivity, View view, int width, int height, int coreX, int coreY, boolean isRootView, int mViewX, int mViewY, boolean isOrientationHor) {
		return getLayoutParam(mActivity, view, width, height, coreX, coreY, isRootView, mViewX, mViewY, isOrientationHor, 0.0, 0.0, 0.0, 0.0, false);
	}
	
	/**
	 * The screenHeight parameter hides the static field. The params are changed in place and also
	 * returned.
	 */
	public  static ViewGroup.LayoutParams getLayoutParam(Activity mActivity, View view, int screenHeight, int keyboardHeight, boolean isOpen) {
		if ((getWidthRate() == NONE || getHeightRate() == NONE) && mActivity != null) { // 화면 비율이 아직 계산되지 않았을때
				init(mActivity);
		}
		
		MTopLayout.LayoutParams params = (MTopLayout.LayoutParams) view.getLayoutParams();
	
		// When y lies under the keyboard's top edge, it is raised by the keyboard height plus the
		// difference between screen and content height. With screen 1200, keyboard 500, y 900 and
		// content 1100: 900 − 500 + 100 = 500.
		if(params.y > screenHeight - keyboardHeight){//키보드에 가려질때 위로 올려준다.
			saveSize = params.y;
			params.y = (int) (params.y - keyboardHeight + ((screenHeight) - MTopLayout.getContentHeight()));	
		}
		return params;
	}
	
	public  static ViewGroup.LayoutParams	getLayoutParam(Activity mActivity, View view, int width, int height, int coreX, int coreY, boolean isRootView, int mViewX, int mViewY, boolean isOrientationHor, double displayWidth, double displayHeight, double contentWidth, double contentHeight, boolean memoDialog) {	
		
		if ((getWidthRate() == NONE || getHeightRate() == NONE) && mActivity != null) {//1. 화면사이즈의 높이값, 1200을 기준으로 한다.
				init(mActivity);
		}
	
		//화면과 콘텐츠 크기 차이의 절반 (좌우, 상하 여백)
		int remainderWidthGap = (int)((displayWidth - contentWidth)/2);
		int remainderHeightGap = (int)((displayHeight - contentHeight)/2);
		
		int margin = remainderWidthGap;
		int margin2 = remainderHeightGap;
		int marginX = coreX + margin;
		int marginY = coreY + margin2;
		MTopLayout.LayoutParams params = (MTopLayout.LayoutParams) view.getLayoutParams();
		
		
		// With both coordinates given, sizes are raw pixels and are cut to the display minus 10
		// only if that size was passed. Otherwise they are scaled by the rates.
		if((coreX != NONE) && (coreY != NONE)){//x,y가 전송되고 있을때
			
			if(width != NONE){
				params.width = width;
			}
			if(height != NONE){
				params.height = height;
			}
			if(params.width > displayWidth){
				if(width != NONE){
					params.width = (int)displayWidth - 10;
				}
			}
			if(params.height > displayHeight){
				if(height != NONE){
					params.height = (int)displayHeight - 10;
				}
			}
			
		}else{
			
			if (width != NONE)			params.width = (int)(getWidthRate() * width + 0.5f);
			if (height != NONE)			params.height = (int)(getHeightRate() * height + 0.5f);
		}
		
		if(coreX != NONE){
			params.x = marginX;
		}else{
			params.x = 0;
		}
		if(coreY != NONE){
			params.y = marginY;
		}else{
			params.y = 0;
		}
		
		if(isRootView){
			
			if(coreX != NONE){//선택된 텍스트 가운데에 팝업과 화살표를 맞춘다.
				// The arrow's left offset is half the width minus 22.5, truncated; width 300 gives
				// 127. It is applied unscaled through setLayoutParam, so the arrow images need
				// FrameLayout params.
				int arrowX = (int)(width / 2 - 22.5);
				float selectTextBoundCenter = (CoreLib.getSelectedTextBoundEndPositionX() - CoreLib.getSelectedTextBoundStartPositionX()) / 2;
				// The view's center lines up with the middle of the selection. A multi-line check
				// picks the line-based formula; otherwise the bound-based one is used.
				if(CoreLib.getCheckedSelectedTextLine()){
					params.x = params.x + (CoreLib.getSelectedTextBottomPosX() - CoreLib.getSelectedTextPosX()) / 2 - width / 2;
				}else{
					params.x = CoreLib.getSelectedTextObjectStartPositionX() + margin + (int)selectTextBoundCenter - width / 2;
				}
				
				// Keeps 23 px from both edges; displayWidth 1080, width 300 and x 800 give 757.
				if(params.x + width > displayWidth - 23.0){//화면 밖으로 나가지 않도록 조절
					params.x = (int)displayWidth - 23 - width;
				}else if(params.x < 23){
					params.x = 23;
				}
				
				if(memoDialog){
					setLayoutParam(mActivity, view.findViewById(view.getResources().getIdentifier("imageView_memo_arrow_down", "id", mActivity.getPackageName())), NONE, NONE, arrowX, NONE, false, true);
					setLayoutParam(mActivity, view.findViewById(view.getResources().getIdentifier("imageView_memo_arrow_up", "id", mActivity.getPackageName())), NONE, NONE, arrowX, NONE, false, true);
				}else{
					setLayoutParam(mActivity, view.findViewById(view.getResources().getIdentifier("imageView_text_handler_arrow_down", "id", mActivity.getPackageName())), NONE, NONE, arrowX, NONE, false, true);
					setLayoutParam(mActivity, view.findViewById(view.getResources().getIdentifier("imageView_text_handler_arrow_up", "id", mActivity.getPackageName())), NONE, NONE, arrowX, NONE, false, true);
				}
			}
			
			// The view first sits above the selection. Every branch below hides both arrows. If
			// there is no room below and the top is within 20 px of 0, the view is centered on the
			// selection's height instead.
			if(coreY != NONE){//선택된 텍스트 위에 팝업을 놓는다.
				params.y = params.y - params.height;
				if(displayHeight < CoreLib.getSelectedTextBottomPosY() + params.height + 80 && params.y - 20 < 0){
					if(memoDialog){
						view.findViewById(view.getResources().getIdentifier("imageView_memo_arrow_down", "id", mActivity.getPackageName())).setVisibility(View.INVISIBLE);
						view.findViewById(view.getResources().getIdentifier("imageView_memo_arrow_up", "id", mActivity.getPackageName())).setVisibility(View.INVISIBLE);
					}else{
						view.findViewById(view.getResources().getIdentifier("imageView_text_handler_arrow_down", "id", mActivity.getPackageName())).setVisibility(View.INVISIBLE);
						view.findViewById(view.getResources().getIdentifier("imageView_text_handler_arrow_up", "id", mActivity.getPackageName())).setVisibility(View.INVISIBLE);
					}
					params.y = params.y + params.height + (CoreLib.getSelectedTextBottomPosY() - CoreLib.getSelectedTextPosY()) / 2 - height / 2;
				}else if(displayHeight < CoreLib.getSelectedTextBottomPosY() + params.height + 80){
					if(memoDialog){
						view.findViewById(view.getResources().getIdentifier("imageView_memo_arrow_down", "id", mActivity.getPackageName())).setVisibility(View.INVISIBLE);
						view.findViewById(view.getResources().getIdentifier("imageView_memo_arrow_up", "id", mActivity.getPackageName())).setVisibility(View.INVISIBLE);
					}else{
						view.findViewById(view.getResources().getIdentifier("imageView_text_handler_arrow_down", "id", mActivity.getPackageName())).setVisibility(View.INVISIBLE);
						view.findViewById(view.getResources().getIdentifier("imageView_text_handler_arrow_up", "id", mActivity.getPackageName())).setVisibility(View.INVISIBLE);
					}
				}else if(memoDialog){
					view.findViewById(view.getResources().getIdentifier("imageView_memo_arrow_down", "id", mActivity.getPackageName())).setVisibility(View.INVISIBLE);
					view.findViewById(view.getResources().getIdentifier("imageView_memo_arrow_up", "id", mActivity.getPackageName())).setVisibility(View.INVISIBLE);
					// A view pushed to or past the top is moved back down by its own height.
					if(params.y <= 0){
						params.y = params.y + params.height;
					}
				}else{
					view.findViewById(view.getResources().getIdentifier("imageView_text_handler_arrow_down", "id", mActivity.getPackageName())).setVisibility(View.INVISIBLE);
					view.findViewById(view.getResources().getIdentifier("imageView_text_handler_arrow_up", "id", mActivity.getPackageName())).setVisibility(View.INVISIBLE);
					if(params.y <= 0){
						params.y = params.y + params.height;
					}
				}
			}
			
		}else{
			
			// A view tagged "selectedImageView" is moved up and left by its own size. The left
			// move happens only when x is past the side margin.
			if(view.getTag() != null && view.getTag().toString().contentEquals("selectedImageView")){
				if(coreX != NONE && params.x > margin){
					params.x = params.x - params.width;
				}
				if(coreY != NONE){
					params.y = params.y - params.height;
				}
			}
			
			//화면 가운데에 놓는다.
			if(isOrientationHor){
				if(deviceOrientationHor){
					params.x = (screenWidth - params.height) /2;
					params.y = (screenHeight - params.width) /2;
				}else{
					params.x = (screenHeight - params.height) /2;
					params.y = (screenWidth - params.width) /2;
				}
			}else if(deviceOrientationHor){
				params.x = (screenHeight - params.width) /2;
				params.y = (screenWidth - params.height) /2;
			}else{
				params.x = (screenWidth - params.width) /2;
				params.y = (screenHeight - params.height) /2;
			}
		}
		// Prints the final position to standard output.
		System.out.println(":" + params.x + "/y:" + params.y);
		return params;
	}

}
