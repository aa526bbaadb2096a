/*
 * Paged list of lesson periods for one subject and status, fetched from the server and shown with
 * pull-to-refresh and load-more. onCreateView reads the arguments, and then setView builds the
 * state overlay, adapter and listeners and fires the first refresh. Every fetch goes through
 * reqData, which either replaces or appends rows and advances currentPage. Tapping a row, or
 * finding the row whose learnId matches the argument, marks that row read through reqIsRead and
 * opens PreviewChildContentActivity. Event-bus events for a new subject or a submission put the
 * overlay back into loading and refresh from page zero.
 */
package com.jalrolix.telmedex.ui.previewdetails.child;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.support.events.UpDataBulletinEvent;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.previewdetails.events.PreviewEvent;
import com.jalrolix.telmedex.ui.previewdetails.events.SubmitEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.okhttp.entity.BaseData;
import com.library.okhttp.entity.LessonPeriodData;
import com.library.okhttp.model.LessonPeriods;
import com.library.okhttp.model.PreviewExercise;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
import com.library.widget.StateView;
import com.orhanobut.logger.Logger;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class FragmentPreview extends BaseFragment implements IEventBus {

    @Bind(R.id.rv_view)
    RecyclerView rvView;
    @Bind(R.id.srl_refresh_layout)
    SwipeRefreshLayout srlRefreshLayout;
    private ContentAdapter adapter;
    /**
     * Set to -1 when arguments exist without the key, left at 0 when there are no arguments at
     * all, and replaced whenever a PreviewEvent arrives.
     */
    private int subjectId;
    private List<PreviewExercise> list;
    /**
     * Rows requested per page; a page shorter than this counts as the last one and adds the
     * no-more footer.
     */
    private int pageSize = 10;
    /**
     * Zero-based page index sent to the server; a refresh resets it and each non-empty page
     * increments it.
     */
    private int currentPage;
    /**
     * learnId to open automatically once it shows up in a loaded page; -1 means there is none.
     */
    private int id = -1;

    @Bind(R.id.rl_content)
    FrameLayout rlContent;
    private StateView stateView;
    private List<LessonPeriods> lessonPeriods;
    private String title;
    /**
     * Sent to the server as the status parameter; it defaults to 0.
     */
    private int previewState;
    /**
     * No-more footer, inflated on first need and reused for every later page.
     */
    private View notLoadingView;

    /**
     * Omits learnId, so onCreateView leaves id at -1 and no row is opened automatically.
     */
    public static FragmentPreview getInstance(int state, int subjectId) {
        FragmentPreview fragmentPreviewState = new FragmentPreview();
        Bundle args = new Bundle();
        args.putInt("previewState", state);
        args.putInt("subjectId", subjectId);
        fragmentPreviewState.setArguments(args);
        return fragmentPreviewState;
    }

    /**
     * Adds learnId, so any loaded page that contains it opens that period's detail and finishes
     * the host activity.
     */
    public static FragmentPreview getInstance(int state, int subjectId, int id) {
        FragmentPreview fragmentPreviewState = new FragmentPreview();
        Bundle args = new Bundle();
        args.putInt("previewState", state);
        args.putInt("learnId", id);
        args.putInt("subjectId", subjectId);
        fragmentPreviewState.setArguments(args);
        return fragmentPreviewState;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fresh_list, container, false);
        ButterKnife.bind(this, view);
        // Without arguments the fields keep their defaults: id -1, subjectId 0 and previewState 0.
        if (getArguments() != null) {
            id = getArguments().getInt("learnId", -1);
            subjectId = getArguments().getInt("subjectId", -1);
            previewState = getArguments().getInt("previewState", 0);
        }
        // setView uses the bound views, so it has to run after ButterKnife.bind.
        setView();
        return view;
    }

    private void setView() {
        // The overlay covers rlContent and stays in loading until the first response changes it.
        stateView = StateView.inject(rlContent);
        stateView.showLoading();
        stateView.setOnRetryClickListener(() -> reqData(true));

        lessonPeriods = new ArrayList<>();
        // Uses the layout-only constructor; row taps are handled by the item touch listener added
        // below.
        adapter = new ContentAdapter(R.layout.item_child_content, lessonPeriods);
        // Load-more asks for the page at currentPage, while pull-to-refresh and retry restart from
        // page 0.
        adapter.setOnLoadMoreListener(() -> reqData(false));
        srlRefreshLayout.setOnRefreshListener(() -> reqData(true));
        rvView.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvView.setAdapter(adapter);
        rvView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                LessonPeriods lessonPeriods = (LessonPeriods) baseQuickAdapter.getItem(i);
                reqIsRead(lessonPeriods);
                PreviewChildContentActivity.start(getContext(), lessonPeriods, subjectId, 0);
            }
        });
        reqData(true);
    }

    /**
     * Marks a period as read on the server unless its isNew is already "1". On a successful reply
     * it sets isNew to "1" locally and redraws the list, so a later tap sends no second request. A
     * null period is ignored and request errors are swallowed; the subscription is registered with
     * the base fragment.
     */
    private void reqIsRead(LessonPeriods lessonPeriods) {
        if (lessonPeriods != null) {
            if (!"1".equals(lessonPeriods.getIsNew())) {
                Map<String, Object> params = new HashMap<>();
                params.put("userId", FastData.getUserId());
                params.put("moudleType", "2");
                params.put("taskId", lessonPeriods.getLearnId());
                params.put("userType", FastData.getUserType());
                Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0047", params)
                        .compose(SchedulersCompat.applyIoSchedulers())
                        .subscribe(response -> {
                            ApiResponse<BaseData> data = new Gson()
                                    .fromJson(response, new TypeToken<ApiResponse<BaseData>>() {
                                    }.getType());
                            if (data != null && data.getSvcCont() != null) {
                                if (data.getSvcCont().success()) {
                                    lessonPeriods.setIsNew("1");
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }, throwable -> {
                        });
                addSubscription(disposable);
            }
        }
    }


    /**
     * Fetches one page. With isRefurbish true it restarts at page 0 and replaces the rows;
     * otherwise it appends the next page. Example: a refresh returning 10 rows leaves currentPage
     * at 1; a load-more returning 4 rows then appends them, moves currentPage to 2 and adds the
     * no-more footer, since 4 is less than 10.
     */
    private void reqData(boolean isRefurbish) {
        if (isRefurbish) {
            currentPage = 0;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        params.put("status", previewState);
        params.put("pageNumber", currentPage);
        params.put("pageSize", pageSize);
        params.put("subjectId", subjectId);
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0100", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // Gson returns null for an empty body, and that case reaches the final
                        // else branch.
                        ApiResponse<LessonPeriodData> data = new Gson().fromJson(s, new TypeToken<ApiResponse<LessonPeriodData>>() {
                        }.getType());
                        if (data != null && data.getSvcCont() != null) {
                            if (data.getSvcCont().success()) {
                                if (data.getSvcCont().getData() != null && data.getSvcCont().getData().size() > 0) {
                                    stateView.showContent();
                                    List<LessonPeriods> lessonPeriodsList = data.getSvcCont().getData();
                                    // With a learnId set, each matching row on this page is marked
                                    // read and opened, and the host activity is finished; the page
                                    // is still added to the list below.
                                    if (id != -1) {
                                        for (int i = 0; i < lessonPeriodsList.size(); i++) {
                                            LessonPeriods lps = lessonPeriodsList.get(i);
                                            if (lps.getLearnId() == id) {
                                                reqIsRead(lps);
                                                PreviewChildContentActivity.start(getContext(), lps, subjectId, 0);
                                                getActivity().finish();
                                            }
                                        }
                                    }
                                    // A refresh stops the spinner and removes any earlier no-more
                                    // footer before the new list replaces the adapter's data.
                                    if (isRefurbish) {
                                        lessonPeriods.clear();
                                        srlRefreshLayout.setRefreshing(false);
                                        adapter.removeAllFooterView();
                                        adapter.setNewData(lessonPeriodsList);
                                    } else {
                                        adapter.addData(lessonPeriodsList);
                                    }
                                    // The index advances only after a non-empty page, so an empty
                                    // load-more asks for the same page next time.
                                    currentPage++;
                                    if (lessonPeriodsList.size() < pageSize) {
                                        if (notLoadingView == null) {
                                            notLoadingView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_no_more, null, false);
                                        }
                                        adapter.addFooterView(notLoadingView);
                                    }
                                } else {
                                    // An empty page stops the spinner; only a refresh shows the
                                    // empty state, load-more keeps the rows already shown.
                                    srlRefreshLayout.setRefreshing(false);
                                    if (isRefurbish) {
                                        stateView.showEmpty();
                                    }
                                }
                            } else {
                                // A failure stops the spinner; with a message it only shows a
                                // toast, so the loading state stays visible; this throws if
                                // errorInfo is null.
                                srlRefreshLayout.setRefreshing(false);
                                if (data.getSvcCont().getErrorInfo().length() > 0) {
                                    showToast(data.getSvcCont().getErrorInfo());
                                } else {
                                    stateView.showEmpty();
                                }
                            }
                        } else {
                            // A null reply or a missing svcCont switches the overlay to the empty
                            // state.
                            stateView.showEmpty();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Request errors, and exceptions thrown while handling a reply, end up
                        // here: the spinner stops if it is running and the retry view appears,
                        // whose button calls reqData(true).
                        Logger.e(throwable, throwable.getMessage());
                        if (srlRefreshLayout.isRefreshing()) {
                            srlRefreshLayout.setRefreshing(false);
                        }
                        stateView.showRetry();
                    }
                });
        addSubscription(disposable);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the three view fields through the generated binder.
        ButterKnife.unbind(this);
    }

    /**
     * Null events are ignored; otherwise the new subject and title are stored and the first page
     * reloads behind the loading overlay.
     */
    @Subscribe
    public void onEvent(PreviewEvent event) {
        if (event != null) {
            this.subjectId = event.getSubjectId();
            this.title = event.getTitle();
            stateView.showLoading();
            reqData(true);
        }
    }

    /**
     * A submission reloads the first page for the current subject, showing the loading overlay
     * first.
     */
    @Subscribe
    public void onEvent(SubmitEvent event) {
        stateView.showLoading();
        reqData(true);
    }

    /**
     * Received through the event bus but causes no change.
     */
    @Subscribe
    public void onEvent(UpDataBulletinEvent event) {
    }
}
