/*
 * Recursive menu node: each list holds further MenuBean nodes, so a tree of any depth maps onto
 * this one type. Lists that a reply does not include stay null and must be checked before use.
 */
package com.pelnevo.pressmart.bean;

import java.util.List;

/**
 * 书籍分类菜单：数字教材为 jcfl（教材分类）与 xdnj（学段年级），电子图书为 fl（分类），子级在 children 中
 */
public class MenuBean {
    private String name;
    private String code;
    private List<MenuBean> fl;
    private List<MenuBean> jcfl;
    private List<MenuBean> xdnj;
    private List<MenuBean> children;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public List<MenuBean> getFl() {
        return fl;
    }

    public List<MenuBean> getJcfl() {
        return jcfl;
    }

    public List<MenuBean> getXdnj() {
        return xdnj;
    }

    public List<MenuBean> getChildren() {
        return children;
    }
}
