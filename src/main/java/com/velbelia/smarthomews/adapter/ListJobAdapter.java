/*
 * Binds a list of homework jobs to rows, choosing between a student layout and a teacher layout by
 * the appMod passed in. In student mode the status and revise-student status drive the state
 * badge, a modify badge and score figures. In teacher mode the correct status and revise status
 * drive them, with submission counts and a letter grade. The state and modify badges carry their
 * row position as a tag and forward clicks to the onListClickedCallBack given at construction.
 */
package com.velbelia.smarthomews.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velbelia.smarthomews.Bean.JobBean;
import com.velbelia.smarthomews.R;
import com.velbelia.smarthomews.common.AppConst;
import com.velbelia.smarthomews.common.AppUtil;

import java.util.List;

/**
 * 作业列表
 */

public class ListJobAdapter extends BaseAdapter implements View.OnClickListener {
	private List<JobBean> list;
	private Context context;
	/**
	 * Compared against AppConst.APP_MOD_J to select student mode; any other value means teacher
	 * mode.
	 */
	private int appMod;
	/**
	 * Receives clicks on the state and modify badges; it must be non-null, since onClick calls it
	 * directly.
	 */
	private onListClickedCallBack mCallback;

	public interface onListClickedCallBack {
		void onListClicked(View view);
	}

	public ListJobAdapter(Context context, List<JobBean> list, int appMod, onListClickedCallBack callBack) {
		this.appMod = appMod;
		this.list = list;
		this.context = context;
		mCallback = callBack;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_student_joblist_item, null);
			holder = new ViewHolder();
			holder.tv_bookName = (TextView) convertView.findViewById(R.id.bookName);
			holder.tv_className = (TextView) convertView.findViewById(R.id.className);
			holder.tv_jobState = (TextView) convertView.findViewById(R.id.jobState);
			holder.tv_classTime = (TextView) convertView.findViewById(R.id.classTime);
			holder.tv_createTime = (TextView) convertView.findViewById(R.id.createTime);
			holder.tv_passRate = (TextView) convertView.findViewById(R.id.passRate);
			holder.tv_classIndex = (TextView) convertView.findViewById(R.id.classIndex);
			holder.tv_leftName = (TextView) convertView.findViewById(R.id.leftName);
			holder.tv_rightName = (TextView) convertView.findViewById(R.id.rightName);
			holder.tv_modState = (TextView) convertView.findViewById(R.id.mdState);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		JobBean bean = list.get(position);
		holder.tv_bookName.setText(bean.getSubjectName());
		holder.tv_className.setText(bean.getFzChaptName());
		// Builds the period label as "第N课时"; for example, class hour 3 gives "第3课时".
		holder.tv_classTime.setText("第" + bean.getClassHour() + "课时");
		holder.tv_createTime.setText(AppUtil.formatDateFromLong(bean.getCreateDate()));
		String state;
		String stateName;
		// Starts empty so the modify badge is hidden unless one of the modes below fills it.
		String mdState = "";
		// Student mode reads status and teacher mode reads correct status; both feed the shared
		// badge colouring below.
		if (appMod == AppConst.APP_MOD_J) // 学生模式
		{
			holder.tv_bookName.setVisibility(View.VISIBLE);
			state = bean.getStatus();
			showStudentModel(bean, convertView, holder);
			stateName = AppUtil.jobStateNameStudent(state);
			String nstatus = bean.getReviseStuStatus();
			// A missing or empty revise status leaves the modify badge hidden; the three known
			// values also pick its background, and any other value sets no background.
			if (nstatus != null && !nstatus.isEmpty()) {
				mdState = AppUtil.getModifyStateNameByStudent(nstatus);
				int shapId = 0;
				if (nstatus.equals(AppConst.JOB_MD_STATE_NOT_MODIFY)) {
					shapId = R.drawable.shap_mdstate_not_checked_bg;
				} else if (nstatus.equals(AppConst.JOB_MD_STATE_IS_MODIFY)) {
					shapId = R.drawable.shap_mdstate_checked_bg;
				} else if (nstatus.equals(AppConst.JOB_MD_STATE_FINISHED)) {
					shapId = R.drawable.shap_mdstate_finish_bg;
				}
				if (shapId != 0)
					holder.tv_modState.setBackground(context.getResources().getDrawable(shapId));
			}
		} else {
			holder.tv_bookName.setVisibility(View.GONE);
			state = bean.getCorrectStatus();
			showTeacherModel(bean, convertView, holder);
			stateName = AppUtil.jobStateName(state);
			// Teachers see a modify badge only when the revise status is exactly "0".
			if (bean.getReviseStatus() != null && bean.getReviseStatus().equals("0")) {
				mdState = AppUtil.getModifyStateNameByTeacher(bean.getReviseStatus());
			}
		}
		holder.tv_jobState.setText(stateName);
		if (!mdState.isEmpty()) {
			holder.tv_modState.setVisibility(View.VISIBLE);
			holder.tv_modState.setText(mdState);
		} else {
			holder.tv_modState.setVisibility(View.GONE);
		}
		int shapId = 0;
		// Not-finished and checked each get their own background; every other state value,
		// including not-checked, gets the not-checked one.
		if (state.equals(AppConst.JOB_STATE_NOT_FINISH)) {
			shapId = R.drawable.shap_jobstate_not_finish_bg;
		} else if (state.equals(AppConst.JOB_STATE_IS_CHECKED)) {
			shapId = R.drawable.shap_jobstate_checked_bg;
		} else {
			shapId = R.drawable.shap_jobstate_not_check_bg;
		}
		holder.tv_jobState.setBackground(context.getResources().getDrawable(shapId));

