/*
 * Mutable holder for the signed-in user's three int ids; each one is 0 until it is set.
 */
package com.pelnevo.pressmart.bean;

/**
 * 登录用户：用户ID、机构ID、用户类型
 */
public class UserBean {
    private int userId;
    private int orgId;
    private int userType;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getOrgId() {
        return orgId;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
