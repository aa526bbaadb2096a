/*
 * Binds each lesson period of a course to a row that shows the period name. The period whose code
 * matches the public periodsBean is marked as current with a visible left bar and blue text. The
 * owner sets periodsBean and refreshes the adapter to move that mark.
 */
package com.jalrolix.telmedex.ui.flippedclassroom.adapter;

import android.graphics.Color;
import android.view.View;

import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.FlippedDetailObj;

import java.util.List;

/**
 *课节学
 */
public class CurriculumLearnRecycleviewAdapter extends BaseQuickAdapter<FlippedDetailObj.PeriodsBean,BaseViewHolder>{

    /**
     * The period marked as current. While it is null, every row is drawn in the unmarked style.
     */
    public  FlippedDetailObj.PeriodsBean periodsBean;
    public CurriculumLearnRecycleviewAdapter(int layoutResId, List<FlippedDetailObj.PeriodsBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, FlippedDetailObj.PeriodsBean acObj) {

        baseViewHolder.setText(R.id.tv_name,acObj.getPeriodName());
        baseViewHolder.setBackgroundColor(R.id.layout_showArea, Color.parseColor("#FFFFFF"));
          // Rows are matched by period code, not by object. Both branches set the bar and the text
          // color because a recycled row would otherwise keep the look of the row it showed
          // before.
          if (periodsBean!=null&&periodsBean.getPeriodCode()==acObj.getPeriodCode()){
            baseViewHolder.getView(R.id.view_left).setVisibility(View.VISIBLE);
            baseViewHolder.setTextColor(R.id.tv_name,Color.parseColor("#1c89fe"));
        } else {
              baseViewHolder.getView(R.id.view_left).setVisibility(View.INVISIBLE);
              baseViewHolder.setTextColor(R.id.tv_name,Color.parseColor("#666666"));
          }
    }
}
