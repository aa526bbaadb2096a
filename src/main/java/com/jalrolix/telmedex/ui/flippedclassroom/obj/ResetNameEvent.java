/*
 * Event carrying an edited name and the position it belongs to, both fixed by the constructor but
 * changeable with setters.
 */
package com.jalrolix.telmedex.ui.flippedclassroom.obj;

public class ResetNameEvent {

    private int position;//编辑的位置
    private String editName;//编辑后的名字

    /**
     * Stores the position without checking its range; negative values and values past the end are
     * kept as given.
     */
    public ResetNameEvent(int positon, String editName) {
        this.position = positon;
        this.editName = editName;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getEditName() {
        return editName;
    }

    public void setEditName(String editName) {
        this.editName = editName;
    }
}
