/*
 * Lists per-course study details for one class. start stores the course code, class id and class
 * name in static fields and launches the activity. onCreate then inflates the layout, binds views,
 * builds an empty adapter and makes one request keyed by course code and class id. The reply is
 * parsed with Gson and its records are added to the adapter. With no selector on this screen, the
 * request runs once per onCreate.
 */
package com.jalrolix.telmedex.ui.flippedclassroom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.flippedclassroom.adapter.MessageDetailStudyAdapter;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.entity.StudyDetailObj;
import com.library.model.response.DetailStudyResponse;
import com.library.okhttp.request.RequestCompat;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageDetailStudyActivity extends BaseActivity {

    @Bind(com.veldero.R.id.tv_action_title)
    TextView tvActionTitle;

    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.rv_ac_wrtings)
    RecyclerView rvAcWrtings;
    MessageDetailStudyAdapter adapter;
    List<StudyDetailObj> studyDetailObjs;
    @Bind(R.id.tv_classname)
    TextView tv_classname;
    /**
     * Static so start can hand values to onCreate without Intent extras. Each start overwrites all
     * three, and any instance reads whatever was stored last.
     */
    private static String courseCode = "";
    private static String classId = "";
    private static String className = "";
    @Bind(R.id.fl_root)
    FrameLayout flRoot;


    public static void start(Context context, String courseCodes, String classids, String classnames) {
        Intent intent = new Intent(context, MessageDetailStudyActivity.class);
        courseCode = courseCodes;
        classId = classids;
        className = classnames;
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail_study);
        ButterKnife.bind(this);
        studyDetailObjs = new ArrayList<>();
        initHead();
        setupView();
        // Called last so tv_classname and the adapter are ready before any reply can reach them.
        requestStudyDetail();
    }


    private void setupView() {
        tvActionTitle.setText("学习情况");
        tv_classname.setText(className);
        rvAcWrtings.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts on the empty list held in studyDetailObjs. The reply later assigns a
        // new list to that field instead of filling this one.
        adapter = new MessageDetailStudyAdapter(R.layout.layout_detail_study_item, studyDetailObjs);
        adapter.index = 1;
        rvAcWrtings.setAdapter(adapter);
        adapter.openLoadAnimation();

    }

    /**
     * The progress dialog is dismissed on every path: usable reply, unusable reply and error.
     */
    private void requestStudyDetail() {
        showProgress("正在加载中...");
        Map<String, Object> params = new HashMap<>();
        params.put("courseCode", courseCode);
        params.put("realClassId", classId);

        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019158", params).
                compose(SchedulersCompat.applyIoSchedulers()).
                subscribe(response -> {
                            Log.e("@@##", "requestStudyDetail+++++++++response" + response);
                            // The anonymous TypeToken subclass keeps the generic arguments, so
                            // Gson builds a DetailStudyResponse inside the BaseHttpResponse.
                            Type type = new TypeToken<BaseHttpResponse<DetailStudyResponse>>() {
                            }.getType();
                            BaseHttpResponse<DetailStudyResponse> bean = GsonUtils.jsonTobean(response, type);
                            // If any check fails, the list stays empty, since this is the only
                            // request the screen makes.
                            if (bean != null && bean.getSvcCont() != null && bean.getSvcCont().success() && bean.getSvcCont().getData() != null) {
                                Log.e("@@##", "+++++++++" + "222");
                                studyDetailObjs = bean.getSvcCont().getData();
                                // requestStudyDetail runs only from onCreate, so the adapter holds
                                // no records when these are added, and the list shows exactly the
                                // reply.
                                adapter.addData(studyDetailObjs);

                                Log.e("@@##", "+++++++++" +"studyDetailObjs"+ studyDetailObjs.size());

                                dismissProgress();
                            } else {
                                Log.e("@@##", "+++++++++" +"111");
                                dismissProgress();
                            }
                        },
                        throwable ->{
                            Log.e("@@##", "+++++++++" +"333");
                            dismissProgress();
                        });
        addSubscription(disposable);
    }


}
