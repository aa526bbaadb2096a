/*
 * Screen where a teacher writes one comment, with a topic and content, picks one subject and sends
 * it for the students passed in by the caller. onCreate reads the theme's close animations and the
 * classId, ids, names and avatars extras. It shows the chosen students in an eight-column grid,
 * where a student can be removed as long as one remains, and fills a five-column subject grid
 * either from a server request by phase or from locally stored subjects. The submit click
 * validates the fields, throttles repeat taps and posts the URL-encoded text with the remaining
 * ids; on success it posts a SendCommentEvent and closes. A template picked on
 * PadCommentTemplateActivity returns as a CommentTemplateEvent and fills both text fields.
 */
package com.jalrolix.telmedex.ui.ipadpackage.studentcomment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.support.events.CommentTemplateEvent;
import com.jalrolix.telmedex.support.events.SendCommentEvent;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.ipadpackage.adapter.SelectStudentAdapter;
import com.jalrolix.telmedex.ui.ipadpackage.obj.MyTempCommentBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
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
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * OnClickListener serves only the submit button; the other buttons use lambdas. The ids list is
 * shared by the student grid's delete handler and the submit request, so deleting a student
 * changes who receives the comment.
 */
public class PadAddCommentActivity extends BaseActivity implements View.OnClickListener, IEventBus {

    @Bind(R.id.et_comment_topic)
    EditText etCommentTopic;
    @Bind(R.id.et_comment_content)
    EditText etCommentContent;
    @Bind(R.id.tv_comment_submit)
    TextView commentSubmit;
    @Bind(R.id.flow_layout)
    RecyclerView flowLayout;
    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    @Bind(R.id.tv_comment_template)
    TextView tvCommentTemplate;
    @Bind(R.id.subjectRecyclerView)
    RecyclerView subjectRecyclerView;
    @Bind(R.id.leftView)
    View leftView;
    @Bind(R.id.ll_students)
    LinearLayout ll_students;

    /**
     * Student ids from the launching intent; the delete button shrinks this list in place, and
     * submit sends it as studentIds. It is null when the caller used a start overload without ids,
     * and then submit sends nothing even after validation passes.
     */
    private ArrayList<String> ids;
    /**
     * Parallel to ids by index: names.get(i) and ids.get(i) describe the same student, and
     * avatars, when present, follows the same order.
     */
    private ArrayList<String> names;
    private ArrayList<String> avatars;
    private boolean showList;
    private String json;
    private String classId;
    private SelectStudentAdapter studentAdapter;
    /**
     * Null until setSubjectListView runs; its subjectIds holds the selected subject, which onClick
     * requires before sending.
     */
    private PadSubjectItemAdapter subjectItemAdapter;


    public static void start(Context context) {
        Intent intent = new Intent(context, PadAddCommentActivity.class);
        context.startActivity(intent);
    }

    public static void start(Context context, boolean showList) {
        Intent intent = new Intent(context, PadAddCommentActivity.class);
        intent.putExtra("showList", showList);
        context.startActivity(intent);
    }

