/*
 * Lists BookCategoryObj entries as selectable type labels. The label whose category id string
 * equals the focus id held here is marked selected.
 */
package com.telmedex.book.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telmedex.book.R;
import com.telmedex.book.entity.BookCategoryObj;

import java.util.List;

public class SelectAdapter extends BaseQuickAdapter<BookCategoryObj,BaseViewHolder> {

    /**
     * Position where convert last found the focused category; setFocusBookTypeId refreshes this
     * row.
     */
    private int adapterPosition;
    private String focusBookTypeId="";

    public String getFocusBookTypeId() {
        return focusBookTypeId;
    }

    public SelectAdapter(@Nullable List<BookCategoryObj> data) {
        super(R.layout.item_select_book_type, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookCategoryObj item) {
        TextView tvBookTyp = helper.getView(R.id.tv_book_type);
        // Compares against the id as a string, so categoryId 7 matches focus '7'.
        if(focusBookTypeId.equals(String.valueOf(item.getCategoryId()))){
            tvBookTyp.setSelected(true);
            adapterPosition = helper.getAdapterPosition();
        }else{
            tvBookTyp.setSelected(false);
        }
        helper.setText(R.id.tv_book_type,item.getCategoryName());
    }

    public void setFocusBookTypeId(String focusBookTypeId) {
        this.focusBookTypeId = focusBookTypeId;
        // Only the row stored in adapterPosition is notified, which is the row that held the focus
        // when convert last ran.
        notifyItemChanged(adapterPosition);
    }
}
