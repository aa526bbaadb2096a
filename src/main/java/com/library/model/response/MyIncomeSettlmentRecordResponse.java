/*
 * Response wrapper for a list of MyIncomeSettlmentRecordObj items plus three amount strings; the
 * fields are independent, and none of the amounts is derived from the others here.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.MyIncomeSettlmentRecordObj;

import java.util.List;

/**
 * 结算记录列表
 */

public class MyIncomeSettlmentRecordResponse extends BaseResponse {
    /**
     * Starts null, like settledAmount and unlike notSettledAmount.
     */
    private String settleAmount;
    private String settledAmount;
    /**
     * Initialised to an empty String, so its getter returns a non-null value unless null is set
     * explicitly.
     */
    private String notSettledAmount = "";
    private List<MyIncomeSettlmentRecordObj> data;

    public List<MyIncomeSettlmentRecordObj> getData() {
        return data;
    }

    public void setData(List<MyIncomeSettlmentRecordObj> data) {
        this.data = data;
    }

    public String getSettleAmount() {
        return settleAmount;
    }

    public void setSettleAmount(String settleAmount) {
        this.settleAmount = settleAmount;
    }

    public String getSettledAmount() {
        return settledAmount;
    }

    public void setSettledAmount(String settledAmount) {
        this.settledAmount = settledAmount;
    }

    public String getNotSettledAmount() {
        return notSettledAmount;
    }

    public void setNotSettledAmount(String notSettledAmount) {
        this.notSettledAmount = notSettledAmount;
    }
}
