/*
 * Shows the points balance and history, and converts points to E-coins in whole hundreds. reqData
 * sends FUNCM0021 for the balance, which also sets userScore, and FUNCM0020 for the history rows.
 * clickExchange uses userScore to work out the amount and confirms it in a dialog. reqExchange
 * then posts FUNCM0026 and reloads both on success. MyIntegralPadActivity overrides getLayoutId
 * and openEarnIntegral.
 */
package com.jalrolix.telmedex.ui.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.jalrolix.telmedex.support.widget.dialogs.MyIntegralDialog;
import com.jalrolix.telmedex.teacher.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.model.entity.ReChargeRecorderObj;
import com.library.okhttp.entity.ECoinScoreData;
import com.library.okhttp.entity.MyIntegralRecordData;
import com.library.okhttp.entity.SCoreToEcoinData;
import com.library.okhttp.model.ECoinScore;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的积分：积分余额（FUNCM0021）、积分明细（FUNCM0020）、积分兑换E币（FUNCM0026，每100积分兑换1E币）、赚积分
 */
public class MyIntegralActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 每兑换1E币所需的积分
     */
    public static final int SCORE_PER_ECOIN = 100;

    TextView tvIntegralNumber;
    RecyclerView rvRecord;
    MyECoinReChargeRecord2Adapter adapter;
    /**
     * 当前积分，-1 表示还没有取到
     */
    int userScore = -1;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyIntegralActivity.class));
    }

    /**
     * onCreate reads this before any view lookup. The tablet subclass returns its own layout.
     */
    protected int getLayoutId() {
        return R.layout.activity_my_integral;
    }

    /**
     * 赚积分页面：手机和平板各自的页面
     */
    protected void openEarnIntegral() {
        // Phone version. MyIntegralPadActivity opens EarnIntegralPadActivity instead.
        EarnIntegralActivity.start(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // If the layout has no R.id.toolbar, the title goes into tv_action_title after initHead.
        if (toolbar != null) {
            setupToolbar(toolbar);
            getSupportActionBar().setTitle("我的积分");
        } else {
            initHead();
            ((TextView) findViewById(R.id.tv_action_title)).setText("我的积分");
        }
        tvIntegralNumber = (TextView) findViewById(R.id.tv_integral_number);
        rvRecord = (RecyclerView) findViewById(R.id.rv_record);
        findViewById(R.id.btn_exchange).setOnClickListener(this);
        findViewById(R.id.tv_earn).setOnClickListener(this);
        rvRecord.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyECoinReChargeRecord2Adapter(R.layout.item_coin_recharge_record, new ArrayList<ReChargeRecorderObj>());
        rvRecord.setAdapter(adapter);
        // The balance label stays empty and userScore stays -1 until FUNCM0021 succeeds.
        reqData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_exchange:
                clickExchange();
                break;
            case R.id.tv_earn:
                openEarnIntegral();
                break;
        }
    }

    /**
     * 积分余额和积分明细
     */
    private void reqData() {
        Map<String, String> map = new HashMap<>(1);
        map.put("userId", FastData.getUserId());
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0021", map)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(s -> {
                    ApiResponse<ECoinScoreData> response = new Gson().fromJson(s, new TypeToken<ApiResponse<ECoinScoreData>>() {
                    }.getType());
                    // Only a thrown error shows the failure toast. An unsuccessful response
                    // silently leaves the old balance and userScore in place.
                    if (response.getSvcCont() != null && response.getSvcCont().success() && response.getSvcCont().getData() != null) {
                        // From here on the exchange button works. Before this, clickExchange
                        // returns at once.
                        userScore = response.getSvcCont().getData().getUserScore();
                        tvIntegralNumber.setText(String.valueOf(userScore));
                    }
                }, throwable -> showToast("获取积分失败"));
        addSubscription(disposable);

        Map<String, String> param = new HashMap<>(1);
        param.put("userId", FastData.getUserId());
        Disposable records = RequestCompat.getInstance().setupParams("FUNCM0020", param)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(s -> {
                    ApiResponse<MyIntegralRecordData> response = new Gson().fromJson(s, new TypeToken<ApiResponse<MyIntegralRecordData>>() {
                    }.getType());
                    if (response.getSvcCont() != null && response.getSvcCont().success() && response.getSvcCont().getData() != null) {
                        // Each points entry is mapped to the date, name and result fields the
                        // shared row adapter shows.
                        List<ReChargeRecorderObj> list = new ArrayList<>();
                        for (ECoinScore score : response.getSvcCont().getData()) {
                            list.add(new ReChargeRecorderObj(score.getChangeDate(), score.getOperateName(), score.getOperateResult()));
                        }
                        // Replaces the list, so the reload after an exchange does not duplicate
                        // rows.
                        adapter.setNewData(list);
                    }
                }, throwable -> {
                });
        addSubscription(records);
    }

    /**
     * 把整百的积分兑换成E币，先确认再提交
     */
    private void clickExchange() {
        // Taps before the first balance arrives, or after a failed load, do nothing.
        if (userScore < 0) {
            return;
        }
        // Integer division drops the remainder: 250 points give 2 E-coins, while 99 points give 0
        // and show the toast below.
        final int eMoney = userScore / SCORE_PER_ECOIN;
        if (eMoney == 0) {
            showToast("积分满" + SCORE_PER_ECOIN + "才能兑换E币");
            return;
        }
        // Only whole hundreds are spent. For 250 points this is 200, and 50 stay in the balance.
        final int point = eMoney * SCORE_PER_ECOIN;
        final MyIntegralDialog dialog = MyIntegralDialog.newInstance(String.valueOf(point));
        dialog.setNegativeButton(v -> dialog.dismiss());
        dialog.setPositiveButton(v -> {
            dialog.dismiss();
            // The point and eMoney values computed above are sent, so the request always carries
            // an exact multiple of 100 points.
            reqExchange(point, eMoney);
        });
        dialog.show(getSupportFragmentManager(), "");
    }

    private void reqExchange(int point, int eMoney) {
        // Every path below calls dismissProgress: success, server error and thrown error alike.
        showProgress("正在兑换...");
        Map<String, String> map = new HashMap<>(3);
        map.put("userId", FastData.getUserId());
        map.put("point", String.valueOf(point));
        // Both the points spent and the E-coins expected are sent, for example point 200 and
        // eMoney 2.
        map.put("eMoney", String.valueOf(eMoney));
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0026", map)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(s -> {
                    dismissProgress();
                    ApiResponse<SCoreToEcoinData> response = new Gson().fromJson(s, new TypeToken<ApiResponse<SCoreToEcoinData>>() {
                    }.getType());
                    if (response.getSvcCont() != null && response.getSvcCont().success() && response.getSvcCont().getData() != null) {
                        // The returned amount is cast to int, dropping any fraction, before it is
                        // shown.
                        showToast("兑换成功，获得" + (int) response.getSvcCont().getData().getConvertResultEMoney() + "E币");
                        // Reloads the history and the balance, which also updates userScore for
                        // the next exchange.
                        reqData();
                    } else {
                        // Shows the server's error text when there is a response body, and
                        // otherwise a generic failure.
                        showToast(response.getSvcCont() == null ? "兑换失败" : response.getSvcCont().getErrorInfo());
                    }
                }, throwable -> {
                    dismissProgress();
                    showToast("兑换失败");
                });
        addSubscription(disposable);
    }
}
