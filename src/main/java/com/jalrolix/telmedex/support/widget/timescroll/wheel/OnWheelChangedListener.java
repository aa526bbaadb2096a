/*
 * Callback that receives a wheel along with its previous and new integer values.
 */
package com.jalrolix.telmedex.support.widget.timescroll.wheel;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
