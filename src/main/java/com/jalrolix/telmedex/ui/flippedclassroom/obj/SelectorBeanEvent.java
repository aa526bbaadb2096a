package com.jalrolix.telmedex.ui.flippedclassroom.obj;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * Event object that carries the picked media list together with a PublishBean and a type string;
 * the constructor stores all three references as given, with no null checks.
 */
public class SelectorBeanEvent {

    private String type;
    private List<LocalMedia> localMediaList;
    private PublishBean publishBean;

    public SelectorBeanEvent(String type,  List<LocalMedia> localMediaList,  PublishBean publishBean) {
        this.type = type;
        this.localMediaList = localMediaList;
        this.publishBean = publishBean;
    }


    public PublishBean getPublishBean() {
        return publishBean;
    }

    public void setPublishBean(PublishBean publishBean) {
        this.publishBean = publishBean;
    }

    /**
     * Returns the stored list reference itself, so changes made by a receiver are seen by the
     * sender.
     */
    public List<LocalMedia> getLocalMediaList() {
        return localMediaList;
    }

    public void setLocalMediaList(List<LocalMedia> localMediaList) {
        this.localMediaList = localMediaList;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
