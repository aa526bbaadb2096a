/*
 * Event holding a type string, the Intent with the selected photos and the PublishBean being
 * built; fields are set only in the constructor, but the Intent and bean are held by reference, so
 * later changes to them show through.
 */
package com.jalrolix.telmedex.ui.flippedclassroom.obj;

import android.content.Intent;

/**
 * describe :选好要上传的本地图片的Event，intent 中 select_photos 为所选图片，type 为 radio/checkbox
 */
public class ImageBeanEvent {
    private String type;
    private Intent intent;
    private PublishBean publishBean;

    public ImageBeanEvent(String type, Intent intent, PublishBean publishBean) {
        this.type = type;
        this.intent = intent;
        this.publishBean = publishBean;
    }

    public String getType() {
        return type;
    }

    public Intent getIntent() {
        return intent;
    }

    public PublishBean getPublishBean() {
        return publishBean;
    }
}
