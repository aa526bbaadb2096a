/*
 * Shows a paged, three-column grid of papers for the current teacher and keeps it in step with
 * filter events and user actions. onCreateView reads the paper source argument and calls initView.
 * initView wires swipe refresh, load more, retry and item clicks to reqData, then runs the first
 * load. reqData builds each request from the phase, grade, subject and job type filters held in
 * fields, which the event handler replaces before forcing a fresh load, while currentPage carries
 * paging state between calls. Child clicks on an item open a share confirmation or a publish price
 * dialog, each of which sends its own request, and a successful share reloads the list.
 */
package com.jalrolix.telmedex.ui.centerresource.ipad.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.api.model.entity.PointNodeObj;
import com.jalrolix.telmedex.support.events.SchoolResourceEvent;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.centerresource.ipad.activity.PadSjNextResourceActivity;
import com.jalrolix.telmedex.ui.centerresource.ipad.activity.PadStaleDatedActivity;
import com.jalrolix.telmedex.ui.centerresource.ipad.adapter.PadSchoolResourceNewAdapter;
import com.jalrolix.telmedex.ui.centerresource.response.CenterResouceTeachDetailShareResponse;
import com.jalrolix.telmedex.ui.personal.ShowMessageEditTextDialog;
import com.jalrolix.telmedex.ui.personal.ShowMessageOneTextDialog;
import com.jalrolix.telmedex.ui.resourcecenter.dialog.ShareClassDialog;
import com.veldero.reader.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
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
import com.library.model.entity.TextbookAttribute;
import com.library.model.response.SchoolResourceObjResponse;
import com.library.model.response.SelectionPaperListResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
import com.library.widget.StateView;
import com.pelnevo.pressmart.utils.ToastUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 校本资源试卷列表界面
 */
public class PadSchoolResourceNewFragment extends BaseFragment implements IEventBus {

    //阶段
    private PhaseObj phaseObj;
    //年级
    private GradeObj gradeObj;
    //学科
    private SubjectObj subjectObj;
    //教材
    private TextbookAttribute textbookAttribute;
    //知识点
    private PointNodeObj pointNodeObj;

    private String sysType = "";
    /**
     * Sent as the jobType filter on every list request; the event handler sets it from the event's
     * value, or back to empty when that value is empty.
     */
    private String jobType = ""; // 试卷分类

