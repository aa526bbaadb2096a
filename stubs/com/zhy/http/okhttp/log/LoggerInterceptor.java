// Stand-in for okhttputils (com.zhy.http.okhttp.log.LoggerInterceptor): logs each request and its reply.
package com.zhy.http.okhttp.log;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

public class LoggerInterceptor implements Interceptor {

    private final String tag;

    public LoggerInterceptor(String tag) {
        this.tag = tag;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        StringBuilder sb = new StringBuilder("--> ").append(request.method()).append(' ').append(request.url());
        if (request.body() != null && isText(request.body().contentType())) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            sb.append('\n').append(buffer.readUtf8());
        }
        Log.d(tag, sb.toString());
        Response response = chain.proceed(request);
        ResponseBody body = response.body();
        String line = "<-- " + response.code() + ' ' + response.request().url();
        // This stub logs up to 1 MiB of any text reply, while the library's one-argument
        // constructor leaves reply bodies out of the log.
        if (body != null && isText(body.contentType())) {
            // peek so that the callback still reads the whole body
            line += "\n" + response.peekBody(1024 * 1024).string();
        }
        Log.d(tag, line);
        return response;
    }

    private static boolean isText(MediaType type) {
        if (type == null) {
            return false;
        }
        String subtype = type.subtype();
        return "text".equals(type.type()) || subtype.contains("json") || subtype.contains("xml")
                || subtype.contains("html") || subtype.contains("x-www-form-urlencoded");
    }
}
