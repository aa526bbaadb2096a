/*
 * Shows per-period answer details for one class. start stashes the period code, class id, class
 * name, classroom detail and selected period index in static fields; onCreate then reads them to
 * fill the header and fire the first request. requestAnswerDetail sends the period code and class
 * id, parses the reply with Gson and hands the records to the adapter. Tapping the period label
 * opens a popup of every period, and picking one updates the label and periodCode, then reloads.
 * start must run before the activity is created, and all instances share the same static values.
 */
package com.jalrolix.telmedex.ui.flippedclassroom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.support.widget.PopupMenuItem;
import com.jalrolix.telmedex.support.widget.arrowpopup.ArrowPopup;
import com.jalrolix.telmedex.support.widget.arrowpopup.IActionItem;
import com.jalrolix.telmedex.support.widget.arrowpopup.OnItemClickListener;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.flippedclassroom.adapter.MessageDetailAnswerAdapter;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.entity.AnswerDetailObj;
import com.library.model.entity.FlippedDetailObj;
import com.library.model.response.DetailAnswerResponse;
import com.library.okhttp.request.RequestCompat;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageDetailAnswerActivity extends BaseActivity {

    @Bind(com.veldero.R.id.tv_action_title)
    TextView tvActionTitle;

    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.rv_ac_wrtings)
    RecyclerView rvAcWrtings;
    MessageDetailAnswerAdapter adapter;
    List<AnswerDetailObj> answerDetailObjs;
    @Bind(R.id.tv_classname)
    TextView tv_classname;
    @Bind(R.id.tv_num_answer)
    TextView tv_num_answer;
    /**
     * These statics carry start's arguments into onCreate in place of Intent extras. Each start
     * call overwrites them, so any instance reads whatever was passed last.
     */
    private static String periodCode = "";
    private static String classId = "";
    private static String className = "";
    private static FlippedDetailObj flippedDetailObj;
    /**
     * Zero-based index into flippedDetailObj.getPeriods(); it only picks which period name the
     * label shows at launch.
     */
    private static int answer_index = 1;
    @Bind(R.id.fl_root)
    FrameLayout flRoot;


    public static void start(Context context, String periodcode, String classid, String classname,FlippedDetailObj flippedDetailObjs,int answer_inds) {
        Intent intent = new Intent(context, MessageDetailAnswerActivity.class);
        periodCode = periodcode;
        classId = classid;
        className = classname;
        flippedDetailObj = flippedDetailObjs;
        answer_index = answer_inds;
        context.startActivity(intent);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a detail object there are no period names to show, so the screen closes before
        // inflating a layout. The return keeps the rest of onCreate from running.
        if (flippedDetailObj == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_message_detail_answer);
        ButterKnife.bind(this);
        answerDetailObjs = new ArrayList<>();
        initHead();
        setupView();
        // Runs after setupView so the adapter exists when the reply arrives. The first request
        // uses periodCode exactly as start stored it.
        requestAnswerDetail();
    }

    private void setupView() {
        tvActionTitle.setText("学习情况");
        tv_classname.setText(className);
        rvAcWrtings.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MessageDetailAnswerAdapter(R.layout.layout_detail_answer_item, answerDetailObjs);
        adapter.index = 1;
        rvAcWrtings.setAdapter(adapter);
        adapter.openLoadAnimation();

        // get(answer_index) needs 0 <= answer_index < number of periods. For example, with two
        // periods, answer_index 1 shows the second period's name.
        tv_num_answer.setText(flippedDetailObj.getPeriods().get(answer_index).getPeriodName());

        // With a single period there is nothing to switch to. Disabling the label means its click
        // listener no longer receives taps.
        if (flippedDetailObj.getPeriods().size() == 1) {
            tv_num_answer.setEnabled(false);
        }

        tv_num_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final ArrowPopup menuPopu = new ArrowPopup(MessageDetailAnswerActivity.this.activity, true, 120);
                final ArrayList<IActionItem> menuList = new ArrayList<>();
                if (flippedDetailObj.getPeriods().size() == 0) {
                    menuPopu.dismiss();
                    showToast("当前没有课时");
                } else {

                    for (int i = 0; i < flippedDetailObj.getPeriods().size(); i++) {

                        // Each menu item takes its list position as its id. So position in the
                        // click callback indexes menuList and getPeriods() alike, since both are
                        // built in the same order.
                        menuList.add(new PopupMenuItem(i, flippedDetailObj.getPeriods().get(i).getPeriodName()));
                    }
                    menuPopu.showPopupWindow(v, menuList);
                    menuPopu.showAsDropDown(v);

                    menuPopu.setClickListener(new OnItemClickListener() {
                        @Override
                        public void onClick(View view, int position) {

                            PopupMenuItem tag = (PopupMenuItem) menuList.get(position);
                            tv_num_answer.setText(tag.getItemTitle());
                            menuPopu.dismiss();
                            // Storing the chosen code in the static periodCode is how the choice
                            // reaches requestAnswerDetail, which reads the field instead of taking
                            // a parameter.
                            periodCode = flippedDetailObj.getPeriods().get(position).getPeriodCode();

                            requestAnswerDetail();


                        }
                    });
                }

            }
        });


    }

    /**
     * Shows the progress dialog, and each outcome (usable reply, unusable reply, error) dismisses
     * it. Every tap-triggered reload therefore ends with the dialog closed.
     */
    private void requestAnswerDetail() {
        showProgress("正在加载中...");
        Map<String, Object> params = new HashMap<>();
        params.put("periodsCode", periodCode);
        params.put("realClassId", classId);

        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019161", params).
                compose(SchedulersCompat.applyIoSchedulers()).
                subscribe(response -> {
                    Log.e("@@##", "requestAnswerDetail+++++++++response" + response);
                    // The anonymous TypeToken subclass keeps the generic arguments, so Gson builds
                    // a DetailAnswerResponse inside the BaseHttpResponse rather than plain maps.
                    Type type = new TypeToken<BaseHttpResponse<DetailAnswerResponse>>() {
                    }.getType();
                    BaseHttpResponse<DetailAnswerResponse> bean = GsonUtils.jsonTobean(response, type);
                    // Each check guards the call after it. A null bean, null svcCont, unsuccessful
                    // reply or null data leaves the list on screen as it was.
                    if (bean != null && bean.getSvcCont() != null && bean.getSvcCont().success() && bean.getSvcCont().getData() != null) {
                        Log.e("@@##", "+++++++++" + "222");
                        // The field is reassigned to the reply's list before being given to
                        // replaceData, so it always tracks the latest reply.
                        answerDetailObjs = bean.getSvcCont().getData();
                        Log.e("@@##", "+++++++++" +"answerDetailObjs"+ answerDetailObjs.size());
                        adapter.replaceData(answerDetailObjs);
                        dismissProgress();
                    } else {
                        Log.e("@@##", "+++++++++" +"111");
                        dismissProgress();
                    }
                }, throwable -> {
                    Log.e("@@##", "+++++++++" +"333");
                    dismissProgress();
                });
        addSubscription(disposable);
    }
}
