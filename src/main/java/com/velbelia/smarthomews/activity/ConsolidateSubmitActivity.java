/*
 * Shows a summary grid for the exercise list handed over by the practice screen, then sends the
 * list for submission. Each item becomes a numbered cell, eight to a row: blue when it holds a
 * letter or picture answer, gray when it holds neither. The count of unanswered items drives a tip
 * line. The tip's visibility then decides whether the submit button only shows an alert or calls
 * Biziness.submitConsolidate with the list and the three ids. Message 88 on the handler returns
 * result 109 and closes the screen.
 */
package com.velbelia.smarthomews.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbelia.smarthomews.Bean.JobDetailBean;
import com.velbelia.smarthomews.R;
import com.velbelia.smarthomews.bizi.Biziness;
import com.velbelia.smarthomews.common.AppConst;
import com.velbelia.smarthomews.common.AppUtil;
import com.velbelia.smarthomews.view.titlebar.TitleView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ConsolidateSubmitActivity extends BaseActivity implements View.OnClickListener{
	private ArrayList<JobDetailBean> al_question;
	private String s_exerciseId;
	private String s_qustionId;
	private String s_studentId;
	

	private TextView tv_submit;
	private TextView tv_tips;

	private LinearLayout rootHbox = null;

	private Biziness m_biziness;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consolidate_submit);

		// The list and ids are read once here, before createGridView and submit use them.
		al_question = (ArrayList<JobDetailBean>) getIntent()
				.getSerializableExtra("DATA");
		s_exerciseId = getIntent().getStringExtra(AppConst.KEY_EXERCISEID);
		s_qustionId = getIntent().getStringExtra(AppConst.KEY_QUESTIONID);
        s_studentId = getIntent().getStringExtra(AppConst.KEY_STUDENTID);

		m_biziness = new Biziness(this);
		m_handler = new MyHandler(this);

		initView();

		createGridView();
	}

	private void initView(){
		tv_submit = (TextView) findViewById(R.id.btn_submit);
		tv_tips = (TextView) findViewById(R.id.tv_tips);
		rootHbox = (LinearLayout) findViewById(R.id.ll_grid);
		
		tv_titleView = (TitleView) findViewById(R.id.title_main);
		tv_titleView.getLeftBackTextTv().setOnClickListener(this);
		
		tv_submit.setOnClickListener(this);
	}
	
	private void setTips(int count){
		// For example, count 3 shows the tip with 3 in red; zero hides the whole tip row, and only
		// then does submitting go through.
		if(count>0){
			findViewById(R.id.ll_tip).setVisibility(View.VISIBLE);
			String msg     =     String.format("<p>您还有<font color='red'>%d</font>道题未作答</p>", count);
			tv_tips.setText(Html.fromHtml(msg));
		}else{
			findViewById(R.id.ll_tip).setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.tv_left_text) {
			finish();
		} else if (id == R.id.btn_submit) {
			submit();
		}
	}
	
	private void submit(){
		// The tip row's visibility is the only gate: while any item is unanswered, the tip text is
		// shown as an alert instead of sending.
		if (findViewById(R.id.ll_tip).getVisibility() == View.VISIBLE){
			AppUtil.showAlert(this, tv_tips.getText().toString());
		} else {
			m_biziness.submitConsolidate(al_question, s_exerciseId,s_qustionId, s_studentId);
		}
	}

	private void createGridView() {
		if (al_question != null) {
			// Cells per row.
			int ishowz = 8;
			int idx = 1;
			LinearLayout hbox = creatChoiseLayout();
			int ignorCount = 0;
			for (JobDetailBean bl : al_question) {

				if ((bl.getPromoteAnswer() == null || bl.getPromoteAnswer().isEmpty())
						&& (bl.getPromoteAnswerPic() == null || bl.getPromoteAnswerPic().isEmpty())) {
					ignorCount = ignorCount + 1;
				}

				View root = createQuesView(bl, idx, false);
				hbox.addView(root);

				// A row is attached to the grid when it holds eight cells or when the last item is
				// placed. For 10 items, idx 8 gives md 0 and starts a new row, then idx 10 gives
				// md 2, attaches that row and pads it with 6 empty cells so it holds eight like
				// the others. With 16 items md is 0 at the end, so nothing is padded.
				int md = idx % ishowz;
				if (md == 0 || idx == al_question.size()) {
					rootHbox.addView(hbox);
					// No new row is made after the last item, so the padding below lands in the
					// row just attached.
					if (idx < al_question.size()) {
						hbox = creatChoiseLayout();
					}

					if (idx == al_question.size() && md > 0) {
						int remainSize = ishowz - md;
						for (int i = 0; i < remainSize; i++) {
							View ro = createQuesView(new JobDetailBean(), idx, true);
							hbox.addView(ro);
						}
					}

				}// end if

				idx++;

			}// end for

			setTips(ignorCount);

		}// end if

	}

	/**
	 * Each row is horizontal, full width and centred, with small top and bottom margins and a left
	 * margin of 40.
	 */
	private LinearLayout creatChoiseLayout() {
		LinearLayout hbox = new LinearLayout(this);
		LinearLayout.LayoutParams hhparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		hhparams.topMargin = 5;
		hhparams.bottomMargin = 5;
		hhparams.leftMargin = 40;
		hhparams.gravity = Gravity.CENTER;
		hbox.setOrientation(LinearLayout.HORIZONTAL);
		hbox.setLayoutParams(hhparams);

		return hbox;
	}

	/**
	 * Real cells show idx as their number; padding cells (isempty true) get no text and no
	 * background, only tag 2.
	 */
	private View createQuesView(JobDetailBean bl, int idx,boolean isempty) {
		TextView root = new TextView(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(100,
				100);
		params.topMargin = 10;
		params.leftMargin = 20;
		root.setLayoutParams(params);

		if(!isempty){
			root.setText("" + idx);
			root.setTextSize(16.0f);
			root.setGravity(Gravity.CENTER);
			
			if ((bl.getPromoteAnswer() != null && !bl.getPromoteAnswer().isEmpty())
					|| (bl.getPromoteAnswerPic() != null && !bl.getPromoteAnswerPic().isEmpty())) {
				root.setTextColor(getResources().getColor(R.color.text_blue));
				root.setBackground(getResources().getDrawable(R.drawable.shap_bk_round_blue));
				
			} else{
				root.setBackground(getResources().getDrawable(R.drawable.shap_bk_round_gray));
			}
		}
		else{
			root.setTag(2);//空格子
		}

		return root;
	}
	
	private class MyHandler extends Handler {

		/**
		 * Held weakly so that a pending message does not keep the activity alive through this
		 * field.
		 */
		private final WeakReference<BaseActivity> mActivity;

		public MyHandler(BaseActivity activity) {
			this.mActivity = new WeakReference<BaseActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			BaseActivity activity = mActivity.get();
			// Once the activity is gone, the message falls to the default handling.
			if (activity == null) {
				super.handleMessage(msg);
				return;
			}

			Bundle b = msg.getData();
			String result = b.getString("DATA");
			switch (msg.what) {
			case 88:
				AppUtil.showToast(ConsolidateSubmitActivity.this, "提交成功");
				// ConsolidateActivity answers 109 by finishing, so a successful submit closes both
				// screens.
				setResult(109);

                finish();
				
				break;
			default:
				super.handleMessage(msg);
				break;
			}
		}
	}
}
