/*
 * Teacher-side screen that lists flipped-classroom courses in a paged, pull-to-refresh list, with
 * a filter dialog and a publish dialog. On creation it picks a pad layout (three-column grid) or a
 * phone layout (single list). It then chains server calls, first phases, then grades per phase,
 * then subjects per phase, and ends by building the option lists the filter dialog shows. Every
 * course-list load goes through initReq, which reads the current filter from static fields. Those
 * fields are set by the filter event handler and cleared on each exit path, and onResume reloads
 * page zero whenever the screen is shown.
 */
package com.jalrolix.telmedex.ui.flippedclassroom;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.support.events.MFlippedClassroomEvent;
import com.jalrolix.telmedex.ui.IpadMainActivity;
import com.jalrolix.telmedex.ui.MainActivity;
import com.jalrolix.telmedex.ui.flippedclassroom.adapter.MFlippedClassroomAdapter;
import com.jalrolix.telmedex.ui.flippedclassroom.dialog.MFCPublishDialog;
import com.jalrolix.telmedex.ui.flippedclassroom.dialog.MFCSelectDialog;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.FlippedClassroomListObj;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.FlippedClassroomObj;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.FlippedDataResponse;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.PaginationObj;
import com.veldero.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dou361.dialogui.utils.ToolUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velbelia.smarthomews.view.pulltorefresh.util.DisplayUtil;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.common.utils.Utils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.entity.AcitionsObj;
import com.library.model.entity.ClassObj;
import com.library.model.entity.DictObj;
import com.library.model.entity.GradeObj;
import com.library.model.entity.PhaseObj;
import com.library.model.entity.SubjectObj;
import com.library.model.response.GradeObjResponse;
import com.library.model.response.PhaseObjResponse;
import com.library.model.response.SubjectObjResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is its own click listener, so the filter icon and the publish icon share one
 * onClick switch.
 */
public class MFlippedClassroomActivity extends BaseActivity implements IEventBus, View.OnClickListener {


    @Bind(R.id.iv_shaixuan)
    ImageView iv_shaixuan;

