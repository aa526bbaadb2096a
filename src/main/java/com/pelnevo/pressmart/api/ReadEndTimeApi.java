/*
 * Sends the reading-record request: the caller's map becomes a request body through
 * ParamsUtils.createBody and goes to ApiService.readEndTime, and BaseApi unwraps the reply into
 * RespData.
 */
package com.pelnevo.pressmart.api;

import com.pelnevo.pressmart.bean.RespData;
import com.pelnevo.pressmart.http.api.BaseApi;
import com.pelnevo.pressmart.http.listener.HttpOnNextListener;
import com.pelnevo.pressmart.http.utils.ParamsUtils;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 记录书籍的最近阅读时间
 */
public class ReadEndTimeApi extends BaseApi<RespData> {
    private Map<String, Object> params;

    public ReadEndTimeApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity, Map<String, Object> params) {
        super(listener, rxAppCompatActivity);
        this.params = params;
        // A null map is replaced by an empty one, so createBody never receives null.
        if (null == this.params) {
            this.params = new HashMap<>();
        }
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        ApiService httpService = retrofit.create(ApiService.class);
        return httpService.readEndTime(ParamsUtils.createBody(params, "最近阅读时间"));
    }
}
