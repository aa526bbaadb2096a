/*
 * Tablet version of the authentication detail screen. It inflates
 * activity_authentication_detail_pad, calls BaseActivity's initHead instead of setting up a
 * toolbar, and writes the title 实名认证详情 ("real-name authentication details") into tv_action_title.
 * Otherwise the flow is the same: a status label from the intent, a StateView over flRoot, reqData
 * fetching the user's auth info, and initData filling name, ID number and both photos after a
 * successful response. Failures show a retry screen that reissues the request.
 */
package com.jalrolix.telmedex.ui.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.model.entity.AuthInfoObj;
import com.library.model.response.AuthInfoResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class AuthenticationDetailPadActivity extends BaseActivity {

    @Bind(R.id.fl_root)
    FrameLayout flRoot;

    @Bind(R.id.tv_audit_status_desc)
    TextView tvAuditStatusDesc;
    @Bind(R.id.tv_trueName)
    TextView tvTrueName;
    @Bind(R.id.tv_card)
    TextView tvCard;
    @Bind(R.id.iv_reverse_pic)
    ImageView ivReversePic;
    @Bind(R.id.iv_front_pic)
    ImageView ivFrontPic;

    private AuthInfoObj authInfoObj;
    private StateView stateView;

    /**
     * Header title view from the com.veldero resources. onCreate sets its text right after
     * binding.
     */
    @Bind(com.veldero.R.id.tv_action_title)
    TextView tv_action_title;

    /**
     * Stores the status under the key certificationsStauts, which onCreate reads back with the
     * identical spelling.
     */
    public static void start(Context context,String certificationsStauts) {
        Intent intent = new Intent(context, AuthenticationDetailPadActivity.class);
        intent.putExtra("certificationsStauts",certificationsStauts);
        context.startActivity(intent);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication_detail_pad);
        // Binding must come before the title assignment below, which would otherwise write to a
        // null field.
        ButterKnife.bind(this);
        initHead();
        tv_action_title.setText("实名认证详情");

        // Retry shows the loading state again and then reissues reqData, matching the startup
        // order below.
        stateView = StateView.inject(flRoot);
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                stateView.showLoading();
                reqData();
            }
        });
        // Status codes "0", "1" and "2" map to not certified, pending review and certified.
        // Anything else, or no extra at all, leaves the layout's own text in place.
        String certificationsStauts = getIntent().getStringExtra("certificationsStauts");
        if ("0".equals(certificationsStauts)){
            tvAuditStatusDesc.setText("未认证");
        }else if ("1".equals(certificationsStauts)){
            tvAuditStatusDesc.setText("待审核");
        }else if ("2".equals(certificationsStauts)){
            tvAuditStatusDesc.setText("已认证");
        }
        stateView.showLoading();
        reqData();

    }

    /**
     * Sends the current user id under service code FUNCM0179 and handles the result on the
     * subscriber's callbacks.
     */
    private void reqData() {
        Map<String, String> params = new HashMap<>(3);
        params.put("userId", FastData.getUserId());
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0179", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override public void accept(String response) throws Exception {
                        // The TypeToken keeps the full generic type for Gson. Content appears only
                        // when svcCont exists, reports success and carries non-null data. Any
                        // other outcome shows the retry screen.
                        ApiResponse<AuthInfoResponse> data = new Gson().fromJson(response, new TypeToken<ApiResponse<AuthInfoResponse>>() {
                        }.getType());
                        if (data.getSvcCont() == null) {
                            stateView.showRetry();
                        } else if (data.getSvcCont().success() && data.getSvcCont().getData() != null) {
                            stateView.showContent();
                            authInfoObj = data.getSvcCont().getData();
                            initData();
                        } else {
                            stateView.showRetry();
                        }


                    }
                }, new Consumer<Throwable>() {
                    // Both request errors and exceptions from the success consumer land here and
                    // switch to the retry screen.
                    @Override public void accept(Throwable throwable) throws Exception {
                        stateView.showRetry();
                    }
                });
        // BaseActivity keeps the returned Disposable with the activity's other subscriptions.
        addSubscription(disposable);
    }

    /**
     * Does nothing while authInfoObj is null. Otherwise it sets the texts, and Glide substitutes
     * the bundled card image for a null or unloadable photo URL.
     */
    private void initData() {
        if (authInfoObj != null) {
            tvTrueName.setText(authInfoObj.getTrueName());
            tvCard.setText(authInfoObj.getIdentityCardId());
            Glide.with(this)
                    .load(authInfoObj.getReversePic())
                    .error(R.mipmap.ic_reverse_card)
                    .fallback(R.mipmap.ic_reverse_card)
                    .into(ivReversePic);
            Glide.with(this)
                    .load(authInfoObj.getFrontPic())
                    .error(R.mipmap.ic_front_card)
                    .fallback(R.mipmap.ic_front_card)
                    .into(ivFrontPic);
        }
    }

    /**
     * Clears the bound view fields after the base teardown.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

}
