/*
 * Borrows an electronic book, placing it on the user's shelf. The constructor stores the parameter
 * map, and getObservable converts it with ParamsUtils.createBody and posts it through a
 * Retrofit-generated ApiService.
 */
package com.pelnevo.pressmart.api;

import com.pelnevo.pressmart.bean.BookBean;
import com.pelnevo.pressmart.http.api.BaseApi;
import com.pelnevo.pressmart.http.listener.HttpOnNextListener;
import com.pelnevo.pressmart.http.utils.ParamsUtils;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 电子图书借阅
 */

public class EBookMyShelfAddApi extends BaseApi<List<BookBean>> {
    private Map<String, Object> params;

    public EBookMyShelfAddApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity, Map<String, Object> params) {
        super(listener, rxAppCompatActivity);
        this.params = params;
        // Null parameters are swapped for an empty map; any other map is kept by reference, so
        // later changes to it are sent.
        if (null == this.params) {
            this.params = new HashMap<>();
        }
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        ApiService httpService = retrofit.create(ApiService.class);
        // Posts to bookShelf/add; the ApiService method declares a response wrapping RespData.
        return httpService.electronicBookAddMyShelf(ParamsUtils.createBody(params, "电子图书借阅"));
    }
}
