/*
 * Shows a paged list of settlement records under three total amounts, with pull-to-refresh and
 * load-more. On view creation, and on every pull or retry, reqDataZIP sends the totals request and
 * the first-page record request together, zips both JSON replies into one response, and fills the
 * totals and the list. Load-more calls reqData(false), which fetches the page at currentPage and
 * appends it. Both paths share currentPage and pageSize: a full page advances currentPage, while a
 * short or empty page ends loading more. StateView covers llRoot with a loading, content or retry
 * state.
 */
package com.jalrolix.telmedex.ui.personal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.model.entity.MyIncomeSettlmentObj;
import com.library.model.entity.MyIncomeSettlmentRecordObj;
import com.library.model.response.MyIncomeSettlmentRecordResponse;
import com.library.model.response.MyIncomeSettlmentResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
import com.library.widget.StateView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Function: 结算记录
 */
public class MyIncomeSettlmentRecordFragment extends BaseFragment{
    @Bind(R.id.ll_root)
    FrameLayout llRoot;
    @Bind(R.id.tv_settle_amount)
    TextView tvSettleAmount;
    @Bind(R.id.tv_settled_amount)
    TextView tvSettledAmount;
    @Bind(R.id.tv_notSettled_amount)
    TextView tvNotSettledAmount;
    @Bind(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * Created empty in initView. reqDataZIP replaces its data, and reqData(false) appends to it.
     */
    private MyIncomeSettlmentRecordAdapter mAdapter;

    /**
     * Injected around llRoot in initView, so it must exist before onCreateView calls showLoading.
     */
    private StateView stateView;
    private int pageSize = 20;//一页多少条
    /**
     * Index of the next page to request. Each full reload resets it to 0, and it rises by one
     * after each page that returns exactly pageSize rows.
     */
    private int currentPage = 0;//当前第几页（从0开始）

    public static MyIncomeSettlmentRecordFragment newInstance() {
        Bundle args = new Bundle();
        MyIncomeSettlmentRecordFragment fragment = new MyIncomeSettlmentRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_income_settlment_record, container, false);
        // Views must be bound before initView runs, since initView uses llRoot, mRecyclerView and
        // mSwipeRefreshLayout.
        ButterKnife.bind(this, rootView);
        initView();
        // The loading state stays until the zipped reply calls showContent or showRetry.
        stateView.showLoading();
        reqDataZIP();
        return rootView;
    }

