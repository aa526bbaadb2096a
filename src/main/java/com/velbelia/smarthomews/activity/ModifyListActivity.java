/*
 * Shows the teacher each student's revision progress for one assignment, split into three tabs.
 * initData sends the job id to Biziness, and the reply reaches MyHandler as code 2006. There it is
 * decoded into teacherModifyBean, and loadData fills the header and the first tab. Each tab has
 * its own ListView, adapter and backing list, and clicking a tab hides the other lists and copies
 * the matching list from teacherModifyBean into its backing list. Row clicks come back through
 * onViewClick and open either the review screen or ModifyDetailActivity, and result codes 112 and
 * 113 trigger a fresh load.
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

import com.velbelia.smarthomews.Bean.JobBean;
import com.velbelia.smarthomews.Bean.StudentExeriseBean;
import com.velbelia.smarthomews.Bean.TeacherModifyBean;
import com.velbelia.smarthomews.R;
import com.velbelia.smarthomews.adapter.TeacherModifyAdapter;
import com.velbelia.smarthomews.bizi.Biziness;
import com.velbelia.smarthomews.common.AppConst;
import com.velbelia.smarthomews.common.AppUtil;
import com.velbelia.smarthomews.http.HttpDeCoder;
import com.velbelia.smarthomews.view.titlebar.TitleView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 订正列表页面
 ***/
public class ModifyListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, TeacherModifyAdapter.onListCallBack {

    private static final String TAG = "ModifyListActivity";
    private TextView tv_btn_unchecked, tv_btn_unmodified, tv_btn_finished;


    private ListView lv_unCheckList, lv_unModifyList, lv_finishedList;
    /**
     * Each adapter wraps one of the backing lists below. Those lists must therefore be changed in
     * place and followed by notifyDataSetChanged, never replaced.
     */
    private TeacherModifyAdapter ad_acorrectAdpter, ad_unmodifyAdapter, ad_uncheckedAdapter;

    private TextView tv_chapterName, tv_className, tv_courseName, tv_classHour;
    /**WIDGET*/
    private Biziness m_biziness;
    private JobBean jb_jobBean = null;
    private TeacherModifyBean teacherModifyBean = null;
    /**
     * These lists are refilled on each tab switch from teacherModifyBean, which stays the source
     * of the data.
     */
    private ArrayList<StudentExeriseBean> al_correctList = new ArrayList<StudentExeriseBean>();//已订正试题集
    private ArrayList<StudentExeriseBean> al_uncheckedList = new ArrayList<StudentExeriseBean>();//待批阅试题集
    private ArrayList<StudentExeriseBean> al_unmodifyList = new ArrayList<StudentExeriseBean>();//待订正试题集

