/*
 * Keeps finished strokes in an off-screen ARGB bitmap sized to the view, and on each onDraw draws
 * that bitmap plus the stroke in progress. Touches are taken only while drawing mode is on and the
 * bitmap exists. A down event starts a path and notifies the listener, move events smooth it with
 * quadratic curves, and an up event commits it to the bitmap. The brush and the eraser share one
 * Paint that setupBrush reconfigures, and strokeCount feeds hasPostil.
 */
package com.jalrolix.telmedex.ui.view.postil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 批注画板: while drawing mode is on, each finger stroke is painted with the current brush (or
 * rubbed out with the eraser) onto a transparent bitmap the size of the view, drawn over what lies
 * below it.
 */
public class BrushDrawingView extends View {

    public interface OnBrushStartListener {
        /**
         * A stroke has begun.
         */
        void onBrushStartListener();
    }

    /**
     * Moves shorter than 4 px on both axes do not extend the path, which drops small jitter.
     */
    private static final float TOUCH_TOLERANCE = 4;

    private final Paint drawPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private final Paint bitmapPaint = new Paint(Paint.DITHER_FLAG);
    private final Path drawPath = new Path();
    private Bitmap canvasBitmap;
    private Canvas drawCanvas;
    private float brushSize = 10;
    /**
     * The eraser width is fixed and does not follow brushSize.
     */
    private final float eraserSize = 50;
    private int brushColor = Color.BLACK;
    private boolean brushDrawMode;
    private boolean eraser;
    /**
     * Strokes painted since the last clear; eraser strokes do not count.
     */
    private int strokeCount;
    private float touchX, touchY;
    private OnBrushStartListener listener;

    public BrushDrawingView(Context context) {
        this(context, null);
    }

    public BrushDrawingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BrushDrawingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        drawPaint.setStyle(Paint.Style.STROKE);
        drawPaint.setStrokeJoin(Paint.Join.ROUND);
        drawPaint.setStrokeCap(Paint.Cap.ROUND);
        setupBrush();
    }

    /**
     * The eraser uses CLEAR so its strokes turn bitmap pixels transparent, and its colour is
     * ignored. Switching back restores the brush width and colour and removes the mode.
     */
    private void setupBrush() {
        if (eraser) {
            drawPaint.setStrokeWidth(eraserSize);
            drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        } else {
            drawPaint.setStrokeWidth(brushSize);
            drawPaint.setColor(brushColor);
            drawPaint.setXfermode(null);
        }
    }

    /**
     * Turns drawing on (with the brush, leaving the eraser) or off; while off, touches pass
     * through to what lies below.
     */
    public void setBrushDrawingMode(boolean brushDrawMode) {
        this.brushDrawMode = brushDrawMode;
        if (brushDrawMode) {
            eraser = false;
            setupBrush();
        }
    }

    /**
     * Changing the size, like changing the colour, also turns drawing on and leaves eraser mode.
     */
    public void setBrushSize(float size) {
        brushSize = size;
        setBrushDrawingMode(true);
    }

    public void setBrushColor(@ColorInt int color) {
        brushColor = color;
        setBrushDrawingMode(true);
    }

    /**
     * The next strokes rub out what was drawn.
     */
    public void brushEraser() {
        // Drawing mode is forced on so that eraser strokes receive touches.
        brushDrawMode = true;
        eraser = true;
        setupBrush();
    }

    /**
     * Removes every stroke.
     */
    public void clearAll() {
        if (drawCanvas != null) {
            // Before the first onSizeChanged there is no canvas, so only the counter is reset.
            drawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }
        strokeCount = 0;
        invalidate();
    }

    /**
     * Whether anything was drawn since the last clear.
     */
    public boolean hasPostil() {
        return strokeCount > 0;
    }

    public void setListener(OnBrushStartListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w <= 0 || h <= 0) {
            return;
        }
        // The old bitmap is copied to the top-left of the new one, so strokes survive a resize. A
        // smaller view crops them, and a larger view leaves the new area transparent.
        Bitmap old = canvasBitmap;
        canvasBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawCanvas = new Canvas(canvasBitmap);
        if (old != null) {
            drawCanvas.drawBitmap(old, 0, 0, bitmapPaint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (canvasBitmap != null) {
            canvas.drawBitmap(canvasBitmap, 0, 0, bitmapPaint);
        }
        // Only brush strokes are previewed here. Eraser strokes are written straight into the
        // bitmap during moves instead.
        if (!eraser) {
            canvas.drawPath(drawPath, drawPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false declines the whole gesture, including before the first layout, when
        // there is no bitmap canvas yet.
        if (!brushDrawMode || drawCanvas == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                drawPath.reset();
                drawPath.moveTo(x, y);
                touchX = x;
                touchY = y;
                if (listener != null) {
                    listener.onBrushStartListener();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(x - touchX) >= TOUCH_TOLERANCE || Math.abs(y - touchY) >= TOUCH_TOLERANCE) {
                    // Each segment curves to the midpoint, with the last accepted point as the
                    // control point. For example, going from (0,0) to (10,0) ends the segment at
                    // (5,0).
                    drawPath.quadTo(touchX, touchY, (x + touchX) / 2, (y + touchY) / 2);
                    touchX = x;
                    touchY = y;
                }
                // The whole growing path is redrawn into the bitmap on every move, so erasing
                // shows while the finger moves. Pixels already cleared simply stay transparent.
                if (eraser) {
                    drawCanvas.drawPath(drawPath, drawPaint);
                }
                break;
            case MotionEvent.ACTION_UP:
                // The closing line reaches the last accepted point, not the up event's position;
                // in the example above it runs from (5,0) to (10,0). After the path is committed
                // it is reset, so onDraw stops previewing it.
                drawPath.lineTo(touchX, touchY);
                drawCanvas.drawPath(drawPath, drawPaint);
                drawPath.reset();
                // Only brush strokes are counted, and a tap with no move still counts as one
                // stroke.
                if (!eraser) {
                    strokeCount++;
                }
                break;
            default:
                // Other actions, such as cancel, return false without invalidating. The path stays
                // as it is until the next down event resets it.
                return false;
        }
        invalidate();
        return true;
    }
}
