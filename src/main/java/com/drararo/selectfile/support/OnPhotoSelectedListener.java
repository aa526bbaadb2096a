/*
 * Callbacks for a camera request and for a BaseFile selected at a given position.
 */
package com.drararo.selectfile.support;

import com.drararo.selectfile.models.BaseFile;

public interface OnPhotoSelectedListener {
    void clickCamera();

    void photoSelected(BaseFile selectedPhoto, int position);
}
