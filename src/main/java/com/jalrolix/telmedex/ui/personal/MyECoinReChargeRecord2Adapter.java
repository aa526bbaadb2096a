/*
 * Binds each ReChargeRecorderObj to one item_coin_recharge_record row showing name, time and
 * result. MyECoinActivity and MyIntegralActivity both use it for their histories.
 */
package com.jalrolix.telmedex.ui.personal;

import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.ReChargeRecorderObj;

import java.util.List;

/**
 * 充值 / 订购 / E币 / 积分记录列表：时间、操作名称和结果
 */
public class MyECoinReChargeRecord2Adapter extends BaseQuickAdapter<ReChargeRecorderObj, BaseViewHolder> {

    public MyECoinReChargeRecord2Adapter(int layoutResId, List<ReChargeRecorderObj> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReChargeRecorderObj item) {
        helper.setText(R.id.tv_name, item.getOperateName());
        helper.setText(R.id.tv_time, item.getChangeDate());
        // The result text goes into the tv_grade view, for E-coin records as well as points
        // records.
        helper.setText(R.id.tv_grade, item.getOperateResult());
    }
}
