/*
 * Lazily builds one shared OkHttpClient and two Retrofit instances over it, then exposes the
 * service proxies created from them. The first getInstance call loads the holder class, whose
 * single instance runs init. Both Retrofits use the raw-string converter and the RxJava2 call
 * adapter and differ only in base URL; ModuleApiInterface is created from the main Retrofit. The
 * proxies live in static fields that are written once during construction and then only read.
 */
package com.library.okhttp;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.library.ApiConstants;
import com.orhanobut.logger.Logger;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

/**
 * Retrofit进行封装：功能码接口（ApiConstants.API_URL）与图片上传（ApiConstants.API_URL_IMG）
 * 与 ApiRequestNew 相同，只是服务地址不同
 */
public class ApiRequest {
    private static ApiInterface sApiService = null;
    private static Retrofit sRetrofit = null;
    private static OkHttpClient sOkHttpClient = null;

    private static ApiInterface sApiServiceImg = null;
    private static Retrofit sRetrofitImg = null;

    //权限接口
    private static ModuleApiInterface sModuleApiInterface = null;

    /**
     * Order matters: both Retrofit builders pass sOkHttpClient to client(), so initOkHttp has to
     * run before either of them.
     */
    private void init() {
        initOkHttp();
        initRetrofit();
        initRetrofitImg();

        sApiService = sRetrofit.create(ApiInterface.class);
        sApiServiceImg = sRetrofitImg.create(ApiInterface.class);
        // The module service shares the main base URL, client and converter with sApiService.
        sModuleApiInterface = sRetrofit.create(ModuleApiInterface.class);
    }

    private ApiRequest() {
        init();
    }

    /**
     * Holder idiom: INSTANCE is created when RetrofitHolder is first initialised, and JVM class
     * initialisation runs that only once, even when several threads call getInstance at the same
     * moment.
     */
    private static class RetrofitHolder {
        private static final ApiRequest INSTANCE = new ApiRequest();
    }

    public static ApiRequest getInstance() {
        return RetrofitHolder.INSTANCE;
    }

    private static void initOkHttp() {
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();

        //设置Log拦截器
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // BASIC logs only the request and response lines with size and timing, not headers or
        // bodies.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        httpClientBuilder.addInterceptor(httpLoggingInterceptor);

        // Connecting may take up to 60 seconds, while each read or write gets 30.
        httpClientBuilder.connectTimeout(60, TimeUnit.SECONDS);
        httpClientBuilder.readTimeout(30, TimeUnit.SECONDS);
        httpClientBuilder.writeTimeout(30, TimeUnit.SECONDS);

        httpClientBuilder.retryOnConnectionFailure(true);

        sOkHttpClient = httpClientBuilder.build();
    }

    private static void initRetrofit() {
        Logger.d(ApiConstants.API_URL);
        // Logs the base URL, then builds the function-code Retrofit; the converter factory returns
        // null for any non-String type, so only String bodies go through it.
        sRetrofit = new Retrofit.Builder()
                .baseUrl(ApiConstants.API_URL)
                .client(sOkHttpClient)
                .addConverterFactory(ToStringConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    private static void initRetrofitImg() {
        Logger.d(ApiConstants.API_URL_IMG);
        // Same setup as initRetrofit, but against the image-upload base URL.
        sRetrofitImg = new Retrofit.Builder()
                .baseUrl(ApiConstants.API_URL_IMG)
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

    public ApiInterface getApiServiceImg() {
        return sApiServiceImg;
    }
}
