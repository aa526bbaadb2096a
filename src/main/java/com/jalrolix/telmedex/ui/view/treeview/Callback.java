package com.jalrolix.telmedex.ui.view.treeview;

/**
 * Use to handling standard callback events from different holders.
 *
 * 点击回调事件
 */

public interface Callback<T> {
    /**
     * Called with the value of the node that was tapped.
     */
    void onClick(T t);
}
