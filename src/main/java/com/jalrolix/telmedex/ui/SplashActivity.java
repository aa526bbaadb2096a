/*
 * Launch screen that decides where the user goes next. Until the agreement is accepted it shows a
 * dialog: declining finishes the screen, accepting stores the flag and continues. It then starts
 * an external app's activity for a result to get an account, and falls back to the stored login
 * state if that launch throws. onActivityResult compares the returned account with the stored one.
 * The same account skips login, no data falls back to the stored state, and a different account
 * logs in through LoginPresenter. The moduleType extra chooses the target screen in jumpNextPage,
 * and modules other than E_TEACH first refresh the teacher's class list.
 */
package com.jalrolix.telmedex.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.Space;
import android.widget.Toast;

import com.jalrolix.telmedex.support.widget.dialogs.AgreementDialog;
import com.jalrolix.telmedex.ui.loginregister.IpadLoginActivity;
import com.jalrolix.telmedex.ui.loginregister.LoginActivity;
import com.jalrolix.telmedex.ui.loginregister.LoginPresenter;
import com.jalrolix.telmedex.ui.onlinetest.teach.OnlineExamTeachActivity;
import com.jalrolix.telmedex.ui.previewdetails.teach.PreviewDetailTeachActivity;
import com.jalrolix.telmedex.ui.resourcecenter.ResourceCenterActivity;
import com.dou361.dialogui.DialogUIUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.utils.DateUtil;
import com.library.common.utils.GsonUtils;
import com.library.common.utils.Utils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.entity.ClassObj;
import com.library.model.entity.UserObj;
import com.library.model.response.ClassObjResponse;
import com.library.okhttp.request.RequestCompat;
import com.orhanobut.logger.Logger;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SplashActivity extends BaseActivity implements LoginPresenter.LoginView, View.OnClickListener {

    /**
     * Values of the moduleType intent extra; jumpNextPage maps each one to a target screen.
     */
    public static final int PREVIEW_BEFORE_CLASS = 1;
    public static final int SMART_MEASUREMENT = 2;
    public static final int RESOURCE_CENTER = 3;
    public static final int E_TEACH = 4;

    private int moduleType = E_TEACH;


    LoginPresenter loginPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty Space is the only content, so the screen shows nothing but the dialog until it
        // navigates.
        setContentView(new Space(activity));

        // The accepted flag is stored, so the dialog appears only until the user accepts once.
        if (FastData.getAgreeAccess())
            gotoNext();
        else {
            String tip = "温馨提示";

            SpannableStringBuilder content = new SpannableStringBuilder();
            content.append("感谢您信任并使用时代e教APP。\n当您使用本APP前，请仔细阅读");

            // The offset is taken before the title is appended, so the span covers exactly the
            // bracketed title.
            int startOfServiceProto = content.length();
            content.append("《服务协议及隐私权政策》")
                    .setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(Color.parseColor("#1C89FE"));//设置文字颜色
                            ds.setUnderlineText(false);
                            ds.clearShadowLayer();
                        }
                    }, startOfServiceProto, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            content.append("，了解我们对您个人信息的处理规则和申请权限的目的。如您同意");
            int startOfPrivacy = content.length();
            content.append("《服务协议及隐私权政策》")
                    .setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(Color.parseColor("#1C89FE"));//设置文字颜色
                            ds.setUnderlineText(false);
                            ds.clearShadowLayer();
                        }
                    }, startOfPrivacy, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            content.append("，请点击“继续使用”开始使用我们的产品和服务。");

            // The first listener is the decline path and closes the app screen; the second is the
            // accept path.
            final AgreementDialog dialog = new AgreementDialog(this, tip, content, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUIUtils.dismiss();
                    finish();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUIUtils.dismiss();
                    FastData.putAgreeAccess(true);
                    gotoNext();
                }
            });
            dialog.show();
        }
    }

    private void gotoNext() {
        Logger.e("SplashActivity on create");
        loginFromXf();
    }

    /**
     * 跳转到讯飞应用获取登录账号，结果见 onActivityResult
     */
    private void loginFromXf() {
        if (getIntent() != null) {
            // moduleType is read before the external launch so onActivityResult and the login
            // callbacks see it.
            moduleType = getIntent().getIntExtra("moduleType", E_TEACH);
        }

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setClassName("com.iflytek.launcher", "com.iflytek.changyan.activities.DataForTimesActivity");
            // Request code 1 is not checked in onActivityResult, so any result returned here goes
            // through the account logic.
            startActivityForResult(intent, 1);
        } catch (Exception e) {
            // If the external app is not installed, startActivityForResult throws
            // ActivityNotFoundException, and the stored login state decides instead.
            dismissProgress();
            judgeUserLoginState();
        }

    }

    /**
     * 判断用户登录状态
     */
    private void judgeUserLoginState() {
        // No stored user id means login; Utils.isPad2 picks the pad or phone variant of each
        // target screen.
        String userId = FastData.getUserId();
        if (TextUtils.isEmpty(userId)) {
            if (Utils.isPad2(activity)) {
                IpadLoginActivity.start(activity);
            } else {
                LoginActivity.start(activity);
            }
        } else if (FastData.getUserType() != 4) {
            if (Utils.isPad2(activity)) {
                IpadLoginActivity.start(activity);
            } else {
                LoginActivity.start(activity);
            }
        } else if (FastData.getUserType() == 3) {
            /*判断是否过期 - 过期跳转到登录页- 没过期进入首页*/
            String expiredTime = FastData.getBagExpiredDate();
            if (DateUtil.exceedDate(expiredTime)) {
                if (Utils.isPad2(activity)) {
                    IpadLoginActivity.start(activity);
                } else {
                    LoginActivity.start(activity);
                }
            } else {
                if (Utils.isPad2(activity)) {
                    Log.e("@@##", "+++++++ispad111");
                    IpadMainActivity.start(activity);
                } else {
                    MainActivity.start(activity);
                }
            }
        } else {
            // Reached for user type 4, which opens the main screen without checking the expiry
            // date.
            if (Utils.isPad2(activity)) {
                Log.e("@@##", "+++++++ispad222");
                IpadMainActivity.start(activity);
            } else {
                MainActivity.start(activity);
            }
        }

        // Finishes after starting the target, so Back does not return to the splash screen.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A non-OK result, such as a cancel, falls back to the stored login state.
        if (resultCode == RESULT_OK) {
            // Same account means the stored account is non-null and equals the returned account
            // extra, so the existing session is reused without a login request.
            if (FastData.getUserAccount() != null && data != null && FastData.getUserAccount().equals(data.getStringExtra("account"))) {
                // 切换为同一账户
                if (moduleType == E_TEACH) {
                    jumpNextPage();
                    return;
                } else {
                    // Modules other than E_TEACH refresh the stored class list first;
                    // reqTeacherClass then calls jumpNextPage.
                    showProgress("正在同步数据...");
                    reqTeacherClass();
                }

            } else if (data == null) { // 取消登录 -- 登录进入首页
                judgeUserLoginState();
            } else {
                // 调用接口登录 - 跳转页面
                showProgress("正在登录...");
                // The presenter is created only on this path; onDestroy detaches it only when it
                // exists.
                loginPresenter = new LoginPresenter();
                loginPresenter.attachView(this);
                reqLogin(data.getStringExtra("account"));
            }
        } else {
            judgeUserLoginState();
        }
    }

    private void reqLogin(String account) {
        // The account is stored before the request, so a later return of the same account skips
        // login.
        FastData.setUserAccount(account);
        loginPresenter.reqLogin(account, "0", 0, true, moduleType);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
        // Only E_TEACH dismisses here, because other modules keep the progress visible until
        // reqTeacherClass dismisses it.
        if (moduleType == E_TEACH) {
            dismissProgress();
        }

    }

    @Override
    public void reqLoginSuccess(UserObj userObj) {
        // The returned user is stored before navigation so reqTeacherClass can read its id and
        // JSON.
        FastData.putUserInfo(userObj);

        if (moduleType == E_TEACH) {
            jumpNextPage();
        } else {
            reqTeacherClass();
        }
    }

    private void jumpNextPage() {
        if (moduleType == PREVIEW_BEFORE_CLASS) {
            PreviewDetailTeachActivity.start(activity);
        } else if (moduleType == SMART_MEASUREMENT) {
            OnlineExamTeachActivity.start(activity);
        } else if (moduleType == RESOURCE_CENTER) {
            ResourceCenterActivity.start(activity);
        } else if (moduleType == E_TEACH) {
            // Forwards id, notice, subjectId and classId from this screen's intent to
            // MainActivity, so notification data reaches the main screen.
            if (getIntent() == null) {
                MainActivity.start(activity);
            } else {
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                intent.putExtra("id", getIntent().getStringExtra("id"));
                intent.putExtra("notice", getIntent().getStringExtra("notice"));
                intent.putExtra("subjectId", getIntent().getStringExtra("subjectId"));
                intent.putExtra("classId", getIntent().getStringExtra("classId"));
                startActivity(intent);
            }

        }

        finish();
    }

    @Override
    public void reqLoginTip(String msg) {
        // A login failure shows the message and finishes without opening another screen.
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        hideLoading();
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching stops presenter callbacks from reaching this finished activity.
        if (loginPresenter != null) {
            loginPresenter.detachView();
            dismissProgress();
        }

    }

    /**
     * 获取老师的班级
     * 	参数：userId；
     * 	返回：该老师班级信息列表
     */
    private void reqTeacherClass() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        // Sends the user id under request code FUNCM0146 on IO schedulers; the disposable is
        // handed to addSubscription.
        final Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0146", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response -> {
                    dismissProgress();
                    Type type = new TypeToken<BaseHttpResponse<ClassObjResponse>>() {
                    }.getType();
                    BaseHttpResponse<ClassObjResponse> baseHttpResponse = GsonUtils.jsonTobean(response, type);
                    List<ClassObj> classObjList = baseHttpResponse.getSvcCont().getData();
                    // Only a non-empty list is saved: the stored user JSON is parsed, its classes
                    // replaced and the result written back.
                    if (classObjList != null && classObjList.size() > 0) {
                        String userObj = FastData.getUserObj();
                        UserObj userFromJson = GsonUtils.jsonTobean(userObj, UserObj.class);
                        userFromJson.setClasses(classObjList);
                        String userJson = new Gson().toJson(userFromJson);
                        FastData.putUserObj(userJson);
                    }
                    // Both success and failure end in jumpNextPage, so a failed sync still
                    // navigates, just without updated classes.
                    jumpNextPage();
                }, throwable -> {
                    dismissProgress();
                    jumpNextPage();
                });

        addSubscription(disposable);
    }


}
