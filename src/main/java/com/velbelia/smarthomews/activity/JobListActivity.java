/*
 * Shows a paged, pull-to-refresh list of homework jobs in one of two modes, chosen by AppBean JSON
 * from the launching intent. In student mode (APP_MOD_J) the jobs load at once; in teacher mode
 * (APP_MOD_T) the teacher's classes are fetched first, then the jobs of the class picked in a
 * horizontal bar. Requests go through Biziness, and MyHandler decodes messages carrying a "DATA"
 * string by msg.what. dataRefresh then merges job pages into m_list according to flags (isStop,
 * m_isLoadMore, m_isQueryByState) that callers set before requesting. Row taps, row buttons, a
 * status-filter popup and title icons open other screens, and onActivityResult chains scan,
 * preview and upload screens by result code.
 */
package com.velbelia.smarthomews.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velbelia.smarthomews.Bean.AppBean;
import com.velbelia.smarthomews.Bean.ClassBean;
import com.velbelia.smarthomews.Bean.JobBean;
import com.velbelia.smarthomews.Bean.JobDetailBean;
import com.velbelia.smarthomews.R;
import com.velbelia.smarthomews.adapter.ListJobAdapter;
import com.velbelia.smarthomews.bizi.Biziness;
import com.velbelia.smarthomews.common.AppConst;
import com.velbelia.smarthomews.common.AppUtil;
import com.velbelia.smarthomews.http.HttpDeCoder;
import com.velbelia.smarthomews.view.hscrollbar.HorizontalNavigationBar;
import com.velbelia.smarthomews.view.hscrollbar.MyHorizontalNavigationBar;
import com.velbelia.smarthomews.view.pulltorefresh.BaseRefreshListener;
import com.velbelia.smarthomews.view.pulltorefresh.PullToRefreshLayout;
import com.velbelia.smarthomews.view.titlebar.TitleView;
import com.velbelia.smarthomews.zbar.CaptureActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;

public class JobListActivity extends BaseActivity implements AdapterView.OnItemClickListener,HorizontalNavigationBar.OnHorizontalNavigationSelectListener,PopupMenu.OnMenuItemClickListener,View.OnClickListener,BaseRefreshListener,ListJobAdapter.onListClickedCallBack{

    private final static String TAG = "JobListActivity";

    private TextView m_tv_left;

    private ImageView m_iv_rightTwo;

    private TextView m_tv_rightText;


    private MyHorizontalNavigationBar mHorizontalNavigationBar;

    private ListView m_lv_list;


    private PullToRefreshLayout pullToRefreshLayout;


    /**
     * Backing list for the list view; it is only cleared and refilled in place, never reassigned,
     * so it stays the instance given to ListJobAdapter in initRefreshList.
     */
    private ArrayList<JobBean> m_list;

    /**
     * Zero-based page number sent with every list request; reset to 0 on class or filter change
     * and on reloads after uploads.
     */
    private int m_pagIndex;

    private ListJobAdapter m_adapter;

    /**
     * Status filter sent to the server; the empty string is what showJobsByState stores for
     * JOB_STATE_ALL, so the initial value requests every status.
     */
    private String m_status = "";

    private Biziness m_biziness;

    private ArrayList<ClassBean> m_classesList;

    private int m_classIndex = 0;

    /**
     * Guards against a second load-more while one is pending; loadMore sets it, dataRefresh clears
     * it when the page arrives or comes back empty.
     */
    private boolean m_isLoadMore = false;

    /**
     * Set by dataRefresh when a page holds fewer than PAGE_SIZE items; refresh only steps back a
     * page while this is false.
     */
    private boolean m_isLast = false;

    //是否查询某种状态
    private boolean m_isQueryByState = false;

    private PopupWindow m_popupMenu;


