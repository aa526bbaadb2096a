/*
 * Logs the stored user in through two steps. loadUserInfo posts a userLogin request to the SyncApp
 * endpoint, copies the returned account name, password and organization mode into the shared User
 * singleton, then starts LoginTask. LoginTask calls PrivilegeManager.login off the UI thread and
 * copies the session fields of a registered-device result back into the same User. The outcome
 * reaches the caller only through the OnLoginListener set beforehand, and several paths end
 * without calling it at all.
 */
package com.veldero.reader.ui;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.veldero.reader.bo.DeviceInfo;
import com.veldero.reader.bo.Organize;
import com.veldero.reader.bo.User;
import com.veldero.reader.common.ConstantHelper;
import com.veldero.reader.service.PrivilegeManager;
import com.veldero.reader.service.SessionManager;
import com.veldero.reader.service.impl.ResponseResult;
import com.veldero.reader.util.HttpUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.orhanobut.logger.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class PreViewPresenter {
    /**
     * Optional; every callback site checks it for null, so a login started before
     * setOnLoginListener runs without reporting.
     */
    private OnLoginListener listener;
    /**
     * Process-wide singleton; both the HTTP callback and LoginTask write to it, and the request
     * reads its user id.
     */
    User user = User.Instance();
    public void setOnLoginListener(OnLoginListener listener){
        this.listener = listener;
    }
    public void loadUserInfo(String userId) {
        // The argument is only tested for emptiness; the request sends the singleton's user id
        // instead. An empty argument, or missing device info below, returns without any listener
        // callback.
        if (!TextUtils.isEmpty(userId)) {
            String reqUrl = ConstantHelper.getURL(ConstantHelper.Function.SyncApp);
            SessionManager sessionManager = SessionManager.Instance();
            DeviceInfo deviceInfo = sessionManager.getDeviceinfo();
            // 进行服务器请求
            if (deviceInfo != null) {
                RequestParams paramsMap = new RequestParams();
                paramsMap.put("dispatch", "userLogin");
                // Appending an empty string converts the id to its text form for the request
                // parameters.
                paramsMap.put("userId", user.getUserId() + "");

                HttpUtil.post(reqUrl, paramsMap,
                        new AsyncHttpResponseHandler() {

                            @Override
                            public void onSuccess(String jsonData) {
                                try {

                                    Logger.d("登录书香网下载返回："+jsonData);

                                    JSONObject dataJson = new JSONObject(jsonData);


                                    // optString yields an empty string for a missing key, so an
                                    // absent loginState is treated like any value other than 0:
                                    // nothing further happens and no listener is called.
                                    String loginState = dataJson.optString("loginState");
                                    String msg = dataJson.optString("msg");
                                    // 登录状态为0时继续登录
                                    if ("0".equals(loginState)) {
                                        // 子账户登录状态
                                        String childLoginState = dataJson.optString("childLoginState");
                                        user.setChildLoginState(childLoginState);
                                        // Both child states store the returned credentials and the
                                        // org type; state 0 also records the child user and child
                                        // library ids. optInt returns 0 for missing numbers.
                                        if ("1".equals(childLoginState)) {
                                            String userName = dataJson.optString("userName");
                                            String userPass = dataJson.optString("userPass");
                                            user.setUserName(userName);
                                            user.setPassword(userPass);
                                            // 机构借阅模式
                                            int orgLibMode = dataJson.optInt("orgLibMode");

                                            Organize org = new Organize();
                                            org.setOrgType(orgLibMode);
                                            user.setOrg(org);

                                        } else if ("0".equals(childLoginState)) {
                                            user.setChildId(dataJson.optInt("childUserid"));
                                            user.setChildOrgId(dataJson.optInt("childOrgLibId"));
                                            String userName = dataJson.optString("userName");
                                            String userPass = dataJson.optString("userPass");
                                            user.setUserName(userName);
                                            user.setPassword(userPass);
                                            // 机构借阅模式
                                            int orgLibMode = dataJson.optInt("orgLibMode");

                                            Organize org = new Organize();
                                            org.setOrgType(orgLibMode);
                                            user.setOrg(org);
                                        }
                                        // Runs for every loginState of 0, even when
                                        // childLoginState is neither 1 nor 0, in which case the
                                        // user keeps its earlier credentials.
                                        new LoginTask().execute(user);

                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // Malformed JSON is reported to the listener as a failure.
                                    if (listener != null){
                                        listener.onFail();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Throwable error) {
                                Logger.e(error.getMessage());
                                if (listener != null){
                                    listener.onFail();
                                }
                            }
                        });
            }
        }
    }
    //登录对象
    public class LoginTask extends AsyncTask<User, Integer, ResponseResult.UserResult> {
        @Override
        protected void onPreExecute() {


        }
        @Override
        protected ResponseResult.UserResult doInBackground(User... arg0) {
            // Any exception from login becomes a result with state code -1 and the exception
            // message as reason, so onPostExecute receives a value unless login itself returns
            // null.
            ResponseResult.UserResult rst = null;
            try {
                User u = arg0[0];
                rst = PrivilegeManager.login(u.getUserName(), u.getPassword());
            } catch (Exception ex) {
                rst = new ResponseResult.UserResult();
                rst.stateCode = -1;
                rst.reason = ex.getMessage();
            }

            return rst;
        }
        @Override
        protected void onPostExecute(ResponseResult.UserResult result) {
            // State code -1 ends the flow with no callback. Registration success codes fill the
            // whole session; a device-list code or any unrecognized code stores only the user id
            // and reports success; a forced upgrade or an exceeded device limit stores the user id
            // and reports failure. Exceptions thrown here, including from a null result, are
            // swallowed.
            try {
                // 获取失败
                if (result.stateCode == -1) {


                } else {

                    if (result.stateCode == ConstantHelper.StatusConstant.INFO_NEWDEVICE_REGISTER_SUCCESS.getCode()
                            || result.stateCode == ConstantHelper.StatusConstant.INFO_DEVICE_ALREADY_REGISTER.getCode()
                            || result.stateCode == ConstantHelper.StatusConstant.INFO_OLDDEVICE_REGISTER_SUCCESS.getCode()) {

                        user.setUserId(result.userId);
                        user.setSecretKey(result.secretKey);
                        user.setCookieId(result.cookieId);
                        user.setNickName(result.nickName);
                        user.setPhoto(result.phoneUrl);
                        user.setMd5UserId(result.md5UserId);

                        // 组织信息
                        Organize org = new Organize();
                        // Org id and type come from the login result, replacing the Organize built
                        // from orgLibMode in loadUserInfo.
                        org.setOrgId(result.orgId);
                        org.setOrgType(result.orgType);
                       user.setOrg(org);

                        if (listener != null){
                            listener.onSuccess();
                        }

                    }else if(result.stateCode == ConstantHelper.StatusConstant.INFO_VALID_DEVICE_LIST.getCode()){
                        user.setUserId(result.userId);
                        if (listener != null){
                            listener.onSuccess();
                        }

                    } else if (result.stateCode == ConstantHelper.StatusConstant.INFO_UPGRADE_MUST.getCode()){
                        user.setUserId(result.userId);
                        if (listener != null){
                            listener.onFail();
                        }
                    }
                    else if (result.stateCode == ConstantHelper.StatusConstant.ERROR_DEVICE_EXCEED_LIMIT.getCode()){
                        user.setUserId(result.userId);
                        if (listener != null){
                            listener.onFail();
                        }
                    }
                    else{
                        user.setUserId(result.userId);
                        if (listener != null){
                            listener.onSuccess();
                        }

                    }

                }
            } catch (Exception e) {

            }
        }
        @Override
        protected void onCancelled() {

        }
    }

    /**
     * Receives the login outcome, called from onPostExecute or from the HTTP response handler on
     * request or JSON errors.
     */
    public interface OnLoginListener{
        void onSuccess();
        void onFail();
    }
}
