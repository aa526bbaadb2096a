/*
 * Sets up the shared OkHttp client and the dialog helper, then opens JobListActivity in student or
 * teacher mode. The chosen mode travels as a JSON string under the AppConst.APP_DATA extra. Both
 * launch paths write their ids into AppConst's static fields before building the JSON. Call init
 * before any launch so that later requests and dialogs use this configuration.
 */
package com.velbelia.smarthomews.common;

import android.content.Context;
import android.content.Intent;

import com.dou361.dialogui.DialogUIUtils;
import com.google.gson.JsonObject;
import com.velbelia.smarthomews.activity.JobListActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.log.LoggerInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class JobsApp {
    /**
     * The connect timeout is 10 s and the read timeout 120 s, and the interceptor logs each
     * request and response under the tag "TAG".
     */
    public static void init(Context context){
        //okhttp 初始化
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(120000L, TimeUnit.MILLISECONDS)
                .addInterceptor(new LoggerInterceptor("TAG"))
                .build();
        OkHttpUtils.initClient(okHttpClient);

        //dialog框
        DialogUIUtils.init(context);
    }

    public static void gotoTeacher(Context context,String teacherId,String subjectName){
        Intent it = new Intent(context, JobListActivity.class);
        it.putExtra(AppConst.APP_DATA, createTInput(teacherId,subjectName));
        context.startActivity(it);
    }
    public static void gotoStudent(Context context,String studentId,String studentName,String classId,String className){
        // Writes the identity into AppConst first, so anything that reads AppConst after this call
        // sees the new student and class.
        AppConst.STUDENTID=studentId;
        AppConst.STUDENTNAME=studentName;
        AppConst.CLASSID=classId;
        AppConst.CLASSNAME=className;
        Intent it = new Intent(context, JobListActivity.class);
        it.putExtra(AppConst.APP_DATA, createJInput(studentId));
        context.startActivity(it);
    }

    private static String createJInput(String studentId) {
        JsonObject obj = new JsonObject();
        AppConst.STUDENTID=studentId;
        // For studentId "42" this produces {"appModel":1,"studentId":"42"}.
        obj.addProperty("appModel", AppConst.APP_MOD_J);
        obj.addProperty("studentId", AppConst.STUDENTID);

        return obj.toString();
    }

    private static String createTInput(String teacherId, String subjectName) {
        AppConst.TEACHERID=teacherId;
        JsonObject obj = new JsonObject();
        obj.addProperty("appModel", AppConst.APP_MOD_T);
        obj.addProperty("subjectName", subjectName);
        // This path never assigns CLASSID, so the value comes from the last gotoStudent call or
        // the default. For example, after gotoStudent with class "7", the teacher JSON carries
        // classId "7".
        obj.addProperty("classId", AppConst.CLASSID);
        obj.addProperty("teacherId", AppConst.TEACHERID);

        return obj.toString();
    }
}
