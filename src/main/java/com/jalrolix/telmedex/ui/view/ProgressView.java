/*
 * Draws a rounded bar inside the view's padding: a grey track, then a coloured bar whose length is
 * the stored percent of the track. setProgress clamps the value, picks the colour and invalidates
 * the view. onDraw reuses one RectF for both shapes.
 */
package com.jalrolix.telmedex.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 正确率进度条: a rounded bar filled to the given percent (0-100), red under 60, orange under 80,
 * green from 80, the same colours as the rate text beside it.
 */
public class ProgressView extends View {
    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float progress;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        backPaint.setColor(Color.parseColor("#e5e5e5"));
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        // Out-of-range input is clamped, so 130 draws as 100 and -5 draws as 0. A value of exactly
        // 60 is orange and exactly 80 is green.
        this.progress = Math.max(0, Math.min(100, progress));
        if (this.progress < 60) {
            progressPaint.setColor(Color.parseColor("#ff4646"));
        } else if (this.progress < 80) {
            progressPaint.setColor(Color.parseColor("#fda127"));
        } else {
            progressPaint.setColor(Color.parseColor("#5ad05b"));
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Half the inner height as the corner radius makes both ends of the bar semicircles.
        float radius = height / 2;
        rect.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width, getPaddingTop() + height);
        canvas.drawRoundRect(rect, radius, radius, backPaint);
        if (progress > 0) {
            // The same rect is narrowed to the percent. For example, a 200 px track at 45 ends 90
            // px after the left padding.
            rect.right = getPaddingLeft() + width * progress / 100f;
            canvas.drawRoundRect(rect, radius, radius, progressPaint);
        }
    }
}
