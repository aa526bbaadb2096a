/*
 * An event carrying one action string; the two constants are the actions used when switching the
 * filter tab.
 */
package com.jalrolix.telmedex.ui.time.dialog;

public class DialogSelectEvent {
    public static final String ACTION_DIGTAL_BOOK ="切换数字教材筛选" ;
    public static final String  ACTION_DIGTAL_SHUKAN= "切换数字书刊筛选";

    private String action;

    public DialogSelectEvent(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
