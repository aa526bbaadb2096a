/*
 * Shows the user's writings as a paged list of ten per request, with pull-to-refresh, load-more at
 * the list end, and a loading, retry or empty state view. Every load goes through reqWritings. A
 * refresh asks for page 0 and replaces the rows, while load-more asks for currentPage and appends.
 * On success currentPage becomes the requested page plus one. A class filter event clears the rows
 * and refreshes. A count change event from the detail screen patches one row in place by its
 * position. createAdapter and openDetail are protected, so a subclass can swap the row layout and
 * the detail screen.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.jalrolix.telmedex.support.events.CommonsChangeEvent;
import com.jalrolix.telmedex.support.events.SelectClassEvent;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.shcoolculture.adapter.WritingAdapter;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.entity.MyWritingsObj;
import com.library.model.response.MyWritingsResponse;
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
 * 学生作品（学生档案里的一页）：分页列出作品，每页 10 条，可下拉刷新；
 * 班级筛选（SelectClassEvent，-1 为全部班级）后重新加载；点作品看详情。
 */
public class MyWritingsFragment extends BaseFragment implements IEventBus {

    /**
     * Page length sent to the server; a returned page shorter than this is taken as the last one
     * and ends load-more.
     */
    private static final int PAGE_SIZE = 10;

    protected RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private StateView stateView;
    private BaseQuickAdapter<MyWritingsObj, ?> adapter;
    /**
     * Next page index for load-more, counted from 0. It is set only after a successful response,
     * so a failed load-more asks for the same page again.
     */
    private int currentPage = 0;
    /**
     * Sent as classid on every request; stays as is until a SelectClassEvent arrives, and a
     * negative class id maps back to it.
     */
    private String classId = "";

    public static MyWritingsFragment getInstance() {
        return new MyWritingsFragment();
    }

    /**
     * 作品列表的适配器和排列（iPad 为三列卡片）
     */
    protected BaseQuickAdapter<MyWritingsObj, ?> createAdapter() {
        // Sets the layout manager as a side effect, so recyclerView must already be bound;
        // onCreateView calls this right after findViewById.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        return new WritingAdapter(R.layout.item_writings_mine, new ArrayList<MyWritingsObj>());
    }

    protected void openDetail(MyWritingsObj obj, int position) {
        WritingDetailActivity.start(getActivity(), obj, position);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_writings, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        stateView = StateView.inject((FrameLayout) rootView.findViewById(R.id.fl_rootView));

        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more appends the page at currentPage.
                reqWritings(false);
            }
        });
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The position is passed on so the detail screen can report count changes back to
                // this row through CommonsChangeEvent.
                openDetail((MyWritingsObj) baseQuickAdapter.getItem(position), position);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-down and a retry tap both start again from page 0 and replace the list.
                reqWritings(true);
            }
        });
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                reqWritings(true);
            }
        });
        // The first load shows the full-screen loading state; later refreshes show only the swipe
        // indicator.
        stateView.showLoading();
        reqWritings(true);
        return rootView;
    }

    private void reqWritings(final boolean refresh) {
        // Example: after two successful pages currentPage is 2, so load-more asks for page 2,
        // while a refresh always asks for page 0.
        final int page = refresh ? 0 : currentPage;
        Map<String, Object> params = new HashMap<>();
        // These keys are sent blank; only paging and classid carry values, and the paging numbers
        // go as strings.
        params.put("userId", "");
        params.put("content", "");
        params.put("actId", "");
        params.put("userType", "");
        params.put("currentPage", String.valueOf(page));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        params.put("classid", classId);
        // The request is keyed by the service code FUNCM0062, and the returned disposable is
        // handed to addSubscription at the end.
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0062", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // The refresh spinner is stopped on every outcome, here and in the error
                        // consumer.
                        swipeRefreshLayout.setRefreshing(false);
                        Type type = new TypeToken<BaseHttpResponse<MyWritingsResponse>>() {
                        }.getType();
                        BaseHttpResponse<MyWritingsResponse> httpResponse = GsonUtils.jsonTobean(s, type);
                        // A missing body or a non-success status counts as a failure. With no rows
                        // shown the whole screen switches to retry; otherwise only the load-more
                        // footer shows the failure and loaded rows stay visible.
                        if (httpResponse == null || httpResponse.getSvcCont() == null || !httpResponse.getSvcCont().success()) {
                            if (adapter.getData().isEmpty()) {
                                stateView.showRetry();
                            } else {
                                adapter.loadMoreFail();
                            }
                            return;
                        }
                        // This uses the page that was asked for, not the old field, so a
                        // successful refresh always leaves the counter at 1.
                        currentPage = page + 1;
                        List<MyWritingsObj> data = httpResponse.getSvcCont().getData();
                        // A null list is handled like an empty page, which also ends load-more
                        // below.
                        if (data == null) {
                            data = new ArrayList<>();
                        }
                        if (refresh) {
                            adapter.setNewData(data);
                        } else {
                            adapter.addData(data);
                        }
                        adapter.loadMoreComplete();
                        // Example: 7 items on a page of 10 ends load-more. Exactly 10 leaves it
                        // open, and the next empty page then ends it.
                        if (data.size() < PAGE_SIZE) {
                            adapter.loadMoreEnd();
                        }
                        // The state is decided on the whole list, not the new page, so an empty
                        // load-more page after real rows still shows content.
                        if (adapter.getData().isEmpty()) {
                            stateView.showEmpty("暂无作品");
                        } else {
                            stateView.showContent();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        swipeRefreshLayout.setRefreshing(false);
                        if (adapter.getData().isEmpty()) {
                            stateView.showRetry();
                        } else {
                            adapter.loadMoreFail();
                        }
                    }
                });
        addSubscription(disposable);
    }

    @Subscribe
    public void onEvent(SelectClassEvent event) {
        // Example: class id -1 gives "", class id 5 gives "5".
        classId = event.getClassId() < 0 ? "" : String.valueOf(event.getClassId());
        // The rows are cleared first, so a failed reload shows the retry screen rather than a
        // load-more failure under stale rows.
        adapter.setNewData(new ArrayList<MyWritingsObj>());
        stateView.showLoading();
        reqWritings(true);
    }

    @Subscribe
    public void onEvent(CommonsChangeEvent event) {
        // getData is the adapter's backing list, so editing its items changes the display once the
        // adapter is notified.
        List<MyWritingsObj> data = adapter.getData();
        // The position comes from the detail screen and may be -1 or past the end after a reload,
        // so it is range-checked before use.
        if (event.getPosition() >= 0 && event.getPosition() < data.size()) {
            data.get(event.getPosition()).setCommonsCount(event.getCommonsCount());
            data.get(event.getPosition()).setFavourCount(event.getFavourCount());
            adapter.notifyDataSetChanged();
        }
    }
}
