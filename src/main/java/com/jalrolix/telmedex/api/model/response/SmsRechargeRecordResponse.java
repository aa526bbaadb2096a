/*
 * BaseResponse subclass with two payload fields: a list of SmsReChargeRecorderObj records and a
 * separate effectiveSms flag beside it.
 */
package com.jalrolix.telmedex.api.model.response;

import com.jalrolix.telmedex.api.model.entity.SmsReChargeRecorderObj;
import com.library.model.base.BaseResponse;

import java.util.List;

/**
 * 短信缴费记录
 */

public class SmsRechargeRecordResponse extends BaseResponse {

    /**
     * data : [{"gradeName":"19号下午","messageBalance":2}]
     * effectiveSms : true
     */

    private List<SmsReChargeRecorderObj> data;

    /**
     * A primitive boolean, so it reads false until set and can never be null, unlike the data
     * list.
     */
    private boolean effectiveSms;


    public List<SmsReChargeRecorderObj> getData() {
        return data;
    }

    public void setData(List<SmsReChargeRecorderObj> data) {
        this.data = data;
    }

    public boolean isEffectiveSms() {
        return effectiveSms;
    }

    public void setEffectiveSms(boolean effectiveSms) {
        this.effectiveSms = effectiveSms;
    }

}
