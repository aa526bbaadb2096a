/*
 * Callback that receives the downloaded file once a download finishes.
 */
package com.jalrolix.telmedex.ui.openfiles;

import java.io.File;

/**
 * 下载完成回调：DownloadDocService 在它的工作线程上调用
 */
public interface DownloadComplateInterface {

    void isOK(File file);
}
