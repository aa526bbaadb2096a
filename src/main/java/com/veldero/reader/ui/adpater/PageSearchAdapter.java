/*
 * Shows PDF search hits as rows with the chapter name, the matched text with the hit highlighted
 * in red, and the page number. Each bind recomputes the hit's matchLength from the search key
 * PDFPreLoadManager currently holds, so the highlight follows that key rather than the one the
 * result was found with.
 */
package com.veldero.reader.ui.adpater;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldero.R;
import com.veldero.pdfkit.wrapper.PDFSearchResult;
import com.veldero.reader.ui.widget.pdfview.wrapper.PDFPreLoadManager;

import java.util.ArrayList;

public class PageSearchAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<PDFSearchResult> resultlist;

	public PageSearchAdapter(Context context) {
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setDataSet(ArrayList<PDFSearchResult> resultlist) {
		this.resultlist = resultlist;
	}

	@Override
	public int getCount() {
		return resultlist != null ? resultlist.size() : 0;
	}

	@Override
	public Object getItem(int poistion) {
		return resultlist.get(poistion);
	}

	@Override
	public long getItemId(int poistion) {
		return poistion;
	}

	@Override
	public View getView(int position, View view, ViewGroup group) {
		ViewHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.ebook_pagesearch_item, null);
			holder = new ViewHolder();
			holder.item_catlog = (TextView) view.findViewById(R.id.item_catlog);
			holder.item_content = (TextView) view
					.findViewById(R.id.item_content);
			holder.item_page = (TextView) view.findViewById(R.id.item_page);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		PDFSearchResult rst = resultlist.get(position);
		// A null or empty chapter name falls back to a fixed placeholder.
		if (rst.catlog != null && !rst.catlog.equals("")) {
			holder.item_catlog.setText(rst.catlog);
		} else {
			holder.item_catlog.setText("无章节信息");
		}
		
		String content = rst.content;
		// Writes into the result object itself, so its matchLength changes on every bind.
		rst.matchLength = PDFPreLoadManager.getInstance().getCurrrentSearchKey().length();
		SpannableStringBuilder style = new SpannableStringBuilder(content);
		ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
		// Colors from index up to index plus the key length: a hit at index 5 for a
		// three-character key turns characters 5 to 7 red; EXCLUSIVE_INCLUSIVE means text inserted
		// right after the span would also be colored.
		style.setSpan(span, rst.index, rst.index+rst.matchLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		float textSize = holder.item_content.getTextSize() + 2;
		holder.item_content.setText(style);
		holder.item_page.setText(rst.pageNo + "页");
		return view;
	}

	static class ViewHolder {
		TextView item_catlog;
		TextView item_content;
		TextView item_page;
	}
}
