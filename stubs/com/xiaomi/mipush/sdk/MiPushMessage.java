// Stand-in for Xiaomi push's MiPushMessage: one message handed to the app's PushMessageReceiver.
package com.xiaomi.mipush.sdk;

import java.util.Map;

/**
 * Carries only these fields; the SDK's message also has others, such as the pass-through flag,
 * notify id and category.
 */
public class MiPushMessage {

    private final String messageId;
    private final String title;
    private final String description;
    private final String content;
    private final String topic;
    private final String alias;
    private final String userAccount;
    private final Map<String, String> extra;

    public MiPushMessage(String messageId, String title, String description, String content, String topic,
            String alias, String userAccount, Map<String, String> extra) {
        this.messageId = messageId;
        this.title = title;
        this.description = description;
        this.content = content;
        this.topic = topic;
        this.alias = alias;
        this.userAccount = userAccount;
        this.extra = extra;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getContent() {
        return content;
    }

    public String getTopic() {
        return topic;
    }

    public String getAlias() {
        return alias;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public Map<String, String> getExtra() {
        return extra;
    }

    @Override
    public String toString() {
        return "MiPushMessage{messageId=" + messageId + ", title=" + title + ", description=" + description
                + ", content=" + content + ", topic=" + topic + ", alias=" + alias + ", userAccount="
                + userAccount + ", extra=" + extra + "}";
    }
}