    /**
     * Copied from the "source" argument in onCreateView and sent as the paperSource filter; it
     * stays empty when the fragment has no arguments.
     */
    private String paperSource = ""; // 卷库类型
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.srl_Layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.fl_rootView)
    FrameLayout flRoot;
    /**
     * Overlay injected into flRoot in initView; it switches between loading, content, empty and
     * retry around each list request.
     */
    private StateView stateView;
    private PadSchoolResourceNewAdapter mAdapter;
    /**
     * Zero-based page index sent as pageNum; it is reset to 0 on refresh and advanced only after a
     * full page of 20 items arrives.
     */
    private int currentPage = 0;
    private int position = 0;
    //校本
    public static final String SCHOOL_RESOURCE = "2";

    /**
     * Child fragment last shown by showFragment, kept so it can be hidden and so that a switch to
     * the same fragment is skipped.
     */
    private BaseFragment currentFragment;

    public PadSchoolResourceNewFragment() {

    }

    /**
     * The source goes into the arguments Bundle so it survives re-creation of the fragment;
     * onCreateView copies it into paperSource.
     */
    public static PadSchoolResourceNewFragment newInstance(String source) {
        PadSchoolResourceNewFragment fragment = new PadSchoolResourceNewFragment();
        Bundle args = new Bundle();
        args.putString("source", source);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_center_resource_jxsck_item_fragment_pad, container, false);
        // Binding must come before initView, which uses flRoot, mRecyclerView and
        // mSwipeRefreshLayout right away.
        ButterKnife.bind(this, rootView);
        if (getArguments() != null) {
            paperSource = getArguments().getString("source");
            Log.e("paperSource=", paperSource);
        }
        initView();
        return rootView;
    }

    private void initView() {
        // The state overlay is attached to the root frame; retry shows loading and restarts from
        // the first page.
        stateView = StateView.inject(flRoot);
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                stateView.showLoading();
                reqData(true);
            }
        });
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false));
        // The list starts empty with room for 30 items; reqData replaces or extends it.
        mAdapter = new PadSchoolResourceNewAdapter(R.layout.fragment_center_resource_jxsck_item_fragment_adapter_pad,
                new ArrayList<>(30));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.openLoadAnimation();

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //下拉刷新
                reqData(true);
            }
        });

        // Load more is tied to this RecyclerView, and its requests keep currentPage so that each
        // one asks for the next page.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                //加载
                reqData(false);
            }
        }, mRecyclerView);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked item's own paper source picks the screen, not the fragment's field.
                // 0, 1 or 2 opens PadStaleDatedActivity with the code, name and source. 3 opens
                // PadSjNextResourceActivity with the code and name as "code" and "title". Any
                // other value does nothing.
                SelectionPaperObj schoolObj = (SelectionPaperObj) adapter.getItem(position);
                String paperSource = schoolObj.getPaperSource();
                if ("0".equals(paperSource) || "1".equals(paperSource) || "2".equals(paperSource)) {
                    PadStaleDatedActivity.start(getContext(), schoolObj.getPaperCode(), schoolObj.getPaperName(), paperSource);
                } else if ("3".equals(paperSource)) {
                    //按试卷编码打开下一级资源界面
                    String puid = schoolObj.getPaperCode();
                    Intent intent = new Intent(getActivity(), PadSjNextResourceActivity.class);
                    intent.putExtra("code", puid);
                    intent.putExtra("title", schoolObj.getPaperName());
                    startActivity(intent);
                }
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SelectionPaperObj schoolObj = (SelectionPaperObj) adapter.getItem(position);
                // Only the publish and share child views do anything, and both pass on the clicked
                // paper's code.
                switch (view.getId()) {
                    case R.id.layout_cb2:
                        //出版
                        cbData(schoolObj.getPaperCode());
                        break;
                    case R.id.layout_share:
                        //分享
                        reqShareData(schoolObj.getPaperCode());
                        break;

                    default:
                        break;

                }
            }
        });
        // The first load starts only after every listener is set, so its result reaches a fully
        // wired adapter.
        stateView.showLoading();
        reqData(true);
    }

    /**
     * 弹出班级分享对话框
     */
    private void showClassDialog(SchoolResourceObjResponse.SchoolResourceObj obj) {

        // Sharing needs at least one class; a null or empty list shows a message and opens no
        // dialog.
        List<ClassObj> classObjList = FastData.getClassObj();
        if (classObjList == null || classObjList.size() == 0) {
            showToast("没有班级,不能分享!");
            return;
        }
        ShareClassDialog dialog = ShareClassDialog.newInstance();
        dialog.setClassObjList(classObjList);
        // The dialog receives the resource id as text and the school resource type "2".
        dialog.setResourceId(String.valueOf(obj.getId()));
        dialog.setResourceType(SCHOOL_RESOURCE);
        dialog.show(getChildFragmentManager(), "shareClassDialog");
    }

    /**
     * 分页查询试卷列表
     */
    private void reqData(final boolean refresh) {
        // Refresh restarts at page 0; a load-more call keeps the page that the last full response
        // advanced to.
        if (refresh) {
            currentPage = 0;
        }
        Map<String, Object> params = new HashMap<>();
        // A filter that is not set is sent as empty strings for both its id and its name, rather
        // than being left out of the map.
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
        params.put("pageNum", String.valueOf(currentPage));
        // The page size of 20 is also the threshold used below: a response with fewer items ends
        // loading more.
        params.put("pageSize", "20");
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM2019043", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(s -> {
                            // onDestroyView nulls the bound view fields, so a response that
                            // arrives after that point must not touch the refresh layout without
                            // this check.
                            if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                                mSwipeRefreshLayout.setRefreshing(false);
                            }

                            Type type = new TypeToken<BaseHttpResponse<SelectionPaperListResponse>>() {
                            }.getType();
                            BaseHttpResponse<SelectionPaperListResponse> response = GsonUtils.jsonTobean(s, type);
                            // Content is shown before the result is checked, so the empty and
                            // retry branches below override it when they apply.
                            stateView.showContent();
                            if (response != null && response.getSvcCont().success()) {
                                // An empty page on refresh shows the empty state and stops loading
                                // more; an empty page during load more marks that load as failed.
                                if (response.getSvcCont().getData() == null || response.getSvcCont().getData().size() == 0) {
                                    if (refresh) {
                                        stateView.showEmpty();
                                        mAdapter.loadMoreEnd();
                                    } else {
                                        mAdapter.loadMoreFail();
                                    }
                                } else {
                                    // Refresh replaces the list, while load more appends to it.
                                    if (refresh) {
                                        mAdapter.setNewData(response.getSvcCont().getData());
                                    } else {
                                        mAdapter.addData(response.getSvcCont().getData());
                                    }
                                }

                                // Example: with currentPage 0, a first response of 20 items
                                // replaces the data, completes load more and moves to page 1. A
                                // following load-more that returns 7 items is appended and ends
                                // load more, leaving the page at 1.
                                if (response.getSvcCont().getData() == null || response.getSvcCont().getData().size() < 20) {
                                    mAdapter.loadMoreEnd();

                                } else {
                                    mAdapter.loadMoreComplete();
                                    currentPage++;
                                }
                            } else {
                                // An unsuccessful response keeps any existing items and only marks
                                // load more as failed; with no items shown it offers retry
                                // instead.
                                if (mAdapter.getData() != null && mAdapter.getData().size() != 0) {
                                    mAdapter.loadMoreFail();
                                } else {
                                    stateView.showRetry();
                                    mAdapter.loadMoreEnd();
                                }
                            }
                        }
                        , throwable -> {
                            // A request error is handled the same way as an unsuccessful response,
                            // after the refresh spinner is stopped.
                            if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                            if (mAdapter.getData() != null && mAdapter.getData().size() != 0) {
                                mAdapter.loadMoreFail();
                            } else {
                                stateView.showRetry();
                                mAdapter.loadMoreEnd();
                            }
                        });
        addSubscription(disposable);
    }

    /**
     * 切换子fragment
     */
    private void showFragment(String code) {
        BaseFragment fragment;
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // A fragment already added under this code as its tag is reused; otherwise getFragment
        // creates a new one.
        fragment = (BaseFragment) fm.findFragmentByTag(code + "");
        if (fragment == null) {
            fragment = getFragment(code);
        }
        if (null == currentFragment) {
        } else {
            // Switching to the fragment already shown returns before anything in the started
            // transaction is committed.
            if (currentFragment.equals(fragment)) {
                return;
            }
            ft.hide(currentFragment);
        }
        // An added fragment is only shown again; a new one is added into the root frame with the
        // code as its tag, which is what the lookup above finds next time.
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(R.id.fl_rootView, fragment, code + "");
        }
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
        // The pending commit is applied at once, so a later lookup by tag already sees the
        // fragment.
        fm.executePendingTransactions();
        currentFragment = fragment;
    }

    /**
     * 根据编码获取一个fragment
     */
    private BaseFragment getFragment(String code) {
        return PadSchoolResourceNextFragment.newInstance(code);
    }


    /**
     * Each event replaces all four filters, so a filter missing from the event is cleared rather
     * than kept from before.
     */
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
            // Old items are cleared and the loading state is shown before the first-page request
            // with the new filters.
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
            stateView.showLoading();
            reqData(true);
        }
    }

    /**
     * 分享
     */
    private void reqShareData(String paperCode) {
        // Nothing is sent until the right-hand button confirms; the left-hand button only closes
        // the dialog.
        ShowMessageOneTextDialog dialogShowText = ShowMessageOneTextDialog.newInstance(mContext, "提示", "确认分享？", false);
        dialogShowText.setOnSelectClickListener(new ShowMessageOneTextDialog.OnSelectClickListener() {
            @Override
            public void onLeftClick() {
                dialogShowText.dismiss();
            }

            @Override
            public void onRightClick() {
                // The share request carries the paper code and the current user's id.
                Map<String, Object> params = new HashMap<>();
                params.put("paperCode", paperCode);
                params.put("userId", FastData.getUserId());
                Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019190", params).compose(SchedulersCompat.<String>applyIoSchedulers())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                ApiResponse<CenterResouceTeachDetailShareResponse> response = new Gson().fromJson(s, new TypeToken<ApiResponse<CenterResouceTeachDetailShareResponse>>() {
                                }.getType());
                                // Status "1" shows the server's message and reloads the list from
                                // page 0; any other status only shows the message.
                                if (response.getSvcCont().getStatus().equals("1")) {
                                    ToastUtils.show(response.getSvcCont().getErrorInfo());
                                    reqData(true);
                                } else {
                                    ToastUtils.show(response.getSvcCont().getErrorInfo());
                                }

                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                            }
                        });
                addSubscription(disposable);
            }
        });
        // The dialog is shown only when it is not already added, visible or being removed.
        if (dialogShowText != null && !dialogShowText.isAdded() && !dialogShowText.isVisible()
                && !dialogShowText.isRemoving()) {
            dialogShowText.show(getFragmentManager(), "");
        }
    }

    /**
     * 出版
     */
    private void cbData(String paperCode) {
        // The price is typed into the dialog's text field, which is read back by the id tv_message
        // on confirm.
        ShowMessageEditTextDialog dialogShowText = ShowMessageEditTextDialog.newInstance(mContext, "出版定价", "", false);
        dialogShowText.setOnSelectClickListener(new ShowMessageEditTextDialog.OnSelectClickListener() {
            @Override
            public void onLeftClick() {
                dialogShowText.dismiss();
            }

            @Override
            public void onRightClick() {
                EditText price = (EditText) dialogShowText.getView().findViewById(R.id.tv_message);
                // An empty price shows a prompt and leaves the dialog open. Otherwise the dialog
                // closes and the request carries the price text as typed, the paper code, and the
                // current user as publisher.
                if (TextUtils.isEmpty(price.getText())) {
                    Toast.makeText(getContext(), "请输入出版价格", Toast.LENGTH_SHORT).show();
                } else {
                    dialogShowText.dismiss();
                    Map<String, Object> params = new HashMap<>();
                    params.put("paperCode", paperCode);
                    params.put("publishPeopleId", FastData.getUserId());
                    params.put("price", price.getText().toString());
                    Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019023", params).compose(SchedulersCompat.<String>applyIoSchedulers())
                            .subscribe(new Consumer<String>() {
                                @Override
                                public void accept(String s) throws Exception {
                                    ApiResponse<CenterResouceTeachDetailShareResponse> response = new Gson().fromJson(s, new TypeToken<ApiResponse<CenterResouceTeachDetailShareResponse>>() {
                                    }.getType());
                                    // Both statuses show the server's message; unlike sharing,
                                    // publishing does not reload the list.
                                    if (response.getSvcCont().getStatus().equals("1")) {
                                        ToastUtils.show(response.getSvcCont().getErrorInfo());
                                    } else {
                                        ToastUtils.show(response.getSvcCont().getErrorInfo());
                                    }

                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                }
                            });
                    addSubscription(disposable);
                }
            }
        });
        if (dialogShowText != null && !dialogShowText.isAdded() && !dialogShowText.isVisible()
                && !dialogShowText.isRemoving()) {
            dialogShowText.show(getFragmentManager(), "");
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the three view fields, which is why the list response handlers check the
        // refresh layout for null.
        ButterKnife.unbind(this);
    }
}
