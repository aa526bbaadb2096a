/*
 * Binds an array of book chapters to catalog rows, each with an indented title and, for most book
 * types, a page number. setDataSet stores both the chapters and the book. getView reads the book's
 * type, so the book must be set before the list is drawn. A null array gives zero rows.
 */
package com.veldero.reader.ui.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldero.R;
import com.veldero.reader.bo.Book;
import com.veldero.reader.bo.BookChapter;
import com.veldero.reader.util.StringUtil;

public class BookCatalogAdapter extends BaseAdapter {
	private BookChapter[] bookChapters;
	private LayoutInflater inflater;

	private Book book;

	public BookCatalogAdapter(Context context) {
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setDataSet(BookChapter[] bookChapters ,Book book) {
		this.bookChapters = bookChapters;
		this.book=book;
	}

	@Override
	public int getCount() {
		return bookChapters != null ? bookChapters.length : 0;
	}

	@Override
	public Object getItem(int poistion) {
		return bookChapters[poistion];
	}

	@Override
	public long getItemId(int poistion) {
		return poistion;
	}

	@Override
	public View getView(int position, View view, ViewGroup group) {
		ViewHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.ebook_book_catalog_item, null);
			holder = new ViewHolder();
			holder.item_name = (TextView) view.findViewById(R.id.item_name);
			holder.item_page = (TextView) view.findViewById(R.id.item_page);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		//处理文本里面存在页码
		String title=bookChapters[position].getTitle().replace(bookChapters[position].getPagenumber()+"页", "");
		// The indent follows nesting depth: level 2 passes 8, with a space as the pad, to
		// StringUtil.lpad.
		String lpadTitle=StringUtil.lpad(title, (bookChapters[position].getLevel()*4), " ");
		holder.item_name.setText(lpadTitle);
		
		// Both branches set text and visibility, so a recycled row never keeps the other branch's
		// state.
		if(book.getBookType() == 4137){
			holder.item_page.setText("");
			holder.item_page.setVisibility(View.GONE);
		}else{
			holder.item_page.setText("" +bookChapters[position].getPagenumber());
			holder.item_page.setVisibility(View.VISIBLE);
		}
		
		return view;

	}

	static class ViewHolder {
		TextView item_name;
		TextView item_page;
	}
}
