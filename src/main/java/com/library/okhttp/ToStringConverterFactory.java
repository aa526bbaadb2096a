/*
 * Retrofit converter factory that hands each String response body back unchanged and sends each
 * String request parameter as UTF-8 plain text. Both hooks return null for any other type, which
 * lets Retrofit move on to the next converter it has registered. The calling code parses the
 * returned text itself.
 */
package com.library.okhttp;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Retrofit 转换器：接口返回值按原始字符串交给调用方（再由 GsonUtils 解析），
 * String 类型的表单/Multipart 参数按 text/plain 发送
 */
public class ToStringConverterFactory extends Converter.Factory {

    /**
     * Request parts are labelled text/plain with an explicit UTF-8 charset.
     */
    private static final MediaType MEDIA_TYPE = MediaType.parse("text/plain; charset=UTF-8");

    public static ToStringConverterFactory create() {
        return new ToStringConverterFactory();
    }

    private ToStringConverterFactory() {
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Only a String return type is handled; returning null tells Retrofit this factory can't
        // convert the type.
        if (String.class.equals(type)) {
            return new Converter<ResponseBody, String>() {
                @Override
                public String convert(ResponseBody value) throws IOException {
                    try {
                        // string() reads the whole body into memory and decodes it with the
                        // charset from Content-Type, falling back to UTF-8.
                        return value.string();
                    } finally {
                        // Closing in finally releases the connection even when reading throws
                        // partway through.
                        value.close();
                    }
                }
            };
        }
        return null;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // Each String field or part becomes its own text/plain body, so an empty string becomes an
        // empty body.
        if (String.class.equals(type)) {
            return new Converter<String, RequestBody>() {
                @Override
                public RequestBody convert(String value) {
                    return RequestBody.create(MEDIA_TYPE, value);
                }
            };
        }
        return null;
    }
}
