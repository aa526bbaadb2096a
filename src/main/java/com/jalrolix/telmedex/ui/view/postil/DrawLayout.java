/*
 * Stacks a centred text view, a centred image loaded through Glide and a full-size
 * BrushDrawingView, and lets two fingers zoom and pan the whole stack while one finger is left to
 * the drawing layer. The setters only forward content and brush settings to those children.
 * onInterceptTouchEvent switches to zoom mode when a second pointer lands and records the baseline
 * finger distance and raw position. onTouchEvent then, on each move, multiplies the scale by the
 * distance ratio and adds the raw movement to the translation. Lifting a pointer ends zoom mode,
 * and scale and translation carry over to the next gesture.
 */
package com.jalrolix.telmedex.ui.view.postil;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

public class DrawLayout extends RelativeLayout {

    private ImageView mImgSource;
    private TextView mTextSource;
    private BrushDrawingView mBrushDrawingView;
    /**
     * scale persists across gestures and is held between 1 and 5; spacing is the finger distance
     * at the last pointer-down or zoom move.
     */
    private float actionX, actionY, scale = 1f, spacing, translationX, translationY;
    /**
     * 2 while a two-finger zoom is under way and 0 otherwise; both touch methods read and reset
     * it.
     */
    private int moveType;

    public DrawLayout(Context context) {
        this(context, null);
    }

    public DrawLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Children are added text, image, brush, so the brush layer is drawn last, on top, and gets
     * touches first; its MATCH_PARENT params make it cover the text and image.
     */
    private void init() {
        mImgSource = new ImageView(getContext());
        // With WRAP_CONTENT height, adjusting view bounds lets the image take the height that
        // keeps the picture's aspect ratio at full width.
        mImgSource.setAdjustViewBounds(true);
        LayoutParams imgSrcParam = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        imgSrcParam.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mTextSource = new TextView(getContext());
        mTextSource.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        LayoutParams textParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mBrushDrawingView = new BrushDrawingView(getContext());
        LayoutParams brushParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        addView(mTextSource, textParams);
        addView(mImgSource, imgSrcParam);
        addView(mBrushDrawingView, brushParams);
    }

    /**
     * Glide loads the path or URL into the image view; the picture appears once loading finishes,
     * not when this returns.
     */
    public void setImgSource(String imgSource) {
        if (mImgSource != null) {
            Glide.with(getContext()).load(imgSource).into(mImgSource);
        }
    }

    /**
     * Null or empty text is ignored, so any text shown before stays.
     */
    public void setTextSource(String text) {
        if (mTextSource != null && !TextUtils.isEmpty(text)) {
            mTextSource.setText(text);
        }
    }

    public void setBrushDrawingMode(boolean brushDrawingMode){
        if (mBrushDrawingView!=null) {
            mBrushDrawingView.setBrushDrawingMode(brushDrawingMode);
        }
    }
    public void brushEraser(){
        if (mBrushDrawingView!=null) {
            mBrushDrawingView.brushEraser();
        }
    }

    public void clearBrushAllViews(){
        if (mBrushDrawingView!=null) {
            mBrushDrawingView.clearAll();
        }
    }

    public void setBrushSize(float size){
        if (mBrushDrawingView!=null) {
            mBrushDrawingView.setBrushSize(size);
        }
    }
    public void setBrushColor(@ColorInt int color){
        if (mBrushDrawingView!=null) {
            mBrushDrawingView.setBrushColor(color);
        }
    }

    /**
     * False when there is no drawing view; otherwise whatever the drawing view reports.
     */
    public boolean hasPostil(){
        return mBrushDrawingView != null && mBrushDrawingView.hasPostil();
    }
    public void setBrushStartListener(BrushDrawingView.OnBrushStartListener listener) {
        if (mBrushDrawingView != null) {
            mBrushDrawingView.setListener(listener);
        }
    }

    /**
     * Returning true takes the current and later events of the gesture away from the children,
     * mainly the drawing view, and sends them to onTouchEvent, so strokes are drawn only with one
     * finger.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            switch (ev.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_POINTER_DOWN://表示有第二个点按进来
                    moveType = 2;//再按一个点进来就触发这个，变成缩放模式
                    actionX = ev.getRawX();
                    actionY = ev.getRawY();
                    // Baseline distance for the ratio in onTouchEvent; each move multiplies scale
                    // by distance over this baseline and then makes the new distance the baseline.
                    spacing = getSpacing(ev);
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    moveType = 0;
                    break;
            }
            // Only zoom mode intercepts; single-finger events pass through to the drawing layer.
            return moveType == 2;
        } catch (Exception e) {
            moveType = 0;
            return false;
        }
    }

    /**
     * Always reports the event as consumed, so touches that reach the container itself stop here.
     */
    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        try {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_MOVE:
                    if (moveType == 2) {
                        float space = getSpacing(event);//用二根手指的距离计算缩放比例
                        // Example: baseline 100 px and now 150 px turns scale 1 into 1.5 on this
                        // move; because spacing becomes 150 px, the next move with the same 150 px
                        // keeps 1.5.
                        scale = scale * space / spacing;
                        spacing = space;
                        // Pans by the raw movement of the first pointer since the last event; e.g.
                        // actionX 200 and raw X 230 add 30 px to translationX. Raw screen
                        // coordinates do not change when this view is translated, unlike local
                        // ones.
                        translationX = translationX + event.getRawX() - actionX;
                        translationY = translationY + event.getRawY() - actionY;
                        setTranslationX(translationX);
                        setTranslationY(translationY);
                        actionX = event.getRawX();
                        actionY = event.getRawY();
                        // Only in-range values reach the view; an out-of-range product is pulled
                        // back to the bound for the next move, e.g. 4.8 times 1.1 gives 5.28,
                        // which stores 5 while the view stays drawn at 4.8.
                        if (scale >= 1f && scale <= 5) {
                            setScaleX(scale);
                            setScaleY(scale);
                        }else if(scale > 5){
                            scale = 5f;
                        }else if (scale < 1f){
                            scale = 1f;
                        }
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    moveType = 0;
                    break;
            }
            return true;
        } catch (Exception e) {
            moveType = 0;
            return true;
        }
    }

    /**
     * Euclidean distance between the first two pointers in view coordinates; e.g. pointers at
     * (0,0) and (30,40) give 50. The event must hold at least two pointers.
     */
    @SuppressWarnings("SuspiciousNameCombination")
    private float getSpacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }
}
