/*
 * Lets a teacher write one comment for a set of students in a class, pick a single subject and
 * send it to the server. onCreate reads the class id, student ids and names from the launching
 * intent, shows the names as tags and builds a single-choice subject grid from locally cached
 * class data. A CommentTemplateEvent from the template screen fills the topic and content fields.
 * onClick validates the form, throttles repeat taps, URL-encodes the text and posts it; a
 * successful reply posts SendCommentEvent and closes the screen.
 */
package com.jalrolix.telmedex.ui.studentcomment.teacher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.support.events.CommentTemplateEvent;
import com.jalrolix.telmedex.support.events.SendCommentEvent;
import com.jalrolix.telmedex.support.widget.flowlayout.FlowLayout;
import com.jalrolix.telmedex.support.widget.flowlayout.TagAdapter;
import com.jalrolix.telmedex.support.widget.flowlayout.TagFlowLayout;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.studentcomment.CommentTemplateActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.base.BaseResponse;
import com.library.model.entity.ClassObj;
import com.library.model.entity.CommentTemplateObj;
import com.library.model.entity.SubjectObj;
import com.library.model.response.SubjectObjResponse;
import com.library.okhttp.request.RequestCompat;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

//老师
public class AddCommentActivity extends BaseActivity implements View.OnClickListener, IEventBus {

    /**
     * Minimum gap in milliseconds between two submits that onMoreClick accepts. It is static, so
     * it is shared by every instance.
     */
    private static long MIN_CLICK_DELAY_TIME = 3000;
    /**
     * Time of the last tap that got past validation. It starts at 0, so the first such tap is not
     * throttled.
     */
    private long lastTime;

    @Bind(com.veldero.R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.et_comment_topic)
    EditText etCommentTopic;
    @Bind(R.id.et_comment_content)
    EditText etCommentContent;
    @Bind(R.id.tv_comment_submit)
    TextView commentSubmit;
    @Bind(R.id.flow_layout)
    TagFlowLayout flowLayout;
    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    @Bind(R.id.tv_comment_template)
    TextView tvCommentTemplate;
    @Bind(R.id.subjectRecyclerView)
    RecyclerView subjectRecyclerView;
    /**
     * Student ids from the launching intent. A request is only built when this is non-null, and
     * the whole list is sent as studentIds.
     */
    private ArrayList<String> ids;
    private ArrayList<String> names;
    /**
     * Class whose subjects are offered. It is also sent with the comment, passed to the template
     * screen and carried by SendCommentEvent.
     */
    private String classId;
    private boolean showList;

    /**
     * Created by setSubjectListView. While it is null, onClick treats the form as having no
     * subject chosen.
     */
    private SubjectItemAdapter subjectItemAdapter;
    private String json;


    public static void start(Context context) {
        Intent intent = new Intent(context, AddCommentActivity.class);
        context.startActivity(intent);
    }

    public static void start(Context context, boolean showList) {
        Intent intent = new Intent(context, AddCommentActivity.class);
        intent.putExtra("showList", showList);
        context.startActivity(intent);
    }

