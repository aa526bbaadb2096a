/*
 * Shows a paged list of school resources from the server, with pull to refresh, load more, a tap
 * that opens a detail screen and a child click that shares an item to a class. The filter fields
 * hold the current filter and are set only by the SchoolResourceEvent handler, which starts again
 * from the first page. reqData builds the request from those filters and currentPage. Its
 * callbacks then choose between the list content, an empty view, a retry view and the adapter's
 * load-more states. currentPage moves forward only after a full page of 10 arrives, so a short
 * page ends paging.
 */
package com.jalrolix.telmedex.ui.centerresource.fragment;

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
import com.jalrolix.telmedex.ui.centerresource.BaseResourceDetailNewActivity;
import com.jalrolix.telmedex.ui.centerresource.adapter.SchoolResourceNewAdapter;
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

public class SchoolResourceNewFragment extends BaseFragment implements IEventBus {
    /**
     * Resource type sent with a share to class; the detail screen is opened with the same type.
     */
    public static final String SCHOOL_RESOURCE = "2";

    /**
     * Filled by the generated view binder during onCreateView; null again after onDestroyView.
     */
    @Bind(R.id.flRoot)
    FrameLayout flRoot;
    @Bind(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * Covers flRoot with loading, empty, retry or content states; created in initView.
     */
    private StateView stateView;

    private SchoolResourceNewAdapter mAdapter;

    /**
     * 页码（从0开始）
     */
    private int currentPage = 0;

    /**
     * Current filters; a null object sends an empty string for its id in reqData.
     */
    private PhaseObj phaseObj;
    private GradeObj gradeObj;
    private SubjectObj subjectObj;
    /**
     * Starts as "", so the first request sends sysType "" with no attributeId or unit keys.
     */
    private String sysType = "";
    private TextbookAttribute textbookAttribute;
    private PointNodeObj pointNodeObj;


    /**
     * The Bundle is empty: filters reach the fragment only through events, never through
     * arguments.
     */
    public static SchoolResourceNewFragment newInstance() {
        Bundle args = new Bundle();
        SchoolResourceNewFragment fragment = new SchoolResourceNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_teacher_push_new, container, false);
        // Must run before initView, which reads flRoot, mSwipeRefreshLayout and mRecyclerView.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        stateView = StateView.inject(flRoot);
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Retry reloads from page 0 behind the loading state.
                stateView.showLoading();
                reqData(true);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts empty with room for 30 items; pages are added through setNewData or addData.
        mAdapter = new SchoolResourceNewAdapter(R.layout.item_personal_resource_new, new ArrayList<>(30));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.openLoadAnimation();

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reqData(true);
            }
        });

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // false keeps currentPage, so the next page is appended to the list rather than
                // replacing it.
                reqData(false);
            }
        }, mRecyclerView);

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                SchoolResourceObjResponse.SchoolResourceObj schoolObj = (SchoolResourceObjResponse.SchoolResourceObj) adapter.getItem(position);
                ResourcesObj obj = new ResourcesObj();
                // Nothing opens when the position has no item.
                if (schoolObj != null) {
                    obj.setResId(schoolObj.getId() + "");
                    obj.setResSrcType(schoolObj.getResourceTypeId());
                    obj.setStageName(schoolObj.getSectionName());
                    obj.setClsName(schoolObj.getGradeName());
                    obj.setSubName(schoolObj.getSubjectName());

                    // The id is passed both inside obj and as its own string, together with the
                    // SCHOOL_RESOURCE type.
                    BaseResourceDetailNewActivity.start(getActivity(), obj, schoolObj.getId() + "", SCHOOL_RESOURCE);
                }
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A click on a child view inside the row shares that row's resource instead of
                // opening it.
                SchoolResourceObjResponse.SchoolResourceObj schoolObj = (SchoolResourceObjResponse.SchoolResourceObj) adapter.getItem(position);
                showClassDialog(schoolObj);
            }
        });

        // First load, run once the views and listeners are ready.
        stateView.showLoading();
        reqData(true);
    }

    /**
     * 分享到班级
     */
    private void showClassDialog(SchoolResourceObjResponse.SchoolResourceObj obj) {
        List<ClassObj> classObjList = FastData.getClassObj();
        // With no cached classes, only a toast is shown and no dialog is opened.
        if (classObjList != null && classObjList.size() != 0) {
            ShareClassDialog dialog = ShareClassDialog.newInstance();
            dialog.setClassObjList(classObjList);
            dialog.setResourceId(String.valueOf(obj.getId()));
            dialog.setResourceType(SCHOOL_RESOURCE);
            dialog.show(getChildFragmentManager(), "shareClassDialog");
        } else {
            showToast("没有班级,不能分享!");
        }
    }

    /**
     * A refresh resets currentPage to 0, and a load more asks for the current page. Example: after
     * two full pages currentPage is 2, so a load more sends pageNum 2.
     */
    private void reqData(final boolean refresh) {
        if (refresh) {
            currentPage = 0;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        params.put("pageNum", currentPage);
        params.put("pageSize", 10);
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

        // When sysType is "1", attributeId and the unit keys are added. When it is "2", only the
        // unit keys are added. Any other value adds just sysType, and a null sysType sends no
        // sysType key.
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

        // These keys are always sent as empty strings.
        params.put("applyLevel", "");
        params.put("jssj", "");
        params.put("kssj", "");
        params.put("publishState", "");
        params.put("resClassId", "");
        params.put("resourceName", "");
        params.put("resourceTypeId", "");
        params.put("shareState", "");
        params.put("studyLevel", "");

        // The disposable is handed to the base fragment through addSubscription.
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019015", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        // The refresh spinner is stopped in both callbacks. The null check covers
                        // a response that arrives after the views are unbound.
                        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }

                        // A TypeToken keeps the generic type, so Gson can build
                        // ApiResponse<SchoolResourceObjResponse>.
                        Type listType = new TypeToken<ApiResponse<SchoolResourceObjResponse>>() {
                        }.getType();
                        ApiResponse<SchoolResourceObjResponse> apiResponse = GsonUtils.jsonTobean(result, listType);

                        if (apiResponse != null && apiResponse.getSvcCont() != null && apiResponse.getSvcCont().success()) {
                            List<SchoolResourceObjResponse.SchoolResourceObj> dataList = null;
                            if (apiResponse.getSvcCont().getData() != null) {
                                dataList = apiResponse.getSvcCont().getData().getList();
                            }
                            if (dataList != null && dataList.size() != 0) {
                                stateView.showContent();
                                if (refresh) {
                                    mAdapter.setNewData(dataList);
                                } else {
                                    mAdapter.addData(dataList);
                                }
                                // 10 matches pageSize. Example: 7 items call loadMoreEnd and leave
                                // currentPage alone; 10 items call loadMoreComplete and move
                                // currentPage from 0 to 1.
                                if (dataList.size() < 10) {
                                    mAdapter.loadMoreEnd();
                                } else {
                                    mAdapter.loadMoreComplete();
                                    currentPage++;
                                }
                            } else {
                                // An empty refresh shows the empty view. An empty load more keeps
                                // the shown list and only ends paging.
                                if (refresh) {
                                    stateView.showEmpty();
                                }
                                mAdapter.loadMoreEnd();
                            }
                        } else {
                            // If items are already shown, loadMoreFail lets the user try that page
                            // again. With no items, the retry view is shown instead.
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
                        // A thrown error takes the same path as a failed response.
                        if (mAdapter.getData() != null && mAdapter.getData().size() != 0) {
                            mAdapter.loadMoreFail();
                        } else {
                            stateView.showRetry();
                            mAdapter.loadMoreEnd();
                        }
                    }
                });
        addSubscription(disposable);
    }

    /**
     * Replaces all six filters with the event's values, including nulls, then reloads from page 0.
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

            // Clearing first empties the list while loading, so a failed reload shows the retry
            // view instead of loadMoreFail.
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
            stateView.showLoading();

            reqData(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are unbound here, which is why the callbacks check mSwipeRefreshLayout for null.
        ButterKnife.unbind(this);
    }
}
