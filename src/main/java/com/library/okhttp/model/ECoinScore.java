/*
 * One entry in an e-coin or points change history: the change date, the operation name and its
 * result. All three are stored as raw strings, with no parsing or format checks.
 */
package com.library.okhttp.model;

/**
 * e 币 / 积分变动记录
 */
public class ECoinScore {
    private String changeDate;
    private String operateName;
    private String operateResult;

    public String getChangeDate() {
        return changeDate;
    }

    public void setChangeDate(String changeDate) {
        this.changeDate = changeDate;
    }

    public String getOperateName() {
        return operateName;
    }

    public void setOperateName(String operateName) {
        this.operateName = operateName;
    }

    public String getOperateResult() {
        return operateResult;
    }

    public void setOperateResult(String operateResult) {
        this.operateResult = operateResult;
    }
}
