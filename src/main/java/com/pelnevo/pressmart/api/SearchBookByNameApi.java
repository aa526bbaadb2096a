/*
 * Searches books by name against one of two endpoints, the user's shelf or the school-wide list,
 * chosen once per call from searchType; BaseApi unwraps the reply into a list of BookBean.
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
 * 按书名搜索：搜索类型为"我的书橱"时搜索我的书橱，其他搜索全校书籍
 */
public class SearchBookByNameApi extends BaseApi<List<BookBean>> {
    private Map<String, Object> params;
    private String searchType;

    public SearchBookByNameApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity, Map<String, Object> params, String searchType) {
        super(listener, rxAppCompatActivity);
        this.params = params;
        this.searchType = searchType;
        // Null params become an empty map, so the request body is built from an empty set instead
        // of null.
        if (null == this.params) {
            this.params = new HashMap<>();
        }
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        ApiService httpService = retrofit.create(ApiService.class);
        // The literal comes first in equals, so this is null-safe: a null or any other searchType
        // falls through to the school search.
        if ("我的书橱".equals(searchType)) {
            return httpService.searchMyShelfBookByName(ParamsUtils.createBody(params, "按照名称查询我的书籍"));
        } else {
            return httpService.searchSchoolShelfBookByName(ParamsUtils.createBody(params, "按照名称查询学校书籍"));
        }
    }
}
