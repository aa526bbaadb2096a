/*
 * Builds the request for the bookShelf/borrowBooksRestart endpoint through electronicBookXujie,
 * sending the stored parameter map as the body; getObservable returns the call unsubscribed.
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
 * pad 电子图书续借
 */

public class PadEBookXujieApi extends BaseApi<PadRespData> {

    private Map<String, Object> params;

    public PadEBookXujieApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity, Map<String, Object> params) {
        super(listener, rxAppCompatActivity);
        this.params = params;
        // A null map is replaced here rather than in getObservable, so the field is non-null from
        // construction onward.
        if(this.params==null){
            this.params  = new HashMap<>();
        }
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        PadApiService movieService = retrofit.create(PadApiService.class);
        return movieService.electronicBookXujie(ParamsUtils.createBody(params, "电子图书续借"));
    }
}
