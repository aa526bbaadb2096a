/*
 * Shows an exercise's class report and per-student report, switching between two scroll views with
 * the title bar's right button. onCreate reads the JobBean passed under "JOB" and asks Biziness
 * for statistics with code 15. MyHandler dispatches replies by their what code: the class reply
 * (15) is parsed, scaled and shown, and only then is the student request (99) sent. Its reply is
 * parsed and scaled but stays hidden until the user switches views. The right button's current
 * text also records which view is visible, and onItemClick reads it to tell a grid tap from a
 * student-list tap. A code 9 reply goes to goToActivityWithMap, which opens JobDetailActivity.
 */
package com.velbelia.smarthomews.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.velbelia.smarthomews.Bean.ExamBean;
import com.velbelia.smarthomews.Bean.ExerciseReportBean;
import com.velbelia.smarthomews.Bean.JobBean;
import com.velbelia.smarthomews.Bean.JobDetailBean;
import com.velbelia.smarthomews.Bean.StudentStaticsBean;
import com.velbelia.smarthomews.R;
import com.velbelia.smarthomews.adapter.ChartAdapter;
import com.velbelia.smarthomews.adapter.gridadapter;
import com.velbelia.smarthomews.bizi.Biziness;
import com.velbelia.smarthomews.common.AppConst;
import com.velbelia.smarthomews.common.AppUtil;
import com.velbelia.smarthomews.http.HttpDeCoder;
import com.velbelia.smarthomews.view.chart.NoScrollListView;
import com.velbelia.smarthomews.view.titlebar.TitleView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;

