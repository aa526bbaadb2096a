package com.jalrolix.telmedex.support.widget.timescroll.listener;

import com.jalrolix.telmedex.support.widget.timescroll.DateScrollerDialog;

/**
 * The user confirmed a date range.
 */
public interface OnDateSetListener {
    /**
     * @param milliseconds       start of the range (start of its day)
     * @param milliFinishseconds end of the range (start of its day)
     */
    void onDateSet(DateScrollerDialog timePickerView, long milliseconds, long milliFinishseconds);
}
