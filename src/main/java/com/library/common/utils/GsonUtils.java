/*
 * Converts between JSON and objects through one shared Gson instance. Both jsonTobean variants log
 * the text and return null for null, empty or malformed input. jsonToList always returns a list,
 * which is empty when parsing fails or the JSON is null.
 */
package com.library.common.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Json 与实体类互转
 * 解析失败（空串、格式不符）时 jsonTobean 返回 null，jsonToList 返回空列表，由调用方判断
 */
public class GsonUtils {

    /**
     * Gson is thread-safe, so this one public instance is reused by every method.
     */
    public static final Gson gson = new Gson();

    private GsonUtils() {
    }

    /**
     * 实体转 json
     */
    public static String beanToJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * json 转实体
     */
    public static <T> T jsonTobean(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, clazz);
        } catch (JsonParseException e) {
            Logger.e(e, "json 解析失败: " + json);
            return null;
        }
    }

    /**
     * json 转带泛型的实体，如 new TypeToken&lt;BaseHttpResponse&lt;X&gt;&gt;(){}.getType()
     */
    public static <T> T jsonTobean(String json, Type typeOfT) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, typeOfT);
        } catch (JsonParseException e) {
            Logger.e(e, "json 解析失败: " + json);
            return null;
        }
    }

    /**
     * json 数组转列表
     */
    public static <T> List<T> jsonToList(String json, Class<T> clazz) {
        List<T> list = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                // getParameterized builds the List-of-clazz type at runtime, because a TypeToken
                // written with a type parameter would lose clazz to erasure.
                list = gson.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
            } catch (JsonParseException e) {
                Logger.e(e, "json 解析失败: " + json);
            }
        }
        // Gson returns null for the JSON literal null; that case and the failure case are both
        // replaced with an empty list.
        return list == null ? new ArrayList<T>() : list;
    }
}
