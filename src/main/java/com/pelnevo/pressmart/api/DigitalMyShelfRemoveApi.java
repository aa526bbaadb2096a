/*
 * Removes a digital textbook from the user's shelf. The parameter map given at construction is
 * turned into a body by ParamsUtils.createBody and posted through a Retrofit-generated ApiService
 * in getObservable.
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
 * 移除我的数字教材书籍
 */

public class DigitalMyShelfRemoveApi extends BaseApi<RespData> {
    private Map<String, Object> params;

    public DigitalMyShelfRemoveApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity, Map<String, Object> params) {
        super(listener, rxAppCompatActivity);
        this.params = params;
        // Null parameters are replaced with an empty map; other maps are kept by reference, not
        // copied.
        if (null == this.params) {
            this.params = new HashMap<>();
        }
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        ApiService httpService = retrofit.create(ApiService.class);
        // Posts to bookShelf/digitalDel; the response wraps RespData.
        return httpService.digitalRemoveMyShelf(ParamsUtils.createBody(params, "数字教材移出书橱"));
    }
}
