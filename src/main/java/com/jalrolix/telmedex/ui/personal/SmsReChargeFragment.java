/*
 * Shows the user's SMS subscription page: the phone number, and either a prompt to subscribe or a
 * list of subscription records. onCreateView binds the views, builds the adapter, then requests
 * the user's records; the response decides which of the two layouts is visible and stores whether
 * an active subscription exists. The charge button and the record rows start SendSMSActivity to
 * subscribe (type 1) or unsubscribe (type 0). smsAction carries that choice to onActivityResult,
 * which reports the outcome in a dialog and posts an event.
 */
package com.jalrolix.telmedex.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.api.ApiNew;
import com.jalrolix.telmedex.api.model.entity.SmsReChargeRecorderObj;
import com.jalrolix.telmedex.api.model.response.SmsRechargeRecordResponse;
import com.jalrolix.telmedex.support.events.EbagSms2Event;
import com.jalrolix.telmedex.support.events.EbagSmsEvent;
import com.jalrolix.telmedex.teacher.R;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.utils.DateUtil;
import com.library.widget.TFDialog;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SmsReChargeFragment extends BaseFragment implements View.OnClickListener {
    @Bind(R.id.tv_num)
    TextView tvNum;
    @Bind(R.id.btn_charge)
    Button btnCharge;
    @Bind(R.id.ll_not_recharge)
    LinearLayout llNotRecharge;
    @Bind(R.id.rv_sms_record)
    RecyclerView rvSmsRecord;
    @Bind(R.id.ll_have_recharge)
    LinearLayout llHaveRecharge;


    private ArrayList<SmsReChargeRecorderObj> reChargeDataObjs;
    private MySmsReChargeRecordAdapter adapter;
    /**
     * Becomes true once any fetched record has pay mode 0, and is then saved through
     * FastData.setEffectiveSms.
     */
    private boolean effectiveSms = false;
    /**
     * Written by openSendMessageActivity and read by onActivityResult, both to word the result
     * dialog and to decide whether to clear the saved flag.
     */
    String smsAction = "订购";

    public static SmsReChargeFragment newInstance() {
        SmsReChargeFragment fragment = new SmsReChargeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sms_recharge, container, false);
        ButterKnife.bind(this, view);
        btnCharge.setOnClickListener(this);
        // setUpView must run before reqData, because the response callback uses adapter, which
        // setUpView creates.
        setUpView();
        reqData();
        return view;
    }

    private void reqData() {
        Disposable subscription =
                ApiNew.getEBagRecord(FastData.getUserId())
                        .compose(SchedulersCompat.<SmsRechargeRecordResponse>applyIoSchedulers())
                        .subscribe(response -> {
                            List<SmsReChargeRecorderObj> data = response.getData();
                            List<SmsReChargeRecorderObj> dataList = new ArrayList<>();
                            // Keeps only records with pay mode -1 or 0, and mode 0 marks an active
                            // subscription. For example, modes [1, -1, 0] keep the last two and
                            // set effectiveSms to true, while [-1] keeps one record but leaves the
                            // prompt layout visible.
                            for (SmsReChargeRecorderObj obj : data) {
                                if (obj.getPayMode() == -1 || obj.getPayMode() == 0) {
                                    dataList.add(obj);
                                    if (obj.getPayMode() == 0) {
                                        effectiveSms = true;
                                    }
                                }
                            }
                            FastData.setEffectiveSms(effectiveSms);
                            // The filtered list is handed to the adapter only when a mode-0 record
                            // exists; otherwise the record list stays hidden.
                            if (effectiveSms) {
                                EventBus.getDefault().post(new EbagSms2Event());
                                llNotRecharge.setVisibility(View.GONE);
                                llHaveRecharge.setVisibility(View.VISIBLE);
                                adapter.setListData(dataList);
                                adapter.notifyDataSetChanged();
                            } else {
                                llNotRecharge.setVisibility(View.VISIBLE);
                                llHaveRecharge.setVisibility(View.GONE);
                            }
                        }, Throwable::printStackTrace);
        addSubscription(subscription);
    }

    private void setUpView() {
        tvNum.setText(FastData.getUserPhone());
        rvSmsRecord.setLayoutManager(new LinearLayoutManager(getContext()));
        reChargeDataObjs = new ArrayList<>();
        adapter = new MySmsReChargeRecordAdapter(getContext(), reChargeDataObjs);
        // The fragment is also the adapter's click listener, so clicks reported from rows reach
        // onClick, where the tv_recorder_option id leads to unsubscribing.
        adapter.setOnClickListener(this);
        rvSmsRecord.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_charge:
                // When DateUtil reports the e-bag expiry date as still effective, the user must
                // confirm in a dialog before the subscribe flow opens, and cancel just closes the
                // dialog. Otherwise the flow opens directly.
                if (DateUtil.isEffetiveThirdSms(FastData.getBagExpiredDate())) {
                    TFDialog tfDialog = TFDialog.getInstance();
                    tfDialog.setTitle("温馨提示");
                    tfDialog.setMessage("您的电子书包账号目前正处于有效期内，请确认是否进行短信订购业务。");
                    tfDialog.setPositiveButton("确认", v -> {
                        tfDialog.dismiss();
                        openSendMessageActivity(1);
                    });
                    tfDialog.setNegativeButton("取消", v -> {
                        tfDialog.dismiss();
                    });
                    tfDialog.show(getActivity().getSupportFragmentManager(), "");
                } else {
                    openSendMessageActivity(1);
                }

                break;
            case R.id.tv_recorder_option:
                openSendMessageActivity(0);
                break;
        }
    }

    private void openSendMessageActivity(int type) {
        // Any type other than 0 is treated as subscribing.
        if (type == 0) {
            smsAction = "退订";
        } else {
            smsAction = "订购";
        }
        Intent intent = new Intent(getActivity(), SendSMSActivity.class);
        intent.putExtra("type", type);
        // Request code 1 is what onActivityResult checks to pick out this result.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked; only the "msg" extra matters, and it is compared against
        // two fixed texts. The cancel text shows a toast, the success text shows the confirmation
        // dialog, and any other text does nothing.
        if (data != null && requestCode == 1) {
            String msg = data.getStringExtra("msg");
            if (msg.equals("取消发送")) {
                showToast(msg);
            } else if (msg.equals("发送成功")) {
                // Only an unsubscribe clears the saved flag here; a subscribe leaves the saved
                // flag unchanged.
                if (smsAction.equals("退订")) {
                    FastData.setEffectiveSms(false);
                }
                TFDialog smileDialog = TFDialog.getInstance();
                smileDialog.setTitle("温馨提示");
                smileDialog.setMessageThree("您的短信已成功发送，" + smsAction + "业务将在24小时内生效，请耐心等待，谢谢。");
                smileDialog.setPositiveButton("确认", v -> {
                    smileDialog.dismiss();
                });
                smileDialog.show(getActivity().getSupportFragmentManager(), "");
                // Posted after the dialog is shown, for every successful send, subscribe and
                // unsubscribe alike.
                EventBus.getDefault().post(new EbagSmsEvent());
            }
        }
    }
}
