package com.jalrolix.telmedex.support.widget.divider;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 行间距: empty space around the rows, in pixels: verticalSpace below each row but the last,
 * horizontalSpace on both sides.
 */
public class VerticalSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int verticalSpace;
    private final int horizontalSpace;

    public VerticalSpaceItemDecoration(int verticalSpace, int horizontalSpace) {
        this.verticalSpace = verticalSpace;
        this.horizontalSpace = horizontalSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.left = horizontalSpace;
        outRect.right = horizontalSpace;
        // Top stays 0, so the first row is flush with the list top and only the gaps between rows
        // get verticalSpace. The side spaces apply to every row, the last included.
        outRect.bottom = position == state.getItemCount() - 1 ? 0 : verticalSpace;
    }
}
