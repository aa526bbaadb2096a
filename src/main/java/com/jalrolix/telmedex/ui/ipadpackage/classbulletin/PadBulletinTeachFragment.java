/*
 * Lists one class's bulletins for a teacher as a paged, year-grouped grid with pull-to-refresh,
 * load-more, an optional search header, delete and mark-as-read. onCreateView binds the views,
 * wires the state view and adapter in setupViews, then requests page 0. getAnnouncement fetches a
 * page, and generateData turns its year groups into header and notice sections. The fields
 * currentPage, lastYear and showFirstSection carry paging and year state from one response to the
 * next. Events either reload the list for a matching class or toggle the search header, and item
 * clicks either delete a notice or mark it read and open its detail.
 */
package com.jalrolix.telmedex.ui.ipadpackage.classbulletin;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

import com.jalrolix.telmedex.api.model.entity.ClassNoticeListObj;
import com.jalrolix.telmedex.api.model.entity.ClassNoticeObj;
import com.jalrolix.telmedex.api.model.response.ClassNoticeResponse;
import com.jalrolix.telmedex.support.events.ClassManageKeyBordEvent;
import com.jalrolix.telmedex.support.events.UpDataBulletinEvent;
import com.jalrolix.telmedex.support.utils.badge.AppBadgeUtil;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.classbulletin.BulletinSection;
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
import com.library.okhttp.request.RequestCompat;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 教师端班级公告
 */
public class PadBulletinTeachFragment extends BaseFragment implements IEventBus {

    @Bind(R.id.rl_content)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Search box inside headerView; it is on screen only while that header is added to the
     * adapter.
     */
    EditText etSearch;
    @Bind(R.id.fl_rootView)
    FrameLayout flRootView;

    private int classId;
    /**
     * Sent as keyWord. onCreate reads only classId, so this stays null until a search, and
     * getAnnouncement then sends an empty string.
     */
    private String keywords;

    private PadBulletinFamilyAdapter bulletinAdapter;
    /**
     * List handed to the adapter; later changes go through the adapter's getData().
     */
    private List<BulletinSection> data;
    /**
     * Notices of the latest response only, cleared on each response; its size decides whether more
     * pages may exist.
     */
    private List<ClassNoticeObj> notices;

    /**
     * Zero-based page requested next; refresh resets it, and each non-empty successful response
     * advances it.
     */
    private int currentPage = 0;
    private boolean isLoading;
    int pageSize = 10;

    /**
     * Tab index a ClassManageKeyBordEvent must carry; it equals the type PadBulletinFragment
     * relays.
     */
    private int menuType = 1;
    private View headerView;
    /**
     * Whether headerView is currently added to the adapter.
     */
    private boolean isShow;
    /**
     * True on refresh, so generateData drops the leading year header of the first page.
     */
    private boolean showFirstSection;
    /**
     * Year of the last group added so far, so a following page that continues that year does not
     * repeat its header; empty after a refresh.
     */
    private String lastYear;
    private StateView stateView;

    /**
     * Height of the empty-state footer; it stays 1500 until the first pre-draw records
     * flRootView's real height.
     */
    private int rlContentHeight = 1500;
    /**
     * Subtracted from the footer height while the search header is shown.
     */
    private int headerViewHeight = 0;

