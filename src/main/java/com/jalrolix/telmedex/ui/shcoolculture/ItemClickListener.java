/*
 * Callback for a click on an item, receiving the clicked view and its position.
 */
package com.jalrolix.telmedex.ui.shcoolculture;

import android.view.View;

public interface ItemClickListener {
    // 点击事件发生时，会过回调这个Click方法，并传入View，这个View参数就是控件本身
    void OnItemClick(View v, int position);
}
