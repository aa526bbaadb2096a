/*
 * Callback that passes a list of Photo objects through onSelectDir.
 */
package com.drararo.selectfile.support;

import com.drararo.selectfile.models.Photo;

import java.util.List;

public interface OnSelectDirListener {
    void onSelectDir(List<Photo> photos);

}
