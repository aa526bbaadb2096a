/*
 * Shows a paged list of online tests for the current user, filtered by completion status and
 * subject, and opens a screen for a tapped test based on its state, job type and answer window.
 * setView reads the arguments and wires refresh, retry, load-more and item taps, and each of these
 * goes through reqData. reqData keeps currentPage and the adapter in step: it restarts at page 0
 * on refresh and advances after each successful page. A tap also calls reqIsRead, which marks an
 * unread test as read on the server and then in the list. Event-bus messages reload the list, and
 * a subject change also swaps the subject filter.
 */
package com.jalrolix.telmedex.ui.onlinetest.child;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.support.events.TestEvent;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.onlinetest.family.ExamAnlayzeActivity;
import com.jalrolix.telmedex.ui.onlinetest.family.SubjectExamDetailActivity;
import com.jalrolix.telmedex.ui.onlinetest.family.SubjectTestDetailActivity;
import com.jalrolix.telmedex.ui.onlinetest.teach.CorrectContentActivity;
import com.jalrolix.telmedex.ui.previewdetails.events.PreviewEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.DateUtil;
import com.library.okhttp.entity.BaseData;
import com.library.okhttp.entity.TestOnlineData;
import com.library.okhttp.model.TestOnLine;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class OnLineExamFragment extends BaseFragment implements IEventBus{
    @Bind(R.id.rv_view)
    RecyclerView rvView;

    @Bind(R.id.srl_refresh_layout)
    SwipeRefreshLayout srlRefreshLayout;

    @Bind(R.id.rl_content)
    FrameLayout rlContent;
    /**
     * Overlay injected into rlContent that switches between the loading, empty, retry and content
     * states; it is created in onCreateView before setView uses it.
     */
    private StateView stateView;
    /**
     * Zero-based page sent with the next request; a refresh resets it to 0 and only a successful
     * response increments it, so a failed load-more retries the same page.
     */
    private int currentPage;

    /**
     * Stays -1 unless an argument or a PreviewEvent sets it, and is sent as-is in every list
     * request.
     */
    private int subjectId=-1;
    /**
     * Taken from the arguments; -1 means no status was supplied, and then setView shows the empty
     * state and builds no list, adapter or listeners.
     */
    private int completeStatus=-1;
    /**
     * Rows requested per page; a reply shorter than this ends paging.
     */
    private int pageSize=10;
    /**
     * Passed to the adapter on construction, and passed again on a refresh that pins a test to the
     * top.
     */
    private List<TestOnLine> list;
    private OnLineExamAdapter adapter;
    /**
     * The "no more" footer, inflated once and reused across refreshes.
     */
    private View notLoadingView;
    /**
     * Test to move to the top of the first page of the status-0 list.
     */
    private String testId;

    /**
     * Packs the status and both ids into the arguments; subjectId travels as a string and setView
     * parses it to an int.
     */
    public static OnLineExamFragment newInstance(int completeStatus,String testId,String subjectId) {
        OnLineExamFragment fragment = new OnLineExamFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("completeStatus", completeStatus);
        bundle.putString("subjectId", subjectId);
        bundle.putString("testId", testId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fresh_list, container, false);
        ButterKnife.bind(this, view);
        // The state view must exist before setView, which switches it immediately.
        stateView=StateView.inject(rlContent);
        setView();
        return view;
    }

    private void setView() {
        if (getArguments() != null){
            completeStatus=getArguments().getInt("completeStatus",-1);
            testId=getArguments().getString("testId");
            // subjectId stays -1 when the argument is absent; a value that is present must be
            // numeric for parseInt.
            if (getArguments().getString("subjectId")!=null)
            subjectId=Integer.parseInt(getArguments().getString("subjectId"));
        }
        if (completeStatus==-1){
            stateView.showEmpty();
        }else {
            stateView.showLoading();
            // Retry and pull-to-refresh both restart at page 0, while load-more continues from
            // currentPage.
            stateView.setOnRetryClickListener(() -> reqData(true));
           srlRefreshLayout.setOnRefreshListener(() -> reqData(true));
            list=new ArrayList<>();
                adapter=new OnLineExamAdapter(R.layout.item_online_list,list);
                adapter.setOnLoadMoreListener(()->reqData(false));
                rvView.setLayoutManager(new LinearLayoutManager(getActivity()));
                rvView.setAdapter(adapter);
            // The first load runs after the adapter is attached, so the first reply has a list to
            // fill.
            reqData(true);
            rvView.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    TestOnLine testOnLine= (TestOnLine) adapter.getItem(position);
                    if (testOnLine!=null){
                        // Marks the test read before navigating; for a test that is already read
                        // this does nothing.
                        reqIsRead(testOnLine);
                        // State 0 past answerEndDate opens the correction screen. State 0 inside
                        // the window opens the test detail for job type 0, or shows a toast if the
                        // start time is still ahead, and the exam detail for any other type. State
                        // 2 with type 2 opens the analysis screen, and everything else opens the
                        // child detail screen. Example: state 0, type 0, start an hour away gives
                        // only the toast.
                        if (testOnLine.getTestState()==0){
                            if (System.currentTimeMillis()>DateUtil.transformDateWithSecond(testOnLine.getAnswerEndDate())){
                                CorrectContentActivity.start(getContext(),testOnLine.getTestId(),""+testOnLine.getJobType());
                            }else{
                                if (testOnLine.getJobType()==0){
                                    if(System.currentTimeMillis()<DateUtil.transformDateWithSecond(testOnLine.getAnswerStartDate())){
                                        showToast("对不起，答题时间未开始！");
                                    }else {
                                        // This screen takes the test id parsed to an int, whereas
                                        // the correction screen receives the string.
                                        SubjectTestDetailActivity.start(getActivity(), -1, Integer.parseInt(testOnLine.getTestId()), testOnLine.getTestTitle(), testOnLine.getJobType());
                                    }
                                }else {
                                    SubjectExamDetailActivity.start(getActivity(),-1,Integer.parseInt(testOnLine.getTestId()),testOnLine.getTestTitle(),testOnLine.getJobType(),testOnLine.getTimeFrame());
                                }
                            }
                        }else if (testOnLine.getTestState()==2&&testOnLine.getJobType()==2){
                            ExamAnlayzeActivity.start(getActivity(),testOnLine.getTestTitle(),testOnLine.getTestId(),testOnLine.getTestState(),testOnLine.getJobType());
                        }else{
                            ExamChildDetailActivity.start(getActivity(),testOnLine.getTestTitle(),testOnLine.getTestId(),testOnLine.getTestState(),testOnLine.getJobType());
                        }
                    }
                }
            });
        }
    }

    private void reqIsRead(TestOnLine testOnLine) {

        if (testOnLine!=null){
            // Only tests whose isRead is not 1 send the request, so taps after a success send
            // nothing.
            if(testOnLine.getIsRead()!=1){
                // Module type is 19 for job type 2 and 20 for every other job type.
                int modelType=20;
                if (testOnLine.getJobType()==2){
                    modelType=19;
                }
                Map<String,Object> params=new HashMap<>();
                params.put("userId", FastData.getUserId());
                params.put("moudleType",modelType);
                params.put("taskId",testOnLine.getTestId());
                params.put("userType",FastData.getUserType());

                Disposable disposable=RequestCompat.getInstance().setupParams("FUNCM0047",params)
                        .compose(SchedulersCompat.applyIoSchedulers())
                        .subscribe((response)->{
                            Gson gson=new Gson();
                            ApiResponse<BaseData> data=gson.fromJson(response,new TypeToken<ApiResponse<BaseData>>(){}.getType());
                            // Only a successful reply sets the flag locally and redraws the list;
                            // errors are ignored, so the test stays unread and the next tap sends
                            // the request again.
                            if (data!=null&&data.getSvcCont()!=null&&data.getSvcCont().success()){
                                testOnLine.setIsRead(1);
                                adapter.notifyDataSetChanged();
                            }
                        }, (throwable) -> {
                             });

                addSubscription(disposable);
            }
        }
    }


    private void reqData(boolean refresh){
        // A refresh starts over from page 0; load-more keeps the page reached by the last success.
        if(refresh){
            currentPage=0;
        }
        HashMap<String,Object> map=new HashMap<>();
        map.put("userId",FastData.getUserId());
        // The same user id is sent as both the user and the child.
        map.put("childId",FastData.getUserId());
        map.put("subjectId",subjectId);
        map.put("currentPage",currentPage);
        map.put("pageSize",pageSize);
        map.put("completeStatus",completeStatus);
        Disposable disposable=RequestCompat.getInstance().setupParams("FUNCM0055",map)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe((response)->{
                    // The pull-to-refresh spinner is stopped before the reply is inspected, so it
                    // stops on both success and failure.
                    if (srlRefreshLayout.isRefreshing()){
                        srlRefreshLayout.setRefreshing(false);
                    }
                    Gson gson = new Gson();
                    ApiResponse<TestOnlineData> data = gson.fromJson(response, new TypeToken<ApiResponse<TestOnlineData>>(){}.getType());
                    if (data.getSvcCont().success()) {
                        List<TestOnLine> testOnLines=data.getSvcCont().getData();
                        stateView.showContent();
                        // A refresh clears the old rows and any "no more" footer before showing
                        // the new page, so a short earlier page does not leave its footer behind.
                        if (refresh){
                            list.clear();
                            adapter.removeAllFooterView();
                                // Move the test passed in from outside to the top of the list
                                if (completeStatus==0&&testId!=null&&testId.length()>0){
                                    // Matching rows go to index 0 and the others are appended in
                                    // order. Example: ids A, B, C with testId B become B, A, C.
                                    for (TestOnLine onLine :testOnLines){
                                        if (onLine.getTestId().equals(testId)){
                                            list.add(0,onLine);
                                        }else {
                                            list.add(onLine);
                                        }
                                    }
                                    adapter.setNewData(list);
                                }else {
                                    // Without a test to pin, the reply's list itself becomes the
                                    // adapter data.
                                    adapter.setNewData(testOnLines);
                                }
                        }else{
                            adapter.addData(testOnLines);
                        }
                        // Example: a refresh gets page 0 with 10 rows, so currentPage becomes 1
                        // and the next load-more asks for page 1. If that returns 4 rows, fewer
                        // than pageSize, the footer is added and paging stops.
                        currentPage++;
                        if (testOnLines.size()<pageSize) {
                            if (notLoadingView == null) {
                                notLoadingView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_no_more,
                                        null, false);
                            }
                            // a short page after a short page: the footer is already shown
                            if (notLoadingView.getParent() == null)
                                adapter.addFooterView(notLoadingView);
                            // Ends paging with the load-more view hidden, leaving the footer as
                            // the only end marker.
                            adapter.loadMoreEnd(true);
                        } else {
                            adapter.loadMoreComplete();
                        }
                    }else{
                        // A failed page leaves currentPage unchanged. If rows are already shown,
                        // the server's error text is toasted; if there are none, the retry view
                        // replaces the list.
                        if (!refresh) adapter.loadMoreFail();
                        if (adapter.getData()!=null&&adapter.getData().size()>0){
                            showToast(data.getSvcCont().getErrorInfo());
                        }else{
                            stateView.showRetry();
                        }
                    }
                }, (throwable) -> {
                    // Network or parsing errors follow the same path as a failed reply, but never
                    // show a toast.
                    if (srlRefreshLayout.isRefreshing()){
                        srlRefreshLayout.setRefreshing(false);
                    }
                    if (!refresh) adapter.loadMoreFail();
                    if (adapter.getData()==null||adapter.getData().size()<=0)
                    stateView.showRetry();
                });
        addSubscription(disposable);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
    @Subscribe
    public void onEvent(TestEvent testEvent) {
        // Any TestEvent reloads from page 0, and the current rows stay until the reply arrives.
        reqData(true);
    }
    @Subscribe
    public void onEvent(PreviewEvent previewEvent) {
        // A subject change replaces the filter and shows the loading state before reloading page
        // 0; completeStatus and testId are kept.
        if (previewEvent!=null){
            subjectId=previewEvent.getSubjectId();
            stateView.showLoading();
            reqData(true);
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the three bound view fields through the binder.
        ButterKnife.unbind(this);
    }

}
