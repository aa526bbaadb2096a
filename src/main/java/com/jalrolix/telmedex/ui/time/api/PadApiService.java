/*
 * Declares the Retrofit interface for the pad-side book service. Each method maps one relative
 * path to a POST whose body is a caller-built RequestBody, and returns an RxJava Observable of the
 * server's BaseResultEntity wrapper. Each request class alongside gets an implementation through
 * Retrofit.create and, in getObservable, calls one of these methods or picks between two of them.
 * Paths are relative, so they resolve against the base URL of whichever Retrofit instance creates
 * the service.
 */
package com.jalrolix.telmedex.ui.time.api;

import com.jalrolix.telmedex.ui.time.bean.PadBookBean;
import com.jalrolix.telmedex.ui.time.bean.PadCommentBean;
import com.jalrolix.telmedex.ui.time.bean.PadMenuBean;
import com.jalrolix.telmedex.ui.time.bean.PadRespData;
import com.pelnevo.pressmart.http.api.BaseResultEntity;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface PadApiService {

    /**
     * Paired with digitalRemoveMyShelf below; both use the bookShelf prefix shared with the
     * electronic-book shelf calls, but with digital-specific paths.
     */
    @POST("bookShelf/digitalAdd")
    Observable<BaseResultEntity<PadRespData>> digitalAddMyShelf(@Body RequestBody jsonStr);

    @POST("bookShelf/digitalDel")
    Observable<BaseResultEntity<PadRespData>> digitalRemoveMyShelf(@Body RequestBody jsonStr);

    @POST("bookShelf/find")
    Observable<BaseResultEntity<List<PadBookBean>>> bookShelfFind(@Body RequestBody jsonStr);

    /**
     * Unlike the single-object shelf calls, this one types its result as a list of PadRespData.
     */
    @POST("bookShelf/readEndTime")
    Observable<BaseResultEntity<List<PadRespData>>> readEndTime(@Body RequestBody jsonStr);

    /*PAD端电子图书附加接口*/

    @POST("electronic/book")
    Observable<BaseResultEntity<List<PadBookBean>>> electronicBookList(@Body RequestBody jsonStr);

    /**
     * Called by PadEBookMyShelfAddApi; electronic books use this plain bookShelf/add path, not a
     * digital one.
     */
    @POST("bookShelf/add")
    Observable<BaseResultEntity<PadRespData>> electronicBookAddMyShelf(@Body RequestBody jsonStr);

    /**
     * Called by PadEBookXujieApi.
     */
    @POST("bookShelf/borrowBooksRestart")
    Observable<BaseResultEntity<PadRespData>> electronicBookXujie(@Body RequestBody jsonStr);

    /**
     * Called by PadEBookReturnApi, whose class comment describes it as the electronic-book return.
     */
    @POST("bookShelf/del")
    Observable<BaseResultEntity<PadRespData>> electronicBookReturn(@Body RequestBody jsonStr);

    /*pad端数字教材接口*/

    @POST("digital/book")
    Observable<BaseResultEntity<PadRespData>> digitalBookList(@Body RequestBody jsonStr);

    /*Pad端数字教材分类接口*/

    @POST("digital/classifyCode")
    Observable<BaseResultEntity<PadMenuBean>> digitalClassifyCode(@Body RequestBody jsonStr);

    /*Pad端电子图书附加接口*/

    @POST("electronic/classifyCode")
    Observable<BaseResultEntity<PadMenuBean>> electronicClassifyCode(@Body RequestBody jsonStr);

    /*Pad端图书评论接口*/

    @POST("digital/bookCommentList")
    Observable<BaseResultEntity<List<PadCommentBean>>> digitalCommentList(@Body RequestBody jsonStr);

    /**
     * PadCommentAddApi picks between this and electronicAddComment using its type argument; both
     * return a single PadRespData.
     */
    @POST("digital/bookCommentAdd")
    Observable<BaseResultEntity<PadRespData>> digitalAddComment(@Body RequestBody jsonStr);

    @POST("electronic/bookCommentList")
    Observable<BaseResultEntity<List<PadCommentBean>>> electronicCommentList(@Body RequestBody jsonStr);

    @POST("electronic/bookCommentAdd")
    Observable<BaseResultEntity<PadRespData>> electronicAddComment(@Body RequestBody jsonStr);


    /** PAD端数字图书详情*/

    @POST("digital/bookDetail")
    Observable<BaseResultEntity<PadRespData>> digitalBookDetail(@Body RequestBody jsonStr);

    /** PAD端电子图书详情*/

    @POST("electronic/bookDetail")
    Observable<BaseResultEntity<PadRespData>> electronicBookDetail(@Body RequestBody jsonStr);

    /**---按书名搜索接口---*/

    @POST("digital/find/all/book")
    Observable<BaseResultEntity<List<PadBookBean>>> searchSchoolShelfBookByName(@Body RequestBody jsonStr);

    /**
     * PadSearchBookByNameApi picks this path when its page type is 我的书橱, and digital/find/all/book
     * otherwise.
     */
    @POST("bookShelf/find/own")
    Observable<BaseResultEntity<List<PadBookBean>>> searchMyShelfBookByName(@Body RequestBody jsonStr);

}