    /**
     * Retry and pull-to-refresh both run the full reload of totals and first page, while reaching
     * the end of the list fetches only the next page of records.
     */
    private void initView() {
        stateView = StateView.inject(llRoot);
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                reqDataZIP();
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new MyIncomeSettlmentRecordAdapter(new ArrayList<MyIncomeSettlmentRecordObj>());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.openLoadAnimation();
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reqDataZIP();
            }
        });
        // Load-more never refreshes the totals and keeps currentPage, so it asks for the page
        // after the last full one: page 1 after a first page of 20 rows.
        mAdapter.setOnLoadMoreListener(() -> {
            reqData(false);
        });
    }

    /**
     * 请求数据合并
     */
    private void reqDataZIP(){
        // Reset before map2 is built, so the record request in a reload always asks for page 0.
        currentPage = 0;
        Map<String, String> map1 = new HashMap<>(3);
        map1.put("userId", FastData.getUserId());
        Observable<String>  observable1= RequestCompat.getInstance().setupParams("FUNCM0175", map1);
        Map<String, String> map2 = new HashMap<String, String>(3);
        map2.put("userId", FastData.getUserId());
        map2.put("page", "" + currentPage);
        map2.put("pageSize", "" + pageSize);
        Observable<String>  observable2= RequestCompat.getInstance().setupParams("FUNCM0176", map2);
        // zip waits for one reply from each request and pairs them. If either request fails, the
        // combined stream fails and the error consumer runs instead.
        Disposable disposable = Observable
                .zip(observable1, observable2, new BiFunction<String, String, MyIncomeSettlmentRecordResponse>() {
                    @Override
                    public MyIncomeSettlmentRecordResponse apply(String s1, String s2) throws Exception {
                        // The totals default to empty strings and keep them when the totals reply
                        // succeeds but carries no data. An absent or unsuccessful svcCont throws,
                        // which sends the whole pair to the error path.
                        String settleAmount="";
                        String settledAmount="";
                        String notSettledAmount="";
                        ApiResponse<MyIncomeSettlmentResponse> apiResponse1 = new Gson().fromJson(s1, new TypeToken<ApiResponse<MyIncomeSettlmentResponse>>() {}.getType());
                        if (apiResponse1.getSvcCont() != null && apiResponse1.getSvcCont().success()) {
                            if (apiResponse1.getSvcCont().getData() != null) {
                                MyIncomeSettlmentObj settlmentObj = apiResponse1.getSvcCont().getData();
                                settleAmount = settlmentObj.getSettleAmount();
                                settledAmount = settlmentObj.getSettledAmount();
                                notSettledAmount = settlmentObj.getNotSettledAmount();
                            }
                        }else{
                            throw new RuntimeException();
                        }
                        ApiResponse<MyIncomeSettlmentRecordResponse> apiResponse2 = new Gson().fromJson(s2, new TypeToken<ApiResponse<MyIncomeSettlmentRecordResponse>>() {
                        }.getType());
                        // The totals are copied into the record response so the subscriber
                        // receives a single object holding both replies.
                        if (apiResponse2.getSvcCont() != null && apiResponse2.getSvcCont().success()) {
                            MyIncomeSettlmentRecordResponse myIncomeSettlmentRecordResponse = apiResponse2.getSvcCont();
                            myIncomeSettlmentRecordResponse.setSettleAmount(settleAmount);
                            myIncomeSettlmentRecordResponse.setSettledAmount(settledAmount);
                            myIncomeSettlmentRecordResponse.setNotSettledAmount(notSettledAmount);
                            return myIncomeSettlmentRecordResponse;
                        }else{
                            throw new RuntimeException();
                        }
                    }
                })
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<MyIncomeSettlmentRecordResponse>() {
                    @Override
                    public void accept(MyIncomeSettlmentRecordResponse obj) throws Exception {
                        // Stops the spinner only if this reload came from a pull, since the first
                        // load and retry do not start it.
                        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        stateView.showContent();
                        List<MyIncomeSettlmentRecordObj> dataList = obj.getData();
                        tvSettleAmount.setText(obj.getSettleAmount());
                        tvSettledAmount.setText(obj.getSettledAmount());
                        tvNotSettledAmount.setText(obj.getNotSettledAmount());
                        // With pageSize 20: 20 rows replace the list, mark load-more complete and
                        // move currentPage to 1. 7 rows replace the list and end load-more. No
                        // rows end load-more and leave the adapter's current list as it is.
                        if (dataList!=null && dataList.size() > 0) {
                            mAdapter.setNewData(dataList);
                            if (dataList.size() < pageSize) {
                                mAdapter.loadMoreEnd();
                            } else {
                                mAdapter.loadMoreComplete();
                                currentPage++;
                            }
                        } else {
                            mAdapter.loadMoreEnd();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failure of either request, or a thrown success check, ends load-more
                        // and shows the retry view, whose retry listener runs this reload again.
                        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        mAdapter.loadMoreEnd();
                        stateView.showRetry();
                    }
                });
        addSubscription(disposable);
    }

    /**
     * 获取个人收益结算
     */
    private void reqMyIncomeSettlment(){
        // Fetches only the totals and writes the three amounts. An unsuccessful or data-less
        // reply, or a request error, leaves the text views as they were.
        Map<String, String> map = new HashMap<>(3);
        map.put("userId", FastData.getUserId());
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0175", map)
                .compose(SchedulersCompat.applyIoSchedulers())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        ApiResponse<MyIncomeSettlmentResponse> apiResponse = new Gson().fromJson(s, new TypeToken<ApiResponse<MyIncomeSettlmentResponse>>() {}.getType());
                        if (apiResponse.getSvcCont() != null && apiResponse.getSvcCont().success()) {
                            if (apiResponse.getSvcCont().getData() != null) {
                                MyIncomeSettlmentObj response = apiResponse.getSvcCont().getData();
                                tvSettleAmount.setText(response.getSettleAmount());
                                tvSettledAmount.setText(response.getSettledAmount());
                                tvNotSettledAmount.setText(response.getNotSettledAmount());
                            }
                        }
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
        addSubscription(disposable);
    }

    /**
     * 获取结算记录(带加载更多)
     * @param refresh
     */
    private void reqData(Boolean refresh) {
        // With true, the method starts again from page 0 and replaces the list; with false, it
        // asks for currentPage and appends. In this class it is called only with false, from
        // load-more.
        if (refresh) {
            currentPage = 0;
        }
        Map<String, String> map = new HashMap<String, String>(3);
        map.put("userId", FastData.getUserId());
        map.put("page", "" + currentPage);
        map.put("pageSize", "" + pageSize);

        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0176", map)
                .compose(SchedulersCompat.applyIoSchedulers())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // The spinner is touched only for refresh calls, since a load-more request
                        // does not start it.
                        if (refresh && mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }

                        ApiResponse<MyIncomeSettlmentRecordResponse> apiResponse = new Gson().fromJson(s, new TypeToken<ApiResponse<MyIncomeSettlmentRecordResponse>>() {}.getType());
                        if (apiResponse.getSvcCont() != null && apiResponse.getSvcCont().success()) {
                            // A successful reply with null or zero rows ends load-more. An
                            // unsuccessful reply marks load-more failed instead.
                            if (apiResponse.getSvcCont().getData() != null && apiResponse.getSvcCont().getData().size() != 0) {
                                List<MyIncomeSettlmentRecordObj> dataList = apiResponse.getSvcCont().getData();
                                stateView.showContent();
                                if (refresh) {
                                    mAdapter.setNewData(dataList);
                                } else {
                                    mAdapter.addData(dataList);
                                }
                                // Same page rule as the full reload: appending 20 rows fetched for
                                // page 1 moves currentPage to 2, while 5 rows end load-more.
                                if (dataList.size() < pageSize) {
                                    mAdapter.loadMoreEnd();
                                } else {
                                    currentPage++;
                                    mAdapter.loadMoreComplete();
                                }
                            } else {
                                mAdapter.loadMoreEnd();
                            }
                        } else {
                            mAdapter.loadMoreFail();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request leaves currentPage unchanged, so the next load-more
                        // asks for the same page again.
                        if (refresh && mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        mAdapter.loadMoreFail();
                    }
                });
        addSubscription(disposable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs the view binder's unbind after the view is gone, setting the six bound fields to
        // null.
        ButterKnife.unbind(this);
    }
}
