/*
 * Runs the third publishing step of a flipped-classroom course: it loads the classes the course
 * may be handed out to, shows them as a selectable grid, and then submits or saves the shared
 * PublishBean with the chosen class ids. Its inputs arrive through static fields that start()
 * fills, not through Intent extras, and onCreate reads them. Going back posts a
 * KeepPublishBeanEvent carrying the same data and finishes. A request that succeeds clears the
 * selections kept by the step-2 screens, opens MFlippedClassroomActivity and finishes the step-2
 * activity.
 */
package com.jalrolix.telmedex.ui.flippedclassroom;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.api.model.entity.TopicExtObj;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.flippedclassroom.adapter.SelectClassAdapter;
import com.jalrolix.telmedex.ui.flippedclassroom.adapter.SelectClassIpadAdapter;
import com.jalrolix.telmedex.ui.flippedclassroom.adapter.SelectClassResetStep3Adapter;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.ClassesFenfaDataResponse;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.ClassesFenfaObj;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.ClassesFenfaResponse;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.EmptyStudentClassObj;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.EmptyStudentClassResponse;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.KeepPublishBeanEvent;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.MFlippedClassroomObj;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.PublishBean;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.PublishStep2ResouceObj;
import com.jalrolix.telmedex.ui.personal.ShowMessageOneTextDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.common.utils.Utils;
import com.library.model.entity.DictObj;
import com.library.okhttp.request.RequestCompat;
import com.pelnevo.pressmart.utils.ToastUtils;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Handles the previous, submit, save and back-arrow clicks in one onClick; the all-select row and
 * the grid items use their own listeners.
 */
