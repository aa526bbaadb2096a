/*
 * Shows a paged list of teaching resources for one paper code and opens a resource's detail screen
 * when a row is tapped. onCreateView binds the views, reads the paper code from the arguments and
 * calls initView, which wires pull-to-refresh, load-more and retry to reqDetailList and starts the
 * first load. reqDetailList builds each request from the phase, grade and subject filters and the
 * paging counter currentPage. Its callbacks update the adapter, the swipe indicator and the state
 * view. A SchoolResourceEvent replaces the three filters, empties the list and reloads from the
 * first page.
 */
package com.jalrolix.telmedex.ui.centerresource.phone.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.api.model.entity.PointNodeObj;
import com.jalrolix.telmedex.support.events.SchoolResourceEvent;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.centerresource.bean.ResourceTeachListBean;
import com.jalrolix.telmedex.ui.centerresource.phone.activity.StaleDatedActivity;
import com.jalrolix.telmedex.ui.centerresource.phone.adapter.SchoolResourceTeachListAdapter;
import com.jalrolix.telmedex.ui.centerresource.response.CenterResouceTeachListResponse;
import com.jalrolix.telmedex.ui.resourcecenter.dialog.ShareClassDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.entity.ClassObj;
import com.library.model.entity.GradeObj;
import com.library.model.entity.PhaseObj;
import com.library.model.entity.SubjectObj;
import com.library.model.entity.TextbookAttribute;
import com.library.model.response.SchoolResourceObjResponse;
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

public class SchoolResourceNextFragment extends BaseFragment implements IEventBus {
    /**
     * 学校资源
     */
    public static final String SCHOOL_RESOURCE = "2";
    @Bind(R.id.flRoot)
    FrameLayout flRoot;
    @Bind(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private StateView stateView;

    /**
     * This is the zero-based page number sent as pageNum. A refresh resets it to 0, and it
     * advances by one only after a page returns a full 20 items, so it names the page the next
     * load-more should fetch.
     */
    private int currentPage = 0;

    private SchoolResourceTeachListAdapter mAdapter;

    private BaseFragment currentFragment;

    private TextbookAttribute textbookAttribute;

    /**
     * These filters are sent with each request and are set only by schoolResourceEvent. A null
     * filter is sent as an empty id and an empty name.
     */
    private GradeObj gradeObj;
    private SubjectObj subjectObj;
    private PhaseObj phaseObj;
    private PointNodeObj pointNodeObj;
    private boolean isDetailList = false;
    private String paperCode = "";

    public SchoolResourceNextFragment() {
    }

    /**
     * Stores the paper code in the arguments Bundle so it survives fragment re-creation;
     * onCreateView reads it back under the same "paperCode" key.
     */
    public static SchoolResourceNextFragment newInstance(String paperCode) {
        Bundle args = new Bundle();
        args.putString("paperCode", paperCode);
        SchoolResourceNextFragment fragment = new SchoolResourceNextFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_teacher_push_new, container, false);
        ButterKnife.bind(this, rootView);
        // This relies on the fragment having been created through newInstance; without arguments,
        // getArguments() returns null and this line throws.
        paperCode = getArguments().getString("paperCode");
        initView();
        return rootView;
    }

