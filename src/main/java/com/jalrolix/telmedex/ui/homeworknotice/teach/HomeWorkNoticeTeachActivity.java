/*
 * Lists the teacher's homework notices for one class, page by page, and opens the detail screen
 * for a tapped notice. reqNotices drives every load. A refresh resets currentPage to zero and
 * replaces the list; it runs on first open, pull-to-refresh, retry and any HomeworkEvent.
 * Load-more requests the next page and appends it. currentPage advances only after a valid
 * response, so a page that failed is requested again on the next attempt.
 */
package com.jalrolix.telmedex.ui.homeworknotice.teach;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.jalrolix.telmedex.support.events.HomeworkEvent;
import com.jalrolix.telmedex.teacher.R;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.entity.WorkNoticeObj;
import com.library.model.response.HomeWorkNoticeResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 老师查看某个班级的作业通知（FUNCM0159，分页 20 条），点一条打开详情，可发布新的作业通知。
 */
public class HomeWorkNoticeTeachActivity extends BaseActivity implements IEventBus {

    /**
     * Page size sent to the server; a page shorter than this marks the end of the list.
     */
    private static final int PAGE_SIZE = 20;

    @Bind(com.veldero.R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.fl_rootView)
    FrameLayout flRootView;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    private StateView stateView;
    private WorkNoticeAdapter adapter;
    private String classId;
    /**
     * Index of the next page to request, which equals the number of pages loaded since the last
     * refresh.
     */
    private int currentPage = 0;

    public static void start(Context context, String classId) {
        Intent intent = new Intent(context, HomeWorkNoticeTeachActivity.class);
        intent.putExtra("classId", classId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_work_notice_teach);
        ButterKnife.bind(this);
        setupToolbar(mToolbar);
        classId = getIntent().getStringExtra("classId");
        stateView = StateView.inject(flRootView);
        // Retry, pull-to-refresh and the first load all restart from page zero; only the adapter's
        // load-more callback passes false.
        stateView.setOnRetryClickListener(() -> reqNotices(true));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WorkNoticeAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(() -> reqNotices(false));
        swipeRefreshLayout.setOnRefreshListener(() -> reqNotices(true));
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                WorkNoticeObj obj = (WorkNoticeObj) adapter.getItem(position);
                // Every row opens with type 4, so the detail screen offers edit and delete, and
                // the class id is forwarded so a delete event names this class.
                HomeWorkNoticeDetailActivity.start(HomeWorkNoticeTeachActivity.this, obj.getId(), classId, 4);
            }
        });
        // The full-screen loading state appears only on first open; later refreshes rely on the
        // swipe spinner instead.
        stateView.showLoading();
        reqNotices(true);
    }

    /**
     * Example: a refresh that returns 20 items leaves currentPage at 1 and load-more open; the
     * next load-more sends page 1, and if it returns 7 items, they are appended and load-more
     * ends.
     */
    private void reqNotices(boolean refresh) {
        if (refresh) {
            currentPage = 0;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        params.put("classId", classId);
        params.put("currentPage", currentPage);
        params.put("pageSize", PAGE_SIZE);
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0159", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    // The spinner is stopped in both the result branch and the error branch,
                    // however the request was started.
                    swipeRefreshLayout.setRefreshing(false);
                    Type type = new TypeToken<BaseHttpResponse<HomeWorkNoticeResponse>>() {
                    }.getType();
                    BaseHttpResponse<HomeWorkNoticeResponse> response = GsonUtils.jsonTobean(s, type);
                    if (response == null || response.getSvcCont() == null || !response.getSvcCont().success()
                            || response.getSvcCont().getData() == null) {
                        // An unusable response on refresh shows the empty state, not retry; on
                        // load-more it only marks the footer as failed and keeps the rows already
                        // shown.
                        if (refresh) {
                            stateView.showEmpty();
                        } else {
                            adapter.loadMoreFail();
                        }
                        return;
                    }
                    List<WorkNoticeObj> data = response.getSvcCont().getData();
                    // Because the index moves only here, a failed load-more leaves it unchanged
                    // and the footer's retry asks for the same page.
                    currentPage++;
                    if (refresh) {
                        adapter.setNewData(data);
                    } else {
                        adapter.addData(data);
                    }
                    // A short page, including an empty one, ends load-more, while a full page
                    // keeps it open; a list of exactly 20 items therefore needs one more request,
                    // which comes back empty, to end it.
                    if (data.size() < PAGE_SIZE) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }
                    // Checks the adapter's whole list rather than this page, so an empty load-more
                    // page never hides rows already loaded.
                    if (adapter.getData().size() == 0) {
                        stateView.showEmpty();
                    } else {
                        stateView.showContent();
                    }
                }, throwable -> {
                    swipeRefreshLayout.setRefreshing(false);
                    // A thrown error on refresh replaces the screen with the retry state; on
                    // load-more, only the footer shows the failure.
                    if (refresh) {
                        stateView.showRetry();
                    } else {
                        adapter.loadMoreFail();
                    }
                });
        addSubscription(disposable);
    }

    @OnClick(R.id.tv_publish)
    public void clickPublish(View view) {
        // Opens the editor with no notice id and no notice object, unlike the edit path in the
        // detail screen, and passes 5 as its mode value.
        HomeWorkEditorActivity.start(this, null, null, 5);
    }

    /**
     * 发布、编辑或删除作业通知后重新加载
     */
    @Subscribe
    public void onEvent(HomeworkEvent event) {
        // Any HomeworkEvent, whatever class ids it carries, reloads this list from page zero.
        reqNotices(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * Starts with an empty list, which setNewData replaces on refresh and addData extends on
     * load-more.
     */
    static class WorkNoticeAdapter extends BaseQuickAdapter<WorkNoticeObj, BaseViewHolder> {

        WorkNoticeAdapter(List<WorkNoticeObj> data) {
            super(R.layout.item_work_notice_teach, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, WorkNoticeObj item) {
            helper.setText(R.id.tv_title, decode(item.getWorkTitle()));
            // A notice without a subject object shows an empty subject.
            helper.setText(R.id.tv_subject, item.getSubject() == null ? "" : item.getSubject().getSubjectName());
            helper.setText(R.id.tv_time, item.getPublishTime());
            helper.setText(R.id.tv_content, decode(item.getHomeWorkContent()));
        }

        /**
         * Same decoding as the detail screen: a plus sign becomes a space, percent escapes are
         * read as UTF-8, and null gives empty text.
         */
        private static String decode(String text) {
            if (text == null) {
                return "";
            }
            try {
                return URLDecoder.decode(text, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                return text;
            }
        }
    }
}
