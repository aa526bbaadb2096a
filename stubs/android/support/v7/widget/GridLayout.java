// Stand-in for the support library's gridlayout-v7 (android.support.v7.widget.GridLayout): the platform
// GridLayout, whose specs, alignments and layout params are the ones the code uses (android:columnCount etc.).
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Extends the platform GridLayout, so android: attributes apply; the support class reads app: ones
 * instead.
 */
public class GridLayout extends android.widget.GridLayout {

    public GridLayout(Context context) {
        super(context);
    }

    public GridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
