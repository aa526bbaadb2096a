/*
 * The same action event as DialogSelectEvent. The filter dialog posts this type, but with
 * DialogSelectEvent's constants, which hold identical strings.
 */
package com.jalrolix.telmedex.ui.time.dialog;

public class DialogSelectEvent2 {
    public static final String ACTION_DIGTAL_BOOK ="切换数字教材筛选" ;
    public static final String  ACTION_DIGTAL_SHUKAN= "切换数字书刊筛选";

    private String action;

    public DialogSelectEvent2(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