    private AppBean m_app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student);

        // When the intent data is missing or has an unknown mode, none of the views, the list or
        // the handler are set up, so the screen stays bare.
        if(initAppData()){
            m_pagIndex = 0;
            m_biziness = new Biziness(this);
            initTitleBar();

            // Only teacher mode has the class bar; its jobs load after the class list arrives
            // (handler case 141 calls select(0)).
            if(m_app.getAppModel()== AppConst.APP_MOD_T){
                initHorizontalNavBar();
                loadClasses();
            }

            initRefreshList();
            // Created after initRefreshList, which in student mode has already issued the first
            // list request.
            m_handler = new MyHandler(this);
        }


    }

    private void loadClasses(){
        // Defers the class request by 100 ms on the main looper rather than sending it during
        // onCreate.
        new Handler().postDelayed(new Runnable(){
            public void run() {
                //execute the task
                m_biziness.getClassesOfTeacher(m_app.getTeacherId());
            }
        }, 100);
    }

    /**
     * isWaiting is passed only on the teacher path; the student request has no such argument. In
     * teacher mode nothing is requested until m_classesList holds at least one class.
     */
    private void loadListData(boolean isWaiting){
        if(AppConst.APP_MOD_J==m_app.getAppModel()){
            m_biziness.getJobsByStudent(AppConst.STUDENTID, AppUtil.getDeviceId(this), m_status, m_pagIndex);
        }else{
            if(m_classesList!=null && m_classesList.size()>0){
                ClassBean bean = m_classesList.get(m_classIndex);
                m_biziness.getJobListByTeacher(m_app.getSubjectName(),bean.getId(),m_status,m_pagIndex,isWaiting);
            }
        }
    }


    /**
     * 刷新
     */
    @Override
    public void refresh() {
        // Re-requests the last page when the list is shorter than m_pagIndex full pages. For
        // example, with m_pagIndex 2 and fewer than 2 × PAGE_SIZE items, m_pagIndex becomes 1 and
        // page 1 is fetched again. With no flag set, dataRefresh puts that page in front of the
        // existing items.
        if(m_pagIndex>0 && m_list.size()<(m_pagIndex)* AppConst.PAGE_SIZE && !m_isLast){
            m_pagIndex--;
            loadListData(false);
        }

        // The spinner is closed after 2 s whether or not a reply came; dataRefresh also closes it
        // when data arrives.
        new Handler().postDelayed(new Runnable(){
            public void run() {
                //execute the task
                pullToRefreshLayout.finishRefresh();
            }
        }, 2000);
    }

    /**
     * 加载
     */
    @Override
    public void loadMore() {
        // A load already pending just closes the footer, so the page index is not advanced twice.
        if(m_isLoadMore){
            // 千万别忘了告诉控件刷新完毕了哦！
            pullToRefreshLayout.finishLoadMore();
        }else{
            m_isLoadMore = true;
            m_pagIndex++;
            loadListData(false);
            new Handler().postDelayed(new Runnable(){
                public void run() {
                    //execute the task
                    pullToRefreshLayout.finishLoadMore();
                }
            }, 2000);
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        viewByState(position);

    }

    /**
     * Stores the position in the job so screens returning it (result codes 112 and 113) can patch
     * the same row. Student mode uses getStatus, teacher mode getCorrectStatus; teacher statuses
     * other than not-checked and checked do nothing.
     */
    private void viewByState(int position){
        JobBean job = m_list.get(position);
        if(job!=null){
            job.setIndex(position);
            String status = "";
            if(m_app.getAppModel()==AppConst.APP_MOD_J){
                status = job.getStatus();
                // Unfinished jobs have no detail to show; every other student status requests the
                // detail, which MyHandler case 9 opens in JobDetailActivity.
                if(status.equals(AppConst.JOB_STATE_NOT_FINISH)){
                    AppUtil.showToast(this,"请及时上传未完成作业，在老师生成作业报告后，将无法上传作业");
                }else{
                    //查询作业详情
                    m_biziness.getJobDetail(job,AppConst.STUDENTID);
                }
            }else{
                status = job.getCorrectStatus();
                if(status.equals(AppConst.JOB_STATE_NOT_CHECK)){
                    Intent intent = new Intent(this, TeacherJobDetailActivity.class);
                    intent.putExtra("JOB",job);
                    startActivityForResult(intent, AppConst.REQ_CODE_JOBDETAIL);
                }else if(status.equals(AppConst.JOB_STATE_IS_CHECKED)){
                    Intent intent = new Intent(this, ExerciseReportActivity.class);
                    intent.putExtra("JOB",job);
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(isStop){
            Log.e(TAG, "onResume");
        }
    }


    /**
     * The view's tag must hold the row position as an Integer; negative tags are ignored.
     */
    @Override
    public void onListClicked(View v) {

        int idx = (Integer)v.getTag();
        if(idx>=0){
            int viewId = v.getId();
            // The status button behaves like tapping the row; the correction button opens
            // ModifyDetailActivity (student) or ModifyListActivity (teacher).
            if(viewId == R.id.jobState){
                viewByState(idx);
            }else if(viewId==R.id.mdState){
                //订正
                JobBean job = m_list.get(idx);
                job.setIndex(idx);
                if(m_app.getAppModel()==AppConst.APP_MOD_J){
                    // The correction screen in student mode needs the student id carried inside
                    // the job itself.
                    job.setStudentId(AppConst.STUDENTID);
                    Intent intent = new Intent(this, ModifyDetailActivity.class);
                    intent.putExtra("JOB",job);
                    startActivityForResult(intent, AppConst.REQ_CODE_MODIFY_DETAIL);
                }else{
                    Intent intent = new Intent(this, ModifyListActivity.class);
                    intent.putExtra("JOB",job);
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if(viewId== R.id.tv_right_text){
            showPopoMenu(v);
        }else if(viewId==R.id.iv_right_image_two){
            //摄像
            showCamera();
        }else if(viewId==R.id.iv_left_image){

        }else if(viewId==R.id.tv_left_text){
            finish();
        }
    }

    /**
     * Handles taps on the inflated popup layout: copies the tapped label into the title's right
     * text, then filters by the matching status.
     */
    public void menuClick(View v){
        int id = v.getId();
        TextView tv = ((TextView)v);
        tv_titleView.getRightTextTv().setText(tv.getText());
        // Dismissal is posted to run after the current click handling instead of closing the popup
        // inside its own click callback.
        v.post(new Runnable() {
            @Override
            public void run() {
                m_popupMenu.dismiss();
            }
        });
        if(id==R.id.notCheck){
            showJobsByState(AppConst.JOB_STATE_NOT_CHECK);
        }else if(id==R.id.checked){
            showJobsByState(AppConst.JOB_STATE_IS_CHECKED);
        }else if(id==R.id.notdo){
            showJobsByState(AppConst.JOB_STATE_NOT_FINISH);
        }else if(id==R.id.all){
            showJobsByState(AppConst.JOB_STATE_ALL);
        }
    }

    /**
     * Same status mapping as menuClick, for a PopupMenu; returning false reports the item as not
     * consumed.
     */
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        tv_titleView.getRightTextTv().setText(menuItem.getTitle());
        int itemId = menuItem.getItemId();
        if(itemId==R.id.notCheck){
            showJobsByState(AppConst.JOB_STATE_NOT_CHECK);
        }else if(itemId==R.id.checked){
            showJobsByState(AppConst.JOB_STATE_IS_CHECKED);
        }else if(itemId==R.id.notdo){
            showJobsByState(AppConst.JOB_STATE_NOT_FINISH);
        }else if(itemId==R.id.all){
            showJobsByState(AppConst.JOB_STATE_ALL);
        }
        return false;
    }


    /**
     * Called by the class bar and by handler case 141. The list is cleared before requesting, and
     * with no flag set dataRefresh prepends the new page to the empty list, so the class's jobs
     * replace the old ones.
     */
    @Override
    public void select(int position) {
        if(position>=this.m_classesList.size()){
            AppUtil.showToast(this,"没有班级信息");
        }else{
            this.m_pagIndex = 0;
            this.m_classIndex = position;
            if(m_list!=null){
                m_list.clear();
            }
            ClassBean bean = this.m_classesList.get(position);
            m_biziness.getJobListByTeacher(this.m_app.getSubjectName(),bean.getId(),this.m_status,this.m_pagIndex,true);
        }
    }

    /**
     * Returns true only when the "APP_DATA" extra parses to an AppBean whose mode is T or J; the
     * bean is then also published in AppConst.G_APP. A missing or empty extra fails with no toast.
     */
    private boolean initAppData(){
        String strData = getIntent().getStringExtra(AppConst.APP_DATA);
        boolean isValid = false;
        if(strData!=null && !strData.isEmpty()){
            Gson gson = new Gson();
            m_app = gson.fromJson(strData, AppBean.class);
            if(m_app!=null && (m_app.getAppModel()==AppConst.APP_MOD_T||m_app.getAppModel()==AppConst.APP_MOD_J)){
                AppConst.G_APP = m_app;
                isValid = true;
            }else{
                AppUtil.showToast(this,"APP 初始化参数不正确，启动失败");
            }
        }
        return isValid;
    }

    /**
     * 查询某状态的作业列表
     * @param state
     */
    private void showJobsByState(String state){
        // Makes dataRefresh replace the list with the filtered page instead of prepending it.
        m_isQueryByState = true;
        // "All" is sent as an empty status, which the requests treat as no filter.
        if(state.equals(AppConst.JOB_STATE_ALL)){
            state = "";
        }
        this.m_status = state;
        m_pagIndex = 0;
        if(m_app.getAppModel()==AppConst.APP_MOD_J) {
            m_biziness.getJobsByStudent(AppConst.STUDENTID, AppUtil.getDeviceId(this), this.m_status, m_pagIndex);
        }else{
            if(m_classesList!=null && m_classesList.size()>0){
                ClassBean bean = m_classesList.get(m_classIndex);
                m_biziness.getJobListByTeacher(this.m_app.getSubjectName(),bean.getId(),this.m_status,this.m_pagIndex,true);
            }
        }
    }

    private void initRefreshList(){
        m_lv_list = (ListView)findViewById(R.id.list);
        m_lv_list.setSelector(R.color.list_background);
        pullToRefreshLayout = (PullToRefreshLayout)findViewById(R.id.activity_list);
        m_list = new ArrayList<JobBean>();
        m_adapter = new ListJobAdapter(this,m_list,m_app.getAppModel(),this);
        m_lv_list.setAdapter(m_adapter);
        m_lv_list.setDividerHeight(0);
        m_lv_list.setOnItemClickListener(this);

        // Student mode loads its first page here; teacher mode waits for the class list instead.
        if(m_app.getAppModel()==AppConst.APP_MOD_J){
            pullToRefreshLayout.showView(1);
            loadListData(false);
        }
        // 设置下拉刷新监听器
        pullToRefreshLayout.setRefreshListener(this);
    }

    private void initTitleBar(){
        tv_titleView = (TitleView)findViewById(R.id.title_main);
        m_tv_left = tv_titleView.getLeftBackTextTv();
        m_iv_rightTwo = tv_titleView.getRightImageTwoIv();
        // The scan icon is shown only in student mode, since showCamera starts the student upload
        // flow.
        if(m_app.getAppModel()==AppConst.APP_MOD_J){
            m_iv_rightTwo.setVisibility(View.VISIBLE);
        }else{
            m_iv_rightTwo.setVisibility(View.GONE);
        }


        m_tv_rightText = tv_titleView.getRightTextTv();

        m_tv_left.setOnClickListener(this);
        m_iv_rightTwo.setOnClickListener(this);
        m_tv_rightText.setOnClickListener(this);
    }

    private void initHorizontalNavBar(){
        mHorizontalNavigationBar = (MyHorizontalNavigationBar) findViewById(R.id.horizontal_navigation);
        mHorizontalNavigationBar.setVisibility(View.VISIBLE);
        mHorizontalNavigationBar.setChannelSplit(false);
        mHorizontalNavigationBar.addOnHorizontalNavigationSelectListener(this);
    }

    /**
     * 显示摄像
     */
    private void showCamera(){
        // TYPE "1" starts a fresh scan; onActivityResult reuses CaptureActivity with "2" for redo
        // and "3" for the next question.
        Intent intent = new Intent(this, CaptureActivity.class);//跳转到扫码界面
        Bundle bundle = new Bundle();
        bundle.putString("TYPE", "1");
        intent.putExtras(bundle);
        this.startActivityForResult(intent, AppConst.REQ_CODE_CAPTURE);
        m_biziness.saveCaptureLog();
    }



    /**
     * Branches on the result code the child screen returns, not on the request code. The flow runs
     * scan (104), preview (105), upload screen (107), then reload; 112 and 113 patch a single row
     * in place.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        Intent intent;
        Bundle bundle;

        switch(resultCode){
            case 107:
                //上传作业成功,刷新作业列表
                isStop = true;
                m_pagIndex = 0;
                loadListData(true);

                break;
            case 108:
                //下一题
                intent = new Intent(this, CaptureActivity.class);//跳转到扫码界面
                bundle = new Bundle();
                bundle.putString("TYPE", "3");
                intent.putExtras(bundle);
                this.startActivityForResult(intent, AppConst.REQ_CODE_CAPTURE);
                break;
            case 106:
                //重新作业
                intent = new Intent(this, CaptureActivity.class);//跳转到扫码界面
                bundle = new Bundle();
                bundle.putString("TYPE", "2");
                intent.putExtras(bundle);
                this.startActivityForResult(intent, AppConst.REQ_CODE_CAPTURE);
                break;
            case 104:
            {
                // The capture screen returns the image path under "PATH" and its type under
                // "type"; the preview gets them as "path" and "type", plus UP=1.
                String fpath = data.getStringExtra("PATH");
                String type = data.getStringExtra("type");
                intent = new Intent(this, CameraPreviewActivity.class);
                bundle = new Bundle();
                bundle.putString("path", fpath);
                bundle.putString("type",type);
                bundle.putInt("UP", 1);
                intent.putExtras(bundle);
                this.startActivityForResult(intent, 105);
                break;
            }
            case 105:
                // Reuses the preview's returned intent, with all its extras, as the launch intent
                // for JobNoCheckedActivity.
                data.setClass(JobListActivity.this, JobNoCheckedActivity.class);
                JobListActivity.this.startActivityForResult(data, 107);
                break;
            case 112:
                //刷新作业列表状态
                JobBean jb = (JobBean)data.getSerializableExtra("JOB");
                if(jb!=null){
                    int idx = jb.getIndex();
                    // The returned job's index must still match a row in m_list; only the
                    // revise-student status is copied onto that row.
                    JobBean idxJb = m_list.get(idx);
                    if(idxJb!=null){
                        idxJb.setReviseStuStatus(jb.getReviseStuStatus());
                        m_adapter.notifyDataSetChanged();
                    }
                }

                break;
            case 111:
                //刷新作业列表状态
                isStop = true;
                m_pagIndex = 0;
                showJobsByState(m_status);
                break;
            case 113:
                //刷新作业列表状态
                JobBean jb3 = (JobBean)data.getSerializableExtra("JOB");
                if(jb3!=null){
                    int idx = jb3.getIndex();
                    JobBean idxJb = m_list.get(idx);
                    if(idxJb!=null){
                        // Same in-place patch as case 112, but copying the teacher-side revise
                        // status.
                        idxJb.setReviseStatus(jb3.getReviseStatus());
                        m_adapter.notifyDataSetChanged();
                    }
                }

                break;
            default:

        }

    }


    private void showPopoMenu(View view) {
        // Create the popup window once
        if(m_popupMenu==null){
            View menuView = this.getLayoutInflater().inflate(R.layout.layout_menu, null);
            if(m_app.getAppModel()==AppConst.APP_MOD_J){
                menuView.findViewById(R.id.line_notdo).setVisibility(View.VISIBLE);
                menuView.findViewById(R.id.notdo).setVisibility(View.VISIBLE);
            }else{
                menuView.findViewById(R.id.line_notdo).setVisibility(View.GONE);
                menuView.findViewById(R.id.notdo).setVisibility(View.GONE);
            }
            // A fixed 320 px width, wrapped height and focusable, so outside touches and back
            // close it.
            m_popupMenu = new PopupWindow(menuView, 320,
                    LinearLayout.LayoutParams.WRAP_CONTENT, true);
            m_popupMenu.setContentView(menuView);


            // Sets a transparent background drawable for the popup.
            m_popupMenu.setBackgroundDrawable(new ColorDrawable(
                    0));

            m_popupMenu.dismiss();

		}

		// Each tap on the title text toggles the popup; the x offset is the right text's width
		// minus 350 px.
		if (this.m_popupMenu.isShowing()) {
			this.m_popupMenu.dismiss();
		}else{
            View v = tv_titleView.getRightTextTv();
            this.m_popupMenu.showAsDropDown(view, v.getWidth() - 350, 0);
		}

	}


    private class MyHandler extends Handler {
        /**
         * Holds the activity weakly; once it is collected, messages go to the base handler
         * unprocessed.
         */
        private final WeakReference<BaseActivity> mActivity;

        public MyHandler(BaseActivity cls){
            super();
            mActivity = new WeakReference<BaseActivity>(cls);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseActivity activity = mActivity.get();
            if (activity == null) {
                super.handleMessage(msg);
                return;
            }
            // Every case expects the reply body as a string under "DATA" in the message bundle.
            String data = msg.getData().getString("DATA");
            Log.e(TAG, data);

            switch (msg.what){
                //已返回作业列表
                case 1:{
                    ArrayList<JobBean> jblist = HttpDeCoder.getJobList(data);
                    dataRefresh(jblist);
                    break;
                }
                // Cases 9 and 7 both decode a job-detail map; they differ only in the target
                // screen (JobDetailActivity or JobNoCheckedActivity).
                case 9:{
                    //查询作业详情
                    Map<String, Object> map = HttpDeCoder.getJobDetail(data);
                    goToJobDetail(map);
                    break;
                }
                case 7:{
                    //查询未批改作业详情
                    Map<String, Object> map = HttpDeCoder.getJobDetail(data);
                    goToJobUnCheckedDetail(map);
                    break;
                }
                case 141:{
                    //已返回老师班级列表
                    m_classesList = HttpDeCoder.getClassesOfTeacher(data);
                    // A null decode leaves the bar untouched; an empty list fills the bar but
                    // loads no jobs.
                    if(m_classesList!=null){
                        mHorizontalNavigationBar.setItems(m_classesList);
                        if(m_classesList.size()>0){
                            // Highlights the first class and loads its jobs, since no selection
                            // event has fired yet.
                            mHorizontalNavigationBar.setCurrentChannelItem(0);
                            select(0);
                        }
                    }
                    break;
                }
                case 142:{
                    //已返回老师作业列表
                    ArrayList<JobBean> jblist = HttpDeCoder.getJobListByTeacher(data);
                    dataRefresh(jblist);
                    break;
                }
                default:
                    super.handleMessage(msg);
            }
        }
    }

    /**
     * Merges a page of jobs into m_list according to which flag is set: isStop (reload after an
     * upload or check) replaces the list, m_isLoadMore appends, m_isQueryByState replaces with the
     * filtered page, and otherwise the new page is put in front of the existing items. A null
     * result on a later page is handled like an empty one.
     */
    public void dataRefresh(ArrayList<JobBean> jblist){
        // Size before merging; only the scroll step compares against it.
        int count = m_list.size();

        // Closes a pending pull-down spinner as soon as any reply arrives, before its 2 s fallback
        // in refresh.
        pullToRefreshLayout.finishRefresh();
        // An empty first page switches to showView(2) and leaves m_list as it was. For select and
        // filter requests that list was already cleared.
        if(m_pagIndex==0 && (jblist==null||jblist.size()==0)){
            pullToRefreshLayout.showView(2);
            m_isLoadMore = false;
        }else{
            // An empty later page only clears the load-more flag; m_pagIndex stays advanced, and
            // refresh later steps it back when the list is shorter than m_pagIndex pages.
            if(m_pagIndex>0 && (jblist==null || jblist.size()==0)){
                m_isLoadMore = false;
            }else{
                pullToRefreshLayout.showView(0);
                int curSize = jblist.size();
                // A short page marks the end; for example PAGE_SIZE − 1 items set m_isLast, and a
                // full page clears it.
                if(curSize<AppConst.PAGE_SIZE){
                    m_isLast = true;
                }
                else{
                    m_isLast = false;
                }
                //刷新数据
                if(isStop){
                    m_list.clear();
                    for(JobBean job : jblist){
                        m_list.add(job);
                    }
                }
                //显示加载

                if(!m_isLoadMore && !isStop && !m_isQueryByState){
                    ArrayList<JobBean> tempArray = new ArrayList<JobBean>();
                    for(JobBean job : jblist){
                        tempArray.add(job);
                    }
                    for(JobBean job : m_list){
                        tempArray.add(job);
                    }
                    m_list.clear();
                    for(JobBean job : tempArray){
                        m_list.add(job);
                    }
                }
                if(m_isLoadMore ){
                    m_isLoadMore = false;
                    for(JobBean job : jblist){
                        m_list.add(job);
                    }
                }
                if(m_isQueryByState ){
                    m_isQueryByState = false;
                    m_list.clear();
                    for(JobBean job : jblist){
                        m_list.add(job);
                    }
                }

                m_adapter.notifyDataSetChanged();
                int newCount = m_list.size();
                if(newCount>count && m_isLoadMore){
                    m_lv_list.setSelection((count-AppConst.PAGE_SIZE)+7);
                }
                // Reset only when a non-empty page is merged; after an empty reply isStop stays
                // set for the next reply.
                isStop = false;
            }
        }
    }

    private String getStatus(JobBean job){
        String st = "";
        if(m_app.getAppModel()==AppConst.APP_MOD_J){
            st = job.getStatus();
        }else{
            st = job.getCorrectStatus();
        }
        return st;
    }

    /**
     * 到作业详情界面
     * @param resMap
     */
    private void goToJobUnCheckedDetail(Map<String, Object> resMap){
        goToActivityWithMap(resMap, JobNoCheckedActivity.class);
    }

    /**
     * 到作业详情界面
     * @param resMap
     */
    private void goToJobDetail(Map<String, Object> resMap){
        goToActivityWithMap(resMap, JobDetailActivity.class);
    }

    /**
     * Needs both the detail list and the exercise bean in the decoded map; either key missing
     * shows a failure toast, and a null map does nothing.
     */
    private void goToActivityWithMap(Map<String, Object> resMap,Class<?> cls){
        if(resMap!=null){
            Intent intent = new Intent(this, cls);
            Bundle bd = new Bundle();
            if(resMap.containsKey(AppConst.KEY_X_LIST) && resMap.containsKey(AppConst.KEY_EXERCISE)){
                // The values are cast unchecked to the types HttpDeCoder.getJobDetail is expected
                // to put under these keys; they are passed on as Serializable extras.
                ArrayList<JobDetailBean> xlist = (ArrayList<JobDetailBean>)resMap.get(AppConst.KEY_X_LIST);
                JobBean jb = (JobBean)resMap.get(AppConst.KEY_EXERCISE);
                bd.putSerializable(AppConst.KEY_X_LIST, xlist);
                bd.putSerializable(AppConst.KEY_EXERCISE, jb);
                intent.putExtras(bd);
                startActivity(intent);
            }else{
                AppUtil.showToast(this,"获取数据失败");
            }
        }
    }

}
