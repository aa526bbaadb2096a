/*
 * Shows a three-column, paged grid of exam papers that a teacher can view or assign, and loads the
 * teacher's phases with their grades and subjects for the filter dialog. reqData builds each list
 * request from filter fields set by the event handlers and pages twenty items at a time, feeding
 * the adapter and the state view. reqTeacherPhaseList starts a chain that fetches grades phase by
 * phase, then subjects phase by phase, with the fields j and i as cursors into phaseObjListDialog.
 * Several selection fields are static, so every instance shares them, and both back paths clear
 * them before finishing.
 */
package com.jalrolix.telmedex.ui.schooltest;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.support.events.SelectExamPaperTestEvent;
import com.jalrolix.telmedex.support.events.SelectionPaperEvent;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.publishtest.SelectionPaperTestDetailActivity;
import com.jalrolix.telmedex.ui.publishtest.dialog.SelectionPaperTestFilterPadDialog;
import com.jalrolix.telmedex.ui.publishtest.event.ClearEvent;
import com.jalrolix.telmedex.ui.schooltest.adapter.SelectExamPaperTestAdapter;
import com.jalrolix.telmedex.ui.schooltest.dialog.SelectExamPaperDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.entity.DictObj;
import com.library.model.entity.GradeObj;
import com.library.model.entity.PhaseObj;
import com.library.model.entity.SelectionPaperObj;
import com.library.model.entity.SubjectObj;
import com.library.model.entity.TestTypeObj;
import com.library.model.response.GradeObjResponse;
import com.library.model.response.PhaseObjResponse;
import com.library.model.response.SelectionPaperListResponse;
import com.library.model.response.SubjectObjResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 选卷布置
 */

public class SelectExamPaperTestActivity extends BaseActivity implements IEventBus{


    /**
     * Filled by the generated binder during ButterKnife.bind in onCreate, and set to null again by
     * unbind in onDestroy.
     */
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    @Bind(R.id.fl_rootView) FrameLayout flRootView;

