package com.jalrolix.telmedex.api.manage;

/**
 * 登录模块的接口名在这里
 */
public interface UserApi {
    /**
     * 1.loginAuth
     */
    String loginAuth="loginAuth";

    /**
     * 2.findRealClassInfoByUserId
     */
    String findRealClassInfoByUserId="findRealClassInfoByUserId";

    /**
     * 3.getRedDot
     */
    String getRedDot="getRedDot";

    /**
     * 4.updateUser
     */
    String updateUser="updateUser";

    /**
     * 5.updatePassword
     */
    String updatePassword="updatePassword";

}
