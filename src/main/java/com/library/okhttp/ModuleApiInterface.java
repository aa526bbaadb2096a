package com.library.okhttp;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 权限接口
 */

public interface ModuleApiInterface {
    /**
     * 模块访问权限
     * @param user_id 用户ID
     * @param organization_id 组织ID
     * @param user_type 用户角色
     * @param from 请求来源
     * @param module 请求的模块
     */
    @FormUrlEncoded
    @POST("http://www.api-host.example:5555/timeeb_data_api/bp/moduleAccess")
    Observable<String> moduleAccess(@Field("user_id") int user_id,
                                    @Field("organization_id") int organization_id,
                                    @Field("user_type") int user_type,
                                    @Field("from") int from,
                                    @Field("module") int module);

    /**
     * 登录信息
     * @param user_id 用户ID
     * @param organization_id 组织ID
     * @param user_type 用户角色
     * @param from 请求来源
     */
    @FormUrlEncoded
    @POST("http://www.api-host.example:5555/timeeb_data_api/bp/userLogin")
    Observable<String> loginAccess(@Field("user_id") int user_id,
                                   @Field("organization_id") int organization_id,
                                   @Field("user_type") int user_type,
                                   @Field("from") int from);
}
