/*
 * Draws a solid horizontal line under each RecyclerView row except the last one. getItemOffsets
 * reserves size pixels at the bottom of each such row, and onDraw paints a rectangle of that
 * height into the gap. The rectangle spans the parent's width inside its left and right padding.
 * Colour and height are fixed when Builder.build creates the decoration and cannot change
 * afterwards.
 */
package com.jalrolix.telmedex.support.widget.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 横向分割线: a line of the given colour and height below every row but the last.
 */
public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int size;

    private HorizontalDividerItemDecoration(Builder builder) {
        paint.setColor(builder.color);
        size = builder.size;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The last row is found by comparing the adapter position with the state's item count.
        // With 5 items, position 4 gets a zero bottom offset, and positions 0 to 3 each get size
        // pixels.
        boolean last = position == state.getItemCount() - 1;
        outRect.set(0, 0, 0, last ? 0 : size);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) == state.getItemCount() - 1) {
                continue;
            }
            // Adding the translation keeps the line attached to a row while it animates. The
            // rectangle starts at the row's bottom edge, which is the top of the gap reserved in
            // getItemOffsets.
            int top = child.getBottom() + (int) child.getTranslationY();
            c.drawRect(left, top, right, top + size, paint);
        }
    }

    public static class Builder {
        private final Context context;
        /**
         * These defaults apply when the setters are not called: an opaque ARGB value and a height
         * of 1 pixel.
         */
        private int color = 0xFFE0E0E0;
        private int size = 1;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder colorResId(@ColorRes int colorId) {
            // The resource is resolved here, so the colour is fixed at this call and not at draw
            // time.
            color = context.getResources().getColor(colorId);
            return this;
        }

        /**
         * Height of the line in pixels.
         */
        public Builder size(int size) {
            this.size = size;
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