    @Bind(com.jalrolix.telmedex.teacher.R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Bind(com.jalrolix.telmedex.teacher.R.id.rv_ac_wrtings)
    RecyclerView rvAcWrtings;

    @Bind(R.id.empty_icon)
    ImageView emptyIcon;

    @Bind(R.id.tv_msg_empty)
    TextView tvMsgEmpty;

    @Bind(com.jalrolix.telmedex.teacher.R.id.ll_no_contact)
    LinearLayout llNoContact;

    /**
     * Mirrors the rows held by the adapter. First-page loads clear and refill it, and later pages
     * append to it.
     */
    List<FlippedClassroomListObj> acitionsObjs;

    /**
     * Zero-based page number sent as pageNum. initReq(true) resets it to 0, and it advances only
     * after a full page that is not the last.
     */
    private int currentPage = 0;

    AcitionsObj actionObj;

    MFlippedClassroomAdapter adapter;

    public static void start(Context context) {
        Intent starter = new Intent(context, MFlippedClassroomActivity.class);
        context.startActivity(starter);
    }

    private StateView stateView;

    public String userObjJson;

    @Bind(com.jalrolix.telmedex.teacher.R.id.fl_root)
    FrameLayout flRoot;
    @Bind(com.jalrolix.telmedex.teacher.R.id.select_publish)
    ImageView select_publish;
    private EditText etSearch;
    private int space;

    private MFCSelectDialog dialog;
    /**
     * Cursors over phaseObjList. i drives the subject request chain and j drives the grade chain;
     * each request fills one phase and increments its cursor.
     */
    private int i = 0;
    private int j = 0;
    /**
     * phaseObjList holds the phases returned by the server. phaseObjListDialog is passed to the
     * filter dialog and in initData gains a leading "All" phase plus "All" grade and subject
     * entries.
     */
    private List<PhaseObj> phaseObjList = new ArrayList<>();
    private List<PhaseObj> phaseObjListDialog = new ArrayList<>();
    private List<ClassObj> classes;

    public static String[] showString1 = new String[3];
    public static String[] showString2 = new String[3];
    /**
     * Status labels: All, Not distributed, Distributed. initData turns them into selectList1.
     */
    public String[] selectStr1 = {"全部", "未分发", "已分发"};
    /**
     * Course-type labels: All, Synchronous courses, Topic courses. initData turns them into
     * selectList2.
     */
    public String[] selectStr2 = {"全部", "同步课程", "专题课程"};
    /**
     * The current filter choices are static, so every instance shares them and they outlive this
     * one unless an exit path nulls them. A null choice sends an empty string for that filter in
     * initReq.
     */
    private static DictObj typeObj = null;
    private static DictObj statusObj = null;
    private static DictObj phaseObj = null;
    private static DictObj gradeObj = null;
    private static DictObj subjectObj = null;
    /**
     * Option lists passed to the filter dialog: 1 is status, 2 is course type, 3 is phase, all
     * built in initData. Lists 4 and 5 are assigned in this class only from filter events.
     */
    public static List<DictObj> selectList1 = new ArrayList<>();
    public static List<DictObj> selectList2 = new ArrayList<>();
    public static List<DictObj> selectList3 = new ArrayList<>();
    public static List<DictObj> selectList4 = new ArrayList<>();
    public static List<DictObj> selectList5 = new ArrayList<>();
    private boolean isShow;
    private String keywords;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Utils.isPad2 chooses the tablet or phone variant. The same check is repeated in
        // setupView and onClick, so the layout, the list shape and the dialog mode all follow it.
        if (Utils.isPad2(activity)) {
            setContentView(com.jalrolix.telmedex.teacher.R.layout.activity_mflipped_classroom);
            ButterKnife.bind(this);
            initHead();
            final TextView tv_action_title = (TextView) findViewById(R.id.tv_action_title);
            final ImageView iv_left_return = (ImageView) findViewById(R.id.iv_left_return);
            tv_action_title.setText("翻转课堂");
            // The return arrow opens the pad main screen, clears both phase lists and the static
            // filter choices, then finishes this activity.
            iv_left_return.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IpadMainActivity.start(mContext);

                    phaseObjList.clear();
                    phaseObjListDialog.clear();

                    typeObj = null;
                    statusObj = null;
                    phaseObj = null;
                    gradeObj = null;
                    subjectObj = null;
                    finish();
                }
            });
        } else {
            setContentView(com.jalrolix.telmedex.teacher.R.layout.activity_mflipped_classroom_phone);
            ButterKnife.bind(this);
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setupToolbar(toolbar);
            // Phone version of the same exit path, which opens MainActivity instead.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainActivity.start(mContext);
                    phaseObjList.clear();
                    phaseObjListDialog.clear();

                    typeObj = null;
                    statusObj = null;
                    phaseObj = null;
                    gradeObj = null;
                    subjectObj = null;
                    finish();
                }
            });
        }
        // StateView wraps flRoot so the screen can switch between loading, empty, retry and
        // content views.
        stateView = StateView.inject(flRoot);


        iv_shaixuan.setVisibility(View.VISIBLE);

        acitionsObjs = new ArrayList<>();
        classes = FastData.getClassObj();
        Log.e("@@##", "+++++classes" + classes.toString());

        select_publish.setOnClickListener(this);
        if (classes != null && classes.size() == 0) {
        }


        iv_shaixuan.setOnClickListener(this);
        // The no-content layout starts visible and is hidden as soon as any course-list response
        // arrives in initReq.
        llNoContact.setVisibility(View.VISIBLE);
        stateView = StateView.inject(flRoot);
        // setupView has to run before any request, because initReq and the click handlers all use
        // the adapter it creates.
        setupView();
        //显示Loading
        stateView.showLoading();
        //监听重试按钮
        stateView.setOnRetryClickListener(() -> {
            // Retry reloads from page zero.
            initReq(true);
        });


        // Starts the phase, grade and subject chain that ends in initData. The course list itself
        // is first loaded by onResume, not here.
        reqTeacherPhaseList();


    }

    private View headerView;

    /**
     * Converts 15dp to pixels for the grid gap. The pad variant gets a three-column grid with even
     * spacing; the phone variant gets a vertical list, its own item layout and a different publish
     * icon. Both variants share the refresh, load-more and item-click wiring.
     */
    private void setupView() {
        Log.e("@@##", "++++++++setupView");
        // For example, at density 2.0, 15dp gives space = 30 px.
        space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, mContext.getResources().getDisplayMetrics());
        if (Utils.isPad2(activity)) {
            rvAcWrtings.setLayoutManager(new GridLayoutManager(this, 3));
            Log.e("@@##", "++++++++space" + space);
            rvAcWrtings.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

                    // Every cell gets the full gap above it, so rows are separated by space.
                    outRect.top = space;
                    // Splits the horizontal gap so every cell gets the same total inset and the
                    // outer edges get the full gap. With space 30: column 0 gets left 30, right
                    // 10; column 1 gets 20 and 20; column 2 gets 10 and 30. That is 40 px per
                    // cell, and neighbours meet with 10 + 20 = 30 px between them.
                    if (parent.getChildAdapterPosition(view) % 3 == 0) {
                        outRect.left = space;
                        outRect.right = space / 3;
                    } else if (parent.getChildAdapterPosition(view) % 3 == 1) {
                        outRect.left = space * 2 / 3;
                        outRect.right = space * 2 / 3;
                    } else {
                        outRect.left = space / 3;
                        outRect.right = space;
                    }
                }
            });
            adapter = new MFlippedClassroomAdapter(com.jalrolix.telmedex.teacher.R.layout.item_mflipped_classroom, new ArrayList<FlippedClassroomListObj>());

        } else {
            select_publish.setImageResource(com.jalrolix.telmedex.teacher.R.mipmap.fabu_icon);
            rvAcWrtings.setLayoutManager(new LinearLayoutManager(this));
            adapter = new MFlippedClassroomAdapter(com.jalrolix.telmedex.teacher.R.layout.item_mflipped_classroom_phone, new ArrayList<FlippedClassroomListObj>());

        }

        rvAcWrtings.setAdapter(adapter);
        adapter.openLoadAnimation();

        // Pull-to-refresh reloads page zero. Both initReq callbacks stop the spinner.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Log.e("@@##", "+++++111+++++onRefresh");
                initReq(true);

            }
        });


        // Load-more requests currentPage without resetting it. The previous successful full page
        // has already advanced currentPage to the next page number.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                initReq(false);
            }
        });

        // Tapping a row opens the detail screen with that row's course code.
        rvAcWrtings.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Log.e("@@##", "+++++++++here??111");
                FlippedClassroomListObj item = (FlippedClassroomListObj) adapter.getItem(position);
                MFCDetailActivity.start(mContext, item.getCourseCode());
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is handled, not auto-repeats. It opens the main screen for the
        // device type, clears the phase lists and filters, and finishes. Every other key returns
        // false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

            if (Utils.isPad2(mContext)) IpadMainActivity.start(mContext);
            else
                MainActivity.start(mContext);
            phaseObjList.clear();
            phaseObjListDialog.clear();

            typeObj = null;
            statusObj = null;
            phaseObj = null;
            gradeObj = null;
            subjectObj = null;
            finish();
            return true;
        }
        return false;
    }

    @Override
    protected void onResume() {
        // This runs on first display and on every return, for example back from the detail screen.
        // It always reloads page zero with the current static filters.
        super.onResume();
        //查找一次
        initReq(true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_shaixuan:
                // The filter dialog is created once per activity and reused afterwards. The mode
                // string is "2" on pad and "1" on phone.
                if (dialog == null) {
                    if (Utils.isPad2(activity)) {
                        dialog = MFCSelectDialog.newInstance(mContext, "2", phaseObjListDialog, statusObj, typeObj, phaseObj, gradeObj, subjectObj, selectList1, selectList2, selectList3);
                    } else {
                        dialog = MFCSelectDialog.newInstance(mContext, "1", phaseObjListDialog, statusObj, typeObj, phaseObj, gradeObj, subjectObj, selectList1, selectList2, selectList3);
                    }
                } else {
                    Log.e("@@##", "+++++++111");
                    //  每次点击取最新选中数据
                    MFCSelectDialog.setPhaseObjList(phaseObjListDialog, statusObj, typeObj, phaseObj, gradeObj, subjectObj, selectList1, selectList2, selectList3, selectList4, selectList5);
                }
                // Skips show when the fragment is already added, visible or being removed, for
                // example on a fast double tap.
                if (dialog != null && !dialog.isAdded() && !dialog.isVisible() && !dialog.isRemoving()) {
                    dialog.setClassId("1");
                    dialog.show(getSupportFragmentManager(), "");
                }
                break;
            case com.jalrolix.telmedex.teacher.R.id.select_publish:
                // The publish dialog is built fresh on every click. This local variable shadows
                // the filter-dialog field inside this case.
                MFCPublishDialog dialog;
                if (Utils.isPad2(activity)) {
                    dialog = MFCPublishDialog.newInstance(mContext, "2");
                } else {
                    dialog = MFCPublishDialog.newInstance(mContext, "1");
                }
                dialog.show(getSupportFragmentManager(), "dialog");


                break;
        }
    }


    /**
     * 获取翻转课堂列表
     *
     * @param isFirst true:从第一页重新加载
     */
    private void initReq(boolean isFirst) {
        // A first-page load restarts numbering at page 0. A load-more call keeps the current page.
        if (isFirst == true) {
            currentPage = 0;
        }
        // Each filter goes out as its code, or as an empty string when unset. For example, no
        // chosen status sends "status":"". pageSize is fixed at 10, and the size check below
        // relies on that value.
        Map<String, Object> params = new HashMap<>();

        params.put("userId", FastData.getUserId());
        params.put("sectionId", phaseObj == null ? "" : phaseObj.getCode());// 学段
        params.put("gradeId", gradeObj == null ? "" : gradeObj.getCode());// 年级
        params.put("subjectId", subjectObj == null ? "" : subjectObj.getCode());// 学科
        params.put("cousreName", "");
        params.put("courseType", typeObj == null ? "" : typeObj.getCode());// 课程类型
        params.put("status", statusObj == null ? "" : statusObj.getCode());// 状态
        params.put("pageSize", "10");
        params.put("pageNum", "" + currentPage);

        // The request runs with the schedulers from SchedulersCompat, and addSubscription
        // registers the resulting disposable at the end.
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM2019155", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String response) throws Exception {
                                   // Stops the pull-to-refresh spinner whichever way the response
                                   // turns out.
                                   if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                                       swipeRefreshLayout.setRefreshing(false);
                                   }
                                   llNoContact.setVisibility(View.GONE);

                                   Log.e("@@##", "++++++++response" + response);
                                   // The payload sits under "SvcCont". A null "data" there means
                                   // no courses, so the empty state is shown.
                                   JSONObject jsons = new JSONObject(response);
                                   Log.e("@@##", "++++++++jsons" + jsons);
                                   JSONObject jsonSvcCont = jsons.getJSONObject("SvcCont");
                                   Log.e("@@##", "++++++++jsonSvcCont" + jsonSvcCont);
                                   Log.e("@@##", "++++++++data" + jsonSvcCont.isNull("data"));
                                   if (jsonSvcCont.isNull("data")) {
                                       Log.e("@@##", "++++++++111");
                                       llNoContact.setVisibility(View.VISIBLE);
                                       stateView.showEmpty();
                                   } else {
                                       JSONObject jsonData = jsonSvcCont.getJSONObject("data");
                                       Log.e("@@##", "++++++++jsonData" + jsonData);
                                       JSONArray jsonList = jsonData.getJSONArray("list");
                                       Log.e("@@##", "++++++++jsonList" + jsonList);
                                       Type typeOfT = new TypeToken<FlippedDataResponse<FlippedClassroomObj>>() {
                                       }.getType();
                                       Log.e("@@##", "++++++++typeOfT" + typeOfT.toString());
                                       // The whole SvcCont object is parsed into the typed
                                       // response. A missing list or unsuccessful data ends
                                       // paging, and the empty view is shown only when nothing was
                                       // loaded earlier.
                                       FlippedDataResponse<FlippedClassroomObj> httpResponse =
                                               GsonUtils.jsonTobean(jsonSvcCont.toString(), typeOfT);
                                       Log.e("@@##", "++++++++httpResponse" + httpResponse.toString());
                                       if (httpResponse == null || httpResponse.getData() == null || httpResponse.getData().getList() == null || !httpResponse.getData().success()) {
                                           if (adapter.getData().size() == 0) {
                                               stateView.showEmpty();
                                           }
                                           adapter.loadMoreEnd();
                                           return;
                                       }
                                       stateView.showContent();

                                       List<FlippedClassroomListObj> dataObjs = httpResponse.getData().getList();
                                       PaginationObj paginationObj = httpResponse.getData().getPaginationObj();
                                       Log.e("@@##", "+++++paginationObj" + paginationObj);
                                       // A first page replaces both the mirror list and the
                                       // adapter data. Later pages append to both.
                                       if (isFirst) {
                                           acitionsObjs.clear();
                                           acitionsObjs.addAll(dataObjs);
                                           adapter.replaceData(dataObjs);
                                       } else {
                                           acitionsObjs.addAll(dataObjs);
                                           adapter.addData(dataObjs);
                                       }
                                       Log.e("@@##", "+++++111" + dataObjs.size());
                                       //分页
                                       if (dataObjs.size() < 10) {/*不是完整的一页说明没有更多数据了*/
                                           Log.e("@@##", "+++++222");
                                           adapter.loadMoreEnd();
                                       } else {
                                           Log.e("@@##", "+++++333");
                                           Log.e("@@##", "+++++currentPage" + currentPage);
                                           Log.e("@@##", "+++++paginationObj" + paginationObj.toString());
                                           Log.e("@@##", "+++++paginationObj.getTotalPage()" + paginationObj.getTotalPage());
                                           if (currentPage != (paginationObj.getTotalPage() - 1)) {
                                               Log.e("@@##", "+++++aaa");
                                               adapter.loadMoreComplete();
                                               currentPage = currentPage + 1;
                                           } else {
                                               Log.e("@@##", "+++++bbb");
                                               adapter.loadMoreEnd();
                                           }
                                       }
                                       // The final view state follows everything in the adapter,
                                       // not just this page, so an empty later page keeps the
                                       // content visible.
                                       if (adapter.getData() == null || adapter.getData().size() == 0) {
                                           Log.e("@@##", "+++++444");
                                           stateView.showEmpty();
                                       } else {
                                           stateView.showContent();
                                       }

                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   // With nothing loaded, the error handler shows the retry view,
                                   // whose button calls initReq(true). With rows already shown, it
                                   // keeps them and settles the load-more footer according to
                                   // whether acitionsObjs is null.
                                   Log.e("@@##", "+++++555");
                                   if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                                       swipeRefreshLayout.setRefreshing(false);
                                   }
                                   if (adapter != null) {
                                       Log.e("@@##", "+++++666");
                                       if (adapter.getData() == null || adapter.getData().size() == 0) {
                                           Log.e("@@##", "+++++777");
                                           adapter.loadMoreEnd();
                                           stateView.showRetry();
                                       } else {
                                           Log.e("@@##", "+++++888");
                                           if (acitionsObjs == null) {
                                               adapter.loadMoreFail();
                                           } else {
                                               adapter.loadMoreComplete();
                                           }
                                       }
                                   } else {
                                       stateView.showEmpty();
                                       llNoContact.setVisibility(View.VISIBLE);
                                   }
                               }
                           }
                );

        addSubscription(disposable);
    }

    @Subscribe
    public void mFlippedClassroomEvent(MFlippedClassroomEvent event) {
        Log.e("@@##", "++++++here???");
        if (event != null) {
            statusObj = event.getStatusObj();
            typeObj = event.getTypeObj();
            phaseObj = event.getPhaseObj();
            gradeObj = event.getGradeObj();
            subjectObj = event.getSubjectObj();
            // These assignments replace the list references rather than copying into them, so the
            // dialog lists now come from the event.
            phaseObjListDialog = event.getPhaseObjList();
            selectList1 = event.getSelectList1();
            selectList2 = event.getSelectList2();
            selectList3 = event.getSelectList3();
            selectList4 = event.getSelectList4();
            selectList5 = event.getSelectList5();
            // Clearing the adapter first means a failed reload shows the retry view and an empty
            // result shows the empty view, instead of leaving rows from the old filter.
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            stateView.showLoading();
            initReq(true);
        } else {
            Log.e("@@##", "++++++noEvent");
        }
    }

    /**
     * Computes a gap in dp as the screen width minus three measured item widths minus 30. For
     * example, 1080 px at 480 dpi gives widthDp 360; with items 100 dp wide, space = 360 − 300 −
     * 30 = 30.
     */
    private void getSpace() {
        Log.e("@@##", "+++++++++space");
        int width = ToolUtils.getScreenWidth(mContext);
        float density = mContext.getResources().getDisplayMetrics().density;
        int densityDpi = mContext.getResources().getDisplayMetrics().densityDpi;
        //计算获取屏幕逻辑dpi,以便下面将px转换为dp用
        Log.e("@@##", "++++++densityDpi" + densityDpi);
        // Converts pixels to dp using the 160 dpi baseline: 1080 × 160 / 480 = 360.
        int widthDp = width * 160 / densityDpi;
        Log.e("@@##", "++++++++widthDp" + widthDp);
        //获取inflate的控件所占的宽、高
        LinearLayout ll_text = (LinearLayout) LayoutInflater.from(mContext).
                inflate(com.jalrolix.telmedex.teacher.R.layout.mfc_publish_step3_item, null, false).
                findViewById(com.jalrolix.telmedex.teacher.R.id.ll_text);
        // measure(0, 0) passes UNSPECIFIED for both dimensions, so the item reports its natural
        // content size.
        ll_text.measure(0, 0);
        int w = ll_text.getMeasuredWidth();
        int h = ll_text.getMeasuredHeight();
        w = DisplayUtil.px2Dp(mContext, w);
        h = DisplayUtil.px2Dp(mContext, h);
        //将宽高分别设置为DP
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_text.getLayoutParams();
        params.width = w;
        params.height = h;
        Log.e("@@##", "++++++w" + w);
        Log.e("@@##", "++++++h" + h);
        //设置最终DP值
        space = widthDp - w * 3 - 30;
        Log.e("@@##", "++++++space" + space);
    }


    /**
     * Sends FUNCM0144 with the user id. On success it stores the phases and starts the grade
     * chain. A failure or an empty list only dismisses progress, so the filter dialog gets no
     * phase options.
     */
    private void reqTeacherPhaseList() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0144", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response -> {
                            Log.e("@@##", "+++++++++response" + response);
                            Type typeOfT = new TypeToken<BaseHttpResponse<PhaseObjResponse>>() {
                            }.getType();
                            BaseHttpResponse<PhaseObjResponse> httpResponse = GsonUtils.jsonTobean(response, typeOfT);
                            if (httpResponse == null || httpResponse.getSvcCont() == null || !httpResponse.getSvcCont().success() || httpResponse.getSvcCont().getData() == null || httpResponse.getSvcCont().getData().size() == 0) {
                                dismissProgress();
                                return;
                            }
                            phaseObjList.clear();
                            phaseObjListDialog.clear();
                            // Both fields are assigned from the same getData() result.
                            phaseObjList = httpResponse.getSvcCont().getData();
                            phaseObjListDialog = httpResponse.getSvcCont().getData();
                            if (phaseObjList != null && phaseObjList.size() > 0) {
                                requestGradeList();
                            }
                            Log.e("@@##", "+++++++++phaseObjList.size()" + phaseObjList.size());
                        }
                        , throwable -> {
                            dismissProgress();
                        });
        addSubscription(disposable);
    }


    private void requestGradeList() {
        // Fetches the grades of phase j for the school. Each request is sent from the previous
        // success callback, so the requests run one at a time. An error or empty response ends the
        // chain at that phase, and later phases and the subject requests are not sent.
        Map<String, Object> params = new HashMap<>();
        params.put("schoolId", FastData.getOrgId());// String 学校Id
        params.put("phaseId", phaseObjList.get(j).getPhaseId());// String 学段Id
        Log.e("@@##", "+++++++++jjjjjjjj" + j);
        Log.e("@@##", "+++++++++phaseObjList.get(j).getPhaseId()" + phaseObjList.get(j).getPhaseId());
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0154", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        ApiResponse<GradeObjResponse> response = new Gson().fromJson(s,
                                new TypeToken<ApiResponse<GradeObjResponse>>() {
                                }.getType());
                        Log.e("@@##", "+++++++++s+++requestGradeList" + s);
                        if (response.getSvcCont() == null || !response.getSvcCont().success() || response.getSvcCont().getData() == null || response.getSvcCont().getData().size() <= 0) {
                            return;
                        }
                        List<GradeObj> gradeObjObjList = response.getSvcCont().getData();
                        Log.e("@@##", "+++++++++gradeObjObjList" + gradeObjObjList.get(0).getGradeName().toString());
                        if (gradeObjObjList != null && gradeObjObjList.size() > 0) {
                            // Grades go into both lists at the same index, which keeps the two
                            // lists aligned phase by phase.
                            phaseObjList.get(j).setGradeObjs(gradeObjObjList);
                            phaseObjListDialog.get(j).setGradeObjs(gradeObjObjList);
                        }
                        j++;
                        // After the last phase, the subject chain starts from index i.
                        if (j < phaseObjList.size()) {
                            Log.e("@@##", "+++++++++j" + j);
                            requestGradeList();
                        } else {
                            Log.e("@@##", "+++++++++reqPhaseSubjectList");
                            reqPhaseSubjectList();
                            dismissProgress();

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });

        addSubscription(disposable);
    }

    private void reqPhaseSubjectList() {
        // Fetches the subjects of phase i for the user, one phase at a time. The next request is
        // sent from this success callback, and after the last phase initData builds the dialog
        // options.
        Map<String, Object> params = new HashMap<>();
        params.put("phaseId", phaseObjList.get(i).getPhaseId());
        params.put("userId", FastData.getUserId());

        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0151", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response -> {
                            Log.e("@@##", "+++++++++response+++reqPhaseSubjectList" + response);
                            Type typeOfT = new TypeToken<BaseHttpResponse<SubjectObjResponse>>() {
                            }.getType();
                            BaseHttpResponse<SubjectObjResponse> httpResponse = GsonUtils.jsonTobean(response, typeOfT);
                            if (httpResponse == null || httpResponse.getSvcCont() == null || !httpResponse.getSvcCont().success() || httpResponse.getSvcCont().getData() == null || httpResponse.getSvcCont().getData().size() == 0) {
                                dismissProgress();
                                return;
                            }
                            List<SubjectObj> subjectObjList = httpResponse.getSvcCont().getData();
                            if (subjectObjList != null && subjectObjList.size() > 0) {
                                Log.e("@@##", "+++++++++subjectObjList" + subjectObjList.size());
                                phaseObjList.get(i).setSubjects(subjectObjList);
                                phaseObjListDialog.get(i).setSubjects(subjectObjList);
                            }
                            i++;
                            if (i < phaseObjList.size()) {
                                reqPhaseSubjectList();
                            } else {
                                //初始化“全部”数据
                                initData();
                                dismissProgress();

                            }
                            dismissProgress();
                            // Content is shown after each successful subject response, including
                            // ones before the chain finishes.
                            stateView.showContent();
                        }
                        , throwable -> {
                            dismissProgress();
                        });
        addSubscription(disposable);
    }

    //初始化筛选用的“全部”数据
    private void initData() {
        // Inserts a leading "All" phase with an empty id and empty grade and subject lists. It
        // then prepends an "All" grade and subject with empty codes to each real phase and
        // rebuilds selectList1 to 3. The loop starts at index 1 to skip the inserted "All" phase.
        Log.e("@@##", "++++++initData");
//        1年级
        List<GradeObj> gradeObjs = new ArrayList<>();
//  2学科
        List<SubjectObj> subjectObjs = new ArrayList<>();
        //“全部”学段
        PhaseObj obj = new PhaseObj();
        //id
        obj.setPhaseId("");
//        名字
        obj.setPhaseName("全部");
//        年级list
        obj.setGradeObjs(gradeObjs);
//        学科list
        obj.setSubjects(subjectObjs);
        // Index 0 makes "All" the first option, and its empty id sends no phase filter.
        phaseObjListDialog.add(0, obj);
        Log.e("@@##", "+++++++phaseObjList.size()" + phaseObjListDialog.size());
        for (int i = 1; i < phaseObjListDialog.size(); i++) {
            // Reads element 0 of each phase's grade and subject lists, so this expects every real
            // phase to have received both from the earlier chains.
            if (phaseObjListDialog.get(i).getGradeObjs().get(0).getGradeName() != "全部") {
                GradeObj gradeObj = new GradeObj("", "全部");
                phaseObjListDialog.get(i).getGradeObjs().add(0, gradeObj);
            }
            if (phaseObjListDialog.get(i).getSubjects().get(0).getSubjectName() != "全部") {
                SubjectObj subjectObj = new SubjectObj("", "全部");
                phaseObjListDialog.get(i).getSubjects().add(0, subjectObj);
            }
        }

        selectList1.clear();
        for (int j = 0; j < selectStr1.length; j++) {
            DictObj show = new DictObj();
            show.setName(selectStr1[j]);
            // Status codes come out as "", "2", "3" for All, Not distributed and Distributed.
            show.setCode((j + 1) + "");
            if (j == 0) {
                show.setCode("");
            }
            selectList1.add(show);
        }

        selectList2.clear();
        for (int j = 0; j < selectStr2.length; j++) {
            DictObj show = new DictObj();
            show.setName(selectStr2[j]);
            // Course-type codes come out as "", "1", "2" for All, Synchronous courses and Topic
            // courses.
            show.setCode(j + "");
            if (j == 0) {
                show.setCode("");
            }
            selectList2.add(show);
        }
        selectList3.clear();
        if (phaseObjListDialog != null && phaseObjListDialog.size() > 0) {
            Log.e("@@##", "+++++++++visible");
            if (selectList3.size() > 0
                    ) {
                selectList3.clear();
            }
            // selectList3 follows phaseObjListDialog in order, so "All" with code "" comes first,
            // followed by each phase name with its id as the code.
            for (int k = 0; k < phaseObjListDialog.size(); k++) {
                Log.e("@@##", "+++++++++i" + k);
                DictObj obj1 = new DictObj();
                obj1.setName(phaseObjListDialog.get(k).getPhaseName());
                obj1.setCode(phaseObjListDialog.get(k).getPhaseId());
                selectList3.add(obj1);
                Log.e("@@##", "+++++++++selectList3" + selectList3.get(k).getName());
            }

        } else {
            Log.e("@@##", "+++++++++gone");
        }


    }
}
