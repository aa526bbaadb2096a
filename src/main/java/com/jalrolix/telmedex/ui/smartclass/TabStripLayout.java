/*
 * A horizontal LinearLayout with a white background that measures itself and its children to the
 * full screen width, whatever width its parent offers. drawStrip fills a rectangle supplied by the
 * caller with the caller's paint.
 */
package com.jalrolix.telmedex.ui.smartclass;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import com.veldero.R;

public class TabStripLayout extends LinearLayout {

    public TabStripLayout(Context context) {
        this(context, null);
    }

    public TabStripLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabStripLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        // ViewGroups skip their own drawing by default; clearing that flag lets this view draw
        // itself.
        setWillNotDraw(false);
        setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        setMeasuredDimension(displayMetrics.widthPixels
                , View.MeasureSpec.getSize(heightMeasureSpec));//测量模式采用屏幕分辨率

        // The width spec passed to super.onMeasure is EXACTLY the screen width. For example, on a
        // 1080-pixel-wide screen the children are measured against exactly 1080 pixels, while the
        // height keeps the parent's spec.
        super.onMeasure(
                View.MeasureSpec.makeMeasureSpec(displayMetrics.widthPixels, View.MeasureSpec.EXACTLY),
                heightMeasureSpec);

    }

    /**
     * Draws mTempRectF using the paint's current style and colour; the caller supplies the canvas,
     * paint and rectangle.
     */
    protected void drawStrip(Canvas canvas, Paint mSelectedIndicatorPaint
            , RectF mTempRectF) {
        canvas.drawRect(mTempRectF, mSelectedIndicatorPaint);
    }
}
