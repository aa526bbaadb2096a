/*
 * Same shape as StudySaveNoteEvent: a save flag, a periodsCode string and an int type, all given
 * to the constructor and replaceable by setters.
 */
package com.jalrolix.telmedex.support.events;

/**
 * 同步课堂答题Event
 */

public class SyncTopicCompleteEvent {
    private boolean save;
    private String periodsCode;
    private int type;
    /**
     * isSave lands in the save field, and type is stored as any int with no check.
     */
    public SyncTopicCompleteEvent(boolean isSave, String periodsCode, int type) {
        this.save = isSave;
        this.periodsCode = periodsCode;
        this.type = type;
    }

    public boolean isSave() {
        return save;
    }

    public void setSave(boolean save) {
        this.save = save;
    }

    public String getPeriodsCode() {
        return periodsCode;
    }

    public void setPeriodsCode(String periodsCode) {
        this.periodsCode = periodsCode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
