/*
 * Retrofit interface for a streamed GET of a full URL, with a RANGE header so a download can start
 * from a byte offset.
 */
package com.pelnevo.pressmart.http.download;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

/**
 * 文件下载接口
 */
public interface HttpDownService {
    @Streaming
    @GET
    Observable<ResponseBody> download(@Header("RANGE") String range, @Url String url);
}
