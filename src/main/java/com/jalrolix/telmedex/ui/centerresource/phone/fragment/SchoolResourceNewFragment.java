/*
 * Shows a paged list of school-level papers fetched from a remote service, with pull-to-refresh,
 * load-more, opening a paper by its source code, and sharing a paper to the teacher's classes. The
 * current filters (phase, grade, subject, job type, paper source) live in fields. Two event
 * handlers overwrite those fields, clear the list and reload from page 0. reqData builds the
 * request from those fields plus the user and organisation from FastData and asks for page
 * currentPage of 20 rows. Its callback replaces or appends rows and advances currentPage only
 * after a full page. onCreateView must bind the views before initView runs, because initView uses
 * them directly.
 */
package com.jalrolix.telmedex.ui.centerresource.phone.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.support.events.SchoolResourceEvent;
import com.jalrolix.telmedex.support.events.SelectionPaperEvent;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.centerresource.phone.activity.SjNextResourceActivity;
import com.jalrolix.telmedex.ui.centerresource.phone.activity.StaleDatedActivity;
import com.jalrolix.telmedex.ui.centerresource.phone.adapter.SchoolResourceNewAdapter;
import com.jalrolix.telmedex.ui.resourcecenter.dialog.ShareClassDialog;
import com.veldero.reader.util.StringUtils;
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
import com.library.model.entity.SelectionPaperObj;
import com.library.model.entity.SubjectObj;
import com.library.model.entity.TestTypeObj;
import com.library.model.response.SelectionPaperListResponse;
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
 * 校级资源
 */
public class SchoolResourceNewFragment extends BaseFragment implements IEventBus {
    /**
     * Sent as the resource type when a paper from this list is shared to classes.
     */
    public static final String SCHOOL_RESOURCE = "2";        // 校级资源

