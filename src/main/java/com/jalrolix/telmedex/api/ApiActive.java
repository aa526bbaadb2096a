/*
 * Provides static request builders for activity and works features. Each method hands a remote
 * method name and its arguments, in order, to one shared ApiClient and returns the Observable that
 * client builds. Methods typed Observable<String> use setupReqParam, while the rest pass a
 * response class so the Observable carries that type. Activity and works variants share one remote
 * method name and differ only in a trailing code: 1 for activities and 2 for works.
 */
package com.jalrolix.telmedex.api;

import com.jalrolix.telmedex.api.model.response.AddCommonResponse;
import com.jalrolix.telmedex.api.model.response.CommonsResponse;
import com.library.ApiClient;
import com.library.model.base.BaseResponse;

import io.reactivex.Observable;

public class ApiActive {
    /**
     * Obtained once when the class loads, and shared by every method here.
     */
    private static ApiClient activeApi = ApiClient.getActiveApi();

    /**
     * 获取活动列表
     *
     * @param orgId
     * @param userId
     * @param userType
     * @param null2
     * @param null3
     * @param startPage
     * @param pageSize
     * @param null4
     * @param actionState
     * @param host
     * @param isJoin
     * @return
     */
    public static Observable<String> getActivityPage(int orgId, String userId, String userType, String null2, String null3, int startPage,
                                                     int pageSize, String null4, String actionState, String host, String isJoin) {
        // Arguments are passed positionally in the declared order, so the null2, null3 and null4
        // slots must keep their places between the others.
        return activeApi.setupReqParam("getActivityPage", orgId, userId, userType, null2, null3, startPage, pageSize,
                null4, actionState, host, isJoin);
    }

    /**
     * 班级/校园 作品评论
     */
    //获取活动评论
    public static Observable<CommonsResponse> getActiveCommons(String userId, String activityId) {
        // Uses the same remote method as getWritingCommons; the trailing 1 marks the request as
        // being for an activity.
        return activeApi.setupReqParamWithResponseBean("getActiveCommons", CommonsResponse.class, userId, activityId, 1);
    }

    //获取作品评论
    public static Observable<CommonsResponse> getWritingCommons(String userId, String writingId) {
        // Still uses the getActiveCommons method name, with code 2, so works comments go through
        // the same remote method as activity comments.
        return activeApi.setupReqParamWithResponseBean("getActiveCommons", CommonsResponse.class, userId, writingId, 2);
    }

    //添加活动评论
    public static Observable<AddCommonResponse> addActiveCommons(String activityId, String userId, String content, String date) {
        return activeApi.setupReqParamWithResponseBean("addActiveCommons", AddCommonResponse.class, activityId, userId, content, date, 1);
    }

    //添加作品评论
    public static Observable<AddCommonResponse> addWritingCommons(String activityId, String userId, String content, String date) {
        return activeApi.setupReqParamWithResponseBean("addActiveCommons", AddCommonResponse.class, activityId, userId, content, date, 2);
    }

    //删除活动评论
    public static Observable<BaseResponse> delActiveCommon(String id) {
        // Only the comment id and the code are sent, so the caller must choose the variant that
        // matches where the comment belongs.
        return activeApi.setupReqParamWithResponseBean("delActiveCommon", BaseResponse.class, id, 1);
    }

    //删除作品评论
    public static Observable<BaseResponse> delWritingCommon(String id) {
        return activeApi.setupReqParamWithResponseBean("delActiveCommon", BaseResponse.class, id, 2);
    }

    //点赞活动
    public static Observable<BaseResponse> activityFavour(String userId, String activeId, int option) {
        // option is passed through unchanged between the ids and the code 1, and writingFavour
        // sends the same list ending in 2.
        return activeApi.setupReqParamWithResponseBean("WorksFavour", BaseResponse.class, userId, activeId, option, 1);
    }

    //点赞作品
    public static Observable<BaseResponse> writingFavour(String userId, String activeId, int option) {
        return activeApi.setupReqParamWithResponseBean("WorksFavour", BaseResponse.class, userId, activeId, option, 2);
    }

    /**
     * 获取作品列表
     *
     * @param userId
     * @param search
     * @param acId
     * @param userType
     * @param currentPage
     * @param pageSize
     * @param classId
     * @return
     */
    public static Observable<String> getCulturalWorksListByUserIdAndContent(String userId, String search, String acId, int userType, int currentPage, int pageSize, String classId) {
        // userType is sent as an int here, while getActivityPage takes it as a String.
        return activeApi.setupReqParam("getCulturalWorksListByUserIdAndContent", userId, search, acId, userType, currentPage, pageSize, classId);
    }

    public static Observable<String> isFavor(String userId, String writeId) {
        // Unlike the paired methods above, the works and activity favour checks use two separate
        // remote names rather than a trailing code.
        return activeApi.setupReqParam("isFavor", userId, writeId);
    }

    public static Observable<String> isFavorForActivity(String userId, String actId) {
        return activeApi.setupReqParam("isFavorForActivity", userId, actId);
    }
}
