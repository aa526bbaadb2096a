/*
 * Lists one student's answers to an exercise for checking and opens a web page for any tapped
 * question. onCreate takes the JobBean and the JobDetailBean list from the extras under
 * AppConst.KEY_EXERCISE and KEY_X_LIST. It keeps a shallow clone of the list as the full set and
 * hands the original list to ListXztAdapter. The title bar's right button switches between all
 * answers and wrong answers only by refilling the adapter's list from the clone. The button's own
 * text records which filter comes next.
 */
package com.velbelia.smarthomews.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dou361.dialogui.DialogUIUtils;
import com.velbelia.smarthomews.Bean.JobBean;
import com.velbelia.smarthomews.Bean.JobDetailBean;
import com.velbelia.smarthomews.R;
import com.velbelia.smarthomews.adapter.ListXztAdapter;
import com.velbelia.smarthomews.common.AppConst;
import com.velbelia.smarthomews.view.titlebar.TitleView;

import java.util.ArrayList;

/**
 * 作业检查详情页面
 */
public class JobDetailActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	
	private ListXztAdapter		ad_xztAdapter	= null;
	private TextView			tv_chapterName	= null;
	private TextView			tv_className	= null;
	private TextView			tv_wrongList	= null;
	private TextView			tv_classHour	= null;
	private TextView			tv_classRate	= null;
	private TextView			tv_correctRate	= null;
	private ListView			lv_xztList		= null;
	private JobBean				job				= null;
	/**
	 * The list the adapter displays; it is filtered in place, so the adapter never needs
	 * replacing.
	 */
	private ArrayList<JobDetailBean> al_jobXList	= null;
	/**
	 * The unfiltered answers; filtering always starts from this copy.
	 */
	private ArrayList<JobDetailBean> al_jobAList	= null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_job_detail);
		initViews();
		job = (JobBean) getIntent().getSerializableExtra(AppConst.KEY_EXERCISE);
		al_jobXList = (ArrayList<JobDetailBean>) getIntent().getSerializableExtra(AppConst.KEY_X_LIST);
		// The clone must be taken before any filtering, because showExerciseByState clears the
		// adapter's list; the two lists share the same bean objects.
		al_jobAList = (ArrayList<JobDetailBean>) al_jobXList.clone();
		
		ad_xztAdapter = new ListXztAdapter(this, al_jobXList);
		lv_xztList.setAdapter(ad_xztAdapter);
		ad_xztAdapter.notifyDataSetChanged();
		initData();
	}
	
	/**
	 * 初始化显示组件
	 */
	private void initViews() {
		lv_xztList = (ListView) findViewById(R.id.xuanzeList);
		tv_titleView = (TitleView) findViewById(R.id.title_main);
		tv_chapterName = (TextView) findViewById(R.id.chapterName);
		tv_className = (TextView) findViewById(R.id.className);
		tv_wrongList = (TextView) findViewById(R.id.errorIndex);
		tv_classRate = (TextView) findViewById(R.id.classRate);
		tv_classHour = (TextView) findViewById(R.id.classHour);
		tv_correctRate = (TextView) findViewById(R.id.correctRate);
		tv_titleView.getLeftBackTextTv().setOnClickListener(this);
		tv_titleView.getRightTextTv().setOnClickListener(this);
		lv_xztList.setOnItemClickListener(this);
	}
	
	/**
	 * 初始化数据
	 */
	private void initData() {
		// For example, "Unit 1;Lesson 3" fills both labels, while a name without ';' (even an
		// empty one, which splits to one empty part) fills the chapter and hides the class label.
		String[] arr = job.getChapterTreeName().split(";");
		if (arr.length == 2) {
			tv_chapterName.setText(arr[0]);
			tv_className.setText(arr[1]);
		} else if (arr.length == 1) {
			tv_chapterName.setText(arr[0]);
			tv_className.setVisibility(View.GONE);
		}
		tv_classHour.setText("第" + job.getClassHour() + "课时");
		tv_classRate.setText(job.getRank());
		// An empty or unparseable precision stays 0 and grades D; for example, "62%" parses to 62
		// and grades C.
		float percent = 0;
		if (!TextUtils.isEmpty(job.getAveragePrecision())) {
			String average = job.getAveragePrecision().replace("%", "");
			try {
				percent = Float.parseFloat(average);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		
		if (percent >= 85) {
			tv_correctRate.setText("A");
		} else if (percent >= 75) {
			tv_correctRate.setText("B");
		} else if (percent >= 60) {
			tv_correctRate.setText("C");
		} else {
			tv_correctRate.setText("D");
		}
		tv_wrongList.setText(job.getWrongList());
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_left_text:
				finish();
				break;
			case R.id.tv_right_text:
				// The button shows the filter it will apply next, so it is relabelled to the
				// opposite choice before filtering.
				if (tv_titleView.getRightTextTv().getText().equals("显示全部")) {
					tv_titleView.getRightTextTv().setText("只看错题");
					showExerciseByState(AppConst.JOB_ALL);
				} else {
					tv_titleView.getRightTextTv().setText("显示全部");
					showExerciseByState(AppConst.JOB_WRONG);
				}
				break;
			default:
				break;
		}
	}
	
	/**
	 * 根据条件显示
	 * 
	 * @param state
	 *            标示
	 */
	private void showExerciseByState(String state) {
		// The list is rebuilt from the full copy on every toggle, so switching back and forth
		// never loses answers.
		ArrayList<JobDetailBean> temList = al_jobAList;
		al_jobXList.clear();
		for (JobDetailBean bean : temList) {
			// For JOB_ALL every answer passes; otherwise an answer passes only when its
			// correctness result equals the requested state.
			if (bean.getCorrectResult().equals(state) || state.equals(AppConst.JOB_ALL)) {
				al_jobXList.add(bean);
			}
		}
		ad_xztAdapter.notifyDataSetChanged();
		// The notice appears only for the wrong-only filter, when the student has no wrong
		// answers.
		if (al_jobXList.isEmpty() && state.equals(AppConst.JOB_WRONG)) {
			DialogUIUtils.showToast("暂无错题");
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes the currently filtered list, which is the one the adapter shows.
		JobDetailBean bean = al_jobXList.get(position);
		// 要传的参数
		String param = String.format("titleNumber=%s&studentId=%s&questionId=%s&exerciseId=%s", bean.getQstNo(), job.getStudentId(), bean.getQuestionId(),
				job.getId());
		// The page address is AppConst.WEB_URL followed by the query string; the ids are also
		// passed as separate extras.
		Intent intent = new Intent(JobDetailActivity.this, WebViewActivity.class);
		intent.putExtra("URL", AppConst.WEB_URL + param);
		intent.putExtra(AppConst.KEY_QUESTIONID, bean.getQuestionId());
		intent.putExtra(AppConst.KEY_EXERCISEID, job.getId());
		intent.putExtra(AppConst.KEY_SCHBOOKID, job.getSchBookId());
		intent.putExtra(AppConst.KEY_STUDENTID, job.getStudentId());
		startActivity(intent);
	}
}
