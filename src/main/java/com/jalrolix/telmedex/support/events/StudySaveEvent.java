/*
 * Pairs a boolean save flag with a periodCode string, both set by the constructor.
 */
package com.jalrolix.telmedex.support.events;

/**
 * 上课保存
 */

public class StudySaveEvent {
    private boolean save;
    private String periodCode;

    public StudySaveEvent(boolean save, String periodCode) {
        this.save = save;
        this.periodCode = periodCode;
    }

    /**
     * The flag is read through isSave, following the boolean getter convention.
     */
    public boolean isSave() {
        return save;
    }

    public void setSave(boolean save) {
        this.save = save;
    }

    public String getPeriodCode() {
        return periodCode;
    }

    public void setPeriodCode(String periodCode) {
        this.periodCode = periodCode;
    }
}
