/*
 * A serializable category code and name pair; both fields start as null and change only through
 * their setters, with nothing checked or derived.
 */
package com.jalrolix.telmedex.ui.centerresource.phone.bean;

import java.io.Serializable;

/**
 * 资源分类表（FUNCM2019018）
 */
public class ZyflListBean implements Serializable {

    private String code; //分类编码
    private String name; //分类名称

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
