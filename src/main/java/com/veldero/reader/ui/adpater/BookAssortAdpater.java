/*
 * Binds a list of book categories to rows that show the category's book count, and its name
 * followed by that count. setDataSet only swaps the reference, so callers must call
 * notifyDataSetChanged themselves; a null list gives zero rows.
 */
package com.veldero.reader.ui.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldero.R;
import com.veldero.reader.bo.BookCategory;
import com.veldero.reader.common.BaseTrace;
import com.veldero.reader.common.UIHelper;

import java.util.ArrayList;

public class BookAssortAdpater extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<BookCategory> cats;
	private float density;

	public BookAssortAdpater(Context context) {
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.density = UIHelper.getDensity(context);
	}

	public void setDataSet(ArrayList<BookCategory> cats) {
		this.cats = cats;
	}

	@Override
	public int getCount() {
		return cats != null ? cats.size() : 0;
	}

	/**
	 * Returns the position itself, not the category.
	 */
	@Override
	public Object getItem(int poistion) {
		return poistion;
	}

	@Override
	public long getItemId(int poistion) {
		return poistion;
	}

	@Override
	public View getView(int position, View view, ViewGroup group) {
		BaseTrace.d("BookAssortAdpater position " + position);
		ViewHolderT holder;
		// Rows are inflated once and their two text views cached in a ViewHolderT tag, which
		// recycled rows reuse.
		if (view == null) {
			view = inflater.inflate(R.layout.ebook_book_sort_item, null);
			holder = new ViewHolderT();
			holder.item_number = (TextView)  view.findViewById(R.id.item_number);
			holder.item_name   = (TextView)  view.findViewById(R.id.item_name);
			view.setTag(holder);
		} else {
			holder = (ViewHolderT)  view.getTag();
		}
		BookCategory cat = cats.get(position);
		if (cat != null) {
			holder.item_number.setText(String.valueOf(cat.getBooknum()));
			// A category named "Novels" with 12 books shows "12" and "Novels 12".
			holder.item_name.setText(cat.getCategoryName() + " " + String.valueOf(cat.getBooknum()));
		}

		return view;
	}

	static class ViewHolderT {
		TextView item_number;
		TextView item_name;
	}
}
