/*
 * Shows one class's homework notices in a three-column grid, loaded 20 at a time by a remote
 * request keyed on class id, page number, user id and search keywords. Pull-to-refresh, the retry
 * button, a search submit and a HomeworkEvent all restart from the first page, and load-more asks
 * for the next one. stateView covers flRootView with loading, retry or empty states. An empty
 * result is instead shown as a footer inside the list, so that the search header can stay visible.
 * ClassManageKeyBordEvent adds or removes that header, and a child click deletes the notice
 * through a second request.
 */
package com.jalrolix.telmedex.ui.ipadpackage.homeworknotice;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.support.events.ClassManageKeyBordEvent;
import com.jalrolix.telmedex.support.events.HomeworkEvent;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.ipadpackage.obj.PadWorkNoticeObj;
import com.jalrolix.telmedex.ui.ipadpackage.response.PadHomeWorkNoticeResponse;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.base.BaseResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class PadHomeWorkNoticeTeachFragment extends BaseFragment implements IEventBus {

    /**
     * Injected over flRootView in onCreateView before the first request, since every request
     * callback uses it.
     */
    StateView stateView;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.srl_Layout)
    SwipeRefreshLayout srLayout;
    @Bind(R.id.fl_rootView)
    FrameLayout flRootView;
    PadHomeWorkNoticeTeachAdapter workNoticeTeachAdapter;
    String classId;
    ArrayList<PadWorkNoticeObj> workNoticeObjArrayList;
    EditText etSearch;
    /**
     * Sent with every page request, and updated only when the search action is pressed on the
     * keyboard.
     */
    private String keywords = "";
    /**
     * Holds the next page to request: a refresh sets it to 0 and each successful response adds
     * one. For example, a refresh asks for page 0 and leaves it at 1, so the next load-more asks
     * for page 1.
     */
    private int currentPage = 1;
    private View headerView;
    /**
     * Whether headerView is currently attached to the adapter; each matching
     * ClassManageKeyBordEvent flips it.
     */
    private boolean isShow;
    /**
     * Compared with the event's tab index; nothing shown here changes it from 0.
     */
    private int menuType = 0;
    /**
     * Stays 1500 until the first pre-draw stores flRootView's real height; it sets the height of
     * the empty footer.
     */
    private int rlContentHeight = 1500;
    private int headerViewHeight = 0;

    /**
     * The class id travels in the arguments Bundle so that the system can recreate the fragment
     * with it; onCreateView reads it back.
     */
    public static PadHomeWorkNoticeTeachFragment newInstance(String classId) {
        Bundle args = new Bundle();
        args.putString("classId", classId);
        PadHomeWorkNoticeTeachFragment fragment = new PadHomeWorkNoticeTeachFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_work_notice_teach_pad, container, false);
        ButterKnife.bind(this, view);
        stateView = StateView.inject(flRootView);
        // getArguments is only non-null when the fragment was created through newInstance.
        classId = getArguments().getString("classId");
        // The adapter and listeners must exist before showLoading and the first request, because
        // the response callback writes into the adapter.
        setupView();
        stateView.setOnRetryClickListener(() -> reqClassNotice(true));
        stateView.showLoading();
        reqClassNotice(true);
        return view;
    }

    private void setupView() {
        // Inflated with no parent and kept aside; it becomes part of the list only when a
        // ClassManageKeyBordEvent adds it as a header.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_comment_header_bar, null, false);
        etSearch = (EditText) headerView.findViewById(R.id.et_search);
        // The height is only known after layout, so it is read in the first pre-draw. The listener
        // then removes itself, so the value is taken just once.
        flRootView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                flRootView.getViewTreeObserver().removeOnPreDrawListener(this);
                rlContentHeight = flRootView.getHeight(); //获取高度
                return true;
            }
        });
        headerViewHeight = headerView.getMeasuredHeight();
        // Three columns; orientation 1 is vertical, not reversed.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3, 1, false));
        workNoticeObjArrayList = new ArrayList<>();
        workNoticeTeachAdapter = new PadHomeWorkNoticeTeachAdapter(R.layout.item_work_notice_teach_pad, workNoticeObjArrayList);
        recyclerView.setAdapter(workNoticeTeachAdapter);
        workNoticeTeachAdapter.openLoadAnimation();
        srLayout.setOnRefreshListener(() -> reqClassNotice(true));
        workNoticeTeachAdapter.setOnLoadMoreListener(() -> reqClassNotice(false));

        recyclerView.setFocusable(false);
        // Opens the detail screen for the tapped notice with its id and this fragment's class id.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                PadWorkNoticeObj workNoticeObj = (PadWorkNoticeObj) adapter.getItem(position);
                PadHomeWorkNoticeDetailActivity.start(getActivity(), workNoticeObj.getId(), classId, 4);
            }
        });

        // A click on any child view of an item that reports child clicks deletes that item.
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PadWorkNoticeObj workNoticeObj = (PadWorkNoticeObj) adapter.getItem(position);
                deleteCollect(workNoticeObj, position);
            }
        });

        srLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reqClassNotice(true);
            }
        });

        workNoticeTeachAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                reqClassNotice(false);
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action reloads, but returning true consumes every editor action,
                // so other IME actions do nothing here.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keywords = etSearch.getText().toString();
                    // Hides the keyboard using the decor view's window token. peekDecorView
                    // returns null if the window has no decor yet, and then the keyboard is left
                    // open.
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    View view = getActivity().getWindow().peekDecorView();
                    if (view != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    stateView.showLoading();
                    reqClassNotice(true);
                }
                return true;
            }
        });
    }

    /**
     * Sends a delete request for the notice. On success it removes the item at pos from the
     * adapter and redraws; if the list is then empty, it shows stateView's empty view on a light
     * gray background. A response without success and a request error both end in a failure toast.
     */
    private void deleteCollect(PadWorkNoticeObj workNoticeObj, int pos) {
        Map<String, Object> params = new HashMap<>();
        params.put("workNoticeId", workNoticeObj.getId());
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0160", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                            BaseResponse baseResponse = GsonUtils.jsonTobean(s, BaseResponse.class);
                            if (baseResponse.success()) {
                                showToast("删除成功");
                                // pos is the position captured at click time, so it is only
                                // correct if the list has not changed before the response arrives.
                                workNoticeTeachAdapter.getData().remove(pos);
                                workNoticeTeachAdapter.notifyDataSetChanged();
                                if (workNoticeTeachAdapter.getData().size() == 0) {
                                    View v = stateView.showEmpty();
                                    v.setBackgroundColor(Color.parseColor("#F7F7F7"));
                                }
                            } else {
                                showToast("删除失败");
                            }
                        }
                        , throwable -> showToast("删除失败"));
        addSubscription(disposable);
    }

    /**
     * Loads one page of 20 notices. A refresh restarts at page 0 and replaces the list, while
     * load-more appends to it.
     */
    private void reqClassNotice(boolean refresh) {
        if (refresh) {
            currentPage = 0;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("classId", classId);
        params.put("currentPage", currentPage);
        params.put("pageSize", 20);
        params.put("userId", FastData.getUserId());
        params.put("keyWords", keywords);

        Disposable disposable = RequestCompat.getInstance().setupParamsNew("FUNCWC014", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {

                            // The refresh spinner is stopped first, whatever the response holds.
                            if (srLayout != null && srLayout.isRefreshing()) {
                                srLayout.setRefreshing(false);
                            }

                            // The TypeToken subclass keeps the generic type
                            // BaseHttpResponse<PadHomeWorkNoticeResponse> for Gson, which a plain
                            // class literal would lose.
                            Type type = new TypeToken<BaseHttpResponse<PadHomeWorkNoticeResponse>>() {
                            }.getType();
                            BaseHttpResponse<PadHomeWorkNoticeResponse> httpResponse = GsonUtils.jsonTobean(s, type);
                            PadHomeWorkNoticeResponse response = httpResponse.getSvcCont();

                            // A successful response with an empty data list still takes this
                            // branch, and then leads to the empty footer below.
                            if (response.success() && response.getResultData() != null && response.getResultData().getData() != null) {
                                List<PadWorkNoticeObj> dataObjs = response.getResultData().getData();
                                // The page only advances on success, so a failed load-more asks
                                // for the same page again.
                                currentPage++;
                                if (refresh) {
                                    workNoticeObjArrayList.clear();
                                    workNoticeTeachAdapter.setNewData(dataObjs);
                                } else {
                                    workNoticeTeachAdapter.addData(dataObjs);
                                }
                                workNoticeTeachAdapter.loadMoreComplete();
                                // A short page marks the end: 7 items stops load-more, while
                                // exactly 20 allows one more request, which then comes back short.
                                if (dataObjs.size() < 20) {
                                    workNoticeTeachAdapter.loadMoreEnd();
                                }
                                // A non-empty list removes any empty footer left by an earlier
                                // empty result.
                                if (workNoticeTeachAdapter.getData() == null || workNoticeTeachAdapter.getData().size() == 0) {
                                    setEmptyView();
                                } else {
                                    workNoticeTeachAdapter.removeAllFooterView();
                                    stateView.showContent();
                                }
                            } else if (!refresh && !workNoticeTeachAdapter.getData().isEmpty()) {
                                workNoticeTeachAdapter.loadMoreFail();
                            } else {
                                setEmptyView();
                            }
                        }
                        , throwable -> {
                            // A request error shows the retry view over the whole page, for both
                            // refresh and load-more.
                            stateView.showRetry();
                            if (srLayout != null && srLayout.isRefreshing()) {
                                srLayout.setRefreshing(false);
                            }
                        });
        addSubscription(disposable);
    }

    /**
     * Shows the empty state as a list footer instead of through stateView, so an attached search
     * header stays usable. The footer fills the container height, minus the header's height when
     * one is attached: for example, 1500 minus a 120 header gives 1380.
     */
    private void setEmptyView() {
        stateView.showContent();
        // Clears the adapter's data so that the footer is the only thing shown in the grid.
        workNoticeTeachAdapter.getData().clear();
        int headerLayoutCount = workNoticeTeachAdapter.getHeaderLayoutCount();
        View emptyView = LayoutInflater.from(getContext()).inflate(com.veldero.R.layout.base_empty, null);
        if (headerLayoutCount == 0) {
            emptyView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rlContentHeight));
        } else {
            emptyView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rlContentHeight - headerViewHeight));
        }
        workNoticeTeachAdapter.removeAllFooterView();
        workNoticeTeachAdapter.addFooterView(emptyView);
        // Stops load-more from firing below the empty footer.
        workNoticeTeachAdapter.loadMoreEnd();
        workNoticeTeachAdapter.notifyDataSetChanged();
    }

    /**
     * Any HomeworkEvent shows the spinner and reloads from page 0.
     */
    @Subscribe
    public void onEvent(HomeworkEvent event) {
        srLayout.setRefreshing(true);
        reqClassNotice(true);
    }

    @Subscribe
    public void onEvent(ClassManageKeyBordEvent event) {
        // Only show events whose tab index equals menuType toggle the header; each such event
        // attaches it if absent and removes it if present.
        if (event != null && event.isShow()) {
            if (event.getTabIndex() == menuType) {
                if (!isShow) {
                    workNoticeTeachAdapter.addHeaderView(headerView);
                    workNoticeTeachAdapter.notifyDataSetChanged();
                    isShow = true;
                } else {
                    workNoticeTeachAdapter.removeHeaderView(headerView);
                    workNoticeTeachAdapter.notifyDataSetChanged();
                    isShow = false;
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the view fields are null; the request callbacks check srLayout for null
        // before use.
        ButterKnife.unbind(this);
    }
}