    /**
     * Also hosts the StateView overlay and any child fragment added by showFragment.
     */
    @Bind(R.id.flRoot)
    FrameLayout flRoot;
    @Bind(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private SchoolResourceNewAdapter mAdapter;

    private StateView stateView;
    /**
     * Paper-source filter sent as-is; an empty string means no source was chosen.
     */
    private String paperSource = "";
    /**
     * Zero-based page index: reset to 0 on refresh and raised by one after each full page of 20.
     */
    private int currentPage = 0;

    /**
     * These string copies are written only by onSelectionPaperEvent; reqData builds its parameters
     * from the objects below instead.
     */
    private String sectionId = ""; // 学段ID
    private String sectionName = ""; // 学段名称
    private String gradeId = ""; // 年级ID
    private String gradeName = ""; // 年级名称
    private String subjectId = ""; // 科目ID
    private String subjectName = ""; // 科目名称
    private String jobType = ""; // 试卷分类

    /**
     * Current filter objects; when one is null, reqData sends both of its keys as empty strings.
     */
    private PhaseObj phaseObj;
    private GradeObj gradeObj;
    private SubjectObj subjectObj;

    public static SchoolResourceNewFragment newInstance() {
        Bundle args = new Bundle();
        SchoolResourceNewFragment fragment = new SchoolResourceNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views are bound before initView because initView dereferences flRoot and the list
        // views at once.
        View rootView = inflater.inflate(R.layout.fragment_teacher_push_new, container, false);
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        stateView = StateView.inject(flRoot);
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Retry always restarts from page 0 rather than repeating the page that failed.
                stateView.showLoading();
                reqData(true);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts with an empty list of capacity 30; rows arrive only through reqData.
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
                // false keeps currentPage, so the next page is appended to the rows already shown.
                reqData(false);
            }
        }, mRecyclerView);

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                SelectionPaperObj schoolObj = (SelectionPaperObj) adapter.getItem(position);
                String paperSource = schoolObj.getPaperSource();
                // Sources "0", "1" and "2" open StaleDatedActivity, which gets the source passed
                // on. Source "3" opens SjNextResourceActivity with "code" and "title" extras. Any
                // other value, including null, does nothing.
                if ("0".equals(paperSource) || "1".equals(paperSource) || "2".equals(paperSource)) {
                    StaleDatedActivity.start(getContext(), schoolObj.getPaperCode(), schoolObj.getPaperName(), paperSource);
                } else if ("3".equals(paperSource)) {
                    String paperCode = schoolObj.getPaperCode();
                    Intent intent = new Intent(getActivity(), SjNextResourceActivity.class);
                    intent.putExtra("code", paperCode);
                    intent.putExtra("title", schoolObj.getPaperName());
                    startActivity(intent);
                }
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Any child-view click in a row opens the share dialog for that row's paper.
                SelectionPaperObj schoolObj = (SelectionPaperObj) adapter.getItem(position);
                showClassDialog(schoolObj);
            }
        });

        stateView.showLoading();
        reqData(true);
    }

    /**
     * 弹出我的班级对话框
     *
     * @param schoolObj
     */
    private void showClassDialog(SelectionPaperObj schoolObj) {
        // With a null or empty class list the user gets a toast and no dialog is built.
        List<ClassObj> classObjList = FastData.getClassObj();
        if (classObjList == null || classObjList.size() == 0) {
            showToast("没有班级,不能分享!");
            return;
        }
        ShareClassDialog dialog = ShareClassDialog.newInstance();
        dialog.setClassObjList(classObjList);
        dialog.setResourceId(String.valueOf(schoolObj.getGradeId()));//年级的ID
        dialog.setResourceType(SCHOOL_RESOURCE);
        dialog.show(getChildFragmentManager(), "shareClassDialog");
    }

    /**
     * Sends one list request for currentPage with the current filters, and updates the swipe
     * spinner, the StateView and the adapter from the reply or the error.
     */
    private void reqData(final boolean refresh) {
        if (refresh) {
            // A refresh restarts at page 0, so the first request always asks for pageNum "0".
            currentPage = 0;
        }

        Map<String, Object> params = new HashMap<>();
        // Each filter pair is always present; missing filters are sent as empty strings, not left
        // out.
        if (phaseObj != null) {
            params.put("sectionId", phaseObj.getPhaseId());
            params.put("sectionName", phaseObj.getPhaseName());
        } else {
            params.put("sectionId", "");
            params.put("sectionName", "");
        }

        if (gradeObj != null) {
            params.put("gradeId", gradeObj.getGradeId());
            params.put("gradeName", gradeObj.getGradeName());
        } else {
            params.put("gradeId", "");
            params.put("gradeName", "");
        }

        if (subjectObj != null) {
            params.put("subjectId", subjectObj.getSubjectId());
            params.put("subjectName", subjectObj.getSubjectName());
        } else {
            params.put("subjectId", "");
            params.put("subjectName", "");
        }

        params.put("paperSource", paperSource);
        params.put("jobType", jobType);
        params.put("teacherId", FastData.getUserId());
        params.put("orgId", FastData.getOrgId());
        // Page numbers are sent as strings. For example, after two full pages currentPage is 2, so
        // the next load-more asks for pageNum "2".
        params.put("pageNum", String.valueOf(currentPage));
        params.put("pageSize", "20");

        // The service is chosen by the code "FUNCM2019043". The parameters map is its body, and
        // the reply arrives as a JSON string.
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM2019043", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(json -> {

                    // The null check matters because onDestroyView unbinds the views and can set
                    // this field to null before a late reply arrives.
                    if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    // A TypeToken keeps the generic type, so Gson can build the nested response
                    // and not a raw map.
                    Type typeOfT = new TypeToken<BaseHttpResponse<SelectionPaperListResponse>>() {
                    }.getType();
                    BaseHttpResponse<SelectionPaperListResponse> response = GsonUtils.jsonTobean(json, typeOfT);
                    // The loading overlay is cleared first; the branches below may then switch it
                    // to the empty or retry state.
                    stateView.showContent();
                    if (response != null && response.getSvcCont().success()) {
                        // An empty first page shows the empty view. An empty later page only marks
                        // load-more as failed, so the rows already shown stay.
                        if (response.getSvcCont().getData() == null || response.getSvcCont().getData().size() == 0) {
                            if (refresh) {
                                stateView.showEmpty();
                                mAdapter.loadMoreEnd();
                            } else {
                                mAdapter.loadMoreFail();
                            }
                        } else {
                            // A refresh replaces all rows; a load-more appends after the rows
                            // already shown.
                            if (refresh) {
                                mAdapter.setNewData(response.getSvcCont().getData());
                            } else {
                                mAdapter.addData(response.getSvcCont().getData());
                            }
                        }
                        // A short page ends paging. With 20 rows on page 0, load-more stays on and
                        // currentPage becomes 1. With 7 rows (or null data) no further page is
                        // requested.
                        if (response.getSvcCont().getData() == null || response.getSvcCont().getData().size() < 20) {
                            mAdapter.loadMoreEnd();
                        } else {
                            mAdapter.loadMoreComplete();
                            currentPage++;
                        }
                    } else {
                        // On an unsuccessful reply the retry view appears only when no rows are
                        // shown yet; otherwise the existing rows stay and only load-more is marked
                        // failed.
                        if (mAdapter.getData() == null || mAdapter.getData().size() == 0) {
                            stateView.showRetry();
                            mAdapter.loadMoreEnd();
                        } else {
                            mAdapter.loadMoreFail();
                        }
                    }

                }, throwable -> {
                    if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    // A thrown error is handled the same way as an unsuccessful reply.
                    if (mAdapter.getData() == null || mAdapter.getData().size() == 0) {
                        stateView.showRetry();
                        mAdapter.loadMoreEnd();
                    } else {
                        mAdapter.loadMoreFail();
                    }
                });

        // The request's Disposable is handed to the base fragment through addSubscription.
        addSubscription(disposable);

    }


    /**
     * The child fragment that showFragment last made visible inside flRoot.
     */
    private BaseFragment currentFragment;

    /**
     * Reuses the child fragment tagged with the code or creates one, and does nothing if that
     * fragment is already current. Otherwise it hides the previous child, then shows or adds the
     * new one under that tag. The change goes on the back stack, is committed even after state
     * saving, and runs at once, so currentFragment matches what is on screen.
     */
    private void showFragment(String code) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        BaseFragment fragment = (BaseFragment) fm.findFragmentByTag("" + code);
        if (fragment == null) {
            fragment = getFragment(code);
        }

        if (currentFragment != null) {
            if (currentFragment.equals(fragment)) {
                return;
            }
            ft.hide(currentFragment);
        }

        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(R.id.flRoot, fragment, "" + code);
        }

        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
        // Runs the commit now instead of later, so isAdded and the tag lookup are correct on the
        // next call.
        fm.executePendingTransactions();
        currentFragment = fragment;
    }

    private BaseFragment getFragment(String code) {
        return SchoolResourceNextFragment.newInstance(code);
    }

    @Subscribe
    public void personalResourceEvent(SchoolResourceEvent event) {
        if (event != null) {
            if (event.getPhaseObj() != null) {
                phaseObj = event.getPhaseObj();
            } else {
                phaseObj = null;
            }

            if (event.getGradeObj() != null) {
                gradeObj = event.getGradeObj();
            } else {
                gradeObj = null;
            }

            if (event.getSubjectObj() != null) {
                subjectObj = event.getSubjectObj();
            } else {
                subjectObj = null;
            }

            if (!StringUtils.isEmpty(event.getSjfl())) {
                jobType = event.getSjfl();
            } else {
                jobType = "";
            }

            if (!StringUtils.isEmpty(event.getTabPage())) {
                paperSource = event.getTabPage();
            } else {
                paperSource = "";
            }


            // Clearing the rows first keeps old results from showing under the new filters. It
            // also means a failed reload finds no data and shows the retry view.
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
            stateView.showLoading();
            reqData(true);
        }
    }

    @Subscribe
    public void onSelectionPaperEvent(SelectionPaperEvent event) {
        if (event != null) {
            phaseObj = event.getPhaseObj();
            gradeObj = event.getGradeObj();
            subjectObj = event.getSubjectObj();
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
            jobType = event.getJobType() == null ? "" : event.getJobType();

            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
            stateView.showLoading();
            reqData(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unbinding sets the bound view fields to null, which is why the request callbacks check
        // mSwipeRefreshLayout before using it.
        ButterKnife.unbind(this);
    }

}
