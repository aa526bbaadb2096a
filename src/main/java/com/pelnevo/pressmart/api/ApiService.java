package com.pelnevo.pressmart.api;

import com.pelnevo.pressmart.bean.BookBean;
import com.pelnevo.pressmart.bean.CommentBean;
import com.pelnevo.pressmart.bean.MenuBean;
import com.pelnevo.pressmart.bean.RespData;
import com.pelnevo.pressmart.http.api.BaseResultEntity;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 定义请求的API
 */
public interface ApiService {
    /**
     * 查询已借阅看过的电子书和历史电子书
     */
    @POST("bookShelf/find")
    Observable<BaseResultEntity<List<BookBean>>> bookShelfFind(@Body RequestBody params);

    /**
     * 添加数字教材评论
     */
    @POST("digital/bookCommentAdd")
    Observable<BaseResultEntity<RespData>> digitalAddComment(@Body RequestBody params);

    /**
     * 添加我的数字教材书架
     */
    @POST("bookShelf/digitalAdd")
    Observable<BaseResultEntity<RespData>> digitalAddMyShelf(@Body RequestBody params);

    /**
     * 数字教材详情
     */
    @POST("digital/bookDetail")
    Observable<BaseResultEntity<RespData>> digitalBookDetail(@Body RequestBody params);

    /**
     * 数字教材列表
     */
    @POST("digital/book")
    Observable<BaseResultEntity<RespData>> digitalBookList(@Body RequestBody params);

    /**
     * 数字教材书籍分类
     */
    @POST("digital/classifyCode")
    Observable<BaseResultEntity<MenuBean>> digitalClassifyCode(@Body RequestBody params);

    /**
     * 数字教材评论列表
     */
    @POST("digital/bookCommentList")
    Observable<BaseResultEntity<List<CommentBean>>> digitalCommentList(@Body RequestBody params);

    /**
     * 删除我的数字教材书架书籍
     */
    @POST("bookShelf/digitalDel")
    Observable<BaseResultEntity<RespData>> digitalRemoveMyShelf(@Body RequestBody params);

    /**
     * 添加电子图书评论
     */
    @POST("electronic/bookCommentAdd")
    Observable<BaseResultEntity<RespData>> electronicAddComment(@Body RequestBody params);

    /**
     * 电子图书借阅
     */
    @POST("bookShelf/add")
    Observable<BaseResultEntity<RespData>> electronicBookAddMyShelf(@Body RequestBody params);

    /**
     * 电子图书详情
     */
    @POST("electronic/bookDetail")
    Observable<BaseResultEntity<RespData>> electronicBookDetail(@Body RequestBody params);

    /**
     * 电子图书列表
     */
    @POST("electronic/book")
    Observable<BaseResultEntity<List<BookBean>>> electronicBookList(@Body RequestBody params);

    /**
     * 电子图书归还
     */
    @POST("bookShelf/del")
    Observable<BaseResultEntity<RespData>> electronicBookReturn(@Body RequestBody params);

    /**
     * 电子图书续借
     */
    @POST("bookShelf/borrowBooksRestart")
    Observable<BaseResultEntity<RespData>> electronicBookXujie(@Body RequestBody params);

    /**
     * 电子图书书籍分类
     */
    @POST("electronic/classifyCode")
    Observable<BaseResultEntity<MenuBean>> electronicClassifyCode(@Body RequestBody params);

    /**
     * 电子图书评论列表
     */
    @POST("electronic/bookCommentList")
    Observable<BaseResultEntity<List<CommentBean>>> electronicCommentList(@Body RequestBody params);

    /**
     * 查询书籍归还时间
     */
    @POST("bookShelf/readEndTime")
    Observable<BaseResultEntity<List<RespData>>> readEndTime(@Body RequestBody params);

    /**
     * 我的书架搜索
     */
    @POST("bookShelf/find/own")
    Observable<BaseResultEntity<List<BookBean>>> searchMyShelfBookByName(@Body RequestBody params);

    /**
     * 数字教材全校所有书籍搜索
     */
    @POST("digital/find/all/book")
    Observable<BaseResultEntity<List<BookBean>>> searchSchoolShelfBookByName(@Body RequestBody params);
}
