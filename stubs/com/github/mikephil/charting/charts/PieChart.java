// Stand-in for MPAndroidChart (com.github.mikephil.charting): a pie chart drawn plainly on a Canvas: one slice
// per entry in the data set's colours, an optional hole, entry labels, values and legend.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;

public class PieChart extends Chart<PieData> {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean drawHole = true;
    private boolean drawCenterText = true;
    private boolean drawEntryLabels = true;
    private boolean rotationEnabled = true;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
        invalidate();
    }

    /**
     * Centre text and rotation are only stored. This pie draws no centre text and never turns
     * under a finger, both of which MPAndroidChart supports.
     */
    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
        invalidate();
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    @Override
    protected boolean hasData() {
        // Values that sum to zero or less also count as no data here, so the no-data text shows
        // instead of the pie.
        return mData != null && mData.getEntryCount() > 0 && mData.getYValueSum() > 0;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        PieDataSet set = mData.getDataSet();
        float legendHeight = mLegend.isEnabled() ? dp(mLegend.getTextSize()) + dp(10f) : 0f;
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom() - legendHeight;
        float radius = Math.min(width, height) / 2f - dp(5f);
        if (radius <= 0) {
            return;
        }
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        mViewPortHandler.setContentRect(cx - radius, cy - radius, cx + radius, cy + radius);
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);

        float total = mData.getYValueSum();
        float angle = 270f;
        // The hole is fixed at half the radius and painted white with no translucent ring.
        // MPAndroidChart's hole radius can be changed (50% by default) and is ringed by a
        // translucent circle at 55%.
        float holeRadius = drawHole ? radius * 0.5f : 0f;
        IValueFormatter formatter = set.getValueFormatter();
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = Math.abs(e.getValue()) / total * 360f * mPhaseY;
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, sweep * mPhaseX, true, paint);
            double middle = Math.toRadians(angle + sweep / 2f);
            float textRadius = (radius + holeRadius) / 2f;
            float tx = cx + (float) Math.cos(middle) * textRadius;
            float ty = cy + (float) Math.sin(middle) * textRadius;
            if (drawEntryLabels && e.getLabel() != null && sweep > 0) {
                mTextPaint.setColor(Color.WHITE);
                mTextPaint.setTextSize(dp(10f));
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(e.getLabel(), tx, ty, mTextPaint);
                ty += mTextPaint.getTextSize();
            }
            if (set.isDrawValuesEnabled() && sweep > 0) {
                String text = formatter != null
                        ? formatter.getFormattedValue(e.getValue(), e, 0, mViewPortHandler)
                        : String.valueOf(e.getValue());
                mTextPaint.setColor(set.getValueTextColor());
                mTextPaint.setTextSize(dp(set.getValueTextSize()));
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(text, tx, ty, mTextPaint);
            }
            angle += sweep;
        }
        if (drawHole) {
            paint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, holeRadius, paint);
        }
        if (mLegend.isEnabled()) {
            float size = dp(mLegend.getTextSize());
            float x = getPaddingLeft() + dp(5f);
            float y = getHeight() - getPaddingBottom() - dp(5f);
            mTextPaint.setColor(mLegend.getTextColor());
            mTextPaint.setTextSize(size);
            mTextPaint.setTextAlign(Paint.Align.LEFT);
            for (int i = 0; i < set.getEntryCount(); i++) {
                PieEntry e = set.getEntryForIndex(i);
                paint.setColor(set.getColor(i));
                canvas.drawRect(x, y - size, x + size, y, paint);
                x += size + dp(4f);
                String label = e.getLabel() == null ? "" : e.getLabel();
                canvas.drawText(label, x, y, mTextPaint);
                x += mTextPaint.measureText(label) + dp(10f);
            }
        }
    }
}
