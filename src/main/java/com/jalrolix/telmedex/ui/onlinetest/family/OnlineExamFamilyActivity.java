/*
 * Shows a paged list of online tests and exams for a family user, filtered by subject, with pull
 * to refresh, load more and a subject picker. onCreate reads the child, subject and test ids from
 * the launching intent and the user's subjects from stored JSON, sets up the list, then requests
 * the first page. Every request goes through reqClassOnlineExam, which shares currentPage and the
 * subjectId field with the refresh, load more, menu and event callbacks. Tapping a row opens an
 * answer, detail or analysis screen, depending on the row's state and job type, and marks an
 * unread row as read on the server.
 */
package com.jalrolix.telmedex.ui.onlinetest.family;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.support.events.TestEvent;
import com.jalrolix.telmedex.support.widget.PopupMenuItem;
import com.jalrolix.telmedex.support.widget.arrowpopup.ArrowPopup;
import com.jalrolix.telmedex.support.widget.arrowpopup.IActionItem;
import com.jalrolix.telmedex.ui.adapter.OnlineExamFamilyAdapter;
import com.veldero.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.DateUtil;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.base.BaseResponse;
import com.library.model.entity.ExamFamilyDataObj;
import com.library.model.entity.SubjectObj;
import com.library.model.entity.UserObj;
import com.library.model.response.OnlineTestFamilyResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class OnlineExamFamilyActivity extends BaseActivity implements IEventBus{
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    @Bind(R.id.title)
    TextView title;
    @Bind(com.jalrolix.telmedex.teacher.R.id.tv_select_menu)
    TextView tvSelectMenu;
    @Bind(com.jalrolix.telmedex.teacher.R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(com.jalrolix.telmedex.teacher.R.id.srLayout)
    SwipeRefreshLayout srLayout;

    private String childId;
    private OnlineExamFamilyAdapter onlineExamAdapter;
    /**
     * Zero-based page index for the next request. It is reset to 0 on a refresh and raised by one
     * after each successful response.
     */
    private int currentPage;
    private ArrayList<ExamFamilyDataObj> examStateDataObjs;
    /**
     * Subject filter as a numeric string; "-1" means all subjects. The callbacks read this field
     * when they run, so a subject picked from the menu carries over into later refreshes and
     * load-more requests.
     */
    private String subjectId;
    List<SubjectObj> subjectsList;
    private View notLoadingView;
    @Bind(com.jalrolix.telmedex.teacher.R.id.fl_rootView)
    FrameLayout flRootView;
    private StateView stateView;
    /**
     * Id of a test to pin to the top of each loaded page; it may be null when the activity was
     * opened without one.
     */
    private String testId;

    /**
     * Opens the list for all subjects, because onCreate turns the absent subjectId into "-1".
     */
    public static void start(Context context, String childId) {
        Intent starter = new Intent(context, OnlineExamFamilyActivity.class);
        starter.putExtra("childId", childId);
        context.startActivity(starter);
    }

    /**
     * Opens the list filtered to subjectId, with the test testId pinned to the top of the results.
     */
    public static void start(Context context, String childId,String testId,String subjectId) {
        Intent starter = new Intent(context, OnlineExamFamilyActivity.class);
        starter.putExtra("childId", childId);
        starter.putExtra("subjectId", subjectId);
        starter.putExtra("testId", testId);
        context.startActivity(starter);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before ButterKnife binds, and the StateView is injected into
        // flRootView only after binding has filled that field.
        setContentView(com.jalrolix.telmedex.teacher.R.layout.activity_online_exam_family);
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        stateView = StateView.inject(flRootView);
        childId = getIntent().getStringExtra("childId");
        subjectId=getIntent().getStringExtra("subjectId");
        testId=getIntent().getStringExtra("testId");
        subjectsList = new ArrayList<>();
        // Replaces the empty list with the subjects of the stored user, which the menu and the
        // title lookup below both read.
        String userObjJson = FastData.getUserObj();
        UserObj userObj = GsonUtils.gson.fromJson(userObjJson, UserObj.class);
        subjectsList = userObj.getSubjects();
        // setupView creates the adapter before the first request, because the response callback
        // adds its data to that adapter.
        setupView();
        stateView.showLoading();
        // With a subject given, the menu label shows that subject's name if it is found among the
        // user's subjects; an unknown id leaves the label unchanged but still filters by that id.
        if (!TextUtils.isEmpty(subjectId)){
            for (SubjectObj subjectObj : subjectsList){
                if (subjectObj.getSubjectId().equals(subjectId)){
                    tvSelectMenu.setText(subjectObj.getSubjectName());
                    break;
                }
            }
            reqClassOnlineExam(true, subjectId);
        }else {
            subjectId="-1";
            reqClassOnlineExam(true, subjectId);

        }
    }




    private void setupView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        examStateDataObjs=new ArrayList<>();
        onlineExamAdapter=new OnlineExamFamilyAdapter(examStateDataObjs);
        recyclerView.setAdapter(onlineExamAdapter);
        onlineExamAdapter.openLoadAnimation();
        srLayout.setOnRefreshListener(()-> reqClassOnlineExam(true, subjectId));
        onlineExamAdapter.setOnLoadMoreListener(()-> reqClassOnlineExam(false, subjectId));
        // Chooses the screen to open. Job type 2 with state 2 opens the analysis screen. State 0,
        // meaning not yet submitted, is rejected after the end date; job type 0 is also rejected
        // before the start date and otherwise opens the test screen, while other job types open
        // the exam screen with its time frame. Any other state opens the detail screen.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                ExamFamilyDataObj examFamilyDataObj= (ExamFamilyDataObj) adapter.getItem(position);
                if (examFamilyDataObj.getJobType()==2&&examFamilyDataObj.getTestState()==2) {
                    ExamAnlayzeActivity.start(activity, examFamilyDataObj.getTestTitle(),examFamilyDataObj.getTestId(),examFamilyDataObj.getTestState(),examFamilyDataObj.getJobType());
                } else if (examFamilyDataObj.getTestState()==0){
                    //未提交
                    if (System.currentTimeMillis() > DateUtil.transformDateWithSecond(examFamilyDataObj.getAnswerEndDate())) {
                        Toast.makeText(OnlineExamFamilyActivity.this, "已超过作答时间！", Toast.LENGTH_SHORT).show();
                        return ;
                    }
                    if (examFamilyDataObj.getJobType()==0) {
                        if (System.currentTimeMillis() < DateUtil.transformDateWithSecond(examFamilyDataObj.getAnswerStartDate())) {
                            Toast.makeText(OnlineExamFamilyActivity.this, "未到作答时间！", Toast.LENGTH_SHORT).show();
                            return ;
                        }
                        // subjectId is parsed as an int here, so in the all-subjects view the
                        // answer screen receives -1.
                        SubjectTestDetailActivity.start(activity, Integer.parseInt(subjectId),Integer.parseInt(examFamilyDataObj.getTestId()), examFamilyDataObj.getTestTitle(),examFamilyDataObj.getJobType());
                    } else {
                        SubjectExamDetailActivity.start(activity,Integer.parseInt(subjectId),Integer.parseInt(examFamilyDataObj.getTestId()), examFamilyDataObj.getTestTitle(),examFamilyDataObj.getJobType(),examFamilyDataObj.getTimeFrame());
                    }
                } else {
                    ExamDetailFamilyActivity.start(activity, examFamilyDataObj.getTestTitle(),examFamilyDataObj.getTestId(),examFamilyDataObj.getTestState(),examFamilyDataObj.getJobType());
                }
                //当该试卷未被读取时，发送请求，更新读取状态
                if (examFamilyDataObj.getIsRead()==0){
                    int moudleType=20;
                    if (examFamilyDataObj.getJobType()==2) {
                        moudleType=19;
                    }
                    Map<String,Object> params = new HashMap<>();
                    params.put("userId",FastData.getUserId());
                    params.put("moudleType",String.valueOf(moudleType));
                    params.put("taskId",examFamilyDataObj.getTestId());
                    params.put("userType","1");
                    // On a successful reply the row is marked read and only that position is
                    // redrawn. Errors are ignored, so the row stays unread and a later tap sends
                    // the update again.
                    Disposable disposable= RequestCompat.getInstance().setupParams("FUNCM0047",params)
                            .compose(SchedulersCompat.applyIoSchedulers())
                            .subscribe(response->{
                                Type type = new TypeToken<BaseHttpResponse<BaseResponse>>() {
                                }.getType();
                                BaseHttpResponse<BaseResponse> httpResponse = GsonUtils.jsonTobean(response, type);
                                if (httpResponse!=null&&httpResponse.getSvcCont()!=null&&httpResponse.getSvcCont().success()) {
                                    examFamilyDataObj.setIsRead(1);
                                    if(onlineExamAdapter!=null)
                                        onlineExamAdapter.notifyItemChanged(position);
                                }
                            },throwable->{
                            });
                    addSubscription(disposable);
                }
            }
        });
        tvSelectMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup lists an "全部" (all) entry with id -1, followed by one entry for each
                // user subject, whose id is parsed as an int. The label's arrow icon points up
                // while the popup is open and goes back to down on dismiss.
                ArrowPopup arrowPopup = new ArrowPopup(activity, true, 300);
                ArrayList<IActionItem> menuList = new ArrayList<>();
                menuList.add(new PopupMenuItem(-1,"全部"));
                for (int i = 0; i < subjectsList.size(); i++) {
                    menuList.add(new PopupMenuItem(Integer.valueOf(subjectsList.get(i).getSubjectId()),subjectsList.get(i).getSubjectName()));
                }

                tvSelectMenu.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.jalrolix.telmedex.teacher.R.drawable.ic_arrow_up, 0);
                arrowPopup.setDpWith(80);
                arrowPopup.showPopupWindow(v, menuList);
                // The chosen entry's int id becomes the filter string, for example 3 becomes "3"
                // and "全部" becomes "-1", and the list reloads from page 0.
                arrowPopup.setClickListener((view,position)->{
                    PopupMenuItem iActionItem = (PopupMenuItem) menuList.get(position);
                    subjectId=iActionItem.getId()+"";
                    tvSelectMenu.setText(iActionItem.getItemTitle());
                    arrowPopup.dismiss();
                    stateView.showLoading();
                    reqClassOnlineExam(true, subjectId);
                });
                arrowPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        tvSelectMenu.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.jalrolix.telmedex.teacher.R.drawable.ic_arrow_down, 0);
                    }
                });
            }
        });
    }

    /**
     * Requests one page of 10 tests for the given subject. A refresh asks for page 0 and replaces
     * the list; otherwise the next page is appended. The user id is sent as 0 when none is stored,
     * and childId is always sent as -1.
     */
    private void reqClassOnlineExam(boolean refresh , final String subjectId) {
        if (refresh) {
            currentPage = 0;
        }
        Map<String,Object> params = new HashMap<>();
        params.put("userId",TextUtils.isEmpty(FastData.getUserId()) ? 0 : Integer.valueOf(FastData.getUserId()));
        params.put("childId",-1);
        params.put("subjectId",Integer.valueOf(subjectId));
        params.put("currentPage",String.valueOf(currentPage));
        params.put("pageSize",String.valueOf(10));
        Disposable disposable= RequestCompat.getInstance().setupParams("FUNCM0055",params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String json) throws Exception {
                        Type type = new TypeToken<BaseHttpResponse<OnlineTestFamilyResponse>>() {
                        }.getType();
                        BaseHttpResponse<OnlineTestFamilyResponse> baseHttpResponse = GsonUtils.jsonTobean(json, type);
                        // currentPage advances only after a successful reply, so a failed load
                        // more asks for the same page again next time.
                        if (baseHttpResponse.getSvcCont().success()){
                            currentPage++;
                            stateView.showContent();
                            List<ExamFamilyDataObj> dataObjs=new ArrayList<>();
                            // A row whose test id equals testId is moved to the front of this
                            // page's rows only, so on a later page it appears first on that page,
                            // not at the top of the whole list.
                            for (ExamFamilyDataObj obj:baseHttpResponse.getSvcCont().getData()) {
                                //如果有指定测试题，将其置顶
                                if (obj.getTestId().equals(testId)) {
                                    dataObjs.add(0, obj);
                                } else {
                                    dataObjs.add(obj);
                                }
                            }
                            // A refresh clears the list that was handed to the adapter at setup,
                            // stops the refresh spinner and removes the footer before the new rows
                            // are added.
                            if (refresh) {
                                examStateDataObjs.clear();
                                srLayout.setRefreshing(false);
                                onlineExamAdapter.removeAllFooterView();
                            }
                            onlineExamAdapter.addData(dataObjs);
                            onlineExamAdapter.loadMoreComplete();
                            // A short page ends load more. For example, 7 rows on page 0 means
                            // there is no page 1 to ask for.
                            if (dataObjs.size()<10) {
                                onlineExamAdapter.loadMoreEnd();
                            }
                            // The empty view is shown only when the adapter holds no rows after
                            // this page was added.
                            if (onlineExamAdapter.getData()==null||onlineExamAdapter.getData().size()==0) {
                                stateView.showEmpty();
                            }
                            if(refresh)
                                onlineExamAdapter.notifyDataSetChanged();

                        }else{
                            // A server-side failure shows the retry view and the server's error
                            // text; a transport or parse error only shows the retry view.
                            stateView.showRetry();
                            Toast.makeText(OnlineExamFamilyActivity.this,baseHttpResponse.getSvcCont().errorInfo,Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        stateView.showRetry();
                    }
                });
        addSubscription(disposable);
    }

    /**
     * Any TestEvent reloads from page 0 with the current subject filter, so changes made on an
     * answer or detail screen show up in the list.
     */
    @Subscribe
    public void onEvent(TestEvent event) {
        reqClassOnlineExam(true, subjectId);
    }

}
