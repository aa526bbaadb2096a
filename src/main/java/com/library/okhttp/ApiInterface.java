/*
 * Declares the Retrofit endpoints this client calls: mostly multipart uploads of one or more file
 * parts alongside text parts, plus one call that takes a prebuilt body. ApiRequestNew turns the
 * interface into proxies whose methods each return an Observable of the response body as a String.
 * With a plain RxJava2CallAdapterFactory, a request is sent only when its Observable is
 * subscribed. Paths with a leading slash replace the base URL's path, and the others are appended
 * to it; the base URL is the host root, so both forms reach the same place. feedBack is overloaded
 * to send one part or a list to the same action.
 */
package com.library.okhttp;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ApiInterface {
    //上传文件
    @Multipart
    @POST("timeebedu/flippedCourse/resourceUpload.action")
    Observable<String> resourceUpload(@Part MultipartBody.Part multipartFile, @Part("userId") String userId);

    /**
     * Uses the same part layout as resourceUpload, a file part plus a userId text part, but posts
     * to a different action.
     */
    @Multipart
    @POST("timeebedu/flippedCourse/logoUpload.action")
    Observable<String> faceLogoUpload(@Part MultipartBody.Part multipartFile,@Part("userId") String userId);

    //投诉多文件上传
    @Multipart
    @POST("/timeebedu/complain/complainUpload.action")
    Observable<String> feedBack(@Part List<MultipartBody.Part> multipartFile);

    //投诉单文件上传
    @Multipart
    @POST("/timeebedu/complain/complainUpload.action")
    Observable<String> feedBack(@Part MultipartBody.Part multipartFile);

    @Multipart
    @POST("/timeebedu/pizhuImgUpload/pizhuUpload.action")
    Observable<String> postilPicSubmit(@Part("jobId") String jobId, @Part("onlineJobUserId") String onlineJobUserId, @Part("paperId") String paperId,
                                       @Part("paperLibId") String paperLibId, @Part MultipartBody.Part file);

    @Multipart
    @POST("/timeebedu/noteImgUpload/imageUpload.action")
    Observable<String> noteImgUpload(@Part("userAnswerId") String userAnswerId, @Part("onlineJobUserId") String onlineJobUserId,
                                     @Part("paperId") String paperId, @Part("paperLibId") String paperLibId, @Part MultipartBody.Part file);

    /**
     * Takes the same parts as noteImgUpload but posts to the modify action, so callers pick first
     * upload or replacement by choosing the method.
     */
    @Multipart
    @POST("/timeebedu/noteImgUpload/modifyImageUpload.action")
    Observable<String> modifyImageUpload(@Part("userAnswerId") String userAnswerId, @Part("onlineJobUserId") String onlineJobUserId,
                                         @Part("paperId") String paperId, @Part("paperLibId") String paperLibId, @Part MultipartBody.Part file);

    /**
     * Shares its action with uploadAudioVideoToStudent; the two differ only in their last two ids,
     * classJobId and classId here against userJobId and stuId there.
     */
    @Multipart
    @POST("/timeebedu/newStatistic/upload_mobile.action")
    Observable<String> uploadAudioVideoToClass(@Part("objectType") String objectType, @Part("videoType") String videoType, @Part("questionId") String questionId,
                                               @Part("questionLibId") String questionLibId, @Part("teacherId") String teacherId,
                                               @Part("classJobId") String classJobId, @Part("classId") String classId, @Part MultipartBody.Part file);

    @Multipart
    @POST("/timeebedu/newStatistic/upload_mobile.action")
    Observable<String> uploadAudioVideoToStudent(@Part("objectType") String objectType, @Part("videoType") String videoType, @Part("questionId") String questionId,
                                                 @Part("questionLibId") String questionLibId, @Part("teacherId") String teacherId,
                                                 @Part("userJobId") String userJobId, @Part("stuId") String stuId, @Part MultipartBody.Part file);

    @Multipart
    @POST("/timeebedu/certifi/certifiUpload.action")
    Observable<String> certifiUpload(@Part MultipartBody.Part file);

    @Multipart
    @POST("timeebedu/classManage/uploadImage.action")
    Observable<String> classInfoPictureSubmit(@Part MultipartBody.Part file);

    @Multipart
    @POST("timeebedu/bjgg/bjggImgUpload.action")
    Observable<String> noticePictureSubmit(@Part List<MultipartBody.Part> multipartFiles);

    /**
     * The type query value is fixed in the path: 0 here and 2 in examPictureSubmit, which
     * otherwise posts the same list of file parts to the same action.
     */
    @Multipart
    @POST("timeebedu/onlineJobImgUpload/onlineJobUpload.action?type=0")
    Observable<String> testPictureSubmit(@Part List<MultipartBody.Part> multipartFiles);

    @Multipart
    @POST("timeebedu/onlineJobImgUpload/onlineJobUpload.action?type=2")
    Observable<String> examPictureSubmit(@Part List<MultipartBody.Part> multipartFiles);

    @Multipart
    @POST("timeebedu/homeWork/imgUpload.action")
    Observable<String> homeworkPictureSubmit(@Part List<MultipartBody.Part> multipartFiles);

    @Multipart
    @POST("timeebedu/shuoshuo/communicationUpload.action")
    Observable<String> pictureSubmit(@Part List<MultipartBody.Part> multipartFiles);

    /**
     * Unlike the other methods this call is not multipart: the caller builds the whole
     * RequestBody, including its media type, and Retrofit sends it as given.
     */
    @POST("timeebedu/internetFace/call.action")
    Observable<String> httpRequest(@Body RequestBody requestBody);
}
