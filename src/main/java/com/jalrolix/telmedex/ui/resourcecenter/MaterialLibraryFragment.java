/*
 * Lists resources from a paged remote query in a pull-to-refresh, load-more list. Results are
 * filtered by phase, grade and subject, plus textbook version and unit depending on sysType. A
 * SelfLearningMaterialLibraryEvent replaces all filters and restarts from the first page, and
 * swipe-refresh and the retry view also restart, while reaching the end asks for the next page.
 * reqData is the single path for every fetch: it builds parameters from the current filters and
 * currentPage, then its handler replaces or appends rows and picks the loading, empty, retry or
 * content state. Tapping a row opens its details, and a child view opens a share-to-class dialog.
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
import com.jalrolix.telmedex.support.events.SelfLearningMaterialLibraryEvent;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.resourcecenter.adapter.MaterialLibraryAdapter;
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
import com.library.model.response.ResourcesObjResponse;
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

public class MaterialLibraryFragment extends BaseFragment implements IEventBus {
    /**
     * Decides which extra filters reqData sends: "1" adds version and unit, "2" adds only unit,
     * and any other value adds neither. It starts as an empty string, so it is sent empty until an
     * event sets it. A null from an event leaves it out of the request entirely.
     */
    private String sysType = "";
    @Bind(R.id.flRoot)
    FrameLayout flRoot;
    @Bind(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private StateView stateView;
    private MaterialLibraryAdapter mAdapter;
    //当前页
    private int currentPage = 0;
    /**
     * Only load-more requests are kept here, so a refresh can cancel one still in flight and stop
     * an older page from being appended after the new first page.
     */
    private Disposable loadMoreDisposable;
    /**
     * Filters set by the event. When null, phase, grade and subject are sent as empty strings,
     * while version and unit are omitted.
     */
    private PhaseObj phaseObj;
    private GradeObj gradeObj;
    private SubjectObj subjectObj;
    private PointNodeObj pointNodeObj;
    private TextbookAttribute textbookAttribute;

    public MaterialLibraryFragment() {
    }

    public static MaterialLibraryFragment newInstance() {
        Bundle args = new Bundle();
        MaterialLibraryFragment fragment = new MaterialLibraryFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_material_library, container, false);
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // A state overlay placed on flRoot. Retry shows the loading view and reloads from page 0.
        stateView = StateView.inject(flRoot);
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                stateView.showLoading();
                reqData(true);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The list starts empty, and 30 is only the initial capacity of the backing list.
        mAdapter = new MaterialLibraryAdapter(R.layout.item_material_library, new ArrayList<ResourcesObj>(30));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.openLoadAnimation();

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reqData(true);
            }
        });
        // Load-more reuses currentPage as it stands, and reqData advances it only after a full
        // page arrives.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                reqData(false);
            }
        }, mRecyclerView);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                ResourcesObj obj = (ResourcesObj) adapter.getItem(position);
                MaterialLibraryDetailActivity.start(getActivity(), obj);
            }

            // A child-view click shares the resource instead of opening its details.
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ResourcesObj _obj = (ResourcesObj) adapter.getItem(position);
                showClassDialog(_obj);
            }
        });
        // The first load runs as soon as the view is built, using whatever filters are set at that
        // moment.
        stateView.showLoading();
        reqData(true);
    }

    private void showClassDialog(ResourcesObj obj) {
        // Sharing needs at least one class from FastData; a null or empty list shows a toast and
        // opens nothing.
        List<ClassObj> classObjList = FastData.getClassObj();
        if (classObjList == null || classObjList.size() == 0) {
            showToast("没有班级,不能分享!");
            return;
        }
        ShareClassDialog dialog = ShareClassDialog.newInstance();
        dialog.setClassObjList(classObjList);
        dialog.setResourceId(obj.getResId());
        dialog.setResourceType("3");
        dialog.setSubjectName(obj.getSubName());
        dialog.setGradeName(obj.getClsName());
        dialog.show(getChildFragmentManager(), "shareClassDialog");

    }

    private void reqData(final boolean refresh) {
        // A refresh goes back to page 0 and disposes any pending load-more, so that request's
        // result cannot be appended to the fresh list.
        if (refresh) {
            currentPage = 0;
            if (loadMoreDisposable != null) {
                loadMoreDisposable.dispose();
            }
        }
        Map<String, Object> params = new HashMap<>();
        params.put("orgId", FastData.getOrgId());
        params.put("userId", FastData.getUserId());
        // pageNum is zero-based: the first request sends 0, and each full page of 10 moves it up
        // by one.
        params.put("pageNum", currentPage);
        params.put("pageSize", 10);
        if (phaseObj != null)
            params.put("sectionId", phaseObj.getPhaseId());
        else
            params.put("sectionId", "");
        if (gradeObj != null)
            params.put("gradeId", gradeObj.getGradeId());
        else
            params.put("gradeId", "");
        if (subjectObj != null)
            params.put("subjectId", subjectObj.getSubjectId());
        else
            params.put("subjectId", "");
        if (sysType != null) {
            if ("1".equals(sysType)) {
                if (textbookAttribute != null) {
                    params.put("versionId", textbookAttribute.getVersionId());
                }
                if (pointNodeObj != null) {
                    params.put("attributeId_unitCodes", pointNodeObj.getId());
                    params.put("unitName", pointNodeObj.getTitle());
                }
            } else if ("2".equals(sysType)) {
                if (pointNodeObj != null) {
                    params.put("attributeId_unitCodes", pointNodeObj.getId());
                    params.put("unitName", pointNodeObj.getTitle());
                }
            }
            params.put("sysType", sysType);
        }
        params.put("resourceName", "");
        params.put("resourceTypeId", "");
        // Both result consumers stop the swipe spinner first, so it never stays on after a
        // response or an error.
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM2019001", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        if (null != mSwipeRefreshLayout && mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        Type type = new TypeToken<ApiResponse<ResourcesObjResponse>>() {
                        }.getType();
                        ApiResponse<ResourcesObjResponse> response = (ApiResponse<ResourcesObjResponse>) GsonUtils.jsonTobean(s, type);
                        // A missing or unsuccessful response counts as failure. If rows are
                        // already shown, the footer switches to load-more failed so the user can
                        // retry. Otherwise loading is ended and the full retry view replaces the
                        // empty list.
                        if (response == null || response.getSvcCont() == null || !response.getSvcCont().success()) {
                            if (mAdapter.getData().size() > 0) {
                                mAdapter.loadMoreFail();
                            } else {
                                mAdapter.loadMoreEnd();
                                stateView.showRetry();
                            }
                        } else {
                            List<ResourcesObj> data = response.getSvcCont().getData();
                            // For a non-empty page, a refresh replaces the rows and a load-more
                            // appends them.
                            if (data != null && data.size() != 0) {
                                stateView.showContent();
                                if (refresh) {
                                    mAdapter.setNewData(data);
                                } else {
                                    mAdapter.addData(data);
                                }
                                // Fewer than 10 rows means this is the last page, so load-more is
                                // switched off, while a full page advances currentPage. Example: a
                                // refresh returns 10, so the page becomes 1. The next load-more
                                // sends pageNum 1, gets 4, appends them and ends. A total that is
                                // an exact multiple of 10 costs one extra empty request.
                                if (data.size() < 10) {
                                    mAdapter.loadMoreEnd();
                                } else {
                                    mAdapter.loadMoreComplete();
                                    currentPage++;
                                }
                            } else {
                                // An empty page shows the empty view only on refresh. On load-more
                                // the existing rows stay and loading simply ends.
                                if (refresh) {
                                    stateView.showEmpty();
                                }
                                mAdapter.loadMoreEnd();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (null != mSwipeRefreshLayout && mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        // Network and parse errors are handled the same way as a failed response.
                        if (mAdapter.getData().size() > 0) {
                            mAdapter.loadMoreFail();
                        } else {
                            mAdapter.loadMoreEnd();
                            stateView.showRetry();
                        }
                    }
                });
        // Only load-more requests are tracked for cancelling, but every request is passed to
        // addSubscription.
        if (!refresh) {
            loadMoreDisposable = disposable;
        }
        addSubscription(disposable);
    }

    @Subscribe
    public void selfLearningMaterialLibraryEvent(SelfLearningMaterialLibraryEvent event) {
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
        // Releases the ButterKnife-bound views after the base class finishes its own teardown.
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

}
