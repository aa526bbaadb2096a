/*
 * Callback for download progress: bytes read, total count, and whether the download is done.
 */
package com.pelnevo.pressmart.http.download.DownLoadListener;

/**
 * 文件下载进度监听器
 */
public interface DownloadProgressListener {

    void update(long read, long count, boolean done);

}
