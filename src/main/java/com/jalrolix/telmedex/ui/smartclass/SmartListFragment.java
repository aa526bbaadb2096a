/*
 * Shows one class's list of SmartListObj rows, loaded from ApiNew.getYjClassList with the user id,
 * class id, subject name and search key taken from the fragment arguments. onCreateView binds the
 * views and wires the StateView, adapter and listeners, then calls requestData. Pull-to-refresh,
 * the retry button, the search box's editor action and clearing the search box also call
 * requestData. Each response switches the StateView between content, empty and retry and stops the
 * refresh spinner. The search header is added on the first drag, and tapping a row opens
 * SmartDetailActivity for that course.
 */
package com.jalrolix.telmedex.ui.smartclass;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.api.ApiNew;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.model.entity.SmartListObj;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

/**
 * smartList fragment页面
 */
public class SmartListFragment extends BaseFragment {


    /**
     * Bundle keys shared by getInstance, which writes the arguments, and onCreate, which reads
     * them back; both must use the same strings.
     */
    private static final String KEY_PARAM_USER_ID = "userId";
    private static final String KEY_PARAM_CLASS_ID = "classId";
    private static final String KEY_PARAM_SUBJECT_NAME = "subjectName";
    private static final String KEY_PARAM_SEARCH_KEY = "searchKey";

    @Bind(com.jalrolix.telmedex.teacher.R.id.recycler_view)
    RecyclerView recyclerView;

    @Bind(com.jalrolix.telmedex.teacher.R.id.swipe_refresh_layout)
    SwipeRefreshLayout srlLayout;
    @Bind(com.jalrolix.telmedex.teacher.R.id.rl_content)
    RelativeLayout rlContent;

    private SmartAdapter adapter;

    /**
     * Search header inflated in onCreateView but attached to the adapter only after the first
     * drag; etSearch lives inside it.
     */
    private View headerView;
    private EditText etSearch;
    private StateView stateView;
    private String userId;
    private String classId;
    private String subjectName;
    private String searchKey;
    /**
     * Set once the header has been added, so later drags do not add it again.
     */
    private boolean isShow;


    /**
     * Passes all four values through fragment arguments rather than fields, so onCreate can read
     * them again whenever the fragment is created from those arguments.
     */
    public static SmartListFragment getInstance(String userId, String classId, String subjectName, String searchKey) {
        SmartListFragment fragment = new SmartListFragment();

        Bundle bundle = new Bundle();
        bundle.putString(KEY_PARAM_USER_ID, userId);
        bundle.putString(KEY_PARAM_CLASS_ID, classId);
        bundle.putString(KEY_PARAM_SUBJECT_NAME, subjectName);
        bundle.putString(KEY_PARAM_SEARCH_KEY, searchKey);
        fragment.setArguments(bundle);

        return fragment;
    }


    /**
     * If there are no arguments, all four fields stay null, and requestData then passes a null
     * userId to Integer.valueOf.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            userId = bundle.getString(KEY_PARAM_USER_ID);
            classId = bundle.getString(KEY_PARAM_CLASS_ID);
            subjectName = bundle.getString(KEY_PARAM_SUBJECT_NAME);
            searchKey = bundle.getString(KEY_PARAM_SEARCH_KEY);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(com.jalrolix.telmedex.teacher.R.layout.fragment_smart, container, false);
        ButterKnife.bind(this, view);

        // The StateView is injected into rlContent, so loading, empty and retry views cover the
        // content area rather than the whole screen.
        stateView = StateView.inject(rlContent);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SmartAdapter(com.jalrolix.telmedex.teacher.R.layout.item_list_smart_detail, new ArrayList<SmartListObj>());
        recyclerView.setAdapter(adapter);


        // The parent is passed only to supply layout params; attachToRoot is false, so the header
        // stays detached until addHeaderView.
        headerView = LayoutInflater.from(getActivity()).inflate(com.jalrolix.telmedex.teacher.R.layout.layout_bulletin_header_bar, (ViewGroup) recyclerView.getParent(), false);
        etSearch = (EditText) headerView.findViewById(com.jalrolix.telmedex.teacher.R.id.et_search);
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                requestData();
            }
        });

        setupListener();
        // Shows the loading state before the first request, which replaces it with content, empty
        // or retry.
        stateView.showLoading();

        requestData();
        return view;
    }

    private void setupListener() {
        srlLayout.setOnRefreshListener(() -> {
            requestData();
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Adding the header only when the user starts dragging keeps the search bar hidden
                // on first display. isShow blocks a second add on later drags.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && !isShow) {
                    adapter.addHeaderView(headerView);
                    isShow = true;
                }
            }
        });

        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's data list, and its course id and name are
                // handed to SmartDetailActivity.
                SmartListObj obj = (SmartListObj) adapter.getData().get(position);
                SmartDetailActivity.start(getActivity(), obj.getCourseId(), obj.getCourseName());
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // An IME action (null event) or a key down event triggers a search; key up is ignored.
                // The method returns false so the editor's default action still runs.
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                    // The typed text replaces searchKey, so later refreshes and retries keep
                    // filtering by it.
                    searchKey = etSearch.getText().toString();
                    requestData();
                }
                return false;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reacts only when the box becomes empty: searchKey is reset to an empty string
                // and the unfiltered list is requested again. Typing other text does not request
                // anything.
                if (TextUtils.isEmpty(etSearch.getText())) {
                    searchKey = "";
                    requestData();
                }
            }
        });
    }

    /**
     * Builds the request from the current userId, classId, subjectName and searchKey, so a refresh
     * repeats the last search. The subscription goes to addSubscription.
     */
    private void requestData() {
        Disposable subscribe = ApiNew.getYjClassList(Integer.valueOf(userId), classId, subjectName, searchKey, 4)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response -> {
                    // Success with at least one row shows content and replaces the adapter's data.
                    // A failed response or an empty list both count as empty; for example, a
                    // search matching nothing shows the empty view.
                    if (response.success() && response.getData().size() > 0) {
                        stateView.showContent();
                        srlLayout.setRefreshing(false);
                        adapter.setNewData(response.getData());
                    } else {
                        dismissProgress();
                        stateView.showEmpty();
                        srlLayout.setRefreshing(false);
                    }
                }, throwable -> {
                    // Any error shows the retry view, whose button calls requestData again; the
                    // spinner is stopped here too.
                    stateView.showRetry();
                    srlLayout.setRefreshing(false);
                });
        addSubscription(subscribe);
    }


}
