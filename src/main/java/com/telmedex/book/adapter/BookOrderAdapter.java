/*
 * Binds BookObj reservations into item_book_order rows with the book name, the waiting count, the
 * reservation date and a center-cropped Glide cover.
 */
package com.telmedex.book.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telmedex.book.R;
import com.telmedex.book.entity.BookObj;

import java.util.List;

public class BookOrderAdapter extends BaseQuickAdapter<BookObj,BaseViewHolder> {

    public BookOrderAdapter(@Nullable List<BookObj> data) {
        super(R.layout.item_book_order, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookObj item) {
        helper.setText(R.id.tv_book_name,item.getBookName());
        helper.setText(R.id.tv_order_count,"目前等候："+item.getOrderWaitingNum()+"人");
        helper.setText(R.id.tv_order_date,"预约日期："+item.getOrderDate());
        ImageView iv = helper.getView(R.id.iv_book_cover);
        Glide.with(mContext).load(item.getBookCover()).centerCrop().into(iv);
        // Registers the cancel button as a child click, so the owner's item-child click listener
        // receives taps on it with this row's position.
        helper.addOnClickListener(R.id.btn_cancel_order);
    }
}
