/*
 * Binds a phone number to the current user through two server calls: one sends an SMS code, and
 * one submits the code together with the number. onCreate shows the stored phone panel only if a
 * number is already saved, and it routes every click to onClick. The "get code" button goes
 * through ensureNumber and reqVerfyNumber, which keeps the trimmed number in a field and, on
 * success, starts a 60-second countdown that blocks resending. The "next" button goes through
 * clickNext, which validates its own copy of the fields and, on success, saves the number and
 * closes the screen.
 */
package com.jalrolix.telmedex.ui.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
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

import com.jalrolix.telmedex.api.model.response.PhoneBindCodeResponse;
import com.jalrolix.telmedex.teacher.R;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.utils.CheckedUtil;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.base.BaseResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.widget.TFDialog;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class PhoneBindActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.tv_cancle)
    TextView tvCancle;
    @Bind(com.veldero.R.id.toolbar)
    Toolbar toolbar;

    /**
     * Written by ensureNumber before validation, so it holds the last number typed even if that
     * number was rejected. It is read by reqVerfyNumber for both the request and the confirmation
     * dialog.
     */
    private String phoneNumber = ""; // 输入验证码之前记录手机号的
    /**
     * Filled from the send-code response data only when that response reports success.
     */
    private String msgVerfy  = ""; // 验证码

    public static void open(Context context){
        Intent intent = new Intent(context,PhoneBindActivity.class);
        context.startActivity(intent);
    }
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.tv_get_code)
    TextView tvGetCode;
    @Bind(R.id.btn_next)
    Button btnNext;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.btn_changephone)
    Button btnChangephone;
    @Bind(R.id.ll_phone)
    LinearLayout llPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Must run before setSupportActionBar, because toolbar stays null until the bind assigns
        // it.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        // btnChangephone gets its listener only when a saved number exists, because the panel that
        // holds it is hidden otherwise.
        if(TextUtils.isEmpty(FastData.getUserPhone())){
            llPhone.setVisibility(View.GONE);
        }else{
            llPhone.setVisibility(View.VISIBLE);
            tvPhone.setText(FastData.getUserPhone());
            btnChangephone.setOnClickListener(this);
        }
        btnNext.setOnClickListener(this);
        tvGetCode.setOnClickListener(this);
        tvCancle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_get_code:
                ensureNumber(); // 获得验证码
                break;
            case R.id.btn_next:
                clickNext();
                break;
            case R.id.tv_cancle:
                finish();
                break;
            // Hiding the panel leaves the phone and code fields in view so that a new number can
            // be entered. The saved number is not cleared here.
            case R.id.btn_changephone://重新绑定
                llPhone.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 提交验证码绑定手机
     * */
    public void clickNext() {
        // This reads the number untrimmed, unlike ensureNumber, so it checks the number again on
        // its own instead of reusing the phoneNumber field. The checks run in order: empty number,
        // bad format, empty code. The first failing check shows its message and nothing is sent.
        String verificationCode = etCode.getText().toString();
        final String phoneNumber = etPhone.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)) {
            showToast("手机号不能为空");
        } else if (!CheckedUtil.isMobileNum(phoneNumber)) {
            Toast.makeText(PhoneBindActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(verificationCode)) {
            showToast("验证码不能为空");
        }else {
            Map<String,String> param = new HashMap<>();
            param.put("verifyCode",verificationCode); //验证码
            param.put("phoneNumber",phoneNumber); //手机号
            param.put("userid", FastData.getUserId());

            Disposable subscription = RequestCompat.getInstance().setupParams("FUNCM0032", param)
                    .compose(SchedulersCompat.applyIoSchedulers())
                    .subscribe(responseBody -> {
                        // The anonymous TypeToken subclass keeps the nested generic type, so Gson
                        // can build the inner BaseResponse from svcCont.
                        Type type = new TypeToken<BaseHttpResponse<BaseResponse>>(){}.getType();
                        BaseHttpResponse<BaseResponse> httpResponse = GsonUtils.jsonTobean(responseBody,type);
                        BaseResponse baseResponse = httpResponse.getSvcCont();
                        // On success, the number is saved locally and the screen closes. On
                        // failure, the server's errorInfo is shown in a dialog and the screen
                        // stays open. A transport error is only logged.
                        if(baseResponse.success()){
                            FastData.setUserPhone(phoneNumber); //绑定成功保存电话
                            showToast("绑定手机成功");
                            finish();
                        }else{
                            final TFDialog smileDialog = TFDialog.getInstance();
                            smileDialog.setTitle("提示");
                            smileDialog.setMessageThree(baseResponse.errorInfo);
                            smileDialog.setPositiveButton("确认", i -> smileDialog.dismiss());
                            smileDialog.show(getSupportFragmentManager(),"");
                        }
                    },throwable -> {
                        Logger.e(throwable.getMessage());
                    });
            // Registered with the activity's subscription list, the same way as the other two
            // requests.
            addSubscription(subscription);
        }
    }

    /**
     * Validates the trimmed input with the same two checks as clickNext and requests a code only
     * if both pass. For example, a number typed with surrounding spaces is checked and sent
     * without them.
     */
    public void ensureNumber() {
        phoneNumber = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            Toast.makeText(PhoneBindActivity.this, "请输入联系人手机号", Toast.LENGTH_SHORT).show();
        }else if (!CheckedUtil.isMobileNum(phoneNumber)) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        } else {
            reqVerfyNumber(); //请求获得验证码
        }
    }

    /**
     * 请求服务器发送验证码
     */
    public void reqVerfyNumber() {
        // The progress indicator is dismissed in both the success and the error handler, so it
        // does not stay on screen after a failed request.
        showProgress("正在发送验证码");
        Map<String,String> param = new HashMap<>();
        param.put("phoneNum",phoneNumber);
        param.put("type","1");
        param.put("appType","2");

        Disposable subscription = RequestCompat.getInstance().setupParams("FUNCM0004", param)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(responseBody -> {
                    dismissProgress();
                    Type type = new TypeToken<BaseHttpResponse<PhoneBindCodeResponse>>(){}.getType();
                    BaseHttpResponse<PhoneBindCodeResponse> httpResponse = GsonUtils.jsonTobean(responseBody,type);
                    PhoneBindCodeResponse phoneBindCodeResponse = httpResponse.getSvcCont();
                    // The countdown and the confirmation dialog start only on success. Otherwise
                    // the server's errorInfo is preferred over the generic failure toast.
                    if(phoneBindCodeResponse.success()){
                        msgVerfy = phoneBindCodeResponse.getData().getVerifyCode();
                        countTimes();
                        final TFDialog tfDialog = TFDialog.getInstance();
                        tfDialog.setTitle("提示");
                        tfDialog.setMessage("我们已发送短信验证码到这部手机上："+phoneNumber);
                        tfDialog.setPositiveButton("确定",i -> tfDialog.dismiss());
                        tfDialog.show(getSupportFragmentManager(),"");
                    }else if(!TextUtils.isEmpty(phoneBindCodeResponse.errorInfo)){
                        showToast(phoneBindCodeResponse.errorInfo);
                    }else{
                        showToast("发送验证码失败!");
                    }
                },throwable -> {
                    dismissProgress();
                });

        addSubscription(subscription);
    }

    /**
     * 验证码倒计时
     */
    private void countTimes() {
        // interval emits 0, 1, 2 and so on, the first one after one second, and take(60) ends the
        // stream after t = 59. sec = 59 - t therefore runs from 59 down to 0. For example, t = 0
        // shows the resend text with 59, and t = 59 gives sec 0, which restores the label and
        // makes the button clickable again. Until then, setClickable(false) blocks repeat
        // requests.
        Disposable subscription = Observable
                .interval(1, TimeUnit.SECONDS)
                .take(60)
                .compose(SchedulersCompat.<Long>applyComputationSchedulers())
                .subscribe(t -> {
                    int sec = (int) (60 - 1 - t); // 当前的秒
                    if (sec == 0) {
                        tvGetCode.setText("获取验证码");
                        tvGetCode.setClickable(true);
                        tvGetCode.setSelected(true);
                        tvGetCode.setBackgroundResource(R.drawable.selector_common_blue);
                    }else {
                        tvGetCode.setText(getString(R.string.resend, sec));
                        tvGetCode.setClickable(false);
                        tvGetCode.setSelected(false);
                        tvGetCode.setBackgroundResource(R.drawable.shape_getcode_bg_gray);
                    }
                }, e -> {
                    Log.i("main", "error", e);
                });
        addSubscription(subscription);
    }

    private Timer timer;
    private TimerTask task;

    /**
     * Counts down once per second on a Timer thread, which posts messages to a Handler. The
     * Handler updates the views on the thread whose looper it was created with. The first tick
     * fires at once and shows 59, and the sixtieth tick shows 0. The tick after that finds sec at
     * 0, restores the label, re-enables the view and cancels the timer.
     */
    private void timeRun() {
        tvGetCode.setEnabled(false);
        // A one-element array lets the anonymous Handler change the count, because a captured
        // local must stay effectively final.
        final int[] sec = {60};
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (sec[0] > 0) {
                    sec[0] = sec[0] - 1;
                    tvGetCode.setText(sec[0] + "秒后再次获取");
                } else {
                    tvGetCode.setText("获取验证码");
                    tvGetCode.setEnabled(true);

                    // Cancelling both the Timer and its task stops any further messages after the
                    // reset.
                    timer.cancel();
                    task.cancel();
                }

                super.handleMessage(msg);
            }
        };
        timer = new Timer();
        task = new TimerTask() {

            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        };

        timer.schedule(task, 0, 1000);
    }
}
