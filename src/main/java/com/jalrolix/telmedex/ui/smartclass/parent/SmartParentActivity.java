/*
 * Shows a parent a list of smart-class course entries, filtered by subject, and opens
 * SmartParentDetailActivity for a tapped entry. onCreate binds the views, builds the list and
 * subject menu in setupView, then loads everything with requestData(""); the subject menu and
 * pull-to-refresh both call requestData again. subjectName holds the last menu choice and is
 * shared by the menu handler and the refresh listener, while subjectsList feeds the menu. Each
 * successful non-empty response replaces the adapter's data, and stateView switches among the
 * loading, content and empty states.
 */
package com.jalrolix.telmedex.ui.smartclass.parent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.api.model.response.SmartListResponse;
import com.jalrolix.telmedex.support.widget.PopupMenuItem;
import com.jalrolix.telmedex.support.widget.arrowpopup.ArrowPopup;
import com.jalrolix.telmedex.support.widget.arrowpopup.IActionItem;
import com.jalrolix.telmedex.ui.smartclass.SmartAdapter;
import com.veldero.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.entity.ClassObj;
import com.library.model.entity.SmartListObj;
import com.library.model.entity.SubjectObj;
import com.library.model.entity.UserObj;
import com.library.okhttp.request.RequestCompat;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmartParentActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(com.jalrolix.telmedex.teacher.R.id.tv_select_menu)
    TextView tvSelectMenu;
    @Bind(R.id.container)
    RelativeLayout container;
    @Bind(com.jalrolix.telmedex.teacher.R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(com.jalrolix.telmedex.teacher.R.id.recycler_view)
    RecyclerView recyclerView;
    private StateView stateView;

    List<SubjectObj> subjectsList;
    private CharSequence subjectName;

    private SmartAdapter adapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, SmartParentActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.jalrolix.telmedex.teacher.R.layout.activity_smart_parent);
        ButterKnife.bind(this);

        setupToolbar(toolbar);
        setupView();
        // An empty subject requests every subject, which matches the "全部" label that setupView
        // sets on the menu.
        requestData("");

        swipeRefreshLayout.setOnRefreshListener(() -> {
            // subjectName is null until a menu item is picked, and "全部" stands for every subject,
            // so in both cases the refresh sends "" instead of a subject filter.
            requestData(!TextUtils.isEmpty(subjectName) && !"全部".equals(subjectName) ? subjectName.toString() : "");
        });
    }

    private void setupView() {
        // stateView is attached to container and must exist before requestData calls showLoading,
        // which is why setupView runs before the first request.
        stateView = StateView.inject(container);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The list starts empty; requestData later replaces it through setNewData.
        adapter = new SmartAdapter(com.jalrolix.telmedex.teacher.R.layout.item_list_smart_detail, new ArrayList(), true);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                //跳转到孩子的练习页面
                SmartListObj obj = (SmartListObj) adapter.getData().get(position);
                SmartParentDetailActivity.start(SmartParentActivity.this, obj.getCourseId(), obj.getCourseName());
            }
        });

        subjectsList = new ArrayList<>();
        String userObjJson = FastData.getUserObj();
        // The subjects come from the stored user JSON, not from a request; with no subjects, the
        // menu holds only the "全部" entry added below.
        UserObj userObj = GsonUtils.gson.fromJson(userObjJson, UserObj.class);
        if (userObj.getSubjects() != null) {
            subjectsList.clear();
            subjectsList.addAll(userObj.getSubjects());
        }
        // Index 0 is always the "全部" entry, whose empty subject id the menu turns into id -1.
        subjectsList.add(0, new SubjectObj("", "全部"));
        tvSelectMenu.setText("全部");
        tvSelectMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup and item list are built on each tap, so the menu always reflects the
                // current subjectsList.
                final ArrowPopup menuPopu = new ArrowPopup(SmartParentActivity.this, true, 300);
                final ArrayList<IActionItem> menuList = new ArrayList<>();

                if (subjectsList.size() == 0) {
                    menuPopu.dismiss();
                    showToast("当前没有科目");
                } else {
                    for (int i = 0; i < subjectsList.size(); i++) {
                        // Non-empty subject ids are parsed as integers for the menu item id, and
                        // the empty id of the "全部" entry becomes -1.
                        menuList.add(new PopupMenuItem(TextUtils.isEmpty(subjectsList.get(i).getSubjectId()) ? -1 : Integer.valueOf(subjectsList.get(i).getSubjectId()), subjectsList.get(i).getSubjectName()));
                    }
                    menuPopu.showPopupWindow(v, menuList);
                    menuPopu.showAsDropDown(v);
                    menuPopu.setClickListener(new com.jalrolix.telmedex.support.widget.arrowpopup.OnItemClickListener() {
                        @Override
                        public void onClick(View view, int position) {
                            // menuList is built in the same order as subjectsList, so the clicked
                            // position maps straight to its subject.
                            PopupMenuItem tag = (PopupMenuItem) menuList.get(position);
                            subjectName = tag.getItemTitle();
                            tvSelectMenu.setText(tag.getItemTitle());
                            menuPopu.dismiss();
                            // The request sends the subject's name, not its id; -1 marks the "全部"
                            // entry, which sends "" to drop the filter.
                            if (tag.getId() == -1) {
                                requestData("");
                            } else {
                                requestData(subjectName.toString());
                            }
                        }
                    });
                }
            }
        });
    }


    /**
     * Builds the request parameters from the stored user and class, sends them under FUNCM0037 on
     * IO schedulers, and shows the result. The subjectName parameter shadows the field of the same
     * name.
     */
    private void requestData(String subjectName) {
        stateView.showLoading();

        // With no stored classes, classId stays "0"; otherwise only the first stored class is
        // queried.
        String classId = "0";
        List<ClassObj> classObjs = FastData.getClassObj();
        if (classObjs != null && classObjs.size() != 0){
            classId = String.valueOf(classObjs.get(0).getClassId());
        }

        Map<String, Object> params = new HashMap<>();
        // A missing user id is sent as 0; otherwise the stored string is parsed as an integer.
        params.put("userId", TextUtils.isEmpty(FastData.getUserId())?0:Integer.valueOf(FastData.getUserId()));
        params.put("classId", classId);
        params.put("subject", subjectName);
        params.put("lessonName", "");
        params.put("type", 5);
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0037", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // The refresh indicator is stopped on both the success path and the error
                        // path, so a pull-to-refresh never keeps spinning.
                        swipeRefreshLayout.setRefreshing(false);
                        Type type = new TypeToken<BaseHttpResponse<SmartListResponse>>(){}.getType();
                        BaseHttpResponse<SmartListResponse> httpResponse = (BaseHttpResponse<SmartListResponse>) GsonUtils.jsonTobean(s, type);
                        // A successful response with no rows shows the empty state, the same as a
                        // failed one, and the adapter keeps its old data underneath.
                        if (httpResponse.getSvcCont().success() && httpResponse.getSvcCont().getData().size() > 0){
                            stateView.showContent();
                            adapter.setNewData(httpResponse.getSvcCont().getData());
                        }else {
                            stateView.showEmpty();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A request error, or an exception thrown while handling the response,
                        // ends in the empty state.
                        stateView.showEmpty();
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
        addSubscription(disposable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs the ViewBinder's unbind, which nulls the bound view fields.
        ButterKnife.unbind(this);
    }


}
