/*
 * Adds a list of day groups to BaseResponse; the activity reads it through getData after success()
 * is true, and setDate replaces it.
 */
package com.jalrolix.telmedex.ui.previewdetails.family;

import com.library.model.base.BaseResponse;

import java.util.List;

public class PreviewFamilyResponse extends BaseResponse {

    private List<PreviewFamilyItem> data;

    public List<PreviewFamilyItem> getData() {
        return data;
    }

    public void setDate(List<PreviewFamilyItem> data) {
        this.data = data;
    }

    public PreviewFamilyResponse(List<PreviewFamilyItem> data) {
        this.data = data;
    }
}
