/*
 * Gathers the social-feed remote operations as static methods. Each one hands an operation name, a
 * response class and the caller's arguments to the shared ApiClient, and returns the Observable
 * the client builds. No method keeps state or checks its arguments; values, including nulls, are
 * forwarded by position, so argument order must match what the named operation expects. Every
 * method except selfSHUOSHUO goes through setupReqParamWithResponseBean.
 */
package telmedex.weibo.api;

import com.library.ApiClient;
import com.library.model.base.BaseResponse;

import io.reactivex.Observable;

import telmedex.weibo.api.entity.SendWbCommentResponse;
import telmedex.weibo.api.entity.TimeListResponse;
import telmedex.weibo.api.entity.UserContactResponse;
import telmedex.weibo.api.entity.UserInfoResponse;
import telmedex.weibo.api.entity.WbMineDynamicResponse;

public class WeiBoApi {

    /**
     * Taken once when the class loads and shared by every method here, so all calls go through the
     * same client instance.
     */
    private static ApiClient soapApi = ApiClient.getInstance();

    public static Observable<BaseResponse> sendEboTalkAboutInfo(final String content, final String classId, String className) {
        return soapApi.setupReqParamWithResponseBean("publishSHUOSHUO", BaseResponse.class, content, classId, className);
    }

    public static Observable<UserContactResponse> findClassStudentAndTeacher(int classId, String searchKey) {
        return soapApi.setupReqParamWithResponseBean("findClassStudentAndTeacher", UserContactResponse.class, classId, searchKey);

    }

    /**
     * currentPage and pageSize are forwarded unchanged, with no range or sign check in this
     * method.
     */
    public static Observable<TimeListResponse> getCircleShuoshuo(final int userId, final int classId,
                                                                 int currentPage, int pageSize) {
        return soapApi.setupReqParamWithResponseBean("getCircleShuoshuo", TimeListResponse.class, userId, classId, currentPage, pageSize);
    }

    public static Observable<SendWbCommentResponse> commentSHUOSHUO(String timeId, String commentObj, String classid,
                                                                    String classname) {
        return soapApi.setupReqParamWithResponseBean("commentSHUOSHUO", SendWbCommentResponse.class, timeId, commentObj, classid, classname);
    }

    /**
     * support is forwarded as an int without checking its value; the same operation name is sent
     * whatever it holds.
     */
    public static Observable<BaseResponse> LaudOrDeleteLaud(String userId, String timeId, int support) {
        return soapApi.setupReqParamWithResponseBean("LaudOrDeleteLaud", BaseResponse.class, userId, timeId, support);
    }

    public static Observable<BaseResponse> deleteSelfShuoShuo(String timeId) {
        return soapApi.setupReqParamWithResponseBean("deleteSelfShuoShuo", BaseResponse.class, timeId);
    }

    public static Observable<WbMineDynamicResponse> selfSHUOSHUO(int userId, int currentPage, int pageSize) {
        // Unlike the other methods, this one calls setupReqParamWithResponse instead of the Bean
        // variant, so its response is built by that other client method.
        return soapApi.setupReqParamWithResponse("selfSHUOSHUO", WbMineDynamicResponse.class, userId, currentPage, pageSize);

    }

    public static Observable<UserInfoResponse> findUserInfoByUserName(String userName) {
        return soapApi.setupReqParamWithResponseBean("findUserInfoByUserName", UserInfoResponse.class, userName);
    }

    public static Observable<BaseResponse> deleteCommenByID(int commentId) {
        return soapApi.setupReqParamWithResponseBean("deleteCommenByID", BaseResponse.class, commentId);
    }


}
