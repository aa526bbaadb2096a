/*
 * Callbacks a listener implements, one for refreshing and one for loading more.
 */
package com.velbelia.smarthomews.view.pulltorefresh;

public interface BaseRefreshListener {
    void refresh();
    void loadMore();
}
