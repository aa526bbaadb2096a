/*
 * Filter option pairing a display name with a selected flag that is false until setSelected is
 * called.
 */
package com.jalrolix.telmedex.ui.flippedclassroom.obj;

/**
 * describe :筛选条件中的一项
 */
public class MFCShaixuanObj {
    private String itemName;
    private boolean selected;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
