/*
 * Holds one SMS billing record: a settable grade name, an int message balance and an int payMode
 * read through getPayMode.
 */
package com.jalrolix.telmedex.api.model.entity;

/**
 * 短信缴费记录: payMode 0=有效 -1=未缴
 */
public class SmsReChargeRecorderObj {

    private String gradeName;
    private int messageBalance;
    /**
     * An unset payMode reads 0, the same value as the first code.
     */
    private int payMode;

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public int getPayMode() {
        return payMode;
    }
}
