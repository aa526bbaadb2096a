/*
 * Searches schools by keyword one page at a time and returns the school the user taps. requestData
 * sends keywords, page and pageSize to the FUNCM0157 service through RequestCompat on the io
 * schedulers and parses the JSON reply with Gson. A refresh restarts at page 0 and replaces the
 * list, while a load-more appends. Pull-to-refresh, the retry button, the keyboard search action
 * and the first load all call requestData(true), and the adapter's load-more callback calls
 * requestData(false). A tap marks the school, posts a SchoolEvent to the default EventBus and
 * finishes.
 */
package com.jalrolix.telmedex.ui.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalrolix.telmedex.support.events.SchoolEvent;
import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.model.entity.SchoolObj;
import com.library.model.response.SchoolObjResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 注册时选择学校：按关键字分页查询学校（FUNCM0157），选中后以 SchoolEvent 发出并关闭
 */
public class SelectSchoolActivity extends BaseActivity {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private EditText etSearch;
    private StateView stateView;
    private SelectSchoolAdapter mAdapter;
    /**
     * Empty until the user searches, so the first request is sent with no keyword.
     */
    private String keywords = "";
    private int pageSize = 20;
    /**
     * Index of the next page to fetch; it advances only after a non-empty page arrives.
     */
    private int page = 0;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SelectSchoolActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_school);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) findViewById(R.id.title)).setText("选择学校");

        etSearch = (EditText) findViewById(R.id.et_search);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.mSwipeRefreshLayout);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        stateView = StateView.inject((FrameLayout) findViewById(R.id.fl_root));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SelectSchoolAdapter(new ArrayList<SchoolObj>());
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                SchoolObj schoolObj = (SchoolObj) adapter.getItem(position);
                mAdapter.selectSchoolObj = schoolObj;
                mAdapter.notifyDataSetChanged();
                EventBus.getDefault().post(new SchoolEvent(schoolObj));
                finish();
            }
        });
        mAdapter.setOnLoadMoreListener(() -> requestData(false));
        mSwipeRefreshLayout.setOnRefreshListener(() -> requestData(true));
        stateView.setOnRetryClickListener(() -> {
            stateView.showLoading();
            requestData(true);
        });
        //键盘上的搜索
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // A hardware Enter key delivers both a down and an up event, and only the down is
            // handled, so one press starts one search; a null event comes from the soft keyboard's
            // action button.
            if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                return false;
            }
            // The keyword is taken only when the search action fires, not while the user types.
            keywords = etSearch.getText().toString().trim();
            stateView.showLoading();
            requestData(true);
            return false;
        });

        stateView.showLoading();
        requestData(true);
    }

    /**
     * refresh 为 true 时从第 0 页重新加载，否则加载下一页
     */
    private void requestData(final boolean refresh) {
        if (refresh) {
            page = 0;
        }
        // Every value goes as a string: e.g. page 2 with pageSize 20 sends "2" and "20".
        Map<String, String> map = new HashMap<>(3);
        map.put("keywords", keywords);
        map.put("page", "" + page);
        map.put("pageSize", "" + pageSize);
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0157", map)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    // The refresh spinner stops on every reply, whether the request came from a
                    // pull or from a load-more.
                    mSwipeRefreshLayout.setRefreshing(false);
                    ApiResponse<SchoolObjResponse> response = new Gson().fromJson(s, new TypeToken<ApiResponse<SchoolObjResponse>>() {
                    }.getType());
                    // A page counts as data only when the service reports success and returns at
                    // least one school; anything else falls to the empty or end branches below.
                    if (response.getSvcCont() != null && response.getSvcCont().success()
                            && response.getSvcCont().getData() != null && response.getSvcCont().getData().size() != 0) {
                        List<SchoolObj> data = response.getSvcCont().getData();
                        stateView.showContent();
                        if (refresh) {
                            mAdapter.setNewData(data);
                        } else {
                            mAdapter.addData(data);
                        }
                        // A short page means there are no more results: e.g. 13 schools with
                        // pageSize 20 ends load-more. Exactly 20 leaves it open, and if the next
                        // page then comes back empty, the last branch ends it.
                        if (data.size() < pageSize) {
                            mAdapter.loadMoreEnd();
                        } else {
                            mAdapter.loadMoreComplete();
                        }
                        // Advanced after either a refresh or an append, so after page 0 loads, the
                        // next load-more asks for page 1.
                        page++;
                    } else if (page == 0) {
                        mAdapter.setNewData(new ArrayList<SchoolObj>());
                        stateView.showEmpty();
                    } else {
                        // An empty or unsuccessful later page is treated as the end of the list,
                        // and the rows already shown stay.
                        mAdapter.loadMoreEnd();
                    }
                }, throwable -> {
                    // On an error, page is not advanced, so a retry or the next scroll asks for
                    // the same page again.
                    mSwipeRefreshLayout.setRefreshing(false);
                    stateView.showRetry();
                    mAdapter.loadMoreComplete();
                });
        addSubscription(disposable);
    }
}