public class MFlippedPublishStep3Activity extends BaseActivity implements View.OnClickListener {
    @Bind(com.veldero.R.id.tv_action_title)
    TextView tv_action_title;
    /**
     * ↓即“←”返回
     */
    @Bind(com.veldero.R.id.iv_left_return)
    ImageView iv_left_return;
    /**
     * Bound as TextView, so in both layouts these three buttons must be TextViews or subclasses,
     * or the binder's cast fails.
     */
    @Bind(R.id.rl_pre)
    TextView rl_pre;
    @Bind(R.id.rl_submit)
    TextView rl_submit;
    @Bind(R.id.rl_save)
    TextView rl_save;
    @Bind(R.id.rv_select_class)
    RecyclerView rv_select_class;
    @Bind(R.id.ll_all_select)
    RelativeLayout ll_all_select;
    @Bind(R.id.iv_all_select)
    ImageView iv_all_select;
    private SelectClassAdapter mAdapter;
    /**
     * Only one of these two adapters is created, by setupView, depending on Utils.isPad2; the
     * other stays null, so each later use repeats the same check to pick it.
     */
    private SelectClassIpadAdapter mAdapterIpad;
    private SelectClassResetStep3Adapter mAdapterPhone;
    public List<MFlippedClassroomObj> flippedList = new ArrayList<>();
    public String userObjJson;
    /**
     * Set by start; "1" and "2" choose the title text in onCreate, and any other value keeps the
     * layout's title.
     */
    public static  String publishType;
    public static int numStr=0;
    ShowMessageOneTextDialog dialogShowText;
    /**
     * These statics are the step's input, written by start and read by this instance; they stay
     * set after the activity finishes until the next start overwrites them.
     */
    private static PublishBean publishBean;
    private static List<List<PublishStep2ResouceObj>> selectList;
    private static List<List<PublishStep2ResouceObj>> selectListRadio;
    private static List<List<TopicExtObj>> selectExtList;
    /**
     * Chooses the update service over the prepare service in reqFlippedPublish; a response whose
     * status is not "-1" sets it back to false.
     */
    private static boolean isPublishEdit = false;
    private static DictObj phaseObj, gradeObj, subjectObj;
    /**
     * Holds the trailing "+ 添加课时" period removed from course info 1 before a request, so the
     * failure handler can append it again.
     */
    private static PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean periodsInfosBean = new PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean();
    /**
     * Changed only by the all-select row; tapping single classes leaves it as it was, so the next
     * tap on that row sets every class from this flag alone.
     */
    private boolean isAllSelect = false;
    /**
     * Passed to whichever adapter is built and replaced by the server list in reqClassesList; all
     * selection state lives in its items.
     */
    private  List<ClassesFenfaObj> classesFenfaObjs=new ArrayList<>();
    /**
     * startActivity only queues the launch, so when this is called on the main thread the statics
     * assigned after it are already set when onCreate runs; phase and subject must not be null,
     * since reqClassesList calls getCode on them.
     */
    public static void start(Context context, String pType,DictObj phase, DictObj grade, DictObj subject, PublishBean bean, List<List<PublishStep2ResouceObj>> selectList_,
                             List<List<PublishStep2ResouceObj>> selectListRadio_, List<List<TopicExtObj>> selectExtList_, boolean isPublishEdit_) {
        Intent intent = new Intent(context, MFlippedPublishStep3Activity.class);
        context.startActivity(intent);
        publishType=pType;
        phaseObj = phase;
        gradeObj = grade;
        subjectObj = subject;
        publishBean = bean;
        selectList = selectList_;
        selectListRadio = selectListRadio_;
        selectExtList = selectExtList_;
        isPublishEdit = isPublishEdit_;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pads get the four-column layout and phones the two-column one; both must hold the eight
        // ids the binder requires.
        if (Utils.isPad2(activity)){
            Log.e("@@##","+++++++ispad+++mfc");
            setContentView(R.layout.activity_ipad_publish_step3);
            ButterKnife.bind(this);
        } else {
            setContentView(R.layout.activity_mflipped_publish_step3);
            ButterKnife.bind(this);
        }
        initHead();
        if ("1".equals(publishType)){
            tv_action_title.setText("发布同步课程");
        }else if ("2".equals(publishType)){
            tv_action_title.setText("发布专题课程");
        }
        // Flips isAllSelect and sets every loaded class to the new state, then refreshes whichever
        // adapter setupView created; with no classes loaded only the icon and flag change.
        ll_all_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isAllSelect){
                    iv_all_select.setImageResource(R.mipmap.icon_fabu_select_default);
                    isAllSelect=false;
                    for (int i=0;i<classesFenfaObjs.size();i++){
                        classesFenfaObjs.get(i).setSelect(false);
                    }
                }else {
                    iv_all_select.setImageResource(R.mipmap.icon_fabu_select_all);
                    isAllSelect=true;
                    for (int i=0;i<classesFenfaObjs.size();i++){
                        classesFenfaObjs.get(i).setSelect(true);
                    }
                }
                if (Utils.isPad2(BaseActivity.mContext)){
                    mAdapterIpad.notifyDataSetChanged();
                }else {
                    mAdapterPhone.notifyDataSetChanged();
                }
            }
        });

        rl_pre.setOnClickListener(this);
        iv_left_return.setOnClickListener(this);
        rl_submit.setOnClickListener(this);
        rl_save.setOnClickListener(this);
        // setupView must run before reqClassesList, because the response handler calls addData on
        // the adapter built there.
        setupView();
        reqClassesList();
    }

    @Override
    protected void onDestroy() {
        // Closes a progress dialog that is still open, as when the screen is left during a
        // request, before the base class tears the activity down.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    private void setupView() {
        // Gap between cells in pixels: 30dp on pads, 15dp on phones, converted with the screen
        // density; at density 2.0, 30dp gives 60 px and 15dp gives 30 px.
        int space=0;
        if (Utils.isPad2(mContext)) {
            space = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            30,mContext.getResources().getDisplayMetrics());

            mAdapterIpad = new SelectClassIpadAdapter(classesFenfaObjs,"2");
            rv_select_class.setLayoutManager(new GridLayoutManager(this, 4));
            final int itemSpace = space;
            // Position modulo 4 gives the column, since every cell spans one of four columns. With
            // itemSpace 60: top 30 for all, column 0 gets left 60 and right 20, column 1 left 40
            // and right 40, column 2 left 20 and right 40, column 3 left 20 and right 60, so the
            // outer columns get the full gap at the screen edge.
            rv_select_class.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    outRect.top = itemSpace / 2;
                    if (parent.getChildAdapterPosition(view) % 4 == 0) {
                        outRect.left = itemSpace;
                        outRect.right = itemSpace / 3;
                    } else if (parent.getChildAdapterPosition(view) % 4 == 1) {
                        outRect.left = itemSpace * 2 / 3;
                        outRect.right = itemSpace * 2 / 3;
                    } else if(parent.getChildAdapterPosition(view) % 4==2){
                        outRect.left = itemSpace * 1 / 3;
                        outRect.right = itemSpace * 2 / 3;
                    }else {
                        outRect.left = itemSpace / 3;
                        outRect.right = itemSpace;
                    }
                }
            });
            rv_select_class.setAdapter(mAdapterIpad);
            mAdapterIpad.openLoadAnimation();
            // Toggles the tapped class; the else-if test is always the opposite of the first, so
            // every tap flips the flag, and the full refresh redraws every cell.
            rv_select_class.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                    Log.e("@@##", "+++++++position" + position);
                    //点击切换班级的选中状态
                    if (classesFenfaObjs.get(position).isSelect()) {
                        classesFenfaObjs.get(position).setSelect(false);
                    } else if (!classesFenfaObjs.get(position).isSelect()) {
                        classesFenfaObjs.get(position).setSelect(true);
                    }
                    mAdapterIpad.setSelectPosition(position);
                    mAdapterIpad.notifyDataSetChanged();
                }
            });
        }else {
            space = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    15,mContext.getResources().getDisplayMetrics());

            mAdapterPhone = new SelectClassResetStep3Adapter(classesFenfaObjs,"1");
            rv_select_class.setLayoutManager(new GridLayoutManager(this, 2));
            final int itemSpace = space;
            // With itemSpace 30 on a two-column grid: top 15, even positions get left 30 and right
            // 15, odd ones left 15 and right 30, giving each cell 45 px of side space.
            rv_select_class.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    outRect.top = itemSpace / 2;
                    if (parent.getChildAdapterPosition(view) % 2 == 0) {
                        outRect.left = itemSpace;
                        outRect.right = itemSpace / 2;
                    } else {

                        outRect.left = itemSpace / 2;
                        outRect.right = itemSpace;
                    }
                }
            });
            rv_select_class.setAdapter(mAdapterPhone);
            mAdapterPhone.openLoadAnimation();
            // Same toggle as the pad grid, applied through the phone adapter.
            rv_select_class.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                    Log.e("@@##", "+++++++position" + position);
                    //点击切换班级的选中状态
                    if (classesFenfaObjs.get(position).isSelect()) {
                        classesFenfaObjs.get(position).setSelect(false);
                    } else if (!classesFenfaObjs.get(position).isSelect()) {
                        classesFenfaObjs.get(position).setSelect(true);
                    }
                    mAdapterPhone.setSelectPosition(position);
                    mAdapterPhone.notifyDataSetChanged();
                }
            });
        }

        Log.e("@@##","++++++++space"+space);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The back arrow and the previous button hand the unchanged publish data back through
            // EventBus, so an earlier step can take it up, and close this step; the class choice
            // is not part of the event.
            case com.veldero.R.id.iv_left_return:
                EventBus.getDefault().post(new KeepPublishBeanEvent(publishBean, selectList, selectListRadio, selectExtList));
                finish();
                break;
            case R.id.rl_pre:
                EventBus.getDefault().post(new KeepPublishBeanEvent(publishBean, selectList, selectListRadio, selectExtList));
                finish();

                break;
            case R.id.rl_submit:
                // Collects the ids of all selected classes as strings into distribution entries;
                // with none selected the list is sent empty.
                PublishBean.SvcContBean.CourseInfoBean courseInfoBean = new PublishBean.SvcContBean.CourseInfoBean();
                ArrayList<PublishBean.SvcContBean.CourseInfoBean.DistributeInfoBean> distributeInfoBeans = new ArrayList<>();
                for (int i=0;i<classesFenfaObjs.size();i++){
                    if (classesFenfaObjs.get(i).isSelect()) {
                        PublishBean.SvcContBean.CourseInfoBean.DistributeInfoBean distributeInfoBean = new PublishBean.SvcContBean.CourseInfoBean.DistributeInfoBean();
                        distributeInfoBean.setRealClassId(""+classesFenfaObjs.get(i).getId());
                        distributeInfoBeans.add(distributeInfoBean);
                    }
                }
                // Course info entry 2 holds the distribution list. If the list is not yet three
                // long it is appended; once a save or failed submit has added it the size is 3 and
                // entry 2 is replaced, so retrying does not stack entries. Example: the size goes
                // from 2 to 3 on the first submit and stays 3 on the next.
                if (publishBean.getSvcCont().get(0).getCourseInfo().size()!=3){
                    courseInfoBean.setDistributeInfo(distributeInfoBeans);
                    publishBean.getSvcCont().get(0).getCourseInfo().add(courseInfoBean);
                } else {
                    publishBean.getSvcCont().get(0).getCourseInfo().get(2).setDistributeInfo(distributeInfoBeans);
                }
                // Drops the trailing "+ 添加课时" period from course info 1 before sending and keeps
                // it in periodsInfosBean; any exception here, such as an empty period list giving
                // index -1, is ignored so the request still goes out.
                try {
                    if (("+ 添加课时").equals(publishBean.getSvcCont().get(0).getCourseInfo().get(1).getPeriodsInfos().get(publishBean.getSvcCont().get(0).getCourseInfo().get(1).getPeriodsInfos().size() - 1).getPeriodName())) {
                        periodsInfosBean = publishBean.getSvcCont().get(0).getCourseInfo().get(1).getPeriodsInfos().get(publishBean.getSvcCont().get(0).getCourseInfo().get(1).getPeriodsInfos().size() - 1);
                        publishBean.getSvcCont().get(0).getCourseInfo().get(1).getPeriodsInfos().remove(publishBean.getSvcCont().get(0).getCourseInfo().get(1).getPeriodsInfos().size() - 1);
                    }
                }catch (Exception e){

                }
                reqFlippedPublish("submit");
                break;
            case R.id.rl_save:
                // Save records no class choice of its own: it appends an empty distribution entry
                // only when entry 2 is missing, and otherwise keeps whatever an earlier submit put
                // there.
                if (publishBean.getSvcCont().get(0).getCourseInfo().size()!=3){
                    PublishBean.SvcContBean.CourseInfoBean courseInfoBean_1 = new PublishBean.SvcContBean.CourseInfoBean();
                    ArrayList<PublishBean.SvcContBean.CourseInfoBean.DistributeInfoBean> distributeInfoBeans_1 = new ArrayList<>();
                    courseInfoBean_1.setDistributeInfo(distributeInfoBeans_1);
                    publishBean.getSvcCont().get(0).getCourseInfo().add(courseInfoBean_1);
                }
                try {
                    if (("+ 添加课时").equals(publishBean.getSvcCont().get(0).getCourseInfo().get(1).getPeriodsInfos().get(publishBean.getSvcCont().get(0).getCourseInfo().get(1).getPeriodsInfos().size() - 1).getPeriodName())) {
                        periodsInfosBean = publishBean.getSvcCont().get(0).getCourseInfo().get(1).getPeriodsInfos().get(publishBean.getSvcCont().get(0).getCourseInfo().get(1).getPeriodsInfos().size() - 1);
                        publishBean.getSvcCont().get(0).getCourseInfo().get(1).getPeriodsInfos().remove(publishBean.getSvcCont().get(0).getCourseInfo().get(1).getPeriodsInfos().size() - 1);
                    }
                }catch (Exception e){

                }
                reqFlippedPublish("save");
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first press of the back key does what the back arrow does and returns true, so the
        // default back handling does not also finish the activity without posting the event; key
        // repeats and other keys are not consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            EventBus.getDefault().post(new KeepPublishBeanEvent(publishBean, selectList, selectListRadio, selectExtList));
            finish();
            return true;
        }
        return false;
    }

    /**
     * 获取可分发班级信息
     */
    private void reqClassesList() {
        // Loads the classes for the current user, subject and section and appends them to the
        // grid. The result must carry a non-null class list and report success, otherwise a toast
        // says the lookup failed; a failed request only closes the progress dialog.
        showProgress("正在加载中...");
        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        params.put("subjectId", subjectObj.getCode());
        params.put("sectionId", phaseObj.getCode());
        params.put("courseCode", "");

        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019169",
                params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(response -> {
                    Log.e("@@##", "+++++++++response" + response);
                    // JSONObject and getJSONObject throw on a malformed body or a missing SvcCont
                    // key; RxJava routes an exception thrown inside this consumer to the throwable
                    // handler, which closes the dialog.
                    JSONObject jsons=new JSONObject(response);
                    Log.e("@@##", "+++++++++aaa");
                    JSONObject jsonSvcCont=jsons.getJSONObject("SvcCont");
                    Log.e("@@##", "+++++++++bbb");
                    Type typeOfT =  new TypeToken<ClassesFenfaDataResponse<ClassesFenfaResponse>>() {
                    }.getType();
                    Log.e("@@##", "+++++++++ccc");
                    ClassesFenfaDataResponse<ClassesFenfaResponse> httpResponse = GsonUtils.jsonTobean(jsonSvcCont.toString(), typeOfT);
                    Log.e("@@##", "+++++++++httpResponse" + httpResponse.toString());
                    if (httpResponse != null && httpResponse.getData().getClassList() != null && httpResponse.getData().success()) {
                        Log.e("@@##", "+++++++++111");
                        // The field now points at the server list; handlers index it by position,
                        // which matches the rows because the grid starts empty and these items are
                        // appended in order.
                        classesFenfaObjs = httpResponse.getData().getClassList();
                        if (Utils.isPad2(mContext)){
                            mAdapterIpad.addData(classesFenfaObjs);
                        }else {
                            mAdapterPhone.addData(classesFenfaObjs);
                        }
                        Log.e("@@##", "+++++++++222");
                        dismissProgress();
                    } else {
                        Toast.makeText(this, "查询可分发班级失败！", Toast.LENGTH_LONG).show();
                        dismissProgress();
                    }

                }, throwable -> {
                    dismissProgress();
                });
        addSubscription(disposable);
    }

    /**
     * 准备发布内容
     *
     * @param type submit表示提交；save表示保存；
     */
    private void reqFlippedPublish(String type) {
        // Sends the whole course info list, with its distribution entry at index 2, to the update
        // or prepare service chosen by isPublishEdit; type only picks the failure message. Any
        // dialog still open is closed first so only one progress dialog shows.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        showProgress("正在加载中...");
        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        params.put("courseInfo", publishBean.getSvcCont().get(0).getCourseInfo());
        String url;
        Log.e("@@##","+++isPublishEdit"+isPublishEdit);
        if (isPublishEdit) {
            url = "FUNCM2019152";//更新发布内容
        } else {
            url = "FUNCM2019151";//准备发布内容
        }

        Disposable disposable = RequestCompat.getInstance().setupParams(url,
                params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(response -> {
                    Log.e("@@##", "+++++++++response" + response);
                    JSONObject jsons=new JSONObject(response);
                    Log.e("@@##", "+++++++++aaa");
                    JSONObject jsonSvcCont=jsons.getJSONObject("SvcCont");
                    Log.e("@@##", "+++++++++bbb");
                    // Status "-1" shows the server's errorInfo and keeps the user on this step;
                    // any other status counts as accepted.
                    if ("-1".equals(jsonSvcCont.getString("status"))){
                        ToastUtils.show(jsonSvcCont.get("errorInfo").toString());
                        dismissProgress();
                    }else {
                        // Once accepted, the edit flag and the step-2 selections are cleared
                        // before the data part is parsed, so they stay cleared even if that part
                        // is missing.
                        isPublishEdit = false;
                        SelectTestQuestionActivity.setSelectTopicList(true);//清除选题列表
                        PublishStep2ResouceActivity.setSelectResouceObjs(new PublishStep2ResouceObj(), "clear");//清除选资源列表
                        PublishStep2ResouceRadioActivity.setSelectResouceObjs(new ArrayList<PublishStep2ResouceObj>(), "clear");

                        Type typeOfT =  new TypeToken<ClassesFenfaDataResponse<EmptyStudentClassResponse>>() {
                        }.getType();
                        Log.e("@@##", "+++++++++ccc");
                        ClassesFenfaDataResponse<EmptyStudentClassResponse> httpResponse = GsonUtils.jsonTobean(jsonSvcCont.toString(), typeOfT);
                        Log.e("@@##", "+++++++++httpResponse" + httpResponse.toString());
                        if (httpResponse != null && httpResponse.getData().getEmptyStudentClass() != null && httpResponse.getData().success()) {
                            Log.e("@@##", "+++++++++111");
                            List<EmptyStudentClassObj> emptyStudentClassObjs=httpResponse.getData().getEmptyStudentClass();
                            // Joins the names of classes without students with "、": classes A and
                            // B give "A、B", and the toast reads 发布成功A、B无学生用户，暂不进行课程分发！; with an
                            // empty list no toast is shown.
                            String emptyClass="";
                            if (emptyStudentClassObjs.size()>0){
                                for (int i=0;i<emptyStudentClassObjs.size();i++){
                                    if (emptyClass==""){
                                        emptyClass=emptyStudentClassObjs.get(i).getClassName();
                                    }else {
                                        emptyClass+="、"+emptyStudentClassObjs.get(i).getClassName();
                                    }
                                }
                                Log.e("@@##", "+++++++++emptyClass" + emptyClass);
                                ToastUtils.show("发布成功"+emptyClass+"无学生用户，暂不进行课程分发！");
                            }
                            Log.e("@@##", "+++++++++222");
                            // Opens the classroom list and finishes the step-2 screen through its
                            // static instance, so that instance must still be set.
                            MFlippedClassroomActivity.start(mContext);
                            dismissProgress();
                            MFlippedPublishStep2Activity.instance.finish();
                        } else {
                            dismissProgress();
                        }
                    }

                }, throwable -> {
                    // On a request error the message depends on type, and the removed placeholder
                    // period is appended to course info 1 again so the period list looks as before
                    // if the user goes back.
                    if ("save".equals(type)) {
                        ToastUtils.show("保存失败");
                    } else {
                        ToastUtils.show("分发失败");
                    }
                    publishBean.getSvcCont().get(0).getCourseInfo().get(1).getPeriodsInfos().add(periodsInfosBean);
                    dismissProgress();
                });
        addSubscription(disposable);
    }
}
