/*
 * Response body whose data field carries the full list of per-year notice groups.
 */
package com.jalrolix.telmedex.ui.homeworknotice.family;

import com.library.model.base.BaseResponse;

import java.util.List;

public class HomeWorkNoticeFamilyAllResponse extends BaseResponse {
    /**
     * 所有数据
     */
    List<HomeWorkNoticeFamilyResponse> data;

    public List<HomeWorkNoticeFamilyResponse> getData() {
        return data;
    }

    public void setData(List<HomeWorkNoticeFamilyResponse> data) {
        this.data = data;
    }

    /**
     * Stores the list reference directly; a null list stays null.
     */
    public HomeWorkNoticeFamilyAllResponse(List<HomeWorkNoticeFamilyResponse> data) {
        this.data = data;
    }

}
