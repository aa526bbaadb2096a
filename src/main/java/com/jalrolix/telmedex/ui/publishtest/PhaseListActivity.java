/*
 * Lists phases from the server and lets the user pick one, then opens SubjectListActivity with it.
 * onCreate reads the testType extra, binds views and builds the empty list and loading state in
 * setupView. It then calls requestData, whose result either fills the adapter or shows the empty
 * state. Tapping an item stores it in mPhaseObj, posts an event chosen by testType and opens the
 * subject list. The next button reopens that list for the stored choice, and a ClearEvent closes
 * the screen.
 */
package com.jalrolix.telmedex.ui.publishtest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.publishtest.adapter.PhaseListAdapter;
import com.jalrolix.telmedex.ui.publishtest.event.ClearEvent;
import com.jalrolix.telmedex.ui.publishtest.event.PhaseEvent;
import com.jalrolix.telmedex.ui.publishtest.event.PhaseEvent1;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.entity.PhaseObj;
import com.library.model.response.PhaseObjResponse;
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
 * 发布测验-学段
 */
public class PhaseListActivity extends BaseActivity implements IEventBus {
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(com.veldero.R.id.toolbar)
    Toolbar toolbar;

    StateView stateView;
    PhaseListAdapter mAdapter;
    private PhaseObj mPhaseObj;
    /**
     * Set from the "testType" extra; "0" and "1" choose which event an item click posts, and it is
     * forwarded unchanged to SubjectListActivity.
     */
    private String testType;

    /**
     * Launches the screen with testType as its only extra; a null or other value still works but
     * posts no event on item click.
     */
    public static void start(Context context, String testType) {
        Intent intent = new Intent(context, PhaseListActivity.class);
        intent.putExtra("testType", testType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phase_list);
        ButterKnife.bind(this);
        testType = getIntent().getStringExtra("testType");
        setupToolbar(toolbar);
        getSupportActionBar().setTitle("学段");
        // setupView must run before requestData because the request's subscriber uses stateView
        // and mAdapter, which setupView creates.
        setupView();
        requestData();
    }

    private void setupView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new PhaseListAdapter(this, new ArrayList<>());
        mAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter must tag each item view with its PhaseObj under R.string.tag_obj, or
                // the cast returns null and clickNext keeps asking for a selection.
                mPhaseObj = (PhaseObj) v.getTag(R.string.tag_obj);
                // Any testType other than "0" or "1" skips the event but still opens the subject
                // list.
                if ("0".equals(testType)) {
                    EventBus.getDefault().post(new PhaseEvent(mPhaseObj));
                } else if ("1".equals(testType)) {
                    EventBus.getDefault().post(new PhaseEvent1(mPhaseObj));
                }
                SubjectListActivity.start(PhaseListActivity.this, mPhaseObj, testType);
            }
        });
        recyclerView.setAdapter(mAdapter);
        // The loading state stays visible until the request's success or error consumer switches
        // it to content or empty.
        stateView = StateView.inject(this, true);
        stateView.showLoading();
    }
    private void requestData() {

        Map<String, Object> params = new HashMap<>();
        String userId = FastData.getUserId();
        // TextUtils.isEmpty is true for both null and "", so a missing id is sent as "" rather
        // than null.
        if (TextUtils.isEmpty(userId)) {
            userId = "";
        }
        params.put("userId", userId);  //教师编号
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0144", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .map(s -> {
                    Type type = new TypeToken<BaseHttpResponse<PhaseObjResponse>>() {
                    }.getType();
                    BaseHttpResponse<PhaseObjResponse> httpResponse = GsonUtils.jsonTobean(s, type);
                    PhaseObjResponse response;
                    if (httpResponse != null && httpResponse.getSvcCont() != null) {
                        response = httpResponse.getSvcCont();
                    } else {
                        response = new PhaseObjResponse();
                        response.status = "0";
                    }
                    return response;
                })
                .subscribe(new Consumer<PhaseObjResponse>() {
                    @Override
                    public void accept(PhaseObjResponse response) throws Exception {
                        // Content is shown only for a successful response with at least one phase;
                        // a failed response, an empty list and a request error all end in the
                        // empty state.
                        if (response.success() && response.getData().size() != 0) {
                            stateView.showContent();
                            mAdapter.setNewData(response.getData());
                        } else {
                            stateView.showEmpty();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        stateView.showEmpty();
                    }
                });
        // Hands the Disposable to BaseActivity's addSubscription rather than keeping it here.
        addSubscription(disposable);
    }

    @OnClick(R.id.btn_next)
    public void clickNext(View v) {
        // mPhaseObj is set only by an item click, so pressing next before any tap shows the toast.
        if (mPhaseObj == null) {
            showToast("请选择学段");
        } else {
            SubjectListActivity.start(this, mPhaseObj, testType);
        }
    }

    /**
     * EventBus handler: any ClearEvent delivered to this activity finishes it.
     */
    @Subscribe
    public void clearEvent(ClearEvent e) {
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs the generated binder's unbind, which nulls toolbar and recyclerView.
        ButterKnife.unbind(this);
    }
}
