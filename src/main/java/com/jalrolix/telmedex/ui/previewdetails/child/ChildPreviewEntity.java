/*
 * Wraps a PreviewExercise as a sectioned list entry. One constructor builds a header row carrying
 * a title string, and the other builds a data row holding the exercise itself.
 */
package com.jalrolix.telmedex.ui.previewdetails.child;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.library.okhttp.model.PreviewExercise;

public class ChildPreviewEntity extends SectionEntity<PreviewExercise> {

    public ChildPreviewEntity(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public ChildPreviewEntity(PreviewExercise previewExercise) {
        super(previewExercise);
    }
}
