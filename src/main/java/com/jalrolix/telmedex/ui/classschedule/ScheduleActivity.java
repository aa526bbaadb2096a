/*
 * Shows a timetable for the signed-in user from the class list and user type held in FastData.
 * onCreate picks a starting class id and then calls reqScheduleData, which picks the request
 * arguments for the user type. getCurriculumList posts a JSON request and sets the RecyclerView
 * adapter from the reply. For user type 4, a toggle text view alternates between class and
 * personal requests, and both the toggle and the retry button go back through getCurriculumList.
 * The classId field is shared by all of these paths and each of them rewrites it. Every request's
 * Disposable is collected so that onDestroy can cancel any request still in flight.
 */
package com.jalrolix.telmedex.ui.classschedule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.model.entity.ClassObj;
import com.library.okhttp.ApiRequest;
import com.library.okhttp.entity.ScheduleData;
import com.library.okhttp.model.Scheduler;
import com.library.okhttp.request.AppRequest;
import com.library.okhttp.response.ApiResponse;
import com.library.widget.StateView;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ScheduleActivity extends BaseActivity {

    @Bind(com.veldero.R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.tv_class_and_personal)
    TextView tvClassAndPersonal;

    /**
     * Set in onCreate by injecting a StateView into the activity; it switches the screen between
     * its loading, empty, retry and content states.
     */
    StateView stateView;

    /**
     * Stays null when FastData has no classes. That null is the only case in which onCreate shows
     * the "no class" message and sends no request.
     */
    private String classId = null;
    private List<ClassObj> classes;
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    public static void start(Context context) {
        Intent intent = new Intent(context, ScheduleActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule);
        ButterKnife.bind(this);
        setupToolbar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        stateView = StateView.inject(this);
        stateView.setTopMargin();
        // View binding and toolbar setup come before any use of the bound fields. Calling
        // setupToolbar or the StateView methods before ButterKnife.bind would act on null fields.
        classes = FastData.getClassObj();

        if (classes != null && classes.size() > 0) {
            // User type 4 starts with "-1". reqScheduleData may replace it with the class that
            // this user heads. Every other user type starts with the first class's id.
            if (FastData.getUserType() == 4) {
                classId = "-1";
            } else {
                classId = String.valueOf(classes.get(0).getClassId());
            }
        }

        if (classId == null) {
            stateView.showEmpty("没有班级哦~");
        } else {
            // The retry listener is registered before the first request, so an error reply that
            // shows the retry state can already start a new request.
            stateView.showLoading();
            stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
                @Override
                public void onRetryClick() {
                    reqScheduleData();
                }
            });
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            reqScheduleData();
            setupView();

        }

    }

    /**
     * Builds the parameter map, turning a null or empty user or class id into "", and wraps it in
     * an AppRequest with the service code "FUNCM0007". The request is serialized to a JSON body
     * and posted through the shared ApiService. type is sent as a string. reqScheduleData and the
     * toggle send 1 when they pass a single class and 0 when they use classId for user type 4.
     */
    private void getCurriculumList(String relClassId, String userId, int type) {
        Map<Object, Object> param = new HashMap<Object, Object>();
        param.put("userId", TextUtils.isEmpty(userId) ? "" : userId);
        param.put("relClassId", TextUtils.isEmpty(relClassId) ? "" : relClassId);
        param.put("type", "" + type);
        AppRequest request = new AppRequest(param, "FUNCM0007");
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonUtils.beanToJson(request));
        ApiRequest.getInstance().getApiService().httpRequest(body)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Keeping the Disposable in mDisposables lets onDestroy cancel the
                        // request, so a late reply cannot update views after the activity has
                        // unbound them.
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(String value) {
                        Gson gson = new Gson();
                        // The raw string is parsed here with a TypeToken so that Gson keeps the
                        // generic ApiResponse<ScheduleData> type. A missing svcCont, a reply that
                        // is not a success, and success without data all show the empty state.
                        ApiResponse<ScheduleData> apiResponse = gson.fromJson(value, new TypeToken<ApiResponse<ScheduleData>>() {
                        }.getType());
                        if (apiResponse.getSvcCont() == null) {
                            stateView.showEmpty();
                            return;
                        }
                        if (apiResponse.getSvcCont().success()) {
                            if (apiResponse.getSvcCont().getData() == null) {
                                stateView.showEmpty();
                            } else {
                                stateView.showContent();
                                List<Scheduler> schedulers = apiResponse.getSvcCont().getData();
                                // User type 4 gets the coloured ScheduleAdapter and every other
                                // user type gets the plain PersonalAdapter. A new adapter replaces
                                // the old one on each reply.
                                if (FastData.getUserType() == 4) {
                                    mRecyclerView.setAdapter(new ScheduleAdapter(schedulers, getApplicationContext()));
                                } else {
                                    mRecyclerView.setAdapter(new PersonalAdapter(schedulers));
                                }
                            }
                        } else {
                            stateView.showEmpty();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request shows the retry state. Its listener calls
                        // reqScheduleData, which recomputes classId and sends the request again.
                        stateView.showRetry();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


    private void reqScheduleData() {
        int userType = FastData.getUserType();
        // For user type 4, classId becomes the id of the last class in the list whose head teacher
        // id equals the user id. There is no break, so later matches overwrite earlier ones. If
        // nothing matches, classId keeps its previous value.
        if (FastData.getUserType() == 4) {
            for (ClassObj classObj : classes) {
                if (classObj.getHeadTeacherId().equals(FastData.getUserId())) {
                    classId = "" + classObj.getClassId();
                }
            }
        }

        // Types 3 and 5 both ask for the first class with type 1. Type 3 reads it from the list
        // loaded in onCreate, and type 5 reads it from FastData again. Any other user type sends
        // no request, so the loading state stays on screen.
        switch (userType) {
            case 3:
                getCurriculumList("" + classes.get(0).getClassId(), FastData.getUserId(), 1);
                break;
            case 4:
                // The class/personal toggle is made visible only for user type 4 and only when
                // classId is not empty.
                if (!TextUtils.isEmpty(classId))
                    tvClassAndPersonal.setVisibility(View.VISIBLE);
                getCurriculumList(classId, FastData.getUserId(), 0);
                break;
            case 5:
                ClassObj classObj = FastData.getClassObj().get(0);
                getCurriculumList("" + classObj.getClassId(), FastData.getUserId(), 1);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Outstanding requests are cleared before the views are unbound, so no callback runs
        // against fields that unbind has set to null.
        mDisposables.clear();
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * Each click swaps the toggle label. The "个人" label requests the first class with type 1. The
     * other label resets classId to "-1", lets user type 4 replace it with the class this user
     * heads, and requests with type 0.
     */
    private void setupView() {
        tvClassAndPersonal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvClassAndPersonal.getText().toString().equals("个人")) {
                    tvClassAndPersonal.setText("班级");
                    classId = "" + classes.get(0).getClassId();
                    getCurriculumList(classId, FastData.getUserId(), 1);
                } else {
                    tvClassAndPersonal.setText("个人");
                    classId = "-1";
                    if (FastData.getUserType() == 4) {
                        for (ClassObj classObj : classes) {
                            if (classObj.getHeadTeacherId().equals(FastData.getUserId())) {
                                classId = "" + classObj.getClassId();
                            }
                        }
                    }
                    getCurriculumList(classId, FastData.getUserId(), 0);

                }
            }
        });

    }
}
