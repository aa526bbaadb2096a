/*
 * Shows a paged three-column grid of resources for one paper code, fetched from a backend service
 * 20 items at a time. newInstance stores the code in the arguments, onCreateView binds the views
 * and reads it back, and initView wires the state view, swipe-refresh, load-more and item clicks
 * before issuing the first request. All list loading goes through reqDetailList: a clearing call
 * restarts at page 0 and replaces the list, while a non-clearing call appends the next page.
 * currentPage is shared across these calls and advances only after a full page arrives. Two
 * event-bus handlers store the selection their event carries, empty the grid and reload from page
 * 0.
 */
package com.jalrolix.telmedex.ui.centerresource.ipad.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.api.model.entity.PointNodeObj;
import com.jalrolix.telmedex.support.events.SchoolResourceEvent;
import com.jalrolix.telmedex.support.events.SelectionPaperEvent;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.centerresource.bean.ResourceTeachListBean;
import com.jalrolix.telmedex.ui.centerresource.ipad.activity.PadStaleDatedActivity;
import com.jalrolix.telmedex.ui.centerresource.ipad.adapter.PadSchoolResourceTeachListAdapter;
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
import com.library.model.entity.TestTypeObj;
import com.library.model.entity.TextbookAttribute;
import com.library.model.response.SchoolResourceObjResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class PadSchoolResourceNextFragment extends BaseFragment implements IEventBus {

    public static final String SCHOOL_RESOURCE = "2";


    /**
     * Bound in onCreateView and set back to null by ButterKnife.unbind in onDestroyView, so these
     * views are only usable between those two calls.
     */
    @Bind(R.id.flRoot)
    FrameLayout flRoot;
    @Bind(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private PadSchoolResourceTeachListAdapter mAdapter;

    private String sysType = "";
    private String sectionId = "";
    private String sectionName = "";
    private String gradeId = "";
    private String gradeName = "";
    private String subjectId = "";
    private String subjectName = "";
    private String paperSource = "";
    private String jobType = "";
    private PhaseObj phaseObj;
    private GradeObj gradeObj;
    private SubjectObj subjectObj;
    private TextbookAttribute textbookAttribute;
    private PointNodeObj pointNodeObj;
    /**
     * Zero-based page index sent as pageNum; a clearing request resets it to 0, and it is
     * incremented only when a response returns a full page of 20.
     */
    private int currentPage = 0;

    private BaseFragment currentFragment;
    private StateView stateView;
    private boolean isDetailList = false;



    /**
     * Read from the arguments in onCreateView and sent with every list request.
     */
    private String paperCode = "";

    /**
     * Puts the paper code in the argument bundle so it survives fragment re-creation; onCreateView
     * reads it back under the same "paperCode" key.
     */
    public static PadSchoolResourceNextFragment newInstance(String paperCode) {
        Bundle args = new Bundle();
        args.putString("paperCode", paperCode);
        PadSchoolResourceNextFragment fragment = new PadSchoolResourceNextFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_teacher_push_new, container, false);
        ButterKnife.bind(this, rootView);
        // Relies on the fragment having been created through newInstance; without setArguments,
        // getArguments returns null here.
        paperCode = getArguments().getString("paperCode");
        initView();
        return rootView;
    }


    private void initView() {
        // The loading, empty and retry views are layered over flRoot; pressing retry shows loading
        // again and restarts from page 0.
        stateView = StateView.inject(flRoot);
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                stateView.showLoading();
                reqDetailList(true);
            }
        });
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false));
        // The adapter starts with an empty list that has an initial capacity of 30.
        mAdapter = new PadSchoolResourceTeachListAdapter(R.layout.fragment_center_resource_jxsck_item_fragment_adapter_pad, new ArrayList<>(30));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.openLoadAnimation();
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reqDetailList(true);
            }
        });
        // Load-more is tied to the recycler view and requests currentPage without clearing, so
        // each result is appended below the existing items.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                reqDetailList(false);
            }
        }, mRecyclerView);

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked row's paper code and name open PadStaleDatedActivity, with the fixed
                // string "3" as the last argument.
                ResourceTeachListBean schoolObj = (ResourceTeachListBean) adapter.getItem(position);
                PadStaleDatedActivity.start(getContext(), schoolObj.getPaperCode(), schoolObj.getPaperName(), "3");
            }
        });

        // First load, made once the views and listeners are ready.
        stateView.showLoading();
        reqDetailList(true);
    }

    private void showClassDialog(SchoolResourceObjResponse.SchoolResourceObj obj) {
        List<ClassObj> classObjList = FastData.getClassObj();
        if (classObjList == null || classObjList.size() == 0) {
            showToast("没有班级,不能分享!");
        } else {
            ShareClassDialog shareClassDialog = ShareClassDialog.newInstance();
            shareClassDialog.setClassObjList(classObjList);
            shareClassDialog.setResourceId(String.valueOf(obj.getId()));
            shareClassDialog.setResourceType(SCHOOL_RESOURCE);
            shareClassDialog.show(getChildFragmentManager(), "shareClassDialog");
        }
    }

    /**
     * 查询学校资源列表
     */
    private void reqDetailList(final boolean clear) {
        // Only a clearing request rewinds paging; a load-more request reuses the page index left
        // by the last full response.
        if (clear) currentPage = 0;
        Map<String, Object> map = new HashMap<>();
        map.put("paperCode", paperCode);
        map.put("teacherId", FastData.getUserId());
        map.put("orgId", FastData.getOrgId());

        // pageNum and pageSize are sent as strings; the size 20 must match the 20 checked below to
        // decide whether another page exists.
        map.put("pageNum", String.valueOf(currentPage));
        map.put("pageSize", "20");

        // The service code and parameter map go through RequestCompat, threads come from
        // SchedulersCompat.applyIoSchedulers, and the raw string result is parsed below.
        Disposable disposable = RequestCompat
                .getInstance()
                .setupParams("FUNCM2019046", map)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(
                        s -> {
                            // The null check is needed because onDestroyView unbinds the views,
                            // and a response can still arrive after that.
                            if (null != mSwipeRefreshLayout && mSwipeRefreshLayout.isRefreshing()) {
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                            // The anonymous TypeToken subclass keeps the generic type, so Gson
                            // builds a BaseHttpResponse of CenterResouceTeachListResponse instead
                            // of plain maps.
                            Type type = new TypeToken<BaseHttpResponse<CenterResouceTeachListResponse>>() {
                            }.getType();
                            BaseHttpResponse<CenterResouceTeachListResponse> object = GsonUtils.jsonTobean(s, type);
                            stateView.showContent();
                            // Only a parsed, successful body changes the list; anything else falls
                            // through to the load-more-fail or retry branch at the end.
                            if (object != null && object.getSvcCont().success()) {
                                isDetailList = true;
                                // An empty first page shows the empty view and ends load-more; an
                                // empty later page marks the load-more as failed.
                                if (object.getSvcCont().getData() == null || object.getSvcCont().getData().size() == 0) {
                                    if (clear) {
                                        stateView.showEmpty();
                                        mAdapter.loadMoreEnd();
                                    } else {
                                        mAdapter.loadMoreFail();
                                    }

                                } else {
                                    if (clear) {
                                        mAdapter.setNewData(object.getSvcCont().getData());
                                    } else {
                                        mAdapter.addData(object.getSvcCont().getData());
                                    }
                                }

                                // Example: page 0 returns 20 items, so load-more completes and
                                // currentPage becomes 1; page 1 then returns 7 items, which are
                                // appended, load-more ends and currentPage stays at 1.
                                if (object.getSvcCont().getData() == null || object.getSvcCont().getData().size() < 20) {
                                    mAdapter.loadMoreEnd();
                                } else {
                                    mAdapter.loadMoreComplete();
                                    currentPage++;
                                }
                            } else {
                                // When items are already shown, the failure is reported in the
                                // load-more footer and the list stays visible; when there are
                                // none, the full-screen retry view appears and load-more is
                                // switched off.
                                if (mAdapter.getData() != null && mAdapter.getData().size() != 0) {
                                    mAdapter.loadMoreFail();
                                } else {
                                    stateView.showRetry();
                                    mAdapter.loadMoreEnd();
                                }
                            }
                        }
                        , throwable -> {
                            // Network and parsing errors stop the refresh spinner and then take
                            // the same path as an unsuccessful response.
                            isDetailList = true;
                            if (null != mSwipeRefreshLayout && mSwipeRefreshLayout.isRefreshing()) {
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                            if (mAdapter.getData() != null && mAdapter.getData().size() != 0) {
                                mAdapter.loadMoreFail();
                            } else {
                                stateView.showRetry();
                                mAdapter.loadMoreEnd();
                            }
                        });

        // Hands the request's disposable to the base fragment's addSubscription.
        addSubscription(disposable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the three bound view fields, matching the binder's unbind.
        ButterKnife.unbind(this);
    }

    private void showFragment(String position) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        BaseFragment fragment = (BaseFragment) fm.findFragmentByTag(position + "");
        if (fragment == null) {
            fragment = getFragment(position);
        }

        if (currentFragment != null) {
            if (currentFragment.equals(fragment)) {
                return;
            } else {
                ft.hide(currentFragment);
            }
        }

        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(R.id.flRoot, fragment, position + "");
        }
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
        fm.executePendingTransactions();

        currentFragment = fragment;
    }

    private BaseFragment getFragment(String position) {
        return PadSchoolResourceNextFragment.newInstance(position);
    }


    /**
     * Stores the phase, grade, subject, system type, textbook attribute and knowledge-point node
     * from the event, then empties the grid and reloads from page 0 behind the loading view.
     */
    @Subscribe
    public void schoolResourceEvent(SchoolResourceEvent schoolResourceEvent) {

        if (schoolResourceEvent != null) {
            this.phaseObj = schoolResourceEvent.getPhaseObj();
            this.gradeObj = schoolResourceEvent.getGradeObj();
            this.subjectObj = schoolResourceEvent.getSubjectObj();
            this.sysType = schoolResourceEvent.getSysType();
            this.textbookAttribute = schoolResourceEvent.getTextbookAttribute();
            this.pointNodeObj = schoolResourceEvent.getPointNodeObj();
            // Clearing the adapter's list in place and notifying removes the old items from the
            // screen while the new request is in flight.
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
            stateView.showLoading();
            reqDetailList(true);
        }
    }

    /**
     * Copies the ids and names from the selected phase, grade, subject and test type. A part
     * missing from the event resets its fields to empty strings instead of keeping the earlier
     * selection.
     */
    @Subscribe
    public void onSelectionPaperEvent(SelectionPaperEvent event) {

        if (event != null) {
            PhaseObj phaseObj = event.getPhaseObj();
            GradeObj gradeObj = event.getGradeObj();
            SubjectObj subjectObj = event.getSubjectObj();
            TestTypeObj testTypeObj = event.getTestTypeObj();
            if (phaseObj != null) {
                sectionId = phaseObj.getPhaseId();
                sectionName = phaseObj.getPhaseName();
            } else {
                sectionId = "";
                sectionName = "";
            }
            if (gradeObj != null) {
                gradeId = gradeObj.getGradeId();
                gradeName = gradeObj.getGradeName();
            } else {
                gradeId = "";
                gradeName = "";
            }

            if (subjectObj != null) {
                subjectId = subjectObj.getSubjectId();
                subjectName = subjectObj.getSubjectName();

            } else {
                subjectId = "";
                subjectName = "";
            }

            if (testTypeObj != null) {
                paperSource = testTypeObj.getId();
            } else {
                paperSource = "";
            }

            // A null job type is stored as an empty string.
            jobType = event.getJobType() == null ? "" : event.getJobType();
            // Same reset as the other handler: empty the grid, show loading and request page 0
            // again.
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
            stateView.showLoading();
            reqDetailList(true);
        }
    }

}
