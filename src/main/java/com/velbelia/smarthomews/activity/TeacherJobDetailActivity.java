/*
 * Shows one assignment to the teacher: its header details and two switchable lists of students who
 * did and did not submit. initData reads the JobBean extra, fills the header, and asks Biziness
 * for the grading setting and the submission detail. MyHandler stores each decoded reply and
 * refreshes the lists. Tapping a submitted student either asks the teacher to choose questions
 * first and then opens ReviewActivity after the save, or opens ReviewActivity directly. A result
 * code of 113 from a started screen reloads the detail, the title's right button creates the
 * report, and back returns the job with code 113.
 */
package com.velbelia.smarthomews.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIListener;
import com.velbelia.smarthomews.Bean.JobBean;
import com.velbelia.smarthomews.Bean.SettingBean;
import com.velbelia.smarthomews.Bean.StudentExeriseBean;
import com.velbelia.smarthomews.Bean.TeacherJobBean;
import com.velbelia.smarthomews.R;
import com.velbelia.smarthomews.adapter.TeacherJobDetailAdapter;
import com.velbelia.smarthomews.bizi.Biziness;
import com.velbelia.smarthomews.common.AppConst;
import com.velbelia.smarthomews.common.AppUtil;
import com.velbelia.smarthomews.http.HttpDeCoder;
import com.velbelia.smarthomews.view.dialog.CustomDialog;
import com.velbelia.smarthomews.view.titlebar.TitleView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class TeacherJobDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
	private TextView tv_jobState;
	private ListView lv_cmtList;
	private ListView lv_uncList;
	private TeacherJobDetailAdapter ad_cmtAdapter;
	private TeacherJobDetailAdapter ad_ucmtAdapter;
	private TextView tv_cmtNum;
	private TextView tv_uncNum;
	private TextView tv_bookName;
	private TextView tv_className;
	private TextView tv_chapterName;
	private TextView tv_classTime;
	private TextView tv_createTime;
	private TextView tv_btnSendMsg;

	/**
	 * These are the lists the two adapters were built with. They are cleared and refilled in place
	 * so that notifyDataSetChanged shows the new rows.
	 */
	private ArrayList<StudentExeriseBean> al_cmtList = new ArrayList<StudentExeriseBean>();
	private ArrayList<StudentExeriseBean> al_ucmtList = new ArrayList<StudentExeriseBean>();

	private Biziness m_biziness;

	/**
	 * Stays null until its reply is decoded. A setting string of "false" makes a row tap ask for
	 * the question choice before grading.
	 */
	SettingBean      sb_setting=null;
	JobBean          jb_jobBean=null;
	/**
	 * Stays null until the detail reply arrives. The report button, the uncommitted list and the
	 * titles all check it before use.
	 */
	TeacherJobBean   tj_JobBean=null;

	/**
	 * Holds the last tapped row so that the handler can open that student's review once the
	 * setting is saved.
	 */
	private int        curPosition=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacher_job_detail);
		initViews();
		m_biziness = new Biziness(this);
		m_handler = new MyHandler(this);

		initData();
			
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	private void initViews() {
		this.lv_cmtList=(ListView)this.findViewById(R.id.lv_commited);
		this.lv_uncList=(ListView)this.findViewById(R.id.lv_uncommited);

		this.tv_cmtNum=(TextView)this.findViewById(R.id.commitedNum);
		this.tv_uncNum=(TextView)this.findViewById(R.id.unCommitedNum);
		this.tv_bookName=(TextView)this.findViewById(R.id.bookName);
		this.tv_className=(TextView)this.findViewById(R.id.className);
		this.tv_chapterName=(TextView)this.findViewById(R.id.chapterName);
		this.tv_jobState=(TextView)this.findViewById(R.id.jobState);
		this.tv_classTime=(TextView)this.findViewById(R.id.classTime);
		this.tv_createTime=(TextView)this.findViewById(R.id.createTime);
		this.tv_btnSendMsg=(TextView)this.findViewById(R.id.btn_sendMsg);

		this.lv_uncList.setOnItemClickListener(this);
		this.lv_cmtList.setOnItemClickListener(this);

		this.tv_cmtNum.setOnClickListener(this);
		this.tv_uncNum.setOnClickListener(this);

		this.ad_cmtAdapter=new TeacherJobDetailAdapter(this,al_cmtList);
		this.ad_ucmtAdapter=new TeacherJobDetailAdapter(this,al_ucmtList);

		this.lv_cmtList.setAdapter(ad_cmtAdapter);
		this.lv_uncList.setAdapter(ad_ucmtAdapter);
		this.lv_cmtList.setDividerHeight(0);
		this.lv_uncList.setDividerHeight(0);


		this.tv_titleView=(TitleView)this.findViewById(R.id.title_main);
		this.tv_titleView.getLeftBackTextTv().setOnClickListener(this);
		this.tv_titleView.getRightTextTv().setOnClickListener(this);
		this.tv_btnSendMsg.setOnClickListener(this);
	}

	private void initData() {
		jb_jobBean = (JobBean)this.getIntent().getSerializableExtra("JOB");

		// A missing extra only shows a toast. No request is sent, and jb_jobBean stays null.
		if(jb_jobBean == null){
			AppUtil.showToast(this, "参数错误");
		}else{
			this.tv_className.setText(jb_jobBean.getClassName());
			this.tv_bookName.setText(jb_jobBean.getSubjectName());
			this.tv_chapterName.setText(jb_jobBean.getFzChaptName());
			// Example: class hour 2 is shown as "第2课时".
			this.tv_classTime.setText("第"+jb_jobBean.getClassHour()+"课时");
			this.tv_createTime.setText(AppUtil.formatDateFromLong(jb_jobBean.getCreateDate()));

			// Both requests are sent together and their replies may come back in either order.
			// onItemClick waits for sb_setting, and the list code waits for tj_JobBean.
			m_biziness.getJobSetting(jb_jobBean.getId());
			if(jb_jobBean != null ){
				m_biziness.getTeacherJobDetail(jb_jobBean.getId());
			}
		}
	}


	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_left_text:
			// Returns the job to the caller with result code 113. onBackPressed routes here, so
			// the system back key does the same.
			Intent intent=new Intent();
			intent.putExtra("JOB",jb_jobBean);
			this.setResult(113,intent);
			finish();
			break;
			case R.id.tv_right_text:
				// The report is blocked while anything remains to grade; getCorrectedNumber is
				// used as the count still waiting to be graded. If the detail has not loaded yet
				// (tj_JobBean is null), the tap does nothing.
				if(tj_JobBean==null) break;
				if(tj_JobBean.getCorrectedNumber()>0)
				{
					AppUtil.showAlert(this,"存在学生作业未批改");
				}else{
					// If some students have not submitted, the report is created only after the
					// teacher confirms. Otherwise it is created at once.
					if(tj_JobBean.getUnCommitList().size()>0)
					{
						//提示
						DialogUIUtils.showMdAlert(this, "温馨提示", "还有学生未提交，确认生成作业报告？", new DialogUIListener() {
							@Override
							public void onPositive() {
								m_biziness.createExerciseReport(jb_jobBean.getId());
							}

							@Override
							public void onNegative() {

							}
						}).show();

					}else{
						m_biziness.createExerciseReport(jb_jobBean.getId());
					}
				}


				break;
			case R.id.commitedNum:
				// Switches to the submitted list and hides the reminder button, since that button
				// applies only to the students who have not submitted.
				list_mod=1;
				lv_cmtList.setVisibility(View.VISIBLE);
				lv_uncList.setVisibility(View.GONE);
				tv_btnSendMsg.setVisibility(View.GONE);
				tv_cmtNum.setBackground(this.getResources().getDrawable(R.drawable.shape_under_line_blue));
				tv_cmtNum.setTextColor(this.getResources().getColor(R.color.text_blue));
				tv_uncNum.setBackgroundColor(this.getResources().getColor(R.color.bg_white));
				tv_uncNum.setTextColor(this.getResources().getColor(R.color.grey));
				break;
			case R.id.unCommitedNum:
				list_mod=2;
				lv_cmtList.setVisibility(View.GONE);
				lv_uncList.setVisibility(View.VISIBLE);
				tv_btnSendMsg.setVisibility(View.VISIBLE);
				tv_uncNum.setBackground(this.getResources().getDrawable(R.drawable.shape_under_line_blue));
				tv_uncNum.setTextColor(this.getResources().getColor(R.color.text_blue));
				tv_cmtNum.setBackgroundColor(this.getResources().getColor(R.color.bg_white));
				tv_cmtNum.setTextColor(this.getResources().getColor(R.color.grey));
				// The uncommitted list is refilled only here, when its tab is shown, not when the
				// detail reply arrives.
				showUncommitList();
				break;
			case R.id.btn_sendMsg:
				// Sends a reminder for this job. The handler shows a toast when it succeeds.
				m_biziness.sendExercisesNotify(jb_jobBean.getId());
				break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Both lists share this listener. The list_mod check lets taps through only while the
		// submitted list is visible, so position indexes al_cmtList.
		curPosition=position;
		if(list_mod==1 && sb_setting!=null){
			if (sb_setting.getSetting().equals("false")) {// 未设置
				// The teacher picks question ids in this dialog and they are saved for the job.
				// The handler's case 23 then marks the setting as "true" and opens review for
				// curPosition.
				CustomDialog nameDialog = new CustomDialog(TeacherJobDetailActivity.this, sb_setting.getQuesList(), new CustomDialog.ICustomDialogEventListener() {
					@Override
					public void customDialogEvent(String ids) {
                        m_biziness.saveJobSetting(jb_jobBean.getId(), ids);
					}
				}, R.style.dialog);
				AppUtil.adjustDialogPosition(TeacherJobDetailActivity.this, nameDialog);

			} else {
                // 进入批改界面
				 gotoReview(position);
			}
		}
	}

	@Override
	public void onBackPressed() {
		tv_titleView.getLeftBackTextTv().performClick();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code is checked, not the request code. Code 113 resets the revise status
		// to "0" and reloads the detail, which refreshes the counts and the submitted list.
		switch (resultCode) {
			case 113:
				jb_jobBean.setReviseStatus("0");
				m_biziness.getTeacherJobDetail(jb_jobBean.getId());
				break;
			default:
				break;
		}
	}

	/**
	 * Opens review only for students whose status is not yet checked or partly checked. Taps on
	 * other rows do nothing.
	 */
	private void gotoReview(int position)
	{
		StudentExeriseBean bean=al_cmtList.get(position);
		if(bean.getSTATUS().equals(AppConst.JOB_STATE_NOT_CHECK)
				||bean.getSTATUS().equals(AppConst.JOB_STATE_CONTINUE_CHECK))
		{
			Intent intent = new Intent(TeacherJobDetailActivity.this,
					ReviewActivity.class);
			Bundle bd = new Bundle();
			bd.putSerializable(AppConst.KEY_EXERCISE,bean);
			intent.putExtras(bd);
			//传递未批改数
			intent.putExtra("UNC",tj_JobBean.getCorrectedNumber());
			startActivityForResult(intent, 113);
		}
	}

	/**
	 * 显示已提交列表
	 */
	private void showCommitList() {
		// Updates both tab titles each time, but refills only the submitted list.
		al_cmtList.clear();
		setCmtTitle();
		setUncmtTitle();
		for(StudentExeriseBean studentExeriseBean : tj_JobBean.getCommitList()){
			al_cmtList.add(studentExeriseBean);
		}
		ad_cmtAdapter.notifyDataSetChanged();
	}

	private void showUncommitList(){
		if(tj_JobBean != null ){
			al_ucmtList.clear();
			setUncmtTitle();
			for(StudentExeriseBean studentExeriseBean : tj_JobBean.getUnCommitList()){
				al_ucmtList.add(studentExeriseBean);
			}
			ad_ucmtAdapter.notifyDataSetChanged();
		}
	}

	private void setUncmtTitle(){
		if(tj_JobBean != null && tj_JobBean.getUnCommitList() != null ){
			// Example: three students without a submission give "未提交：3".
			String text=String.format("未提交：%d",tj_JobBean.getUnCommitList().size());
			this.tv_uncNum.setText(text);
		}
	}

	private void setCmtTitle(){
		if(tj_JobBean != null && tj_JobBean.getUnCommitList() != null ){
			// Example: five submissions with getCorrectedNumber of 2 give "已提交：5(待批改:2)".
			String text=String.format("已提交：%d(待批改:%d)",tj_JobBean.getCommitList().size(),tj_JobBean.getCorrectedNumber());
			this.tv_cmtNum.setText(text);
		}
	}

	
	/**
	 * onItemClick reads this mode to decide whether a row tap acts. It starts at 1, matching the
	 * submitted list being shown first.
	 */
	int   list_mod=1; //1=已提交，2=未提交
	

	private class MyHandler extends Handler {
		private final WeakReference<BaseActivity> mActivity;

		public MyHandler(BaseActivity activity) {
			mActivity = new WeakReference<BaseActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			BaseActivity activity = mActivity.get();
			if (activity == null) {
				super.handleMessage(msg);
				return;
			}

			Bundle bd = msg.getData();
			String result = bd.getString("DATA");
			// Logs every raw reply at error level under the tag "OkHttpUtils".
			Log.e("OkHttpUtils", result);
			switch (msg.what) {
				case 18:
					// Builds the submitted list and both titles from the decoded detail.
					tj_JobBean = HttpDeCoder.getTeacherJob(result);
					showCommitList();
					break;
				case 999:
					sb_setting = HttpDeCoder.getSetting(result);
					break;
				case 23:
					// This case relies on sb_setting already being loaded, which onItemClick
					// requires before it opens the setting dialog.
					sb_setting.setSetting("true");
					AppUtil.showToast(TeacherJobDetailActivity.this, "设置成功");
					gotoReview(curPosition);
					break;
				case 28:
					DialogUIUtils.showToast("生成作业报告成功");
					// Result code 111 tells the caller that the report was created, and then this
					// screen closes.
					setResult(111);
					finish();
					break;
				case 29:
					DialogUIUtils.showToast("催收成功");
					break;
				default:
					super.handleMessage(msg);
					break;
			}
		}
	}

}
