/*
 * Reuses the class photo grid for the homework editor, switched into edit mode, with the add-photo
 * cell routed to the editor activity's clickAddPhoto.
 */
package com.jalrolix.telmedex.ui.ipadpackage.homeworknotice;

import com.jalrolix.telmedex.ui.classmanage.ClassPhotoAdapter;
import com.library.model.base.ImgObj;

import java.util.ArrayList;

/**
 * 作业照片：已选照片（可删除）加一个“添加照片”格，点它交给 PadHomeWorkEditorActivity.clickAddPhoto
 */
public class PadHomeWorkEditorPhotoAdapter extends ClassPhotoAdapter {

    public PadHomeWorkEditorPhotoAdapter(PadHomeWorkEditorActivity activity, ArrayList<ImgObj> images) {
        super(activity, images, activity::clickAddPhoto);
        setEdit(true);
    }
}
