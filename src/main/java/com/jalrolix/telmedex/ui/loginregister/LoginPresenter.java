/*
 * Checks the account and password a LoginView supplies, sends them with device details to a remote
 * login service, and turns the reply into a stored user record or a tip for the view. Both
 * reqLogin overloads take the same path: check the view, reject empty input, show loading, build a
 * parameter map, run the request on the IO schedulers and register the Disposable with
 * addSubscription. For a successful reply whose user type is 4, the user JSON is written to
 * FastData twice. It is first saved with an empty class list, then read back and saved again with
 * the classes parsed from SvcCont.data.classes. The nickname and account are then stored and
 * reqLoginSuccess is called; every other outcome ends in reqLoginTip.
 */
package com.jalrolix.telmedex.ui.loginregister;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.jalrolix.telmedex.ui.flippedclassroom.obj.ClassesObj;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.FlippedDataResponse;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BasePresenter;
import com.library.base.MvpView;
import com.library.common.FastData;
import com.library.common.utils.DeviceUtil;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.entity.ClassObj;
import com.library.model.entity.UserObj;
import com.library.model.response.UserResponse;
import com.library.okhttp.request.RequestCompat;
import com.orhanobut.logger.Logger;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * getMvpView() is cast to Activity to read the version code and screen size, so the attached
 * LoginView must also be an Activity or the cast throws ClassCastException.
 */
public class LoginPresenter extends BasePresenter<LoginPresenter.LoginView> {


