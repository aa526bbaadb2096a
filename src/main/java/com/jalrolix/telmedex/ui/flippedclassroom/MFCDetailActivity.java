/*
 * Shows the details of one course: it fetches the course by a code stored in a static field, fills
 * a header, switches between two tab fragments, and offers publish, edit and delete actions
 * depending on the course status. start() stores the code and seeds three static per-period
 * selection lists, each with 11 slots, before the activity opens. Editing runs a three-stage
 * request chain (requestResourceDetail, then requestContentData, then reqData). Each stage walks
 * the course's periods with the shared cursor i, fills one slot per period and hands over to the
 * next stage, and the last stage opens MFlippedPublishStep1Activity with the three lists. Delete
 * asks for confirmation, calls the server and returns to MFlippedClassroomActivity, which is also
 * where the back key and the return controls go.
 */
package com.jalrolix.telmedex.ui.flippedclassroom;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.api.model.entity.TopicExtObj;
import com.jalrolix.telmedex.api.model.entity.TopicObj;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.flippedclassroom.fragment.FragmentMessageDetail;
import com.jalrolix.telmedex.ui.flippedclassroom.fragment.FragmentStudyDetail;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.AllMessageObj;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.AllMessageResponse;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.PadSyncTopicBean;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.PadSyncTopicResponse;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.PublishStep2ResouceObj;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.ResourcesMaterialResponse;
import com.jalrolix.telmedex.ui.personal.ShowMessageOneTextDialog;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.common.utils.Utils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.entity.FlippedDetailObj;
import com.library.model.entity.ResourceDetailObj;
import com.library.model.response.DetailDataResponse;
import com.library.model.response.DetailResourceResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
import com.pelnevo.pressmart.utils.ToastUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * One onClick serves both tabs and the three action buttons, dispatching on view id. The tab
 * listeners are attached in onCreate, but the action buttons get their listeners only in
 * initTopMessage, once the course detail has loaded.
 */
