/*
 * Holds a save flag, a periodsCode string and an int type, all set in the constructor. Its fields
 * match SyncTopicCompleteEvent.
 */
package com.jalrolix.telmedex.support.events;

/**
 * 上课笔记结束Event
 */

public class StudySaveNoteEvent {
    private boolean save;
    private String periodsCode;
    private int type;
    /**
     * The parameter isSave is stored in the field save, and type is kept as any int with no range
     * check.
     */
    public StudySaveNoteEvent(boolean isSave, String periodsCode, int type) {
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
