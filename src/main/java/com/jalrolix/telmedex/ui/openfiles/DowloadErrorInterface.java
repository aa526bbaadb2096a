package com.jalrolix.telmedex.ui.openfiles;

/**
 * 下载失败回调：服务器没有返回文件时 DownloadDocService 调用
 */
public interface DowloadErrorInterface {

    /**
     * Takes no arguments, so the implementer cannot tell why nothing came back.
     */
    void Error();
}
