/*
 * Labels each entry of the generic horizontal navigation bar with its ClassBean's class name. Both
 * constructors only pass their arguments on to the base bar.
 */
package com.velbelia.smarthomews.view.hscrollbar;

import android.content.Context;
import android.util.AttributeSet;

import com.velbelia.smarthomews.Bean.ClassBean;

/**
 * The teacher's classes, one channel per class.
 */
public class MyHorizontalNavigationBar extends HorizontalNavigationBar<ClassBean> {

    public MyHorizontalNavigationBar(Context context) {
        super(context);
    }

    public MyHorizontalNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String getItemText(ClassBean item) {
        // The bar shows whatever this returns, so a ClassBean with a null class name gives an
        // entry with no text.
        return item.getClassName();
    }
}
