/*
 * Shows the excellent answers for one paper and class job. onCreate reads three ids from the
 * launch intent, sets up the student list and calls reqData, which sends those ids plus the user
 * id and fills the adapter. showContent puts the selected student's answers in a fragment inside
 * fl_container. Tapping a row moves the selection and swaps the fragment, and currentFragment
 * tracks the visible one so only it needs hiding at the next switch.
 */
package com.jalrolix.telmedex.ui.onlinetest.teach;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.onlinetest.adapters.ExcellentStudentAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.model.entity.ExcellentAnswerBean;
import com.library.model.entity.ExcellentAnswerObj;
import com.library.model.response.ExcellentAnswerListResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
import com.library.widget.StateView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ExcellentAnswerActivity extends BaseActivity {

    @Bind(com.veldero.R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.fl_rootView)
    FrameLayout flRootView;
    @Bind(R.id.fl_container)
    FrameLayout flContainer;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Attached to flRootView in onCreate; reqData and its retry listener switch it between
     * loading, content, empty and retry.
     */
    private StateView stateView;
    private ExcellentStudentAdapter mAdapter;
    private String paperId;
    private String paperLibId;
    private String classJobId;
    /**
     * The fragment now shown in fl_container; it is null until the first showContent call, and
     * again after the activity is recreated.
     */
    private BaseFragment currentFragment;

    /**
     * Puts all three ids under the keys onCreate reads back, so an activity started here always
     * has extras.
     */
    public static void start(Context from, String paperId, String paperLibId, String classJobId) {
        Intent intent = new Intent(from, ExcellentAnswerActivity.class);
        intent.putExtra("paperId", paperId);
        intent.putExtra("paperLibId", paperLibId);
        intent.putExtra("classJobId", classJobId);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_excellent_answer);
        // Binding has to come before setupToolbar and initView, which use the toolbar and
        // recyclerView fields.
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        paperId = getIntent().getExtras().getString("paperId");
        paperLibId = getIntent().getExtras().getString("paperLibId");
        classJobId = getIntent().getExtras().getString("classJobId");
        initView();
        // stateView is set up before the first reqData because the request callbacks call it;
        // retry shows loading again and repeats the same request.
        stateView = StateView.inject(flRootView);
        stateView.setOnRetryClickListener(() -> {
            stateView.showLoading();
            reqData();
        });
        stateView.showLoading();
        reqData();
    }

    private void initView() {
        mAdapter = new ExcellentStudentAdapter(new ArrayList<>());
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(Color.parseColor("#f2f2f2"))
                .sizeResId(com.telmedex.weibo.R.dimen.size_1)
                .marginResId(com.veldero.R.dimen.view_space_small)
                .build());
        recyclerView.setAdapter(mAdapter);
        // Keeps a single highlighted row by redrawing both the old and the new position. For
        // example, with row 0 selected, tapping row 3 sets the selection to 3, rebinds rows 0 and
        // 3, and shows row 3's answers.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                int tempPosition = mAdapter.getSelectPosition();
                mAdapter.setSelectPosition(position);
                mAdapter.notifyItemChanged(tempPosition);
                mAdapter.notifyItemChanged(position);
                showContent(position, (ArrayList<ExcellentAnswerObj>) mAdapter.getData().get(position).getAnswer());
            }
        });
    }

    /**
     * 获取优秀答案列表
     */
    private void reqData() {
        Map<String, Object> params = new HashMap<>();
        params.put("paperId", paperId);
        params.put("paperLibId", paperLibId);
        params.put("classJobId", classJobId);
        params.put("userId", FastData.getUserId());
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019123", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    Type typeOfT = new TypeToken<ApiResponse<ExcellentAnswerListResponse>>() {
                    }.getType();
                    ApiResponse<ExcellentAnswerListResponse> response = GsonUtils.jsonTobean(s, typeOfT);
                    // A successful, non-empty list fills the adapter and shows the first student's
                    // answers as index 0. A success with null or no rows shows the empty state,
                    // and a failed status or a thrown error shows retry.
                    if (response.getSvcCont().success()) {
                        if (response.getSvcCont().getData() != null && response.getSvcCont().getData().size() > 0) {
                            stateView.showContent();
                            mAdapter.setNewData(response.getSvcCont().getData());
                            showContent(0, (ArrayList<ExcellentAnswerObj>) response.getSvcCont().getData().get(0).getAnswer());
                        } else {
                            stateView.showEmpty();
                        }
                    } else {
                        stateView.showRetry();
                    }
                }, throwable -> stateView.showRetry());
        addSubscription(disposable);
    }

    /**
     * Fragments are tagged with the list index as text, so index 2 finds or creates the fragment
     * tagged "2". A fragment already added for that index is reused, and its answer list is not
     * replaced.
     */
    private void showContent(int index, ArrayList<ExcellentAnswerObj> answer) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        BaseFragment fragment = (BaseFragment) fm.findFragmentByTag(index + "");
        if (fragment == null) {
            fragment = getFragment(answer);
        }
        if (currentFragment == null || !currentFragment.equals(fragment)) {
            if (currentFragment != null) {
                ft.hide(currentFragment);
            } else if (fm.getFragments() != null) {
                for (Fragment f : fm.getFragments()) {
                    if (f != null && f != fragment && f.getId() == R.id.fl_container) {
                        ft.hide(f);
                    }
                }
            }
            if (fragment != null) {
                if (fragment.isAdded()) {
                    ft.show(fragment);
                } else {
                    ft.add(R.id.fl_container, fragment, index + "");
                }
                // commitAllowingStateLoss lets the switch go through even after the activity state
                // was saved, at the cost that the change may not survive a restore.
                ft.commitAllowingStateLoss();
                currentFragment = fragment;
            }
        }
    }

    private BaseFragment getFragment(ArrayList<ExcellentAnswerObj> answer) {
        return ExcellentStudentAnswerFragment.getInstance(answer);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
