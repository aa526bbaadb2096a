/*
 * Binds BookObj items for a school book case of borrowed books. After sizing the cell by
 * orientation, a non-zero type shows the 'more' placeholder with no tag. A normal book shows its
 * Glide-loaded cover and a tag based on the days left.
 */
package com.telmedex.book.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bumptech.glide.Glide;
import com.telmedex.book.R;
import com.telmedex.book.entity.BookObj;

import java.util.List;
import java.util.Locale;

public class BookCaseSchoolAdapter extends BookCaseAdapter {

    private final int orientation;

    public BookCaseSchoolAdapter(List<BookObj> data, int orientation) {
        super(data);
        this.orientation = orientation;
    }

    @Override
    protected void convert(BookItemViewHolder viewHolder, BookObj item) {
        View view = viewHolder.itemView;
        // Wrap width in horizontal lists and full parent width otherwise, reapplied on each bind.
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
        if(item.getType()!=0){
            viewHolder.ivBookCover.setImageResource(R.drawable.ic_book_more);
            viewHolder.tvBookStateTag.setVisibility(View.GONE);
        }else{
            // Restores the tag that a placeholder bind may have hidden on this recycled holder.
            viewHolder.tvBookStateTag.setVisibility(View.VISIBLE);
            int endDay = item.getEndDay();
            // Zero or negative days show the gray 待归还 tag; for example, endDay 5 formats as ' >
            // 5天' on red, with digits in the default locale.
            if(endDay <=0){
                viewHolder.tvBookStateTag.setText("待归还");
                viewHolder.tvBookStateTag.setBackgroundResource(R.drawable.ic_book_tag_gray);
            }else{
                viewHolder.tvBookStateTag.setText(String.format(Locale.getDefault()," > %d天",endDay));
                viewHolder.tvBookStateTag.setBackgroundResource(R.drawable.ic_book_tag_red);
            }
            Glide.with(mContext)
                    .load(item.getBookCover())
                    .centerCrop()
                    .into(viewHolder.ivBookCover);
        }

    }

}
