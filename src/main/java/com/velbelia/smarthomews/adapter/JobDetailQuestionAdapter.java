/*
 * Flattens a list of sections into one ListView, where each section's first entry is drawn as a
 * title row and its remaining entries as question rows with the student's answer. Positions are
 * mapped by walking the sections and subtracting the sizes of those before, so getCount, getItem
 * and getItemViewType must agree on the same section sizes. getView casts title entries to
 * CharSequence and question entries to JobDetailBean, which is the shape each
 * JobDetailQuestionData must hold.
 */
package com.velbelia.smarthomews.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbelia.smarthomews.Bean.JobDetailBean;
import com.velbelia.smarthomews.Bean.JobDetailQuestionData;
import com.velbelia.smarthomews.R;
import com.velbelia.smarthomews.common.AppUtil;

import io.github.kexanie.library.MathView;

import java.util.Iterator;
import java.util.List;

public class JobDetailQuestionAdapter extends BaseAdapter {

	private static final int TYPE_ITEM = 1;
	private static final int TYPE_HEADER = 0;
	private List<JobDetailQuestionData> mList;
	private LayoutInflater inflater;
	private Context cxt;

	public JobDetailQuestionAdapter(Context context, List<JobDetailQuestionData> list) {
		this.cxt = context;
		this.mList = list;
		this.inflater = LayoutInflater.from(cxt);
	}

	@Override
	public int getCount() {
		// A null list gives zero rows; otherwise the total is the sum of every section's size.
		int count = 0;
		if (mList != null) {
			Iterator<JobDetailQuestionData> type_iterator = mList.iterator();
			while (type_iterator.hasNext()) {
				JobDetailQuestionData type = type_iterator.next();
				count += type.size();
			}
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		Iterator<JobDetailQuestionData> type_iterator = mList.iterator();
		// subtotal stores the total number of elements up until the previous
		// type. subtotal helps us to calculate the correct index in the subtype.
		int subtotal = 0;
		while (type_iterator.hasNext()) {
			JobDetailQuestionData type = type_iterator.next();
			int size = type.size();
			// index is inside this type
			if (position - subtotal < size) {
				return type.getItem(position - subtotal);
			}
			// index is not inside this type, but maybe inside next one.
			subtotal += size;
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Must match the two type constants, 0 and 1, since ListView keeps a separate recycle pool
		// per type and expects types in the range 0 to count minus 1.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		Iterator<JobDetailQuestionData> type_iterator = mList.iterator();
		int subtotal = 0;
		while (type_iterator.hasNext()) {
			JobDetailQuestionData type = type_iterator.next();
			int size = type.size();
			// Only the first index of each section is a header: with sizes 3 and 2, positions 0
			// and 3 are headers and 1, 2 and 4 are items.
			if (position - subtotal == 0) {
				return TYPE_HEADER;
			}
			subtotal += size;
		}
		return TYPE_ITEM;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// ListView recycles by view type, so a convertView here always came from this branch's
		// layout, and reading its tag as that holder is consistent.
		switch (getItemViewType(position)) {
		case TYPE_HEADER:
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.layout_jobdetail_que_title_item, parent, false);
				viewHolder.tv_title = (TextView) convertView.findViewById(R.id.title);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.tv_title.setText((CharSequence) getItem(position));
			break;
		case TYPE_ITEM:
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.layout_jobdetail_que_item, parent, false);

				viewHolder.tv_tmIndex = (TextView) convertView.findViewById(R.id.tmIndex);
				viewHolder.mv_tmTitle = (MathView) convertView.findViewById(R.id.tmTitle);
				viewHolder.tv_myXAnwser = (TextView) convertView.findViewById(R.id.myXAnwser);
				viewHolder.nv_answerPic = (ImageView) convertView
						.findViewById(R.id.myAnwser);
				viewHolder.ll_xanwserLayout = (LinearLayout) convertView.findViewById(R.id.xAnwserLayout);
				viewHolder.ll_anwserlayout = (LinearLayout) convertView.findViewById(R.id.anwserLayout);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			JobDetailBean data = (JobDetailBean) getItem(position);
			String txt = String.format("%s.%s", data.getQstNo(), data.getFzPaperTitle());
			viewHolder.mv_tmTitle.setText(txt);
			// Question type 1 shows the answer as text; every other type shows the answer picture
			// instead.
			if (data.getQstType() == 1) {
				viewHolder.ll_anwserlayout.setVisibility(View.GONE);
				viewHolder.ll_xanwserLayout.setVisibility(View.VISIBLE);
				viewHolder.tv_myXAnwser.setText(data.getStudentAnswer());
			} else {
				viewHolder.ll_xanwserLayout.setVisibility(View.GONE);
				viewHolder.ll_anwserlayout.setVisibility(View.VISIBLE);
				// Cleared first so a recycled row does not keep the previous question's picture
				// when this one has none.
				viewHolder.nv_answerPic.setImageDrawable(null);
				if (data.getStudentAnswerPic() != null && !data.getStudentAnswerPic().isEmpty()) {
					AppUtil.showNetImage(cxt, data.getStudentAnswerPic(), viewHolder.nv_answerPic);
					// This cast requires the adapter to be built with an Activity context whenever
					// a picture answer is shown.
					AppUtil.setNetImageviewParams((Activity) cxt, viewHolder.nv_answerPic);
				}
			}
			break;
		}
		return convertView;
	}

	@Override
	public boolean isEnabled(int position) {
		// Header rows cannot be clicked or selected; areAllItemsEnabled returning false makes
		// ListView ask this per position.
		return getItemViewType(position) != TYPE_HEADER;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	private class ViewHolder {
		private TextView tv_title, tv_tmIndex, tv_myXAnwser;
		private MathView mv_tmTitle;
		private ImageView nv_answerPic;
		private LinearLayout ll_xanwserLayout, ll_anwserlayout;
	}
}
