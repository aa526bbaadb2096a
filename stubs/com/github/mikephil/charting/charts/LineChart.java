// Stand-in for MPAndroidChart (com.github.mikephil.charting, the app's fork): a line chart drawn plainly on a
// Canvas: axes with labels, grid lines, each series as a line with circles (or the star marker for star
// entries) and value texts; a range wider than the visible maximum scrolls by dragging.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends Chart<LineData> {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private boolean drawGridBackground = false;
    private int gridBackgroundColor = Color.rgb(240, 240, 240);
    private boolean drawBorders = false;
    private int borderColor = Color.BLACK;
    private float borderWidth = 1f;
    private boolean dragEnabled = true;
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    private boolean pinchZoom = false;
    private float visibleXRangeMaximum = Float.MAX_VALUE;

    /** the first x shown when the range is wider than the visible maximum */
    private float viewXMin;
    private float lastTouchX;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        gridBackgroundColor = color;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public void setBorderColor(int color) {
        borderColor = color;
    }

    /** in dp */
    public void setBorderWidth(float width) {
        borderWidth = width;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    /**
     * The scale flags and pinch zoom are only stored, so this chart never zooms, unlike
     * MPAndroidChart, where they turn on pinch and double-tap zooming.
     */
    public void setScaleEnabled(boolean enabled) {
        scaleXEnabled = enabled;
        scaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        scaleXEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    /** At most this much of the x range is shown at once; the rest is reached by dragging. */
    public void setVisibleXRangeMaximum(float maxXRange) {
        visibleXRangeMaximum = maxXRange;
        clampView();
        invalidate();
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData != null) {
            mData.notifyDataChanged();
        }
        clampView();
        super.notifyDataSetChanged();
    }

    // ---- ranges ----

    private float xMin() {
        if (xAxis.hasCustomMinimum()) {
            return xAxis.getAxisMinimum();
        }
        return hasData() ? mData.getXMin() : 0f;
    }

    private float xMax() {
        float max;
        if (xAxis.hasCustomMaximum()) {
            max = xAxis.getAxisMaximum();
        } else {
            max = hasData() ? mData.getXMax() : 1f;
        }
        return max > xMin() ? max : xMin() + 1f;
    }

    /**
     * Without a custom bound, the y range spans exactly the data's minimum and maximum over all
     * sets, with no padding. MPAndroidChart's y axes add 10% space above and below by default and
     * take each range only from the sets that depend on that axis.
     */
    private float yMin(YAxis axis) {
        if (axis.hasCustomMinimum()) {
            return axis.getAxisMinimum();
        }
        return hasData() ? mData.getYMin() : 0f;
    }

    private float yMax(YAxis axis) {
        float max;
        if (axis.hasCustomMaximum()) {
            max = axis.getAxisMaximum();
        } else {
            max = hasData() ? mData.getYMax() : 1f;
        }
        return max > yMin(axis) ? max : yMin(axis) + 1f;
    }

    private float visibleRange() {
        return Math.min(visibleXRangeMaximum, xMax() - xMin());
    }

    private void clampView() {
        float min = xMin();
        float max = xMax() - visibleRange();
        viewXMin = Math.max(min, Math.min(viewXMin, max));
    }

    // ---- touch: horizontal drag over a range wider than the visible maximum ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch here only drags sideways, with no fling afterwards, vertical drag or zoom, unlike
        // MPAndroidChart's touch handling.
        if (!mTouchEnabled || !dragEnabled || !hasData()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                getParent().requestDisallowInterceptTouchEvent(visibleRange() < xMax() - xMin());
                return true;
            case MotionEvent.ACTION_MOVE:
                float width = mViewPortHandler.contentWidth();
                if (width > 0) {
                    viewXMin -= (event.getX() - lastTouchX) / width * visibleRange();
                    clampView();
                    invalidate();
                }
                lastTouchX = event.getX();
                return true;
            default:
                return true;
        }
    }

    // ---- drawing ----

    @Override
    protected void drawChart(Canvas canvas) {
        clampView();
        float labelSize = dp(Math.max(xAxis.getTextSize(), axisLeft.getTextSize()));
        float left = getPaddingLeft() + dp(10f);
        float right = getWidth() - getPaddingRight() - dp(10f);
        float top = getPaddingTop() + dp(15f);
        float bottom = getHeight() - getPaddingBottom() - dp(5f);
        if (axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled()) {
            left += widestLabel(axisLeft) + dp(5f);
        }
        if (axisRight.isEnabled() && axisRight.isDrawLabelsEnabled()) {
            right -= widestLabel(axisRight) + dp(5f);
        }
        boolean xBottom = xAxis.getPosition() != XAxis.XAxisPosition.TOP;
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            if (xBottom) {
                bottom -= labelSize + dp(6f);
            } else {
                top += labelSize + dp(6f);
            }
        }
        if (mLegend.isEnabled()) {
            bottom -= dp(mLegend.getTextSize()) + dp(8f);
        }
        if (right <= left || bottom <= top) {
            return;
        }
        mViewPortHandler.setContentRect(left, top, right, bottom);
        RectF content = mViewPortHandler.getContentRect();

        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(gridBackgroundColor);
            canvas.drawRect(content, paint);
        }
        drawYAxis(canvas, axisLeft, content, true);
        drawYAxis(canvas, axisRight, content, false);
        drawXAxis(canvas, content, xBottom);

        canvas.save();
        canvas.clipRect(content.left - dp(8f), content.top - dp(20f), content.right + dp(8f), content.bottom + dp(8f));
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            drawDataSet(canvas, mData.getDataSetByIndex(i), i, content);
        }
        canvas.restore();

        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(borderColor);
            paint.setStrokeWidth(dp(borderWidth));
            canvas.drawRect(content, paint);
        }
        if (mLegend.isEnabled()) {
            drawLegend(canvas);
        }
    }

    private float widestLabel(YAxis axis) {
        mTextPaint.setTextSize(dp(axis.getTextSize()));
        float widest = 0f;
        float min = yMin(axis);
        float max = yMax(axis);
        int count = axis.getLabelCount();
        for (int i = 0; i <= count; i++) {
            widest = Math.max(widest, mTextPaint.measureText(axis.getFormattedLabel(min + (max - min) * i / count)));
        }
        return widest;
    }

    private float toX(float x, RectF content) {
        return content.left + (x - viewXMin) / visibleRange() * content.width();
    }

    private float toY(float y, RectF content) {
        // Every entry is placed by the left axis's range, even where the right axis is set up
        // differently. MPAndroidChart places each set by the axis it depends on.
        float min = yMin(axisLeft);
        float max = yMax(axisLeft);
        float fraction = (y - min) / (max - min);
        if (axisLeft.isInverted()) {
            fraction = 1f - fraction;
        }
        return content.bottom - fraction * content.height() * mPhaseY;
    }

    private void drawYAxis(Canvas canvas, YAxis axis, RectF content, boolean leftSide) {
        if (!axis.isEnabled()) {
            return;
        }
        float min = yMin(axis);
        float max = yMax(axis);
        int count = axis.getLabelCount();
        mTextPaint.setColor(axis.getTextColor());
        mTextPaint.setTextSize(dp(axis.getTextSize()));
        mTextPaint.setTextAlign(leftSide ? Paint.Align.RIGHT : Paint.Align.LEFT);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(1f));
        for (int i = 0; i <= count; i++) {
            // Labels are spread evenly from min to max, count + 1 of them. MPAndroidChart rounds
            // the interval to readable steps unless the label count is forced.
            float value = min + (max - min) * i / count;
            float fraction = (value - min) / (max - min);
            if (axis.isInverted()) {
                fraction = 1f - fraction;
            }
            float y = content.bottom - fraction * content.height();
            // Only the left axis draws grid lines, always, and the x axis draws none.
            // MPAndroidChart draws grid lines for each enabled axis whose grid lines are on.
            if (leftSide) {
                paint.setColor(axis.getGridColor());
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
            if (axis.isDrawLabelsEnabled()) {
                float x = leftSide ? content.left - dp(5f) : content.right + dp(5f);
                canvas.drawText(axis.getFormattedLabel(value), x, y + mTextPaint.getTextSize() / 3f, mTextPaint);
            }
        }
        if (axis.isDrawZeroLineEnabled() && min < 0 && max > 0) {
            float fraction = (0 - min) / (max - min);
            float y = content.bottom - (axis.isInverted() ? 1f - fraction : fraction) * content.height();
            paint.setColor(Color.GRAY);
            canvas.drawLine(content.left, y, content.right, y, paint);
        }
        if (axis.isDrawAxisLineEnabled()) {
            paint.setColor(axis.getAxisLineColor());
            float x = leftSide ? content.left : content.right;
            canvas.drawLine(x, content.top, x, content.bottom, paint);
        }
    }

    private void drawXAxis(Canvas canvas, RectF content, boolean atBottom) {
        if (!xAxis.isEnabled()) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(1f));
        if (xAxis.isDrawAxisLineEnabled()) {
            paint.setColor(xAxis.getAxisLineColor());
            float y = atBottom ? content.bottom : content.top;
            canvas.drawLine(content.left, y, content.right, y, paint);
        }
        if (!xAxis.isDrawLabelsEnabled()) {
            return;
        }
        float min = xMin();
        float max = xMax();
        float step = (max - min) / xAxis.getLabelCount();
        if (step < xAxis.getGranularity()) {
            step = xAxis.getGranularity();
        }
        if (step <= 0) {
            return;
        }
        mTextPaint.setColor(xAxis.getTextColor());
        mTextPaint.setTextSize(dp(xAxis.getTextSize()));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        float y = atBottom ? content.bottom + mTextPaint.getTextSize() + dp(4f) : content.top - dp(4f);
        float viewMax = viewXMin + visibleRange();
        for (float value = min; value <= max + step / 1000f; value += step) {
            if (value < viewXMin - step / 1000f || value > viewMax + step / 1000f) {
                continue;
            }
            canvas.drawText(xAxis.getFormattedLabel(value), toX(value, content), y, mTextPaint);
        }
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set, int index, RectF content) {
        int count = set.getEntryCount();
        if (count == 0) {
            return;
        }
        int shown = Math.max(1, (int) Math.ceil(count * mPhaseX));
        Path line = new Path();
        for (int i = 0; i < shown; i++) {
            Entry e = set.getEntryForIndex(i);
            float x = toX(e.getX(), content);
            float y = toY(e.getY(), content);
            if (i == 0) {
                line.moveTo(x, y);
            } else {
                line.lineTo(x, y);
            }
        }
        if (set.isDrawFilledEnabled() && shown > 1) {
            Path fill = new Path(line);
            fill.lineTo(toX(set.getEntryForIndex(shown - 1).getX(), content), content.bottom);
            fill.lineTo(toX(set.getEntryForIndex(0).getX(), content), content.bottom);
            fill.close();
            // The fill takes the line colour at alpha 85, where MPAndroidChart uses the set's own
            // fill colour, separate from the line colour.
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getColor());
            paint.setAlpha(85);
            canvas.drawPath(fill, paint);
            paint.setAlpha(255);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getColor());
        paint.setStrokeWidth(dp(set.getLineWidth()));
        canvas.drawPath(line, paint);

        IValueFormatter formatter = set.getValueFormatter();
        mTextPaint.setColor(set.getValueTextColor());
        mTextPaint.setTextSize(dp(set.getValueTextSize()));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < shown; i++) {
            Entry e = set.getEntryForIndex(i);
            float x = toX(e.getX(), content);
            float y = toY(e.getY(), content);
            float radius = dp(set.getCircleRadius());
            Bitmap star = set.getStarMarker();
            if (e.isStar() && star != null) {
                canvas.drawBitmap(star, x - star.getWidth() / 2f, y - star.getHeight() / 2f, null);
                radius = Math.max(radius, star.getHeight() / 2f);
            } else if (set.isDrawCirclesEnabled()) {
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, radius, paint);
                if (set.isDrawCircleHoleEnabled() && set.getCircleHoleRadius() < set.getCircleRadius()) {
                    paint.setColor(set.getCircleHoleColor());
                    canvas.drawCircle(x, y, dp(set.getCircleHoleRadius()), paint);
                }
            }
            if (set.isDrawValuesEnabled()) {
                String text = formatter != null
                        ? formatter.getFormattedValue(e.getY(), e, index, mViewPortHandler)
                        : String.valueOf(e.getY());
                if (text != null) {
                    canvas.drawText(text, x, y - radius - dp(3f), mTextPaint);
                }
            }
        }
    }

    private void drawLegend(Canvas canvas) {
        float size = dp(mLegend.getTextSize());
        float x = getPaddingLeft() + dp(10f);
        float y = getHeight() - getPaddingBottom() - dp(5f);
        mTextPaint.setColor(mLegend.getTextColor());
        mTextPaint.setTextSize(size);
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            ILineDataSet set = mData.getDataSetByIndex(i);
            if (set.getLabel() == null) {
                continue;
            }
            paint.setColor(set.getColor());
            if (mLegend.getForm() == Legend.LegendForm.LINE) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(dp(3f));
                canvas.drawLine(x, y - size / 3f, x + size, y - size / 3f, paint);
            } else if (mLegend.getForm() == Legend.LegendForm.CIRCLE) {
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(x + size / 2f, y - size / 3f, size / 2f, paint);
            } else if (mLegend.getForm() != Legend.LegendForm.NONE && mLegend.getForm() != Legend.LegendForm.EMPTY) {
                paint.setStyle(Paint.Style.FILL);
                canvas.drawRect(x, y - size, x + size, y, paint);
            }
            x += size + dp(4f);
            canvas.drawText(set.getLabel(), x, y, mTextPaint);
            x += mTextPaint.measureText(set.getLabel()) + dp(10f);
        }
    }
}
