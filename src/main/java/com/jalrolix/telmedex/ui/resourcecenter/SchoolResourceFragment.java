/*
 * Shows the school's resources as a paged pull-to-refresh list of ten rows per page, with loading,
 * empty and retry states laid over the root frame. A SchoolResourceEvent stores the phase, grade,
 * subject, sysType, textbook attribute and point node filters, clears the list and reloads from
 * page 0. reqData turns those fields and currentPage into a request map, and its reply handler
 * either replaces or appends rows and moves the page forward. Tapping a row opens a detail screen,
 * and tapping a child view inside a row opens a dialog that shares the resource with one of the
 * user's classes.
 */
package com.jalrolix.telmedex.ui.resourcecenter;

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

import com.jalrolix.telmedex.api.model.entity.PointNodeObj;
import com.jalrolix.telmedex.support.events.SchoolResourceEvent;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.resourcecenter.adapter.SchoolResourceAdapter;
import com.jalrolix.telmedex.ui.resourcecenter.dialog.ShareClassDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.model.entity.ClassObj;
import com.library.model.entity.GradeObj;
import com.library.model.entity.PhaseObj;
import com.library.model.entity.ResKindObj;
import com.library.model.entity.ResourcesObj;
import com.library.model.entity.SubjectObj;
import com.library.model.entity.TextbookAttribute;
import com.library.model.response.SchoolResourceObjResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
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
 * @description: 学校资源中心 fragment
 */
public class SchoolResourceFragment extends BaseFragment implements IEventBus {

    /**
     * Assigned by SchoolResourceFragment$$ViewBinder when onCreateView binds the layout, and set
     * back to null by ButterKnife.unbind in onDestroyView.
     */
    @Bind(R.id.flRoot)
    FrameLayout flRoot;
    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private StateView stateView;
    private SchoolResourceAdapter mAdapter;
    /**
     * Starts empty, so before any filter event no sysType branch adds fields, but an empty sysType
     * is still sent; an event can set it to null, and then the key is left out of the request.
     */
    private String sysType = "";
    /**
     * Passed as the resource type both to the detail screen and to the share dialog.
     */
    public static final String SCHOOL_RESOURCE = "2";
    private PhaseObj phaseObj;
    private GradeObj gradeObj;
    private SubjectObj subjectObj;
    private ResKindObj resKindObj;
    private TextbookAttribute textbookAttribute;
    private PointNodeObj pointNodeObj;
    //页码从0开始
    private int currentPage = 0;
    /**
     * Holds only the latest load-more subscription so that a refresh can cancel it; refresh
     * subscriptions are never stored here.
     */
    private Disposable loadMoreDisposable;


