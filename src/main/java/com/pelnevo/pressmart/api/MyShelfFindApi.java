/*
 * Queries the user's shelf for electronic books that are currently borrowed and those borrowed
 * before. The stored parameter map is converted by ParamsUtils.createBody and posted through a
 * Retrofit-generated ApiService when getObservable runs.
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
 * 我的书架查询已借阅的电子图书及历史借阅的电子图书
 */

public class MyShelfFindApi extends BaseApi<List<BookBean>> {
    private Map<String, Object> params;

    public MyShelfFindApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity, Map<String, Object> params) {
        super(listener, rxAppCompatActivity);
        this.params = params;
        // A null map is replaced with an empty HashMap, so the query is still sent, built from no
        // entries.
        if (null == this.params) {
            this.params = new HashMap<>();
        }
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        ApiService httpService = retrofit.create(ApiService.class);
        // Posts to bookShelf/find and expects a BaseResultEntity wrapping a list of BookBean.
        return httpService.bookShelfFind(ParamsUtils.createBody(params, "我的书橱"));
    }
}
