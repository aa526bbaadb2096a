/*
 * Shows one student's comments for one class, grouped under date headers, with pull-to-refresh,
 * retry and delete. start() packs the class id, student id and student name into the intent.
 * onCreate reads them, builds the list and empty/loading overlay in setupView, then calls
 * reqChildrenCommentData2. That method posts a JSON request, and commentsData turns the reply into
 * a flat list of header and comment sections for the adapter. A delete, or any SendCommentEvent
 * received, runs the same request again. On Android 8.0 with a translucent or floating theme, the
 * orientation request is neutralised before super.onCreate.
 */
package com.jalrolix.telmedex.ui.ipadpackage.studentcomment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.api.ApiNew;
import com.jalrolix.telmedex.support.events.SendCommentEvent;
import com.jalrolix.telmedex.ui.homeworknotice.teach.CommentsSection;
import com.jalrolix.telmedex.ui.personal.ShowMessageOneTextDialog;
import com.jalrolix.telmedex.ui.studentcomment.teacher.AddCommentActivity;
import com.veldero.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.common.utils.Utils;
import com.library.common.utils.systembar.StatusBarUtil;
import com.library.okhttp.ApiRequest;
import com.library.okhttp.entity.ChildCommentData;
import com.library.okhttp.model.StudentComment;
import com.library.okhttp.model.StudentComments;
import com.library.okhttp.request.AppRequest;
import com.library.okhttp.response.ApiResponse;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * desc: 学生的评语 详情 PAD
 */

public class PadStudentCommentDetailActivity extends BaseActivity implements IEventBus {

    /**
     * These six fields are filled by the generated binder during onCreate and nulled in onDestroy.
     * container also hosts the StateView overlay that swaps between loading, empty, retry and
     * content.
     */
    @Bind(R.id.container)
    RelativeLayout container;
    @Bind(com.jalrolix.telmedex.teacher.R.id.icon_close)
    ImageView icon_close;
    @Bind(R.id.title)
    TextView title;
    @Bind(com.jalrolix.telmedex.teacher.R.id.leftView)
    View leftView;
    @Bind(com.jalrolix.telmedex.teacher.R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(com.jalrolix.telmedex.teacher.R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * These come from the launching intent. classId and studentId go into every list request, and
     * classId also goes into the delete event and the add-comment screen.
     */
    private String classId;
    private String studentId;
    private String studentName;
    private StateView stateView;
    /**
     * The adapter's current rows decide how a failure is shown. If it still has rows, they stay on
     * screen. If it has none, the empty or retry view appears.
     */
    private PadCommentDetailAdapter commentAdapter;

    /**
     * These hold the theme's close-transition animation resource ids, or 0 when the theme does not
     * define them. They are applied on create and again on pause.
     */
    protected int activityCloseEnterAnimation;
    protected int activityCloseExitAnimation;

    /**
     * The bundle keys must match the getStringExtra keys read in onCreate. A missing key yields
     * null there.
     */
    public static void start(Context context, String classId, String studentId, String studentName) {
        Intent intent = new Intent(context, PadStudentCommentDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("classId", classId);
        bundle.putString("studentId", studentId);
        bundle.putString("studentName", studentName);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //检测是否是透明主题,如果透明且系统为8.0,将屏幕方向设为未指定
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            // This runs before super.onCreate. It sets the activity's screenOrientation to -1
            // (unspecified) so that a fixed orientation is not applied to a translucent window on
            // this API level.
            fixOrientation();
        }

        // 设置窗口动画
        TypedArray a = getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowAnimationStyle});
        // This reads the resource id of the theme's window animation style. It is 0 when the theme
        // does not set one.
        int windowAnimationStyleResId = a.getResourceId(0, 0);
        a.recycle();

        // The second lookup resolves the close enter and close exit animations inside that style.
        // Index 0 and index 1 follow the order of the attribute array.
        a = getTheme().obtainStyledAttributes(windowAnimationStyleResId, new int[]{android.R.attr.activityCloseEnterAnimation, android.R.attr.activityCloseExitAnimation,});
        activityCloseEnterAnimation = a.getResourceId(0, 0);
        activityCloseExitAnimation = a.getResourceId(1, 0);
        a.recycle();

        // This applies the close animations when the screen opens.
        overridePendingTransition(activityCloseEnterAnimation, activityCloseExitAnimation);

        super.onCreate(savedInstanceState);
        setContentView(com.jalrolix.telmedex.teacher.R.layout.activity_student_comment_detail_pad);
        ButterKnife.bind(this);
        Utils.setBarBackground(activity);
        StatusBarUtil.setImmersiveStatusBar(activity, true);

        // The extras are read only when an intent is present. Otherwise the three fields stay null
        // and are sent as null in the request.
        if (getIntent() != null) {
            classId = getIntent().getStringExtra("classId");
            studentId = getIntent().getStringExtra("studentId");
            studentName = getIntent().getStringExtra("studentName");
        }

        // The title is the student name followed by a fixed Chinese suffix.
        title.setText(studentName + "的评语");

        setupView();
        // The initial load runs after setupView, because the response handlers use stateView and
        // commentAdapter, which setupView creates.
        reqChildrenCommentData2();
    }

