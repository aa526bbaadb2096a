/*
 * Turns a service name and a parameter map into a JSON POST and returns the response as an RxJava
 * Observable of the raw string. Each method wraps the map in an AppRequest, serializes it with
 * GsonUtils and sends it through one of two clients. setupParams uses ApiRequest, and
 * setupParamsNew uses ApiRequestNew with the flagged TcpCont header.
 */
package com.library.okhttp.request;

import com.library.common.utils.GsonUtils;
import com.library.okhttp.ApiRequest;
import com.library.okhttp.ApiRequestNew;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RequestCompat {
    private static RequestCompat instance;

    private RequestCompat() {
    }

    public static RequestCompat getInstance() {
        // The single instance is created on the first call and reused after that.
        if (instance == null) {
            instance = new RequestCompat();
        }
        return instance;
    }

    public Observable<String> setupParams(String name, Map par) {
        AppRequest request = new AppRequest(par, name);
        // The media type declares UTF-8, so OkHttp encodes the JSON string in UTF-8.
        return ApiRequest.getInstance().getApiService().httpRequest(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.beanToJson(request)));
    }

    public Observable<String> setupParamsNew(String name, Map par) {
        AppRequest request = new AppRequest(par, name, true);
        return ApiRequestNew.getInstance().getApiService().httpRequest(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.beanToJson(request)));
    }
}
