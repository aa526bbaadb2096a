/*
 * Adjusts TabLayout tab spacing through its first child, the strip that holds the tab views: each
 * tab's horizontal padding is zeroed and its left and right margins are set. reflex applies 10dp
 * on each side.
 */
package com.pelnevo.pressmart.utils;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * TabLayout 工具类：调整每个 tab 的左右间距，使指示条与文字同宽
 */
public class TabUtils {

    /**
     * 每个 tab 左右各留 10dp
     */
    public static void reflex(TabLayout tabLayout) {
        int margin = DpUtils.dp2px(tabLayout.getContext(), 10);
        setTabIndicatorWidth(tabLayout, margin, margin);
    }

    /**
     * 设置每个 tab 的左右外边距（px）
     */
    public static void setTabIndicatorWidth(TabLayout tabLayout, int leftMargin, int rightMargin) {
        // Makes no change if the layout has no children or its first child is not a container.
        if (tabLayout.getChildCount() == 0 || !(tabLayout.getChildAt(0) instanceof ViewGroup)) {
            return;
        }
        ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tabView = strip.getChildAt(i);
            // Horizontal padding is cleared so the margins alone set the gap; vertical padding is
            // kept.
            tabView.setPadding(0, tabView.getPaddingTop(), 0, tabView.getPaddingBottom());
            ViewGroup.LayoutParams lp = tabView.getLayoutParams();
            // Margins are applied only when the tab uses LinearLayout params; other params get
            // only the padding change.
            if (lp instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lp;
                params.leftMargin = leftMargin;
                params.rightMargin = rightMargin;
                tabView.setLayoutParams(params);
            }
            tabView.invalidate();
        }
    }
}
