/*
 * Carries two strings, userPeriodJobCode and periodCode, both set by the constructor.
 */
package com.jalrolix.telmedex.support.events;

/**
 * 上课提交Event
 */

public class StudyCommitTopicEvent {
    private String userPeriodJobCode;
    private String periodCode;

    /**
     * Both parameters are Strings, so swapping them compiles silently, and userPeriodJobCode must
     * come first.
     */
    public StudyCommitTopicEvent(String userPeriodJobCode, String periodCode) {
        this.userPeriodJobCode = userPeriodJobCode;
        this.periodCode = periodCode;
    }

    public String getUserPeriodJobCode() {
        return userPeriodJobCode;
    }

    public void setUserPeriodJobCode(String userPeriodJobCode) {
        this.userPeriodJobCode = userPeriodJobCode;
    }

    public String getPeriodCode() {
        return periodCode;
    }

    public void setPeriodCode(String periodCode) {
        this.periodCode = periodCode;
    }
}
