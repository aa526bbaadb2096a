/*
 * Builds the request for bookShelf/readEndTime, posting the caller's parameter map through
 * readEndTime once getObservable is called.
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

public class PadReadEndTimeApi extends BaseApi<PadRespData> {

    private Map<String, Object> params;

    public PadReadEndTimeApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity, Map<String, Object> params) {
        super(listener, rxAppCompatActivity);
        this.params = params;
        // When no map is given, an empty map is stored, so getObservable can build a body without
        // a null check.
        if(this.params==null){
            this.params  = new HashMap<>();
        }
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        PadApiService movieService = retrofit.create(PadApiService.class);
        return movieService.readEndTime(ParamsUtils.createBody(params, "最近阅读时间"));
    }
}
