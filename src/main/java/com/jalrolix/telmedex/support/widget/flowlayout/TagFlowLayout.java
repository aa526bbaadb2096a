/*
 * Refills a FlowLayout from a TagAdapter, asking it for one view per item and removing the old
 * tags first.
 */
package com.jalrolix.telmedex.support.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * FlowLayout filled from a TagAdapter.
 */
public class TagFlowLayout extends FlowLayout {
    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        // Every call replaces all the children, so changes to the data show only after setAdapter
        // is called again.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            // A view inflated without a parent may still belong to its inflated root.
            if (tagView.getParent() != null) {
                ((ViewGroup) tagView.getParent()).removeView(tagView);
            }
            // Views are added in adapter order, which is the order FlowLayout places them left to
            // right and then down.
            addView(tagView);
        }
    }
}
