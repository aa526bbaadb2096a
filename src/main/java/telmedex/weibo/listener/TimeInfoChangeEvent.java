/*
 * Mutable value object that pairs a TalkInfo with a boolean delete flag; neither the constructors
 * nor the setters check for null.
 */
package telmedex.weibo.listener;

import telmedex.weibo.api.entity.TalkInfo;

public class TimeInfoChangeEvent {

    private TalkInfo timeInfo;
    private boolean delete;

    public TimeInfoChangeEvent(TalkInfo timeInfo, boolean delete) {
        this.timeInfo = timeInfo;
        this.delete = delete;
    }

    /**
     * The one-argument constructor leaves delete at its Java default of false.
     */
    public TimeInfoChangeEvent(TalkInfo timeInfo) {
        this.timeInfo = timeInfo;
    }

    public TalkInfo getTimeInfo() {
        return timeInfo;
    }

    public void setTimeInfo(TalkInfo timeInfo) {
        this.timeInfo = timeInfo;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }
}
