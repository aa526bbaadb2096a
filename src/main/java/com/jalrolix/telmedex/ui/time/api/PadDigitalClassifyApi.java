/*
 * Builds the request for the digital textbook classification menu, typed to PadMenuBean;
 * getObservable sends the stored parameter map to digitalClassifyCode.
 */
package com.jalrolix.telmedex.ui.time.api;

import com.jalrolix.telmedex.ui.time.bean.PadMenuBean;
import com.pelnevo.pressmart.http.utils.ParamsUtils;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;

import rx.Observable;

public class PadDigitalClassifyApi extends BaseApi<PadMenuBean> {

    private Map<String, Object> params;

    public PadDigitalClassifyApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity, Map<String, Object> params) {
        super(listener, rxAppCompatActivity);
        this.params = params;
        // Falling back to an empty map lets callers pass null when they need no filter; an empty
        // map is then what reaches createBody.
        if (this.params == null) {
            this.params = new HashMap<>();
        }
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        PadApiService movieService = retrofit.create(PadApiService.class);
        return movieService.digitalClassifyCode(ParamsUtils.createBody(params, "数字教材分类"));
    }
}