		// The position tags let the callback tell which row a badge belongs to; they are rewritten
		// on every bind because rows are recycled.
		holder.tv_jobState.setTag(position);
		holder.tv_modState.setTag(position);
		holder.tv_jobState.setOnClickListener(this);
		holder.tv_modState.setOnClickListener(this);
		return convertView;
	}

	private void showStudentModel(JobBean bean, View convertView, ViewHolder holder) {
		// Only checked jobs show the statistics strip, with average precision and rank; otherwise
		// the strip and its divider are hidden.
		if (bean.getStatus().equals(AppConst.JOB_STATE_IS_CHECKED)) // 学生模式下作业已完成
		{
			convertView.findViewById(R.id.grayLine).setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.statics).setVisibility(View.VISIBLE);
			holder.tv_passRate.setText(bean.getAveragePrecision());
			holder.tv_classIndex.setText(bean.getRank());
		} else {
			convertView.findViewById(R.id.grayLine).setVisibility(View.GONE);
			convertView.findViewById(R.id.statics).setVisibility(View.GONE);
		}
	}

	private void showTeacherModel(JobBean bean, View convertView, ViewHolder holder) {
		// Only the not-checked and checked states show these views; for other states the statistics
		// are hidden.
		if (bean.getCorrectStatus().equals(AppConst.JOB_STATE_NOT_CHECK)) {
			convertView.findViewById(R.id.grayLine).setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.statics).setVisibility(View.VISIBLE);
			holder.tv_leftName.setText("已提交：");
			holder.tv_rightName.setText("待批改：");
			// Shows submissions as "committed/total"; for example, 18 of 30 students gives
			// "18/30".
			holder.tv_passRate.setText(bean.getCommittedNum() + "/" + bean.getTotalStuNum());
			holder.tv_classIndex.setText(bean.getUnCorrectedNum());
		} else if (bean.getCorrectStatus().equals(AppConst.JOB_STATE_IS_CHECKED)) {
			holder.tv_leftName.setText("已提交：");
			holder.tv_rightName.setText("平均等级：");
			convertView.findViewById(R.id.grayLine).setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.statics).setVisibility(View.VISIBLE);
			holder.tv_passRate.setText(bean.getCommittedNum() + "/" + bean.getTotalStuNum());
			// An average precision such as "82.5%" loses the percent sign and parses to 82.5,
			// which maps to B; an empty or unparseable value stays 0 and shows D.
			float passRate = 0;
			if (!TextUtils.isEmpty(bean.getAveragePrecision())) {
				String str = bean.getAveragePrecision().replace("%", "");
				try {
					passRate = Float.parseFloat(str);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Thresholds: 85 and above is A, 75 up to 85 is B, 60 up to 75 is C, and below 60 is
			// D.
			if (passRate >= 85) {
				holder.tv_classIndex.setText("A");
			} else if (passRate >= 75) {
				holder.tv_classIndex.setText("B");
			} else if (passRate >= 60) {
				holder.tv_classIndex.setText("C");
			} else {
				holder.tv_classIndex.setText("D");
			}
		} else {
			convertView.findViewById(R.id.grayLine).setVisibility(View.GONE);
			convertView.findViewById(R.id.statics).setVisibility(View.GONE);
		}
	}

	class ViewHolder {
		private TextView tv_bookName, tv_className, tv_jobState, tv_modState;
		private TextView tv_classTime, tv_createTime, tv_passRate, tv_classIndex, tv_leftName, tv_rightName;
	}

	@Override
	public void onClick(View v) {
		// Only the two badge views reach the callback; any other view sharing this listener is
		// ignored.
		switch (v.getId()) {
		case R.id.jobState:
		case R.id.mdState: {
			mCallback.onListClicked(v);
			break;
		}
		}
	}

}