    /**
     * Always uses service code FUNCM0001 and deviceType "0". On success the UserObj handed to
     * reqLoginSuccess has an empty class list, while the record stored in FastData holds the
     * parsed classes.
     */
    public void reqLogin(String userAccount, String password, int mode
            , boolean isSave) {
        checkViewAttached();
        // An empty account is reported before an empty password, so when both are empty only the
        // account tip appears and no request is sent; TextUtils.isEmpty treats null and "" the
        // same.
        if (TextUtils.isEmpty(userAccount)) {
            getMvpView().reqLoginTip("请输入用户名");
        } else if (TextUtils.isEmpty(password)) {
            getMvpView().reqLoginTip("请输入密码");
        } else {
            getMvpView().showLoading();
            Map<String, Object> params = new HashMap<>();
            params.put("userName", userAccount);
            params.put("password", password);
            params.put("deviceType", "0");
            params.put("version", DeviceUtil.getVersionCode(
                    (Activity) getMvpView()));
            // When the push service is null, deviceId is sent as an empty string instead of
            // failing.
            params.put("deviceId", PushServiceFactory.getCloudPushService() == null ? "" :
                    PushServiceFactory.getCloudPushService().getDeviceId());
            params.put("deciveName", DeviceUtil.getPhoneModel());
            params.put("os", "Android" + DeviceUtil.getBuildVersion());
            params.put("deviceSys", "1");
            // scrnSize is width, "x", height, so a 1080 by 1920 screen is sent as "1080x1920".
            params.put("scrnSize", DeviceUtil.getScreenWidth((Activity) getMvpView()) + "x"
                    + DeviceUtil.getScreenHeight(((Activity) getMvpView())));
            Disposable disposable = RequestCompat.getInstance()
                    .setupParams("FUNCM0001", params)
                    .compose(SchedulersCompat.applyIoSchedulers())
                    .subscribe((response) -> {

                        // Everything from here to the end of this lambda runs inside RxJava's
                        // onNext, so any exception thrown below, such as a missing SvcCont or a
                        // JSONException, goes to the error consumer and shows the generic network
                        // tip.
                        Log.e("@@##", "+++++response33333" + response);

                        Type typeOfT = new TypeToken<BaseHttpResponse<UserResponse>>() {
                        }.getType();

                        // Parses the whole reply as BaseHttpResponse<UserResponse>; getSvcCont()
                        // is dereferenced without a null check on the next line.
                        BaseHttpResponse<UserResponse> httpResponse = (BaseHttpResponse<UserResponse>) GsonUtils.jsonTobean
                                (response, typeOfT);


                        boolean success = httpResponse.getSvcCont().success();
                        // Loading is hidden before the branch, so each outcome (tip or success)
                        // happens with the indicator already gone.
                        getMvpView().hideLoading();
                        if (success) {
                            UserObj userObj = httpResponse.getSvcCont().getData();
                            if (userObj != null && !TextUtils.isEmpty(userObj.getUserId())) {
                                // Only userType 4 continues. Any other type gets the "use a
                                // teacher account" tip, and nothing is written to FastData.
                                if (userObj.getUserType() != 4) {
                                    getMvpView().reqLoginTip("请使用老师账号登陆！");

                                } else {
                                    // The first save holds the user without classes; the class
                                    // list is filled in by the second parse and save below.
                                    userObj.setClasses(new ArrayList<>());
                                    String userObjJson = new Gson().toJson(userObj);
                                    FastData.putUserObj(userObjJson);

                                    Log.e("@@##", "++++++userObjJson001" + userObjJson.toString());
                                    Log.e("@@##", "++++++++response" + response);

                                    // The raw response is parsed a second time with org.json to
                                    // reach SvcCont.data.classes. getJSONObject and getJSONArray
                                    // throw JSONException if any of the three keys is missing;
                                    // jsonList itself is only logged.
                                    JSONObject jsons = new JSONObject(response);

                                    Log.e("@@##", "++++++++jsons" + jsons);

                                    JSONObject jsonSvcCont = jsons.getJSONObject("SvcCont");

                                    Log.e("@@##", "++++++++jsonSvcCont" + jsonSvcCont);


                                    JSONObject jsonData = jsonSvcCont.getJSONObject("data");

                                    Log.e("@@##", "++++++++jsonData" + jsonData);

                                    JSONArray jsonList = jsonData.getJSONArray("classes");


                                    Log.e("@@##", "++++++++jsonList" + jsonList);


                                    Type typeOfT2 = new TypeToken<FlippedDataResponse<ClassesObj>>() {
                                    }.getType();

                                    Log.e("@@##", "++++++++typeOfT" + typeOfT.toString());
                                    // Only the SvcCont object, not the whole reply, is parsed as
                                    // FlippedDataResponse<ClassesObj>; getData().getClasses() then
                                    // gives the List<ClassObj> merged in below.
                                    FlippedDataResponse<ClassesObj> httpResponse2 = (FlippedDataResponse<ClassesObj>) GsonUtils.jsonTobean
                                            (jsonSvcCont.toString(), typeOfT2);

                                    Log.e("@@##", "++++++++httpResponse222" + httpResponse2.toString());

                                    List<ClassObj> acitionsObjs = httpResponse2.getData().getClasses();
                                    Log.e("@@##", "+++++acitionsObjs" + acitionsObjs.toString());


                                    // The record saved a few lines above is read back and
                                    // deserialized, its classes are replaced, and it is written
                                    // again. The final FastData entry is therefore the logged-in
                                    // user plus the parsed classes.
                                    String userOBjStr = FastData.getUserObj();
                                    Log.e("@@##", "++++++++userOBjStr" + userOBjStr);

                                    UserObj userObj2 = GsonUtils.jsonTobean
                                            (userOBjStr, UserObj.class);

                                    Log.d("@@##", "++++++++userObj222" + userObj2);

                                    userObj2.setClasses(acitionsObjs);

                                    String userObjJson222 = new Gson().toJson(userObj2);
                                    Log.e("@@##", "++++++userObjJson222" + userObjJson222);
                                    FastData.putUserObj(userObjJson222);


                                    // The nickname is taken from the re-read copy, which matches
                                    // the one just stored.
                                    FastData.setUserNickName(userObj2.getNickName());

                                    Log.e("setUserNickName", String.valueOf(userObj2.getNickName()));


                                    // The object passed to the view is the first userObj, with its
                                    // classes cleared again and the password set. It does not
                                    // share state with the stored record.
                                    userObj.setClasses(new ArrayList<>());
                                    userObj.setPassword(password);
                                    // isSave decides whether the password is kept with the
                                    // account; when false the account is stored with an empty
                                    // password.
                                    if (isSave) {
                                        FastData.putAccounts(
                                                userAccount, password);
                                    } else {
                                        FastData.putAccounts(
                                                userAccount, "");
                                    }

                                    getMvpView().reqLoginSuccess(userObj);
                                }
                            } else {
                                // The reply reported success but carried no user or an empty
                                // userId, so the server's errorInfo is shown.
                                getMvpView().reqLoginTip(httpResponse.getSvcCont().errorInfo);
                            }
                        } else {
                            getMvpView().reqLoginTip(httpResponse
                                    .getSvcCont().errorInfo);
                        }
                    }, (throwable)

                            -> {
                        // A network failure or any exception from the success lambda lands here:
                        // it is logged, loading is hidden and a generic network tip is shown.
                        Logger.e(throwable, throwable.getMessage());
                        getMvpView().hideLoading();
                        getMvpView().reqLoginTip("网络出现异常");
                    }, (

                    ) -> getMvpView().hideLoading());
            addSubscription(disposable);
        }
    }


