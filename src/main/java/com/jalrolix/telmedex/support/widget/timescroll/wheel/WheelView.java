/*
 * Shows a vertical column of item texts with the current item in the middle row between two
 * divider lines. A drag shifts the rows by offset and steps currentItem each time the shift passes
 * half a row; a tap without a drag moves by the number of rows between the tapped row and the
 * middle one. currentItem, offset and scrolling are shared between onTouchEvent and onDraw, and
 * itemHeight from onSizeChanged must be above zero before either does anything. Every index change
 * goes through setCurrentItem, which wraps or clamps it and notifies changing listeners.
 */
package com.jalrolix.telmedex.support.widget.timescroll.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮: a column of texts with the current one in the middle. Dragging moves it one item per row
 * height, a tap on a row above or below moves to that row; a cyclic wheel wraps around from the
 * last item to the first.
 */
public class WheelView extends View {

    /**
     * Five rows are shown, and the middle one (index 2) holds the current item; this count sets
     * the measured height, itemHeight, the centre line and the tap arithmetic.
     */
    private static final int VISIBLE_ITEMS = 5;

    private final List<String> items = new ArrayList<>();
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private final List<OnWheelClickedListener> clickingListeners = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    /**
     * Index into items; setItems and setCurrentItem keep it in 0..size-1 whenever the list is not
     * empty.
     */
    private int currentItem;
    private boolean cyclic;
    /**
     * Zero until the first onSizeChanged; while it is zero or less, drawing and touch handling
     * return at once.
     */
    private float itemHeight;
    private float downY;
    private float lastY;
    /**
     * Pixel shift of all rows during a drag; the step loops keep it within half a row, except at
     * the ends of a non-cyclic wheel, where it keeps growing. DOWN, UP and CANCEL reset it to 0.
     */
    private float offset;
    /**
     * True once the finger has moved more than touchSlop from the DOWN point; decides whether UP
     * ends a drag or counts as a tap.
     */
    private boolean scrolling;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        linePaint.setColor(Color.parseColor("#E0E0E0"));
        linePaint.setStrokeWidth(2);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setItems(List<String> items) {
        this.items.clear();
        this.items.addAll(items);
        // Shrinking the list pulls currentItem back to the new last index, or to 0 when the list
        // is empty, without calling changing listeners; for example, 31 items at index 30 cut to
        // 30 items leaves index 29.
        if (currentItem >= items.size()) {
            currentItem = Math.max(0, items.size() - 1);
        }
        invalidate();
    }

    public int getItemsCount() {
        return items.size();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Moves to the item; out of range it wraps on a cyclic wheel and is clamped otherwise.
     * Changing listeners hear about a real change.
     */
    public void setCurrentItem(int index) {
        // Nothing can be selected in an empty list, so the call is ignored and currentItem stays
        // as it is.
        int count = items.size();
        if (count == 0) {
            return;
        }
        // With 12 items, -1 becomes 11 on a cyclic wheel ((-1 % 12) + 12) % 12 and 0 otherwise; 13
        // becomes 1 on a cyclic wheel and 11 otherwise.
        if (index < 0 || index >= count) {
            index = cyclic ? ((index % count) + count) % count : Math.max(0, Math.min(count - 1, index));
        }
        // Listeners only hear about a real change, and they get the old index together with the
        // new one.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Each row is twice the text height (descent minus ascent), and the wanted height is five
        // such rows plus padding.
        int rowHeight = (int) ((fm.descent - fm.ascent) * 2);
        // The width fits the sample "0000年" plus padding; resolveSize then applies the parent's
        // measure spec.
        int width = (int) textPaint.measureText("0000年") + getPaddingLeft() + getPaddingRight();
        int height = rowHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The actual height is split into five rows, so a 500 px view with no padding gets
        // itemHeight 100 whatever onMeasure asked for.
        itemHeight = (float) (h - getPaddingTop() - getPaddingBottom()) / VISIBLE_ITEMS;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (items.isEmpty() || itemHeight <= 0) {
            return;
        }
        // Centre of the middle row: padding, plus two rows, plus half a row, which is 250 for
        // itemHeight 100 and no padding.
        float centerY = getPaddingTop() + itemHeight * (VISIBLE_ITEMS / 2) + itemHeight / 2;
        float x = getWidth() / 2f;
        // One extra row is drawn above and below the five visible ones so that a row sliding in
        // during a drag is already painted.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= items.size()) {
                if (!cyclic) {
                    continue;
                }
                // Same wrap as in setCurrentItem, so on a cyclic wheel the rows above index 0 show
                // the last items.
                index = ((index % items.size()) + items.size()) % items.size();
            }
            float y = centerY + i * itemHeight + offset;
            textPaint.setColor(i == 0 ? Color.parseColor("#333333") : Color.parseColor("#AAAAAA"));
            // Subtracting half of (descent + ascent) moves the baseline so that the text is
            // centred vertically on y.
            canvas.drawText(items.get(index), x, y - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }
        float top = centerY - itemHeight / 2;
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || items.isEmpty() || itemHeight <= 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                offset = 0;
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the vertical drag once this wheel
                    // has the DOWN event.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastY;
                lastY = event.getY();
                // Movement before the slop is crossed is not added to offset, because lastY is
                // updated on every MOVE; only later movement shifts the rows.
                if (!scrolling && Math.abs(event.getY() - downY) > touchSlop) {
                    scrolling = true;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingStarted(this);
                    }
                }
                if (scrolling) {
                    // Each half row of shift steps one item and gives a full row back, so with
                    // itemHeight 100 an offset of 60 becomes current - 1 with offset -40.
                    offset += dy;
                    // Dragging down shows earlier items, dragging up later ones.
                    while (offset >= itemHeight / 2 && canMove(-1)) {
                        offset -= itemHeight;
                        setCurrentItem(currentItem - 1);
                    }
                    // Dragging up past half a row steps to the next item; canMove stops this at
                    // the last item of a non-cyclic wheel.
                    while (offset <= -itemHeight / 2 && canMove(1)) {
                        offset += itemHeight;
                        setCurrentItem(currentItem + 1);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releasing snaps the rows back onto the current item, because only whole-item
                // steps are kept.
                offset = 0;
                if (scrolling) {
                    scrolling = false;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingFinished(this);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Row index of the tap minus the middle row: with itemHeight 100 and no
                    // padding, y = 370 gives 3 - 2 = 1 (next item), and y = 50 gives -2.
                    int rows = (int) Math.floor((event.getY() - getPaddingTop()) / itemHeight) - VISIBLE_ITEMS / 2;
                    // On a non-cyclic wheel, a tap on an empty row past either end is ignored; a
                    // tap on the middle row moves nothing.
                    if (rows != 0 && canMove(rows)) {
                        setCurrentItem(currentItem + rows);
                    }
                    // Click listeners get the item current after any tap move; they are called
                    // only for an UP that ended no drag, so a CANCEL without a drag notifies
                    // nobody.
                    for (OnWheelClickedListener listener : clickingListeners) {
                        listener.onItemClicked(this, currentItem);
                    }
                }
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * A cyclic wheel can always move; otherwise the target index must exist.
     */
    private boolean canMove(int step) {
        int target = currentItem + step;
        return cyclic || (target >= 0 && target < items.size());
    }
}