    /**
     * The state view and the adapter must exist before the first reqDetailList call at the end,
     * because its callbacks use both.
     */
    private void initView() {
        stateView = StateView.inject(flRoot);
        // Retry, swipe-to-refresh and the initial load all call reqDetailList(true), which
        // restarts from page 0 and replaces the list. Only the load-more listener passes false, so
        // that its page is appended.
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                stateView.showLoading();
                reqDetailList(true);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The list starts empty, and 30 is only the initial capacity; rows arrive through
        // setNewData or addData in reqDetailList.
        mAdapter = new SchoolResourceTeachListAdapter(R.layout.item_personal_resource_new, new ArrayList<>(30));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.openLoadAnimation();
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reqDetailList(true);
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                reqDetailList(false);
            }
        }, mRecyclerView);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Each row is a ResourceTeachListBean from the response data. The tapped row's
                // paper code and name are passed to StaleDatedActivity together with the fixed
                // value "3".
                ResourceTeachListBean mobj = (ResourceTeachListBean) adapter.getItem(position);
                StaleDatedActivity.start(getContext(), mobj.getPaperCode(), mobj.getPaperName(), "3");
            }
        });

        stateView.showLoading();
        reqDetailList(true);
    }

    /**
     * 分享选择班级
     */
    private void showClassDialog(SchoolResourceObjResponse.SchoolResourceObj obj) {
        // Sharing is refused with a toast when the class list is null or empty. Otherwise the
        // dialog gets all classes, the resource id as a string and SCHOOL_RESOURCE as the type.
        List<ClassObj> mList = FastData.getClassObj();
        if (mList == null || mList.size() == 0) {
            showToast("没有班级,不能分享!");
            return;
        }
        ShareClassDialog mShareClassDialog = ShareClassDialog.newInstance();
        mShareClassDialog.setClassObjList(mList);
        mShareClassDialog.setResourceId(String.valueOf(obj.getId()));
        mShareClassDialog.setResourceType(SCHOOL_RESOURCE);
        mShareClassDialog.show(getChildFragmentManager(), "shareClassDialog");
    }


    private void reqDetailList(final boolean clears) {
        // A refresh restarts at page 0, while a load-more keeps currentPage, which the last full
        // page already advanced.
        if (clears) {
            currentPage = 0;
        }
        Map<String, Object> param = new HashMap<>();
        // Every filter key is always sent; an unset filter goes out as an empty string rather than
        // being left out.
        if (phaseObj != null) {
            param.put("sectionId", phaseObj.getPhaseId());
            param.put("sectionName", phaseObj.getPhaseName());
        } else {
            param.put("sectionId", "");
            param.put("sectionName", "");
        }
        if (gradeObj != null) {
            param.put("gradeId", gradeObj.getGradeId());
            param.put("gradeName", gradeObj.getGradeName());
        } else {
            param.put("gradeId", "");
            param.put("gradeName", "");
        }
        if (subjectObj != null) {
            param.put("subjectId", subjectObj.getSubjectId());
            param.put("subjectName", subjectObj.getSubjectName());
        } else {
            param.put("subjectId", "");
            param.put("subjectName", "");
        }
        param.put("paperCode", paperCode);
        param.put("teacherId", FastData.getUserId());
        param.put("orgId", FastData.getOrgId());
        // For example, after a refresh whose first page held 20 items, currentPage is 1, so the
        // next load-more sends pageNum "1".
        param.put("pageNum", String.valueOf(currentPage));
        param.put("pageSize", "20");
        final Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019046", param).compose(SchedulersCompat.<String>applyIoSchedulers()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) {
                // The null check covers a response that arrives after onDestroyView, when
                // ButterKnife.unbind has already set the view fields to null.
                if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                // The anonymous TypeToken subclass keeps the generic type, so Gson can parse the
                // nested CenterResouceTeachListResponse inside BaseHttpResponse.
                Type type1 = new TypeToken<BaseHttpResponse<CenterResouceTeachListResponse>>() {
                }.getType();
                BaseHttpResponse<CenterResouceTeachListResponse> schoolResponse = GsonUtils.jsonTobean(s, type1);
                // Content is shown first so that the empty and retry branches below can override
                // it.
                stateView.showContent();
                if (schoolResponse != null && schoolResponse.getSvcCont().success()) {
                    isDetailList = true;
                    // An empty page on a refresh shows the empty state. On a load-more, it marks
                    // the load as failed and leaves the rows already shown.
                    if (schoolResponse.getSvcCont().getData() == null || schoolResponse.getSvcCont().getData().size() == 0) {
                        if (clears) {
                            stateView.showEmpty();
                            mAdapter.loadMoreEnd();
                        } else {
                            mAdapter.loadMoreFail();
                        }

                    } else {
                        if (clears) {//刷新
                            mAdapter.setNewData(schoolResponse.getSvcCont().getData());
                        } else {//加载更多
                            mAdapter.addData(schoolResponse.getSvcCont().getData());
                        }
                    }
                    // This check runs after the branch above, so an empty page also reaches
                    // loadMoreEnd here. For example, a page of 20 items marks load-more complete
                    // and moves currentPage from 0 to 1, while a page of 7 ends paging and leaves
                    // currentPage unchanged.
                    if (schoolResponse.getSvcCont().getData() == null || schoolResponse.getSvcCont().getData().size() < 20) {
                        //少于20条说明没有更多数据了
                        mAdapter.loadMoreEnd();
                    } else {
                        mAdapter.loadMoreComplete();
                        currentPage += 1;
                    }
                } else {
                    //加载数据失败
                    if (mAdapter.getData() == null || mAdapter.getData().size() == 0) {
                        // If the response is unsuccessful and no rows are on screen, the retry
                        // view is offered. If rows are already listed, only the load-more footer
                        // reports the failure and the list is kept.
                        stateView.showRetry();
                        mAdapter.loadMoreEnd();
                    } else {
                        mAdapter.loadMoreFail();
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                isDetailList = true;
                if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                //加载数据失败
                if (mAdapter.getData() == null || mAdapter.getData().size() == 0) {
                    // A thrown error follows the same rule as an unsuccessful response. Because
                    // currentPage is untouched, the next attempt asks for the same page again.
                    stateView.showRetry();
                    mAdapter.loadMoreEnd();
                } else {
                    mAdapter.loadMoreFail();
                }
            }
        });
        addSubscription(disposable);

    }

    @Subscribe
    public void schoolResourceEvent(SchoolResourceEvent mEventResource) {
        if (mEventResource != null) {
            if (mEventResource.getPhaseObj() != null) {
                phaseObj = mEventResource.getPhaseObj();
            } else {
                phaseObj = null;
            }
            if (mEventResource.getGradeObj() != null) {
                gradeObj = mEventResource.getGradeObj();
            } else {
                gradeObj = null;
            }
            if (mEventResource.getSubjectObj() != null) {
                subjectObj = mEventResource.getSubjectObj();
            } else {
                subjectObj = null;
            }
            // The rows are emptied before reloading so that rows for the old filters are not shown
            // during loading; reqDetailList(true) then resets paging to page 0.
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
            stateView.showLoading();
            reqDetailList(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the three view fields through the generated binder, which is why the
        // response callbacks check mSwipeRefreshLayout for null.
        ButterKnife.unbind(this);
    }
}
