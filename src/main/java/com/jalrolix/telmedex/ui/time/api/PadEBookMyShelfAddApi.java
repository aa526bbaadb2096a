/*
 * Builds the request that borrows an electronic book onto the shelf, posting the stored parameter
 * map to electronicBookAddMyShelf at path bookShelf/add.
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
 * 电子图书加入书架/借阅
 */
public class PadEBookMyShelfAddApi extends BaseApi<PadRespData> {

    private Map<String, Object> params;

    public PadEBookMyShelfAddApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity, Map<String, Object> params) {
        super(listener, rxAppCompatActivity);
        this.params = params;
        // Null is swapped for an empty map here, so the later createBody call in getObservable
        // gets a map either way.
        if(this.params==null){
            this.params  = new HashMap<>();
        }
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        PadApiService movieService = retrofit.create(PadApiService.class);
        return movieService.electronicBookAddMyShelf(ParamsUtils.createBody(params, "电子图书借阅"));
    }
}
