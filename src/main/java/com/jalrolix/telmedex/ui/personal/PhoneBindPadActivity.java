/*
 * Lets the user bind a mobile number to the account through an SMS code. onCreate shows either the
 * stored number with a change button or the entry panel, depending on whether FastData holds a
 * phone. Tapping get-code runs ensureNumber, which validates the number and saves it into
 * phoneNumber; reqVerfyNumber then requests a code and, on success, starts the 60-second countdown
 * in countTimes and shows a notice dialog. Tapping next runs clickNext, which validates the
 * fields, submits them and, on success, stores the phone and finishes. Each request's Disposable
 * is handed to addSubscription.
 */
package com.jalrolix.telmedex.ui.personal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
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
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class PhoneBindPadActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.tv_get_code)
    TextView tvGetCode;
    @Bind(R.id.btn_next)
    TextView btnNext;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.btn_changephone)
    TextView btnChangephone;
    @Bind(R.id.ll_phone)
    RelativeLayout llPhone;
    @Bind(R.id.rl_phone)
    RelativeLayout rl_phone;
    @Bind(com.veldero.R.id.tv_action_title)
    TextView tv_action_title;

    private Timer timer;
    private TimerTask task;

    /**
     * Holds the last number accepted by ensureNumber, and reqVerfyNumber sends this field, so
     * ensureNumber has to run first.
     */
    private String phoneNumber = "";
    /**
     * Receives the verify code returned in a successful code-request response.
     */
    private String msgVerfy = "";
    /**
     * Both dialogs are built lazily the first time they are needed and then reused: dialog
     * announces a sent code, and dialogNext shows a bind failure.
     */
    private ShowMessageOneTextDialog dialog;
    private ShowMessageOneTextDialog dialogNext;

    /**
     * Starts this screen without extras, so everything it shows comes from FastData and from user
     * input.
     */
    public static void open(Context context) {
        Intent intent = new Intent(context, PhoneBindPadActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_bind_pad);
        // Binding has to come before the lines below, which dereference the bound view fields.
        ButterKnife.bind(this);
        initHead();
        tv_action_title.setText("绑定手机");
        // An empty stored phone means nothing is bound yet, so the entry panel rl_phone is shown.
        // Otherwise the number is shown in llPhone, and only in that branch is the change button
        // wired.
        if (TextUtils.isEmpty(FastData.getUserPhone())) {
            llPhone.setVisibility(View.GONE);
            rl_phone.setVisibility(View.VISIBLE);
        } else {
            llPhone.setVisibility(View.VISIBLE);
            rl_phone.setVisibility(View.GONE);
            tvPhone.setText(FastData.getUserPhone());
            btnChangephone.setOnClickListener(this);
        }
        btnNext.setOnClickListener(this);
        tvGetCode.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id. Change only swaps the panels back to entry mode and sends no
        // request.
        switch (view.getId()) {
            case R.id.btn_changephone:
                llPhone.setVisibility(View.GONE);
                rl_phone.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_next:
                clickNext();
                break;
            case R.id.tv_get_code:
                ensureNumber();
                break;
        }
    }

    private void timeRun() {
        tvGetCode.setEnabled(false);
        final int[] sec = {60};
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (sec[0] > 0) {
                    sec[0] = sec[0] - 1;
                    tvGetCode.setText(sec[0] + "秒后重新获取");
                    tvGetCode.setTextColor(Color.parseColor("#999999"));
                } else {
                    tvGetCode.setText("获取验证码");
                    tvGetCode.setTextColor(Color.parseColor("#1c89fe"));
                    tvGetCode.setEnabled(true);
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

    /**
     * Checks, in order, for an empty phone, a bad phone format and an empty code, shows the first
     * failure as a toast and stops; the bind request is sent only when all three checks pass. The
     * phone is read straight from the field here, not from phoneNumber.
     */
    public void clickNext() {
        String code = etCode.getText().toString();
        final String phone = etPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast("手机号不能为空");
        } else if (!CheckedUtil.isMobileNum(phone)) {
            Toast.makeText(PhoneBindPadActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(code)) {
            showToast("验证码不能为空");
        } else {
            // The entered code and phone are sent together with appType 2 and the userid from
            // FastData, under service id FUNCM0032.
            Map<String, String> param = new HashMap<>();
            param.put("verifyCode", code);
            param.put("phoneNumber", phone);
            param.put("appType", "2");
            param.put("userid", FastData.getUserId());

            Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0032", param)
                    .compose(SchedulersCompat.applyIoSchedulers())
                    .subscribe(s -> {
                        Type type = new TypeToken<BaseHttpResponse<BaseResponse>>() {
                        }.getType();
                        // The raw response string is parsed through a TypeToken so that Gson keeps
                        // the generic BaseResponse type inside the envelope, and getSvcCont then
                        // unwraps the service body.
                        BaseHttpResponse<BaseResponse> response = (BaseHttpResponse) GsonUtils.jsonTobean(s, type);
                        BaseResponse bean = response.getSvcCont();
                        if (bean.success()) {
                            // Saving the phone before finishing means that reopening the screen
                            // starts in show-number mode.
                            FastData.setUserPhone(phone);
                            showToast("绑定手机成功");
                            finish();
                        } else {
                            // Built only on the first failure. The isAdded, isVisible and
                            // isRemoving guard below keeps a later failure from showing the same
                            // fragment again while it is still attached.
                            if (dialogNext == null) {
                                dialogNext = ShowMessageOneTextDialog.newInstance(mContext, "提示", bean.errorInfo, false);
                                dialogNext.setOnSelectClickListener(new ShowMessageOneTextDialog.OnSelectClickListener() {
                                    @Override
                                    public void onLeftClick() {
                                        dialogNext.dismiss();
                                    }

                                    @Override
                                    public void onRightClick() {
                                        dialogNext.dismiss();
                                    }
                                });
                            }
                            if (dialogNext != null && !dialogNext.isAdded() && !dialogNext.isVisible() && !dialogNext.isRemoving()) {
                                dialogNext.show(getSupportFragmentManager(), "");
                            }
                        }
                    }, throwable -> {
                        // Network or parse errors are only logged, and the user sees no message.
                        Logger.e(throwable.getMessage());
                    });
            addSubscription(disposable);
        }
    }


    /**
     * Trims the entered text and stores it in phoneNumber before validating. An empty or malformed
     * number shows a toast, and no request is made.
     */
    public void ensureNumber() {
        phoneNumber = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            Toast.makeText(PhoneBindPadActivity.this, "请输入联系人手机号", Toast.LENGTH_SHORT).show();
        } else if (!CheckedUtil.isMobileNum(phoneNumber)) {
            Toast.makeText(PhoneBindPadActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        } else {
            reqVerfyNumber();
        }
    }

    /**
     * Shows a progress indicator, then requests a code for phoneNumber under service id FUNCM0004
     * with type 1 and appType 2. Both the success handler and the error handler dismiss the
     * progress first, so it is closed however the call ends.
     */
    public void reqVerfyNumber() {
        showProgress("正在发送验证码");
        Map<String, String> param = new HashMap<>();
        param.put("phoneNum", phoneNumber);
        param.put("type", "1");
        param.put("appType", "2");

        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0004", param)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    dismissProgress();
                    Type type = new TypeToken<BaseHttpResponse<PhoneBindCodeResponse>>() {
                    }.getType();
                    BaseHttpResponse<PhoneBindCodeResponse> response = (BaseHttpResponse) GsonUtils.jsonTobean(s, type);
                    PhoneBindCodeResponse ensureNumberResponse = response.getSvcCont();
                    // On success the countdown starts before the notice dialog appears, and the
                    // dialog text names the number the code went to. The dialog is built on the
                    // first success and is shown again later only when it is not already attached.
                    if (ensureNumberResponse.success()) {
                        msgVerfy = ensureNumberResponse.getData().getVerifyCode();
                        countTimes();
                        if (dialog == null) {
                            dialog = ShowMessageOneTextDialog.newInstance(mContext, "提示", "我们已发送短信验证码到这部手机上：" + phoneNumber, false);
                            dialog.setOnSelectClickListener(new ShowMessageOneTextDialog.OnSelectClickListener() {
                                @Override
                                public void onLeftClick() {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onRightClick() {
                                    dialog.dismiss();
                                }
                            });
                        }
                        if (dialog != null && !dialog.isAdded() && !dialog.isVisible() && !dialog.isRemoving()) {
                            dialog.show(getSupportFragmentManager(), "");
                        }
                    } else {
                        // A failed request shows the server's errorInfo when there is one, and a
                        // generic send-failed toast otherwise.
                        if (!TextUtils.isEmpty(ensureNumberResponse.errorInfo)) {
                            showToast(ensureNumberResponse.errorInfo);
                        } else {
                            showToast("发送验证码失败!");
                        }
                    }
                }, throwable -> {
                    dismissProgress();
                });
        addSubscription(disposable);
    }

    /**
     * Drives the resend label for 60 seconds. interval emits 0, 1, … one second apart, and
     * take(60) ends the stream after aLong 59. With count = 59 - aLong, the first tick, one second
     * in, shows 59; aLong 30 shows 29; and aLong 59 gives 0, which restores the get-code text,
     * colour, clickability and selected state. On every earlier tick the label is unclickable and
     * unselected.
     */
    private void countTimes() {
        Disposable disposable = Observable.interval(1L, TimeUnit.SECONDS).take(60)
                .compose(SchedulersCompat.applyComputationSchedulers())
                .subscribe(aLong -> {
                    int count = (int) (59 - aLong);
                    if (count == 0) {
                        tvGetCode.setText("获取验证码");
                        tvGetCode.setTextColor(Color.parseColor("#1c89fe"));
                        tvGetCode.setClickable(true);
                        tvGetCode.setSelected(true);
                    } else {
                        // The resend_pad string is formatted with the number of seconds left.
                        tvGetCode.setText(getString(R.string.resend_pad, count));
                        tvGetCode.setTextColor(Color.parseColor("#999999"));
                        tvGetCode.setClickable(false);
                        tvGetCode.setSelected(false);
                    }
                }, throwable -> {
                    Log.i("main", "error", throwable);
                });
        addSubscription(disposable);
    }

}
