package com.jalrolix.telmedex.ui.onlinetest.teach.event;

/**
 * The filter chosen in the online test filter panel: the class it was opened for, the status
 * ("" all, "1", "2") and the test type ("" all, "1" homework, "2" paper).
 */
public class OnlineTestSelectEvent {

    private String classId;
    /**
     * Both filters are strings so that "" can mean all; parsing them as numbers would fail on that
     * value.
     */
    private String jobStatus;
    private String jobType;

    public OnlineTestSelectEvent(String classId, String jobStatus, String jobType) {
        this.classId = classId;
        this.jobStatus = jobStatus;
        this.jobType = jobType;
    }

    public String getClassId() {
        return classId;
    }

    public String getJobStatus() {
        return jobStatus;
    }

    public String getJobType() {
        return jobType;
    }
}
