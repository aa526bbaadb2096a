/*
 * Walks a learner through a list of exercise items passed in the launching intent, one page per
 * item in a ViewPager. Tapping A to D stores that letter as the current item's answer. The camera
 * button runs a capture and preview round trip whose result becomes the item's answer picture, and
 * the title's right text shows how many items hold either kind of answer. When paging comes to
 * rest the choice buttons are redrawn from the stored answer, while a drag that never moves the
 * pager can hand the whole list to the submit screen. A result code of 109 from later screens
 * closes this one too.
 */
package com.velbelia.smarthomews.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.velbelia.smarthomews.Bean.JobDetailBean;
import com.velbelia.smarthomews.R;
import com.velbelia.smarthomews.adapter.FPagerAdapter1;
import com.velbelia.smarthomews.common.AppConst;
import com.velbelia.smarthomews.fragment.JobFragment;
import com.velbelia.smarthomews.view.titlebar.TitleView;
import com.velbelia.smarthomews.zbar.CaptureActivity;

import java.util.ArrayList;

public class ConsolidateActivity extends BaseActivity implements View.OnClickListener,ViewPager.OnPageChangeListener {
	private int currIndex;

	/**
	 * Starts empty so the adapter can be built in initView; initData then replaces it with the
	 * intent's list, which can be null.
	 */
	private ArrayList<JobDetailBean> al_list = new ArrayList<JobDetailBean>();
	private FPagerAdapter1 adapter;
	
	private TextView tv_cha;
	private TextView tv_chb;
	private TextView tv_chc;
	private TextView tv_chd;
	private ViewPager vp_pager;

