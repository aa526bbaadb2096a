/*
 * A list adapter that shows one text row per bookshelf category, using the list that setDataSet
 * gives it and refreshing the view when that list changes.
 */
package com.veldero.reader.ui.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldero.R;
import com.veldero.reader.bo.BookShelfCategory;

import java.util.ArrayList;

/**
 * 书架切换菜单：每行一个书架的名称。
 */
public class BookShelfCatAdpater extends BaseAdapter {
	private ArrayList<BookShelfCategory> cats = new ArrayList<BookShelfCategory>();
	private Context context;

	public BookShelfCatAdpater(Context context) {
		this.context = context;
	}

	public void setDataSet(ArrayList<BookShelfCategory> cats) {
		this.cats = cats;
		// Refreshing here means callers need not notify the adapter themselves after a swap.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// setDataSet may store null, and that counts as an empty list.
		return cats != null ? cats.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return cats.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the row position.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup group) {
		TextView name;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.ebook_bookshelf_sort_item, null);
			name = (TextView) view.findViewById(R.id.txtSortItem);
			name.setTextSize(16);
			// Storing the TextView as the tag lets recycled rows skip findViewById, and the 16sp
			// size is set only when a row is first inflated.
			view.setTag(name);
		} else {
			name = (TextView) view.getTag();
		}
		name.setText(cats.get(position).getCategoryName());
		return view;
	}
}