    /**
     * The arguments bundle stays empty, because this fragment gets its filters later from events.
     */
    public static SchoolResourceFragment newInstance() {
        Bundle args = new Bundle();
        SchoolResourceFragment fragment = new SchoolResourceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout must hold flRoot, mSwipeRefreshLayout and mRecyclerView, since binding runs
        // right after inflation and initView uses all three.
        View rootView = inflater.inflate(R.layout.fragment_teacher_push, container, false);
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // StateView is attached over flRoot and switches between the loading, content, empty and
        // retry views; its retry button restarts from page 0.
        stateView = StateView.inject(flRoot);
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                //网络不可用的时候点击重试触发的事件
                stateView.showLoading();
                reqData(true);
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts with an empty list (initial capacity 30), and rows are added only by reqData.
        mAdapter = new SchoolResourceAdapter(R.layout.item_personal_resource, new ArrayList<>(30));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.openLoadAnimation();

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reqData(true);
            }
        });
        // Load-more passes refresh=false, so the current page number is kept and the new rows are
        // appended.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                reqData(false);
            }
        }, mRecyclerView);

        //recyclerview点击事件
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Builds the detail-screen argument from the tapped row and turns the numeric id
                // into a string by concatenating an empty string; the same id string is also
                // passed as a separate argument.
                SchoolResourceObjResponse.SchoolResourceObj _obj = (SchoolResourceObjResponse.SchoolResourceObj) adapter.getItem(position);

                ResourcesObj obj = new ResourcesObj();
                obj.setResId(_obj.getId() + "");
                obj.setResSrcType(_obj.getResourceTypeId());
                obj.setStageName(_obj.getSectionName());
                obj.setClsName(_obj.getGradeName());
                obj.setSubName(_obj.getSubjectName());
                BaseResourceDetailActivity.start(getActivity(), obj, _obj.getId()+"",SCHOOL_RESOURCE);
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on a child view inside a row shares that row's resource instead of opening
                // it.
                SchoolResourceObjResponse.SchoolResourceObj _obj = (SchoolResourceObjResponse.SchoolResourceObj) adapter.getItem(position);
                showClassDialog(_obj);
            }
        });

        // The first load runs as soon as the view is built, before any filter event, so every
        // filter field is still unset at this point.
        stateView.showLoading();
        reqData(true);
    }

    /**
     * 显示分享班级弹窗
     *
     * @param obj
     */
    private void showClassDialog(SchoolResourceObjResponse.SchoolResourceObj obj) {
        // A null or empty class list ends with a toast, because there is no class to share with.
        List<ClassObj> classObjList = FastData.getClassObj();
        if (classObjList == null || classObjList.size() == 0) {
            showToast("没有班级,不能分享!");
            return;
        }
        ShareClassDialog dialog = ShareClassDialog.newInstance();
        dialog.setClassObjList(classObjList);
        dialog.setResourceId(String.valueOf(obj.getId()));
        dialog.setResourceType(SCHOOL_RESOURCE);
        dialog.show(getChildFragmentManager(), "shareClassDialog");
    }

    /**
     * Sends one page request and updates the list and the state view from the reply. With
     * refresh=true it resets to page 0 and disposes a pending load-more, so a late page cannot be
     * appended after the reset. With refresh=false it asks for currentPage, which only grows after
     * a full page arrives.
     */
    private void reqData(boolean refresh) {

        if (refresh) {
            currentPage = 0;
            if (loadMoreDisposable != null) {
                loadMoreDisposable.dispose();
            }
        }
        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        params.put("pageNum", currentPage);
        params.put("pageSize", 10);
        // Unset filters are sent as empty strings, so these keys are always present in the
        // request.
        if (phaseObj != null) {
            params.put("sectionId", phaseObj.getPhaseId());
        } else {
            params.put("sectionId", "");
        }

        if (gradeObj != null) {
            params.put("gradeId", gradeObj.getGradeId());
        } else {
            params.put("gradeId", "");
        }

        if (subjectObj != null) {
            params.put("subjectId", subjectObj.getSubjectId());
        } else {
            params.put("subjectId", "");
        }

        // sysType "1" adds the textbook attribute and the point node id and title, "2" adds only
        // the point node fields, and any other non-null value adds neither of them but is still
        // sent.
        if (sysType != null) {
            if ("1".equals(sysType)) {
                if (textbookAttribute != null) {
                    params.put("attributeId", textbookAttribute.getAttributeId());
                }
                if (pointNodeObj != null) {
                    params.put("knowledgeCode_unitCode", pointNodeObj.getId());
                    params.put("unitName", pointNodeObj.getTitle());
                }
            } else if ("2".equals(sysType)) {
                if (pointNodeObj != null) {
                    params.put("knowledgeCode_unitCode", pointNodeObj.getId());
                    params.put("unitName", pointNodeObj.getTitle());
                }
            }
            params.put("sysType", sysType);
        }
        // These keys are always sent empty; no field of the fragment feeds them.
        params.put("applyLevel", "");
        params.put("jssj", "");
        params.put("kssj", "");
        params.put("publishState", "");
        params.put("resClassId", "");
        params.put("resourceName", "");//资源名称
        params.put("resourceTypeId", "");
        params.put("shareState", "");
        params.put("studyLevel", "");


        // The reply string is parsed in the subscriber with Gson; the anonymous TypeToken subclass
        // keeps the full generic ApiResponse type at run time, so the nested list is built with
        // the right element type.
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM2019015", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        //停止刷新
                        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                            // The spinner is stopped before parsing so that it stops on every
                            // outcome; the null check covers a reply that arrives after the views
                            // were unbound.
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        //解析
                        Type stringListType = new TypeToken<ApiResponse<SchoolResourceObjResponse>>() {
                        }.getType();
                        ApiResponse<SchoolResourceObjResponse> response = GsonUtils.jsonTobean(s, stringListType);

                        if (response != null && response.getSvcCont() != null && response.getSvcCont().success()) {
                            List<SchoolResourceObjResponse.SchoolResourceObj> data = null;
                            if (response.getSvcCont().getData() != null) {
                                //获取学校资源
                                data = response.getSvcCont().getData().getList();
                            }
                            // Paging with pageSize 10: a page of 10 rows calls loadMoreComplete
                            // and moves currentPage from 0 to 1, while a page of 7 calls
                            // loadMoreEnd and leaves currentPage alone, so no further load is
                            // asked for.
                            if (data != null && data.size() != 0) {//有数据
                                stateView.showContent();
                                if (refresh) {
                                    mAdapter.setNewData(data);
                                } else {
                                    mAdapter.addData(data);
                                }
                                if (data.size() < 10) {
                                    mAdapter.loadMoreEnd();
                                } else {
                                    mAdapter.loadMoreComplete();
                                    currentPage++;
                                }
                            } else {//无数据
                                // An empty first page shows the empty view, while an empty later
                                // page only ends load-more and keeps the rows already shown.
                                if (refresh) {
                                    stateView.showEmpty();
                                }
                                mAdapter.loadMoreEnd();
                            }
                        } else {
                            //失败重试
                            if (mAdapter.getData() != null && mAdapter.getData().size() != 0) {
                                // On a failed reply, rows already on screen stay and the load-more
                                // footer is marked failed so the user can tap it again; with no
                                // rows, the full retry view replaces the list.
                                mAdapter.loadMoreFail();
                            } else {
                                stateView.showRetry();
                                mAdapter.loadMoreEnd();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //停止刷新
                        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        // A request error follows the same rule as a failed reply: keep the
                        // existing rows and mark load-more failed, or else show the retry view.
                        if (mAdapter.getData() != null && mAdapter.getData().size() != 0) {
                            mAdapter.loadMoreFail();
                        } else {
                            stateView.showRetry();
                            mAdapter.loadMoreEnd();
                        }
                    }
                });
        // Only load-more subscriptions are kept for cancelling, and every subscription is also
        // passed to the base fragment through addSubscription.
        if (!refresh) {
            loadMoreDisposable = disposable;
        }
        addSubscription(disposable);
    }

    /**
     * Replaces every filter field with the event's values, nulls included, clears the list right
     * away so old rows disappear, and reloads from page 0.
     */
    @Subscribe
    public void schoolResourceEvent(SchoolResourceEvent event) {
        if (event != null) {
            phaseObj = event.getPhaseObj();
            gradeObj = event.getGradeObj();
            subjectObj = event.getSubjectObj();
            sysType = event.getSysType();
            textbookAttribute = event.getTextbookAttribute();
            pointNodeObj = event.getPointNodeObj();
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
            stateView.showLoading();
            reqData(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the three bound views are null, so reply handlers that run later skip
        // stopping the spinner.
        ButterKnife.unbind(this);
    }
}
