/*
 * Binds BookObj items for the user's personal book case. After sizing each cell by orientation, it
 * shows either a 'more' placeholder or the cover plus a purchase-state tag. A non-zero type marks
 * the placeholder cell, whose image comes from a drawable without a Glide load.
 */
package com.telmedex.book.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bumptech.glide.Glide;
import com.telmedex.book.R;
import com.telmedex.book.entity.BookObj;

import java.util.List;

public class BookCasePersonalAdapter extends BookCaseAdapter {

    private final int orientation;

    public BookCasePersonalAdapter(List<BookObj> data,int orientation) {
        super(data);
        this.orientation = orientation;
    }

    @Override
    protected void convert(BookItemViewHolder viewHolder, BookObj item) {
        View view = viewHolder.itemView;
        // Horizontal lists wrap the cell width; any other orientation makes it match the parent.
        if(orientation==GridLayoutManager.HORIZONTAL){
            view.setLayoutParams(new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.WRAP_CONTENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT));
        }else{
            view.setLayoutParams(new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT));
        }
        viewHolder.tvBookName.setText(item.getBookName());
        int userBuyState = item.getUserBuyState();
        // A non-zero type draws the fixed 'more' image and hides the tag, skipping the cover load.
        if(item.getType()!=0){
            viewHolder.ivBookCover.setImageResource(R.drawable.ic_book_more);
            viewHolder.tvBookStateTag.setVisibility(View.GONE);
        }else{
            // Made visible again because this recycled holder may have been hidden by an earlier
            // placeholder bind.
            viewHolder.tvBookStateTag.setVisibility(View.VISIBLE);
            // userBuyState picks text and colour: 1 gives blue monthly, 2 green purchased, 3 green
            // permanent and 4 gray expired monthly; any other value, e.g. 0, falls to the red
            // buyable tag.
            if(userBuyState==1){
                viewHolder.tvBookStateTag.setText("已包月");
                viewHolder.tvBookStateTag.setBackgroundResource(R.drawable.ic_book_tag_blue);
            }else if(userBuyState==2){
                viewHolder.tvBookStateTag.setText("已购买");
                viewHolder.tvBookStateTag.setBackgroundResource(R.drawable.ic_book_tag_green);
            }else if(userBuyState==3){
                viewHolder.tvBookStateTag.setText("永久");
                viewHolder.tvBookStateTag.setBackgroundResource(R.drawable.ic_book_tag_green);
            }else if(userBuyState == 4){
                viewHolder.tvBookStateTag.setText("包月已超期");
                viewHolder.tvBookStateTag.setBackgroundResource(R.drawable.ic_book_tag_gray);
            }else {
                viewHolder.tvBookStateTag.setText("可购买");
                viewHolder.tvBookStateTag.setBackgroundResource(R.drawable.ic_book_tag_red);
            }
            Glide.with(mContext)
                    .load(item.getBookCover())
                    .centerCrop()
                    .into(viewHolder.ivBookCover);
        }

    }
}
