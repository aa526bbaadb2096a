/*
 * Lets the user redeem a prepaid card. The view shows the account's names from FastData, and the
 * charge button sends the card number and password for the current user. On success it posts a
 * RechargeCardEvent on the default EventBus and finishes the host activity; on failure it shows
 * the server's error or a generic failure toast.
 */
package com.jalrolix.telmedex.ui.personal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrolix.telmedex.support.events.RechargeCardEvent;
import com.jalrolix.telmedex.teacher.R;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.common.utils.UiUtil;
import com.library.model.base.BaseHttpResponse;
import com.library.model.base.BaseResponse;
import com.library.okhttp.request.RequestCompat;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ReChargeableCardFragment extends BaseFragment{

    @Bind(R.id.tv_teacher_name)
    TextView tvTeacherName;
    @Bind(R.id.tv_teacher_nickname)
    TextView tvTeacherNickname;
    @Bind(R.id.et_charge_number)
    EditText etChargeNumber;
    @Bind(R.id.et_teacher_secret)
    EditText etTeacherSecret;
    @Bind(R.id.btn_charge)
    Button btnCharge;

    /**
     * Sets an empty arguments Bundle, and the fragment reads nothing from it.
     */
    public static ReChargeableCardFragment newInstance() {
        ReChargeableCardFragment fragment = new ReChargeableCardFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_re_chargeable,container,false);
        // Binding has to happen before setUpView, which writes into the bound TextViews;
        // onDestroyView reverses it.
        ButterKnife.bind(this,view);
        setUpView();
        return view;
    }

    private void setUpView() {
        tvTeacherName.setText(FastData.getTrueName());
        // The second line shows getUserTrueName in parentheses after a label, while the first line
        // uses getTrueName.
        tvTeacherNickname.setText("(用户名:" + FastData.getUserTrueName() + ")");
    }

    /**
     * The button is made unclickable on entry, and every path makes it clickable again: each
     * validation failure, the success handler and the error handler. This prevents a second charge
     * from being sent while one is in flight. The card number is checked before the password, and
     * neither is trimmed, so whitespace counts as input.
     */
    @OnClick(R.id.btn_charge)
    public void clickCharge(View view){
        view.setClickable(false);
        UiUtil.hideSoftInput(getActivity());
        String count = etChargeNumber.getText().toString();
        String pass = etTeacherSecret.getText().toString();
        if (TextUtils.isEmpty(count)) {
            view.setClickable(true);
            showToast("请输入充值卡卡号!");
        } else if (TextUtils.isEmpty(pass)) {
            view.setClickable(true);
            showToast("请输入充值卡密码!");
        } else {
            Map<String, String> param = new HashMap<>();
            param.put("userId", FastData.getUserId());
            param.put("cardNum", count);
            param.put("cardPass", pass);

            Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0023", param)
                    .compose(SchedulersCompat.applyIoSchedulers())
                    .subscribe(s -> {
                        view.setClickable(true);
                        Type type = new TypeToken<BaseHttpResponse<BaseResponse>>() {
                        }.getType();
                        BaseHttpResponse<BaseResponse> response = (BaseHttpResponse) GsonUtils.jsonTobean(s, type);
                        BaseResponse bean = response.getSvcCont();
                        if (bean.success()) {
                            showToast("充值成功!");
                            // Subscribers to RechargeCardEvent are notified before the host
                            // activity is finished.
                            EventBus.getDefault().post(new RechargeCardEvent());
                            getActivity().finish();
                        } else {
                            showToast(bean.errorInfo);
                        }
                    }, throwable -> {
                        view.setClickable(true);
                        showToast("充值失败!");
                    });
            addSubscription(disposable);
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields back to null after the view is gone.
        ButterKnife.unbind(this);
    }

}
