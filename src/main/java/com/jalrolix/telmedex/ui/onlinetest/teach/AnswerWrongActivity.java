/*
 * Lists the students who got one question wrong and, below the list, shows the selected student's
 * answer in a fragment. onCreate reads four ids from the extras, sets up the list, wraps
 * flRootView in a StateView and calls reqData. reqData requests the student list, fills the
 * adapter and shows the first student. A tap moves the highlight and calls showContent, which
 * keeps one fragment per list position under that position as its tag, hiding the previous
 * fragment and showing or adding the new one in fl_container. currentFragment is the state those
 * calls share.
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
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.onlinetest.adapters.AnswerWrongAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.base.BaseFragment;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.entity.CorrectStudentBean;
import com.library.model.response.CorrectStudentResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.widget.StateView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 查看答错情况
 */
public class AnswerWrongActivity extends BaseActivity {
    @Bind(R.id.fl_rootView)
    FrameLayout flRootView;
    private String jobId;
    private String classId;
    private String questionId;
    private String questionLibId;
    private AnswerWrongAdapter mAdapter;
    /**
     * The fragment currently visible in fl_container; it stays null until the first showContent
     * call.
     */
    private BaseFragment currentFragment;
    private StateView stateView;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    public static void start(Context context, String jobId, String classId, String questionId, String questionLibId) {
        Intent starter = new Intent(context, AnswerWrongActivity.class);
        starter.putExtra("jobId", jobId);
        starter.putExtra("classId", classId);
        starter.putExtra("questionId", questionId);
        starter.putExtra("questionLibId", questionLibId);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_wrong);
        ButterKnife.bind(this);
        initHead();
        titletext.setText("查看答错学生");
        // getExtras() is dereferenced directly, so this activity relies on being launched through
        // start(), which always puts all four strings.
        jobId = getIntent().getExtras().getString("jobId");
        classId = getIntent().getExtras().getString("classId");
        questionId = getIntent().getExtras().getString("questionId");
        questionLibId = getIntent().getExtras().getString("questionLibId");
        initView();
        // The StateView is attached only after initView has configured the list; Retry switches
        // back to loading and repeats the same request.
        stateView = StateView.inject(flRootView);
        // The retry handler repeats the initial sequence: show loading, then call reqData.
        stateView.setOnRetryClickListener(() -> {
            stateView.showLoading();
            reqData();
        });
        stateView.showLoading();
        reqData();
    }

    private void initView() {
        mAdapter = new AnswerWrongAdapter(new ArrayList<>());
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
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
                // The previous selection is saved before it is replaced so that only the old row
                // and the new row are redrawn.
                int tempPosition = mAdapter.getSelectPosition();
                mAdapter.setSelectPosition(position);
                mAdapter.notifyItemChanged(tempPosition);
                mAdapter.notifyItemChanged(position);
                showContent(position, mAdapter.getData().get(position));
            }
        });
    }

    private void reqData() {
        Map<String, Object> params = new HashMap<>();
        // The server keys differ from the field names: jobId is sent as classJobId and classId as
        // jobRealClassId.
        params.put("classJobId", jobId);
        params.put("jobRealClassId", classId);
        params.put("questionId", questionId);
        params.put("questionLibId", questionLibId);
        Disposable disposable = RequestCompat
                .getInstance()
                .setupParams("FUNCM2019038", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    // The anonymous TypeToken keeps the full generic type, so Gson can build the
                    // nested BaseHttpResponse<CorrectStudentResponse> from the response string.
                    Type type = new TypeToken<BaseHttpResponse<CorrectStudentResponse>>() {
                    }.getType();
                    BaseHttpResponse<CorrectStudentResponse> baseHttpResponse = (BaseHttpResponse<CorrectStudentResponse>) GsonUtils.jsonTobean(s, type);
                    // There are three outcomes: a response that is null or unsuccessful shows
                    // Retry, an empty data list shows the empty state, and otherwise the list is
                    // filled and student 0 is shown.
                    if (null != baseHttpResponse && baseHttpResponse.getSvcCont().success()) {
                        if (baseHttpResponse.getSvcCont().getData().size() > 0) {
                            stateView.showContent();
                            mAdapter.setNewData(baseHttpResponse.getSvcCont().getData());
                            showContent(0, baseHttpResponse.getSvcCont().getData().get(0));
                        } else {
                            stateView.showEmpty();
                        }
                    } else {
                        stateView.showRetry();
                    }
                }, throwable -> stateView.showRetry());
        // The subscription is handed to the base activity's addSubscription.
        addSubscription(disposable);
    }

    private void showContent(int position, CorrectStudentBean obj) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Fragments are found by the string form of their list position; a tap on row 2 looks up
        // tag "2" and creates a fragment only if none exists yet.
        BaseFragment fragment = (BaseFragment) fragmentManager.findFragmentByTag("" + position);
        if (null == fragment) {
            fragment = getFragment(obj);
        }
        // Tapping the row that is already shown does nothing.
        if (currentFragment != null && currentFragment.equals(fragment)) {
            return;
        }
        // On the first call nothing is current yet, so any fragment already sitting in
        // fl_container (such as one the FragmentManager restored) is hidden, except the target.
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        } else if (fragmentManager.getFragments() != null) {
            for (Fragment f : fragmentManager.getFragments()) {
                if (f != null && f != fragment && f.getId() == R.id.fl_container) {
                    transaction.hide(f);
                }
            }
        }
        if (fragment == null) {
            return;
        }
        // An existing fragment is only shown again; a new one is added under its position tag so
        // that later lookups find it.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fl_container, fragment, "" + position);
        }
        // commitAllowingStateLoss does not throw if the activity's state has already been saved,
        // which can happen when the network response arrives late; in that case the transaction
        // may be lost on restore.
        transaction.commitAllowingStateLoss();
        currentFragment = fragment;
    }

    private BaseFragment getFragment(CorrectStudentBean obj) {
        // Each student gets a new fragment that carries that student's bean.
        return AnswerWrongFragment.getInstance(obj);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
