/*
 * Turns each settlement record into one list row. Each row shows the settling person, the settle
 * time formatted by DateUtil.formatSmartClassDate, and the amount with a plus sign in front, e.g.
 * 50 shows as "+50".
 */
package com.jalrolix.telmedex.ui.personal;

import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.common.utils.DateUtil;
import com.library.model.entity.MyIncomeSettlmentRecordObj;

import java.util.List;

public class MyIncomeSettlmentRecordAdapter extends BaseQuickAdapter<MyIncomeSettlmentRecordObj, BaseViewHolder> {

    public MyIncomeSettlmentRecordAdapter(List<MyIncomeSettlmentRecordObj> data) {
        // Every row uses the same item layout; the list passed in is the adapter's starting data.
        super(R.layout.item_my_income_settlment_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyIncomeSettlmentRecordObj item) {
        helper.setText(R.id.tv_name, item.getSettlePerson());
        helper.setText(R.id.tv_time, DateUtil.formatSmartClassDate(item.getSettleTime()));
        helper.setText(R.id.tv_grade,"+"+item.getSettleAmount());
    }
}
