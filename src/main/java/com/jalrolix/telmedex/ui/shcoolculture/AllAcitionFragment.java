/*
 * Shows the school-wide activity list as a paged, pull-to-refresh list with filters. onCreateView
 * binds the views and calls initView, which wires the refresh, load-more, retry and item-click
 * handlers and sends the first request. reqAllSchoolBook sends the filters and currentPage. Its
 * success handler advances currentPage and either replaces or appends the adapter data, and
 * refresh and filter changes reset currentPage to 0 first. Event handlers for filter changes, join
 * confirmations and favour counts update the same adapter data. Clicking an unread item also sends
 * a mark-read request that updates the row and the badge count.
 */
package com.jalrolix.telmedex.ui.shcoolculture;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.support.events.ActiveCommonEvent;
import com.jalrolix.telmedex.support.events.ConfirmJoinEvent;
import com.jalrolix.telmedex.support.events.SelectActionsEvent;
import com.jalrolix.telmedex.support.utils.badge.AppBadgeUtil;
import com.jalrolix.telmedex.ui.shcoolculture.adapter.AcitivityAdapter;
import com.veldero.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.base.BaseResponse;
import com.library.model.entity.AcitionsObj;
import com.library.model.response.AllActionListResponese;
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

/**
 * 全校活动
 */

public class AllAcitionFragment extends BaseFragment implements IEventBus {

