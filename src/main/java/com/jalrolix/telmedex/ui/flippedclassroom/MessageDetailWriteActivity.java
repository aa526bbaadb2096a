/*
 * Shows a list of detail rows for one class and one period of a flipped-classroom course, and lets
 * the user switch period from a drop-down. The caller passes the period code, class id, class
 * name, course detail and period index to start, which stores them in static fields before
 * launching. onCreate reads those fields, binds the views, builds the list and runs the first
 * request. Each request posts the current periodCode and classId and swaps the adapter's data on
 * success. Choosing a period in the popup rewrites periodCode and requests again.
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
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.support.widget.PopupMenuItem;
import com.jalrolix.telmedex.support.widget.arrowpopup.ArrowPopup;
import com.jalrolix.telmedex.support.widget.arrowpopup.IActionItem;
import com.jalrolix.telmedex.support.widget.arrowpopup.OnItemClickListener;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.flippedclassroom.adapter.MessageDetailWriteAdapter;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.entity.FlippedDetailObj;
import com.library.model.entity.WriteDetailObj;
import com.library.model.response.DetailWriteResponse;
import com.library.okhttp.request.RequestCompat;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageDetailWriteActivity extends BaseActivity {
    List<WriteDetailObj> writeDetailObjs;
    @Bind(R.id.rv_ac_wrtings)
    RecyclerView rvAcWrtings;
    MessageDetailWriteAdapter adapter;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(com.veldero.R.id.tv_action_title)
    TextView tvActionTitle;
    @Bind(R.id.tv_classname)
    TextView tv_classname;
    @Bind(R.id.tv_num_write)
    TextView tv_num_write;
    @Bind(R.id.fl_root)
    FrameLayout flRoot;
    /**
     * These are static, so start sets them before the activity exists and the last start call
     * wins; a popup choice changes periodCode until the next start call overwrites it.
     */
    private static String periodCode = "", classId = "", className = "";
    private static FlippedDetailObj flippedDetailObj;
    /**
     * Indexes the period list only for the initial period label; it does not select what is
     * requested.
     */
    private static int write_index = 1;


    public static void start(Context context, String periodCode_, String classId_, String className_, FlippedDetailObj flippedDetailObj_, int index) {
        Intent starter = new Intent(context, MessageDetailWriteActivity.class);
        periodCode = periodCode_;
        classId = classId_;
        className = className_;
        flippedDetailObj = flippedDetailObj_;
        write_index = index;
        context.startActivity(starter);
    }

    @JavascriptInterface
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no course detail, as when the activity opens without start having run in this
        // process, it closes at once instead of reading the periods.
        if (flippedDetailObj == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_message_detail_write);
        ButterKnife.bind(this);
        // Created before setupView so the adapter starts on an empty list that later requests
        // replace.
        writeDetailObjs = new ArrayList<>();
        initHead();
        setupView();
        requestWriteDetail();
    }

    private void setupView() {
        tvActionTitle.setText("学习情况");
        tv_classname.setText(className);
        rvAcWrtings.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MessageDetailWriteAdapter(R.layout.layout_detail_write_item, writeDetailObjs);
        adapter.index = 1;
        rvAcWrtings.setAdapter(adapter);
        adapter.openLoadAnimation();
        // The label comes from the period at write_index while the request uses periodCode, so the
        // caller must pass values that refer to the same period.
        tv_num_write.setText(flippedDetailObj.getPeriods().get(write_index).getPeriodName());
        // With only one period there is nothing to switch to, so the label stops responding to
        // clicks.
        if (flippedDetailObj.getPeriods().size() == 1) {
            tv_num_write.setEnabled(false);
        }

        tv_num_write.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new popup is built on each click, listing every period with its list position
                // as the item id.
                ArrowPopup menuPopu = new ArrowPopup(activity, true, 120);
                ArrayList<IActionItem> menuList = new ArrayList<>();
                if (flippedDetailObj.getPeriods().size() == 0) {
                    menuPopu.dismiss();
                    showToast("当前没有课时");
                } else {
                    for (int i = 0; i < flippedDetailObj.getPeriods().size(); i++) {
                        menuList.add(new PopupMenuItem(i, flippedDetailObj.getPeriods().get(i).getPeriodName()));
                    }

                    menuPopu.showPopupWindow(v, menuList);
                    menuPopu.showAsDropDown(v);
                    menuPopu.setClickListener(new OnItemClickListener() {
                        @Override
                        public void onClick(View tag, int position) {
                            // Position indexes both menuList and the period list; they line up
                            // because the items were added in period order.
                            PopupMenuItem s = (PopupMenuItem) menuList.get(position);
                            tv_num_write.setText(s.getItemTitle());
                            menuPopu.dismiss();
                            // Only periodCode changes and classId stays as it was at start, so the
                            // new request is for the same class.
                            periodCode = flippedDetailObj.getPeriods().get(position).getPeriodCode();
                            requestWriteDetail();
                        }
                    });
                }


            }
        });
    }

    /**
     * Requests detail rows for the current periodCode and classId and shows them in the adapter.
     */
    private void requestWriteDetail() {
        // The progress indicator is dismissed on every path below: an unparsable, unsuccessful or
        // empty reply, a successful reply, and an error.
        showProgress("正在加载中...");
        Map<String, Object> param = new HashMap<>();
        param.put("periodsCode", periodCode);
        param.put("realClassId", classId);
        this.addSubscription(
                RequestCompat.getInstance().setupParams("FUNCM2019162", param)
                        .compose(SchedulersCompat.applyIoSchedulers())
                        .subscribe(response -> {
                            Log.e("@@##", "requestWriteDetail+++++++++response" + response);
                            Type type = new TypeToken<BaseHttpResponse<DetailWriteResponse>>() {
                            }.getType();
                            BaseHttpResponse<DetailWriteResponse> baseHttpResponse = GsonUtils.jsonTobean(response, type);
                            // Any null layer or a failed result leaves the previous rows on screen
                            // unchanged.
                            if (baseHttpResponse == null || baseHttpResponse.getSvcCont() == null || !baseHttpResponse.getSvcCont().success() || baseHttpResponse.getSvcCont().getData() == null) {
                                Log.e("@@##", "+++++++++111");
                                dismissProgress();
                            } else {
                                Log.e("@@##", "+++++++++222");
                                // Both the field and the adapter take the reply's list, replacing
                                // whatever period was shown before.
                                writeDetailObjs = baseHttpResponse.getSvcCont().getData();
                                adapter.replaceData(writeDetailObjs);
                                Log.e("@@##", "+++++++++writeDetailObjs" + writeDetailObjs.size());
                                dismissProgress();
                            }
                        }, throwable -> {
                            Log.e("@@##", "+++++++++333");
                            dismissProgress();
                        }));
    }
}
