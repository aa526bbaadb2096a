/*
 * Lets a teacher create a new comment template or edit an existing one, then save it to the
 * server. Starting with only a class ID opens an empty form in add mode; the overload that also
 * passes a template switches onCreate into edit mode, which fills both fields and swaps the
 * request code. saveOrUpdate checks the trimmed title and content, then sends them with the user
 * and class IDs. On a successful reply it posts a CommentTemplateEvent and closes the screen; on
 * any other reply or an error it shows a failure toast and stays open.
 */
package com.jalrolix.telmedex.ui.studentcomment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrolix.telmedex.support.events.CommentTemplateEvent;
import com.jalrolix.telmedex.teacher.R;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseResponse;
import com.library.model.entity.CommentTemplateObj;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
import com.xw.repo.XEditText;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CommentTemplateEditorActivity extends BaseActivity {
    @Bind(com.veldero.R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_add)
    TextView tvAdd;
    @Bind(R.id.et_comment_title)
    XEditText etCommentTitle;
    @Bind(R.id.et_comment_content)
    XEditText etCommentContent;
    private String classId;
    /**
     * Holds the request code for adding; onCreate replaces it with the edit code when a template
     * is passed in, so saveOrUpdate sends whichever code matches the mode.
     */
    private String code = "FUNCM0170";
    private String tipMsgSuccess = "保存成功";
    private String tipMsgError = "保存失败";
    /**
     * Non-null only in edit mode; its presence also decides whether commentsId goes into the
     * request.
     */
    private CommentTemplateObj obj;

    public static void start(Context context, String classId) {
        Intent intent = new Intent(context, CommentTemplateEditorActivity.class);
        intent.putExtra("classId", classId);
        context.startActivity(intent);
    }

    public static void start(Context context, String classId, CommentTemplateObj obj) {
        Intent intent = new Intent(context, CommentTemplateEditorActivity.class);
        intent.putExtra("classId", classId);
        intent.putExtra("obj", obj);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_template_editor);
        ButterKnife.bind(this);
        // getExtras is read without a null check, so the activity expects to be launched through
        // one of the start methods, both of which put classId.
        if (getIntent() != null) {
            classId = getIntent().getExtras().getString("classId");
            if (getIntent().getExtras().containsKey("obj")) {
                toolbar.setTitle("修改评语模板");
                // The template travels as an intent extra, so CommentTemplateObj has to be
                // Serializable or Parcelable for putExtra in start to accept it.
                obj = (CommentTemplateObj) getIntent().getExtras().get("obj");
                code = "FUNCM0171";
                etCommentTitle.setText(obj.getTemplateTitle());
                etCommentContent.setText(obj.getCommentsContent());
            } else {
                toolbar.setTitle("添加评语模板");
            }
        }
        setupToolbar(toolbar);
    }

    private void initView() {

    }

    @OnClick({R.id.tv_add})
    public void saveOrUpdate() {
        // Checks run title first, then content, and each stops at the first failure with a toast.
        // Limits apply to the trimmed text, so 50 characters of title plus surrounding spaces
        // still pass.
        String commentsTitle = etCommentTitle.getText().toString().trim();
        if (TextUtils.isEmpty(commentsTitle)) {
            Toast.makeText(CommentTemplateEditorActivity.this, "评语模板名称不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (commentsTitle.length() > 50) {
            Toast.makeText(CommentTemplateEditorActivity.this, "评语模板名称不能超过50个字", Toast.LENGTH_SHORT).show();
            return;
        }
        String commentsContent = etCommentContent.getText().toString().trim();
        if (TextUtils.isEmpty(commentsContent)) {
            Toast.makeText(CommentTemplateEditorActivity.this, "评语模板内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (commentsContent.length() > 500) {
            Toast.makeText(CommentTemplateEditorActivity.this, "评语模板内容不能超过500个字", Toast.LENGTH_SHORT).show();
            return;
        }
        showProgress();
        Map<String, String> map = new HashMap<>(3);
        try {
            map.put("userId", FastData.getUserId());
            map.put("classId", classId);
            map.put("commentsTitle", commentsTitle);
            map.put("commentsContent", commentsContent);
            // In add mode no commentsId is sent, which lets one parameter map serve both request
            // codes.
            if (obj != null) {
                map.put("commentsId", obj.getCommentsId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The progress indicator shown above is dismissed in both the result consumer and the
        // error consumer.
        Disposable disposable = RequestCompat.getInstance().setupParams(code, map)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Type type = new TypeToken<ApiResponse<BaseResponse>>() {
                        }.getType();
                        ApiResponse<BaseResponse> response = GsonUtils.jsonTobean(s, type);
                        dismissProgress();
                        // A missing service content counts as a failure, the same as an
                        // unsuccessful flag.
                        if (response.getSvcCont() != null && response.getSvcCont().success()) {
                            showToast(tipMsgSuccess);
                            // Notifies EventBus subscribers of CommentTemplateEvent that a
                            // template was saved, before the screen closes.
                            EventBus.getDefault().post(new CommentTemplateEvent());
                            finish();
                        } else {
                            showToast(tipMsgError);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissProgress();
                        showToast(tipMsgError);
                    }
                });
        // Hands the request to the base activity's subscription tracking.
        addSubscription(disposable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
