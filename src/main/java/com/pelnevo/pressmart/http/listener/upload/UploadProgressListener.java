/*
 * Callback reporting bytes sent so far against the total bytes of a transfer.
 */
package com.pelnevo.pressmart.http.listener.upload;

/**
 * 文件传输进度接口
 */
public interface UploadProgressListener {
    void onProgress(long currentBytesCount, long totalBytesCount);
}