    public static void start(Context context, String classId, ArrayList<String> ids) {
        Intent intent = new Intent(context, PadAddCommentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("classId", classId);
        bundle.putStringArrayList("ids", ids);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void start(Context context, String classId, ArrayList<String> ids, ArrayList<String> names) {
        Intent intent = new Intent(context, PadAddCommentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("classId", classId);
        bundle.putStringArrayList("ids", ids);
        bundle.putStringArrayList("names", names);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Every overload writes extras under the keys that onCreate reads (classId, ids, names,
     * avatars). A caller that passes names must also pass ids at least as long, because onCreate
     * indexes ids by each name's position.
     */
    public static void start(Context context, String classId, ArrayList<String> ids, ArrayList<String> names, ArrayList<String> avatars) {
        Intent intent = new Intent(context, PadAddCommentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("classId", classId);
        bundle.putStringArrayList("ids", ids);
        bundle.putStringArrayList("names", names);
        bundle.putStringArrayList("avatars", avatars);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Close-animation resource ids read from the theme's window animation style; each is 0 when
     * the theme defines none.
     */
    protected int activityCloseEnterAnimation;
    protected int activityCloseExitAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Only on API level 26 exactly: if the window is translucent or floating, the orientation
        // the activity starts with is reset to unspecified before super.onCreate, matching
        // setRequestedOrientation, which ignores requests in the same case.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {//8.0新特性
            if (isTranslucentOrFloating()) {
                fixOrientation();
            }
        }
//        读取主题的关闭动画
        int[] attrs = new int[]{android.R.attr.windowAnimationStyle};
        // Two-step lookup: first the theme's windowAnimationStyle resource, then the close enter
        // and exit animations inside that style. getResourceId falls back to 0 at each step, and
        // each TypedArray is recycled before the variable is reused.
        TypedArray ta = getTheme().obtainStyledAttributes(attrs);
        int windowAnimationStyleResId = ta.getResourceId(0, 0);
        ta.recycle();
        ta = getTheme().obtainStyledAttributes(windowAnimationStyleResId, new int[]{
                android.R.attr.activityCloseEnterAnimation,
                android.R.attr.activityCloseExitAnimation
        });
        activityCloseEnterAnimation = ta.getResourceId(0, 0);
        activityCloseExitAnimation = ta.getResourceId(1, 0);
        ta.recycle();
        // Applied here and again in onPause, so the transitions into and out of this screen both
        // use the theme's close animations.
        overridePendingTransition(activityCloseEnterAnimation, activityCloseExitAnimation);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_comment_pad);
        ButterKnife.bind(this);
        initHead();
        titletext.setText("添加评语");
        shaixuan.setVisibility(View.VISIBLE);
        backbtn.setVisibility(View.GONE);
        shaixuan.setImageResource(R.mipmap.ipad_shaixuan_close);
        // The dim side area, the header's close icon and the cancel text all leave through
        // onBackPressed, so none of them submits anything.
        leftView.setOnClickListener(view -> {
            onBackPressed();
        });

        shaixuan.setOnClickListener(view -> {
            onBackPressed();
        });

        tvCancel.setOnClickListener(view -> {
            onBackPressed();
        });
        // An extra missing from the intent comes back as null; a null or empty names list skips
        // the whole student grid.
        if (getIntent() != null) {
            classId = getIntent().getStringExtra("classId");
            ids = getIntent().getStringArrayListExtra("ids");
            names = getIntent().getStringArrayListExtra("names");
            avatars = getIntent().getStringArrayListExtra("avatars");
        }

        if (names != null && names.size() > 0) {
            //显示已选择的学生
            flowLayout.setVisibility(View.VISIBLE);
            List<MyTempCommentBean> stulist = new ArrayList<>();
            // Builds one bean per name, taking the id at the same index; avatars is optional, and
            // a null list gives null avatars. Example: names [A, B] and ids [1, 2] give beans A/1
            // and B/2.
            for (int i = 0; i < names.size(); i++) {
                MyTempCommentBean info = new MyTempCommentBean();
                info.setName(names.get(i));
                info.setId(ids.get(i));
                info.setAvatar(avatars != null ? avatars.get(i) : null);
                stulist.add(info);
            }
            flowLayout.setLayoutManager(new GridLayoutManager(this, 8));
            studentAdapter = new SelectStudentAdapter(stulist);
            if (stulist.size() == 0) {
                ll_students.setVisibility(View.GONE);
            }
            flowLayout.setAdapter(studentAdapter);
            // The delete handler removes the student from ids by value and from the adapter's data
            // by position, keeping the two lists in step. Example: ids [1, 2, 3]; deleting the
            // second cell leaves ids [1, 3] and two cells.
            flowLayout.addOnItemTouchListener(new OnItemChildClickListener() {
                @Override
                public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    if (view.getId() == R.id.delete) {
                        // Refuses to delete the last remaining student, so a deletion never
                        // empties ids.
                        if (ids.size() == 1) {
                            showToast("至少保留一个学生");
                        } else {

                            MyTempCommentBean item = (MyTempCommentBean) adapter.getItem(position);
                            String stuId = String.valueOf(item.getId());
                            if (ids.contains(stuId)) {
                                ids.remove(stuId);
                            }
                            // Removes the item from the adapter's own backing list, then hands
                            // that list back through setNewData so the grid redraws.
                            ArrayList<MyTempCommentBean> beans = (ArrayList<MyTempCommentBean>) adapter.getData();
                            beans.remove(position);
                            studentAdapter.setNewData(beans);

                            Log.e("delete", item.getName());
                        }
                    }
                }
            });
        }


        tvCommentTemplate.setOnClickListener(view -> {
            PadCommentTemplateActivity.start(PadAddCommentActivity.this,  classId);
        });
        commentSubmit.setOnClickListener(this);

        // Classes found in the header class list fetch their subjects from the server using the
        // class's phase; any other class uses the subject list stored locally for it. If the class
        // object cannot be found, no subject grid is built, and submit stays blocked at the
        // subject check.
        if (contains(FastData.getHeaderClasses())) {
            ClassObj classObj = FastData.getClassByClassId(classId);
            if (classObj != null) {
                reqPhaseSubjectList(classObj.getPhaseId());
            }
        } else {
            List<SubjectObj> subjectList = FastData.getSubjectListByClassId(classId);
            setSubjectListView(subjectList);
        }
    }

    @Override
    protected void onPause() {
        overridePendingTransition(activityCloseEnterAnimation, activityCloseExitAnimation);
        super.onPause();
    }

    /**
     * On API level 26, orientation requests are dropped while the window is translucent or
     * floating, the same case that onCreate resets; on every other version they pass through
     * unchanged.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            if (!isTranslucentOrFloating()) {
                super.setRequestedOrientation(requestedOrientation);
            }
        } else {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    /**
     * Asks the platform whether this theme is translucent or floating, using the internal Window
     * styleable array and the hidden ActivityInfo.isTranslucentOrFloating through reflection. Any
     * reflection failure is printed and reported as false, which lets orientation requests
     * through.
     */
    private boolean isTranslucentOrFloating(){
        boolean isTranslucentOrFloating = false;
        try {
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (Boolean) m.invoke(null, ta);
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    /**
     * Writes SCREEN_ORIENTATION_UNSPECIFIED into the activity's private mActivityInfo by
     * reflection. It returns false, after printing the exception, if the field cannot be reached.
     */
    private boolean fixOrientation(){
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo)field.get(this);
            o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Requests the subject list for one phase and the current user. A successful reply with a
     * non-empty list fills the subject grid; an unsuccessful, empty or unparsable reply, or any
     * error, builds an empty grid instead.
     */
    private void reqPhaseSubjectList(String phaseId){
        Map<String, Object> params = new HashMap<>();
        params.put("phaseId", phaseId);
        params.put("userId", FastData.getUserId());
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0167", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response -> {
                    // The anonymous TypeToken keeps the full generic type, so Gson can parse the
                    // nested SubjectObjResponse.
                    Type type = new TypeToken<BaseHttpResponse<SubjectObjResponse>>(){}.getType();
                    BaseHttpResponse<SubjectObjResponse> httpResponse = (BaseHttpResponse) GsonUtils.jsonTobean(response, type);

                    if(httpResponse != null && httpResponse.getSvcCont() != null && httpResponse.getSvcCont().success()
                            && httpResponse.getSvcCont().getData() != null && httpResponse.getSvcCont().getData().size()!= 0){

                        List<SubjectObj> subjectObjList = httpResponse.getSvcCont().getData();
                        if(subjectObjList != null && subjectObjList.size() > 0){
                            setSubjectListView(subjectObjList);
                        }
                    }else {
                        setSubjectListView(new ArrayList<>());
                    }


                }, throwable -> {
                    setSubjectListView(new ArrayList<>());
                });
        addSubscription(disposable);
    }

    /**
     * Builds a new adapter on each call, so any earlier selection is dropped. When there is
     * exactly one subject it is preselected; otherwise the user must tap one before submitting.
     */
    private void setSubjectListView(List<SubjectObj> subjectObjs){

        subjectRecyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        subjectItemAdapter = new PadSubjectItemAdapter(R.layout.phase_subject_item_pad, subjectObjs);
        if(subjectObjs != null && subjectObjs.size() == 1){
            subjectItemAdapter.subjectIds.add(String.valueOf(subjectObjs.get(0).getSubjectId()));
        }
        subjectRecyclerView.setAdapter(subjectItemAdapter);
        // Single selection: tapping an unselected subject clears the set, adds that subject and
        // redraws; tapping the subject already selected changes nothing.
        subjectRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                SubjectObj item = (SubjectObj) adapter.getItem(position);
                String subjectId = String.valueOf(item.getSubjectId());
                if(!subjectItemAdapter.subjectIds.contains(subjectId)){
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
        // Clears the bound view fields after the base teardown, so no view field may be used after
        // this point.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        // The checks run in order: topic, content, subject, then the double-tap guard.
        // subjectItemAdapter is null until a subject list has been set, which counts as no subject
        // chosen.
        if (TextUtils.isEmpty(etCommentTopic.getText().toString())) {
            Toast.makeText(PadAddCommentActivity.this, "评语主题不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(etCommentContent.getText().toString())) {
            Toast.makeText(PadAddCommentActivity.this, "评语内容不能为空", Toast.LENGTH_SHORT).show();
        } else if(subjectItemAdapter == null || subjectItemAdapter.subjectIds.size() == 0){
            Toast.makeText(PadAddCommentActivity.this,"请选择学科", Toast.LENGTH_SHORT).show();
        }else if (!onMoreClick()) {
            //添加评语
            if(ids != null){
                if (ids.size() == 0) {
                    Toast.makeText(PadAddCommentActivity.this, "请选择学生", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        Map<String, Object> params = new HashMap<>();
                        params.put("classId", classId);
                        // Topic and content are URL-encoded as UTF-8, the same encoding
                        // commentTemplateEvent decodes from templates. Java requires every runtime
                        // to support UTF-8, so the catch below is not expected to run.
                        params.put("title", URLEncoder.encode(etCommentTopic.getText().toString(), "UTF-8"));
                        params.put("content", URLEncoder.encode(etCommentContent.getText().toString(),"UTF-8"));
                        params.put("studentIds", ids);
                        // Sends only the first subject id, which under the grid's single selection
                        // is the chosen subject.
                        params.put("subject", subjectItemAdapter.subjectIds.get(0));
                        params.put("teacherUserId", FastData.getUserId());

                        Disposable disposable = RequestCompat.getInstance()
                                .setupParams("FUNCM0149", params)
                                .compose(SchedulersCompat.applyIoSchedulers())
                                .map(s -> {
                                    BaseResponse response;
                                    Type type = new TypeToken<BaseHttpResponse<BaseResponse>>(){}.getType();
                                    BaseHttpResponse<BaseResponse> httpResponse = (BaseHttpResponse) GsonUtils.jsonTobean(s, type);

                                    if(httpResponse != null && httpResponse.getSvcCont() != null){
                                        response = httpResponse.getSvcCont();
                                    }else {
                                        response = new BaseResponse();
                                        response.status = "0";
                                    }
                                    return response;
                                })
                                .subscribe(new Consumer<BaseResponse>() {
                                    @Override
                                    public void accept(BaseResponse response) throws Exception {
                                        // Success posts SendCommentEvent with the class id and
                                        // closes the screen. A server-side failure shows errorInfo
                                        // and also closes, while a request error, handled below,
                                        // only shows a toast and keeps the form open for another
                                        // try.
                                        if(response.success()){
                                            Toast.makeText(activity, "添加评语成功！", Toast.LENGTH_SHORT).show();
                                            EventBus.getDefault().post(new SendCommentEvent(classId));
                                            finish();
                                        }else {
                                            Toast.makeText(activity, response.errorInfo, Toast.LENGTH_SHORT).show();
                                            finish();
                                        }
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        showToast("添加评语失败！");
                                    }
                                });
                        addSubscription(disposable);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    //处理双击
    private long lastTime;

    /**
     * Returns true when called within 3000 ms of the previous call, and records the time on every
     * call, whether blocked or not. Example: taps at 0, 1000 and 3500 ms give false, true and
     * true, because the third tap is measured from 1000. It is reached only after the topic,
     * content and subject checks pass.
     */
    public boolean onMoreClick() {
        boolean isMore = false;
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastTime < 3000) {
            isMore = true;
        }
        lastTime = currentTime;
        return isMore;
    }

    /**
     * Fills the form from a template chosen on the template screen. Title and content arrive
     * URL-encoded and are decoded as UTF-8, and the cursor moves to the end of the topic. A
     * decoding failure is printed and leaves any field that was already set.
     */
    @Subscribe
    public void commentTemplateEvent(CommentTemplateEvent event) {
        CommentTemplateObj commentTemplateObj = event.getCommentTemplateObj();
        if (commentTemplateObj != null) {
            try {
                String templateTitle = URLDecoder.decode(commentTemplateObj.getTemplateTitle(), "utf-8");
                etCommentTopic.setText(templateTitle);
                etCommentContent.setText(URLDecoder.decode(commentTemplateObj.getCommentsContent(), "utf-8"));
                etCommentTopic.setSelection(templateTitle.length());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * True when any class id, converted to a string, equals classId; an empty list or a null
     * classId gives false.
     */
    private boolean contains(List<ClassObj>  classObjs){
        for(ClassObj classObj : classObjs){
            if(String.valueOf(classObj.getClassId()).equals(classId)){
                return true;
            }
        }
        return false;
    }
}
