/*
 * Carries selected photos together with a class id, so a receiver can tell which class they belong
 * to, unlike ClassManageEditPicEvent. The list is stored by reference.
 */
package com.jalrolix.telmedex.support.events;

import com.library.model.base.ImgObj;

import java.util.List;

/**
 * 某个班级选好相册照片的Event
 */
public class ClassPhotoEvent {
    private List<ImgObj> selectPhotos;
    private String classId;

    public ClassPhotoEvent(List<ImgObj> selectPhotos, String classId) {
        this.selectPhotos = selectPhotos;
        this.classId = classId;
    }

    public List<ImgObj> getSelectPhotos() {
        return selectPhotos;
    }

    public String getClassId() {
        return classId;
    }
}