public class ExerciseReportActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private final static String TAG = "ExerciseReportActivity";
	private TextView		tv_chapterName	= null;
	private TextView		tv_className	= null;
	private TextView		tv_courseName	= null;
	private TextView		tv_wrongList	= null;
	private TextView		tv_classHour	= null;
	private TextView		tv_correctRate	= null;
	private TextView		tv_unCommitNum	= null;
	private TextView		tv_wrongName	= null;
	private TextView		tv_hightWrong	= null;
	private GridView		gv_xztGridView	= null;
	private GridView		gv_tktGridView	= null;
	private GridView		gv_jdtGridView	= null;
	private TextView		tv_person		= null;

	private JobBean			jb_jobBean		= null;
	
	private NoScrollListView	nlv_studentList	= null;
	private ChartAdapter	mAdapter		= null;
	/**
	 * Parsed class-level reply (code 15); stays null until it arrives, which showStatics and
	 * calcHighRate check for.
	 */
	ExerciseReportBean		eb_exerciseBean	= null;
	/**
	 * Parsed student-level reply (code 99); stays null until the class reply has arrived and the
	 * second request has returned.
	 */
	ExerciseReportBean		eb_studentBean	= null;
	/**
	 * Kept as a field because onItemClick indexes it by the tapped grid position, so it must hold
	 * exactly what the first grid shows.
	 */
	ArrayList<ExamBean>		xArray			= new ArrayList<ExamBean>();
	private Biziness m_biziness = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exercise_report);
		m_biziness = new Biziness(this);
		m_handler = new MyHandler(this);
		// initData and onItemClick read this bean without a null check, so the launching intent
		// has to carry it.
		jb_jobBean = (JobBean) getIntent().getSerializableExtra("JOB");
		initViews();
		initData();

	}

	/**
	 * 组件初始化
	 */
	private void initViews() {
		tv_titleView = (TitleView)findViewById(R.id.title_main);
		tv_chapterName = (TextView) findViewById(R.id.chapterName);
		tv_className = (TextView) findViewById(R.id.className);
		tv_courseName = (TextView) findViewById(R.id.courseName);
		tv_wrongList = (TextView) findViewById(R.id.errorIndex);
		tv_classHour = (TextView) findViewById(R.id.classHour);
		tv_correctRate = (TextView) findViewById(R.id.correctRate);
		tv_unCommitNum = (TextView) findViewById(R.id.unCommitedNum);
		tv_wrongName = (TextView) findViewById(R.id.tv_wrong);
		tv_hightWrong = (TextView) findViewById(R.id.highWrong);
		gv_xztGridView = (GridView) findViewById(R.id.xgridd);
		gv_tktGridView = (GridView) findViewById(R.id.tgridd);
		gv_jdtGridView = (GridView) findViewById(R.id.jgridd);
		nlv_studentList = (NoScrollListView) findViewById(R.id.lv_student);
		tv_person = (TextView) findViewById(R.id.person);
		tv_titleView.getLeftBackTextTv().setOnClickListener(this);
		tv_titleView.getRightTextTv().setOnClickListener(this);
		gv_xztGridView.setOnItemClickListener(this);
	}

	/**
	 * 数据初始化
	 */
	private void initData() {
		tv_classHour.setText("第" + jb_jobBean.getClassHour() + "课时");
		tv_className.setText(jb_jobBean.getClassName());
		// The 15 matches MyHandler's case 15. The student request (99) is chained from that case
		// rather than sent here, so the two replies arrive in a fixed order.
		m_biziness.getStaticsByExercise(jb_jobBean.getId(), 15);

	}

	/**
	 * 展示学生信息
	 */
	private void showStaticsByStudent() {
		// The student data arrives only after the class reply, so tapping before it lands shows
		// this toast instead of the panel, and the button keeps offering the student report.
		if (eb_studentBean == null || eb_studentBean.getStudentList() == null || eb_studentBean.getStudentList().isEmpty()) {
			AppUtil.showToast(ExerciseReportActivity.this, "未查到学生信息");
			tv_titleView.getRightTextTv().setText(R.string.studentReport);
		} else {
			findViewById(R.id.sv_classReport).setVisibility(View.GONE);
			findViewById(R.id.sv_studentReport).setVisibility(View.VISIBLE);

			// This view reuses the counter text views from the class panel, relabelling them to
			// count students below the average rate instead of wrong questions.
			tv_wrongList.setText(eb_studentBean.getLowerPeopleNum());
			tv_wrongName.setText("低于平均正确率");
			tv_person.setText("人");

			mAdapter = new ChartAdapter(ExerciseReportActivity.this, eb_studentBean.getStudentList());
			nlv_studentList.setAdapter(mAdapter);
			nlv_studentList.setDividerHeight(0);
			nlv_studentList.setOnItemClickListener(this);

		}
	}

	/**
	 * 展示统计数据
	 */
	private void showStatics() {
		// The class panel is made visible even when there is no data, so toggling back always
		// leaves one panel showing.
		findViewById(R.id.sv_classReport).setVisibility(View.VISIBLE);
		findViewById(R.id.sv_studentReport).setVisibility(View.GONE);
		if (eb_exerciseBean == null || eb_exerciseBean.getExamList() == null || eb_exerciseBean.getExamList().isEmpty()) {
			AppUtil.showToast(ExerciseReportActivity.this, "未查询到作业信息");
		} else {
			// 目录
			String[] arr = eb_exerciseBean.getChapterTreeNameArray().split(";");
			if (arr.length == 2) {
				tv_chapterName.setText(arr[0]);
				tv_courseName.setText(arr[1]);
			}

			// An empty or unparseable precision stays 0 and therefore grades D.
			float percent = 0;
			if (!TextUtils.isEmpty(eb_exerciseBean.getAveragePrecision())) {
				String average = eb_exerciseBean.getAveragePrecision().replace("%", "");

				try {
					percent = Float.parseFloat(average);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Grade bands: for example "78.5%" loses its '%', parses to 78.5 and is below 85 but
			// at least 75, so it shows B.
			if (percent >= 85) {
				tv_correctRate.setText("A");
			} else if (percent >= 75) {
				tv_correctRate.setText("B");
			} else if (percent >= 60) {
				tv_correctRate.setText("C");
			} else {
				tv_correctRate.setText("D");
			}
			// 未提交人数
			tv_unCommitNum.setText(eb_exerciseBean.getUncommittedNum());
			// 高频错题数
			tv_wrongList.setText(eb_exerciseBean.getHighWrongNum());
			tv_wrongName.setText("高频错题数");
			tv_person.setText("题");
			// 高频错题
			if (eb_exerciseBean.getHighWrongExam().isEmpty()) {
				tv_hightWrong.setText("暂无错题");
			} else {
				tv_hightWrong.setText(eb_exerciseBean.getHighWrongExam());
			}
			ArrayList<ExamBean> arrayList = eb_exerciseBean.getExamList();
			ArrayList<ExamBean> tArray = new ArrayList<ExamBean>();
			ArrayList<ExamBean> jArray = new ArrayList<ExamBean>();
			// showStatics runs again each time the user toggles back to the class view, so the
			// list is emptied first to avoid duplicate grid entries.
			xArray.clear();
			for (ExamBean bean : arrayList) {
				// Only questions that at least one student got wrong are listed. Type 1, 2 and 3
				// go to the three grids, and any other type is dropped.
				if (bean.getWrongPeopleNum() > 0) {
					switch (bean.getQstType()) {
						case 1:
							xArray.add(bean);
							break;
						case 2:
							tArray.add(bean);
							break;
						case 3:
							jArray.add(bean);
							break;

						default:
							break;
					}
				}
			}
			// A section is shown only when it has entries; an empty list leaves its container as
			// the layout set it.
			if (xArray.size() > 0) {
				findViewById(R.id.ll_xzt).setVisibility(View.VISIBLE);
				gv_xztGridView.setAdapter(new gridadapter(xArray, ExerciseReportActivity.this));
			}
			if (tArray.size() > 0) {
				findViewById(R.id.ll_tkt).setVisibility(View.VISIBLE);
				gv_tktGridView.setAdapter(new gridadapter(tArray, ExerciseReportActivity.this));
			}
			if (jArray.size() > 0) {
				findViewById(R.id.ll_jdt).setVisibility(View.VISIBLE);
				gv_jdtGridView.setAdapter(new gridadapter(jArray, ExerciseReportActivity.this));
			}
		}
	}

	/**
	 * 班级错题人数比例计算
	 */
	private void calcHighRate() {
		if (eb_exerciseBean == null || eb_exerciseBean.getExamList() == null) {
			return;
		}
		// Finds the largest wrong-answer count, then scales every count so that maximum maps to
		// 85. For example, counts 4, 2 and 0 give a scale of 21.25 and rates of 85, 42.5 and 0.
		int temp = 0;
		ArrayList<ExamBean> arrayList = eb_exerciseBean.getExamList();
		for (ExamBean bean : arrayList) {

			if (bean.getWrongPeopleNum() > temp) {
				temp = bean.getWrongPeopleNum();
			}
		}
		// A maximum of 0 means nobody answered wrongly; the rates are left untouched so there is
		// no division by zero.
		if (temp != 0) {
			float max = 85;
			float scale = max / temp;
			for (ExamBean bean : arrayList) {

				bean.setWrongRage(bean.getWrongPeopleNum() * scale);
			}
		}
	}

	/**
	 * 学生数据计算
	 */
	private void calcHoriRate() {
		if (eb_studentBean == null || eb_studentBean.getStudentList() == null) {
			return;
		}
		// Same scaling for students, but the top wrong count maps to 100. For example, counts 4
		// and 1 give a scale of 25 and rates of 100 and 25.
		int temp = 0;
		ArrayList<StudentStaticsBean> arrayList = eb_studentBean.getStudentList();
		for (StudentStaticsBean bean : arrayList) {
			if (bean.getWrongNum() > temp) {
				temp = bean.getWrongNum();
			}
		}
		if (temp != 0) {
			float max = 100;
			float scale = max / temp;
			for (StudentStaticsBean bean : arrayList) {
				// The cast truncates toward zero, so fractional rates lose their decimals.
				bean.setWrongRate((int) (bean.getWrongNum() * scale));
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// While the button still offers the student report, the class panel is the one on screen,
		// so the position refers to the question grid's list.
		if (tv_titleView.getRightTextTv().getText().equals(getResources().getString(R.string.studentReport))) {
			ExamBean bean = xArray.get(position);
			if (bean != null) {
				bean.setExerciseId(jb_jobBean.getId());
				Intent intent = new Intent(ExerciseReportActivity.this, QuestionDetailActivity.class);
				Bundle b = new Bundle();
				b.putSerializable("DATA", bean);
				intent.putExtras(b);
				startActivity(intent);
			}
		} else {
			StudentStaticsBean bean = eb_studentBean.getStudentList().get(position);
			// The shared job bean is marked as checked before the detail request, and that state
			// travels with the bean into the request.
			jb_jobBean.setStatus(AppConst.JOB_STATE_IS_CHECKED);
			m_biziness.getJobDetail(jb_jobBean, bean.getStudentId());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_left_text:
				finish();
				break;
			case R.id.tv_right_text:
				String text = tv_titleView.getRightTextTv().getText().toString();
				// The button shows the view it will switch to, so its text is flipped before the
				// matching panel is drawn.
				if (text.equals(getResources().getString(R.string.studentReport))) {
					tv_titleView.getRightTextTv().setText(R.string.classReport);
					showStaticsByStudent();
				} else {
					tv_titleView.getRightTextTv().setText(R.string.studentReport);
					showStatics();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 检查错题请求返回数据解析
	 * 
	 * @param resMap
	 *            {@link Map}
	 */
	@SuppressWarnings("unchecked")
	private void goToActivityWithMap(Map<String, Object> resMap, Class<?> cls) {
		if (null != resMap) {
			Intent intent = new Intent(this, cls);
			Bundle bd = new Bundle();
			// Both the answer list and the exercise bean are needed by JobDetailActivity; if
			// either key is missing, a toast is shown instead of navigating.
			if (resMap.containsKey(AppConst.KEY_X_LIST) && resMap.containsKey(AppConst.KEY_EXERCISE)) {
				ArrayList<JobDetailBean> xlist = (ArrayList<JobDetailBean>) resMap.get(AppConst.KEY_X_LIST);
				JobBean jb = (JobBean) resMap.get(AppConst.KEY_EXERCISE);
				bd.putSerializable(AppConst.KEY_X_LIST, xlist);
				bd.putSerializable(AppConst.KEY_EXERCISE, jb);
				intent.putExtras(bd);
				startActivity(intent);
				AppUtil.closeWaiting();
			} else {
				AppUtil.showToast(this, "获取数据失败");
			}
		}
	}

	/**
	 * Handler 消息处理
	 */
	private class MyHandler extends Handler {
		// 弱引用 避免内存泄漏
		private final WeakReference<BaseActivity> mActivity;

		public MyHandler(BaseActivity activity) {
			mActivity = new WeakReference<BaseActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			BaseActivity activity = mActivity.get();
			// Once the activity has been collected, replies are ignored apart from the default
			// handling.
			if (activity == null) {
				super.handleMessage(msg);
			} else {
				String data = msg.getData().getString("DATA");
				Log.e(TAG, data);
				switch (msg.what) {
					case 9:
						goToActivityWithMap(HttpDeCoder.getJobDetail(data), JobDetailActivity.class);
						break;
					case 15:
						// The order matters: the bean is parsed, its rates are scaled before
						// showStatics draws them, and only then is the student request sent.
						eb_exerciseBean = HttpDeCoder.getExerciseReport(data);
						calcHighRate();
						showStatics();
						m_biziness.getStaticsByExercise(jb_jobBean.getId(), 99);
						break;
					case 99:
						// The student reply is only stored and scaled here; showStaticsByStudent
						// draws it when the user switches views.
						eb_studentBean = HttpDeCoder.getExerciseReport(data);
						calcHoriRate();
						break;
					default:
                        super.handleMessage(msg);
						break;
				}
			}

		}
	}
}
