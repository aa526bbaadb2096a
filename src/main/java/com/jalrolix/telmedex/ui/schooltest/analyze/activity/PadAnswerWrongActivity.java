/*
 * Loads the students who answered one question of a class's job wrong and shows them as a list
 * with a detail pane holding one answer fragment per student. start passes the four ids as intent
 * extras, which onCreate reads and reqData sends unchanged. A successful load shows the first
 * student's answer at once, and each list tap moves the highlight and swaps the pane. showContent
 * keeps each student's fragment attached after its first use and only hides or shows it, with
 * currentFragment tracking the visible one.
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

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.schooltest.analyze.adapter.PadAnswerWrongAdapter;
import com.jalrolix.telmedex.ui.schooltest.fragment.PadAnswerWrongFragment;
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

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 查看答错学生（pad）：左边列出这道题没答对的学生，右边是所选学生的答案。
 */
public class PadAnswerWrongActivity extends BaseActivity {

    private String jobId;
    private String classId;
    private String questionId;
    private String questionLibId;
    private PadAnswerWrongAdapter mAdapter;
    /**
     * The fragment now visible in fl_container; null until the first showContent call.
     */
    private BaseFragment currentFragment;
    private StateView stateView;

    public static void start(Context context, String jobId, String classId, String questionId, String questionLibId) {
        Intent starter = new Intent(context, PadAnswerWrongActivity.class);
        starter.putExtra("jobId", jobId);
        starter.putExtra("classId", classId);
        starter.putExtra("questionId", questionId);
        starter.putExtra("questionLibId", questionLibId);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pad_activity_answer_wrong);
        initHead();
        titletext.setText("查看答错学生");
        jobId = getIntent().getStringExtra("jobId");
        classId = getIntent().getStringExtra("classId");
        questionId = getIntent().getStringExtra("questionId");
        questionLibId = getIntent().getStringExtra("questionLibId");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mAdapter = new PadAnswerWrongAdapter(new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The old position is read before it is overwritten so both rows are redrawn;
                // rebinding only the new row would leave the old one highlighted.
                int tempPosition = mAdapter.getSelectPosition();
                mAdapter.setSelectPosition(position);
                mAdapter.notifyItemChanged(tempPosition);
                mAdapter.notifyItemChanged(position);
                showContent(position, mAdapter.getData().get(position));
            }
        });
        stateView = StateView.inject((FrameLayout) findViewById(R.id.fl_rootView));
        // Retry shows the loading view again and repeats the same request; nothing else is reset.
        stateView.setOnRetryClickListener(() -> {
            stateView.showLoading();
            reqData();
        });
        stateView.showLoading();
        reqData();
    }

    private void reqData() {
        Map<String, Object> params = new HashMap<>();
        params.put("classJobId", jobId);
        params.put("jobRealClassId", classId);
        params.put("questionId", questionId);
        params.put("questionLibId", questionLibId);
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM2019038", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    Type type = new TypeToken<BaseHttpResponse<CorrectStudentResponse>>() {
                    }.getType();
                    BaseHttpResponse<CorrectStudentResponse> response = GsonUtils.jsonTobean(s, type);
                    // A null reply, null body or failed flag shows retry; a successful reply with
                    // no students shows the empty view.
                    if (response != null && response.getSvcCont() != null && response.getSvcCont().success()) {
                        if (response.getSvcCont().getData() != null && response.getSvcCont().getData().size() > 0) {
                            stateView.showContent();
                            mAdapter.setNewData(response.getSvcCont().getData());
                            // The first student's answer is shown without a tap by calling
                            // showContent for index 0; the adapter's selected position is not set
                            // here.
                            showContent(0, response.getSvcCont().getData().get(0));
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
     * 每个学生的答案页按列表位置作标签，建一次，之后隐藏或显示
     */
    private void showContent(int position, CorrectStudentBean obj) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The tag is the list position as a string, e.g. "3" for the fourth row, so returning to
        // that row finds the existing fragment instead of building a new one.
        BaseFragment fragment = (BaseFragment) fragmentManager.findFragmentByTag("" + position);
        if (fragment == null) {
            fragment = PadAnswerWrongFragment.getInstance(obj);
        }
        // Tapping the student already shown returns here, before any change is committed.
        if (fragment.equals(currentFragment)) {
            return;
        }
        // On the first show currentFragment is null, so any other fragment already in fl_container
        // is hidden instead.
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        } else if (fragmentManager.getFragments() != null) {
            for (Fragment f : fragmentManager.getFragments()) {
                if (f != null && f != fragment && f.getId() == R.id.fl_container) {
                    transaction.hide(f);
                }
            }
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fl_container, fragment, "" + position);
        }
        // commitAllowingStateLoss lets the switch go through even after state has been saved,
        // though such a change may be lost if the activity is later restored.
        transaction.commitAllowingStateLoss();
        currentFragment = fragment;
    }
}
