/*
 * Builds the request that removes a digital textbook from the shelf, sending the stored parameter
 * map to digitalRemoveMyShelf.
 */
package com.jalrolix.telmedex.ui.time.api;

import com.pelnevo.pressmart.bean.RespData;
import com.pelnevo.pressmart.http.utils.ParamsUtils;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 数字教材移出书橱
 */
public class PadDigitalMyShelfRemoveApi extends BaseApi<RespData> {

    private Map<String, Object> params;

    public PadDigitalMyShelfRemoveApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity, Map<String, Object> params) {
        super(listener, rxAppCompatActivity);
        this.params = params;
        // Null params become an empty map, so createBody never receives null from this class.
        if(this.params==null){
            this.params  = new HashMap<>();
        }
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // Nothing is subscribed here; the Observable is handed back for the caller to subscribe.
        PadApiService movieService = retrofit.create(PadApiService.class);
        return movieService.digitalRemoveMyShelf(ParamsUtils.createBody(params, "数字教材移出书橱"));
    }
}
