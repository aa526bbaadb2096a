/*
 * A TextView on an oval GradientDrawable restyled by setShape: primary fill and white text when
 * done, and a white fill with a divider-coloured ring and divider-coloured text otherwise.
 */
package com.jalrolix.telmedex.support.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.telmedex.weibo.R;

public class KnowledgePointsTextView extends TextView {

    /**
     * Created once in init and reused by every setShape call, which rewrites its shape, stroke and
     * fill each time.
     */
    private GradientDrawable gd;

    public KnowledgePointsTextView(Context context) {
        this(context, null);
    }

    public KnowledgePointsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        gd = new GradientDrawable();
    }

    public void setShape(boolean isDone) {
        gd.setShape(GradientDrawable.OVAL);
        if (isDone) {
            // The ring width is the size_1 dimension turned into whole pixels by
            // getDimensionPixelOffset, which drops any fraction.
            gd.setStroke(getResources().getDimensionPixelOffset(R.dimen.size_1), getResources().getColor(com.veldero.R.color.colorPrimary));
            gd.setColor(getResources().getColor(com.veldero.R.color.colorPrimary));
            this.setTextColor(getResources().getColor(com.veldero.R.color.white));
        } else {
            gd.setStroke(getResources().getDimensionPixelOffset(R.dimen.size_1), getResources().getColor(com.veldero.R.color.divider));
            gd.setColor(getResources().getColor(com.veldero.R.color.white));
            this.setTextColor(getResources().getColor(com.veldero.R.color.divider));
        }
        this.setBackground(gd);
        postInvalidate();
    }
}
