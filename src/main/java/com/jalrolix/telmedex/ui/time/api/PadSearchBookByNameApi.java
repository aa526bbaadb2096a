/*
 * Builds a title search over either the user's own shelf or the school's books, chosen by a
 * page-type string. The constructor stores the map and type; getObservable builds the body and
 * returns one of two calls, both typed to a list of PadBookBean.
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
 * 我的书橱/学校书籍 按照书名搜索
 */

public class PadSearchBookByNameApi extends BaseApi<List<PadBookBean>> {

    private Map<String, Object> params;
    private String pageType;

    public PadSearchBookByNameApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity, Map<String, Object> params,String type) {
        super(listener, rxAppCompatActivity);
        this.params = params;
        this.pageType = type;
        if(this.params==null){
            this.params  = new HashMap<>();
        }
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        PadApiService movieService = retrofit.create(PadApiService.class);
        // Only the exact text 我的书橱 searches bookShelf/find/own; null or any other value searches
        // digital/find/all/book.
        if("我的书橱".equals(pageType)){
            return movieService.searchMyShelfBookByName(ParamsUtils.createBody(params, "按照名称查询我的书籍"));
        }else{
            return movieService.searchSchoolShelfBookByName(ParamsUtils.createBody(params, "按照名称查询学校书籍"));
        }
    }
}
