/*
 * Builds the electronic-book list request; its result type is a list of PadBookBean, which matches
 * what electronicBookList declares.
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
 * 电子图书图书列表
 */
public class PadEBookListApi extends BaseApi<List<PadBookBean>> {

    private Map<String, Object> params;

    public PadEBookListApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity, Map<String, Object> params) {
        super(listener, rxAppCompatActivity);
        // The caller's map is stored as given, and null is swapped for an empty map.
        this.params = params;
        if(this.params==null){
            this.params  = new HashMap<>();
        }
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // Each call creates the service from the given Retrofit and returns a fresh Observable
        // over the stored map; subscribing is left to the caller.
        PadApiService movieService = retrofit.create(PadApiService.class);
        return movieService.electronicBookList(ParamsUtils.createBody(params, "电子图书书籍列表"));
    }
}
