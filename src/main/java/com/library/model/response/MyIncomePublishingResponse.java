/*
 * Response wrapper pairing a list of MyIncomePublishingObj items with a totalIncome figure; both
 * are set independently, so nothing here keeps the total consistent with the list.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.MyIncomePublishingObj;

import java.util.List;

public class MyIncomePublishingResponse extends BaseResponse{

    private List<MyIncomePublishingObj> data;

    /**
     * Kept as a String, so no numeric parsing or rounding happens here.
     */
    private String totalIncome;

    public List<MyIncomePublishingObj> getData() {
        return data;
    }

    public void setData(List<MyIncomePublishingObj> data) {
        this.data = data;
    }

    public String getTotalIncome() {
        return totalIncome;
    }

    public void setTotalIncome(String totalIncome) {
        this.totalIncome = totalIncome;
    }
}
