/*
 * Shows sort option strings, one text row each, from a list set by setDataSet; the initial list is
 * empty, and a null list gives zero rows.
 */
package com.veldero.reader.ui.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldero.R;

import java.util.ArrayList;

public class BookSortAdpater extends BaseAdapter {
	private ArrayList<String> sortItems = new ArrayList<String>();

	/**
	 * Shared across calls and reassigned in every getView, so it means something only within a
	 * single call.
	 */
	private ViewHolder holder;

	public BookSortAdpater(Context context) {
		this.context = context;
	}

	private static String[] sortName = { "书名", "阅读时间" };
	private Context context;

	public void setDataSet(ArrayList<String> sortItems) {
		this.sortItems = sortItems;
	}

	@Override
	public int getCount() {
		return sortItems != null ? sortItems.size() : 0;
	}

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
		// A view without a holder tag is inflated again, and the text size of 16 is applied only
		// at inflation, so recycled rows keep it.
		if (view == null || view.getTag() == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.ebook_bookshelf_sort_item, null);
			holder = new ViewHolder();
			holder.item_name = (TextView) view.findViewById(R.id.txtSortItem);
			holder.item_name.setTextSize(16);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		holder.item_name.setText(sortItems.get(position));

		return view;
	}

	static class ViewHolder {
		TextView item_name;
	}
}