    @Override
    protected void onPause() {
        // This reapplies the close animations on every pause, including the pause that comes from
        // finish().
        overridePendingTransition(activityCloseEnterAnimation, activityCloseExitAnimation);
        super.onPause();
    }


    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Orientation requests are dropped under the same condition that triggers fixOrientation
        // in onCreate, so the unspecified orientation is kept.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }


    /**
     * 通过反射，判断当前主题是否为透明或浮动窗口
     */
    private boolean isTranslucentOrFloating() {
        // The method stays false when any reflective step throws, so onCreate and
        // setRequestedOrientation then behave normally.
        boolean isTranslucentOrFloating = false;
        try {
            // This fetches the platform's internal Window styleable attribute array through
            // reflection, then resolves it against the current theme.
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            // The invocation passes null as the receiver, which means it calls a static method.
            // Its result is taken as this method's answer.
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    private boolean fixOrientation() {
        try {
            // This edits the activity's own ActivityInfo in place through the private
            // mActivityInfo field. The method returns false if the field cannot be reached.
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            o.screenOrientation = -1;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void setupView() {
        // The loading state stays up until the first response arrives or the request fails.
        stateView = StateView.inject(container);
        // Retry, pull-to-refresh and SendCommentEvent all call the same request, which always
        // fetches the first page.
        stateView.setOnRetryClickListener(() -> reqChildrenCommentData2());
        stateView.showLoading();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter starts with an empty list, so a failure before the first successful response
        // shows the empty or retry view.
        commentAdapter = new PadCommentDetailAdapter(new ArrayList<>());
        mRecyclerView.setAdapter(commentAdapter);
        mSwipeRefreshLayout.setOnRefreshListener(() -> reqChildrenCommentData2());

        // A child-view click on any row opens a confirmation dialog. Only the right-hand button
        // continues to the delete.
        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final ShowMessageOneTextDialog dialogShowText = ShowMessageOneTextDialog.newInstance(mContext, "提示", "确定删除该评语吗？", "确定", true);
                dialogShowText.setOnSelectClickListener(new ShowMessageOneTextDialog.OnSelectClickListener() {

                    @Override
                    public void onLeftClick() {
                        dialogShowText.dismiss();
                    }

                    @Override
                    public void onRightClick() {
                        dialogShowText.dismiss();

                        // The position is captured at click time and read again only after the
                        // user confirms. The row is cast to CommentsSection, and its t holds the
                        // comment whose id is deleted.
                        CommentsSection s = (CommentsSection) adapter.getData().get(position);

                        // On success, the row at that position is removed locally and the whole
                        // list is redrawn. A failed delete is silently ignored and leaves the list
                        // unchanged.
                        ApiNew.delStuCommentById(FastData.getUserId(), s.t.getCommentId())
                                .compose(SchedulersCompat.applyIoSchedulers())
                                .subscribe(s1 -> {
                                    commentAdapter.getData().remove(position);
                                    commentAdapter.notifyDataSetChanged();
                                    // Posting SendCommentEvent lets other subscribers refresh. The
                                    // onEvent method below reloads this list when it receives the
                                    // event.
                                    EventBus.getDefault().post(new SendCommentEvent(classId));
                                }, throwable -> {

                                });
                    }
                });

                // These checks keep the same dialog instance from being shown while it is already
                // added, visible or being removed.
                if (dialogShowText != null && !dialogShowText.isAdded() && !dialogShowText.isVisible() && !dialogShowText.isRemoving())
                    dialogShowText.show(getSupportFragmentManager(), "");

            }
        });


        // The left view and the close icon both just finish the activity.
        leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        icon_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * This builds the list request. It sends the user, class and student ids, an empty content
     * filter, subjectId "-1", page "0" and pageSize "10". No later page is ever requested.
     */
    private void reqChildrenCommentData2() {
        Map<Object, Object> patamter = new HashMap<>();
        patamter.put("userId", FastData.getUserId());
        patamter.put("relClassId", classId);
        patamter.put("content", "");
        patamter.put("studentId", studentId);
        patamter.put("subjectId", "-1");
        patamter.put("page", "0");
        patamter.put("pageSize", "10");

        // The parameters are wrapped with the service code FUNCM0006, then serialized to JSON as
        // the body for the shared httpRequest endpoint.
        AppRequest requst = new AppRequest(patamter, "FUNCM0006");
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), GsonUtils.beanToJson(requst));
        Disposable disposable = ApiRequest.getInstance().getApiService().httpRequest(requestBody)
                .compose(SchedulersCompat.applyComputationSchedulers())
                .subscribe(value -> {
                    // The raw string reply is parsed into ApiResponse<ChildCommentData>. Its
                    // svcCont holds the status, the error text and the list of date groups.
                    ApiResponse<ChildCommentData> response = new Gson().fromJson(value, new TypeToken<ApiResponse<ChildCommentData>>() {
                    }.getType());
                    // Status "1" means success. Any other status shows the server's error text
                    // and stops the loading or refresh indicator.
                    if (("1").equals(response.getSvcCont().getStatus())) {
                        // If the list is missing or empty, the empty view is shown on a light gray
                        // background instead of content.
                        if (response.getSvcCont().getData() != null && response.getSvcCont().getData().size() > 0) {
                            stateView.showContent();
                            List<CommentsSection> sections = commentsData(response.getSvcCont().getData());

                            // setNewData replaces every row, so each reload discards any local
                            // removals and shows the server's state.
                            commentAdapter.setNewData(sections);
                            if (mSwipeRefreshLayout.isRefreshing()) {
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        } else {
                            View v = stateView.showEmpty();
                            v.setBackgroundColor(Color.parseColor("#F7F7F7"));
                        }
                    } else {
                        showToast(response.getSvcCont().getErrorInfo());
                        // On a non-success status, rows already on screen are kept, and the empty
                        // view appears only when there are none.
                        if (commentAdapter.getData().isEmpty()) {
                            View v = stateView.showEmpty();
                            v.setBackgroundColor(Color.parseColor("#F7F7F7"));
                        }
                        if (mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }, throwable -> {
                    // On a network or parse error, the retry view is shown only when nothing is
                    // loaded. Otherwise the old rows stay visible.
                    if (commentAdapter.getData().isEmpty()) {
                        stateView.showRetry();
                    }
                    if (mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });

        // The subscription is handed to addSubscription so the base activity tracks it.
        addSubscription(disposable);
    }

    /**
     * This groups the comments by date, newest key first. The result is a flat list: a header for
     * each date, followed by that date's comments. For example, groups with keys k2 > k1, where k2
     * has two comments and k1 has one, give [header k2, c, c, header k1, c]. The first header is
     * then dropped, leaving [c, c, header k1, c]. Null input returns null.
     */
    private List<CommentsSection> commentsData(List<StudentComments> data) {
        if (data == null)
            return null;
        Map<String, StudentComments> map = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                // The comparison is swapped, so the TreeMap sorts date strings in descending
                // lexical order.
                return o2.compareTo(o1);
            }
        });
        List<CommentsSection> commentsSections = new ArrayList<>();

        for (StudentComments obj : data) {
            // Date strings are the map keys, so a later group with the same date replaces an
            // earlier one, and only its comments are shown.
            map.put(obj.getDate(), obj);
        }
        Set<String> keySet = map.keySet();
        Iterator<String> iter = keySet.iterator();
        while (iter.hasNext()) {
            String key = iter.next();

            // A group with a null comment list adds neither a header nor rows.
            if (map.get(key).getStudentComments() != null) {
                CommentsSection commentsSection = new CommentsSection(true, map.get(key).getDate());
                commentsSections.add(commentsSection);
                for (StudentComment obj : map.get(key).getStudentComments()) {
                    CommentsSection commentsSection1 = new CommentsSection(obj);
                    commentsSections.add(commentsSection1);
                }
            }
        }
        // Removing index 0 drops the header of the newest group, so the top comments appear with
        // no date heading.
        if (commentsSections.size() > 0)
            commentsSections.remove(0);
        return commentsSections;
    }

    /**
     * This opens the add-comment screen for this class, with a one-element list holding this
     * student's id.
     */
    public void clickAddComment(View view) {
        ArrayList<String> list = new ArrayList<>();
        list.add(studentId);
        AddCommentActivity.start(this, classId, list);
    }


    /**
     * Every SendCommentEvent reloads the list, whatever class id the event carries.
     */
    @Subscribe
    public void onEvent(SendCommentEvent sendCommentEvent) {
        reqChildrenCommentData2();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Views are unbound after super.onDestroy, so later code must not touch the bound fields.
        ButterKnife.unbind(this);
    }
}
