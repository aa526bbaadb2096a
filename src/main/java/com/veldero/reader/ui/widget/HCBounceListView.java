/*
 * Tracks touch gestures on a list view and forwards long presses, scrolls and single taps to a
 * single listener, passing the list as the view. dispatchTouchEvent gives every event to the
 * GestureDetector first, then to the normal ListView dispatch, so scrolling and item clicks still
 * work. The callbacks' return values are ignored because the detector's result is discarded.
 */
package com.veldero.reader.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.veldero.reader.common.BaseTrace;

public class HCBounceListView extends ListView implements GestureDetector.OnGestureListener {

	private static final String TAG = "HCBounceListView";

	private float mLastDownY = 0;
	private int mDistance = 0;
	private int mStep = 10;
	private boolean mPositive = false;

	private GestureDetector gd;
	private OnGestureDetectorListener onGestureDetectorListener;
	private Context context;

	public HCBounceListView(Context context) {
		super(context);
		initView(context, null, 0);
	}

	public HCBounceListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs, 0);
	}

	public HCBounceListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context, attrs, defStyle);
	}

	private void initView(Context context, AttributeSet attrs, int defStyle) {
		this.context = context;

		// The detector calls back into this class, which implements OnGestureListener.
		gd = new GestureDetector(this);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		BaseTrace.e(TAG, "onDown");
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		BaseTrace.e(TAG, "onFling");
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		BaseTrace.e(TAG, "onLongPress");
		if (onGestureDetectorListener != null) {
			// The listener receives this list view, not the touched item; it is looked up on each
			// callback, so it can be changed or cleared at any time.
			onGestureDetectorListener.onLongPress(HCBounceListView.this);
		}
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		BaseTrace.e(TAG, "onScroll");
		if (onGestureDetectorListener != null) {
			// GestureDetector calls onScroll for each move during a drag, so the listener is
			// notified many times per gesture.
			onGestureDetectorListener.onScroll(HCBounceListView.this);
		}
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		BaseTrace.e(TAG, "onShowPress");
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		BaseTrace.e(TAG, "onSingleTapUp");
		if (onGestureDetectorListener != null) {
			onGestureDetectorListener.onSingleTapUp(HCBounceListView.this);
		}
		return false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Runs before the ListView sees the event, so the detector observes every event, including
		// ones a child view later consumes.
		gd.onTouchEvent(event);
		return super.dispatchTouchEvent(event);
	}

	public OnGestureDetectorListener getOnGestureDetectorListener() {
		return onGestureDetectorListener;
	}

	public void setOnGestureDetectorListener(OnGestureDetectorListener onGestureDetectorListener) {
		this.onGestureDetectorListener = onGestureDetectorListener;
	}

	public interface OnGestureDetectorListener {
		void onLongPress(View v);

		void onScroll(View v);

		void onSingleTapUp(View v);

	}

}
