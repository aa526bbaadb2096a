/*
 * Builds the shelf lookup request, which posts the stored parameter map to bookShelfFind and is
 * typed to a list of PadBookBean.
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
 * pad端
 */

public class PadMyShelfFindApi extends BaseApi<List<PadBookBean>> {

    private Map<String, Object> params;

    public PadMyShelfFindApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity, Map<String, Object> params) {
        super(listener, rxAppCompatActivity);
        // The map is stored as given, not copied; null is replaced by an empty map so createBody
        // still gets one.
        this.params = params;
        if(this.params==null){
            this.params  = new HashMap<>();
        }
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        PadApiService movieService = retrofit.create(PadApiService.class);
        return movieService.bookShelfFind(ParamsUtils.createBody(params, "我的书橱"));
    }
}
