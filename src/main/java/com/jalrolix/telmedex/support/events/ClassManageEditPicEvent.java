/*
 * Carries the chosen photos as a list of ImgObj; the list is stored and returned as the same
 * reference, so later changes to it show through.
 */
package com.jalrolix.telmedex.support.events;

import com.library.model.base.ImgObj;

import java.util.List;

/**
 * 班级相册选好照片的Event
 */
public class ClassManageEditPicEvent {
    private List<ImgObj> selectPhotos;

    public ClassManageEditPicEvent(List<ImgObj> selectPhotos) {
        this.selectPhotos = selectPhotos;
    }

    public List<ImgObj> getSelectPhotos() {
        return selectPhotos;
    }
}
