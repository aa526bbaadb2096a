/*
 * Binds a BookObj into the shared book-case cell for a school-wide list. It sizes the cell from
 * the orientation given at construction, labels the tag from the remaining copy count and loads
 * the cover with Glide. BookCaseAdapter supplies the layout and the cached views, so this class
 * only fills them in convert.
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

public class BookAllSchoolAdapter extends BookCaseAdapter {

    /**
     * Compared with GridLayoutManager.HORIZONTAL on every bind; any other value gets the
     * full-width layout.
     */
    private final int orientation;

    public BookAllSchoolAdapter(List<BookObj> data,int orientation) {
        super(data);
        this.orientation = orientation;
    }

    @Override
    protected void convert(BookCaseAdapter.BookItemViewHolder viewHolder, BookObj item) {
        View view = viewHolder.itemView;
        // Horizontal lists let the cell wrap its width, while any other orientation spans the
        // parent width; the params are reapplied on each bind to whatever view is recycled.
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
        int surplusCount = item.getSurplusCount();
        // Zero or negative counts show the gray 需预约 tag; for example, a count of 3 formats as 剩3本
        // on red.
        if(surplusCount <=0){
            viewHolder.tvBookStateTag.setText("需预约");
            viewHolder.tvBookStateTag.setBackgroundResource(R.drawable.ic_book_tag_gray);
        }else{
            viewHolder.tvBookStateTag.setText(String.format(Locale.getDefault(),"剩%d本",surplusCount));
            viewHolder.tvBookStateTag.setBackgroundResource(R.drawable.ic_book_tag_red);
        }
        Glide.with(mContext)
             .load(item.getBookCover())
             .centerCrop()
             .into(viewHolder.ivBookCover);

    }

}
