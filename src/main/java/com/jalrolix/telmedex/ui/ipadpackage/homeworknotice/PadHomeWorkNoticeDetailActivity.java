/*
 * Shows one homework notice fetched from service FUNCM0041: its title, work period, content and a
 * vertical list of images. onCreate binds the views and starts reqDetail. A usable response is
 * kept in noticeDetailObj and showDetail fills the views; an unusable one shows the empty state,
 * and a request error shows retry. The edit icon stays hidden until details arrive and appears
 * only when the launch type is 4. It opens the editor with the loaded object, and any
 * HomeworkEvent from the bus triggers a reload.
 */
package com.jalrolix.telmedex.ui.ipadpackage.homeworknotice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.jalrolix.telmedex.support.events.HomeworkEvent;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.classbulletin.ImageAdapter;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.entity.NoticeDetailObj;
import com.library.model.response.NoticeDetailResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 作业通知详情（FUNCM0041）：标题、作业时间、内容和照片。type 为 4 时是老师自己发布的通知，可点编辑图标打开
 * PadHomeWorkEditorActivity。
 */
public class PadHomeWorkNoticeDetailActivity extends BaseActivity implements IEventBus {

    @Bind(R.id.title)
    TextView title;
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
    TextView tvFabu;
    @Bind(R.id.leftView)
    View leftView;
    @Bind(R.id.icon_close)
    ImageView iconClose;
    @Bind(R.id.icon_editor)
    ImageView iconEditor;

    private StateView stateView;
    private String workNoticeId;
    /**
     * Launch mode read from the intent. It defaults to 5 when absent, which keeps the edit icon
     * hidden.
     */
    private int type;
    /**
     * Last loaded detail. It is null until the first successful request, and the edit click does
     * nothing while it is null.
     */
    private NoticeDetailObj noticeDetailObj;

    /**
     * @param type 4：老师查看自己发布的通知（可编辑）；其他值只读
     */
    public static void start(Context context, String workNoticeId, String classId, int type) {
        Intent intent = new Intent(context, PadHomeWorkNoticeDetailActivity.class);
        intent.putExtra("workNoticeId", workNoticeId);
        intent.putExtra("classId", classId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_work_notice_detail_pad);
        ButterKnife.bind(this);
        workNoticeId = getIntent().getStringExtra("workNoticeId");
        type = getIntent().getIntExtra("type", 5);
        title.setText("作业详情");
        tvFabu.setText("作业内容：");
        // Hidden up front so it cannot be tapped before details load; showDetail decides its final
        // visibility.
        iconEditor.setVisibility(View.GONE);
        leftView.setOnClickListener(v -> finish());
        iconClose.setOnClickListener(v -> finish());
        iconEditor.setOnClickListener(v -> {
            if (noticeDetailObj != null) {
                PadHomeWorkEditorActivity.start(this, workNoticeId, noticeDetailObj, 4);
            }
        });
        rcPhoto.setLayoutManager(new LinearLayoutManager(this));
        rcPhoto.setNestedScrollingEnabled(false);
        stateView = StateView.inject(this, true);
        // Retry simply re-runs the same request.
        stateView.setOnRetryClickListener(this::reqDetail);
        reqDetail();
    }

    private void reqDetail() {
        stateView.showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("workNoticeId", workNoticeId);
        params.put("userId", FastData.getUserId());
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0041", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    // The body arrives as a raw JSON string and is parsed with a TypeToken so the
                    // nested generic type survives erasure.
                    Type t = new TypeToken<BaseHttpResponse<NoticeDetailResponse>>() {
                    }.getType();
                    BaseHttpResponse<NoticeDetailResponse> response = GsonUtils.jsonTobean(s, t);
                    // Any of four failures shows the empty state: an unparsable body, no service
                    // content, success() false, or no data. The return comes before the
                    // assignment, so an earlier noticeDetailObj stays in place.
                    if (response == null || response.getSvcCont() == null || !response.getSvcCont().success()
                            || response.getSvcCont().getData() == null) {
                        stateView.showEmpty();
                        return;
                    }
                    stateView.showContent();
                    noticeDetailObj = response.getSvcCont().getData();
                    showDetail();
                }, throwable -> stateView.showRetry());
        addSubscription(disposable);
    }

    private void showDetail() {
        // Title and topic go through decode, so URL-encoded text is shown plainly and null shows
        // as an empty string.
        tvTitle.setText(decode(noticeDetailObj.getTitle()));
        tvContent.setText(decode(noticeDetailObj.getTopic()));
        // Missing times print as empty. For example, a null end time leaves nothing after "至".
        tvStartTime.setText(String.format("作业时间: %s 至 %s", noEmpty(noticeDetailObj.getStartTime()), noEmpty(noticeDetailObj.getEndTime())));
        tvCreateTime.setText("");
        List<String> images = new ArrayList<>();
        // Images arrive as one comma-separated string and empty pieces are dropped. So
        // "a.jpg,,b.jpg," yields two entries, and a null or empty field yields none.
        if (!TextUtils.isEmpty(noticeDetailObj.getImages())) {
            for (String img : noticeDetailObj.getImages().split(",")) {
                if (!TextUtils.isEmpty(img)) {
                    images.add(img);
                }
            }
        }
        // A new adapter is set on every load, so a reload replaces the earlier image list.
        rcPhoto.setAdapter(new ImageAdapter(images));
        iconEditor.setVisibility(type == 4 ? View.VISIBLE : View.GONE);
    }

    private static String noEmpty(String s) {
        return s == null ? "" : s;
    }

    /**
     * Decodes URL-encoded text as UTF-8; for example, "a+b%2Cc" becomes "a b,c". Null gives an
     * empty string, and if the charset is rejected the raw text is returned.
     */
    private static String decode(String text) {
        if (text == null) {
            return "";
        }
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    /**
     * 编辑保存后重新加载
     */
    @Subscribe
    public void onEvent(HomeworkEvent event) {
        // Reloads on any HomeworkEvent, whichever notice the event concerns.
        reqDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears the view fields through the generated binder.
        ButterKnife.unbind(this);
    }
}
