/*
 * Adds a digital textbook to the user's shelf. The constructor stores the parameter map, and
 * getObservable converts it with ParamsUtils.createBody and posts it through a Retrofit-generated
 * ApiService.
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
 * 加入我的数字教材加入书架接口
 */
public class DigitalMyShelfAddApi extends BaseApi<RespData> {
    private Map<String, Object> params;

    public DigitalMyShelfAddApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity, Map<String, Object> params) {
        super(listener, rxAppCompatActivity);
        this.params = params;
        // A null map is swapped for an empty HashMap, so createBody never receives null from this
        // class.
        if (null == this.params) {
            this.params = new HashMap<>();
        }
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        ApiService httpService = retrofit.create(ApiService.class);
        // Posts to bookShelf/digitalAdd; the response wraps RespData.
        return httpService.digitalAddMyShelf(ParamsUtils.createBody(params, "数字教材加入书橱"));
    }
}
