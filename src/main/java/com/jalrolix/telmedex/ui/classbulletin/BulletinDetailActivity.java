/*
 * Shows one class notice. The screen reads the class and notice ids from its launch intent and
 * requests the notice with request code FUNCM0183. It fills the title, date, content and image
 * list from the parsed reply, while a StateView switches between loading, empty, content and
 * retry. When launched from a notification it also reports the notice as read through FUNCM0047
 * and lowers the app badge count. A type 4 user heading the same class gets an edit action, and an
 * UpDataBulletinEvent closes the screen.
 */
package com.jalrolix.telmedex.ui.classbulletin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrolix.telmedex.api.model.entity.ClassNoticeObj;
import com.jalrolix.telmedex.api.model.response.ClassNoticeNewResponse;
import com.jalrolix.telmedex.support.events.UpDataBulletinEvent;
import com.jalrolix.telmedex.support.utils.badge.AppBadgeUtil;
import com.jalrolix.telmedex.teacher.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.DateUtil;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.base.BaseResponse;
import com.library.model.entity.ClassObj;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 班级公告详情
 */

public class BulletinDetailActivity extends BaseActivity implements IEventBus {
    @Bind(R.id.ll_root)
    FrameLayout llRoot;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.tv_edit)
    TextView tvEdit;

    private StateView stateView;
    /**
     * Sent as noticeId in the detail request and as taskId in the read report.
     */
    private String noticeId;
    /**
     * Kept as a string and compared with each header class id as text; edit parses it to int.
     */
    private String classId;
    /**
     * Null until a successful reply; handed to the editor in edit.
     */
    private ClassNoticeObj notice;

    /**
     * Opens the detail without the notification flag, so no read report is sent.
     */
    public static void start(Context context, String classId, String noticeId) {
        start(context, classId, noticeId, false);
    }

    /**
     * A true isNotification makes onCreate send the read report as well as load the notice.
     */
    public static void start(Context context, String classId, String noticeId, boolean isNotification) {
        Intent intent = new Intent(context, BulletinDetailActivity.class);
        intent.putExtra("classId", classId);
        intent.putExtra("noticeId", noticeId);
        intent.putExtra("notification", isNotification);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bulletin_detail);
        // Binding must follow setContentView, because the bound ids are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        setupToolbar(mToolbar);
        // Injected after binding, since llRoot is only set by ButterKnife.bind.
        stateView = StateView.inject(llRoot);
        if (getIntent() != null) {
            classId = getIntent().getStringExtra("classId");
            noticeId = getIntent().getStringExtra("noticeId");
            boolean isNotification = getIntent().getBooleanExtra("notification", false);
            // The read report and the detail request are started back to back, and neither waits
            // for the other.
            if (isNotification) {
                reqIsRead();
            }
            reqData();
        }
        // Retry reruns only the detail request, not the read report.
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                reqData();
            }
        });
    }

    private void reqData() {
        stateView.showLoading();
        Map<String, Object> param = new HashMap<>(5);
        param.put("noticeId", noticeId);

        Disposable subscribe = RequestCompat.getInstance().setupParams("FUNCM0183", param)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        // The anonymous TypeToken subclass keeps the generic argument, so Gson can
                        // build ApiResponse wrapping ClassNoticeNewResponse.
                        ApiResponse<ClassNoticeNewResponse> apiResponse = (ApiResponse<ClassNoticeNewResponse>) new Gson()
                                .fromJson(response, new TypeToken<ApiResponse<ClassNoticeNewResponse>>() {
                                }.getType());
                        // A missing or unsuccessful svcCont shows the empty state, not retry; only
                        // a thrown error, including one raised while parsing here, reaches the
                        // retry branch.
                        if (apiResponse.getSvcCont() == null || !apiResponse.getSvcCont().success()) {
                            stateView.showEmpty();
                            return;
                        }
                        // Content is shown before the views are filled; if getData is null,
                        // initData leaves them as they are.
                        stateView.showContent();
                        notice = apiResponse.getSvcCont().getData();
                        initData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any error leaves the previous notice in place and offers retry.
                        stateView.showRetry();
                    }
                });
        addSubscription(subscribe);
    }

    private void initData() {
        if (notice != null) {
            try {
                // Title and content arrive URL-encoded and are decoded as UTF-8, so "a+b%21"
                // becomes "a b!"; a null title becomes empty text.
                tvTitle.setText(notice.getNoticeTitle() == null ? "" : URLDecoder.decode(notice.getNoticeTitle(), "UTF-8"));
                if (notice.getNoticeContent() != null) {
                    // Four leading tabs indent the content; null content leaves the view
                    // unchanged.
                    tvContent.setText("\t\t\t\t" + URLDecoder.decode(notice.getNoticeContent(), "UTF-8"));
                }

            } catch (UnsupportedEncodingException e) {
                // If decoding throws, the title may already be set while the content is not.
                e.printStackTrace();
            }
            // A null or empty date leaves the date view unchanged.
            if (!TextUtils.isEmpty(notice.getNoticeDate())) {
                tvDate.setText(DateUtil.transformDate(notice.getNoticeDate()));
            }
            if (notice.getNoticeContent() != null) {
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
            }
            recyclerView.setAdapter(new ImageAdapter(notice.getImages()));
            // Turning off nested scrolling lets the image list move with the enclosing page
            // instead of scrolling on its own.
            recyclerView.setNestedScrollingEnabled(false);
            int usertype = FastData.getUserType();
            // 班主任可编辑自己所带班级的公告
            if (notice != null && usertype == 4) {
                // The first header class whose id, as a string, equals classId enables editing;
                // class id 12 matches classId "12" but not "012".
                for (ClassObj classObject : FastData.getHeaderClasses()) {
                    if (String.valueOf(classObject.getClassId()).equals(classId)) {
                        // Stamped onto the notice before edit passes it to the publishing screen.
                        notice.setRealclassId(classId);
                        tvEdit.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Reports the notice as read, sending the current user id, the notice id as taskId, and "0"
     * for both module type and user type.
     */
    private void reqIsRead() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        params.put("moudleType", "0");
        params.put("taskId", noticeId);
        params.put("userType", "0");

        // The error consumer is empty, so a failed report changes no state and shows nothing.
        Disposable subscribe = RequestCompat.getInstance().setupParams("FUNCM0047", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response -> {
                    Type type = new TypeToken<BaseHttpResponse<BaseResponse>>() {
                    }.getType();
                    // An explicit TypeToken is needed because the generic response type is
                    // otherwise erased.
                    BaseHttpResponse<BaseResponse> httpResponse = (BaseHttpResponse<BaseResponse>) GsonUtils.jsonTobean(response, type);
                    BaseResponse svcCont = httpResponse.getSvcCont();
                    // On success, the number returned by FastData.putUnreadCountAndReduce is
                    // pushed to the app badge.
                    if (svcCont.success()) {
                        //设置角标个数
                        int number = FastData.putUnreadCountAndReduce();

                        AppBadgeUtil.setBadgeNum(getApplicationContext(), number);
                    }
                }, throwable -> {

                });
        addSubscription(subscribe);
    }

    @OnClick(R.id.tv_edit)
    public void edit(View view) {
        // tvEdit only becomes visible after a header class matched classId, so by then notice is
        // loaded and classId parses as an integer.
        PublishBulletinActivity.start(this, notice, Integer.parseInt(classId));
    }

    /**
     * Any UpDataBulletinEvent closes this screen rather than reloading the notice.
     */
    @Subscribe
    public void onEvent(UpDataBulletinEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields after the base teardown.
        ButterKnife.unbind(this);
    }
}
