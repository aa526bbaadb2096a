/*
 * Builds the electronic-book return request: the constructor keeps the parameter map, and
 * getObservable posts it as a body to electronicBookReturn at bookShelf/del.
 */
package com.jalrolix.telmedex.ui.time.api;

import com.jalrolix.telmedex.ui.time.bean.PadBookBean;
import com.pelnevo.pressmart.http.utils.ParamsUtils;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * pad 电子图书归还
 */

public class PadEBookReturnApi extends BaseApi<List<PadBookBean>> {

    private Map<String, Object> params;

    public PadEBookReturnApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity, Map<String, Object> params) {
        super(listener, rxAppCompatActivity);
        this.params = params;
        // A null map becomes an empty one; a map passed in is used as is, so the caller still
        // shares it with this object.
        if(this.params==null){
            this.params  = new HashMap<>();
        }
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        PadApiService movieService = retrofit.create(PadApiService.class);
        return movieService.electronicBookReturn(ParamsUtils.createBody(params, "电子图书归还"));
    }
}