public class MFCDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These fields are filled by ButterKnife.bind in onCreate through the generated binder. They
     * are null before that call.
     */
    @Bind(com.veldero.R.id.tv_action_title)
    TextView tv_action_title;
    @Bind(R.id.class_face_img)
    ImageView class_face_img;
    @Bind(R.id.tv_class_num)
    TextView tv_class_num;
    @Bind(R.id.tv_class_type)
    TextView tv_class_type;
    @Bind(R.id.tv_study_time)
    TextView tv_study_time;
    @Bind(R.id.tv_class_name)
    TextView tv_class_name;
    @Bind(R.id.tv_class_subject)
    TextView tv_class_subject;
    @Bind(R.id.tv_class_grade)
    TextView tv_class_grade;
    @Bind(R.id.tv_study_num)
    TextView tv_study_num;
    /**
     * Status image, replaced in initTopMessage for statuses "2" and "3" with a pad or phone
     * variant.
     */
    @Bind(R.id.iv_fengfa)
    ImageView iv_fengfa;
    /**
     * Shown for statuses "2" and "3". Its click opens ResetStep3Activity with the course code and
     * the loaded detail object.
     */
    @Bind(R.id.tv_yifenfa_btn)
    TextView tv_yifenfa_btn;
    @Bind(R.id.tv_edit_btn)
    TextView tv_edit_btn;
    @Bind(R.id.tv_delete_btn)
    TextView tv_delete_btn;
    @Bind(R.id.tv_study_detail)
    TextView tv_study_detail;
    @Bind(R.id.tv_message_detail)
    TextView tv_message_detail;
    /**
     * Tab underlines used only in the pad layout. The phone branch of onCreate hides both and
     * marks the active tab by background color instead.
     */
    @Bind(R.id.view_line_1)
    View view_line_1;
    @Bind(R.id.view_line_2)
    View view_line_2;
    /**
     * Tab containers whose background colors mark the selected tab in the phone layout.
     */
    @Bind(R.id.rl_study)
    RelativeLayout rl_study;
    @Bind(R.id.rl_message)
    RelativeLayout rl_message;

    /**
     * Confirmation dialog for delete. It is built on the first delete click and reused on later
     * clicks.
     */
    private ShowMessageOneTextDialog dialogShowText;

    private FragmentStudyDetail fragmentStudyDetail;

    private FragmentMessageDetail fragmentMessageDetail;

    public static String publishType;
    public String userObjJson;

    /**
     * The fragment currently visible in the content container. showContent hides it before showing
     * another one, and stays null until the first showContent call.
     */
    private BaseFragment currentFragment;
    /**
     * Static, set by start() before the activity exists. Every request here reads it, so opening
     * the activity without start() leaves whatever value an earlier start() stored, or null.
     */
    private static String courseCode;

    /**
     * Starts as an empty object, so getters called before the detail arrives are made on a real
     * instance. It is replaced by the server's object when reqMFCDetail succeeds.
     */
    private FlippedDetailObj flippedDetailObj = new FlippedDetailObj();

    /**
     * Period cursor shared by the three chained edit requests. Each stage reads period i, advances
     * it on each response, and sets it back to 0 when it hands over or stops, so the next stage or
     * the next edit starts at the first period.
     */
    private int i = 0;

    /**
     * Static reference set to this activity in both onCreate branches.
     */
    public static MFCDetailActivity instance = null;

    /**
     * Per-period selections indexed by period position. selectExtList holds question groups,
     * selectList holds material lists, and selectListRadio holds the single synced resource.
     * start() and the edit click fill each list with 11 placeholder slots, so set(i, ...) only
     * succeeds for i from 0 to 10.
     */
    private static List<List<TopicExtObj>> selectExtList;
    private static List<List<PublishStep2ResouceObj>> selectList;
    private static List<List<PublishStep2ResouceObj>> selectListRadio;
    /**
     * Shared empty placeholders. Every unfilled slot in all three lists points at one of these
     * same two instances, so a slot still holding one means that period was never filled. A slot
     * set to null, by contrast, means a stage ran for that period but got no data.
     */
    private static List<TopicExtObj> noExtList = new ArrayList<TopicExtObj>();
    private static List<PublishStep2ResouceObj> noCheckBox = new ArrayList<PublishStep2ResouceObj>();

    /**
     * Stores the code statically instead of in the Intent, so the activity reads it from
     * courseCode. startActivity only queues the launch, so the lists below are built before the
     * new activity's onCreate runs.
     */
    public static void start(Context context, String code) {
        Intent starter = new Intent(context, MFCDetailActivity.class);
        courseCode = code;
        context.startActivity(starter);
        selectList = new ArrayList<List<PublishStep2ResouceObj>>();
        selectExtList = new ArrayList<List<TopicExtObj>>();
        selectListRadio = new ArrayList<List<PublishStep2ResouceObj>>();
        // Eleven slots per list. After this loop each list has size 11, and all entries are the
        // same empty placeholder.
        for (int i = 0; i < 11; i++) {
            selectList.add(noCheckBox);
            selectExtList.add(noExtList);
            selectListRadio.add(noCheckBox);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Utils.isPad2 picks the layout. The pad layout has a custom title and a return image,
        // while the phone layout uses a Toolbar. Both branches bind views before touching any
        // bound field.
        if (Utils.isPad2(activity)) {
            Log.e("@@##","+++++++ispad+++mfc");
            setContentView(R.layout.activity_mfc_detail_ipad);
            // Binding must come after setContentView, because the binder looks the views up in the
            // layout that was just inflated.
            ButterKnife.bind(this);
            initHead();
            // The return control opens MFlippedClassroomActivity and then finishes, instead of
            // only finishing, so the list screen is shown again.
            ImageView iv_left_return  = (ImageView) findViewById(com.veldero.R.id.iv_left_return);
            iv_left_return.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MFlippedClassroomActivity.start(mContext);
                    finish();
                }
            });
            instance = this;
            tv_action_title.setText("课程详情");

        } else {
            setContentView(R.layout.activity_mfc_detail);
            ButterKnife.bind(this);
            Toolbar toolbar = (Toolbar) findViewById(com.veldero.R.id.toolbar);
            setupToolbar(toolbar);
            instance = this;
            // The phone layout marks the selected tab with rl_study and rl_message backgrounds, so
            // both underline views are hidden here.
            view_line_1.setVisibility(View.GONE);
            view_line_2.setVisibility(View.GONE);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MFlippedClassroomActivity.start(mContext);
                    finish();
                }
            });
        }
        // Only the tab listeners are set here. Tab clicks before the detail arrives call
        // showContent, which creates the fragment from the still-empty flippedDetailObj.
        tv_study_detail.setOnClickListener(this);
        tv_message_detail.setOnClickListener(this);
        // Any progress indicator is cleared first, and reqMFCDetail then shows its own while the
        // detail loads.
        dismissProgress();
        reqMFCDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enabled each time the activity resumes. reqData's finishing branches enable it as
        // well when they open the publish flow.
        tv_edit_btn.setEnabled(true);
    }
    private void initTopMessage() {
        // Glide loads the course logo into the header image and falls back to a bundled image if
        // the load fails.
        Glide.with(this).load(flippedDetailObj.getLogoUrl()).error(R.mipmap.kcxq_mrcktp).into(class_face_img);
        tv_class_name.setText(flippedDetailObj.getCourseName());
        tv_class_num.setText(flippedDetailObj.getCoursePeriods() + "课时");

        // Only course type "1" gets the first label. Any other value, including null, gets the
        // second.
        if ("1".equals(flippedDetailObj.getCourseType())) {
            tv_class_type.setText("同步课程");
        } else {
            tv_class_type.setText("专题课程");
        }
        tv_class_subject.setText(flippedDetailObj.getSubjectName());
        tv_class_grade.setText(flippedDetailObj.getGradeName());
        tv_study_time.setText(flippedDetailObj.getCreateTime());

        // An empty commit count shows as zero learners. Any other value is inserted into the
        // sentence as is.
        if ("".equals(flippedDetailObj.getCommitNum())) {
            tv_study_num.setText("已有 0 人学习");
        } else {
            tv_study_num.setText("已有 " + flippedDetailObj.getCommitNum() + " 人学习");
        }

        // Status "1" leaves the status image and the three buttons as the layout defines them.
        // Status "2" shows all three buttons, while status "3" shows only the publish button and
        // hides edit and delete. Any other status changes nothing.
        if ("1".equals(flippedDetailObj.getStatus())) {

        } else if ("2".equals(flippedDetailObj.getStatus())) {
            if (Utils.isPad2(mContext)) {
                iv_fengfa.setImageResource(R.mipmap.icon_weifenfa);
            } else {
                iv_fengfa.setImageResource(R.mipmap.fzkt_wffbk);
            }
            tv_yifenfa_btn.setVisibility(View.VISIBLE);
            tv_edit_btn.setVisibility(View.VISIBLE);
            tv_delete_btn.setVisibility(View.VISIBLE);
        } else if ("3".equals(flippedDetailObj.getStatus())) {
            if (Utils.isPad2(mContext)) {
                iv_fengfa.setImageResource(R.mipmap.icon_yifenfa);
            } else {
                iv_fengfa.setImageResource(R.mipmap.fzkt_yffbk);
            }
            tv_yifenfa_btn.setVisibility(View.VISIBLE);
            tv_edit_btn.setVisibility(View.GONE);
            tv_delete_btn.setVisibility(View.GONE);
        }
        // The action listeners are attached only here, after the detail has loaded, so before
        // that, clicks on these buttons do nothing.
        tv_yifenfa_btn.setOnClickListener(this);
        tv_edit_btn.setOnClickListener(this);
        tv_delete_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_delete_btn:
                // The dialog is created once. Its right button starts reqDelete before dismissing,
                // and its left button only dismisses.
                if (dialogShowText == null) {
                    dialogShowText = ShowMessageOneTextDialog.newInstance(mContext, "提示", "是否删除此课程？", false);
                    dialogShowText.setOnSelectClickListener(new ShowMessageOneTextDialog.OnSelectClickListener() {
                        @Override
                        public void onLeftClick() {
                            dialogShowText.dismiss();
                        }

                        @Override
                        public void onRightClick() {
                            reqDelete();
                            dialogShowText.dismiss();
                        }
                    });
                }
                // The dialog is shown only when it is not already added, visible or being removed.
                // Showing a DialogFragment that is already added makes the FragmentManager reject
                // the transaction.
                if (dialogShowText != null && !dialogShowText.isAdded() && !dialogShowText.isVisible() && !dialogShowText.isRemoving()) {
                    dialogShowText.show(getSupportFragmentManager(), "");
                }
                break;
            case R.id.tv_edit_btn:
                // Resets all three lists to 11 placeholders so nothing from a previous edit
                // survives into this one.
                selectList = new ArrayList<List<PublishStep2ResouceObj>>();
                selectExtList = new ArrayList<List<TopicExtObj>>();
                selectListRadio = new ArrayList<List<PublishStep2ResouceObj>>();
                for (int i = 0; i < 11; i++) {
                    selectList.add(noCheckBox);
                    selectExtList.add(noExtList);
                    selectListRadio.add(noCheckBox);
                }
                // The chain starts only when the course has periods. requestResourceDetail reads
                // getPeriods().get(i), so an empty list would fail there, and with no periods the
                // click opens nothing.
                if (flippedDetailObj.getPeriods() != null && !flippedDetailObj.getPeriods().isEmpty()) {
                    requestResourceDetail();
                }
                break;
            case R.id.tv_message_detail:
                // The pad layout marks the active tab by text color and underline visibility, and
                // the phone layout by text color and container background.
                showContent(1);
                if (Utils.isPad2(mContext)) {
                    tv_study_detail.setTextColor(Color.parseColor("#666666"));
                    tv_message_detail.setTextColor(Color.parseColor("#1c89fe"));
                    view_line_1.setVisibility(View.GONE);
                    view_line_2.setVisibility(View.VISIBLE);
                } else {
                    tv_study_detail.setTextColor(Color.parseColor("#999999"));
                    tv_message_detail.setTextColor(Color.parseColor("#ffffff"));
                    rl_study.setBackgroundColor(Color.parseColor("#e6e6e6"));
                    rl_message.setBackgroundColor(Color.parseColor("#1c89fe"));
                }
                break;
            case R.id.tv_study_detail:
                showContent(0);
                if (Utils.isPad2(mContext)) {
                    tv_study_detail.setTextColor(Color.parseColor("#1c89fe"));
                    tv_message_detail.setTextColor(Color.parseColor("#666666"));
                    view_line_1.setVisibility(View.VISIBLE);
                    view_line_2.setVisibility(View.GONE);
                } else {
                    tv_study_detail.setTextColor(Color.parseColor("#ffffff"));
                    tv_message_detail.setTextColor(Color.parseColor("#999999"));
                    rl_study.setBackgroundColor(Color.parseColor("#1c89fe"));
                    rl_message.setBackgroundColor(Color.parseColor("#e6e6e6"));
                }
                break;
            case R.id.tv_yifenfa_btn:
                // Passes the static course code and the currently loaded detail object.
                ResetStep3Activity.start(mContext, courseCode, flippedDetailObj);
                break;
        }
    }

    /**
     * Fragments are tagged with their position as a string, so a fragment that already exists is
     * reused. For example, the first call with 0 finds no tag "0", creates the fragment and adds
     * it with tag "0". A later call with 1 hides it and adds tag "1", and a return to 0 finds "0"
     * by its tag and shows it again. commitAllowingStateLoss lets the transaction be committed
     * even after state has been saved.
     */
    private void showContent(int position) {
        Log.e("@@##", "+++++++++showContent" + position);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        BaseFragment fragment = ((BaseFragment) fm.findFragmentByTag(position + ""));
        if (fragment == null) {
            fragment = getFragment(position);
        }
        // Asking for the fragment that is already current does nothing, and no transaction is
        // committed.
        if (currentFragment == null || !currentFragment.equals(fragment)) {
            if (currentFragment != null) {
                ft.hide(currentFragment);
            }
            if (fragment != null) {
                if (fragment.isAdded()) {
                    ft.show(fragment);
                } else {
                    ft.add(R.id.fl_mfc_detail, fragment, position + "");
                }
                ft.commitAllowingStateLoss();
                currentFragment = fragment;
            }
        }
    }

    /**
     * Only positions 0 and 1 produce a fragment, built from the current flippedDetailObj. Any
     * other position returns null, and showContent then leaves the screen unchanged.
     */
    private BaseFragment getFragment(int position) {
        BaseFragment fragment = null;
        switch (position) {
            case 0:
                fragment = FragmentMessageDetail.getInstance(flippedDetailObj);
                break;
            case 1:
                fragment = FragmentStudyDetail.getInstance(flippedDetailObj);
                break;
        }
        return fragment;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean res = false;
        // Only the first back-key event is handled: it opens the list screen, finishes this
        // activity and returns true. Repeats while the key is held, and all other keys, return
        // false, and super.onKeyDown is never called.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            MFlippedClassroomActivity.start(mContext);
            finish();
            res = true;
        }
        return res;
    }

    private void reqMFCDetail() {
        showProgress("正在加载中...");
        Map<String, Object> params = new HashMap<>();
        params.put("courseCode", courseCode);
        // Sends the course code under a service code and parses the string reply into
        // BaseHttpResponse<DetailDataResponse>. The disposable is handed to addSubscription.
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019154", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        Log.e("@@##", "+++++++++response" + response);
                        Type type = new TypeToken<BaseHttpResponse<DetailDataResponse>>() {
                        }.getType();
                        BaseHttpResponse<DetailDataResponse> baseResponse = GsonUtils.jsonTobean(response, type);
                        // Success requires a parsed body, a SvcCont, success() true and non-null
                        // data. Otherwise only the progress indicator is hidden, the header stays
                        // empty and the action buttons keep no listeners.
                        if (baseResponse != null && baseResponse.getSvcCont() != null && baseResponse.getSvcCont().success() && baseResponse.getSvcCont().getData() != null) {
                            Log.e("@@##", "+++++++++222");
                            flippedDetailObj = baseResponse.getSvcCont().getData();
                            Log.e("@@##", "+++++++++getCourseName" + flippedDetailObj.getCourseName());
                            // The header fill and the fragment transaction touch views, so they
                            // are posted to the main thread.
                            MFCDetailActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.e("@@##", "+++++++++333");
                                    initTopMessage();
                                    // The first tab fragment is created only once the detail has
                                    // loaded, because getFragment passes flippedDetailObj to the
                                    // fragment factory.
                                    showContent(0);
                                    Log.e("@@##", "+++++++++444");
                                }
                            });
                            dismissProgress();
                        } else {
                            Log.e("@@##", "+++++++++111");
                            dismissProgress();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissProgress();
                    }
                });
        addSubscription(disposable);
    }

    private void reqDelete() {
        showProgress("正在加载中...");
        Map<String, Object> params = new HashMap<>();
        params.put("courseCode", courseCode);
        // The reply is read as raw JSON instead of a typed bean. An exception here, such as a
        // missing SvcCont key, goes to the error consumer, which only hides the progress
        // indicator.
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019174", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        Log.e("@@##", "reqDelete+++++++++response" + response);
                        JSONObject jsons = new JSONObject(response);
                        Log.e("@@##", "+++++++++aaa");
                        JSONObject jsonSvcCont = jsons.getJSONObject("SvcCont");
                        Log.e("@@##", "+++++++++bbb");
                        // Only status "-1" counts as failure and shows the server's errorInfo. Any
                        // other status is treated as a successful delete: a toast, a return to the
                        // list screen and finish().
                        if ("-1".equals(jsonSvcCont.getString("status"))) {
                            ToastUtils.show(jsonSvcCont.get("errorInfo").toString());
                            dismissProgress();
                        } else {
                            ToastUtils.show("删除成功！");
                            Log.e("@@##", "+++++++++222");
                            MFlippedClassroomActivity.start(mContext);
                            dismissProgress();
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissProgress();
                    }
                });
        addSubscription(disposable);
    }

    /**
     * Builds all three selection lists from a single response instead of the three-stage chain.
     * Every period index i in the response fills slot i directly.
     */
    private void requestAllMessageDetail() {
        Log.e("@@##", "+++++++++requestAllMessageDetail");
        showProgress("正在加载中...");
        Map<String, Object> params = new HashMap<>();
        params.put("courseCode", courseCode);
        params.put("orgId", FastData.getOrgId());
        params.put("userId", FastData.getUserId());
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019175", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        Log.e("@@##", "+++++++++++response" + response);
                        Type type = new TypeToken<AllMessageResponse<AllMessageObj>>() {
                        }.getType();
                        AllMessageResponse<AllMessageObj> baseResponse = GsonUtils.jsonTobean(response, type);
                        if (baseResponse == null) {
                            dismissProgress();
                            ToastUtils.show("请求失败！");
                        } else {
                            AllMessageObj allMessageObj = baseResponse.getData();
                            Log.e("@@##", "+++++++111");
                            baseResponse.getData().getBaseInfo();
                            List<AllMessageObj.CourseInfoBean.PeriodsBean.PeriodsInfosBean> periodsInfosBeans = baseResponse.getData().getCourseInfo().getPeriods().getPeriodsInfos();
                            for (int i = 0; i < periodsInfosBeans.size(); i++) {
                                Log.e("@@##", "+++++++iii" + i);
                                // Only the first resource of a period is used, and it becomes that
                                // period's single synced entry in selectListRadio.
                                if (periodsInfosBeans.get(i).getResource() != null) {
                                    Log.e("@@##", "+++++++periodsInfosBeans.get(i).getResource()" + periodsInfosBeans.get(i).getResource());
                                    AllMessageObj.CourseInfoBean.PeriodsBean.PeriodsInfosBean.ResourceBean resourceDetailObj1 = periodsInfosBeans.get(i).getResource().get(0);
                                    List<PublishStep2ResouceObj> publishStep2ResouceObjs = new ArrayList<PublishStep2ResouceObj>();
                                    PublishStep2ResouceObj publishStep2ResouceObj = new PublishStep2ResouceObj();
                                    publishStep2ResouceObj.setUserId(FastData.getUserId());
                                    publishStep2ResouceObj.setResourceIdX(resourceDetailObj1.getResourceId());
                                    publishStep2ResouceObj.setSource(resourceDetailObj1.getResourceSource());
                                    publishStep2ResouceObj.setResourceTypeId(resourceDetailObj1.getResourceType());
                                    publishStep2ResouceObj.setClassifyName("同步资源");
                                    publishStep2ResouceObj.setResourceNameX(resourceDetailObj1.getResourceName());
                                    publishStep2ResouceObjs.add(publishStep2ResouceObj);
                                    selectListRadio.set(i, publishStep2ResouceObjs);
                                }

                                if (periodsInfosBeans.get(i).getPaper().getPaperDetails() != null) {
                                    List<AllMessageObj.CourseInfoBean.PeriodsBean.PeriodsInfosBean.PaperBean.PaperDetailsBean> paperDetailsBeans = periodsInfosBeans.get(i).getPaper().getPaperDetails();

                                    List<TopicExtObj> list = new ArrayList<TopicExtObj>();
                                    // All of a period's paper questions go into one group of type
                                    // 1, and each question is also given paper type 1, matching
                                    // what requestContentData builds.
                                    TopicExtObj obj = new TopicExtObj(1, "单选题");
                                    List<TopicObj> tlist = new ArrayList<TopicObj>();
                                    // One Parcel instance is passed to every TopicObj constructor.
                                    // Each object's fields are then set explicitly from the paper
                                    // details.
                                    Parcel parcle = Parcel.obtain();
                                    Log.e("@@##", "+++++++555");
                                    for (int j = 0; j < paperDetailsBeans.size(); j++) {
                                        Log.e("@@##", "+++++++j" + j);
                                        TopicObj _PaperObj = new TopicObj(parcle);
                                        _PaperObj.setFzPaperTitle(paperDetailsBeans.get(j).getPaperTitle());
                                        _PaperObj.setPaperId(paperDetailsBeans.get(j).getQuestionId());
                                        _PaperObj.setPaperLibId(paperDetailsBeans.get(j).getQuestionLibId());
                                        _PaperObj.setPaperType(1);
                                        _PaperObj.setQstDificulty(paperDetailsBeans.get(j).getDifficultyValue());
                                        _PaperObj.setQstKey(paperDetailsBeans.get(j).getKnowledgePointName());
                                        _PaperObj.setQstKeyId(paperDetailsBeans.get(j).getQuestionId());
                                        _PaperObj.setQstType(paperDetailsBeans.get(j).getQuestionType());
                                        // The score is set to an empty string and the show flag to
                                        // "1" for every question built here.
                                        _PaperObj.setScore("");
                                        _PaperObj.setIsShow("1");
                                        Log.e("@@##", "+++++++cc");
                                        tlist.add(_PaperObj);
                                    }
                                    Log.e("@@##", "+++++++aa" + tlist.size());
                                    obj.setList(tlist);
                                    Log.e("@@##", "+++++++bb" + obj.getList().size());
                                    list.add(obj);
                                    Log.e("@@##", "+++++++666" + i);
                                    selectExtList.set(i, list);
                                }
                                // Every material of the period becomes an entry in selectList slot
                                // i, so a period with three materials yields a list of three.
                                if (periodsInfosBeans.get(i).getMaterial() != null) {
                                    List<AllMessageObj.CourseInfoBean.PeriodsBean.PeriodsInfosBean.MaterialBean> resourceDetailObjs = periodsInfosBeans.get(i).getMaterial();
                                    List<PublishStep2ResouceObj> listPublish = new ArrayList<PublishStep2ResouceObj>();
                                    for (int j = 0; j < resourceDetailObjs.size(); j++) {
                                        Log.e("@@##", "++++++++++resourceDetailObjs" + j);
                                        PublishStep2ResouceObj publishStep2ResouceObj1 = new PublishStep2ResouceObj();
                                        publishStep2ResouceObj1.setUserId(FastData.getUserId());
                                        publishStep2ResouceObj1.setResourceIdX(resourceDetailObjs.get(j).getResourceId());
                                        publishStep2ResouceObj1.setSource(resourceDetailObjs.get(j).getResourceSource());
                                        publishStep2ResouceObj1.setResourceTypeId(resourceDetailObjs.get(j).getResourceType());
                                        publishStep2ResouceObj1.setClassifyName("拓展资源");
                                        publishStep2ResouceObj1.setResourceNameX(resourceDetailObjs.get(j).getResourceName());
                                        listPublish.add(publishStep2ResouceObj1);
                                    }
                                    Log.e("@@##", "+++++++888" + i);
                                    selectList.set(i, listPublish);
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissProgress();
                    }
                });
        addSubscription(disposable);
    }

    /**
     * Step 1 of the edit chain, one request per period starting at i. Each success fills
     * selectListRadio[i] with that period's single synced resource. After the last period it
     * resets i and goes on to requestContentData. A failure dismisses progress and resets i, so
     * the next edit click starts from the first period.
     */
    private void requestResourceDetail() {
        Log.e("@@##", "+++++++++requestResourceDetail");
        showProgress("正在加载中...");
        Map<String, Object> params = new HashMap<>();
        // Reads the period at cursor i, so the course must have more than i periods when this is
        // called.
        params.put("periodsCode", flippedDetailObj.getPeriods().get(i).getPeriodCode());
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019156", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        Log.e("@@##", "+++++++++++response" + response);
                        Type type = new TypeToken<BaseHttpResponse<DetailResourceResponse>>() {
                        }.getType();
                        BaseHttpResponse<DetailResourceResponse> baseResponse = GsonUtils.jsonTobean(response, type);

                        // Any failed condition stops the whole chain here, unlike the later
                        // stages, which null the slot and carry on.
                        if (baseResponse != null && baseResponse.getSvcCont() != null && baseResponse.getSvcCont().success() && baseResponse.getSvcCont().getData() != null) {
                            ResourceDetailObj resourceDetailObj = baseResponse.getSvcCont().getData();
                            Log.e("@@##", "+++++++111");
                            List<PublishStep2ResouceObj> listPublish = new ArrayList<PublishStep2ResouceObj>();
                            PublishStep2ResouceObj publishStep2ResouceObj = new PublishStep2ResouceObj();
                            publishStep2ResouceObj.setCreateTimeX(resourceDetailObj.getCreateTime());
                            publishStep2ResouceObj.setUserId(FastData.getUserId());
                            publishStep2ResouceObj.setResourceIdX(resourceDetailObj.getResourceId());
                            publishStep2ResouceObj.setSource(resourceDetailObj.getResourceSource());
                            publishStep2ResouceObj.setResourceTypeId(resourceDetailObj.getResourceType());
                            publishStep2ResouceObj.setClassifyName("同步资源");
                            publishStep2ResouceObj.setResourceNameX(resourceDetailObj.getResourceName());
                            listPublish.add(publishStep2ResouceObj);
                            Log.e("@@##", "selectListRadio+++++++222" + i);
                            selectListRadio.set(i, listPublish);
                            i++;
                            Log.e("@@##", "+++++++333" + i);
                            // With 3 periods, requests run for i = 0, 1 and 2. After the third
                            // success i is 3, which is not below 3, so i returns to 0 and stage
                            // two starts at the first period.
                            if (i < flippedDetailObj.getPeriods().size()) {
                                Log.e("@@##", "+++++++++i" + i);
                                requestResourceDetail();
                            } else {
                                i = 0;
                                requestContentData();
                            }
                        } else {
                            i = 0;
                            dismissProgress();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        i = 0;
                        dismissProgress();
                    }
                });
        addSubscription(disposable);
    }

    /**
     * Stage two fetches each period's questions. It does not call showProgress, relying on the
     * indicator that stage one showed.
     */
    private void requestContentData() {
        Log.e("@@##", "+++++++++++requestContentData");
        Map<String, Object> params = new HashMap<>();
        params.put("periodsCode", flippedDetailObj.getPeriods().get(i).getPeriodCode());
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019157", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Log.e("@@##", "+++++++ssss" + s);
                        Type type = new TypeToken<BaseHttpResponse<PadSyncTopicResponse>>() {
                        }.getType();
                        BaseHttpResponse<PadSyncTopicResponse> baseResponse = GsonUtils.jsonTobean(s, type);
                        // The success branch turns the returned questions into one group of type 1
                        // and stores it in slot i. Each returned question becomes one TopicObj, so
                        // 4 questions give a group list of size 4.
                        if (baseResponse != null && baseResponse.getSvcCont() != null && baseResponse.getSvcCont().success() && baseResponse.getSvcCont().getData() != null) {
                            Log.e("@@##", "+++++++444");
                            PadSyncTopicResponse response = baseResponse.getSvcCont();
                            if (response.success()) {
                                List<PadSyncTopicBean> padSyncTopicBeans = response.getData();
                                List<TopicExtObj> list = new ArrayList<TopicExtObj>();
                                TopicExtObj obj = new TopicExtObj(1, "单选题");
                                List<TopicObj> tlist = new ArrayList<TopicObj>();
                                // As in requestAllMessageDetail, the same Parcel is handed to each
                                // TopicObj before its fields are set explicitly.
                                Parcel parcle = Parcel.obtain();
                                Log.e("@@##", "+++++++555");
                                for (int j = 0; j < padSyncTopicBeans.size(); j++) {
                                    Log.e("@@##", "+++++++j" + j);
                                    TopicObj _PaperObj = new TopicObj(parcle);
                                    _PaperObj.setFzPaperAnswer(padSyncTopicBeans.get(j).getFzPaperAnswer());
                                    _PaperObj.setFzPaperJiexi(padSyncTopicBeans.get(j).getFzPaperJiexi());
                                    _PaperObj.setFzPaperTitle(padSyncTopicBeans.get(j).getFzPaperTitle());
                                    _PaperObj.setPaperId(padSyncTopicBeans.get(j).getQuestionId());
                                    _PaperObj.setPaperLibId(padSyncTopicBeans.get(j).getQuestionLibId());
                                    _PaperObj.setPaperType(1);
                                    _PaperObj.setQstDificulty(padSyncTopicBeans.get(j).getDifficultyValue());
                                    _PaperObj.setQstKey(padSyncTopicBeans.get(j).getKnowledgePointName());
                                    _PaperObj.setQstKeyId(padSyncTopicBeans.get(j).getQuestionId());
                                    _PaperObj.setQstType(padSyncTopicBeans.get(j).getQuestionType());
                                    _PaperObj.setScore("");
                                    _PaperObj.setIsShow("1");
                                    Log.e("@@##", "+++++++cc");
                                    tlist.add(_PaperObj);
                                }
                                Log.e("@@##", "+++++++aa" + tlist.size());
                                obj.setList(tlist);
                                Log.e("@@##", "+++++++bb" + obj.getList().size());
                                list.add(obj);
                                Log.e("@@##", "+++++++666" + i);
                                selectExtList.set(i, list);
                                i++;
                                if (i < flippedDetailObj.getPeriods().size()) {
                                    Log.e("@@##", "+++++++++i" + i);
                                    requestContentData();
                                } else {
                                    i = 0;
                                    reqData();
                                }
                            } else {
                                selectExtList.set(i, null);
                                i++;
                                if (i < flippedDetailObj.getPeriods().size()) {
                                    Log.e("@@##", "+++++++++i" + i);
                                    requestContentData();
                                } else {
                                    i = 0;
                                    reqData();
                                }
                            }
                        } else {
                            // A non-success reply hides the progress indicator, marks slot i as
                            // null and still moves on, so the chain reaches reqData regardless.
                            dismissProgress();
                            Log.e("@@##", "+++++++++dismiss");
                            selectExtList.set(i, null);
                            i++;
                            if (i < flippedDetailObj.getPeriods().size()) {
                                Log.e("@@##", "+++++++++i" + i);
                                requestContentData();
                            } else {
                                i = 0;
                                reqData();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A network error nulls slot i and moves on the same way, dismissing
                        // progress after the next request has been started.
                        selectExtList.set(i, null);
                        i++;
                        if (i < flippedDetailObj.getPeriods().size()) {
                            Log.e("@@##", "+++++++++i" + i);
                            requestContentData();
                        } else {
                            i = 0;
                            reqData();
                        }
                        dismissProgress();
                    }
                });
        addSubscription(disposable);
    }

    /**
     * Stage three fetches each period's materials for the current user and ends the chain by
     * opening the publish flow with the three lists.
     */
    private void reqData() {
        Log.e("@@##", "+++++++reqData");
        Map<String, Object> params = new HashMap<>();
        params.put("periodsCode", flippedDetailObj.getPeriods().get(i).getPeriodCode());
        params.put("userId", FastData.getUserId());
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019159", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Log.e("@@##", "+++++++ssss" + s);
                        // Progress is dismissed on every stage-three reply, so the indicator
                        // disappears after the first period's response.
                        dismissProgress();
                        JSONObject jsons = new JSONObject(s);
                        JSONObject jsonSvcCont = jsons.getJSONObject("SvcCont");
                        // isNull covers both a missing key and a JSON null, and the optString
                        // check covers an empty string. In any of these cases slot i becomes null
                        // and the chain continues.
                        if (jsonSvcCont.isNull("data") || "".equals(jsonSvcCont.optString("data"))) {
                            dismissProgress();
                            selectList.set(i, null);
                            i++;
                            if (i < flippedDetailObj.getPeriods().size()) {
                                Log.e("@@##", "+++++++++i" + i);
                                reqData();
                            } else {
                                Log.e("@@##", "+++++++999");
                                i = 0;
                                // After the last period, i returns to 0, edit is re-enabled and
                                // the publish flow opens. Course type "1" passes "1", and every
                                // other type passes "2".
                                tv_edit_btn.setEnabled(true);
                                if ("1".equals(flippedDetailObj.getCourseType())) {
                                    MFlippedPublishStep1Activity.start(mContext, "1", flippedDetailObj, selectListRadio, selectExtList, selectList, null, true);
                                } else {
                                    MFlippedPublishStep1Activity.start(mContext, "2", flippedDetailObj, selectListRadio, selectExtList, selectList, null, true);
                                }
                            }
                        } else {
                            Type type = new TypeToken<ApiResponse<ResourcesMaterialResponse>>() {
                            }.getType();
                            // The same reply string is parsed a second time into the typed
                            // response, now that data is known to be present.
                            ApiResponse<ResourcesMaterialResponse> baseResponse = GsonUtils.jsonTobean(s, type);
                            Log.e("@@##", "+++++++777");
                            if (baseResponse != null && baseResponse.getSvcCont() != null && baseResponse.getSvcCont().success()) {
                                List<ResourceDetailObj> resourceDetailObjs = baseResponse.getSvcCont().getData();
                                List<PublishStep2ResouceObj> listPublish = new ArrayList<PublishStep2ResouceObj>();
                                // Each returned material becomes one entry, so two materials give
                                // slot i a list of two.
                                for (int j = 0; j < resourceDetailObjs.size(); j++) {
                                    Log.e("@@##", "++++++++++resourceDetailObjs" + j);
                                    PublishStep2ResouceObj publishStep2ResouceObj = new PublishStep2ResouceObj();
                                    publishStep2ResouceObj.setCreateTimeX(resourceDetailObjs.get(j).getCreateTime());
                                    publishStep2ResouceObj.setUserId(FastData.getUserId());
                                    publishStep2ResouceObj.setResourceIdX(resourceDetailObjs.get(j).getResourceId());
                                    publishStep2ResouceObj.setSource(resourceDetailObjs.get(j).getResourceSource());
                                    publishStep2ResouceObj.setResourceTypeId(resourceDetailObjs.get(j).getResourceType());
                                    publishStep2ResouceObj.setClassifyName("拓展资源");
                                    publishStep2ResouceObj.setResourceNameX(resourceDetailObjs.get(j).getResourceName());
                                    listPublish.add(publishStep2ResouceObj);
                                }
                                Log.e("@@##", "+++++++888" + i);
                                selectList.set(i, listPublish);
                                i++;
                                // With 2 periods, after the second reply i is 2, so the branch
                                // below opens the publish flow instead of requesting again.
                                if (i < flippedDetailObj.getPeriods().size()) {
                                    Log.e("@@##", "+++++++++i" + i);
                                    reqData();
                                } else {
                                    Log.e("@@##", "+++++++999");
                                    i = 0;
                                    tv_edit_btn.setEnabled(true);
                                    if ("1".equals(flippedDetailObj.getCourseType())) {
                                        MFlippedPublishStep1Activity.start(mContext, "1", flippedDetailObj, selectListRadio, selectExtList, selectList, null, true);
                                    } else {
                                        MFlippedPublishStep1Activity.start(mContext, "2", flippedDetailObj, selectListRadio, selectExtList, selectList, null, true);
                                    }
                                }
                            } else {
                                // A failed parse still opens the publish flow with whatever has
                                // been gathered. It resets i, so the next edit starts from the
                                // first period.
                                i = 0;
                                tv_edit_btn.setEnabled(true);
                                if ("1".equals(flippedDetailObj.getCourseType())) {
                                    MFlippedPublishStep1Activity.start(mContext, "1", flippedDetailObj, selectListRadio, selectExtList, selectList, null, true);
                                } else {
                                    MFlippedPublishStep1Activity.start(mContext, "2", flippedDetailObj, selectListRadio, selectExtList, selectList, null, true);
                                }
                                dismissProgress();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A network error also opens the publish flow, with partial data, and
                        // resets i.
                        i = 0;
                        tv_edit_btn.setEnabled(true);
                        if ("1".equals(flippedDetailObj.getCourseType())) {
                            MFlippedPublishStep1Activity.start(mContext, "1", flippedDetailObj, selectListRadio, selectExtList, selectList, null, true);
                        } else {
                            MFlippedPublishStep1Activity.start(mContext, "2", flippedDetailObj, selectListRadio, selectExtList, selectList, null, true);
                        }
                        dismissProgress();
                    }
                });
        // Registered through addSubscription like every other request in this activity.
        addSubscription(disposable);
    }
}
