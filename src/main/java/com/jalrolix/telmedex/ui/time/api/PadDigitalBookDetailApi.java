/*
 * Builds the digital-book detail request: the caller's parameter map is held until getObservable
 * wraps it into a body and calls the digitalBookDetail endpoint.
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
 * pad端
 */

public class PadDigitalBookDetailApi extends BaseApi<PadRespData> {

    private Map<String, Object> params;

    public PadDigitalBookDetailApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity, Map<String, Object> params) {
        super(listener, rxAppCompatActivity);
        this.params = params;
        // A null map is replaced by an empty one, so getObservable always has a map to pass to
        // createBody.
        if(this.params==null){
            this.params  = new HashMap<>();
        }
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        PadApiService movieService = retrofit.create(PadApiService.class);
        return movieService.digitalBookDetail(ParamsUtils.createBody(params, "数字教材详情"));
    }
}