    /**
     * Writes the same argument keys as the pager adapter in PadBulletinFragment.
     */
    public static PadBulletinTeachFragment newInstance(int classId, String keywords) {
        PadBulletinTeachFragment fragment = new PadBulletinTeachFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("classId", classId);
        bundle.putString("keywords", keywords);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            classId = getArguments().getInt("classId");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bulletin_family_pad, container, false);
        ButterKnife.bind(this, view);
        stateView = StateView.inject(flRootView);
        // Retry from the error state reloads page 0.
        stateView.setOnRetryClickListener(() -> {
            getAnnouncement(true);
        });
        setupViews();
        stateView.showLoading();
        getAnnouncement(true);
        isLoading = false;
        return view;
    }

    private void setupViews() {
        // Inflated without a parent; it enters the list only when a ClassManageKeyBordEvent adds
        // it as an adapter header.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_comment_header_bar, null, false);
        etSearch = (EditText) headerView.findViewById(R.id.et_search);
        flRootView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Because the listener removes itself first, the height is recorded only once, at
                // the first draw after layout.
                flRootView.getViewTreeObserver().removeOnPreDrawListener(this);
                rlContentHeight = flRootView.getHeight();
                return true;
            }
        });
        headerViewHeight = headerView.getMeasuredHeight();
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false));
        data = new ArrayList<>();
        bulletinAdapter = new PadBulletinFamilyAdapter(data);
        mRecyclerView.setAdapter(bulletinAdapter);
        notices = new ArrayList<>();
        bulletinAdapter.openLoadAnimation();
        // Pull-to-refresh and load-more both go through getAnnouncement with a different flag:
        // refresh restarts at page 0, and load-more requests currentPage.
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            getAnnouncement(true);
        });


        bulletinAdapter.setOnLoadMoreListener(() -> {
            getAnnouncement(false);
        });

        mRecyclerView.setFocusable(false);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Year header sections carry no notice, so clicks on them are ignored.
                ClassNoticeObj obj = ((BulletinSection) adapter.getData().get(position)).t;
                if (obj == null) {
                    return;
                }
                // Deletes by notice id and removes the clicked row only after a successful
                // response; a rejected response or an error only shows a toast.
                if (view.getId() == R.id.img_delete) {
                    showProgress();
                    Map<String, Object> params = new HashMap<>();
                    params.put("classNoticeId", obj.getId());//公告id
                    Disposable disposable = RequestCompat.getInstance()
                            .setupParams("FUNCM0161", params)
                            .compose(SchedulersCompat.applyIoSchedulers())
                            .subscribe(s -> {
                                dismissProgress();
                                BaseResponse baseResponse = GsonUtils.jsonTobean(s, BaseResponse.class);
                                if (baseResponse.success()) {
                                    showToast("删除成功");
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
                    // Only unread notices (isRead 0) send the read request, and the detail screen
                    // opens without waiting for it.
                    if (obj.getIsRead() == 0) {
                        reqIsRead(obj);
                    }
                    PadBulletinDetailActivity.start(getActivity(), String.valueOf(classId), String.valueOf(obj.getId()));
                }

            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action starts a search, but every editor action returns true and
                // is reported as handled.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keywords = etSearch.getText().toString();
                    // Hides the keyboard through the decor view's window token; if the decor view
                    // does not exist yet, hiding is skipped.
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    View view = getActivity().getWindow().peekDecorView();
                    if (view != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    stateView.showLoading();
                    getAnnouncement(true);
                }
                return true;
            }
        });

    }

    /**
     * Reports the notice as read, with the notice id as taskId. On success it sets the local
     * isRead to 1, redraws the list, and sets the app badge to the count returned by
     * FastData.putUnreadCountAndReduce. Errors are ignored, so the notice stays unread locally.
     */
    private void reqIsRead(ClassNoticeObj obj) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        params.put("moudleType", "0");
        params.put("taskId", String.valueOf(obj.getId()));
        params.put("userType", "0");
        Disposable subscribe = RequestCompat.getInstance()
                .setupParams("FUNCM0047", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response -> {
                    Type typeOft = new TypeToken<BaseHttpResponse<BaseResponse>>() {
                    }.getType();
                    BaseHttpResponse<BaseResponse> httpResponse = GsonUtils.jsonTobean(response, typeOft);

                    BaseResponse baseResponse = httpResponse.getSvcCont();

                    if (baseResponse.success()) {
                        obj.setIsRead(1);
                        if (bulletinAdapter != null)
                            bulletinAdapter.notifyDataSetChanged();
                        AppBadgeUtil.setBadgeNum(getContext(), FastData.putUnreadCountAndReduce());
                    }


                }, throwable -> {

                });

        addSubscription(subscribe);
    }

    /**
     * Loads one page of bulletins: refresh true restarts from page 0 and replaces the rows, false
     * appends the next page. The response handler decides the paging, year grouping and empty or
     * error states.
     */
    private void getAnnouncement(boolean refresh) {
        if (refresh) {
            showFirstSection = true;
            currentPage = 0;
            lastYear = "";
        } else {
            showFirstSection = false;
        }
        // Null or empty keywords become an empty keyWord; any other value is trimmed.
        String searchKey = TextUtils.isEmpty(keywords) ? "" : keywords.trim();
        Map<String, Object> params = new HashMap<>();
        params.put("classId", classId);
        params.put("userId", FastData.getUserId());
        params.put("pageNumber", String.valueOf(currentPage));
        params.put("pageSize", pageSize);
        params.put("userType", "4");
        params.put("keyWord", searchKey);

        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0050", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    // The null check covers the case where ButterKnife.unbind has already cleared
                    // this field before the response arrives.
                    if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    Type typeOfT = new TypeToken<BaseHttpResponse<ClassNoticeResponse>>() {
                    }.getType();
                    BaseHttpResponse<ClassNoticeResponse> httpResponse = GsonUtils.jsonTobean(s, typeOfT);
                    ClassNoticeResponse response = httpResponse != null ? httpResponse.getSvcCont() : null;
                    // Success needs a parsed body, service content with data, and success();
                    // anything else goes to the else branch below.
                    if (httpResponse != null && httpResponse.getSvcCont() != null && httpResponse.getSvcCont().getData() != null && response.success()) {
                        // Removes any empty-state footer left by an earlier setEmptyView before
                        // new rows arrive.
                        bulletinAdapter.removeAllFooterView();
                        stateView.showContent();
                        notices.clear();
                        // Counts this page's notices across all year groups; for example, groups
                        // of 4 and 6 notices give 10.
                        for (ClassNoticeListObj listObj : response.getData()) {
                            notices.addAll(listObj.getNotifications());
                        }
                        // Old rows are cleared only once the response is in, so the previous list
                        // stays visible while loading.
                        if (refresh) {
                            bulletinAdapter.getData().clear();
                        }
                        bulletinAdapter.addData(generateData(response.getData()));
                        // True only when this page has no notices and nothing is listed yet, such
                        // as a refresh or search that finds nothing.
                        if (notices.size() == 0 && bulletinAdapter.getData().size() == 0) {
                            setEmptyView();
                            bulletinAdapter.loadMoreEnd();
                        } else {
                            // A short page ends paging. With pageSize 10, a page of 7 notices
                            // calls loadMoreEnd, while a page of 10 allows a further request for
                            // the incremented currentPage.
                            if (notices.size() < pageSize) {
                                bulletinAdapter.loadMoreEnd();
                            } else {
                                bulletinAdapter.loadMoreComplete();
                            }
                            currentPage++;
                        }
                    } else {
                        // A rejected or unparsable refresh shows the empty footer; a rejected
                        // load-more keeps the rows and marks loading as failed.
                        if (refresh) {
                            setEmptyView();
                            bulletinAdapter.setNewData(new ArrayList<>());
                            bulletinAdapter.loadMoreEnd();
                        } else {
                            stateView.showContent();
                            bulletinAdapter.loadMoreFail();
                        }
                    }
                }, throwable -> {
                    if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    // A network or parse error on refresh shows the retry screen, whose click
                    // handler calls getAnnouncement(true).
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
     * Shows the no-bulletins view as a footer sized to fill the list, after clearing the rows and
     * ending load-more. Example: with rlContentHeight 1200 and the search header shown with
     * headerViewHeight 100, the footer is 1100 high; without the header it is 1200.
     */
    private void setEmptyView() {
        stateView.showContent();
        bulletinAdapter.getData().clear();
        int headerLayoutCount = bulletinAdapter.getHeaderLayoutCount();
        View emptyView = LayoutInflater.from(getContext()).inflate(com.veldero.R.layout.base_empty, null);
        if (headerLayoutCount == 0) {
            emptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rlContentHeight));
        } else {
            emptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rlContentHeight - headerViewHeight));
        }
        bulletinAdapter.addFooterView(emptyView);
        bulletinAdapter.loadMoreEnd();
        bulletinAdapter.notifyDataSetChanged();
    }

    /**
     * Flattens year groups into sections: a header section when the year changes, then one section
     * per notice. lastYear keeps the final group's year for the next page.
     */
    private ArrayList<BulletinSection> generateData(List<ClassNoticeListObj> list) {
        ArrayList<BulletinSection> dataList;
        if (list == null) {
            dataList = new ArrayList<>();
        } else {
            String year = "";
            dataList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                // First group: compared with the year carried over from the previous page; an
                // empty lastYear or group year also adds a header.
                if (i == 0 && (TextUtils.isEmpty(lastYear) || TextUtils.isEmpty(list.get(i).getYear()) || !lastYear.equals(list.get(i).getYear()))) {
                    BulletinSection section = new BulletinSection(true, list.get(i).getYear());
                    dataList.add(section);
                }
                // Later groups get a header only when both their year and the previous group's
                // year are non-empty and differ.
                if (!TextUtils.isEmpty(year) && !TextUtils.isEmpty(list.get(i).getYear()) && !year.equals(list.get(i).getYear())) {
                    BulletinSection section = new BulletinSection(true, list.get(i).getYear());
                    dataList.add(section);
                }
                for (ClassNoticeObj obj : list.get(i).getNotifications()) {
                    BulletinSection section = new BulletinSection(obj);
                    dataList.add(section);
                }
                if (i == list.size() - 1) {
                    lastYear = list.get(i).getYear();
                }
                year = list.get(i).getYear();
            }
            // Example: a refresh with years A then B yields header A, A's notices, header B, B's
            // notices, and header A is removed here. A next page with B then C, with lastYear B,
            // yields B's notices, header C, C's notices.
            if (showFirstSection && dataList.size() > 0) {
                dataList.remove(0);
            }
        }
        return dataList;
    }

    @Subscribe
    public void onEvent(UpDataBulletinEvent event) {
        // Reloads page 0 only when the event names the class this page shows.
        if (event.classId == classId) {
            getAnnouncement(true);
        }

    }

    @Subscribe
    public void onEvent(ClassManageKeyBordEvent event) {
        // Matching events toggle the header: one adds the search header, the next removes it.
        if (event != null && event.isShow() && event.getTabIndex() == menuType) {
            if (!isShow) {
                bulletinAdapter.addHeaderView(headerView);
                bulletinAdapter.notifyDataSetChanged();
                isShow = true;
            } else {
                bulletinAdapter.removeHeaderView(headerView);
                bulletinAdapter.notifyDataSetChanged();
                isShow = false;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroyView() {
        // Unbinding sets the three bound views to null once the view is gone; onDestroy repeats
        // the same call.
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
