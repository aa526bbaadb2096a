/*
 * Renders student-position options as text chips and highlights those whose id is in posionIds.
 * The pad flag picks mipmap backgrounds, while phone layouts use drawable selectors.
 */
package com.jalrolix.telmedex.ui.contact.teach;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.RosterStudentPositionObj;
import com.telmedex.book.R;

import java.util.ArrayList;
import java.util.List;

public class StudentPositionItemAdapter extends BaseQuickAdapter<RosterStudentPositionObj, BaseViewHolder> {
   /**
    * Selected ids stored as decimal strings, since convert looks up String.valueOf(getPosionId()).
    * Callers change this public list directly, and changes show only after a rebind.
    */
   public ArrayList<String> posionIds=new ArrayList();
   /**
    * Stays false with the two-argument constructor, which selects the drawable-selector styling.
    */
   public boolean ispad;
    public StudentPositionItemAdapter(int layoutResId, List<RosterStudentPositionObj> data) {
        super(layoutResId, data);
    }
    public StudentPositionItemAdapter(int layoutResId, List<RosterStudentPositionObj> data,boolean ispad) {
        super(layoutResId, data);
        this.ispad=ispad;
    }

    @Override
    protected void convert(BaseViewHolder helper, RosterStudentPositionObj item) {
        helper.setText(R.id.item_name, item.getStudentPositionName());
        // Fetches the same TextView that setText just filled so its color and background can be
        // set.
        TextView btn = (TextView) helper.getConvertView().findViewById(R.id.item_name);
        // Both branches set color and background in each case, so a recycled chip never keeps the
        // previous selection's style.
        if (ispad) {
            if (posionIds.contains(String.valueOf(item.getPosionId()))) {
                btn.setTextColor(helper.getConvertView().getContext().getResources().getColor(com.veldero.R.color.colorPrimary));
                btn.setBackgroundResource(com.jalrolix.telmedex.teacher.R.mipmap.bg_option_blue);
            } else {
                btn.setTextColor(helper.getConvertView().getContext().getResources().getColor(com.veldero.R.color.text_color_50));
                btn.setBackgroundResource(com.jalrolix.telmedex.teacher.R.mipmap.bg_option_gray);
            }
        } else {
            if (posionIds.contains(String.valueOf(item.getPosionId()))) {
                btn.setTextColor(helper.getConvertView().getContext().getResources().getColor(com.veldero.R.color.colorPrimary));
                btn.setBackgroundResource(com.jalrolix.telmedex.teacher.R.drawable.selector_common_button_noblue);
            } else {
                btn.setTextColor(helper.getConvertView().getContext().getResources().getColor(com.veldero.R.color.text_color_50));
                btn.setBackgroundResource(com.jalrolix.telmedex.teacher.R.drawable.selector_common_button_black);
            }
        }
    }

}
