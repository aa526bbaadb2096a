/*
 * Base adapter for book-case grids: it fixes the item layout to item_book_case and makes
 * BaseQuickAdapter build BookItemViewHolder. Subclasses then only supply convert to fill the
 * cover, tag and name views.
 */
package com.telmedex.book.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telmedex.book.R;
import com.telmedex.book.entity.BookObj;

import java.util.List;

public abstract class BookCaseAdapter extends BaseQuickAdapter<BookObj, BookCaseAdapter.BookItemViewHolder> {

    public BookCaseAdapter(@Nullable List<BookObj> data) {
        super(R.layout.item_book_case, data);
    }

    /**
     * Overridden so the library creates the typed holder instead of a plain BaseViewHolder, which
     * the subclasses' convert signatures need.
     */
    @Override
    protected BookItemViewHolder createBaseViewHolder(View view) {
        return new BookItemViewHolder(view);
    }

    /**
     * Looks up the three views once per holder, so binding reads the fields without repeated
     * findViewById calls.
     */
    class BookItemViewHolder extends BaseViewHolder {
        ImageView ivBookCover;
        TextView tvBookStateTag;
        TextView tvBookName;

        public BookItemViewHolder(View view) {
            super(view);
            ivBookCover = view.findViewById(R.id.iv_book_cover);
            tvBookStateTag = view.findViewById(R.id.tv_book_state_tag);
            tvBookName = view.findViewById(R.id.tv_bookName);
        }
    }
}
