/*
 * A TextView drawn on an oval GradientDrawable whose ring, fill and text colour follow a selection
 * flag and a type value. setShape and setShapeForPad give the same selected style and the same
 * style for other types. They differ only when unselected with type 1, where the pad variant takes
 * its ring and text colours from the teacher module's resources. Both reuse the one drawable
 * created at construction.
 */
package com.jalrolix.telmedex.support.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.telmedex.weibo.R;

public class ShapeTextView extends TextView {

    private GradientDrawable gd;

    public ShapeTextView(Context context) {
        this(context, null);
    }

    public ShapeTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        gd = new GradientDrawable();
    }

    /**
     * Selection takes precedence over type. Selected gives a primary fill with white text.
     * Unselected type 1 gives a white fill with a divider-coloured ring and text. Any other type
     * gives a white fill with a primary ring and primary text.
     */
    public void setShape(boolean isSelect, int mType) {
        gd.setShape(GradientDrawable.OVAL);
        if (isSelect) {
            gd.setStroke(getResources().getDimensionPixelOffset(R.dimen.size_1), getResources().getColor(com.veldero.R.color.colorPrimary));
            gd.setColor(getResources().getColor(com.veldero.R.color.colorPrimary));
            this.setTextColor(getResources().getColor(com.veldero.R.color.white));
        } else if (mType == 1) {
            gd.setStroke(getResources().getDimensionPixelOffset(R.dimen.size_1), getResources().getColor(com.veldero.R.color.divider));
            gd.setColor(getResources().getColor(com.veldero.R.color.white));
            this.setTextColor(getResources().getColor(com.veldero.R.color.divider));
        } else {
            gd.setStroke(getResources().getDimensionPixelOffset(R.dimen.size_1), getResources().getColor(com.veldero.R.color.colorPrimary));
            gd.setColor(getResources().getColor(com.veldero.R.color.white));
            this.setTextColor(getResources().getColor(com.veldero.R.color.colorPrimary));
        }

        // The same drawable is set again on each call so the view takes up its changed stroke and
        // fill.
        this.setBackground(gd);
        postInvalidate();
    }

    /**
     * Follows the same precedence as setShape. For example, isSelect false with mType 1 uses
     * item_selector_line for the ring and ipad_text_common_s for the text.
     */
    public void setShapeForPad(boolean isSelect, int mType) {
        gd.setShape(GradientDrawable.OVAL);
        if (isSelect) {
            gd.setStroke(getResources().getDimensionPixelOffset(R.dimen.size_1), getResources().getColor(com.veldero.R.color.colorPrimary));
            gd.setColor(getResources().getColor(com.veldero.R.color.colorPrimary));
            this.setTextColor(getResources().getColor(com.veldero.R.color.white));
        } else if (mType == 1) {
            gd.setStroke(getResources().getDimensionPixelOffset(R.dimen.size_1), getResources().getColor(com.jalrolix.telmedex.teacher.R.color.item_selector_line));
            gd.setColor(getResources().getColor(com.veldero.R.color.white));
            this.setTextColor(getResources().getColor(com.jalrolix.telmedex.teacher.R.color.ipad_text_common_s));
        } else {
            gd.setStroke(getResources().getDimensionPixelOffset(R.dimen.size_1), getResources().getColor(com.veldero.R.color.colorPrimary));
            gd.setColor(getResources().getColor(com.veldero.R.color.white));
            this.setTextColor(getResources().getColor(com.veldero.R.color.colorPrimary));
        }

        this.setBackground(gd);
        postInvalidate();
    }
}
