/*
 * Runs an SMS code flow for a phone number and then opens ResetActivity. reqVerfyNumber checks the
 * number and calls service FUNCM0004 to send a code; on success countTimes runs a 60-tick
 * countdown on tvGetverfy. clickNext posts the number and the typed code to FUNCM0005 and starts
 * ResetActivity when the reply's pass equals 1. Every request is registered with addSubscription.
 */
package com.jalrolix.telmedex.ui.loginregister;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.library.widget.TFDialog;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The view fields are filled by ButterKnife.bind in onCreate and must not be private, because the
 * binder assigns them directly.
 */
public class MsgVerfyActivity extends BaseActivity {

    @Bind(com.telmedex.weibo.R.id.tv_title)
    TextView tvTitle;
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
    @Bind(R.id.iv_finish)
    ImageView ivFinish;
    /**
     * Set from the send reply in reqVerfyNumber. clickNext does not compare against it; the
     * entered code is checked by the FUNCM0005 service.
     */
    String msgVerfy;//验证码
    String contactPhone;//联系人手机号

    public static void start(Context context) {
        Intent starter = new Intent(context, MsgVerfyActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_verfy);
        // Binding must come before setUpView, because ivFinish is null until ButterKnife fills it.
        ButterKnife.bind(this);
        setUpView();
    }

    private void setUpView() {
        ivFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    //请求验证码
    public void reqVerfyNumber(View view) {
        contactPhone = etPhoneNumber.getText().toString();

        if (TextUtils.isEmpty(contactPhone)) {
            Toast.makeText(MsgVerfyActivity.this, "请输入联系人手机号", Toast.LENGTH_SHORT).show();
            return;
        }

        // The format check happens only here; clickNext checks the phone field for emptiness only.
        if (!CheckedUtil.isMobileNum(contactPhone)) {
            Toast.makeText(MsgVerfyActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        } else {
            showProgress("正在发送验证码");
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("phoneNum", contactPhone);
            paramsMap.put("type", "2");//1注册，2找回密码
            paramsMap.put("appType", "2");
            Disposable disposable = RequestCompat.getInstance()
                    .setupParams("FUNCM0004", paramsMap)
                    .compose(SchedulersCompat.applyIoSchedulers())
                    .subscribe(response -> {
                        Type typeOfT = new TypeToken<BaseHttpResponse<MsgResponse>>() {
                        }.getType();
                        BaseHttpResponse<MsgResponse> httpResponse =
                                (BaseHttpResponse<MsgResponse>) GsonUtils.jsonTobean(response, typeOfT);
                        // Any null along response, SvcCont or data is treated as an unbound
                        // number: a dialog is shown and no countdown starts.
                        if (httpResponse != null && httpResponse.getSvcCont() != null
                                && httpResponse.getSvcCont().getData() != null) {
                            showToast("验证码已经发送");
                            dismissProgress();
                            msgVerfy = httpResponse.getSvcCont().getData().getVerifyCode();

                            // The countdown starts only after a successful send, so a failed
                            // request leaves tvGetverfy enabled.
                            countTimes();
                        } else {

                            dismissProgress();
                            TFDialog smileDialog = TFDialog.getInstance();
                            smileDialog.setTitle("提示");
                            smileDialog.setMessageThree("该手机号尚未绑定账号，请尝试其他手机号或者咨询客服人员，客服电话：000-00000000");
                            smileDialog.setPositiveButton("确认", (view1) -> {
                                smileDialog.dismiss();
                            });
                            smileDialog.show(getSupportFragmentManager(), "");
                        }
                    }, throwable -> {
                        dismissProgress();
                        Logger.e(throwable.getMessage());
                    });
            addSubscription(disposable);
        }
    }

    //定时求解
    private void countTimes() {

        // interval emits 0, 1, 2 and so on, one per second, and take(60) stops after 60 ticks.
        // With time = 59 - aLong, the first tick shows 59 and the last (aLong 59) gives 0, which
        // restores the label and re-enables the control.
        Disposable subscription = Observable.interval(1, TimeUnit.SECONDS)
                .take(60)
                .compose(SchedulersCompat.<Long>applyComputationSchedulers())
                .subscribe(aLong -> {
                    int time = (int) (59 - aLong);
                    if (time == 0) {
                        tvGetverfy.setText("获取验证码");
                        tvGetverfy.setClickable(true);
                        tvGetverfy.setEnabled(true);
                    } else {
                        tvGetverfy.setText(getString(R.string.resend, time));
                        tvGetverfy.setClickable(false);
                        tvGetverfy.setEnabled(false);
                    }
                }, throwable -> Log.i("main", "error", throwable));

        addSubscription(subscription);
    }

    /**
     * Reads both fields fresh at click time, so a phone number edited after the code was sent is
     * what gets verified.
     */
    public void clickNext(View v) {
        String code = etVerfy.getText().toString();
        contactPhone = etPhoneNumber.getText().toString();
        //判断验证码的正确性

        if (TextUtils.isEmpty(contactPhone)) {
            Toast.makeText(MsgVerfyActivity.this, "请输入联系人手机号", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码");
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("phoneNum", contactPhone);
        params.put("verificationCode", code);

        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0005", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response -> {
                    Type typeOfT = new TypeToken<BaseHttpResponse<VerifyResponse>>() {
                    }.getType();
                    BaseHttpResponse<VerifyResponse> httpResponse =
                            (BaseHttpResponse<VerifyResponse>) GsonUtils.jsonTobean(response, typeOfT);
                    // A successful reply with pass 1 opens ResetActivity with the phone number;
                    // any other pass value shows the wrong-code toast, and a failed reply shows
                    // the server's errorInfo.
                    if (httpResponse.getSvcCont().success()) {
                        if (httpResponse.getSvcCont().getData().getPass() == 1) {
                            ResetActivity.start(this, contactPhone);
                        } else {
                            showToast("验证码错误，请重新验证");
                        }
                    } else {
                        showToast(httpResponse.getSvcCont().errorInfo);
                    }
                }, throwable -> {
                    // Network errors and exceptions thrown while parsing inside the success lambda
                    // both end here with the same generic toast.
                    showToast("服务器异常，请稍后重试");
                });
        addSubscription(disposable);
    }
}
