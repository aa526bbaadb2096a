/*
 * Shows one class notice on the tablet layout. start puts classId, noticeId and a notification
 * flag into the intent. onCreate reads them, optionally reports the notice as read, and requests
 * it with FUNCM0183. The result is stored in notice and drawn by initData, while stateView
 * switches between loading, empty, retry and content. The editor icon hands the loaded notice to
 * PadPublishBulletinActivity, and any UpDataBulletinEvent closes the page. On Android 8.0 only,
 * when the theme is translucent or floating, orientation requests are ignored and the stored
 * orientation is reset through reflection.
 */
package com.jalrolix.telmedex.ui.ipadpackage.classbulletin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.api.model.entity.ClassNoticeObj;
import com.jalrolix.telmedex.api.model.response.ClassNoticeNewResponse;
import com.jalrolix.telmedex.support.events.UpDataBulletinEvent;
import com.jalrolix.telmedex.support.utils.badge.AppBadgeUtil;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.MainActivity;
import com.jalrolix.telmedex.ui.classbulletin.ImageAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.common.utils.Utils;
import com.library.common.utils.systembar.StatusBarUtil;
import com.library.model.base.BaseHttpResponse;
import com.library.model.base.BaseResponse;
import com.library.model.entity.ClassObj;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 公告详情
 */
