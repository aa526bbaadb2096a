/*
 * Plain holder for one explanation entry, filled either through the setters or through the
 * four-argument constructor.
 */
package com.library.model.entity;

/**
 * 试题讲解（视频/音频/文字）；type 区分讲解类型
 */
public class AnalysisObj {
    private String title;
    private String url;
    /**
     * The date is kept as text, with no parsing or format check here.
     */
    private String date;
    private String type;

    public AnalysisObj() {
    }

    /**
     * The arguments go in the order title, url, date, type. All four are Strings, so swapping two
     * of them still compiles without error.
     */
    public AnalysisObj(String title, String url, String date, String type) {
        this.title = title;
        this.url = url;
        this.date = date;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
