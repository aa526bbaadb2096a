package com.jalrolix.telmedex.support.widget.timescroll.data;

/**
 * Which parts of a date the scroller offers.
 */
public enum Type {
    /** 年月日 */
    YEAR_MONTH_DAY
}
