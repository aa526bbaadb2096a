/*
 * Builds OkHttp request bodies for API calls. createBody adds the device id and the current user
 * and org ids to the caller's map and sends the whole map as a UTF-8 JSON body.
 * createUploadPicBody turns a map into a multipart form, where File values become file parts and
 * every other value a text field.
 */
package com.pelnevo.pressmart.http.utils;

import android.util.Log;

import com.google.gson.Gson;
import com.pelnevo.pressmart.utils.AppUtils;
import com.pelnevo.pressmart.utils.DeviceUtils;
import com.pelnevo.pressmart.utils.UserUtils;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * des:数据相关数据构造工具
 */
public class ParamsUtils {
    /**
     * One Gson instance is shared by both createBody overloads.
     */
    private static Gson mGson = new Gson();

    /**
     * 在发起请求前，为参数设置一些默认值
     */
    public static RequestBody createBody(Map<String, Object> map) {
        // Both keys carry the same value from DeviceUtils.getUniqueId. The entries are written
        // into the caller's map, so the map still holds them after the call.
        map.put("imei", DeviceUtils.getUniqueId(AppUtils.getApp()));
        map.put("imsi", DeviceUtils.getUniqueId(AppUtils.getApp()));

        // With no user logged in, both ids are sent as "0"; otherwise the ids become strings by
        // concatenation, e.g. user id 42 becomes "42".
        if (UserUtils.getInstance().getUser() == null) {
            map.put("userid", "0");
            map.put("orgid", "0");
        } else {
            map.put("userid",UserUtils.getInstance().getUser().getUserId()+"");
            map.put("orgid", UserUtils.getInstance().getUser().getOrgId()+"");
        }
        // The same ids are written again under camelCase keys, so every body carries both
        // spellings.
        if(UserUtils.getInstance().getUser()==null){
            map.put("userId", "0");
            map.put("orgId","0");
        }else{
            map.put("userId", UserUtils.getInstance().getUser().getUserId() + "");
            map.put("orgId", UserUtils.getInstance().getUser().getOrgId() + "");
        }

        // Gson serializes every entry in the map, both the caller's own and the ones added above.
        String postJson = mGson.toJson(map);
        RequestBody body =RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postJson);
        return body;
    }
    /**
     * Builds exactly the same JSON body as the one-argument overload.
     */
    public static RequestBody createBody(Map<String, Object> map,String TAG) {
        map.put("imei", DeviceUtils.getUniqueId(AppUtils.getApp()));
        map.put("imsi", DeviceUtils.getUniqueId(AppUtils.getApp()));

        if (UserUtils.getInstance().getUser() == null) {
            map.put("userid", "0");
            map.put("orgid", "0");
        } else {
            map.put("userid",UserUtils.getInstance().getUser().getUserId()+"");
            map.put("orgid", UserUtils.getInstance().getUser().getOrgId()+"");
        }
        if(UserUtils.getInstance().getUser()==null){
            map.put("userId", "0");
            map.put("orgId","0");
        }else{
            map.put("userId", UserUtils.getInstance().getUser().getUserId() + "");
            map.put("orgId", UserUtils.getInstance().getUser().getOrgId() + "");
        }

        String postJson = mGson.toJson(map);
        RequestBody body =RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postJson);
        return body;
    }

    /**
     * 图片等文件自定义RequestBody，文件以表单文件部分上传，其余参数作为普通表单字段
     */
    public static RequestBody createUploadPicBody(Map<String,Object> params){
        // Stays null when building throws, so callers get null rather than an exception.
        RequestBody body = null;
        try {
            MultipartBody.Builder multipartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            // A null or empty map adds no parts, and OkHttp's build() rejects a multipart body
            // with no parts, so the catch below makes the method return null.
            if (params != null) {
                for (String key : params.keySet()) {
                    Object object = params.get(key);
                    if (!(object instanceof File)) {
                        // Null values are sent as empty strings; other values use toString().
                        multipartBuilder.addFormDataPart(key, object == null ? "" : object.toString());
                    } else {
                        File file = (File) object;
                        // File parts use the file's name as the filename and the octet-stream
                        // type.
                        multipartBuilder.addFormDataPart(key, file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
                    }
                }
            }
            body = multipartBuilder.build();
        } catch (Exception e) {
            Log.d("ParamsUtils","构建FileBody异常");
        }
        return body;
    }
}
