/*
 * Groups a list of TalkInfo posts under one publishTime string; MineDynamicResponse carries a list
 * of these groups as its data payload.
 */
package telmedex.weibo.api.entity;

import java.util.List;

public class MineDynamicItem {

    private String publishTime;
    private List<TalkInfo> communications;

    public List<TalkInfo> getCommunications() {
        return communications;
    }

    public void setCommunications(List<TalkInfo> communications) {
        this.communications = communications;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }
}
