/*
 * Shows one class's grade records for a subject in a three-column grid, loaded with the FUNCWC020
 * request. It reloads on pull-to-refresh, on retry, on every resume, and when a menu event picks a
 * new subject for the same class. setUpDetail is the single load path: it decodes the response,
 * switches the StateView between empty, content and retry, and hands the list to the adapter.
 * Tapping an item opens the detail activity and separately reports the record as read. classId is
 * fixed from the arguments, while each setUpDetail call overwrites subjectId, so later reloads
 * reuse the last subject.
 */
package com.jalrolix.telmedex.ui.ipadpackage.studentgrade;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.support.events.MenuPopuChangeEvent;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.ipadpackage.obj.PadGradeDetailObj;
import com.jalrolix.telmedex.ui.ipadpackage.response.PadStudentGradeTeachResponse;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class PadStudentGradeTeachFragment extends BaseFragment implements IEventBus, View.OnTouchListener {


    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.srLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.tv_null)
    TextView tvNull;
    List<PadGradeDetailObj> studentObjArrayList;
    List<PadGradeDetailObj> gradeDetailObjs;
    PadStudentGradeTeachAdapter studentGradeTeachAdapter;
    private View rootView;

    private StateView stateView;
    LineChart chart;
    String[] values = null;
    /**
     * classId is read once from the arguments; subjectId is replaced by each setUpDetail call.
     */
    String classId, subjectId;


    /**
     * The ids go into the argument bundle under the same keys that onCreateView reads back, so
     * they survive fragment recreation.
     */
    public static PadStudentGradeTeachFragment newInstance(String classId, String subjectId) {

        Bundle args = new Bundle();
        args.putString("classId", classId);
        args.putString("subjectId", subjectId);

        PadStudentGradeTeachFragment fragment = new PadStudentGradeTeachFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_student_grade_teach_pad, container, false);
        // Binding must come before setUpView, which uses recyclerView and mSwipeRefreshLayout
        // directly.
        ButterKnife.bind(this, rootView);
        stateView = StateView.inject(rootView);
        // The lists and ids are set before setUpView, because the adapter is built on
        // studentObjArrayList and the refresh listener reads subjectId.
        studentObjArrayList = new ArrayList<>();
        gradeDetailObjs = new ArrayList<>();
        classId = getArguments().getString("classId");
        subjectId = getArguments().getString("subjectId");
        setUpView();
        stateView.setOnRetryClickListener(() -> setUpDetail(subjectId));
        // onResume follows on first display and starts a second load.
        setUpDetail(subjectId);
        return rootView;
    }


    public void setUpDetail(String subjectId) {
        // Storing the id first makes pull-to-refresh, retry and onResume reload this same subject.
        this.subjectId = subjectId;
        Map<String, Object> params = new HashMap<>();
        params.put("flag", "2");
        params.put("subjectId", subjectId);
        params.put("classId", classId);
        params.put("userId", FastData.getUserId());
        Disposable disposable = RequestCompat.getInstance().setupParamsNew("FUNCWC020", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    // The spinner is stopped on both success and error; the null check covers a
                    // response arriving after unbind has cleared the field.
                    if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    // The anonymous TypeToken subclass keeps the full generic type, so Gson
                    // decodes svcCont as PadStudentGradeTeachResponse rather than as a map.
                    Type type = new TypeToken<BaseHttpResponse<PadStudentGradeTeachResponse>>() {
                    }.getType();
                    BaseHttpResponse<PadStudentGradeTeachResponse> baseHttpResponse = GsonUtils.jsonTobean(s, type);
                    PadStudentGradeTeachResponse publicDoodleResponse = baseHttpResponse.getSvcCont();
                    // A failed result or a missing resultData or data list shows the empty state
                    // but leaves the recycler's visibility as it was.
                    if (!publicDoodleResponse.success() || publicDoodleResponse.getResultData() == null || publicDoodleResponse.getResultData().getData() == null) {
                        View view = stateView.showEmpty();
                        view.setBackgroundColor(Color.parseColor("#F7F7F7"));
                        return;
                    }
                    List<PadGradeDetailObj> publicDoodleObjList = publicDoodleResponse.getResultData().getData();
                    // An empty list also hides the recycler and tvNull before the empty state is
                    // shown.
                    if (publicDoodleObjList == null || publicDoodleObjList.size() == 0) {
                        if (recyclerView != null && tvNull != null) {
                            recyclerView.setVisibility(View.INVISIBLE);
                            tvNull.setVisibility(View.INVISIBLE);
                        }
                        View view = stateView.showEmpty();
                        view.setBackgroundColor(Color.parseColor("#F7F7F7"));
                        return;
                    }

                    // A non-empty list makes both views visible again, undoing the empty branch.
                    // setNewData then replaces the whole list, so a reload never appends.
                    if (recyclerView != null && tvNull != null) {
                        recyclerView.setVisibility(View.VISIBLE);
                        tvNull.setVisibility(View.VISIBLE);
                    }
                    stateView.showContent();
                    studentGradeTeachAdapter.setNewData(publicDoodleObjList);



                }, throwable -> {

                    if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    // RxJava routes both network failures and exceptions thrown inside the success
                    // lambda here, for example a null baseHttpResponse. The retry view's click
                    // then calls setUpDetail again.
                    stateView.showRetry();
                });

        addSubscription(disposable);

    }


    private void setUpView() {


        mSwipeRefreshLayout.setOnRefreshListener(() -> setUpDetail(subjectId));

        // Vertical grid with three items per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false));
        // The adapter starts on the empty studentObjArrayList until the first response arrives.
        studentGradeTeachAdapter = new PadStudentGradeTeachAdapter(R.layout.item_grade_detail_pad, studentObjArrayList);
        recyclerView.setAdapter(studentGradeTeachAdapter);
        studentGradeTeachAdapter.openLoadAnimation();
        // BRVAH's OnItemClickListener is an item-touch listener, so it is added to the
        // RecyclerView rather than set on the adapter.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is taken from the adapter's current data, so the position matches what
                // is displayed.
                PadGradeDetailObj padGradeDetailObj = (PadGradeDetailObj) adapter.getItem(position);
                PadStudentGradeDetailActivity.start(getActivity(), padGradeDetailObj);

                // Concatenating with an empty string gives the id's string form, so 305 becomes
                // "305". The detail activity has already been started, whatever this request
                // returns.
                reqIsRead(padGradeDetailObj.getPoint().getRecordId() + "", position);

            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including the return from the detail activity.
        this.setUpDetail(subjectId);
    }

    private void reqIsRead(String recordId, int position) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        params.put("moudleType", String.valueOf(13));
        params.put("taskId", recordId);
        params.put("userType", String.valueOf(0));
        // Both handlers are empty, so the result is discarded, a failure is silently dropped, and
        // the list is not updated.
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0047", params)
                .compose(SchedulersCompat.applyIoSchedulers()).subscribe(s -> {

                }, throwable -> {

                });
        addSubscription(disposable);
    }

    @Subscribe
    public void onEvent(MenuPopuChangeEvent event) {

        String classsId = event.getClassId();
        String newSubjectId = event.getSubjectId();

        // Reloads only for this fragment's class and only when the subject changes, so an event
        // repeating the current subject does nothing. TextUtils.equals treats two nulls as equal.
        if (TextUtils.equals(classsId, classId) && !TextUtils.equals(newSubjectId, subjectId)) {
            this.setUpDetail(event.getSubjectId());
        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the three bound views, which is why the response callbacks check them
        // for null.
        ButterKnife.unbind(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes every touch event delivered to this listener.
        return true;
    }
}
