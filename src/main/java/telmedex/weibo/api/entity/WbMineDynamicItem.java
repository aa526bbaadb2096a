package telmedex.weibo.api.entity;

import java.util.List;

/**
 * Posts of one publish date, as selfSHUOSHUO groups them.
 */
public class WbMineDynamicItem {
    /**
     * The date shared by every post in communications, kept as the text that was sent.
     */
    private String publishTime;
    private List<TimeInfo> communications;

    public String getPublishTime() {
        return publishTime;
    }

    public List<TimeInfo> getCommunications() {
        return communications;
    }
}
