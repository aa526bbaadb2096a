package com.jalrolix.telmedex.support.events;

/**
 * 支付结果Event: which service paid and its result code (Alipay "9000" = paid; WeChat "0" = paid,
 * "-1" = failed, "-2" = cancelled).
 */
public class PayResultEvent {

    public enum PayType {
        ALI, WX
    }

    public PayType type;
    public String resultCode;

    public PayResultEvent(PayType type, String resultCode) {
        this.type = type;
        this.resultCode = resultCode;
    }

    /**
     * Any code other than the single success value counts as not paid, null included.
     */
    public boolean paySuccess() {
        if (type == PayType.ALI) {
            return "9000".equals(resultCode);
        }
        // Every type that is not ALI, a null type included, is judged by the WeChat code.
        return "0".equals(resultCode);
    }
}
