/*
 * Carries an order's result between layers with no logic; each field is only read and written
 * through its getter and setter.
 */
package com.library.model.entity;

/**
 * 下单结果：订单号、支付宝签名串、当前 e 币余额
 */
public class RechargeObj {
    private String orderId;
    private String alipaySignStr;
    /**
     * Primitive float, so an unset balance reads as 0.0, indistinguishable from a real zero.
     */
    private float userEMoney;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getAlipaySignStr() {
        return alipaySignStr;
    }

    public void setAlipaySignStr(String alipaySignStr) {
        this.alipaySignStr = alipaySignStr;
    }

    public float getUserEMoney() {
        return userEMoney;
    }

    public void setUserEMoney(float userEMoney) {
        this.userEMoney = userEMoney;
    }
}
