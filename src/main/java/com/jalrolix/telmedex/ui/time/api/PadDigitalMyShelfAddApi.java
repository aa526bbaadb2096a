/*
 * Builds the request that adds a digital textbook to the shelf, posting the stored parameter map
 * to digitalAddMyShelf.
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
 * 数字教材加入书架
 */
public class PadDigitalMyShelfAddApi extends BaseApi<PadRespData> {

    private Map<String, Object> params;

    public PadDigitalMyShelfAddApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity, Map<String, Object> params) {
        super(listener, rxAppCompatActivity);
        this.params = params;
        // Null params become an empty map, so createBody never receives null from this class.
        if(this.params==null){
            this.params  = new HashMap<>();
        }
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // A new service implementation is created from the given Retrofit on each call, and the
        // Observable is returned without being subscribed here.
        PadApiService movieService = retrofit.create(PadApiService.class);
        return movieService.digitalAddMyShelf(ParamsUtils.createBody(params, "数字教材加入书橱"));
    }
}
