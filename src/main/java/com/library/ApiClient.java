/*
 * Sends SOAP 1.1 calls to one endpoint per instance and wraps each call in an RxJava Observable
 * that emits the response text. Four accessors hand out shared instances, each bound to one Api
 * address. setupReqParam builds the request. The two typed variants pass its string through
 * GsonUtils to get a bean or the first list element. The network call runs only when the
 * Observable is subscribed, and each subscription repeats it with the same envelope.
 */
package com.library;

import com.library.common.utils.GsonUtils;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.OkHttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * api接口请求管理类
 */
public class ApiClient {

    /**
     * 45 * 1000 = 45000, handed to every OkHttpTransportSE this class creates.
     */
    public static final int timeout = 45 * 1000;
    /**
     * Created by getInstance on its first call and reused after that.
     */
    private static ApiClient api = null;
    private static ApiClient studentApi = null;
    private static ApiClient activeApi = null;
    /**
     * Despite its name, this holds whichever Api address the accessor passed in.
     */
    private String mServiceUrlPadT;

    private ApiClient(String serviceUrl) {
        mServiceUrlPadT = serviceUrl;
    }

    /**
     * Holder idiom: the JVM builds the teacher-pad instance once, when Soap is first loaded on the
     * first getTeachPadApi call.
     */
    private static class Soap {
        private static final ApiClient api = new ApiClient(Api.SERVICE_URL_PAD_T);
    }

    public static ApiClient getTeachPadApi() {
        return Soap.api;
    }

    public static ApiClient getInstance() {
        if (api == null) {
            api = new ApiClient(Api.SERVICE_URL_PHONE);
        }
        return api;
    }

    public static ApiClient getStudentPadApi() {
        if (studentApi == null) {
            studentApi = new ApiClient(Api.SERVICE_URL_PAD_S);
        }
        return studentApi;
    }

    public static ApiClient getActiveApi() {
        if (activeApi == null) {
            activeApi = new ApiClient(Api.SERVICE_URL_ACTIVE);
        }
        return activeApi;
    }

    /**
     * @param apiName api String类型的接口方法名称
     * @param values  入参按顺序传入的可变数组值
     * @return json串
     */
    public Observable<String> setupReqParam(final String apiName, Object... values) {
        final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        final OkHttpTransportSE httpTransport = new OkHttpTransportSE(mServiceUrlPadT, timeout);
        final SoapObject soapObject = new SoapObject("http://ws.edu-platform.example/", apiName);
        // Parameters are named by position, so pass them in the order the service declares; for
        // example, (a, b) becomes in0=a, in1=b.
        int i = 0;
        for (Object value : values) {
            soapObject.addProperty("in" + i, value);
            i++;
        }
        envelope.bodyOut = soapObject;
        envelope.setOutputSoapObject(soapObject);

        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                try {
                    // The SOAP action is the namespace followed by the method name.
                    httpTransport.call("http://ws.edu-platform.example/" + apiName, envelope);
                } catch (IOException | XmlPullParserException ex) {
                    ex.printStackTrace();
                    e.onError(ex);
                    return;
                } catch (NoSuchMethodError methodError) {
                    methodError.printStackTrace();
                }

                // Stays empty when the service returns no response object.
                String result = "";

                try {
                    Object response = envelope.getResponse();
                    if (response != null) {
                        result = response.toString();
                    }

                } catch (SoapFault | NullPointerException fault) {
                    fault.printStackTrace();
                    e.onError(fault);
                }

                try {
                    Logger.d(soapObject.toString() + "返回的数据：" + result);
                    Logger.json(result);
                    e.onNext(result);
                } catch (Exception ex) {
                    e.onError(ex);
                }
                e.onComplete();
            }
        });
    }

    /**
     * 请求返回数据为单个对象的
     *
     * @param apiName 接口名
     * @param clazz   bean类
     * @param objects 接口入参按顺序组成的可变长数组
     * @param <T>     泛型
     */
    public <T> Observable<T> setupReqParamWithResponseBean(String apiName, final Class<T> clazz, Object... objects) {

        // Whatever jsonTobean throws reaches the subscriber as onError.
        return setupReqParam(apiName, objects).map(new Function<String, T>() {
            @Override
            public T apply(String s) throws Exception {
                return GsonUtils.jsonTobean(s, clazz);
            }
        });
    }

    /**
     * 请求返回数据为json数组的
     *
     * @param apiName 接口名
     * @param clazz   bean类的Class
     * @param objects 接口入参按顺序组成的可变长数组
     * @param <T>     泛型
     */
    public <T> Observable<T> setupReqParamWithResponse(String apiName, final Class<T> clazz, Object... objects) {

        return setupReqParam(apiName, objects).map(new Function<String, T>() {
            @Override
            public T apply(String s) throws Exception {
                // Only the first element is kept, so if the list is empty, get(0) throws and the
                // Observable ends in error.
                return GsonUtils.jsonToList(s, clazz).get(0);
            }
        });
    }
}