    /**
     * Without names the tag row stays hidden, but ids are present, so the comment can still be
     * submitted.
     */
    public static void start(Context context, String classId, ArrayList<String> ids) {
        Intent intent = new Intent(context, AddCommentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("classId", classId);
        bundle.putStringArrayList("ids", ids);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void start(Context context, String classId, ArrayList<String> ids, ArrayList<String> names) {
        Intent intent = new Intent(context, AddCommentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("classId", classId);
        bundle.putStringArrayList("ids", ids);
        bundle.putStringArrayList("names", names);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_comment);
        // Binding must follow setContentView because the binder looks up views in the inflated
        // layout and fails on any missing id.
        ButterKnife.bind(this);
        if (getIntent() != null) {
            classId = getIntent().getStringExtra("classId");
            ids = getIntent().getStringArrayListExtra("ids");
            names = getIntent().getStringArrayListExtra("names");
        }

        // The tag row starts with a fixed label item followed by one tag per name; for names [A,
        // B] the tag adapter gets three strings.
        if (names != null && names.size() > 0) {
            flowLayout.setVisibility(View.VISIBLE);
            List<String> datas = new ArrayList<>();
            datas.add("已选择学生: ");
            datas.addAll(names);
            flowLayout.setAdapter(new TagAdapter<String>(datas) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView inflaterView = (TextView) LayoutInflater.from(AddCommentActivity.this).inflate(R.layout.layout_comment_text, null);
                    TextView tvSelect = (TextView) inflaterView.findViewById(R.id.tv_select);
                    tvSelect.setText(s);
                    return tvSelect;
                }
            });
        }

        tvCancel.setOnClickListener(v -> {
            onBackPressed();
        });
        tvCommentTemplate.setOnClickListener(v -> {
            CommentTemplateActivity.start(this, classId);
        });
        commentSubmit.setOnClickListener(this);


        // Subjects come from local data. If classId matches one of the header classes, that
        // class's own subject list is used, and nothing is shown when the class lookup returns
        // null. Otherwise the subject list stored for the class id is used.
        if(contains(FastData.getHeaderClasses())){
            ClassObj classObj = FastData.getClassByClassId(classId);
            if(classObj != null){
                setSubjectListView(classObj.getClassSubjects());
            }
        }else{
            List<SubjectObj> subjectObjs = FastData.getSubjectListByClassId(classId);
            setSubjectListView(subjectObjs);
        }


    }

