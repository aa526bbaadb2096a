/*
 * Carries the RechargeObj to pay for, stored by reference in the constructor and returned as is by
 * getRechargeObj.
 */
package com.jalrolix.telmedex.support.events;

import com.library.model.entity.RechargeObj;

/**
 * 确认用E币支付的Event
 */
public class EPayEvent {
    private RechargeObj rechargeObj;

    public EPayEvent(RechargeObj rechargeObj) {
        this.rechargeObj = rechargeObj;
    }

    public RechargeObj getRechargeObj() {
        return rechargeObj;
    }
}
