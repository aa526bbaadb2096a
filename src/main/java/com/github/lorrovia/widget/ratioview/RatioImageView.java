/*
 * Sizes an image view to a width to height ratio. setRatio stores the fixed side and the ratio,
 * then requests a new layout. onMeasure lets the ImageView measure itself first, rebuilds the free
 * side from the fixed one, and stores the pair through setDelegateMeasuredDimension.
 */
package com.github.lorrovia.widget.ratioview;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.github.lorrovia.widget.ratioview.utils.RatioFixMode;
import com.github.lorrovia.widget.ratioview.utils.RatioMeasureDelegate;

/**
 * ImageView whose size keeps a width to height ratio once one is set: the fixed side is measured
 * as usual and the other follows from it. Without a ratio it measures like a plain ImageView.
 */
public class RatioImageView extends AppCompatImageView implements RatioMeasureDelegate {

    /**
     * Until setRatio is called the width stays fixed; any mode other than FIX_WIDTH takes the
     * height branch.
     */
    private RatioFixMode fixMode = RatioFixMode.FIX_WIDTH;
    /**
     * Both parts start at 0, so ratio sizing stays off until setRatio passes two positive values.
     */
    private float ratioWidth;
    private float ratioHeight;

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setRatio(RatioFixMode fixMode, float width, float height) {
        this.fixMode = fixMode;
        this.ratioWidth = width;
        this.ratioHeight = height;
        requestLayout();
    }

    @Override
    public void setDelegateMeasuredDimension(int width, int height) {
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Must run first so that getMeasuredWidth and getMeasuredHeight hold the normal
        // measurement the ratio is applied to.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (ratioWidth <= 0 || ratioHeight <= 0) {
            return;
        }
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (fixMode == RatioFixMode.FIX_WIDTH) {
            // Example: width 300 with ratio 4:3 gives Math.round(300 * 3 / 4) = 225 for the
            // height.
            height = Math.round(width * ratioHeight / ratioWidth);
        } else {
            // Example: height 225 with ratio 4:3 gives Math.round(225 * 4 / 3) = 300 for the
            // width.
            width = Math.round(height * ratioWidth / ratioHeight);
        }
        setDelegateMeasuredDimension(width, height);
    }
}
