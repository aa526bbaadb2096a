/*
 * Runs the first step of a password reset: the user types a phone number, asks for an SMS code,
 * then submits the code to be checked. reqVerfyNumber sends request FUNCM0004 and, when the reply
 * carries a code, stores it in msgVerfy and starts countTimes, which keeps the resend control
 * disabled while showing a seconds counter. clickNext sends the typed phone and code as FUNCM0005
 * and opens ResetPadActivity with that phone when the reply's pass value is 1. Both requests and
 * the countdown are handed to addSubscription as Disposables.
 */
package com.jalrolix.telmedex.ui.loginregister;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.base.response.MsgResponse;
import com.jalrolix.telmedex.base.response.VerifyResponse;
import com.jalrolix.telmedex.teacher.R;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.utils.CheckedUtil;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.okhttp.request.RequestCompat;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 获取短信验证码界面
 */
public class MsgVerfyPadActivity extends BaseActivity {
    @Bind(R.id.et_phoneNumber)
    EditText etPhoneNumber;
    @Bind(R.id.et_verfy)
    EditText etVerfy;
    @Bind(R.id.tv_getverfy)
    TextView tvGetverfy;
    @Bind(R.id.btn_next)
    Button btnNext;
    @Bind(R.id.activity_msg_verfy)
    LinearLayout activityMsgVerfy;
    @Bind(com.veldero.R.id.tv_action_title)
    TextView tv_action_title;
    /**
     * Holds the code from the last successful FUNCM0004 reply and stays null until one arrives.
     */
    String msgVerfy;
    /**
     * Re-read from etPhoneNumber by both reqVerfyNumber and clickNext. The phone passed on to
     * ResetPadActivity is therefore the one typed when the code is checked, not necessarily the
     * one the code was sent to.
     */
    String contactPhone;
    /**
     * Created on the first failed code request and then reused for later failures.
     */
    private ShowMessageDialog dialog;

