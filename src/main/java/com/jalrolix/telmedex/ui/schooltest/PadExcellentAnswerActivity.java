/*
 * Shows the excellent answers for one paper as a list of students, with the selected student's
 * answers in a fragment inside fl_container. onCreate reads the three ids from the launch intent,
 * sets up the list and requests the data. A successful reply fills the adapter and opens the first
 * student's answers, and tapping a row moves the highlight and swaps the answer fragment.
 * Fragments stay in the FragmentManager tagged with their row position, and currentFragment
 * records the visible one, so each row's fragment is built once and afterwards only hidden or
 * shown.
 */
package com.jalrolix.telmedex.ui.schooltest;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.onlinetest.teach.ExcellentStudentAnswerFragment;
import com.jalrolix.telmedex.ui.schooltest.adapter.PadExcellentStudentAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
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

/**
 * @describe 优秀答案
 */
public class PadExcellentAnswerActivity extends BaseActivity {

    @Bind(R.id.fl_rootView)
    FrameLayout flRootView;
    @Bind(R.id.fl_container)
    FrameLayout flContainer;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    private PadExcellentStudentAdapter mAdapter;
    private StateView stateView;
    private BaseFragment currentFragment;
    private String paperId;
    private String paperLibId;
    private String classJobId;

    /**
     * Stores the ids under the same keys onCreate reads back, so getExtras() is non-null when the
     * screen is launched through here.
     */
    public static void start(Context context, String paperId, String paperLibId, String classJobId) {
        Intent intent = new Intent(context, PadExcellentAnswerActivity.class);
        intent.putExtra("paperId", paperId);
        intent.putExtra("paperLibId", paperLibId);
        intent.putExtra("classJobId", classJobId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_excellent_answer);
        ButterKnife.bind(this);
        initHead();
        titletext.setText("查看优秀答案");
        paperId = getIntent().getExtras().getString("paperId");
        paperLibId = getIntent().getExtras().getString("paperLibId");
        classJobId = getIntent().getExtras().getString("classJobId");
        initView();
        // The state view sits on the root frame and switches between loading, content, empty and
        // retry. Its retry button shows loading again and repeats the request.
        stateView = StateView.inject(flRootView);
        stateView.setOnRetryClickListener(() ->

        {
            stateView.showLoading();
            reqData();
        });
        stateView.showLoading();
        reqData();
    }

    private void initView() {
        mAdapter = new PadExcellentStudentAdapter(new ArrayList<>());
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(Color.parseColor("#f2f2f2"))
                .sizeResId(com.telmedex.weibo.R.dimen.size_1)
                .marginResId(com.veldero.R.dimen.view_space_small)
                .build());
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The old position is read before setSelectPosition so that both rows can be
                // redrawn: the old row loses its highlight and the new one gains it.
                int tempPosition = mAdapter.getSelectPosition();
                mAdapter.setSelectPosition(position);
                mAdapter.notifyItemChanged(tempPosition);
                mAdapter.notifyItemChanged(position);
                // The answer list is only used if no fragment is yet tagged with this position. An
                // existing fragment keeps the list it was built with.
                showContent(position, (ArrayList<ExcellentAnswerObj>) mAdapter.getData().get(position).getAnswer());
            }
        });
    }


    /**
     * Requests this paper's answer list for the class job and the logged-in user, and hands the
     * Disposable to addSubscription.
     */
    private void reqData() {
        Map<String, Object> params = new HashMap<>();
        params.put("paperId", paperId);
        params.put("paperLibId", paperLibId);
        params.put("classJobId", classJobId);
        params.put("userId", FastData.getUserId());

        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM2019123", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    Type type = new TypeToken<ApiResponse<ExcellentAnswerListResponse>>() {
                    }.getType();
                    ApiResponse<ExcellentAnswerListResponse> response = GsonUtils.jsonTobean(s, type);
                    // A non-success reply and a network or parse error both end on the retry view.
                    // A success with a null or empty list shows the empty view instead.
                    if (response.getSvcCont().success()) {
                        if (response.getSvcCont().getData() != null && response.getSvcCont().getData().size() > 0) {
                            stateView.showContent();
                            mAdapter.setNewData(response.getSvcCont().getData());
                            // Row 0's answers are shown at once in a fragment tagged "0", so the
                            // container is not blank before any tap. If a fragment with that tag
                            // already exists, it is reused.
                            showContent(0, (ArrayList<ExcellentAnswerObj>) response.getSvcCont().getData().get(0).getAnswer());
                        } else {
                            stateView.showEmpty();
                        }
                    } else {
                        stateView.showRetry();
                    }

                }, throwable -> {
                    stateView.showRetry();

                });
        addSubscription(disposable);

    }

    /**
     * Example: tapping row 2 looks up tag "2". If it is absent, a new fragment is made, the
     * current one is hidden, the new one is added under "2" and becomes currentFragment. Tapping
     * row 0 later finds tag "0" already added and only shows it.
     */
    private void showContent(int index, ArrayList<ExcellentAnswerObj> answer) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        BaseFragment fragment = (BaseFragment) fm.findFragmentByTag("" + index);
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
                    ft.add(R.id.fl_container, fragment, "" + index);
                }
                // commitAllowingStateLoss does not throw if a late reply arrives after the state
                // was saved. In that case the change may be lost on restore.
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
