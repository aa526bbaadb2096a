/*
 * Wraps one content string with a getter and setter. No decoding happens here, so the value stays
 * as stored.
 */
package com.jalrolix.telmedex.ui.ipadpackage.obj;

/**
 * 作业通知的内容（URL 编码的作业内容文字）
 */
public class PadHomeWorkContentObj {
    private String homeWorkContent;

    public String getHomeWorkContent() {
        return homeWorkContent;
    }

    public void setHomeWorkContent(String homeWorkContent) {
        this.homeWorkContent = homeWorkContent;
    }
}
