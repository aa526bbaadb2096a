/*
 * Shows one homework notice fetched by its id and, when opened with type 4, lets the teacher edit
 * or delete it. onCreate reads the intent extras and calls reqDetail. reqDetail fills
 * noticeDetailObj, then calls showDetail to render the text, subject, time range and photo list.
 * clickEdit needs noticeDetailObj, so it does nothing until a load has succeeded, while
 * clickDelete needs only workNoticeId. A successful delete finishes the screen and posts a
 * HomeworkEvent carrying the class id, and onEvent reloads on a HomeworkEvent unless the screen is
 * finishing.
 */
package com.jalrolix.telmedex.ui.homeworknotice.teach;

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
import com.library.model.base.BaseResponse;
import com.library.model.entity.NoticeDetailObj;
import com.library.model.response.NoticeDetailResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 作业通知详情（FUNCM0041）：标题、学科、时间、内容和照片。type 为 4 时是老师自己发布的通知，可编辑（打开
 * HomeWorkEditorActivity）和删除（FUNCM0160）；其他 type（家长、推送）只读。
 */
public class HomeWorkNoticeDetailActivity extends BaseActivity implements IEventBus {

    @Bind(com.veldero.R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.ll_root)
    FrameLayout llRoot;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_subject)
    TextView tvSubject;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.rc_photo)
    RecyclerView rcPhoto;
    @Bind(R.id.tv_edit)
    TextView tvEdit;
    @Bind(R.id.tv_delete)
    TextView tvDelete;

    private StateView stateView;
    private String workNoticeId;
    private String classId;
    private int type;
    /**
     * Null until the first FUNCM0041 response with data arrives, and replaced on every reload,
     * including the reload after an edit.
     */
    private NoticeDetailObj noticeDetailObj;

    /**
     * @param type 4：老师查看自己发布的通知（可编辑、删除）；其他值只读
     */
    public static void start(Context context, String workNoticeId, String classId, int type) {
        // The extra keys written here are the ones onCreate reads back, so a rename must change
        // both places.
        Intent intent = new Intent(context, HomeWorkNoticeDetailActivity.class);
        intent.putExtra("workNoticeId", workNoticeId);
        intent.putExtra("classId", classId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_work_notice_detail);
        ButterKnife.bind(this);
        setupToolbar(mToolbar);
        workNoticeId = getIntent().getStringExtra("workNoticeId");
        classId = getIntent().getStringExtra("classId");
        // A missing type extra falls back to 5, which, like every value other than 4, hides the
        // edit and delete buttons.
        type = getIntent().getIntExtra("type", 5);
        stateView = StateView.inject(llRoot);
        // Retry re-runs the whole detail request, which first puts the state view back into
        // loading.
        stateView.setOnRetryClickListener(this::reqDetail);
        rcPhoto.setLayoutManager(new LinearLayoutManager(this));
        // With nested scrolling off, the photo list does not handle scroll gestures itself, so
        // they go to an enclosing scrolling parent.
        rcPhoto.setNestedScrollingEnabled(false);
        reqDetail();
    }

    /**
     * Loads the notice for the current user. An unparseable, unsuccessful or data-less response
     * shows the empty state, and a thrown error shows the retry state, whose button calls this
     * method again.
     */
    private void reqDetail() {
        stateView.showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("workNoticeId", workNoticeId);
        params.put("userId", FastData.getUserId());
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0041", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    Type t = new TypeToken<BaseHttpResponse<NoticeDetailResponse>>() {
                    }.getType();
                    BaseHttpResponse<NoticeDetailResponse> response = GsonUtils.jsonTobean(s, t);
                    // Each check guards the getter after it, so a response without svcCont or data
                    // never reaches showDetail.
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

    /**
     * Runs only after noticeDetailObj is set. Title and topic are URL-decoded, so a stored
     * "a+b%20c" shows as "a b c", and a null title or topic shows as empty text.
     */
    private void showDetail() {
        tvTitle.setText(decode(noticeDetailObj.getTitle()));
        tvContent.setText(decode(noticeDetailObj.getTopic()));
        tvSubject.setText(subjectName(noticeDetailObj.getSubjectId()));
        // Null times are replaced with empty strings so String.format does not print "null"; with
        // no start time, the line reads " 至 " followed by the end time.
        tvTime.setText(String.format("%s 至 %s", noEmpty(noticeDetailObj.getStartTime()), noEmpty(noticeDetailObj.getEndTime())));
        List<String> images = new ArrayList<>();
        // images is a comma-separated string with empty entries dropped, so "a.jpg,,b.jpg," yields
        // two photos, and a null or empty value gives an empty adapter.
        if (!TextUtils.isEmpty(noticeDetailObj.getImages())) {
            for (String img : Arrays.asList(noticeDetailObj.getImages().split(","))) {
                if (!TextUtils.isEmpty(img)) {
                    images.add(img);
                }
            }
        }
        rcPhoto.setAdapter(new ImageAdapter(images));
        // The visibility is reapplied on every reload and depends only on the type extra, not on
        // the loaded data.
        int visibility = type == 4 ? View.VISIBLE : View.GONE;
        tvEdit.setVisibility(visibility);
        tvDelete.setVisibility(visibility);
    }

    private static String noEmpty(String s) {
        return s == null ? "" : s;
    }

    /**
     * UTF-8 is a charset every Java platform must support, so the catch only satisfies the checked
     * exception; on that path the raw text is returned.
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
     * 学科名取自本地保存的老师学科
     */
    private static String subjectName(String subjectId) {
        // Returns empty text when there is no subject id or no saved class list. For each class,
        // phase subjects are used when present and class subjects otherwise. The first matching id
        // wins, so when two classes share an id, the earlier class supplies the name.
        if (TextUtils.isEmpty(subjectId) || FastData.getClassObj() == null) {
            return "";
        }
        for (com.library.model.entity.ClassObj classObj : FastData.getClassObj()) {
            List<com.library.model.entity.SubjectObj> subjects = classObj.getPhaseSubjects() != null ? classObj.getPhaseSubjects() : classObj.getClassSubjects();
            if (subjects == null) {
                continue;
            }
            for (com.library.model.entity.SubjectObj subjectObj : subjects) {
                if (subjectId.equals(subjectObj.getSubjectId())) {
                    return subjectObj.getSubjectName();
                }
            }
        }
        return "";
    }

    @OnClick(R.id.tv_edit)
    public void clickEdit(View view) {
        // Before the detail has loaded, the tap is ignored. Afterwards the loaded object is handed
        // to the editor with 4, the same value the list screen uses for the teacher's own notices.
        if (noticeDetailObj != null) {
            HomeWorkEditorActivity.start(this, workNoticeId, noticeDetailObj, 4);
        }
    }

    @OnClick(R.id.tv_delete)
    public void clickDelete(View view) {
        // The progress dialog stays up for the whole FUNCM0160 request, and both the result branch
        // and the error branch dismiss it.
        showProgress();
        Map<String, Object> params = new HashMap<>();
        params.put("workNoticeId", workNoticeId);
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0160", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    dismissProgress();
                    Type t = new TypeToken<BaseHttpResponse<BaseResponse>>() {
                    }.getType();
                    BaseHttpResponse<BaseResponse> response = GsonUtils.jsonTobean(s, t);
                    if (response != null && response.getSvcCont() != null && response.getSvcCont().success()) {
                        showToast("删除成功");
                        // The event carries a list holding this screen's class id, or an empty
                        // list when no class id was passed in.
                        List<String> classIds = new ArrayList<>();
                        if (!TextUtils.isEmpty(classId)) {
                            classIds.add(classId);
                        }
                        // finish() runs before the post so that this screen's onEvent already sees
                        // isFinishing() as true and does not request the deleted notice again.
                        finish();
                        EventBus.getDefault().post(new HomeworkEvent(classIds));
                    } else {
                        // A parse failure or an unsuccessful result lands here, and a thrown error
                        // lands in the branch below; either way the screen stays open so delete
                        // can be tapped again.
                        showToast("删除失败");
                    }
                }, throwable -> {
                    dismissProgress();
                    showToast("删除失败");
                });
        addSubscription(disposable);
    }

    /**
     * 编辑保存后重新加载
     */
    @Subscribe
    public void onEvent(HomeworkEvent event) {
        // Skipping the reload while finishing matters right after a delete, when the notice no
        // longer exists.
        if (!isFinishing()) {
            reqDetail();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view bindings after the base class has run its own teardown.
        ButterKnife.unbind(this);
    }
}
