/*
 * Adapts a list of publishing income records to rows of item_my_income_publishing. Each row shows
 * the record's resource name, its formatted sale time and its sale amount.
 */
package com.jalrolix.telmedex.ui.personal;

import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.common.utils.DateUtil;
import com.library.model.entity.MyIncomePublishingObj;

import java.util.List;

public class MyIncomePublishingAdapter extends BaseQuickAdapter<MyIncomePublishingObj, BaseViewHolder> {

    public MyIncomePublishingAdapter(List<MyIncomePublishingObj> data) {
        super(R.layout.item_my_income_publishing, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyIncomePublishingObj item) {
        helper.setText(R.id.tv_name, item.getResName());
        helper.setText(R.id.tv_time, DateUtil.formatSmartClassDate(item.getSaleTime()));
        // The amount is prefixed with a plus sign; an amount of 20 renders as "+20".
        helper.setText(R.id.tv_grade, "+" + item.getSaleAmount());
    }
}