	private boolean mIsScrolled;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consolidate);
		
		// initView must run first: showData feeds the adapter and writes the counter into the
		// title view, and both are set up there.
		initView();
		initData();
	}

	private void initView(){
		tv_cha = (TextView) findViewById(R.id.choise_a);
		tv_chb = (TextView) findViewById(R.id.choise_b);
		tv_chc = (TextView) findViewById(R.id.choise_c);
		tv_chd = (TextView) findViewById(R.id.choise_d);
		vp_pager = (ViewPager) findViewById(R.id.viewPager);

		tv_titleView = (TitleView) findViewById(R.id.title_main);
		tv_titleView.getLeftBackTextTv().setOnClickListener(this);

		findViewById(R.id.tv_capture).setOnClickListener(this);
		findViewById(R.id.iv_camera).setOnClickListener(this);
		
		tv_cha.setOnClickListener(this);
		tv_chb.setOnClickListener(this);
		tv_chc.setOnClickListener(this);
		tv_chd.setOnClickListener(this);

		adapter = new FPagerAdapter1(this.getSupportFragmentManager(), al_list);
		vp_pager.setAdapter(adapter);

		vp_pager.addOnPageChangeListener(this);
	}

	private void initData(){
		// The list arrives under the key DATA; a missing extra leaves al_list null, which showData
		// answers with result 110 and finishing.
		al_list = (ArrayList<JobDetailBean>) getIntent().getSerializableExtra(
				"DATA");
		showData();
	}
	
	private void showData(){
		if(al_list==null){
			setResult(110);
			finish();
		}else{
			setDoneCount();
			adapter.updateData(al_list);
			// Only the first item sets up the button rows here; later pages are handled in
			// onPageScrollStateChanged when paging comes to rest.
			if (al_list.size() > 0) {
				JobDetailBean bl = al_list.get(0);
				checkQuestionType(bl);
			}
		}
	}
	
	/**
	 * Hides the choice row, the capture row and the count when the item's submit status is "0" or
	 * the app runs in mode T. Otherwise type 1 items show all three, and any other type shows only
	 * the capture row, leaving the count's visibility as it was.
	 */
	private void checkQuestionType(JobDetailBean bl){
		if (bl.getSubmitStatus().equals("0") || AppConst.G_APP.getAppModel()==AppConst.APP_MOD_T) {
			findViewById(R.id.ll_choise).setVisibility(View.GONE);
			findViewById(R.id.ll_capture).setVisibility(View.GONE);
			tv_titleView.getRightTextTv().setVisibility(View.GONE);
		}else{
			if (bl.getQstType() == 1) {//选择题
				findViewById(R.id.ll_choise).setVisibility(View.VISIBLE);
				findViewById(R.id.ll_capture).setVisibility(View.VISIBLE);
				tv_titleView.getRightTextTv().setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.ll_choise).setVisibility(View.GONE);
				findViewById(R.id.ll_capture).setVisibility(View.VISIBLE);
			}
		}
	}
	
	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.tv_left_text) {
			finish();
		} else if (id == R.id.tv_capture || id == R.id.iv_camera) {
			showCamera();
		} else if (id == R.id.choise_a) {
			// The tapped letter is stored before the four buttons are restyled, so only the tapped
			// one turns blue.
			doExercise("A");
			setChoiseState(tv_cha, true);
			setChoiseState(tv_chb, false);
			setChoiseState(tv_chc, false);
			setChoiseState(tv_chd, false);
		} else if (id == R.id.choise_b) {
			doExercise("B");
			setChoiseState(tv_cha, false);
			setChoiseState(tv_chb, true);
			setChoiseState(tv_chc, false);
			setChoiseState(tv_chd, false);
		} else if (id == R.id.choise_c) {
			doExercise("C");
			setChoiseState(tv_cha, false);
			setChoiseState(tv_chb, false);
			setChoiseState(tv_chc, true);
			setChoiseState(tv_chd, false);
		} else if (id == R.id.choise_d) {
			doExercise("D");
			setChoiseState(tv_cha, false);
			setChoiseState(tv_chb, false);
			setChoiseState(tv_chc, false);
			setChoiseState(tv_chd, true);
		}
	}

	private void showCamera() {
		Intent intent = new Intent(this, CaptureActivity.class);
		Bundle bundle = new Bundle();
		// TYPE 4 goes to the capture screen; its answer comes back through onActivityResult with
		// result code 104.
		bundle.putString("TYPE", "4");
		intent.putExtras(bundle);
		startActivityForResult(intent, AppConst.REQ_CODE_CAPTURE);

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		currIndex = position;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// mIsScrolled is false only while a drag has not reached the settling phase. A drag that
		// returns to idle without settling skips the redraw. For example, on page 4 of 5, DRAGGING
		// then IDLE with idx 4 opens the submit screen if the item's status is "1" and the app is
		// in mode J. Page 0 never triggers it.
		switch (state) {
		case ViewPager.SCROLL_STATE_IDLE:
			JobDetailBean bl = getCurrentExercise();
			int idx = vp_pager.getCurrentItem();
			if (mIsScrolled == false && idx > 0) {// 表示最后一页有滑动事件
				if (bl.getSubmitStatus().equals("1") && AppConst.G_APP.getAppModel()==AppConst.APP_MOD_J) {
					gotoSubmitActivity();
				}
			} else {
				// After a real page change the buttons are redrawn from the stored answer; any
				// value other than A to D clears all four. With no stored answer all four are
				// cleared as well.
				if (bl != null) {
					checkQuestionType(bl);
					{
						String anwp = bl.getPromoteAnswer() != null ? bl.getPromoteAnswer() : "";
						if (anwp.equals("A")) {
							setChoiseState(tv_cha, true);
							setChoiseState(tv_chb, false);
							setChoiseState(tv_chc, false);
							setChoiseState(tv_chd, false);
						} else if (anwp.equals("B")) {
							setChoiseState(tv_cha, false);
							setChoiseState(tv_chb, true);
							setChoiseState(tv_chc, false);
							setChoiseState(tv_chd, false);
						} else if (anwp.equals("C")) {
							setChoiseState(tv_cha, false);
							setChoiseState(tv_chb, false);
							setChoiseState(tv_chc, true);
							setChoiseState(tv_chd, false);
						} else if (anwp.equals("D")) {
							setChoiseState(tv_cha, false);
							setChoiseState(tv_chb, false);
							setChoiseState(tv_chc, false);
							setChoiseState(tv_chd, true);
						}
						else {
							setChoiseState(tv_cha, false);
							setChoiseState(tv_chb, false);
							setChoiseState(tv_chc, false);
							setChoiseState(tv_chd, false);
						}

					}

				}
			}
			// Set so that a later idle event with no fresh drag is treated as a finished page
			// change.
			mIsScrolled = true;

			break;
		case ViewPager.SCROLL_STATE_SETTLING:
			mIsScrolled = true;
			break;
		case ViewPager.SCROLL_STATE_DRAGGING:
			mIsScrolled = false;
			break;
		}// end switch

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Branches go on the result code alone, not the request code. 104 comes back from capture,
		// and its path and type are forwarded to the preview with UP set to 1.
		if (resultCode == 104) {
			String fpath = data.getStringExtra("PATH");
			String type = data.getStringExtra("type");
			
			Intent intent = new Intent(this, CameraPreviewActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("path", fpath);
			bundle.putString("type", type);
			bundle.putInt("UP", 1);
			intent.putExtras(bundle);
			startActivityForResult(intent, 105);

		} else if (resultCode == 105) {
			// 105 comes from the preview. URL is kept as the item's answer picture, which counts
			// the item as done, while PATH is only used to show the image in the current page's
			// fragment.
			String fname = data.getStringExtra("URL");
			String fpath = data.getStringExtra("PATH");
			JobDetailBean exercise = getCurrentExercise();
			if (exercise != null) {
				exercise.setPromoteAnswerPic(fname);
				JobFragment fm = (JobFragment) adapter.getItem(vp_pager
						.getCurrentItem());
				if (fm != null) {
					fm.showImage(fpath);
				}
				setDoneCount();
			}

		} else if (resultCode == 106) {
			// 106 reopens the capture screen.
			showCamera();
		}
		else if(resultCode==109){
			// 关闭Activity 巩固练习
			finish();
		}
	}

	private void gotoSubmitActivity() {
		Intent intent = new Intent(ConsolidateActivity.this,
				ConsolidateSubmitActivity.class);
		Bundle bundle = new Bundle();
		// The list, with its stored letters and pictures, goes under DATA, and the three ids are
		// copied unchanged from this screen's own intent.
		bundle.putSerializable("DATA", al_list);
		intent.putExtra(AppConst.KEY_QUESTIONID,
                getIntent().getStringExtra(AppConst.KEY_QUESTIONID));
		intent.putExtra(AppConst.KEY_EXERCISEID,
                getIntent().getStringExtra(AppConst.KEY_EXERCISEID));
		intent.putExtra(AppConst.KEY_STUDENTID,
                getIntent().getStringExtra(AppConst.KEY_STUDENTID));
		intent.putExtras(bundle);
		startActivityForResult(intent, AppConst.REQ_CODE_CONSOLIDATE_SUBMIT);
	}

	private void doExercise(String anwp) {
		JobDetailBean bl = getCurrentExercise();
		if (bl != null) {
			bl.setPromoteAnswer(anwp);
			setDoneCount();
		}
	}

	private JobDetailBean getCurrentExercise() {
		// Indexes the list by the pager's current position, so the list and the adapter's pages
		// must keep the same order and size.
		return al_list.get(vp_pager.getCurrentItem());
	}

	/**
	 * Blue text and a round blue background mark the chosen button; grey marks the others.
	 */
	private void setChoiseState(TextView tv, boolean state) {
		if (state) {
			tv.setTextColor(getResources().getColor(R.color.text_blue));
			tv.setBackground(getResources().getDrawable(
					R.drawable.shap_bk_round_blue));
		} else {
			tv.setTextColor(getResources().getColor(R.color.grey));
			tv.setBackground(getResources().getDrawable(
					R.drawable.shap_bk_round_gray));
		}

	}

	/**
	 * Counts items holding a non-empty letter or a non-empty picture name; an item with both
	 * counts once. For example, five items with two letters and one picture-only item show "3/5".
	 */
	private void setDoneCount() {
		if (al_list == null)
			return;
		int dcount = 0;
		for (JobDetailBean bl : al_list) {
			if ((bl.getPromoteAnswer() != null && bl.getPromoteAnswer().length()>0)
					|| (bl.getPromoteAnswerPic() != null && bl
							.getPromoteAnswerPic().length()>0)) {
				dcount++;
			}
		}
		String txt = String.format("%d/%d", dcount, al_list.size());
		tv_titleView.getRightTextTv().setText(txt);
	}

   
}
