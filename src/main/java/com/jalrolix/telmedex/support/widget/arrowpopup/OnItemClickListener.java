package com.jalrolix.telmedex.support.widget.arrowpopup;

import android.view.View;

/**
 * Callback for a tap on one entry of an arrow popup.
 */
public interface OnItemClickListener {
    /**
     * item click callback
     *
     * @param item     item
     * @param position item position
     */
    void onClick(View item, int position);
}
