/*
 * Adds to BaseObj one EditUserInfoObj, from the model.entity package, as data.
 */
package com.library.okhttp.entity;

import com.library.model.entity.EditUserInfoObj;

public class UserUpdateData extends BaseObj {

    private EditUserInfoObj data;

    public EditUserInfoObj getData() {
        return data;
    }

    public void setData(EditUserInfoObj data) {
        this.data = data;
    }
}
