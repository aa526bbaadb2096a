/*
 * Shows the E-coin balance with three tabs: a history list in rv_record, and a rechargeable card
 * fragment and an online recharge fragment in fl_container. reqData fires two independent
 * requests, FUNCM0021 for the balance label and FUNCM0019 for the history rows. It runs again on
 * RechargeCardEvent and EPayCompleteEvent. The layout comes from getLayoutId, so
 * MyECoinPadActivity reuses all of this. The record link opens BuySchoolbagRecoderActivity with
 * type 0.
 */
package com.jalrolix.telmedex.ui.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.jalrolix.telmedex.support.events.EPayCompleteEvent;
import com.jalrolix.telmedex.support.events.RechargeCardEvent;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.phonerecharge.PhoneReChangeFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.model.entity.ReChargeRecorderObj;
import com.library.okhttp.entity.ECoinScoreData;
import com.library.okhttp.entity.MyCoinData;
import com.library.okhttp.model.ECoinScore;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 我的E币：余额、E币明细（FUNCM0019）、充值卡充值、在线充值（支付宝/微信）和充值记录
 */
public class MyECoinActivity extends BaseActivity implements View.OnClickListener, IEventBus {

    /**
     * 在线充值可选的金额（1元 = 1E币）
     */
    static final String[] AMOUNTS = {"10元", "20元", "50元", "100元", "200元", "500元"};

    TextView tvEcoinNumber;
    RecyclerView rvRecord;
    MyECoinReChargeRecord2Adapter adapter;
    private View[] tabs;
    private Fragment currentFragment;

    public static void start(Context context, float eMoney) {
        Intent intent = new Intent(context, MyECoinActivity.class);
        intent.putExtra("eMoney", eMoney);
        context.startActivity(intent);
    }

    /**
     * Overridden by the tablet subclass. onCreate reads it before looking up any view.
     */
    protected int getLayoutId() {
        return R.layout.activity_my_ecoin;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // A layout without R.id.toolbar falls back to initHead and puts the title in the
        // tv_action_title text view.
        if (toolbar != null) {
            setupToolbar(toolbar);
            getSupportActionBar().setTitle("我的E币");
        } else {
            initHead();
            ((TextView) findViewById(R.id.tv_action_title)).setText("我的E币");
        }
        tvEcoinNumber = (TextView) findViewById(R.id.tv_ecoin_number);
        tvEcoinNumber.setText(String.valueOf(getIntent().getFloatExtra("eMoney", 0)));
        rvRecord = (RecyclerView) findViewById(R.id.rv_record);
        rvRecord.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty. FUNCM0019 results replace the data through setNewData.
        adapter = new MyECoinReChargeRecord2Adapter(R.layout.item_coin_recharge_record, new ArrayList<ReChargeRecorderObj>());
        rvRecord.setAdapter(adapter);
        findViewById(R.id.tv_record).setOnClickListener(this);
        // The array index is the tab position: onClick maps each id to the same index, and showTab
        // selects tabs[position].
        tabs = new View[]{findViewById(R.id.tv_tab_detail), findViewById(R.id.tv_tab_card), findViewById(R.id.tv_tab_third)};
        for (View tab : tabs) {
            tab.setOnClickListener(this);
        }
        showTab(0);
        reqData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_record:
                BuySchoolbagRecoderActivity.open(this, 0);
                break;
            case R.id.tv_tab_detail:
                showTab(0);
                break;
            case R.id.tv_tab_card:
                showTab(1);
                break;
            case R.id.tv_tab_third:
                showTab(2);
                break;
        }
    }

    /**
     * 0 E币明细（列表），1 充值卡充值，2 在线充值；充值页面是放在 fl_container 里的 Fragment
     */
    private void showTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == position);
        }
        // Tab 0 is not a fragment. It only shows the list, which is hidden on the other tabs.
        rvRecord.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (currentFragment != null) {
            ft.hide(currentFragment);
        }
        // Fragments restored after recreation are not held in currentFragment, so tags "1" and "2"
        // are looked up and hidden unless they are the target. Tag "0" never exists.
        for (int i = 1; i < tabs.length; i++) {
            Fragment restored = fm.findFragmentByTag("" + i);
            if (restored != null && i != position) {
                ft.hide(restored);
            }
        }
        // Stays null when tab 0 is chosen, so the next switch has only the looked-up fragments to
        // hide.
        currentFragment = null;
        if (position > 0) {
            Fragment fragment = fm.findFragmentByTag("" + position);
            if (fragment == null) {
                // Arrays.asList only wraps the array. The new ArrayList is a separate copy of the
                // six amounts, handed to the fragment.
                fragment = position == 1 ? ReChargeableCardFragment.newInstance()
                        : PhoneReChangeFragment.newInstance(new ArrayList<>(Arrays.asList(AMOUNTS)));
                ft.add(R.id.fl_container, fragment, "" + position);
            } else {
                ft.show(fragment);
            }
            currentFragment = fragment;
        }
        // Allows the commit after state has been saved, though the change may then be lost on
        // restore.
        ft.commitAllowingStateLoss();
    }

    /**
     * E币余额和E币明细
     */
    void reqData() {
        Map<String, String> map = new HashMap<>(1);
        map.put("userId", FastData.getUserId());
        // The balance and history requests run independently. Either may finish first, and a
        // failure of one leaves the other's result in place.
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0021", map)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(s -> {
                    ApiResponse<ECoinScoreData> response = new Gson().fromJson(s, new TypeToken<ApiResponse<ECoinScoreData>>() {
                    }.getType());
                    // Errors and unsuccessful responses are ignored, so the label keeps its
                    // previous value.
                    if (response.getSvcCont() != null && response.getSvcCont().success() && response.getSvcCont().getData() != null) {
                        tvEcoinNumber.setText(String.valueOf(response.getSvcCont().getData().getUserEMoney()));
                    }
                }, throwable -> {
                });
        addSubscription(disposable);

        Map<String, String> param = new HashMap<>(1);
        param.put("userId", FastData.getUserId());
        Disposable records = RequestCompat.getInstance().setupParams("FUNCM0019", param)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(s -> {
                    ApiResponse<MyCoinData> response = new Gson().fromJson(s, new TypeToken<ApiResponse<MyCoinData>>() {
                    }.getType());
                    if (response.getSvcCont() != null && response.getSvcCont().success() && response.getSvcCont().getData() != null) {
                        List<ReChargeRecorderObj> list = new ArrayList<>();
                        // Each history entry keeps its date, operation name and result, the three
                        // fields the shared row adapter shows.
                        for (ECoinScore coin : response.getSvcCont().getData()) {
                            list.add(new ReChargeRecorderObj(coin.getChangeDate(), coin.getOperateName(), coin.getOperateResult()));
                        }
                        // Replaces the whole list rather than appending, so a reload after an
                        // event does not duplicate rows.
                        adapter.setNewData(list);
                    }
                }, throwable -> {
                });
        addSubscription(records);
    }

    @Subscribe
    public void onEvent(RechargeCardEvent event) {
        // A card recharge changes both the balance and the history, so both are fetched again.
        reqData();
    }

    @Subscribe
    public void onEvent(EPayCompleteEvent event) {
        // Posted by ElectricSchoolbagActivity after an E-coin payment, which changes the balance
        // shown here.
        reqData();
    }
}
