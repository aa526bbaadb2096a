/*
 * Builds the digital textbook list request, holding the caller's filters in a map until
 * getObservable turns them into a body for digitalBookList.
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
 * 数字教材图书
 */
public class PadDigitalBookListApi extends BaseApi<PadRespData> {

    private Map<String, Object> params;

    public PadDigitalBookListApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity, Map<String, Object> params) {
        super(listener, rxAppCompatActivity);
        // The map is held by reference, not copied, so entries the caller changes before
        // getObservable runs end up in the request body.
        this.params = params;
        if(this.params==null){
            this.params  = new HashMap<>();
        }
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        PadApiService movieService = retrofit.create(PadApiService.class);
        return movieService.digitalBookList(ParamsUtils.createBody(params, "数字教材书籍列表"));
    }
}
