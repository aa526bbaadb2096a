/*
 * Builds the add-comment request and sends it to the electronic or the digital comment endpoint,
 * chosen by a type string. The constructor stores the inputs; getObservable turns the map into a
 * body and returns the chosen call.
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
 * Pad端添加图书评论
 */

public class PadCommentAddApi extends BaseApi<PadRespData> {

    private Map<String, Object> params;
    private String type;

    public PadCommentAddApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity, Map<String, Object> params,String type) {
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
        // Calling equals on the literal keeps a null type from throwing: null or any other text
        // selects the digital path.
        if("电子图书".equals(type)){
            return movieService.electronicAddComment(ParamsUtils.createBody(params,"添加评论"));
        }else{
            return movieService.digitalAddComment(ParamsUtils.createBody(params, "添加评论"));
        }
    }
}
