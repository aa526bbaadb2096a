/*
 * Banner entry holding an image reference and a String id, with the success and error fields
 * inherited from BaseObj.
 */
package com.library.model.entity;

import com.library.model.base.BaseObj;

public class BannerObj extends BaseObj {

    private String bannarImage;
    private String id;

    public String getBannarImage() {
        return bannarImage;
    }

    public void setBannarImage(String bannarImage) {
        this.bannarImage = bannarImage;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
