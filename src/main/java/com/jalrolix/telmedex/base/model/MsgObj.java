/*
 * Holder for one verifyCode string. The only constructor takes that string, so no no-argument
 * constructor exists.
 */
package com.jalrolix.telmedex.base.model;

/**
 * 发送手机验证码
 */

public class MsgObj {
    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    String verifyCode;

    public MsgObj(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
