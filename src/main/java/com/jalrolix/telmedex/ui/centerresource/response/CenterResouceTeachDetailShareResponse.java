package com.jalrolix.telmedex.ui.centerresource.response;

import com.library.okhttp.entity.BaseObj;

/**
 * Answer of the share, publish, delete and collect requests: data is the message to show.
 */
public class CenterResouceTeachDetailShareResponse extends BaseObj {

    /**
     * A plain message string rather than a nested object; it is null when the answer carries none.
     */
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