    /**
     * Fetches subjects for a phase id from the server instead of from local data. A null parse
     * result or missing body becomes a response with status "0", so the subscriber still gets an
     * object. A failed status, an empty list or any error shows a toast and closes the screen,
     * because onClick refuses to send without a subject.
     */
    private void requestSubjectListByClassId(String phaseId) {
        Map<String, Object> params = new HashMap<>();
        params.put("phaseId", phaseId);
        params.put("userId", FastData.getUserId());
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0145", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .map(json -> {
                    Type type = new TypeToken<BaseHttpResponse<SubjectObjResponse>>() {
                    }.getType();
                    BaseHttpResponse<SubjectObjResponse> success = GsonUtils.jsonTobean(json, type);
                    SubjectObjResponse result = null;
                    if (success != null && success.getSvcCont() != null) {
                        result = success.getSvcCont();
                    } else {
                        result = new SubjectObjResponse();
                        result.status = "0";
                    }
                    return result;
                }).subscribe(new Consumer<SubjectObjResponse>() {
                    @Override
                    public void accept(SubjectObjResponse response) throws Exception {
                        if (response.success() && response.getData().size() != 0) {
                            setSubjectListView(response.getData());
                        } else {
                            showToast("查询学科失败，请重新尝试");
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast("查询学科失败，请重新尝试");
                        finish();
                    }
                });

        addSubscription(disposable);
    }

    /**
     * Builds a three-column grid over the given subjects, with the selection kept in the adapter's
     * subjectIds list. Exactly one subject is preselected so it need not be tapped; with two or
     * more, nothing is selected until a tap. An empty list leaves subjectIds empty, and onClick
     * then asks for a subject.
     */
    private void setSubjectListView(List<SubjectObj> lists) {
        subjectRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        subjectItemAdapter = new SubjectItemAdapter(R.layout.item_button_subjectname, lists);
        if(lists != null && lists.size() == 1){
            subjectItemAdapter.subjectIds.add(String.valueOf(lists.get(0).getSubjectId()));
        }
        subjectRecyclerView.setAdapter(subjectItemAdapter);
        subjectRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                SubjectObj subjectObj = (SubjectObj) adapter.getItem(position);
                String subjectId = String.valueOf(subjectObj.getSubjectId());
                // Single choice: tapping another subject replaces the previous id, so subjectIds
                // holds at most one entry. Tapping the selected subject again keeps it selected.
                if (!subjectItemAdapter.subjectIds.contains(subjectId)) {
                    subjectItemAdapter.subjectIds.clear();
                    subjectItemAdapter.subjectIds.add(subjectId);
                    subjectItemAdapter.notifyDataSetChanged();
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        // Checks stop at the first failure, in this order: empty topic, empty content, no adapter
        // or no chosen subject, then the repeat-tap throttle. Because the throttle is checked
        // last, a rejected form does not move lastTime.
        if (TextUtils.isEmpty(etCommentTopic.getText().toString())) {
            Toast.makeText(this, "评语主题不能为空", Toast.LENGTH_SHORT).show();
            return;
        } else if (TextUtils.isEmpty(etCommentContent.getText().toString())) {
            Toast.makeText(this, "评语内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }else if (subjectItemAdapter == null || subjectItemAdapter.subjectIds.size() == 0) {
            Toast.makeText(this, "请选择学科", Toast.LENGTH_SHORT).show();
            return;

        } else if (onMoreClick()) {
            return;
        } else if (ids != null) {
            try {
                Map<String, Object> params = new HashMap<>();
                params.put("classId", classId);
                // Text is URL-encoded as UTF-8, and the list adapters reverse it with URLDecoder.
                // For example, a topic "a b&c" is sent as "a+b%26c".
                params.put("title", URLEncoder.encode(etCommentTopic.getText().toString(), "UTF-8"));
                params.put("content", URLEncoder.encode(etCommentContent.getText().toString(), "UTF-8"));
                params.put("studentIds", ids);
                // Only the first selected subject id is sent; the grid keeps at most one.
                params.put("subject",subjectItemAdapter.subjectIds.get(0));
                params.put("teacherUserId", FastData.getUserId());
                Disposable disposable = RequestCompat.getInstance()
                        .setupParams("FUNCM0149", params)
                        .compose(SchedulersCompat.applyIoSchedulers())
                        .map(s -> {
                            Type type = new TypeToken<BaseHttpResponse<BaseResponse>>() {
                            }.getType();
                            BaseHttpResponse<BaseResponse> success = GsonUtils.jsonTobean(s, type);

                            BaseResponse baseResponse = null;
                            // A null parse result or missing body becomes a response with status
                            // "0", so accept always receives an object.
                            if (success != null && success.getSvcCont() != null) {
                                baseResponse = success.getSvcCont();
                            } else {
                                baseResponse = new BaseResponse();
                                baseResponse.status = "0";
                            }
                            return baseResponse;
                        }).subscribe(new Consumer<BaseResponse>() {
                            @Override
                            public void accept(BaseResponse response) throws Exception {
                                // Success and a server-reported failure both close the screen, but
                                // only success posts SendCommentEvent with classId to the default
                                // EventBus.
                                if (response.success()) {
                                    Toast.makeText(activity, "添加评语成功！", Toast.LENGTH_SHORT).show();
                                    EventBus.getDefault().post(new SendCommentEvent(classId));
                                    finish();
                                } else {
                                    Toast.makeText(activity, response.errorInfo, Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // An error keeps the screen open with the entered text, so the
                                // form can be sent again once the three-second throttle has
                                // passed.
                                showToast("添加评语失败！");
                            }
                        });
                addSubscription(disposable);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Returns true when this tap falls within MIN_CLICK_DELAY_TIME of the previous counted tap,
     * and records the tap either way. For taps at 10000, 12000 and 14500 ms, the second is 2000 ms
     * after the first and is rejected. The third is 2500 ms after the second and is also rejected,
     * because a rejected tap still moves lastTime.
     */
    public boolean onMoreClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastTime) < MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        lastTime = curClickTime;
        return flag;
    }

    /**
     * Fills the form from a template chosen on the template screen; the template fields are
     * URL-encoded. If decoding the title fails, neither field changes. If decoding the content
     * fails, the topic has already been replaced but the cursor is not moved to its end.
     */
    @Subscribe
    public void commentTemplateEvent(CommentTemplateEvent event) {
        CommentTemplateObj commentTemplateObj = event.getCommentTemplateObj();
        if (commentTemplateObj != null) {
            try {
                String title = URLDecoder.decode(commentTemplateObj.getTemplateTitle(), "utf-8");
                etCommentTopic.setText(title);
                etCommentContent.setText(URLDecoder.decode(commentTemplateObj.getCommentsContent(), "utf-8"));
                etCommentTopic.setSelection(title.length());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 判断当前班级是否在给定的班级列表中
     * @param list
     * @return
     */
    private boolean contains(List<ClassObj> list){
        boolean have = false;
        // Class ids are compared as strings, so a null classId never matches. Iterating a null
        // list throws NullPointerException.
        for (ClassObj classObj : list){
            if(String.valueOf(classObj.getClassId()).equals(classId)){
                have = true;
                break;
            }
        }
        return have;
    }

}
