/*
 * Shows a paged list of the current user's personal resources in a pull-to-refresh RecyclerView,
 * with a StateView overlay for the loading, empty and retry states. Every load goes through
 * reqData. It builds request parameters from the filter fields and the page counter, sends them
 * through RequestCompat on IO schedulers, and then either replaces or appends the adapter's data,
 * depending on whether the load was a refresh. The filter fields change only in
 * personalResourceEvent, which is delivered over EventBus and restarts the list from page 0.
 * Tapping a row opens BaseResourceDetailNewActivity for that resource.
 */
package com.jalrolix.telmedex.ui.centerresource.fragment;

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
import com.jalrolix.telmedex.ui.centerresource.BaseResourceDetailNewActivity;
import com.jalrolix.telmedex.ui.centerresource.adapter.PersonalResourceNewAdapter;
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

public class PersonalResourceNewFragment extends BaseFragment implements IEventBus {

    @Bind(R.id.flRoot)
    FrameLayout flRoot;
    @Bind(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private StateView stateView;
    private PersonalResourceNewAdapter mAdapter;
    /**
     * Zero-based page number sent as pageNum. It is reset to 0 on every refresh and advanced only
     * after a full page of 10 rows arrives, so a short page leaves it unchanged.
     */
    private int currentPage = 0;

    /**
     * Empty until an event sets it. In reqData, "1" adds the attribute and knowledge filters, "2"
     * adds only the knowledge filter, and any non-null value is sent as sysType.
     */
    private String sysType = ""; //1:同步 2:专题
    /**
     * phaseObj, gradeObj and subjectObj stay null until the first event; while null, reqData sends
     * an empty string for the matching id.
     */
    private PhaseObj phaseObj;
    private GradeObj gradeObj;
    private SubjectObj subjectObj;

    private TextbookAttribute textbookAttribute;//教材属性
    private PointNodeObj mKnowledgeNavigationSelected;//知识导航
    /**
     * Passed as the resource-type argument to both the detail activity and the share dialog.
     */
    public static final String PERSONAL_RESOURCE = "1";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_teacher_push_new, container, false);
        // Binding must run before initView, because initView uses flRoot, mRecyclerView and
        // mSwipeRefreshLayout, which stay null until the ViewBinder fills them.
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    /**
     * The arguments bundle is empty, because the fragment takes all of its filters from events
     * rather than from arguments.
     */
    public static PersonalResourceNewFragment newInstance() {
        Bundle args = new Bundle();
        PersonalResourceNewFragment fragment = new PersonalResourceNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initView() {
        // StateView attaches to flRoot. Its retry button shows the spinner again and reloads from
        // page 0.
        stateView = StateView.inject(flRoot);
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                stateView.showLoading();
                reqData(true);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The list starts empty; 30 is only the initial capacity of the ArrayList.
        mAdapter = new PersonalResourceNewAdapter(R.layout.item_personal_resource_new, new ArrayList<PersonalResourceObj>(30));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.openLoadAnimation();
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reqData(true);
            }
        });
        // Load-more requests keep currentPage as it is, so they fetch the page after the last full
        // one.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                reqData(false);
            }
        }, mRecyclerView);

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row's PersonalResourceObj is copied into a ResourcesObj, with its id turned
                // into a string, because that is the type the detail activity is started with.
                PersonalResourceObj personalObj = (PersonalResourceObj) adapter.getItem(position);
                ResourcesObj obj = new ResourcesObj();
                obj.setResId(personalObj.getId() + "");
                obj.setResSrcType(personalObj.getResourceTypeId());
                obj.setStageName(personalObj.getSectionName());
                obj.setClsName(personalObj.getGradeName());
                obj.setSubName(personalObj.getSubjectName());
                BaseResourceDetailNewActivity.start(getActivity(), obj, personalObj.getId() + "", PERSONAL_RESOURCE);
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        // The first load runs as soon as the view is created, using whatever filters are set at
        // that moment; on a fresh instance all filters are empty.
        stateView.showLoading();
        reqData(true);
    }

    private void showClassDialog(PersonalResourceObj obj) {
        List<ClassObj> classObjList = FastData.getClassObj();
        if (classObjList == null || classObjList.size() == 0) {
            showToast("没有班级,不能分享!");
            return;
        }
        ShareClassDialog dialog = ShareClassDialog.newInstance();
        dialog.setClassObjList(classObjList);
        dialog.setResourceId(String.valueOf(obj.getId()));
        dialog.setResourceType(PERSONAL_RESOURCE);
        dialog.show(getChildFragmentManager(), "shareClassDialog");
    }

    /**
     * refresh=true restarts at page 0 and replaces the list, while false appends the next page.
     * For example, a refresh that returns 10 rows sets currentPage to 1. The following load-more
     * then sends pageNum 1, and if it returns 4 rows they are appended and load-more is ended.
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
        // A null sysType leaves out attributeId, knowledgeCode_unitCode and sysType entirely. A
        // value other than "1" or "2" is still sent as sysType, but with no extra filters.
        if (sysType != null) {
            if ("1".equals(sysType)) {
                if (textbookAttribute != null) {
                    //教材(教研)属性
                    params.put("attributeId", textbookAttribute.getAttributeId());
                }
                if (mKnowledgeNavigationSelected != null) {
                    //章、节、知识点
                    params.put("knowledgeCode_unitCode", mKnowledgeNavigationSelected.getId());
                }
            } else if ("2".equals(sysType)) {
                if (mKnowledgeNavigationSelected != null) {
                    //章、节、知识点
                    params.put("knowledgeCode_unitCode",
                            mKnowledgeNavigationSelected.getId());
                }
            }
            params.put("sysType", sysType);
        }
        // These five keys are always sent as empty strings.
        params.put("applyLevel", "");
        params.put("jssj", "");
        params.put("kssj", "");
        params.put("publishState", "");
        params.put("studyLevel", "");

        // The success consumer receives the raw JSON string and parses it itself.
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019014", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String json) throws Exception {
                        // The refresh spinner is stopped before parsing so that it ends on every
                        // outcome. The null check covers callbacks that arrive after
                        // onDestroyView, when unbind has already nulled the field.
                        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        Type type = new TypeToken<ApiResponse<PersonalResourceObjResponse>>() {
                        }.getType();
                        ApiResponse<PersonalResourceObjResponse> response = GsonUtils.jsonTobean(json, type);
                        // A missing body, or a svcCont whose success() is false, counts as a
                        // failure. If rows are already shown, only the load-more footer reports
                        // the failure; otherwise the whole area switches to the retry view.
                        if (response == null || response.getSvcCont() == null || !response.getSvcCont().success()) {
                            if (mAdapter.getData() != null && mAdapter.getData().size() != 0) {
                                mAdapter.loadMoreFail();
                            } else {
                                stateView.showRetry();
                                mAdapter.loadMoreEnd();
                            }
                            return;
                        }
                        List<PersonalResourceObj> data = null;
                        if (response.getSvcCont().getData() != null) {
                            data = response.getSvcCont().getData().getList();
                        }
                        // An empty page on refresh shows the empty state. On load-more, the
                        // existing rows stay and only the footer is ended.
                        if (data == null || data.size() == 0) {
                            if (refresh) {
                                stateView.showEmpty();
                            }
                            mAdapter.loadMoreEnd();
                            return;
                        }
                        stateView.showContent();
                        if (refresh) {
                            mAdapter.setNewData(data);
                        } else {
                            mAdapter.addData(data);
                        }
                        // Fewer than 10 rows means this was the last page, so load-more is ended
                        // and currentPage is not advanced. Exactly 10 rows advances it for the
                        // next request.
                        if (data.size() < 10) {
                            mAdapter.loadMoreEnd();
                        } else {
                            mAdapter.loadMoreComplete();
                            currentPage++;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        // Request errors are handled the same way as an unsuccessful response
                        // above: the footer fails if rows exist, otherwise the retry view is
                        // shown.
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

    @Subscribe
    public void personalResourceEvent(PersonalResourceEvent event) {
        if (event == null) {
            return;
        }
        phaseObj = event.getPhaseObj();
        gradeObj = event.getGradeObj();
        subjectObj = event.getSubjectObj();
        sysType = event.getSysType();
        textbookAttribute = event.getTextbookAttribute();
        mKnowledgeNavigationSelected = event.getPointNodeObj();
        // Old rows are cleared at once so that results for the previous filters are not shown
        // while the new first page loads.
        mAdapter.getData().clear();
        mAdapter.notifyDataSetChanged();
        stateView.showLoading();
        reqData(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls flRoot, mSwipeRefreshLayout and mRecyclerView through the ViewBinder, so
        // later callbacks cannot rely on them.
        ButterKnife.unbind(this);
    }
}