    @Bind(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @Bind(com.veldero.R.id.tv_action_title)
    TextView tv_action_title;

    /**
     * Created in onCreate over flRootView; requests switch it between loading, content, empty and
     * retry.
     */
    StateView stateView;

    /**
     * Zero-based page number sent as pageNum; reset to 0 on refresh and advanced only after a full
     * page of 20 arrives.
     */
    private int currentPage = 0;
    private List<SelectionPaperObj> data = new ArrayList<>();

    private SelectExamPaperTestAdapter mAdapter;

    /**
     * Created once in setupView and shown from the filter button; its own disposables are released
     * in onDestroy.
     */
    private SelectionPaperTestFilterPadDialog selectionPaperTestFilterDialog;

    private SelectExamPaperDialog dialog;

    /**
     * Phases of the teacher, replaced by the FUNCM0144 response and then filled in place with
     * grades and subjects; an incoming SelectExamPaperTestEvent replaces it again.
     */
    private List<PhaseObj> phaseObjListDialog=new ArrayList<>();
    /**
     * Cursors into phaseObjListDialog: j for the grade chain, i for the subject chain, each
     * advanced by one after a phase's answer is stored.
     */
    private int i=0,j=0;
    /**
     * Filter values copied into every list request; each is the empty string until
     * onSelectionPaperEvent sets it, and goes back to empty when that event lacks the matching
     * part.
     */
    private String sectionId="",sectionName="",gradeId="",gradeName="";
    private String subjectId="",subjectName="",paperSource="",jobType="";

    /**
     * Starts the screen with no extras, so every filter begins empty.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, SelectExamPaperTestActivity.class);
        context.startActivity(starter);
    }

    /**
     * Static, so shared by every instance and kept after this activity finishes.
     */
    public static String[] showString1;
    public static String[] showString2;
    public static String[] showString3;
    public static String[] showString4;
    public static String[] showString5;
    /**
     * Last selections taken from SelectExamPaperTestEvent; both back paths set all five to null
     * before finishing.
     */
    private static DictObj statusObj = null;
    private static DictObj typeObj = null;
    private static DictObj phaseObj = null;
    private static DictObj gradeObj = null;
    private static DictObj subjectObj = null;
    /**
     * Replaced wholesale by the lists carried in SelectExamPaperTestEvent.
     */
    public static List<DictObj> selectList1=new ArrayList<DictObj>();
    public static List<DictObj> selectList2=new ArrayList<DictObj>();
    public static List<DictObj> selectList3=new ArrayList<DictObj>();
    public static List<DictObj> selectList4=new ArrayList<DictObj>();
    public static List<DictObj> selectList5=new ArrayList<DictObj>();

    static {
        // Fixed lengths 3, 3, 4, 6 and 11, allocated once when the class loads; their entries
        // start as null.
        showString1=new String[3];

        showString2=new String[3];

        showString3=new String[4];

        showString4=new String[6];

        showString5=new String[11];

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_exam_paper_test);

        // Must run after setContentView so the views exist, and before flRootView is handed to
        // StateView.inject.
        ButterKnife.bind(this);
        stateView = StateView.inject(flRootView);

        initHead();

        tv_action_title.setText("选卷布置");

        shaixuan.setVisibility(View.VISIBLE);


        /**
         * 筛选按钮单击事件
         */
        shaixuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Shows the dialog only when it is not already added, visible or being removed;
                // adding a fragment that is already added throws, so a quick double tap is
                // ignored.
                if (selectionPaperTestFilterDialog != null && !selectionPaperTestFilterDialog.isAdded() && !selectionPaperTestFilterDialog.isVisible() && !selectionPaperTestFilterDialog.isRemoving()) {

                    selectionPaperTestFilterDialog.show(getSupportFragmentManager(), "selectionPaperTestFilterDialog");
                }

            }
        });

        ImageView iv_left_return = (ImageView) findViewById(com.veldero.R.id.iv_left_return);
        iv_left_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same cleanup as the hardware back key in onKeyDown; without it the static
                // selections would carry into the next launch.
                phaseObjListDialog.clear();
                typeObj = null;
                statusObj = null;
                phaseObj = null;
                gradeObj = null;
                subjectObj = null;
                finish();

            }
        });
        setupView();



        // Retry repeats a first-page load.
        stateView.setOnRetryClickListener(() -> {
            reqData(true);
        });

        // The list request and the phase chain run independently; neither waits for the other.
        stateView.showLoading();
        reqData(true);
        reqTeacherPhaseList();




    }//end on onCreate()

    /**
     * Acts only on the first event of a back press; repeats from a held key and all other keys
     * return false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 处理物理返回键
        if (keyCode== KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            phaseObjListDialog.clear();
            typeObj = null;
            statusObj = null;
            phaseObj = null;
            gradeObj = null;
            subjectObj = null;
            this.finish();
            // Returning true consumes the key, so the default back handling does not also run.
            return true;
        }
        return false;
    }

    private void setupView() {
        // 15 dp converted to pixels; at density 2 this gives 30.
        int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, mContext.getResources().getDisplayMetrics());
        recyclerView.setLayoutManager(new GridLayoutManager(mContext,3));
        Log.e("@@##","++++++++space"+space);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.top = space;
                // Splits the horizontal spacing so every column gets the same total: with space
                // 30, the left column gets 30+10, the middle 20+20 and the right 10+30, each 40
                // px. The split is exact when space is a multiple of 3.
                if(parent.getChildAdapterPosition(view)%3==0)//每行左边的item
                {
                    outRect.left = space;
                    outRect.right = space/3;

                } else if(parent.getChildAdapterPosition(view)%3==1)//每行中间的item
                {
                    outRect.left = space*2/3;
                    outRect.right = space*2/3;
                }  else//每行右边的item
                {
                    outRect.left = space/3;
                    outRect.right = space;
                }
            }
        });
        mAdapter = new SelectExamPaperTestAdapter(data);
        recyclerView.setAdapter(mAdapter);
        mAdapter.openLoadAnimation();


        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the tv_check and tv_publish children lead anywhere; a click on any other
                // child does nothing.
                SelectionPaperObj selectionPaperObj = (SelectionPaperObj) adapter.getItem(position);
                Log.e("@@##","++++++++here???111");
                if (view.getId() == R.id.tv_check){//查看
                    Log.e("@@##","++++++++here???222");
                    SelectionPaperTestDetailActivity.start(SelectExamPaperTestActivity.this,selectionPaperObj);

                }else if (view.getId() == R.id.tv_publish){//布置
                    Log.e("@@##","++++++++here???333");
                    SubmitSelectExamPaperActivity.start(SelectExamPaperTestActivity.this,selectionPaperObj);
                }
            }
        });
        // Clears the shown items first, so the grid is empty while page 0 is fetched again.
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();

            reqData(true);
        });
        // Loads the page held in currentPage, which was already advanced after the last full page.
        mAdapter.setOnLoadMoreListener(() -> {
            reqData(false);
        }, recyclerView);

        // Created only when absent, so setup keeps a single dialog instance.
        if (selectionPaperTestFilterDialog == null) {

            selectionPaperTestFilterDialog = SelectionPaperTestFilterPadDialog.newInstance();
        }

    }


    private void reqData(boolean refresh) {
        // Refresh always restarts from page 0; a load-more keeps currentPage as it is.
        if(refresh) {
            currentPage = 0;
        }
        Map<String, Object> params = new HashMap<>();


        params.put("sectionId", sectionId);// 学段id
        params.put("sectionName", sectionName);// 学段名称
        params.put("gradeId", gradeId);//  年级id
        params.put("gradeName", gradeName);// 年级名称
        params.put("subjectId", subjectId);// 科目id
        params.put("subjectName", subjectName);// 科目名称
        params.put("paperSource", paperSource);// 试卷来源
        params.put("jobType", jobType);// 作业类型
        params.put("teacherId", FastData.getUserId());// 用户id
        params.put("orgId", FastData.getOrgId());// 组织id
        // Sent as a string, like the fixed page size of 20 that the paging check below relies on.
        params.put("pageNum", String.valueOf(currentPage));
        params.put("pageSize", "20");

        // The raw response s is parsed below into BaseHttpResponse<SelectionPaperListResponse>.
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM2019043", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {

                    // Stops the pull-to-refresh spinner whatever the result; the error branch does
                    // the same.
                    if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {

                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    Type type = new TypeToken<BaseHttpResponse<SelectionPaperListResponse>>() {
                    }.getType();


                    BaseHttpResponse<SelectionPaperListResponse> response = (BaseHttpResponse) GsonUtils.jsonTobean(s, type);

                    // Content is shown before the result is checked; the branches below may switch
                    // it to empty or retry.
                    stateView.showContent();

                    if (response != null && response.getSvcCont().success()) {

                        if (response.getSvcCont().getData() == null || response.getSvcCont().getData().size() == 0) {

                            // An empty first page shows the empty view; an empty later page marks
                            // the load-more as failed.
                            if (refresh) {

                                stateView.showEmpty();
                                mAdapter.loadMoreEnd();

                            } else {

                                mAdapter.loadMoreFail();

                            }


                        } else {


                            if (refresh) {

                                // Refresh replaces the adapter data; a later page is appended to
                                // it.
                                mAdapter.setNewData(response.getSvcCont().getData());

                            } else {

                                mAdapter.addData(response.getSvcCont().getData());
                            }



                        }

                        // A page shorter than 20 ends paging. Example: pages of 20 then 7 leave
                        // currentPage at 1 and stop further load-more; an empty result also
                        // reaches this check after the branch above.
                        if (response.getSvcCont().getData() == null || response.getSvcCont().getData().size() < 20) {

                            mAdapter.loadMoreEnd();

                        } else {

                            mAdapter.loadMoreComplete();

                            currentPage++;
                        }

                    } else {

                        // With nothing shown yet a failure offers retry; with items already shown
                        // it only marks the load-more as failed, so the list stays.
                        if (mAdapter.getData() == null || mAdapter.getData().size() == 0) {

                            stateView.showRetry();

                            mAdapter.loadMoreEnd();
                        } else {

                            mAdapter.loadMoreFail();
                        }
                    }
                }, throwable -> {


                    // Network or parsing errors get the same handling as an unsuccessful response.
                    if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    if (mAdapter.getData() == null || mAdapter.getData().size() == 0) {

                        stateView.showRetry();
                        mAdapter.loadMoreEnd();
                    } else {
                        mAdapter.loadMoreFail();
                    }
                });

        addSubscription(disposable);
    }


    /**
     * 选卷布置筛选回传的内容
     */
    @Subscribe
    public void onSelectionPaperEvent(SelectionPaperEvent event) {

        if (event != null) {

            PhaseObj mPhaseObj = event.getPhaseObj();
            GradeObj mGradeObj = event.getGradeObj();
            SubjectObj mSubjectObj = event.getSubjectObj();
            TestTypeObj mTestTypeObj = event.getTestTypeObj();

            // Each missing part of the event resets its filter to the empty string, so an event
            // carrying only a grade clears phase, subject, source and job type.
            if (mPhaseObj != null) {
                sectionId = mPhaseObj.getPhaseId();
                sectionName = mPhaseObj.getPhaseName();
            }else {
                sectionId = "";
                sectionName = "";
            }

            if (mGradeObj != null) {
                gradeId = mGradeObj.getGradeId();
                gradeName = mGradeObj.getGradeName();
            }else {
                gradeId = "";
                gradeName = "";
            }

            if (mSubjectObj != null) {
                subjectId = mSubjectObj.getSubjectId();
                subjectName = mSubjectObj.getSubjectName();
            }else {
                subjectId = "";
                subjectName = "";
            }

            // Only the id of the test type is used, as paperSource.
            if (mTestTypeObj != null) {
                paperSource = mTestTypeObj.getId();
            }else {
                paperSource = "";
            }

            jobType = event.getJobType() == null ? "" : event.getJobType();

            // Clears the grid and shows loading before fetching page 0 with the new filters.
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
            stateView.showLoading();
            reqData(true);

        }
    }


    /**
     * 清空事件
     */

    @Subscribe
    public void onClearEvent(ClearEvent event){


        // Closes the screen without touching the filter fields or the static selections.
        finish();
    }


    @Override
    protected void onDestroy() {

       // Releases the dialog's own requests before the activity's teardown runs.
       if (selectionPaperTestFilterDialog != null) {

        selectionPaperTestFilterDialog.destroyDisposable();

      }

        super.onDestroy();
        // Sets the four bound view fields to null through the generated binder.
        ButterKnife.unbind(this);
    }


    /**
     * 请求接口获取老师所在的所有学段
     */
    private void reqTeacherPhaseList() {

        Map<String, Object> params = new HashMap<>();

        params.put("userId",FastData.getUserId());

        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0144", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response -> {
                    Log.e("@@##","+++++++++response"+response);

                    Type type = new TypeToken<BaseHttpResponse<PhaseObjResponse>>() {
                    }.getType();

                    BaseHttpResponse<PhaseObjResponse> entity = (BaseHttpResponse) GsonUtils.jsonTobean(response, type);

                    // A missing, failed or empty answer ends here, and no grades or subjects are
                    // fetched.
                    if (entity == null || entity.getSvcCont() == null || !entity.getSvcCont().success() || entity.getSvcCont().getData() == null || entity.getSvcCont().getData().size() == 0) {

                        dismissProgress();
                    } else {

                        phaseObjListDialog.clear();
                        // The old list is cleared, then the field points to the response list,
                        // which the grade and subject chains fill in place.
                        phaseObjListDialog = entity.getSvcCont().getData();
                        if (phaseObjListDialog != null && phaseObjListDialog.size() > 0) {

                            // Starts the grade chain at cursor j.
                            requestGradeList();
                        }
                    }
                }, throwable -> dismissProgress());

        addSubscription(disposable);
    }
    //逐个学段请求年级列表
    private void requestGradeList() {
        Map<String, Object> params = new HashMap<>();
        params.put("schoolId", FastData.getOrgId());
        // Reads the phase at cursor j, so j must be below the size of phaseObjListDialog.
        params.put("phaseId",phaseObjListDialog.get(j).getPhaseId());
        Log.e("@@##","+++++++++jjjjjjjj"+j);
        Log.e("@@##","+++++++++phaseObjList.get(j).getPhaseId()"+phaseObjListDialog.get(j).getPhaseId());
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0154", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // Parsed with a new Gson into ApiResponse, unlike the other requests here,
                        // which use GsonUtils with BaseHttpResponse.
                        ApiResponse<GradeObjResponse> objectBaseHttpResponse = new Gson().fromJson(s, new TypeToken<ApiResponse<GradeObjResponse>>() {
                        }.getType());

                        Log.e("@@##","+++++++++s+++requestGradeList"+s);

                        // The chain moves on only when this phase returns a successful, non-empty
                        // grade list; otherwise nothing further is requested, subjects included.
                        if (objectBaseHttpResponse.getSvcCont() != null && objectBaseHttpResponse.getSvcCont().success()) {

                            if (objectBaseHttpResponse.getSvcCont().getData() != null && objectBaseHttpResponse.getSvcCont().getData().size() > 0) {
                                List<GradeObj> list = objectBaseHttpResponse.getSvcCont().getData();
                                Log.e("@@##","+++++++++gradeObjObjList"+list.get(0).getGradeName().toString());
                                if (list != null && list.size() > 0) {

                                    phaseObjListDialog.get(j).setGradeObjs(list);

                                }

                                // Requests run one at a time: with three phases, j goes 0, 1, 2,
                                // and after the grades for index 2 are stored it reaches 3, so
                                // subjects are requested next.
                                ++j;
                                if (j < phaseObjListDialog.size()) {
                                    Log.e("@@##","+++++++++j"+j);
                                    requestGradeList();
                                } else {
                                    Log.e("@@##","+++++++++reqPhaseSubjectList");
                                    reqPhaseSubjectList();
                                    dismissProgress();
                                }
                            }

                        }
                    }
                }, new Consumer<Throwable>() {
                    // Errors are not handled, so the chain does not continue after a failed
                    // request.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
        addSubscription(disposable);

    }

    private void reqPhaseSubjectList() {
        Map<String, Object> params = new HashMap<>();
        // Uses cursor i, independent of j, starting from wherever i was left.
        params.put("phaseId", phaseObjListDialog.get(i).getPhaseId());
        params.put("userId",FastData.getUserId());

        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0145", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response -> {
                    Log.e("@@##","+++++++++response+++reqPhaseSubjectList"+response);
                    Type type = new TypeToken<BaseHttpResponse<SubjectObjResponse>>() {
                    }.getType();

                    BaseHttpResponse<SubjectObjResponse> entity = (BaseHttpResponse) GsonUtils.jsonTobean(response, type);

                    // A missing or empty subject list stops the chain at this phase.
                    if (entity == null || entity.getSvcCont() == null || !entity.getSvcCont().success() || entity.getSvcCont().getData() == null || entity.getSvcCont().getData().size() == 0) {

                        dismissProgress();

                        return;
                    } else {


                        List<SubjectObj> list = entity.getSvcCont().getData();
                        if (list != null && list.size() > 0) {
                            Log.e("@@##","+++++++++subjectObjList"+list.size());
                            // Stores the subjects on the same PhaseObj entries that already hold
                            // grades.
                            phaseObjListDialog.get(i).setSubjects(list);

                        }

                        // Works like j for grades: with two phases, i goes 0, 1, then reaching 2
                        // ends the chain.
                        i++;
                        if (i < phaseObjListDialog.size()) {

                            reqPhaseSubjectList();

                        } else {

                            dismissProgress();
                        }

                        dismissProgress();
                    }
                }, throwable -> {
                    dismissProgress();
                });

        addSubscription(disposable);
    }

    /**
     * Takes the filter dialog's whole state from the event, including its phase list and the five
     * selection lists, then reloads page 0.
     */
    @Subscribe
    public void mSelectExamPaperTestEvent(SelectExamPaperTestEvent event){
        Log.e("@@##","++++++here???");
        if(event != null) {
            statusObj = event.getStatusObj();
            typeObj = event.getTypeObj();
            phaseObj = event.getPhaseObj();
            gradeObj = event.getGradeObj();
            subjectObj = event.getSubjectObj();

            // Replaces the list built by the grade and subject chains with the one carried in the
            // event.
            phaseObjListDialog = event.getPhaseObjList();
            selectList1 = event.getSelectList1();
            selectList2 = event.getSelectList2();
            selectList3 = event.getSelectList3();
            selectList4 = event.getSelectList4();
            selectList5 = event.getSelectList5();



            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
            stateView.showLoading();
            reqData(true);


        }else {
            Log.e("@@##","++++++noEvent");
        }




    }


}
