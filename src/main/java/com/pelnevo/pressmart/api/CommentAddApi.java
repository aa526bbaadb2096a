/*
 * Posts a new comment for either an electronic book or a digital textbook, chosen by the type
 * string given to the constructor. The stored parameter map becomes a request body through
 * ParamsUtils.createBody and is sent with a Retrofit-generated ApiService, while the listener and
 * activity go to BaseApi.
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
 * 添加评论
 */

public class CommentAddApi extends BaseApi<RespData> {
    private Map<String, Object> params;
    private String type;

    public CommentAddApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity, Map<String, Object> params, String type) {
        super(listener, rxAppCompatActivity);
        this.params = params;
        this.type = type;
        // A null map becomes an empty HashMap so createBody always gets a map; a non-null map is
        // kept by reference, not copied.
        if (null == this.params) {
            this.params = new HashMap<>();
        }
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        ApiService httpService = retrofit.create(ApiService.class);
        // Only the exact string "电子图书" selects electronic/bookCommentAdd. Any other value, null
        // included, posts to digital/bookCommentAdd, because equals is called on the literal.
        return "电子图书".equals(type) ? httpService.electronicAddComment(ParamsUtils.createBody(params, "添加评论")) :
                httpService.digitalAddComment(ParamsUtils.createBody(params, "添加评论"));
    }
}
