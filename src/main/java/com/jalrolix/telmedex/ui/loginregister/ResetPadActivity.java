/*
 * Runs the same final reset step as ResetActivity, but with a header set up by initHead and a
 * title set through tv_action_title instead of a toolbar. The phone number comes from the
 * "phoneNumber" extra. clickFinish checks the two password entries and sends phoneNum and newPwd
 * as FUNCM0003, and a successful reply starts IpadLoginActivity in a fresh task.
 * MsgVerfyPadActivity opens this screen after its code check passes.
 */
package com.jalrolix.telmedex.ui.loginregister;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.base.BaseResponse;
import com.library.okhttp.request.RequestCompat;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class ResetPadActivity extends BaseActivity {
    @Bind(R.id.et_password)
    EditText etPassword;
    @Bind(R.id.et_resetpassword)
    EditText etResetpassword;
    @Bind(R.id.btn_next)
    Button btnNext;
    @Bind(R.id.activity_reset)
    LinearLayout activityReset;
    /**
     * Null when the activity is started without the extra, and then sent as a null phoneNum.
     */
    String phoneNumber;
    @Bind(com.veldero.R.id.tv_action_title)
    TextView tv_action_title;

    /**
     * 进入重置密码界面
     *
     * @param context
     * @param phoneNumber
     */
    public static void start(Context context, String phoneNumber) {
        // The phone passed here is whatever MsgVerfyPadActivity read from its input when the code
        // was accepted.
        Intent intent = new Intent(context, ResetPadActivity.class);
        intent.putExtra("phoneNumber", phoneNumber);
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order is layout, bind, then initHead and the title text, because tv_action_title is
        // filled only by bind.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pad);
        ButterKnife.bind(this);
        initHead();
        phoneNumber = getIntent().getStringExtra("phoneNumber");
        tv_action_title.setText("密码重置");
    }

    public void clickFinish(View view) {
        String newPwd = etPassword.getText().toString();//新密码
        String cfPwd = etResetpassword.getText().toString();//确认密码
        // Same order of checks as ResetActivity: empty new password, empty confirmation, then
        // exact match. For example, "123456" and "123465" stop at the mismatch toast.
        if (TextUtils.isEmpty(newPwd))
            Toast.makeText(this, "请输入新密码", Toast.LENGTH_SHORT).show();
        else if (TextUtils.isEmpty(cfPwd))
            Toast.makeText(this, "请再次输入新密码", Toast.LENGTH_SHORT).show();
        else if (!cfPwd.equals(newPwd))
            Toast.makeText(this, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
        else {
            Map<String, Object> params = new HashMap<>();
            params.put("phoneNum", phoneNumber);
            params.put("newPwd", newPwd);
            Disposable subscription = RequestCompat.getInstance()
                    .setupParams("FUNCM0003", params)
                    .compose(SchedulersCompat.<String>applyIoSchedulers())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(@NonNull String response) throws Exception {
                            Type type = new TypeToken<BaseHttpResponse<BaseResponse>>() {
                            }.getType();
                            BaseHttpResponse<BaseResponse> httpResponse = GsonUtils.jsonTobean(response, type);
                            // Only the success() flag on svcCont decides the outcome.
                            if (httpResponse.getSvcCont().success()) {
                                showToast("更改成功");
                                Intent intent = new Intent(ResetPadActivity.this, IpadLoginActivity.class);
                                // Clears the current task before IpadLoginActivity starts, so Back
                                // does not lead back to the reset screens.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                            } else {
                                showToast("重置密码失败");
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Transport or parse errors reuse the rejected-reset message.
                            showToast("重置密码失败");
                        }
                    });
            addSubscription(subscription);
        }
    }
}
