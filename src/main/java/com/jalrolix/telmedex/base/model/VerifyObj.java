/*
 * Holds the int pass result of a verification code check; it reads 0 when unset.
 */
package com.jalrolix.telmedex.base.model;

/**
 * 验证码校验结果: pass 1=正确
 */
public class VerifyObj {

    private int pass;

    public int getPass() {
        return pass;
    }
}
