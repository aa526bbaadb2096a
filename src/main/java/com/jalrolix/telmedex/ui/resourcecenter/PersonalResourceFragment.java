/*
 * Shows the user's own resources as a paged list that refreshes on swipe, appends pages on scroll
 * and reloads when a filter event arrives. onCreateView binds the views, and initView wires the
 * adapter, listeners and state view before firing the first request. reqData builds the query from
 * the filter fields that personalResourceEvent sets, then its callbacks update the adapter and the
 * state view. currentPage and loadMoreDisposable are shared by refresh and load-more calls: a
 * refresh resets the page to 0 and disposes any pending load-more. Tapping a row opens its detail
 * screen, and tapping a child view opens a class picker for sharing.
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
import com.jalrolix.telmedex.support.events.PersonalResourceEvent;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.resourcecenter.adapter.PersonalResourceAdapter;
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
import com.library.model.response.PersonalResourceObj;
import com.library.model.response.PersonalResourceObjResponse;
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
 * desc:   ${我的资源}.
 */

public class PersonalResourceFragment extends BaseFragment implements IEventBus {
    /**
     * Resource-type value passed both to the detail activity and to the share dialog.
     */
    public static final String PERSONAL_RESOURCE = "1";
    @Bind(R.id.flRoot)
    FrameLayout flRoot;
    private StateView stateView;
    @Bind(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private PersonalResourceAdapter mAdapter;
    /**
     * Zero-based page sent as pageNum; it only advances after a full page of 10 rows arrives.
     */
    private int currentPage = 0;
    /**
     * Holds the latest load-more subscription so that a refresh can dispose it; otherwise a late
     * page could be appended to the list the refresh has just replaced.
     */
    private Disposable loadMoreDisposable;
    private PhaseObj phaseObj;
    private GradeObj gradeObj;
    private SubjectObj subjectObj;
    /**
     * Starts as "", so before any filter event the request sends sysType "" and no attributeId or
     * knowledge code. If an event sets it to null, the sysType key is left out entirely.
     */
    private String sysType = "";
    private TextbookAttribute textbookAttribute;
    private PointNodeObj pointNodeObj;
    private ResKindObj resKindObj;

    /**
     * The arguments bundle is empty; filters reach the fragment later through
     * PersonalResourceEvent.
     */
    public static PersonalResourceFragment newInstance( ) {
        Bundle args = new Bundle();
        PersonalResourceFragment fragment = new PersonalResourceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mContentView = inflater.inflate(R.layout.fragment_teacher_push, container, false);
        // Binding must come before initView, which uses flRoot, mSwipeRefreshLayout and
        // mRecyclerView straight away.
        ButterKnife.bind(this, mContentView);
        initView();
        return mContentView;
    }

    private void initView() {
        // The state view is attached to flRoot and overlays the list with the loading, empty,
        // retry and content states that reqData's callbacks switch between.
        stateView = StateView.inject(flRoot);
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Retry reloads from page 0, the same path as a swipe refresh.
                stateView.showLoading();
                reqData(true);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new PersonalResourceAdapter(R.layout.item_personal_resource, new ArrayList<PersonalResourceObj>(30));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.openLoadAnimation();
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reqData(true);
            }
        });
        // Passing mRecyclerView lets the adapter detect when the list is scrolled to its end;
        // reqData(false) then appends the next page.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                reqData(false);
            }
        }, mRecyclerView);

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Copies the row's id, type and grade/subject names into a ResourcesObj for the
                // detail screen; the numeric id is turned into a string by concatenation.
                PersonalResourceObj obj = (PersonalResourceObj) adapter.getItem(position);
                ResourcesObj resourcesObj = new ResourcesObj();
                resourcesObj.setResId(obj.getId() + "");
                resourcesObj.setResSrcType(obj.getResourceTypeId());
                resourcesObj.setStageName(obj.getSectionName());
                resourcesObj.setClsName(obj.getGradeName());
                resourcesObj.setSubName(obj.getSubjectName());
                BaseResourceDetailActivity.start(getActivity(), resourcesObj, obj.getId() + "", PERSONAL_RESOURCE);

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Any child-view click inside a row opens the class picker for that row's
                // resource.
                PersonalResourceObj obj = (PersonalResourceObj) adapter.getItem(position);
                showClassDialog(obj);
            }
        });
        // First load happens as soon as the views are wired, with whatever filters are set at that
        // moment (none on a fresh instance).
        stateView.showLoading();
        reqData(true);
    }

    /**
     * 选择班级推送
     */
    private void showClassDialog(PersonalResourceObj obj) {
        // Sharing needs at least one class; a null or empty list only shows a toast.
        List<ClassObj> classObjList = FastData.getClassObj();
        if (classObjList != null && classObjList.size() != 0) {
            ShareClassDialog shareClassDialog = ShareClassDialog.newInstance();
            shareClassDialog.setClassObjList(classObjList);
            shareClassDialog.setResourceId(String.valueOf(obj.getId()));
            shareClassDialog.setResourceType(PERSONAL_RESOURCE);
            shareClassDialog.show(getChildFragmentManager(), "shareClassDialog");
        } else {
            showToast("没有班级,不能分享!");
        }
    }


    /**
     * refresh true reloads from page 0 and replaces the rows, while false requests currentPage and
     * appends. Both paths use the same success and error callbacks, which branch on refresh and on
     * whether the adapter already holds rows.
     */
    private void reqData(final boolean refresh) {
        if (refresh) {
            currentPage = 0;
            if (loadMoreDisposable != null) {
                loadMoreDisposable.dispose();
            }
        }
        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        params.put("pageNum", currentPage);
        // Must stay equal to the size compared at the list.size() < 10 check, which decides
        // whether another page exists.
        params.put("pageSize", 10);
        // Missing phase, grade or subject filters are still sent, as empty strings.
        if (phaseObj != null) {
            params.put("sectionId", phaseObj.getPhaseId());
        }else {
            params.put("sectionId", "");
        }
        if (gradeObj != null) {
            params.put("gradeId", gradeObj.getGradeId());
        }else {
            params.put("gradeId", "");
        }
        if (subjectObj != null) {
            params.put("subjectId", subjectObj.getSubjectId());
        }else {
            params.put("subjectId", "");
        }
        // sysType "1" adds attributeId and the knowledge/unit code, "2" adds only the
        // knowledge/unit code, and any other non-null value adds neither but is still sent as
        // sysType.
        if (sysType != null) {
            if ("1".equals(sysType)) {
                if (textbookAttribute != null) {
                    params.put("attributeId", textbookAttribute.getAttributeId());
                }
                if (pointNodeObj != null) {
                    params.put("knowledgeCode_unitCode", pointNodeObj.getId());
                }
            } else if ("2".equals(sysType)) {
                if (pointNodeObj != null) {
                    params.put("knowledgeCode_unitCode", pointNodeObj.getId());
                }
            }
            params.put("sysType", sysType);
        }
        // Fixed filters are always sent empty.
        params.put("applyLevel","");
        params.put("jssj", "");//结束日期
        params.put("kssj", "");//开始日期
        params.put("publishState", "");//发布范围
        params.put("resClassId", "");
        params.put("resourceName", "");//资源名称
        params.put("resourceTypeId", "");//资源类型
        params.put("shareState", "");//分享范围
        params.put("studyLevel", "");//学段
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019014", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        // Stops the refresh spinner on every outcome; the null check covers views
                        // that were already unbound.
                        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        // The TypeToken keeps the generic parameter so Gson can parse the nested
                        // PersonalResourceObjResponse.
                        Type type = new TypeToken<ApiResponse<PersonalResourceObjResponse>>() {
                        }.getType();
                        ApiResponse<PersonalResourceObjResponse> bean = (ApiResponse<PersonalResourceObjResponse>) GsonUtils.jsonTobean(response, type);
                        // Success requires a parsed bean, a non-null svcCont and success() true;
                        // anything else takes the failure branch.
                        if (bean != null && bean.getSvcCont() != null && bean.getSvcCont().success()) {
                            List<PersonalResourceObj> list = null;
                            if (bean.getSvcCont().getData() != null) {
                                list = bean.getSvcCont().getData().getList();
                            }
                            // An empty page shows the empty state only on refresh; on load-more it
                            // just ends paging, leaving the rows already shown.
                            if (list == null || list.size() == 0) {
                                if (refresh) {
                                    stateView.showEmpty();
                                }
                                mAdapter.loadMoreEnd();
                            } else {
                                stateView.showContent();
                                if (refresh) {
                                    mAdapter.setNewData(list);
                                } else {
                                    mAdapter.addData(list);
                                }
                                // For example, a refresh at page 0 that returns 10 rows marks
                                // load-more complete and sets currentPage to 1 for the next
                                // scroll. A later call returning 7 rows ends paging and leaves
                                // currentPage unchanged.
                                if (list.size() < 10) {
                                    mAdapter.loadMoreEnd();
                                } else {
                                    mAdapter.loadMoreComplete();
                                    currentPage++;
                                }
                            }
                        } else {
                            // If rows are already shown, a failure only marks the load-more footer
                            // as failed so those rows remain; with no rows, the full-screen retry
                            // state is shown.
                            if (mAdapter.getData() != null && mAdapter.getData().size() != 0) {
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
                        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        // Network or parse errors are handled the same way as an unsuccessful
                        // response.
                        if (mAdapter.getData() != null && mAdapter.getData().size() != 0) {
                            mAdapter.loadMoreFail();
                        } else {
                            stateView.showRetry();
                            mAdapter.loadMoreEnd();
                        }
                    }
                });
        // Only load-more subscriptions are remembered, since those are the only ones a later
        // refresh disposes.
        if (!refresh) {
            loadMoreDisposable = disposable;
        }
        // Every request, refresh or load-more, is also handed to the base class through
        // addSubscription.
        addSubscription(disposable);
    }


    /**
     * Copies every filter field from the event, including nulls, which clear the matching request
     * parameters. It then empties the list and reloads from page 0.
     */
    @Subscribe
    public void personalResourceEvent(PersonalResourceEvent personalResourceEvent) {
        if (personalResourceEvent != null) {
            phaseObj = personalResourceEvent.getPhaseObj();
            gradeObj = personalResourceEvent.getGradeObj();
            subjectObj = personalResourceEvent.getSubjectObj();
            sysType = personalResourceEvent.getSysType();
            textbookAttribute = personalResourceEvent.getTextbookAttribute();
            pointNodeObj = personalResourceEvent.getPointNodeObj();
            // Clearing the rows first keeps old results from staying visible under the new filters
            // while the loading state shows.
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
            stateView.showLoading();
            reqData(true);
        }
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls the view fields after the views are destroyed.
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
