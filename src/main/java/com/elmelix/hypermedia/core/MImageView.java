package com.elmelix.hypermedia.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.view.View;

/**
 * This view draws a bitmap stretched over its whole size. When no bitmap is set, it fills the view
 * with opaque black.
 */
public class MImageView extends View {
    private Bitmap mBitmap = null;
    private Rect srcRect;
    private Rect rect;
    private Rect dstRect;
    private Paint mPaint = new Paint();

    MImageView(Context context) {
        super(context);

        mPaint.setFilterBitmap(true);
        mPaint.setARGB(255, 0, 0, 0);
        dstRect = new Rect();
        dstRect.top = 0;
        dstRect.left = 0;
    }

    /**
     * A null bitmap is ignored, so the previous image stays. This overload clears rect, and
     * onDraw passes rect as the source region.
     */
    public void setImageBitmap(Bitmap bmp) {
        if (bmp != null) {
            mBitmap = bmp;
            rect = null;
            srcRect = new Rect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        }
    }

    /**
     * (x1, y1, x2, y2) is the clip rectangle that onDraw applies before drawing. The full bitmap
     * bounds become the draw source.
     */
    public void setImageBitmap(Bitmap bmp, int x1, int y1, int x2, int y2) {
        if (bmp != null) {
            mBitmap = bmp;
            srcRect = new Rect(x1, y1, x2, y2);
            rect = new Rect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        }
    }

    protected void onDraw(Canvas canvas) {
        dstRect.right = getWidth();
        dstRect.bottom = getHeight();
        if (mBitmap != null) {
            if (rect != null) {
                canvas.clipRect(srcRect);
            }
            canvas.drawBitmap(mBitmap, rect, dstRect, mPaint);
        } else {
            canvas.drawRect(dstRect, mPaint);
        }
    }

    /**
     * The clip intersects any clip set by the parent, so only srcRect within it remains drawable.
     */
    protected void dispatchDraw(Canvas canvas) {
        if (mBitmap != null) {
            if (srcRect != null) {
                canvas.clipRect(srcRect);
            }
        }
    }
}
