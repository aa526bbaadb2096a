/*
 * Data holder for one activity comment: the comment id, the user id, a name and a url string, the
 * comment text and a date string, each with a getter and a setter.
 */
package com.jalrolix.telmedex.api.model.entity;

/**
 * 活动评论
 */
public class CommonsObj {

    /**
     * No constructor fills the fields, so each one stays null until it is set.
     */
    private String id;
    private String userid;
    private String commonName;
    private String commonUrl;
    private String content;
    /**
     * The date is kept as text exactly as received; nothing here parses or formats it.
     */
    private String commenDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getCommonName() {
        return commonName;
    }

    public void setCommonName(String commonName) {
        this.commonName = commonName;
    }

    public String getCommonUrl() {
        return commonUrl;
    }

    public void setCommonUrl(String commonUrl) {
        this.commonUrl = commonUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCommenDate() {
        return commenDate;
    }

    public void setCommenDate(String commenDate) {
        this.commenDate = commenDate;
    }
}