    /**1未批阅列表，2未订正列表，3订正完成列表*/
    int list_mod = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_list);
        m_biziness = new Biziness(this);
        m_handler = new MyHandler(this);
        initViews();
        initData();
    }

    private void initData() {
        jb_jobBean = (JobBean) getIntent().getSerializableExtra("JOB");
        // Without a job no request is made, and all three tabs stay empty.
        if (jb_jobBean != null)
            m_biziness.getModifyListByTeacher(jb_jobBean.getId());
        else
            AppUtil.showAlert(this, "参数错误：未获取到作业ID");
    }

    private void initViews() {

        /***
         * 标题
         * **/
        tv_titleView = (TitleView) findViewById(R.id.title_main);
        tv_chapterName = (TextView) findViewById(R.id.chapterName);
        tv_className = (TextView) findViewById(R.id.className);
        tv_courseName = (TextView) findViewById(R.id.courseName);
        tv_classHour = (TextView) findViewById(R.id.classHour);
        /***
         * 列表
         * **/
        lv_unCheckList = (ListView) findViewById(R.id.lv_unchecked);
        lv_unModifyList = (ListView) findViewById(R.id.lv_unmodify);
        lv_finishedList = (ListView) findViewById(R.id.lv_finished);
        /***
         * 按钮
         * **/
        tv_btn_unchecked = (TextView) findViewById(R.id.unChecked);
        tv_btn_unmodified = (TextView) findViewById(R.id.unModify);
        tv_btn_finished = (TextView) findViewById(R.id.finished);
        /***
         * 监听器
         * **/
        lv_unCheckList.setOnItemClickListener(this);
        lv_finishedList.setOnItemClickListener(this);
        lv_unModifyList.setOnItemClickListener(this);
        tv_btn_unmodified.setOnClickListener(this);
        tv_btn_finished.setOnClickListener(this);
        tv_btn_unchecked.setOnClickListener(this);
        tv_titleView.getLeftBackTextTv().setOnClickListener(this);
        /***
         * 列表适配器
         * **/
        ad_acorrectAdpter = new TeacherModifyAdapter(this, al_correctList,this);
        ad_uncheckedAdapter = new TeacherModifyAdapter(this, al_uncheckedList,this);
        ad_unmodifyAdapter = new TeacherModifyAdapter(this, al_unmodifyList,this);
        lv_unCheckList.setAdapter(ad_uncheckedAdapter);
        lv_unModifyList.setAdapter(ad_unmodifyAdapter);
        lv_finishedList.setAdapter(ad_acorrectAdpter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left_text:
                finish();
                break;
            // Each tab sets list_mod, makes its own list visible and the other two gone, then
            // refreshes its data.
            case R.id.unChecked:
                list_mod = 1;
                setOnclickState(tv_btn_unchecked, lv_unCheckList, true);
                setOnclickState(tv_btn_unmodified, lv_unModifyList, false);
                setOnclickState(tv_btn_finished, lv_finishedList, false);
                showUnCheckedList();
                break;
            case R.id.unModify:
                list_mod = 2;
                setOnclickState(tv_btn_unchecked, lv_unCheckList, false);
                setOnclickState(tv_btn_unmodified, lv_unModifyList, true);
                setOnclickState(tv_btn_finished, lv_finishedList, false);
                showUnModifyList();
                break;
            case R.id.finished:
                list_mod = 3;
                setOnclickState(tv_btn_unchecked, lv_unCheckList, false);
                setOnclickState(tv_btn_unmodified, lv_unModifyList, false);
                setOnclickState(tv_btn_finished, lv_finishedList, true);
                showFinishedList();
                break;
        }
    }

    /***
     * 显示未批阅列表
     **/
    private void showUnCheckedList() {
        // Nothing changes when the data has not loaded or the server list is null, so the tab
        // keeps its previous rows.
        if (teacherModifyBean != null && teacherModifyBean.getRevisedList() != null) {
            al_uncheckedList.clear();
            // The first tab is filled from getRevisedList, the same list whose size is sent to the
            // review screen.
            for (StudentExeriseBean bean : teacherModifyBean.getRevisedList()) {
                al_uncheckedList.add(bean);
            }
            ad_uncheckedAdapter.notifyDataSetChanged();
        }
    }

    /***
     * 显示未订正列表
     * **/
    private void showUnModifyList() {
        if (teacherModifyBean != null && teacherModifyBean.getUnRevisedList() != null) {
            al_unmodifyList.clear();
            for (StudentExeriseBean bean : teacherModifyBean.getUnRevisedList()) {
                al_unmodifyList.add(bean);
            }
            ad_unmodifyAdapter.notifyDataSetChanged();
        }
    }


    /***
     * 显示订正完成列表
     * **/
    private void showFinishedList() {
        if (teacherModifyBean != null && teacherModifyBean.getCorrectRevisedList() != null) {
            al_correctList.clear();
            for (StudentExeriseBean bean : teacherModifyBean.getCorrectRevisedList()) {
                al_correctList.add(bean);
            }
            ad_acorrectAdpter.notifyDataSetChanged();
        }
    }

    /***
     * 设置按钮点击状态
     ***/
    private void setOnclickState(TextView btn, ListView list, boolean isOn) {
        // A selected tab shows its list, with a blue underline background and blue text. Otherwise
        // the list is gone and the tab shows a white background with grey text.
        if (isOn) {
            list.setVisibility(View.VISIBLE);
            btn.setBackground(getResources().getDrawable(R.drawable.shape_under_line_blue));
            btn.setTextColor(getResources().getColor(R.color.text_blue));
        } else {
            list.setVisibility(View.GONE);
            btn.setBackgroundColor(getResources().getColor(R.color.bg_white));
            btn.setTextColor(getResources().getColor(R.color.grey));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case 112:
            case 113:
                // The reply again goes through MyHandler and loadData. loadData refreshes only the
                // first tab's list, so the other tabs update when they are clicked again.
                m_biziness.getModifyListByTeacher(jb_jobBean.getId());
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    private void loadData() {
        /**设置标题*/
        if (teacherModifyBean != null) {

            tv_className.setText(teacherModifyBean.getClassName());
            /**设置章节信息*/
            String[] arr = teacherModifyBean.getChapterTreeName().split(";");
            if (arr.length == 2) {
                tv_chapterName.setText(arr[0]);
                tv_courseName.setText(arr[1]);
            } else if (arr.length == 1) {
                tv_chapterName.setText(arr[0]);
                tv_courseName.setVisibility(View.GONE);
            }
            tv_classHour.setText("第" + teacherModifyBean.getClassHour() + "课时");
            // Only the first tab is filled on load, matching list_mod starting at 1.
            showUnCheckedList();
        }
    }

    private class MyHandler extends Handler {
        private final WeakReference<BaseActivity> mActivity;

        public MyHandler(BaseActivity activity) {
            mActivity = new WeakReference<BaseActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Bundle bd = null;
            BaseActivity activity = mActivity.get();
            if (activity == null) {
                super.handleMessage(msg);
            } else {
                bd = msg.getData();
                String data = bd.getString("DATA");
                Log.e(TAG, data);
                switch (msg.what) {
                    case 2006:
                        // The decoded result replaces the previous bean, and loadData does nothing
                        // if it is null.
                        teacherModifyBean = HttpDeCoder.getTeacherModify(data);
                        loadData();
                        break;
                    default:
                        super.handleMessage(msg);
                        break;
                }
            }
        }
    }

    /**
     * 跳转到批阅详情页
     ***/
    private void gotoReview(StudentExeriseBean bean) {
        if (bean != null) {
            // Marks the row with source type 2 before passing it to ReviewActivity under
            // KEY_EXERCISE.
            bean.setSOURCETYPE(2);
            Intent intent = new Intent(this, ReviewActivity.class);
            Bundle bd = new Bundle();
            bd.putSerializable(AppConst.KEY_EXERCISE, bean);
            intent.putExtras(bd);
            // "UNC" carries the count of entries in the revised list, the one shown in the first
            // tab. This line needs teacherModifyBean and that list to be loaded.
            intent.putExtra("UNC", teacherModifyBean.getRevisedList().size());
            // Started with request code 112. A result of 112 or 113 reloads the list in
            // onActivityResult.
            startActivityForResult(intent, 112);
        }
    }



    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.state://批阅
                // The adapter puts the row's state string as the view's plain tag and the row bean
                // under R.id.state. State "0" opens review, and anything else opens the revision
                // detail.
                String state = (String) v.getTag();
                StudentExeriseBean bean = (StudentExeriseBean) v.getTag(R.id.state);
                if (state.equals("0")) {//批阅
                    gotoReview(bean);
                } else {
                    //订正详情页
                    Intent intent = new Intent(this, ModifyDetailActivity.class);
                    // The shared jb_jobBean is changed in place with this student's id and state
                    // before being sent, so ModifyDetailActivity loads that student's detail and
                    // decides whether to offer submission.
                    jb_jobBean.setStudentId(bean.getSTUDENT_ID());
                    jb_jobBean.setReviseStuStatus(state);
                    intent.putExtra("JOB", jb_jobBean);
                    startActivity(intent);
                }
                break;
        }
    }
}
