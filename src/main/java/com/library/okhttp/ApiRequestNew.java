/*
 * Builds the Retrofit services the app uses and hands them out through a lazily created singleton.
 * The first getInstance call loads RetrofitHolder, whose constructor call runs init. init builds
 * one OkHttpClient first, because both Retrofit instances read it from a static field, and then
 * has each Retrofit create its proxies into the static fields the getters return. Both Retrofit
 * instances share the same client, base URL, String converter and RxJava 2 adapter, so
 * getApiService and getApiServiceImg behave alike; the absolute URLs in ModuleApiInterface
 * override the base URL.
 */
package com.library.okhttp;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

/**
 * Retrofit进行封装
 */

public class ApiRequestNew {
    private static ApiInterface sApiService = null;
    private static Retrofit sRetrofit = null;
    private static OkHttpClient sOkHttpClient = null;

    private static ApiInterface sApiServiceImg = null;
    private static Retrofit sRetrofitImg = null;

    //权限接口
    private static ModuleApiInterface sModuleApiInterface = null;

    /**
     * Order matters here: initOkHttp must come before the two Retrofit builders, because they read
     * sOkHttpClient.
     */
    private void init() {
        initOkHttp();
        initRetrofit();
        initRetrofitImg();

        sApiService = sRetrofit.create(ApiInterface.class);
        sApiServiceImg = sRetrofitImg.create(ApiInterface.class);
        sModuleApiInterface = sRetrofit.create(ModuleApiInterface.class);
    }

    private ApiRequestNew() {
        init();
    }

    private static class RetrofitHolder {
        /**
         * JVM class initialisation runs this constructor once, on first access from getInstance,
         * even when several threads call getInstance together.
         */
        private static final ApiRequestNew INSTANE = new ApiRequestNew();
    }

    public static ApiRequestNew getInstance() {
        return RetrofitHolder.INSTANE;
    }

    private static void initOkHttp() {
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        //缓存拦截器（未添加到客户端）
        Interceptor cacheInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Response response = chain.proceed(request);
                // 60 * 60 * 24 * 28 = 2,419,200 seconds, which is 28 days.
                int maxStale = 60 * 60 * 24 * 28;// tolerate 4-weeks stale
                return response.newBuilder()
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                        .build();
            }
        };

        //设置Log拦截器
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // BASIC logs each request line and the response status, size and timing, without headers
        // or bodies.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        httpClientBuilder.addInterceptor(httpLoggingInterceptor);

        // A connection may take up to 60 seconds to open; after that, each read or write waits at
        // most 30 seconds without progress.
        httpClientBuilder.connectTimeout(60,TimeUnit.SECONDS);
        httpClientBuilder.readTimeout(30, TimeUnit.SECONDS);
        httpClientBuilder.writeTimeout(30, TimeUnit.SECONDS);

        httpClientBuilder.retryOnConnectionFailure(true);

        sOkHttpClient = httpClientBuilder.build();
    }

    private static void initRetrofit() {
        Logger.d("http://www.api-host.example/");
        sRetrofit = new Retrofit.Builder()
                .baseUrl("http://www.api-host.example/")
                .client(sOkHttpClient)
                .addConverterFactory(ToStringConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public ApiInterface getApiService() {
        return sApiService;
    }

    public ModuleApiInterface getModuleService() {
        return sModuleApiInterface;
    }

    private static void initRetrofitImg() {
        Logger.d("http://www.api-host.example/");
        sRetrofitImg = new Retrofit.Builder()
                .baseUrl("http://www.api-host.example/")
                .client(sOkHttpClient)
                .addConverterFactory(ToStringConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public ApiInterface getApiServiceImg() {
        return sApiServiceImg;
    }
}
