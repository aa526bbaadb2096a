/*
 * Event carrying one message about a resource download, fixed at construction.
 */
package com.jalrolix.telmedex.ui.openfiles;

/**
 * 资源下载的事件，收到后页面关闭加载框
 */
public class DownloadSourceEvent {

    private String message;

    public DownloadSourceEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
