/*
 * Shows a list of students' excellent answers for one paper and class job, with the selected
 * entry's answers in a fragment inside fl_container. Launched through start with three ids, the
 * activity requests the list once on create and again on each retry, and a StateView over the root
 * layout switches between loading, content, empty and retry states. A successful non-empty reply
 * fills the adapter and shows the first entry's answers. Tapping a row moves the adapter's
 * selection and calls showContent. Fragments are kept per list position under a tag made from that
 * position, and currentFragment records the visible one so that switching hides it rather than
 * removing it.
 */
package com.jalrolix.telmedex.ui.schooltest.analyze.activity;

import android.content.Context;
import android.content.Intent;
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
import com.jalrolix.telmedex.ui.schooltest.adapter.PadExcellentStudentAdapter;
import com.jalrolix.telmedex.ui.schooltest.analyze.fragment.PadExcellentStudentAnswerFragment;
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

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PadExcellentAnswerActivity extends BaseActivity {
    @Bind(R.id.fl_rootView)
    FrameLayout flRootView;
    @Bind(R.id.fl_container)
    FrameLayout flContainer;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    private String paperId;
    private String paperLibId;
    private String classJobId;
    private PadExcellentStudentAdapter mAdapter;
    private StateView stateView;
    /**
     * Fragment now shown in fl_container; it is null until the first showContent call, and that
     * null is what makes showContent scan the manager for other fragments.
     */
    private BaseFragment currentFragment;

    /**
     * onCreate reads these three extras back by the same names, so the activity expects to be
     * launched through this method.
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
        setContentView(R.layout.pad_activity_excellent_answer);
        ButterKnife.bind(this);
        paperId = getIntent().getExtras().getString("paperId");
        paperLibId = getIntent().getExtras().getString("paperLibId");
        classJobId = getIntent().getExtras().getString("classJobId");
        initHead();
        titletext.setText("查看优秀答案");
        initView();
        // The state view is attached after binding and adapter setup but before the first reqData,
        // because both the retry listener and the response handlers call into it.
        stateView = StateView.inject(flRootView);
        stateView.setOnRetryClickListener(() -> {
            stateView.showLoading();
            reqData();
        });
        stateView.showLoading();
        reqData();
    }

    private void initView() {
        mAdapter = new PadExcellentStudentAdapter(new ArrayList<>());
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The old and new positions are both refreshed, so the old row loses its highlight
                // and the tapped one gains it without redrawing the whole list. The tapped entry's
                // answers then go to showContent under the same position.
                int tempPosition = mAdapter.getSelectPosition();
                mAdapter.setSelectPosition(position);
                mAdapter.notifyItemChanged(tempPosition);
                mAdapter.notifyItemChanged(position);
                showContent(position, (ArrayList<ExcellentAnswerObj>) mAdapter.getData().get(position).getAnswer());
            }
        });
    }

    private void reqData() {
        Map<String, Object> params = new HashMap<>();
        params.put("paperId", paperId);
        params.put("paperLibId", paperLibId);
        params.put("classJobId", classJobId);
        params.put("userId", FastData.getUserId());
        // Sends the three ids plus the current user id. Success with data shows content, success
        // with null or empty data shows the empty view, and an unsuccessful reply or a thrown
        // error shows the retry view. The disposable is handed to addSubscription.
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM2019123", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    Type type = new TypeToken<ApiResponse<ExcellentAnswerListResponse>>() {
                    }.getType();
                    ApiResponse<ExcellentAnswerListResponse> response = GsonUtils.jsonTobean(s, type);
                    if (response.getSvcCont().success()) {
                        if (response.getSvcCont().getData() != null && response.getSvcCont().getData().size() > 0) {
                            stateView.showContent();
                            mAdapter.setNewData(response.getSvcCont().getData());
                            // The first entry's answers are shown straight away, under tag "0".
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

    private void showContent(int index, ArrayList<ExcellentAnswerObj> answer) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // A fragment already added for this position is reused, so it keeps the answers it was
        // first created with. For example, tapping row 2, then row 0, then row 2 again shows the
        // same fragment tagged "2" both times.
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
                    // Adding under the position string lets the tag lookup above find this
                    // fragment next time.
                    ft.add(R.id.fl_container, fragment, "" + index);
                }
                // commitAllowingStateLoss lets the switch go through even after the state has been
                // saved, at the cost of losing the change if the activity is later restored.
                ft.commitAllowingStateLoss();
                currentFragment = fragment;
            }
        }
    }

    private BaseFragment getFragment(ArrayList<ExcellentAnswerObj> answer) {
        return PadExcellentStudentAnswerFragment.getInstance(answer);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields after the base class has run its own teardown.
        ButterKnife.unbind(this);
    }
}
