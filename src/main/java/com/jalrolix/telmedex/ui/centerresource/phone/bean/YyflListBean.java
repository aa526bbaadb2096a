/*
 * A serializable pair of an application category code and its name, both starting as null and
 * handled only through plain getters and setters, with no checks.
 */
package com.jalrolix.telmedex.ui.centerresource.phone.bean;

import java.io.Serializable;

/**
 * 应用分类表（FUNCM2019019）
 */
public class YyflListBean implements Serializable {

    private String applyCode; //分类编码
    private String applyName; //分类名称

    public String getApplyCode() {
        return applyCode;
    }

    public void setApplyCode(String applyCode) {
        this.applyCode = applyCode;
    }

    public String getApplyName() {
        return applyName;
    }

    public void setApplyName(String applyName) {
        this.applyName = applyName;
    }

}
