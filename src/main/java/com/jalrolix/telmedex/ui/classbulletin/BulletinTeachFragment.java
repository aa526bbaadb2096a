/*
 * Shows one class's bulletin notices to a teacher as a paged list grouped under year headers.
 * getAnnouncement sends FUNCM0050 with the class, user, page, page size and search keywords.
 * generateData flattens each response into header and notice sections. currentPage and lastYear
 * carry state from one page to the next, so a continuation page asks for the right page and does
 * not repeat the year header it continues. A reload comes from creation, a swipe, a retry, a
 * search action or an UpDataBulletinEvent for this class, while the adapter's load-more asks for
 * the next page. A delete click sends FUNCM0161, and opening an unread notice first sends
 * FUNCM0047 to mark it read.
 */
package com.jalrolix.telmedex.ui.classbulletin;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.api.model.entity.ClassNoticeListObj;
import com.jalrolix.telmedex.api.model.entity.ClassNoticeObj;
import com.jalrolix.telmedex.api.model.response.ClassNoticeResponse;
import com.jalrolix.telmedex.support.events.UpDataBulletinEvent;
import com.jalrolix.telmedex.support.utils.badge.AppBadgeUtil;
import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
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

public class BulletinTeachFragment extends BaseFragment implements IEventBus {
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.rl_content)
    RelativeLayout rlContent;
    @Bind(R.id.fl_rootView)
    FrameLayout flRootView;

    private BulletinTeachAdapter bulletinAdapter;
    /**
     * This is the same list object the adapter is built with, so the adapter's getData and this
     * field start out as one list.
     */
    private List<BulletinSection> data;
    EditText etSearch;
    /**
     * The page number sent with the next request. A refresh resets it to 0, and it is incremented
     * after every successful response that leaves the list non-empty.
     */
    private int currentPage = 0;
    /**
     * Used both as the requested page size and as the threshold that ends load-more when a page
     * returns fewer notices.
     */
    int pageSize = 10;
    private StateView stateView;
    /**
     * Set on every refresh and cleared on every load-more. generateData reads it to decide whether
     * to drop the first section.
     */
    private boolean showFirstSection;
    /**
     * Holds the year of the last group on the previously loaded page, so the next page can skip a
     * header for the same year. A refresh resets it to "".
     */
    private String lastYear;
    private int classId;
    private View headerView;
    private String keywords;
    /**
     * Collects the flattened notices of the latest response only. It is used to count that page,
     * not to display anything.
     */
    private List<ClassNoticeObj> size;
    private boolean isLoading;
    /**
     * Guards the search header so that it is added to the adapter at most once.
     */
    private boolean isShow;

    /**
     * The arguments bundle carries classId and keywords. onCreate reads classId back from it.
     */
    public static BulletinTeachFragment newInstance(int classId, String keywords) {
        BulletinTeachFragment fragment = new BulletinTeachFragment();
        Bundle args = new Bundle();
        args.putInt("classId", classId);
        args.putString("keywords", keywords);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment created without arguments keeps classId at 0.
        if (getArguments() != null) {
            classId = getArguments().getInt("classId");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bulletin_family, container, false);
        // Binding must come first, because StateView.inject and setupViews both use the bound
        // flRootView and mRecyclerView.
        ButterKnife.bind(this, view);
        stateView = StateView.inject(flRootView);
        stateView.setOnRetryClickListener(() -> getAnnouncement(true));
        setupViews();
        stateView.showLoading();
        getAnnouncement(true);
        isLoading = false;
        return view;
    }

    private void setupViews() {
        // The header is inflated without a parent and stays detached until the first drag of the
        // list adds it.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_comment_header_bar, null, false);
        this.etSearch = (EditText) this.headerView.findViewById(R.id.et_search);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        data = new ArrayList<>();
        bulletinAdapter = new BulletinTeachAdapter(data);
        mRecyclerView.setAdapter(bulletinAdapter);
        size = new ArrayList<>();
        bulletinAdapter.openLoadAnimation();

        mSwipeRefreshLayout.setOnRefreshListener(() -> getAnnouncement(true));
        bulletinAdapter.setOnLoadMoreListener(() -> getAnnouncement(false));
        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Each clicked row is cast to BulletinSection and its notice is read from t.
                ClassNoticeObj obj = ((BulletinSection) adapter.getData().get(position)).t;
                // On the delete button, the row is removed locally only after the server reports
                // success, and the progress indicator is dismissed on both success and error.
                if (view.getId() == R.id.img_delete) {
                    showProgress();
                    Map<String, Object> map = new HashMap<>();
                    map.put("classNoticeId", obj.getId());
                    Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0161", map)
                            .compose(SchedulersCompat.<String>applyIoSchedulers())
                            .subscribe(s -> {
                                dismissProgress();
                                BaseResponse baseResponse = GsonUtils.jsonTobean(s, BaseResponse.class);
                                if (baseResponse.success()) {
                                    showToast("删除成功");
                                    // Only the adapter list is changed here. currentPage and
                                    // lastYear are left as they were, so later pages are requested
                                    // as before.
                                    adapter.getData().remove(position);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    showToast("删除失败");
                                }
                            }, throwable -> {
                                dismissProgress();
                                showToast("删除失败");
                            });
                    addSubscription(disposable);
                } else {
                    // An isRead value of 0 triggers the asynchronous read request. The detail
                    // screen opens right away without waiting for that request to finish.
                    if (obj.getIsRead() == 0) {
                        reqIsRead(obj);
                    }
                    BulletinDetailActivity.start(getActivity(), String.valueOf(classId), String.valueOf(obj.getId()));
                }
            }
        });

        this.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action reloads the list with the new keywords. Returning true
                // marks every editor action as handled.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keywords = etSearch.getText().toString();
                    stateView.showLoading();
                    getAnnouncement(true);
                }
                return true;
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Show the search header once the user first drags the list
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (!isShow) {
                        bulletinAdapter.addHeaderView(headerView);
                        isShow = true;
                    }
                }
            }
        });
    }

    /**
     * Marks a notice as read on the server. On success it sets isRead to 1 on the same object the
     * list shows, redraws the adapter and sets the app badge to the count returned by
     * FastData.putUnreadCountAndReduce. Errors are ignored.
     */
    private void reqIsRead(ClassNoticeObj taskInfo) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", FastData.getUserId());
        map.put("moudleType", "0");
        map.put("taskId", String.valueOf(taskInfo.getId()));
        map.put("userType", "0");
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0047", map)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(s -> {
                    Type type = new TypeToken<BaseHttpResponse<BaseResponse>>() {
                    }.getType();
                    BaseHttpResponse<BaseResponse> response = (BaseHttpResponse) GsonUtils.jsonTobean(s, type);
                    BaseResponse baseResponse = response.getSvcCont();
                    if (baseResponse.success()) {
                        taskInfo.setIsRead(1);
                        if (bulletinAdapter != null) {
                            bulletinAdapter.notifyDataSetChanged();
                        }
                        AppBadgeUtil.setBadgeNum(getContext(), FastData.putUnreadCountAndReduce());
                    }
                }, throwable -> {
                });
        addSubscription(disposable);
    }

    /**
     * When refresh is true it restarts from page 0 with no remembered year. When it is false it
     * continues from currentPage.
     */
    private void getAnnouncement(boolean refresh) {
        if (refresh) {
            showFirstSection = true;
            currentPage = 0;
            lastYear = "";
        } else {
            showFirstSection = false;
        }

        // Null or empty keywords are sent as "", and any other keywords are trimmed first.
        String keyWord = TextUtils.isEmpty(keywords) ? "" : keywords.trim();
        // 请求开始
        Map<String, Object> map = new HashMap<>();
        map.put("classId", classId);
        map.put("userId", FastData.getUserId());
        map.put("pageNumber", String.valueOf(currentPage));
        map.put("pageSize", pageSize);
        map.put("keyWord", keyWord);

        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0050", map)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(s -> {
                    // 刷新完成
                    if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    Type type = new TypeToken<BaseHttpResponse<ClassNoticeResponse>>() {
                    }.getType();
                    BaseHttpResponse<ClassNoticeResponse> response = (BaseHttpResponse) GsonUtils.jsonTobean(s, type);
                    ClassNoticeResponse contResponse = response.getSvcCont();
                    // On an unusable response, a refresh shows the empty state and clears the
                    // list. A load-more keeps the rows it already has and reports the failure to
                    // the adapter.
                    if (response == null || response.getSvcCont() == null || response.getSvcCont().getData() == null || !contResponse.success()) {
                        if (refresh) {
                            stateView.showEmpty();
                            bulletinAdapter.setNewData(new ArrayList<>());
                            bulletinAdapter.loadMoreEnd();
                        } else {
                            stateView.showContent();
                            bulletinAdapter.loadMoreFail();
                        }
                        return;
                    }
                    stateView.showContent();
                    // The list is cleared and refilled from this response alone, so size.size() is
                    // the notice count of the current page.
                    size.clear();
                    for (ClassNoticeListObj obj : contResponse.getData()) {
                        size.addAll(obj.getNotifications());
                    }
                    // Old rows are cleared only once the new page has arrived, so they stay
                    // visible while the request runs.
                    if (refresh) {
                        bulletinAdapter.getData().clear();
                    }
                    bulletinAdapter.addData(generateData(contResponse.getData()));
                    // The empty state is shown only when this page has no notices and the adapter
                    // holds nothing at all.
                    if (size.size() == 0 && bulletinAdapter.getData().size() == 0) {
                        stateView.showEmpty();
                        bulletinAdapter.loadMoreEnd();
                    } else {
                        // With pageSize 10, a page of 7 notices ends load-more, while a page of 10
                        // leaves load-more open for another request.
                        if (size.size() < pageSize) {
                            bulletinAdapter.loadMoreEnd();
                        } else {
                            bulletinAdapter.loadMoreComplete();
                        }
                        currentPage++;
                    }
                }, throwable -> {
                    // 刷新完成
                    if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    // On a network or parse error, a refresh shows the retry state, whose listener
                    // calls getAnnouncement(true). A failed load-more keeps the existing rows.
                    if (refresh) {
                        stateView.showRetry();
                        bulletinAdapter.setNewData(new ArrayList<>());
                        bulletinAdapter.loadMoreEnd();
                    } else {
                        stateView.showContent();
                        bulletinAdapter.loadMoreFail();
                    }
                });
        addSubscription(disposable);
    }

    /**
     * Example with a refresh and groups X (2 notices) and Y (1 notice): index 0 adds header X
     * because lastYear is empty, and index 1 adds header Y because the year changes. The first
     * element is then removed, giving n1, n2, header Y, n3, with lastYear set to Y. A next page
     * that starts with Y adds no header at index 0.
     */
    private ArrayList<BulletinSection> generateData(List<ClassNoticeListObj> data) {
        ArrayList<BulletinSection> tempData;
        if (data == null) {
            tempData = new ArrayList<>();
            return tempData;
        } else {
            String preYear = "";
            tempData = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                BulletinSection section;
                // The first group of a page gets a header unless its year equals lastYear from the
                // previous page. An empty year on either side still produces a header.
                if (i == 0 && (TextUtils.isEmpty(lastYear) || TextUtils.isEmpty(data.get(i).getYear()) || !lastYear.equals(data.get(i).getYear()))) {
                    section = new BulletinSection(true, data.get(i).getYear());
                    tempData.add(section);
                }
                // Between groups on the same page, a header is added whenever the year changes,
                // but only when both years are non-empty.
                if (!TextUtils.isEmpty(preYear) && !TextUtils.isEmpty(data.get(i).getYear()) && !preYear.equals(data.get(i).getYear())) {
                    section = new BulletinSection(true, data.get(i).getYear());
                    tempData.add(section);
                }
                for (ClassNoticeObj obj : data.get(i).getNotifications()) {
                    section = new BulletinSection(obj);
                    tempData.add(section);
                }
                // Saves the year of the page's final group for the comparison at index 0 of the
                // next page.
                if (i == data.size() - 1) {
                    lastYear = data.get(i).getYear();
                }
                preYear = data.get(i).getYear();
            }
            // On a refresh lastYear is "", so whenever data is non-empty the first element is the
            // first group's header, and this removes it. The first year's notices are therefore
            // shown without a heading.
            if (showFirstSection) {
                if (tempData.size() > 0) {
                    tempData.remove(0);
                }
            }
            return tempData;
        }
    }

    @Subscribe
    public void onEvent(UpDataBulletinEvent upDataBulletinEvent) {
        int cl = upDataBulletinEvent.classId;
        if (cl == classId) {
            getAnnouncement(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // ButterKnife.unbind sets the bound views to null, which is why the response handlers
        // check mSwipeRefreshLayout for null before using it.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
