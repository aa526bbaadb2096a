/*
 * Shows a user's recharge or ordering records in one list, chosen by the integer "type" extra that
 * open passes in. onCreate binds views and sets the title from type. It then builds the state view
 * and adapter in setUpView, and only after that calls reqRecordDate, which needs both.
 * reqRecordDate sends one FUNCM0030 request, parses the JSON reply with Gson, and filters the
 * records by operate name according to type before adding them to the adapter.
 */
package com.jalrolix.telmedex.ui.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.entity.ReChargeRecorderObj;
import com.library.model.response.ReChargeRecordResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 充值记录 / 订购记录
 */
public class BuySchoolbagRecoderActivity extends BaseActivity {

    @Bind(com.veldero.R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.rv_buy_record)
    RecyclerView rvBuyRecord;
    @Bind(R.id.activity_buy_schoolbag_recoder)
    CoordinatorLayout activityBuySchoolbagRecoder;

    MyECoinReChargeRecord2Adapter adapter;
    View notLoadingView;
    private StateView stateView;
    private ArrayList<ReChargeRecorderObj> reChargeDataObjs;
    /**
     * Read once in onCreate: 0 means recharge records and any other value means ordering records.
     */
    private int type;

    /**
     * 打开此窗口
     *
     * @param context
     * @param type 0 为充值记录，其他为订购记录
     */
    public static void open(Context context,int type) {
        Intent intent = new Intent(context, BuySchoolbagRecoderActivity.class);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, or the required views cannot be found
        // and binding fails.
        setContentView(R.layout.activity_buy_schoolbag_recoder);
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        // A missing extra defaults to 0, so the recharge view is the fallback.
        type = getIntent().getIntExtra("type",0);
        if(type==0){
            getSupportActionBar().setTitle("充值记录");
        }else{
            getSupportActionBar().setTitle("订购记录");
        }
        setUpView();
        reqRecordDate();
    }

    private void reqRecordDate() {
        stateView.showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("userId", FastData.getUserId());
        // Page 0 with a page size of Integer.MAX_VALUE asks for all records in a single request;
        // no later pages are ever requested.
        map.put("page", "0");
        map.put("pageSize", String.valueOf(Integer.MAX_VALUE));
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0030", map)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // The local name type shadows the field, which is why the filter below
                        // reads BuySchoolbagRecoderActivity.this.type.
                        Type type = new TypeToken<BaseHttpResponse<ReChargeRecordResponse>>() {
                        }.getType();
                        BaseHttpResponse<ReChargeRecordResponse> httpResponse = (BaseHttpResponse<ReChargeRecordResponse>) GsonUtils
                                .jsonTobean(s, type);

                        ReChargeRecordResponse reChargeRecordResponse = httpResponse.getSvcCont();

                            List<ReChargeRecorderObj> dataList = new ArrayList<>();
                            // Records named 短信订购 or 短信退订 go only to the ordering list (type other
                            // than 0); every other record goes only to the recharge list (type 0).
                            for (ReChargeRecorderObj obj:reChargeRecordResponse.getData()) {
                                if(BuySchoolbagRecoderActivity.this.type==0){
                                    if(!obj.getOperateName().equals("短信订购") && !obj.getOperateName().equals("短信退订")){
                                        dataList.add(obj);
                                    }
                                }else{
                                    if(obj.getOperateName().equals("短信订购") || obj.getOperateName().equals("短信退订")){
                                        String operateResult = obj.getOperateResult();
                                        // The amount is parsed as a float and cast to int, which
                                        // truncates toward zero: "10.5" becomes 10 and is shown as
                                        // "10元/月".
                                        Float f = Float.valueOf(operateResult);
                                        int i= (int) f.floatValue();
                                        obj.setOperateResult(String.valueOf(i)+"元/月");
                                        dataList.add(obj);
                                    }
                                }
                            }
                        // The state follows the filtered list, so a reply whose records are all
                        // filtered out still shows the empty state.
                        if (dataList.size() == 0) {
                            stateView.showEmpty();
                        } else {
                            stateView.showContent();
                        }
                            adapter.addData(dataList);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Request errors, and exceptions thrown by the success consumer above, end
                        // here and leave the empty state showing.
                        stateView.showEmpty();
                    }
                });
        addSubscription(disposable);
    }

    private void setUpView() {
        // 添加空布局
        stateView = StateView.inject(BuySchoolbagRecoderActivity.this, true);

        rvBuyRecord.setLayoutManager(new LinearLayoutManager(this));
        reChargeDataObjs = new ArrayList<>();
        // The adapter starts with the empty reChargeDataObjs list; records arrive later through
        // addData in the request callback.
        adapter = new MyECoinReChargeRecord2Adapter(R.layout.item_coin_recharge_record, reChargeDataObjs);
        rvBuyRecord.setAdapter(adapter);
    }
}
