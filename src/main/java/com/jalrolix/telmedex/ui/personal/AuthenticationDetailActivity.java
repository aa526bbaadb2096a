/*
 * Shows the signed-in user's real-name authentication details: a status label taken from the
 * launch intent, then the name, ID card number and both card photos fetched from the server.
 * onCreate binds views, wraps the root frame in a StateView and starts reqData. On success,
 * reqData stores the result in authInfoObj and calls initData to fill the views. Every failure
 * switches the StateView to its retry screen, whose click runs reqData again. Each request's
 * Disposable is passed to BaseActivity through addSubscription.
 */
package com.jalrolix.telmedex.ui.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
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

public class AuthenticationDetailActivity extends BaseActivity {
    @Bind(com.veldero.R.id.toolbar)
    Toolbar toolbar;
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

    /**
     * Holds the last successful response payload. initData reads it, and it stays null until a
     * request succeeds.
     */
    private AuthInfoObj authInfoObj;
    private StateView stateView;

    /**
     * Launch helper. The status string travels under the key certificationsStauts, which onCreate
     * reads back with the same spelling, so both places must change together.
     */
    public static void start(Context context,String certificationsStauts) {
        Intent intent = new Intent(context, AuthenticationDetailActivity.class);
        intent.putExtra("certificationsStauts",certificationsStauts);
        context.startActivity(intent);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication_detail);
        ButterKnife.bind(this);
        setupToolbar(toolbar);

        // StateView.inject lays loading, retry and content states over flRoot. The retry listener
        // shows loading first and then reissues the request, the same order used at startup.
        stateView = StateView.inject(flRoot);
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                stateView.showLoading();
                reqData();
            }
        });
        // Maps the status code to a label: "0" not certified, "1" pending review, "2" certified.
        // Any other value, or a missing extra (null, which equals rejects), leaves the label with
        // whatever text the layout gives it.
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
     * Requests auth info for the current user id under service code FUNCM0179. The map carries
     * only the userId entry.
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
                        // Parses the raw JSON into ApiResponse<AuthInfoResponse>; the anonymous
                        // TypeToken keeps the generic argument that a plain class literal would
                        // lose. A missing svcCont, a result that does not report success, or null
                        // data all lead to the retry screen. Only a successful result with data
                        // shows content and fills the views.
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
                    // Receives request errors and also exceptions thrown inside the success
                    // consumer, such as a JSON parse failure, since RxJava routes those to the
                    // error callback. In every case it offers a retry.
                    @Override public void accept(Throwable throwable) throws Exception {
                        stateView.showRetry();
                    }
                });
        // Registers the request with BaseActivity so it is tracked alongside the activity's other
        // subscriptions.
        addSubscription(disposable);
    }

    /**
     * Copies name and ID number into the text views and loads both card photos. Glide shows the
     * bundled card image when a picture URL is null (fallback) or fails to load (error).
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
     * Unbinding after super.onDestroy clears the view fields through the binder's unbind.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

}
