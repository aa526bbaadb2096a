/*
 * Builds the comment-list request for a book and chooses the electronic or the digital list
 * endpoint from a type string. The map and type are kept until getObservable builds the body and
 * returns the chosen Observable.
 */
package com.jalrolix.telmedex.ui.time.api;

import com.jalrolix.telmedex.ui.time.bean.PadRespData;
import com.pelnevo.pressmart.http.utils.ParamsUtils;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 获取Pad端图书评论列表
 */

public class PadCommentListApi extends BaseApi<PadRespData> {

    private Map<String, Object> params;
    private String type;

    public PadCommentListApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity, Map<String, Object> params,String type) {
        super(listener, rxAppCompatActivity);
        this.params = params;
        this.type = type;
        if (this.params == null) {
            this.params = new HashMap<>();
        }
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        PadApiService movieService = retrofit.create(PadApiService.class);
        // Only the exact text 电子图书 picks the electronic list; a null type, or for example 数字教材,
        // falls through to the digital call.
        if("电子图书".equals(type)){
            return movieService.electronicCommentList(ParamsUtils.createBody(params,"评论列表"));
        }else{
            return movieService.digitalCommentList(ParamsUtils.createBody(params, "评论列表"));
        }

    }
}
