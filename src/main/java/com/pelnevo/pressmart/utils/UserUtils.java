/*
 * Holds the logged-in user in a single process-wide, in-memory instance. getUser returns null
 * until setUser is called, and again after clearUser.
 */
package com.pelnevo.pressmart.utils;

import com.pelnevo.pressmart.bean.UserBean;

/**
 * 登录账户工具类
 */
public class UserUtils {

    private static UserUtils mInstance;
    private UserBean userBean;

    private UserUtils() {
    }

    /**
     * 单例获取实例
     */
    public static UserUtils getInstance() {

        // Double-checked creation: the lock is taken only while no instance exists yet.
        if (mInstance == null) {
            synchronized (UserUtils.class) {
                if (mInstance == null) {
                    mInstance = new UserUtils();
                }
            }
        }
        return mInstance;
    }

    /**
     * 获取登录用户
     */
    public UserBean getUser() {
        return userBean;
    }

    /**
     * 设置登录用户
     */
    public void setUser(UserBean userBean) {
        this.userBean = userBean;
    }

    /**
     * 清除登录用户
     */
    public void clearUser() {
        userBean = null;
    }
}
