/*
 * Lists the subjects for one phase, fetched from service "FUNCM0145" with the phase id and current
 * user id. testType, which is "0" or "1", decides both which subject event is posted on a tap and
 * which screen opens next: book detail for "0", chapter detail for "1". A tap records the subject
 * in mSubjectObj, which the Next button reuses to open the same screen again. Previous and a
 * ClearEvent both close the activity.
 */
package com.jalrolix.telmedex.ui.publishtest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.publishtest.adapter.SubjectListAdapter;
import com.jalrolix.telmedex.ui.publishtest.event.ClearEvent;
import com.jalrolix.telmedex.ui.publishtest.event.SubjectEvent;
import com.jalrolix.telmedex.ui.publishtest.event.SubjectEvent1;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.entity.PhaseObj;
import com.library.model.entity.SubjectObj;
import com.library.model.response.SubjectObjResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 学科列表
 */
public class SubjectListActivity extends BaseActivity implements IEventBus {

    @Bind(com.veldero.R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    StateView stateView;
    SubjectListAdapter mAdapter;

    /**
     * Set from the "mPhaseObj" extra. requestData dereferences it, so the activity must be started
     * with it.
     */
    private PhaseObj mPhaseObj;
    /**
     * Stays null until a row is tapped, and clickNext refuses to continue while it is null.
     */
    private SubjectObj mSubjectObj;
    /**
     * Only "0" and "1" lead anywhere. Any other value still records the tapped subject but posts
     * nothing and opens nothing.
     */
    private String testType;


    public static void start(Context context, PhaseObj phaseObj, String testType) {
        Intent intent = new Intent(context, SubjectListActivity.class);
        intent.putExtra("mPhaseObj", phaseObj);
        intent.putExtra("testType", testType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_list);
        ButterKnife.bind(this);
        mPhaseObj = getIntent().getParcelableExtra("mPhaseObj");
        testType = getIntent().getStringExtra("testType");
        setupToolbar(toolbar);
        getSupportActionBar().setTitle("学科");
        setupView();
        requestData();
    }

    private void setupView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SubjectListAdapter(this, new ArrayList<>());
        mAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The SubjectObj comes from the tag that the clicked view carries under
                // R.string.tag_obj.
                mSubjectObj = (SubjectObj) v.getTag(R.string.tag_obj);
                // The event is posted before the next screen is started. Both steps branch on the
                // same testType check.
                if ("0".equals(testType)) {
                    EventBus.getDefault().post(new SubjectEvent(mSubjectObj));
                } else if ("1".equals(testType)) {
                    EventBus.getDefault().post(new SubjectEvent1(mSubjectObj));
                }
                if ("0".equals(testType)) {
                    BookDetailActivity.start(SubjectListActivity.this, mPhaseObj, mSubjectObj);
                } else if ("1".equals(testType)) {
                    ChapterDetailActivity.start(SubjectListActivity.this, mPhaseObj, mSubjectObj, "-1", "选择知识点", "2");
                }
            }
        });
        recyclerView.setAdapter(mAdapter);
        // The state view is created after the adapter is set and starts in loading until
        // requestData answers.
        stateView = StateView.inject(this, true);
        stateView.showLoading();
    }

    private void requestData() {
        Map<String, Object> params = new HashMap<>();
        params.put("phaseId", mPhaseObj.getPhaseId());
        params.put("userId", FastData.getUserId());
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0145", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .map(s -> {
                    Type type = new TypeToken<BaseHttpResponse<SubjectObjResponse>>() {
                    }.getType();
                    BaseHttpResponse<SubjectObjResponse> baseHttpResponse = GsonUtils.jsonTobean(s, type);
                    SubjectObjResponse response = null;
                    if (baseHttpResponse != null && baseHttpResponse.getSvcCont() != null) {
                        response = baseHttpResponse.getSvcCont();
                    } else {
                        response = new SubjectObjResponse();
                        response.status = "0";
                    }
                    return response;
                })
                .subscribe(new Consumer<SubjectObjResponse>() {
                    @Override
                    public void accept(SubjectObjResponse chapterResponse) throws Exception {
                        // Content appears only when the response reports success and has at least
                        // one subject. Anything else shows the empty view.
                        if (chapterResponse.success() && chapterResponse.getData().size() != 0) {
                            stateView.showContent();
                            mAdapter.setNewData(chapterResponse.getData());
                        } else {
                            stateView.showEmpty();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors also show the empty view, and no retry handler is set on this
                        // screen.
                        stateView.showEmpty();
                    }
                });
        addSubscription(disposable);
    }

    @OnClick(R.id.btn_pre)
    public void clickPre(View view) {
        finish();
    }

    @OnClick(R.id.btn_next)
    public void clickNext(View view) {
        if (mSubjectObj == null) {
            showToast("请选择学科");
            return;
        }
        if ("0".equals(testType)) {
            BookDetailActivity.start(this, mPhaseObj, mSubjectObj);
        } else if ("1".equals(testType)) {
            ChapterDetailActivity.start(this, mPhaseObj, mSubjectObj, "-1", "选择知识点", "2");
        }
    }


    @Subscribe
    public void clearEvent(ClearEvent e) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }


}