    /**
     * 进入忘记密码界面
     *
     * @param context
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MsgVerfyPadActivity.class);
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before ButterKnife.bind so the bound ids exist. bind must run
        // before setUpView, which writes to tv_action_title.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_verfy_pad);
        ButterKnife.bind(this);
        initHead();
        setUpView();
    }

    private void setUpView() {
        tv_action_title.setText("重设密码");
    }

    /**
     * Emptiness is checked before format, so an empty field shows the 'enter a phone number' toast
     * rather than the 'incorrect number' one. The request is sent only when
     * CheckedUtil.isMobileNum accepts the number.
     */
    public void reqVerfyNumber(View view) {
        contactPhone = etPhoneNumber.getText().toString();
        if (TextUtils.isEmpty(contactPhone)) {
            Toast.makeText(this, "请输入联系人手机号", Toast.LENGTH_SHORT).show();
        } else if (!CheckedUtil.isMobileNum(contactPhone)) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        } else {
            // Each callback path below dismisses this progress indicator.
            showProgress("正在发送验证码");
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("phoneNum", contactPhone);
            paramsMap.put("type", "2");
            paramsMap.put("appType", "2");
            Disposable subscription = RequestCompat.getInstance()
                    .setupParams("FUNCM0004", paramsMap)
                    .compose(SchedulersCompat.<String>applyIoSchedulers())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(@NonNull String response) throws Exception {
                            Type type = new TypeToken<BaseHttpResponse<MsgResponse>>() {
                            }.getType();
                            BaseHttpResponse<MsgResponse> msgResponse = GsonUtils.jsonTobean(response, type);
                            // A missing reply, svcCont or data all count as failure. In that case
                            // the progress is hidden and the message dialog is shown instead of
                            // starting the countdown.
                            if (msgResponse == null || msgResponse.getSvcCont() == null || msgResponse.getSvcCont().getData() == null) {
                                dismissProgress();
                                if (dialog == null)
                                    dialog = ShowMessageDialog.newInstance(mContext);
                                // These state checks keep the same dialog fragment from being
                                // shown again while it is already added, visible or being removed,
                                // for example after two quick failed requests.
                                if (dialog != null && !dialog.isAdded() && !dialog.isVisible() && !dialog.isRemoving()) {
                                    dialog.show(getSupportFragmentManager(), "");
                                }
                            } else {
                                showToast("验证码已经发送");
                                dismissProgress();
                                msgVerfy = msgResponse.getSvcCont().getData().getVerifyCode();
                                // The countdown starts only after a code is returned, so a failed
                                // request leaves the control clickable.
                                countTimes();
                            }
                        }

                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            // A transport or parsing error only hides the progress and logs the
                            // message; no dialog or toast is shown.
                            dismissProgress();
                            Logger.e(throwable.getMessage());
                        }
                    });
            addSubscription(subscription);
        }
    }

    /**
     * 60s倒计时
     */
    private void countTimes() {
        // interval emits 0, 1, 2, ... one second apart, and take(60) stops after the value 59, so
        // the control updates once a second for sixty seconds.
        Disposable subscription = Observable.interval(1, TimeUnit.SECONDS)
                .take(60)
                .compose(SchedulersCompat.<Long>applyComputationSchedulers())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long aLong) throws Exception {
                        // Turns the tick into seconds left. Tick 0 (after 1 s) gives 59, tick 58
                        // gives 1, and the last tick, 59, gives 0, which restores the label and
                        // re-enables the control.
                        int s = (int) (59 - aLong);
                        if (s == 0) {
                            tvGetverfy.setText("获取验证码");
                            tvGetverfy.setClickable(true);
                            tvGetverfy.setEnabled(true);
                        } else {
                            // resend_pad is formatted with the seconds left as its argument.
                            tvGetverfy.setText(getString(R.string.resend_pad, s));
                            tvGetverfy.setTextColor(Color.parseColor("#999999"));
                            tvGetverfy.setClickable(false);
                            tvGetverfy.setEnabled(false);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        Log.i("main", "error", throwable);
                    }
                });
        addSubscription(subscription);
    }

    public void clickNext(View view) {
        String verCode = etVerfy.getText().toString();
        contactPhone = etPhoneNumber.getText().toString();
        // The phone is only checked for emptiness here, not for format. The code itself is judged
        // by the server reply.
        if (TextUtils.isEmpty(contactPhone))
            Toast.makeText(this, "请输入联系人手机号", Toast.LENGTH_SHORT).show();
        else if (TextUtils.isEmpty(verCode))
            showToast("请输入验证码");
        else {
            Map<String, Object> params = new HashMap<>();
            params.put("phoneNum", contactPhone);
            params.put("verificationCode", verCode);
            Disposable subscription = RequestCompat.getInstance()
                    .setupParams("FUNCM0005", params)
                    .compose(SchedulersCompat.<String>applyIoSchedulers())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(@NonNull String response) throws Exception {
                            Log.e("@@##", "+++++response" + response);
                            Type type = new TypeToken<BaseHttpResponse<VerifyResponse>>() {
                            }.getType();
                            BaseHttpResponse<VerifyResponse> httpResponse = GsonUtils.jsonTobean(response, type);
                            if (httpResponse.getSvcCont().success()) {
                                // Only a pass value of exactly 1 opens ResetPadActivity. Any other
                                // value with a successful svcCont shows the wrong-code toast.
                                if (httpResponse.getSvcCont().getData().getPass() == 1) {//验证码正确
                                    ResetPadActivity.start(MsgVerfyPadActivity.this, contactPhone);
                                } else {
                                    showToast("验证码错误，请重新验证");
                                }
                            } else {
                                // When svcCont does not report success, the server's errorInfo
                                // text is shown as the toast.
                                showToast(httpResponse.getSvcCont().errorInfo);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Any error on the request shows a generic server-error toast.
                            showToast("服务器异常，请稍后重试");
                        }
                    });
            addSubscription(subscription);
        }
    }

}
