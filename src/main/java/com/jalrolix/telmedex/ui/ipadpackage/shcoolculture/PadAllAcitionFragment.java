/*
 * Shows a pull-to-refresh, three-column grid of action items for the current user, loaded ten at a
 * time from the FUNCM0061 request and filtered by state, host and join values. initView wires the
 * refresh, load-more, retry and initial-load paths, and all of them funnel into reqAllSchoolBook.
 * These paths share currentPage and the three filter fields. Tapping an unread item first sends a
 * read request through reqIsRead and then opens the detail screen. Event-bus handlers apply new
 * filters and patch the join state or favour count of rows already shown. onCreateView must run
 * before anything else, since the views and adapter are set up there.
 */
package com.jalrolix.telmedex.ui.ipadpackage.shcoolculture;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.support.events.ActiveCommonEvent;
import com.jalrolix.telmedex.support.events.ConfirmJoinEvent;
import com.jalrolix.telmedex.support.events.SelectActionsEvent;
import com.jalrolix.telmedex.support.utils.badge.AppBadgeUtil;
import com.jalrolix.telmedex.teacher.R;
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

public class PadAllAcitionFragment extends BaseFragment implements IEventBus {

    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.rl_content)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private PadAcitivityAdapter mAdapter;
    /**
     * Zero-based page number sent as pageNumber. It is reset to 0 for a fresh load and raised by
     * one after each success reply, so after the first page the next load-more asks for page 1.
     */
    private int currentPage = 0;
    private View completeView;

    private String user;
    List<AcitionsObj> listData;
    private List<AcitionsObj> list;

    /**
     * Filter values sent as act_status, organization and attend_status. "-1" is the default when
     * no filter has been chosen, and the filter event turns any null field back into "-1".
     */
    String acState = "-1";
    String acHost = "-1";
    String acJoin = "-1";

    @Bind(R.id.fl_rootView)
    FrameLayout flRootView;
    /**
     * Overlay injected into flRootView that switches between the loading, content, empty and retry
     * views.
     */
    private StateView stateView;


    public static PadAllAcitionFragment newInstance() {
        Bundle args = new Bundle();
        PadAllAcitionFragment fragment = new PadAllAcitionFragment();
        // The arguments bundle stays empty; the fragment gets everything it needs from FastData
        // and from events.
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_bulletin_family_pad, container, false);
        // Binding has to come before initView, which uses mRecyclerView, mSwipeRefreshLayout and
        // flRootView.
        ButterKnife.bind(this, rootView);
        listData = new ArrayList<>();
        list = new ArrayList<>();

        // User type 4 maps to "4", and any other type maps to "5".
        if (FastData.getUserType() == 4) {
            //教师
            user = "4";
        } else {//家长
            user = "5";
        }
        initView();
        return rootView;
    }

    private void initView() {
        stateView = StateView.inject(flRootView);
        completeView = StateView.getLoadCompleteView(getActivity());
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false));
        // The adapter starts with no rows; the capacity of 30 only presizes the list, and rows
        // arrive from reqAllSchoolBook.
        mAdapter = new PadAcitivityAdapter(R.layout.item_acition_pad, new ArrayList<AcitionsObj>(30));
        mRecyclerView.setAdapter(mAdapter);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts paging at page 0 and replaces the rows, keeping the
                // current filters.
                currentPage = 0;
                reqAllSchoolBook(true, PadAllAcitionFragment.this.acState, PadAllAcitionFragment.this.acHost, PadAllAcitionFragment.this.acJoin);
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more keeps currentPage, which already points past the last page received,
                // and appends the result.
                reqAllSchoolBook(false, PadAllAcitionFragment.this.acState, PadAllAcitionFragment.this.acHost, PadAllAcitionFragment.this.acJoin);
            }
        });
        mAdapter.openLoadAnimation();
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Retry chooses between fresh and append by looking at currentPage. If no page has
                // succeeded yet, it reloads from scratch; otherwise it asks again for the page
                // that failed.
                reqAllSchoolBook(currentPage == 0, acState, acHost, acJoin);
            }
        });
        // The loading view stays up until the first reply or error replaces it.
        stateView.showLoading();
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                AcitionsObj obj = (AcitionsObj) adapter.getItem(position);

                // Only unread items (isNew 0) send the read request; a null item opens nothing.
                if (obj != null) {
                    if (obj.getIsNew() == 0) {
                        reqIsRead(obj, adapter, position);

                    }
                    // The detail screen receives the item id and its list position, whether or not
                    // a read request was sent.
                    PadActionDetailActivity.start(getActivity(), obj.getId(), position);
                }
            }
        });

        reqAllSchoolBook(true, acState, acHost, acJoin);
    }

    /**
     * Builds the paging and filter parameters, sends FUNCM0061 and handles the reply. On success
     * it advances currentPage, then replaces or appends rows depending on fresh. When a page has
     * fewer than ten rows, it tells the adapter that paging has ended.
     */
    private void reqAllSchoolBook(final boolean fresh, final String acState, final String acHost, final String acJoin) {
        Map<String, Object> params = new HashMap<>();
        params.put("orgId", FastData.getOrgId());
        params.put("userId", FastData.getUserId());
        params.put("pageNumber", currentPage);
        // The page size of 10 must match the "< 10" check below that ends paging.
        params.put("pageSize", 10);
        params.put("title", "");
        params.put("act_status", acState);
        params.put("organization", acHost);
        params.put("attend_status", acJoin);
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0061", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // The refresh spinner stops for every reply, whether it succeeded or not.
                        mSwipeRefreshLayout.setRefreshing(false);
                        stateView.showContent();
                        Type type = new TypeToken<BaseHttpResponse<AllActionListResponese>>() {
                        }.getType();
                        BaseHttpResponse<AllActionListResponese> httpResponse = GsonUtils.jsonTobean(s, type);
                        if (httpResponse.getSvcCont().success()) {
                            // The page advances on any success reply, even one with no rows.
                            currentPage = currentPage + 1;
                            List<AcitionsObj> acitionsObjs = httpResponse.getSvcCont().getData();
                            if (acitionsObjs == null) {
                                acitionsObjs = new ArrayList<>();
                            }
                            // The empty view appears only when nothing is shown and nothing
                            // arrived. For example, a load-more with 20 rows shown that returns 0
                            // rows takes the else branch and just ends paging.
                            if (mAdapter.getData().size() == 0 && (acitionsObjs == null || acitionsObjs.size() == 0)) {
                                stateView.showEmpty();
                            } else {
                                stateView.showContent();
                                if (fresh) {
                                    mAdapter.setNewData(acitionsObjs);
                                    // A fresh load that comes back empty reaches this branch only
                                    // if items were already shown; it clears them and shows the
                                    // empty state.
                                    if (acitionsObjs.size() == 0) {
                                        stateView.showEmpty();
                                    }
                                } else {
                                    mAdapter.addData(acitionsObjs);
                                }
                                // loadMoreComplete releases the loading footer so another
                                // load-more can fire. A page of 7 rows, which is below 10, then
                                // calls loadMoreEnd, so no further pages are requested.
                                mAdapter.loadMoreComplete();
                                if (acitionsObjs.size() < 10) {
                                    mAdapter.loadMoreEnd();
                                }
                            }
                        } else {
                            stateView.showEmpty();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // RxJava also routes exceptions thrown inside the success consumer here,
                        // such as a parse failure, so those show the retry view too.
                        stateView.showRetry();
                    }
                });
        addSubscription(disposable);
    }

    /**
     * Marks one item as read on the server using FUNCM0047 with module type 15. Only after a
     * success reply does it set isNew to 1, redraw that row and set the app badge to the count
     * from FastData.putUnreadCountAndReduce.
     */
    private void reqIsRead(final AcitionsObj obj, final BaseQuickAdapter baseQuickAdapter, final int position) {
        if (obj.getIsNew() == 0) {
            Map<String, Object> params = new HashMap<>();
            params.put("userId", FastData.getUserId());
            params.put("moudleType", String.valueOf(Integer.valueOf(15)));
            params.put("taskId", String.valueOf(obj.getId()));
            // userType is "0" when the user type is 4, and "1" for any other type.
            params.put("userType", 4 == FastData.getUserType() ? String.valueOf(0) : String.valueOf(1));
            Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0047", params)
                    .compose(SchedulersCompat.<String>applyIoSchedulers())
                    .subscribe(response -> {
                        Type typeOfT = new TypeToken<BaseHttpResponse<BaseResponse>>() {
                        }.getType();
                        BaseHttpResponse<BaseResponse> bookresp = GsonUtils.jsonTobean(response, typeOfT);
                        // The null checks cover a reply that parses to nothing or has no service
                        // content.
                        if (bookresp != null && bookresp.getSvcCont() != null && bookresp.getSvcCont().success()) {
                            obj.setIsNew(1);
                            baseQuickAdapter.notifyItemChanged(position);
                            AppBadgeUtil.setBadgeNum(getContext(), FastData.putUnreadCountAndReduce());
                        }
                    }, throwable -> {
                    });
            addSubscription(disposable);
        }
    }

    /**
     * Stores the new filters, turning each null into "-1", so later refreshes, load-mores and
     * retries reuse them. It then reloads from page 0 with the spinner showing.
     */
    @Subscribe
    public void onEvent(SelectActionsEvent categoryEvent) {
        currentPage = 0;
        mSwipeRefreshLayout.setRefreshing(true);
        acState = categoryEvent.getActionState() == null ? "-1" : categoryEvent.getActionState();
        acHost = categoryEvent.getActionHost() == null ? "-1" : categoryEvent.getActionHost();
        acJoin = categoryEvent.getJoinState() == null ? "-1" : categoryEvent.getJoinState();
        reqAllSchoolBook(true, categoryEvent.getActionState() == null ?
                "-1" : categoryEvent.getActionState(), categoryEvent.getActionHost() == null ?
                "-1" : categoryEvent.getActionHost(), categoryEvent.getJoinState() == null ?
                "-1" : categoryEvent.getJoinState());

    }

    @Subscribe
    public void onEvent(ConfirmJoinEvent categoryEvent) {
        // Replaces the matching row with the event's object and redraws only that row. The index
        // comes from indexOf and so depends on AcitionsObj.equals; an empty list leaves nothing to
        // update.
        AcitionsObj actionObj = categoryEvent.getActionObj();
        List<AcitionsObj> data = mAdapter.getData();
        if (data == null || data.size() == 0) {
            return;
        } else {
            int i = data.indexOf(actionObj);
            // the joined action may not be in this list
            if (i < 0) {
                return;
            }
            data.set(i, actionObj);
            mAdapter.notifyItemChanged(i);
        }

    }

    @Subscribe
    public void onEvent(ActiveCommonEvent event) {
        // Ignores the event when the adapter does not exist yet or the position falls outside the
        // current rows. Otherwise it stores the favour count as its string form and redraws the
        // whole list.
        if (event != null && mAdapter != null) {
            if (event.getPosition() >= 0 && event.getPosition() < mAdapter.getData().size()) {
                AcitionsObj acitivityMsgObj = mAdapter.getData().get(event.getPosition());
                acitivityMsgObj.setFavourCount(String.valueOf(event.getFavourCount()));
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the three bound view fields once the view hierarchy is gone.
        ButterKnife.unbind(this);
    }
}