public class PadBulletinDetailActivity extends BaseActivity implements IEventBus {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.rc_photo)
    RecyclerView rcPhoto;
    @Bind(R.id.tv_startTime)
    TextView tvStartTime;
    @Bind(R.id.tv_createTime)
    TextView tvCreateTime;
    @Bind(R.id.tv_fabu)
    TextView tv_fabu;
    @Bind(R.id.leftView)
    View leftView;
    @Bind(R.id.icon_close)
    ImageView icon_close;
    @Bind(R.id.icon_editor)
    ImageView icon_editor;
    /**
     * Stays null until a FUNCM0183 request succeeds. Tapping the editor icon before that passes
     * null to the publishing screen.
     */
    private ClassNoticeObj notice;
    private StateView stateView;
    /**
     * Kept as the intent's string. The editor click parses it with Integer.parseInt, and initData
     * compares it with header class ids as text.
     */
    private String classId;
    private String noticeId;
    @Bind(R.id.title)
    TextView title;

    /**
     * Opens the page with isNotify false, so no read report is sent.
     */
    public static void start(Context context, String classId, String noticeId) {
        start(context, classId, noticeId, false);
    }

    /**
     * When isNotify is true, onCreate reports the notice as read before it loads the detail.
     */
    public static void start(Context context, String classId, String noticeId, boolean isNotify) {
        Intent intent = new Intent(context, PadBulletinDetailActivity.class);
        intent.putExtra("classId", classId);
        intent.putExtra("noticeId", noticeId);
        intent.putExtra("notification", isNotify);
        context.startActivity(intent);
    }

    //加载平滑
    protected int activityCloseEnterAnimation;
    protected int activityCloseExitAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This check runs before super.onCreate and only on API level 26 exactly. The reset needs
        // the activity's stored info, and the fixOrientation result is ignored.
        if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            fixOrientation();
        }

        //加载平滑
        TypedArray activityStyle = getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowAnimationStyle});
        int windowAnimationStyleResId = activityStyle.getResourceId(0, 0);
        activityStyle.recycle();

        activityStyle = getTheme().obtainStyledAttributes(windowAnimationStyleResId, new int[]{
                android.R.attr.activityCloseEnterAnimation, android.R.attr.activityCloseExitAnimation});
        activityCloseEnterAnimation = activityStyle.getResourceId(0, 0);
        activityCloseExitAnimation = activityStyle.getResourceId(1, 0);
        activityStyle.recycle();

        overridePendingTransition(activityCloseEnterAnimation, activityCloseExitAnimation);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_work_notice_detail_pad);
        // Binding must follow setContentView, because the view binder looks up ids in the inflated
        // layout and fails on any that are missing.
        ButterKnife.bind(this);
        Utils.setBarBackground(this.activity);
        StatusBarUtil.setImmersiveStatusBar(activity, true);
        stateView = StateView.inject(this, true);

        // Without an intent, neither request is sent and the loading state never appears.
        if (getIntent() != null) {
            classId = getIntent().getStringExtra("classId");
            noticeId = getIntent().getStringExtra("noticeId");
            boolean isNotity = getIntent().getBooleanExtra("notification", false);
            // The read report and the detail request run independently. Each one is registered
            // through addSubscription.
            if (isNotity)
                reqIsRead();
            reqData();
        }


        // Retry repeats the detail request with the same noticeId.
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                reqData();
            }
        });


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

        icon_editor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes whatever notice is currently held, together with the numeric class id.
                PadPublishBulletinActivity.start(PadBulletinDetailActivity.this, notice, Integer.parseInt(classId));
            }
        });

        title.setText("公告详情");

        tv_fabu.setText("公告内容：");
        tv_fabu.setTextColor(getResources().getColor(R.color.text_color9));
    }

    @Override
    protected void onPause() {
        //加载平滑
        overridePendingTransition(activityCloseEnterAnimation, activityCloseExitAnimation);
        super.onPause();
    }

    /**
     * On API level 26 with a translucent or floating theme, every orientation request is dropped.
     * Otherwise it is passed to the base class.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }


    /**
     * Checks via reflection whether the window theme is translucent or floating.
     */
    @SuppressLint("WrongConstant")
    private boolean isTranslucentOrFloating() {
        // Stays false when any reflective step throws, so the orientation workarounds are then
        // skipped.
        boolean isTranslucentOrFloating = false;
        try {
            // Reads the internal Window styleable array, resolves it against this theme, and calls
            // the hidden static ActivityInfo.isTranslucentOrFloating on the result.
            @SuppressLint("PrivateApi") int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            @SuppressLint("PrivateApi") Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    /**
     * Resets the activity's screen orientation to unspecified via reflection.
     */
    @SuppressLint("WrongConstant")
    private boolean fixOrientation() {
        try {
            // Gets the Activity's private mActivityInfo through reflection and forces its
            // screenOrientation to unspecified. It returns false if the field cannot be reached.
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Shows the loading state and sends noticeId under FUNCM0183 on the IO schedulers. The reply
     * is parsed as ApiResponse<ClassNoticeNewResponse>. A missing or unsuccessful svcCont shows
     * the empty state, and any error in the request or the handler shows the retry state.
     */
    private void reqData() {
        stateView.showLoading();
        Map<String, Object> param = new HashMap<>(5);
        param.put("noticeId", noticeId);
        Disposable subscription = RequestCompat.getInstance().setupParams("FUNCM0183", param)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        ApiResponse<ClassNoticeNewResponse> response = new Gson().
                                fromJson(s, new TypeToken<ApiResponse<ClassNoticeNewResponse>>() {
                                }.getType());
                        if (response.getSvcCont() == null || !response.getSvcCont().success()) {
                            stateView.showEmpty();
                            return;
                        }
                        // Content is shown before initData fills the views. Each successful load
                        // replaces notice, so a retry overwrites the earlier copy.
                        stateView.showContent();
                        notice = response.getSvcCont().getData();
                        initData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        stateView.showRetry();
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Fills the views from notice. It always hides the start time, decodes the title and content,
     * reformats the publish date, and attaches the image list. For user type 4, it also marks the
     * notice with this class when the class is one of the user's header classes.
     */
    private void initData() {
        tvStartTime.setVisibility(View.GONE);
        if (notice != null) {
            try {
                // Title and content arrive URL-encoded; a null title is shown as empty text and
                // null content is skipped.
                tvTitle.setText(notice.getNoticeTitle() == null ? "" : URLDecoder.decode(notice.getNoticeTitle(), "UTF-8"));
                if (notice.getNoticeContent() != null) {
                    tvContent.setText(URLDecoder.decode(notice.getNoticeContent(), "UTF-8"));
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The date is parsed with dashes and reformatted with dots, with two spaces between
            // date and time. A date that does not parse leaves tvCreateTime unchanged.
            if (!TextUtils.isEmpty(notice.getNoticeDate())) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String publishTime = notice.getNoticeDate();
                Date pub = null;
                try {
                    pub = sdf.parse(publishTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (pub != null) {
                    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy.MM.dd  HH:mm:ss");
                    String p = sdf2.format(pub);
                    tvCreateTime.setText("发布时间: " + p);
                }
            }
            // Only the layout manager depends on the content being present. The image adapter is
            // attached for every loaded notice.
            if (notice.getNoticeContent() != null)
                rcPhoto.setLayoutManager(new LinearLayoutManager(this));
            rcPhoto.setAdapter(new ImageAdapter(notice.getImages()));
            rcPhoto.setNestedScrollingEnabled(false);
            int userType = FastData.getUserType();
            if (notice != null && userType == 4) {
                // Class ids are compared as strings against classId, and the first match sets
                // realclassId. That value then travels with notice to the editor.
                for (ClassObj obj : FastData.getHeaderClasses()) {
                    if (String.valueOf(obj.getClassId()).equals(classId)) {
                        notice.setRealclassId(classId);
                        break;
                    }
                }
            }
        }
    }


    /**
     * Sends FUNCM0047 with userId, taskId set to noticeId, and both type fields set to "0". On
     * success, the app badge is set to the count that FastData.putUnreadCountAndReduce returns.
     * Errors are ignored.
     */
    private void reqIsRead() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        params.put("moudleType", "0");
        params.put("taskId", noticeId);
        params.put("userType", "0");
        Disposable subscribe = RequestCompat.getInstance().setupParams("FUNCM0047", params).compose(SchedulersCompat.applyIoSchedulers()).subscribe(
                response -> {
                    //String消息-->BaseHttpResponse bean
                    Type typeOft = new TypeToken<BaseHttpResponse<BaseResponse>>() {
                    }.getType();
                    BaseHttpResponse<BaseResponse> httpResponse = (BaseHttpResponse<BaseResponse>) GsonUtils.jsonTobean(response, typeOft);
                    BaseResponse baseResponse = httpResponse.getSvcCont();
                    if (baseResponse.success()) {
                        AppBadgeUtil.setBadgeNum(getApplicationContext(), FastData.putUnreadCountAndReduce());
                    }
                }, throwable -> {
                });

        addSubscription(subscribe);
    }

    /**
     * Any UpDataBulletinEvent closes this page, whatever notice it concerns.
     */
    @Subscribe
    public void onEvent(UpDataBulletinEvent editCommentEvent) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);

        // On a device that Utils.isPad2 treats as a tablet, closing this page also finishes the
        // static MainActivity instance when one is set.
        if (Utils.isPad2(this)) {
            if (MainActivity.mainActivity != null) {
                MainActivity.mainActivity.finish();
            }
        }
    }
}