    /**
     * Variant chosen by moduleType. With -1 it sends the same request as the first overload; with
     * any other value it calls FUNCM2019112 with deviceType "1" and leaves password out of the
     * parameters. The password is still required to be non-empty and is saved as in the first
     * overload.
     */
    public void reqLogin(String userAccount, String password, int mode
            , boolean isSave, int moduleType) {
        checkViewAttached();
        if (TextUtils.isEmpty(userAccount)) {
            getMvpView().reqLoginTip("请输入用户名");
        } else if (TextUtils.isEmpty(password)) {
            getMvpView().reqLoginTip("请输入密码");
        } else {
            getMvpView().showLoading();
            String serviceCode = "FUNCM0001";
            Map<String, Object> params = new HashMap<>();
            params.put("userName", userAccount);
            // For example, moduleType 0 sends userName without password under service
            // FUNCM2019112, while -1 sends both under FUNCM0001.
            if (moduleType == -1) {
                params.put("password", password);
                params.put("deviceType", "0");
            } else {
                params.put("deviceType", "1");
                serviceCode = "FUNCM2019112";
            }
            params.put("version", DeviceUtil.getVersionCode(
                    (Activity) getMvpView()));
            params.put("deviceId", PushServiceFactory.getCloudPushService() == null ? "" :
                    PushServiceFactory.getCloudPushService().getDeviceId());
            params.put("deciveName", DeviceUtil.getPhoneModel());
            params.put("os", "Android" + DeviceUtil.getBuildVersion());
            params.put("deviceSys", "1");
            params.put("scrnSize", DeviceUtil.getScreenWidth((Activity) getMvpView()) + "x"
                    + DeviceUtil.getScreenHeight(((Activity) getMvpView())));
            Disposable disposable = RequestCompat.getInstance()
                    .setupParams(serviceCode, params)
                    .compose(SchedulersCompat.applyIoSchedulers())
                    .subscribe((response) -> {
                        Type typeOfT = new TypeToken<BaseHttpResponse<UserResponse>>() {
                        }.getType();
                        // The raw cast to BaseHttpResponse is unchecked; the TypeToken supplies
                        // the generic type Gson uses for SvcCont and data.
                        BaseHttpResponse<UserResponse> realobj = (BaseHttpResponse) GsonUtils.jsonTobean
                                (response, typeOfT);

                        boolean success = realobj.getSvcCont().success();
                        getMvpView().hideLoading();
                        if (success) {
                            UserObj userObj = realobj.getSvcCont().getData();
                            Log.e("@@##", "++++++userObj001" + userObj);
                            if (userObj != null && !TextUtils.isEmpty(userObj.getUserId())) {
                                if (userObj.getUserType() != 4) {
                                    getMvpView().reqLoginTip("请使用老师账号登陆！");

                                } else {
                                    userObj.setClasses(new ArrayList<>());
                                    String userObjJson = new Gson().toJson(userObj);
                                    FastData.putUserObj(userObjJson);

                                    Log.e("@@##", "++++++userObjJson001" + userObjJson.toString());
                                    Log.e("@@##", "++++++++response" + response);

                                    JSONObject jsons = new JSONObject(response);

                                    Log.e("@@##", "++++++++jsons" + jsons);

                                    JSONObject jsonSvcCont = jsons.getJSONObject("SvcCont");

                                    Log.e("@@##", "++++++++jsonSvcCont" + jsonSvcCont);


                                    JSONObject jsonData = jsonSvcCont.getJSONObject("data");

                                    Log.e("@@##", "++++++++jsonData" + jsonData);

                                    JSONArray jsonList = jsonData.getJSONArray("classes");


                                    Log.e("@@##", "++++++++jsonList" + jsonList);


                                    Type typeOfT2 = new TypeToken<FlippedDataResponse<ClassesObj>>() {
                                    }.getType();

                                    Log.e("@@##", "++++++++typeOfT" + typeOfT.toString());
                                    FlippedDataResponse<ClassesObj> httpResponse2 = (FlippedDataResponse<ClassesObj>) GsonUtils.jsonTobean
                                            (jsonSvcCont.toString(), typeOfT2);

                                    Log.e("@@##", "++++++++httpResponse222" + httpResponse2.toString());

                                    List<ClassObj> acitionsObjs = httpResponse2.getData().getClasses();
                                    Log.e("@@##", "+++++acitionsObjs" + acitionsObjs.toString());


                                    String userOBjStr = FastData.getUserObj();
                                    Log.e("@@##", "++++++++userOBjStr" + userOBjStr);

                                    UserObj userObj2 = GsonUtils.jsonTobean
                                            (userOBjStr, UserObj.class);

                                    Log.d("@@##", "++++++++userObj222" + userObj2);

                                    userObj2.setClasses(acitionsObjs);

                                    String userObjJson222 = new Gson().toJson(userObj2);
                                    Log.e("@@##", "++++++userObjJson222" + userObjJson222);
                                    FastData.putUserObj(userObjJson222);


                                    FastData.setUserNickName(userObj2.getNickName());


                                    // Unlike the first overload, the UserObj sent to
                                    // reqLoginSuccess here carries the parsed class list rather
                                    // than an empty one.
                                    userObj.setClasses(acitionsObjs);
                                    userObj.setPassword(password);
                                    if (isSave) {
                                        FastData.putAccounts(
                                                userAccount, password);
                                    } else {
                                        FastData.putAccounts(
                                                userAccount, "");
                                    }

                                    getMvpView().reqLoginSuccess(userObj);
                                }
                            } else {
                                getMvpView().reqLoginTip(realobj.getSvcCont().errorInfo);
                            }
                        } else {
                            getMvpView().reqLoginTip(realobj.getSvcCont().errorInfo);
                        }

                    }, (throwable) -> {
                        // Same handling as the first overload: log the error, hide loading, show
                        // the generic network tip.
                        Logger.e(throwable, throwable.getMessage());
                        getMvpView().hideLoading();
                        getMvpView().reqLoginTip("网络出现异常");

                    }, () -> getMvpView().hideLoading());
            addSubscription(disposable);
        }
    }


    /**
     * Callbacks the presenter drives. showLoading and hideLoading bracket each request,
     * reqLoginTip receives validation or server messages, and reqLoginSuccess receives the user.
     * hideLoading can be called twice, once in onNext and again on completion.
     */
    public interface LoginView extends MvpView {
        public void reqLoginTip(String msg);

        public void hideLoading();

        public void showLoading();

        public void reqLoginSuccess(UserObj obj);

    }
}
