/*
 * Fetches the comment list of either an electronic book or a digital textbook, chosen by the
 * constructor's type string. The parameter map is stored at construction, turned into a body by
 * ParamsUtils.createBody and posted through a Retrofit-generated ApiService, and the listener and
 * activity are handed to BaseApi.
 */
package com.pelnevo.pressmart.api;

import com.pelnevo.pressmart.bean.CommentBean;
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
 * 评论列表
 */

public class CommentListApi extends BaseApi<List<CommentBean>> {
    private Map<String, Object> params;
    private String type;

    public CommentListApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity, Map<String, Object> params, String type) {
        super(listener, rxAppCompatActivity);
        this.params = params;
        this.type = type;
        // Null parameters become an empty map, so the request still carries a body built from no
        // entries.
        if (null == this.params) {
            this.params = new HashMap<>();
        }
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        ApiService httpService = retrofit.create(ApiService.class);
        // "电子图书" selects electronic/bookCommentList and anything else, null included, selects
        // digital/bookCommentList; both return a list of CommentBean.
        return "电子图书".equals(type) ? httpService.electronicCommentList(ParamsUtils.createBody(params, "评论列表")) :
                httpService.digitalCommentList(ParamsUtils.createBody(params, "评论列表"));
    }
}
