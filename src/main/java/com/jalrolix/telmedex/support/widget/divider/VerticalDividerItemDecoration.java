/*
 * Draws a solid vertical line to the right of each RecyclerView item except the last one.
 * getItemOffsets reserves size pixels on each such item's right side, and onDraw paints a
 * rectangle of that width into the gap. The rectangle spans the parent's height inside its top and
 * bottom padding. Colour and width are fixed when Builder.build creates the decoration.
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
 * 纵向分割线: a line of the given colour and width right of every column but the last.
 */
public class VerticalDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int size;

    private VerticalDividerItemDecoration(Builder builder) {
        paint.setColor(builder.color);
        size = builder.size;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With 4 items, position 3 gets no right offset, and positions 0 to 2 each get size
        // pixels.
        boolean last = position == state.getItemCount() - 1;
        outRect.set(0, 0, last ? 0 : size, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) == state.getItemCount() - 1) {
                continue;
            }
            // Adding the translation keeps the line attached to an item while it animates. The
            // rectangle starts at the item's right edge, which is the left of the gap reserved in
            // getItemOffsets.
            int left = child.getRight() + (int) child.getTranslationX();
            c.drawRect(left, top, left + size, bottom, paint);
        }
    }

    public static class Builder {
        private final Context context;
        /**
         * These defaults apply when the setters are not called: an opaque ARGB value and a width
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
         * Width of the line in pixels.
         */
        public Builder size(int size) {
            this.size = size;
            return this;
        }

        public VerticalDividerItemDecoration build() {
            return new VerticalDividerItemDecoration(this);
        }
    }
}
