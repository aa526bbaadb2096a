/*
 * Callback contract for grid actions: add, delete, or click a given Photo.
 */
package com.drararo.selectfile.support;

import com.drararo.selectfile.models.Photo;

public interface OnGridPhotoActionListener {
    void onClickAdd();

    void onClickDelete(Photo photo);

    void onClickPhoto(Photo photo);
}
