/*
 * Immutable pair of two type strings fixed at construction; neither is checked, so any value,
 * including null, passes through unchanged.
 */
package com.jalrolix.telmedex.support.events;

/**
 * 选择上传资源方式的Event: type1 radio/checkbox, type2 pic/video
 */
public class UploadEvent {
    private String type1;
    private String type2;

    public UploadEvent(String type1, String type2) {
        this.type1 = type1;
        this.type2 = type2;
    }

    public String getType1() {
        return type1;
    }

    public String getType2() {
        return type2;
    }
}
