/*
 * A list adapter that shows each bookmark's title and page number in the catalog row layout, using
 * a ViewHolder tag so recycled rows are not looked up again.
 */
package com.veldero.reader.ui.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldero.R;
import com.veldero.reader.bo.Bookmark;

import java.util.ArrayList;

/**
 * 书签列表：书签标题与页码。
 */
public class BookmarksAdapter extends BaseAdapter {
	private ArrayList<Bookmark> bookmarks;
	private LayoutInflater inflater;

	public BookmarksAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}

	public void setDataSet(ArrayList<Bookmark> bookmarks) {
		// No notifyDataSetChanged call is made here, so the caller must refresh the list after
		// setting new data.
		this.bookmarks = bookmarks;
	}

	@Override
	public int getCount() {
		return bookmarks != null ? bookmarks.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return bookmarks.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id comes from the bookmark itself, not from its position.
		return bookmarks.get(position).getId();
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
		Bookmark bookmark = bookmarks.get(position);
		holder.item_name.setText(bookmark.getTitle());
		// String.valueOf is needed because setText(int) would read the number as a string resource
		// id.
		holder.item_page.setText(String.valueOf(bookmark.getPageno()));
		return view;
	}

	static class ViewHolder {
		TextView item_name;
		TextView item_page;
	}
}
