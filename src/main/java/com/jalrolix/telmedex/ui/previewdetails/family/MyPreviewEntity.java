/*
 * Makes a section list entry: the first constructor builds a header from a string, and the second
 * wraps one exercise.
 */
package com.jalrolix.telmedex.ui.previewdetails.family;

import com.chad.library.adapter.base.entity.SectionEntity;

public class MyPreviewEntity extends SectionEntity<PreviewExercisesObj> {
    public MyPreviewEntity(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public MyPreviewEntity(PreviewExercisesObj previewExercisesObj) {
        super(previewExercisesObj);
    }
}
