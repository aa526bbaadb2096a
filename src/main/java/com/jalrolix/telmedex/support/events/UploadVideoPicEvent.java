/*
 * Carries the same two type strings as UploadEvent together with the chosen LocalMedia list, all
 * fixed at construction.
 */
package com.jalrolix.telmedex.support.events;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * 选好要上传的视频/图片的Event
 */
public class UploadVideoPicEvent {
    private String type1;
    private String type2;
    private List<LocalMedia> selectVideoList;

    public UploadVideoPicEvent(String type1, String type2, List<LocalMedia> selectVideoList) {
        this.type1 = type1;
        this.type2 = type2;
        this.selectVideoList = selectVideoList;
    }

    public String getType1() {
        return type1;
    }

    public String getType2() {
        return type2;
    }

    /**
     * The list is stored and returned as given, with no copy, so changes made through one
     * reference are seen by every holder.
     */
    public List<LocalMedia> getSelectVideoList() {
        return selectVideoList;
    }
}
