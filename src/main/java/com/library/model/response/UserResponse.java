/*
 * Login response carrying the UserObj in data next to the inherited status fields.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.UserObj;

/**
 * 登录结果
 */
public class UserResponse extends BaseResponse {
    private UserObj data;

    public UserObj getData() {
        return data;
    }

    public void setData(UserObj data) {
        this.data = data;
    }
}