    /**
     * Bound in onCreateView and set to null by ButterKnife.unbind in onDestroyView, so these
     * fields hold views only while the view exists.
     */
    @Bind(com.jalrolix.telmedex.teacher.R.id.rv_all_ac)
    RecyclerView rvAllAc;
    @Bind(com.jalrolix.telmedex.teacher.R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(com.jalrolix.telmedex.teacher.R.id.ll_root)
    FrameLayout llRoot;

    private View completeView;
    private StateView stateView;
    /**
     * Zero-based page index sent as pageNumber. It rises only after a successful response and is
     * reset to 0 by pull-to-refresh and by filter events.
     */
    private int currentPage = 0;
    List<AcitionsObj> listData;
    @Bind(R.id.empty_icon)
    ImageView emptyIcon;
    @Bind(R.id.tv_msg_empty)
    TextView tvMsgEmpty;
    private AcitivityAdapter mAdapter;
    @Bind(com.jalrolix.telmedex.teacher.R.id.ll_no_contact)
    LinearLayout llNoContact;
    private List<AcitionsObj> list;
    /**
     * Each filter holds "-1" until a SelectActionsEvent stores a value, so refresh, load-more and
     * retry all reuse the last chosen filter.
     */
    String acState = "-1";//活动状态筛选
    String acHost ="-1";//主办方筛选
    String acJoin ="-1";//报名状态筛选

    /**
     * Holds "4" when FastData's user type is 4 and "5" for any other type.
     */
    private String user;

    /**
     * The Bundle is left empty; nothing in this fragment reads arguments.
     */
    public static AllAcitionFragment newInstance() {
        Bundle args = new Bundle();
        AllAcitionFragment fragment = new AllAcitionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(com.jalrolix.telmedex.teacher.R.layout.fragment_all_ac, container, false);
        // Binding must come before initView, because initView uses rvAllAc, swipeRefreshLayout and
        // llRoot.
        ButterKnife.bind(this, rootView);
        listData = new ArrayList<>();
        stateView = StateView.inject(llRoot);
        list = new ArrayList<>();
        if(FastData.getUserType() == 4)
          user = "4";
        else
         user = "5";

        initView();
        return rootView;
    }

    private void initView() {
        stateView = StateView.inject(llRoot);
        completeView = StateView.getLoadCompleteView(getActivity());
        rvAllAc.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts with an empty list; rows arrive only through reqAllSchoolBook's
        // success handler.
        mAdapter = new AcitivityAdapter(com.jalrolix.telmedex.teacher.R.layout.item_acition, new ArrayList<AcitionsObj>(30));
        rvAllAc.setAdapter(mAdapter);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting the page before the request makes the response fill the list from page
                // 0 and replace the old rows.
                currentPage = 0;
                reqAllSchoolBook(true, acState,acHost,acJoin);
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // fresh is false, so the rows are appended. currentPage already names the next
                // page, because the last success incremented it.
                reqAllSchoolBook(false,acState,acHost,acJoin);
            }
        });
        mAdapter.openLoadAnimation();

        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Retry does not reset currentPage, but a failed request never advanced it, so the
                // same page is asked for again; a later page is appended.
                reqAllSchoolBook(currentPage == 0, acState,acHost,acJoin);

            }
        });
        // Loading stays visible until the first response calls showContent or an error calls
        // showRetry.
        stateView.showLoading();
        rvAllAc.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                AcitionsObj acitionsObj = (AcitionsObj) baseQuickAdapter.getItem(position);
                if(null!=acitionsObj) {
                    // An isNew of 0 triggers the read request, and the detail screen opens at once
                    // without waiting for that request's result.
                    if (0 == acitionsObj.getIsNew()) {
                        reqIsRead(acitionsObj, baseQuickAdapter, position);
                    }
                    ActionDetailActivity.start(getActivity(),acitionsObj.getId(),position);
                }

            }
        });
        reqAllSchoolBook(true, acState,acHost,acJoin);
    }

    /**
     * The filter parameters shadow the fields of the same names, and callers pass the field
     * values. pageSize is fixed at 10 and title is always empty.
     */
    private void reqAllSchoolBook(final boolean fresh,String acState,String acHost,String acJoin) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("orgId", FastData.getOrgId());
        params.put("userId", FastData.getUserId());
        // For example, after two successful pages currentPage is 2, so the next load-more asks for
        // pageNumber 2.
        params.put("pageNumber", currentPage);
        params.put("pageSize", 10);
        params.put("title", "");
        params.put("act_status",acState);
        params.put("organization",acHost);
        params.put("attend_status",acJoin);
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0061", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        // The spinner stops and content is shown before parsing, so the branches
                        // below may still switch to the empty state.
                        swipeRefreshLayout.setRefreshing(false);
                        stateView.showContent();
                        Type type = new TypeToken<BaseHttpResponse<AllActionListResponese>>() {
                        }.getType();
                        final BaseHttpResponse<AllActionListResponese> httpResponse = GsonUtils.jsonTobean(response, type);
                        // A reply that does not report success shows the empty state, not retry,
                        // and leaves currentPage unchanged. Only an error reaching the second
                        // consumer shows retry.
                        if (httpResponse.getSvcCont().success()) {
                            currentPage++;
                            List<AcitionsObj> bookObjs = httpResponse.getSvcCont().getData();
                            if (null == bookObjs)
                                bookObjs = new ArrayList<>();
                            // The empty state appears here only when the adapter holds nothing and
                            // the page is empty. A refresh that returns nothing while old rows are
                            // shown goes to the else branch, which replaces them with the empty
                            // list and then shows empty.
                            if (mAdapter.getData().size() == 0 && (null == bookObjs || bookObjs.size() == 0)) {
                                stateView.showEmpty();
                            } else {
                                stateView.showContent();
                                if (fresh) {
                                    mAdapter.setNewData(bookObjs);
                                    if (bookObjs.size() == 0)
                                        stateView.showEmpty();
                                } else {
                                    mAdapter.addData(bookObjs);
                                }
                                mAdapter.loadMoreComplete();
                                // A short page ends paging: 7 rows means there are no more, and
                                // loadMoreEnd stops further load-more calls. Exactly 10 rows keeps
                                // load-more open, even if the next page is empty.
                                if(bookObjs.size()<10)
                                    mAdapter.loadMoreEnd();
                            }
                        }else{
                            stateView.showEmpty();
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
     * Repeats the isNew check, so a call for an already-read item sends nothing. userType is "0"
     * when FastData's user type is 4 and "1" otherwise. Errors are ignored, so the item then stays
     * unread.
     */
    private void reqIsRead(AcitionsObj acitionsObj, final BaseQuickAdapter baseQuickAdapter, final int position) {
        if (0 == acitionsObj.getIsNew()) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("userId", FastData.getUserId());
            params.put("moudleType", String.valueOf(15));
            params.put("taskId", String.valueOf(acitionsObj.getId()));
            params.put("userType", 4== FastData.getUserType()?String.valueOf(0):String.valueOf(1));
            Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0047", params)
                    .compose(SchedulersCompat.<String>applyIoSchedulers())
                    .subscribe(response -> {
                        Type typeOfT = new TypeToken<BaseHttpResponse<BaseResponse>>() {
                        }.getType();
                        final BaseHttpResponse<BaseResponse> httpResponse = GsonUtils.jsonTobean(response, typeOfT);
                        if (null != httpResponse) {
                            if (null != httpResponse.getSvcCont() &&  httpResponse.getSvcCont().success()) {
                                // On success the item is marked read and its row redrawn. The
                                // badge is set to the count that putUnreadCountAndReduce returns.
                                acitionsObj.setIsNew(1);
                                baseQuickAdapter.notifyItemChanged(position);
                                AppBadgeUtil.setBadgeNum(getContext(), FastData.putUnreadCountAndReduce());
                            }
                        }
                    }, throwable -> {

                    });
            addSubscription(disposable);
        }
    }

    @Subscribe
    public void onEvent(SelectActionsEvent categoryEvent) {
        // A filter change stores the three filters and reloads from page 0, showing the refresh
        // spinner while the request runs.
        currentPage = 0;
        swipeRefreshLayout.setRefreshing(true);
        acState = null == categoryEvent.getActionState()?"-1":categoryEvent.getActionState();
        acHost = null == categoryEvent.getActionHost()?"-1":categoryEvent.getActionHost();
        acJoin = null == categoryEvent.getJoinState()?"-1":categoryEvent.getJoinState();
        // Passes the same null-to-"-1" values that were just stored in the fields.
        reqAllSchoolBook(true, null == categoryEvent.getActionState()?"-1":categoryEvent.getActionState(), null == categoryEvent.getActionHost()?"-1":categoryEvent.getActionHost(), null == categoryEvent.getJoinState()?"-1":categoryEvent.getJoinState());
    }
    @Subscribe
    public void onEvent(ConfirmJoinEvent categoryEvent) {
        AcitionsObj actionObj = categoryEvent.getActionObj();
        List<AcitionsObj> data = mAdapter.getData();
        if(null!=data&&0!=data.size()) {
            // The match uses AcitionsObj.equals. When an item matches, the event's object replaces
            // it; with no match the list is left unchanged.
            int indexOf = data.indexOf(actionObj);
            if (indexOf >= 0) {
                data.set(indexOf, actionObj);
                mAdapter.notifyItemChanged(indexOf);
            }
        }
    }

    @Subscribe
    public void onEvent(ActiveCommonEvent event) {
        if (null != event) {
            // The position must index the current adapter data; a negative or too-large position
            // is ignored.
            if(mAdapter!=null&&event.getPosition() >= 0 && event.getPosition() < mAdapter.getData().size()){
                mAdapter.getData().get(event.getPosition()).setFavourCount(String.valueOf(event.getFavourCount()));
                mAdapter.notifyDataSetChanged();
            }
        }
    }
    @Override
    public void onDestroyView() {
        // Unbinding after super nulls the bound view fields, so later event handlers must not rely
        // on them.
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
