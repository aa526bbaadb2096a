/*
 * Shows one assignment's revision detail for a student and lets the student submit revisions.
 * onCreate reads the JobBean passed as "JOB" and asks Biziness for the detail. The reply arrives
 * in MyHandler, which decodes it into al_jobList, copies the chapter name and status onto
 * jb_jobBean, and calls showListData to group the questions into sections for ModifyDetailAdapter.
 * When the adapter reports a capture click, the chosen image view and question are kept in fields
 * so the camera and preview results can fill them in. Submitting checks that every question has an
 * answer, and the server's reply returns the updated job with result code 112.
 */
package com.velbelia.smarthomews.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velbelia.smarthomews.Bean.JobBean;
import com.velbelia.smarthomews.Bean.JobDetailBean;
import com.velbelia.smarthomews.Bean.JobDetailQuestionData;
import com.velbelia.smarthomews.R;
import com.velbelia.smarthomews.adapter.ModifyDetailAdapter;
import com.velbelia.smarthomews.bizi.Biziness;
import com.velbelia.smarthomews.common.AppConst;
import com.velbelia.smarthomews.common.AppUtil;
import com.velbelia.smarthomews.http.HttpDeCoder;
import com.velbelia.smarthomews.view.titlebar.TitleView;
import com.velbelia.smarthomews.zbar.CaptureActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ModifyDetailActivity extends BaseActivity implements ModifyDetailAdapter.onListCallBack,View.OnClickListener {

    private static final String TAG = "ModifyDetailActivity";
    /**data*/
    private ArrayList<JobDetailBean> al_jobList;
    /**
     * sortExercise fills these three section lists from al_jobList by question type 1, 2 and 3. A
     * question of any other type lands in none of them and is not shown.
     */
    private ArrayList<JobDetailBean> al_jobXList = new ArrayList<>();//选择题集
    private ArrayList<JobDetailBean> al_jobTList = new ArrayList<>();//填充题集
    private ArrayList<JobDetailBean> al_jobJList = new ArrayList<>();//主观题集

    /**UI*/
    private ListView lv_listView;
    /**
     * iv_modifyAnswerPic and jb_data hold the image view and question of the most recent capture
     * click, so a later capture click replaces the earlier target.
     */
    private ImageView iv_modifyAnswerPic;
    private TextView tv_chapterName, tv_className, tv_courseName, tv_classHour;
    /**WIDGET*/
    private Biziness m_biziness;

    /**
     * Set from the intent in initData and updated in place from the server reply. It is also the
     * object sent back in the result intent after submission.
     */
    JobBean jb_jobBean = null;
    private JobDetailBean jb_data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_detail);
        m_biziness = new Biziness(this);
        m_handler = new MyHandler(this);
        initViews();
        initData();
    }

    private void initViews() {
        tv_titleView = (TitleView) findViewById(R.id.title_main);
        lv_listView = (ListView) findViewById(R.id.eList);
        tv_chapterName = (TextView) findViewById(R.id.chapterName);
        tv_className = (TextView) findViewById(R.id.className);
        tv_courseName = (TextView) findViewById(R.id.courseName);
        tv_classHour = (TextView) findViewById(R.id.classHour);

        /**LISTENER*/
        tv_titleView.getLeftBackTextTv().setOnClickListener(this);
        tv_titleView.getRightTextTv().setOnClickListener(this);
    }

    private void initData() {
        jb_jobBean = (JobBean) getIntent().getSerializableExtra("JOB");
        if (jb_jobBean == null) {
            // Without a job nothing is requested, so the list stays empty and al_jobList stays
            // null.
            AppUtil.showToast(this,"参数错误");
        } else {
            /**判断是否已订正*/
            String revState = jb_jobBean.getReviseStuStatus();
            // The submit button on the right of the title stays visible only when the student's
            // revise status equals JOB_MD_STATE_NOT_MODIFY and the job has no revise status. A
            // null student status also hides it.
            if (revState == null || !revState.equals(AppConst.JOB_MD_STATE_NOT_MODIFY) || jb_jobBean.getReviseStatus() != null) {
                tv_titleView.getRightTextTv().setVisibility(View.GONE);
            }
            tv_classHour.setText("第" + jb_jobBean.getClassHour() + "课时");
            // The reply comes back asynchronously through MyHandler.
            m_biziness.getModifyDetail(jb_jobBean.getId(),revState, jb_jobBean.getStudentId());
        }
    }

    /**
     * 显示订正信息
     ***/
    private void showChapterInfo() {
        if (jb_jobBean == null) {
            AppUtil.showToast(this,"参数错误");
        } else {
            tv_className.setText(jb_jobBean.getClassName());
            String revState = jb_jobBean.getStatus();
            // Repeats the button check with getStatus, which by now holds the status copied from
            // the server reply. This lets the button still be hidden after the detail loads.
            if (revState == null || !revState.equals(AppConst.JOB_MD_STATE_NOT_MODIFY) || jb_jobBean.getReviseStatus() != null) {
                tv_titleView.getRightTextTv().setVisibility(View.GONE);
            }

            /**设置章节信息*/
            String[] arr = jb_jobBean.getChapterTreeName().split(";");
            if (arr.length == 2) {
                tv_chapterName.setText(arr[0]);
                tv_courseName.setText(arr[1]);
            } else if (arr.length == 1) {
                tv_chapterName.setText(arr[0]);
                tv_courseName.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left_text:
                finish();
                break;
            case R.id.tv_right_text://提交订正
                subJob();
                break;
        }
    }

    /***
     * 提交订正题
     ****/
    private void subJob() {
        // Submission requires every question to be revised. Type 1 needs a text answer, and every
        // other type needs an uploaded picture name. The first gap stops the loop. Nothing is
        // sent before the detail has loaded, while al_jobList is null.
        if (al_jobList == null) {
            return;
        }
        boolean isRun = true;
        for (JobDetailBean bean : al_jobList) {
            if (bean.getQstType() == 1) {
                if (AppUtil.isEmpty(bean.getReviseAnswer())) {
                    isRun = false;
                    break;
                }
            } else {
                if (AppUtil.isEmpty(bean.getReviseAnswerPic())) {
                    isRun = false;
                    break;
                }
            }
        }
        if (isRun) {
            m_biziness.submitModifyByStudent(al_jobList);
        } else {
            AppUtil.showAlert(this, "试题还没有订正");
        }
    }

    /**
     * Maps a section position from 1 to 3 to a Chinese numeral. Any other value falls back to the
     * numeral for one.
     */
    private String getStringIndex(int idx) {
        String ret = "一";
        switch (idx) {
            case 1:
                ret = "一";
                break;
            case 2:
                ret = "二";
                break;
            case 3:
                ret = "三";
                break;
        }
        return ret;
    }

    /**区分题目类型**/
    private void sortExercise() {
        // Relies on al_jobList having been set by MyHandler before showListData runs.
        for (JobDetailBean bean : al_jobList) {
            switch (bean.getQstType()) {
                case 1:
                    al_jobXList.add(bean);
                    break;
                case 2:
                    al_jobTList.add(bean);
                    break;
                case 3:
                    al_jobJList.add(bean);
                    break;
            }
        }
    }

    /**
     * 显示列表信息
     ****/
    private void showListData() {
        /**显示章节信息*/
        showChapterInfo();
        sortExercise();

        // idx only advances for non-empty sections, so the headings stay consecutive. If there are
        // no type 1 questions, fill-in becomes section one and the subjective section becomes
        // section two.
        int idx = 1;
        /**DATA*/
        List<JobDetailQuestionData> listData = new ArrayList<JobDetailQuestionData>();
        if (al_jobXList.size() > 0) {
            JobDetailQuestionData dt = new JobDetailQuestionData(getStringIndex(idx) + "、" + "选择题");
            for (JobDetailBean bean : al_jobXList) {
                dt.addItem(bean);
            }
            listData.add(dt);
            idx++;
        }
        if (al_jobTList.size() > 0) {
            JobDetailQuestionData dt = new JobDetailQuestionData(getStringIndex(idx) + "、" + "填空题");
            for (JobDetailBean bean : al_jobTList) {
                dt.addItem(bean);
            }
            listData.add(dt);
            idx++;
        }
        if (al_jobJList.size() > 0) {
            JobDetailQuestionData dt = new JobDetailQuestionData(getStringIndex(idx) + "、" + "解答题");
            for (JobDetailBean bean : al_jobJList) {
                dt.addItem(bean);
            }
            listData.add(dt);
            idx++;
        }

        // The adapter gets the job status, except that any non-null revise status forces "3".
        String state = jb_jobBean.getStatus();
        if (jb_jobBean.getReviseStatus() != null) {
            state = "3";
        }

        // The activity is passed both as context and as the onListCallBack that receives
        // onCapture.
        ModifyDetailAdapter adapter = new ModifyDetailAdapter(this, listData,this,state);
        lv_listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private class MyHandler extends Handler {
        private final WeakReference<BaseActivity> mActivity;

        public MyHandler(BaseActivity activity) {
            mActivity = new WeakReference<BaseActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Bundle bd = null;
            // Once the activity has been collected, the message goes to default Handler handling
            // and is otherwise ignored.
            BaseActivity activity = mActivity.get();
            if (activity == null) {
                super.handleMessage(msg);
            } else {
                bd = msg.getData();
                String data = bd.getString("DATA");
                Map<String, Object> resMap = null;
                Log.e(TAG, data);
                switch (msg.what) {
                    // Three message codes share the same decoding. A null map from HttpDeCoder
                    // leaves the screen unchanged.
                    case 2002://获取订正详情
                    case 2004:
                    case 2020:
                        resMap = HttpDeCoder.getModifyDetail(data);
                        if (resMap != null) {
                            al_jobList = (ArrayList<JobDetailBean>) resMap.get(AppConst.KEY_X_LIST);
                            JobBean jobBean = (JobBean) resMap.get(AppConst.KEY_EXERCISE);
                            // Only the chapter tree name and status are taken from the server job.
                            // The other fields of jb_jobBean remain as passed in the intent.
                            if (jobBean != null) {
                                jb_jobBean.setChapterTreeName(jobBean.getChapterTreeName());
                                jb_jobBean.setStatus(jobBean.getStatus());
                            }
                            showListData();
                        }
                        break;
                    // After a successful submission the local job is marked JOB_MD_STATE_IS_MODIFY
                    // and returned to the caller with result code 112.
                    case 2003://学生订正-订正
                        jb_jobBean.setReviseStuStatus(AppConst.JOB_MD_STATE_IS_MODIFY);
                        Intent intent = new Intent();
                        intent.putExtra("JOB", jb_jobBean);
                        setResult(112, intent);
                        finish();
                        break;
                    default:
                        super.handleMessage(msg);
                        break;
                }
            }
        }
    }


    @Override
    public void onCapture(View v) {
        // The adapter stores the answer image view and the question bean as tags on the clicked
        // view under these ids.
        iv_modifyAnswerPic = (ImageView) v.getTag(R.id.modifyAnwserPic);
        jb_data = (JobDetailBean) v.getTag(R.id.data);
        showCamera();
    }

    private void showCamera() {
        Intent intent = new Intent(this, CaptureActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("TYPE", "4");
        intent.putExtras(bundle);
        startActivityForResult(intent, AppConst.REQ_CODE_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branching uses only resultCode, not requestCode. 104 from capture opens
        // CameraPreviewActivity with the photo path and UP set to 1. 105 from the preview carries
        // the uploaded name in "URL" and the local path in "PATH". 106 reopens the camera, and 109
        // closes this screen.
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
            String fname = data.getStringExtra("URL");
            String fpath = data.getStringExtra("PATH");
            // The local path is shown in the clicked question's image view. The uploaded name
            // under "URL" is what gets stored on the question and later checked by subJob.
            if (fpath.length() > 0 && iv_modifyAnswerPic != null) {
                AppUtil.showNetImage(this, fpath, iv_modifyAnswerPic);
                AppUtil.setNetImageviewParams(this, iv_modifyAnswerPic);
            }
            if (jb_data != null)
                jb_data.setReviseAnswerPic(fname);

        } else if (resultCode == 106) {
            showCamera();
        } else if (resultCode == 109) {
            finish();
        }
    }
}
