/*
 * Mutable holder for a single msgClassId string, set by the constructor and replaceable through
 * the setter, with null accepted.
 */
package telmedex.weibo.listener;

public class UpdateWeiBoEvent {
    private String msgClassId;

    public UpdateWeiBoEvent(String msgClassId) {
        this.msgClassId = msgClassId;
    }

    public String getMsgClassId() {
        return msgClassId;
    }

    public void setMsgClassId(String msgClassId) {
        this.msgClassId = msgClassId;
    }
}
