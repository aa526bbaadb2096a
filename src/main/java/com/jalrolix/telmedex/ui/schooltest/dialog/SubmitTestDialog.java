/*
 * A publishing dialog for a homework or test: the teacher names it, picks a start and end time,
 * chooses students per class from a four-column grid, and submits it all to a remote service.
 * newInstance must be called first, because it writes the caller's context, layout type and paper
 * filters into static fields that onCreateView, onStart and the save handler read. setupView fills
 * default times from now to 24 hours later and fires one student-list request per cached class so
 * each ClassObj gets its full roster. It also wires the grid, select-all and time-picker handlers.
 * Selected students live on each ClassObj, which PublishClassAdapter shares and redraws after
 * selection changes. Saving validates input, builds the request map, shows a shared progress
 * dialog and, on success, posts ClearEvent and dismisses; onDestroyView clears pending requests
 * and that progress dialog.
 */
package com.jalrolix.telmedex.ui.schooltest.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.api.model.entity.TopicExtObj;
import com.jalrolix.telmedex.support.widget.pickerview.TimePickerView;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.publishtest.PublishTestActivity;
import com.jalrolix.telmedex.ui.publishtest.adapter.PublishClassAdapter;
import com.jalrolix.telmedex.ui.publishtest.event.ClearEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.common.FastData;
import com.library.common.utils.DateUtil;
import com.library.common.utils.GsonUtils;
import com.library.common.utils.Utils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.base.BaseResponse;
import com.library.model.entity.ClassObj;
import com.library.model.entity.PhaseObj;
import com.library.model.entity.PublishStudentObj;
import com.library.model.entity.SubjectObj;
import com.library.model.response.SubmitStudentResponse;
import com.library.okhttp.request.RequestCompat;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * des：提交试卷DialogFragment
 */
public class SubmitTestDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Static because showProgress is static. It is created lazily with mContext on first use and
     * reset to null in onDestroyView, so the next show builds a fresh dialog.
     */
    private static ProgressDialog progressDialog;
    /**
     * Set by newInstance. onCreateView reads it to pick the layout, and onStart reads it to place
     * the window, where any value other than "2" gives the right-side panel.
     */
    private static String typeStr = "2"; //1：平板布局  2：电子白板布局
    private RecyclerView recyclerView;
    private LinearLayout layoutSelectAll;
    private LinearLayout layoutSelectChoose;
    private ImageView imgSelectAll;
    private ImageView imgSelectChoose;
    private TextView btn_save;
    private TextView btn_close;
    private ImageView iv_close;
    /**
     * Holds the publish request so onDestroyView can cancel it; addSubscription creates it on
     * first use.
     */
    private CompositeDisposable mCompositeSubscription;
    /**
     * Built in setupView over the FastData class list; its ClassObj items carry the selected
     * students that the save handler collects.
     */
    PublishClassAdapter classItemAdapter;
    private Switch switch1;
    private TextView tvDesc;
    private TextView tvBeginTime;
    private TextView tvEndTime;
    private TimePickerView pickerViewMeetingTime;
    private LinearLayout llAnswerTime;
    private EditText etAnswerTime;
    private EditText etTitle;
    /**
     * Copied from PublishTestActivity in onCreateView. When it is "2", the answer-time row is
     * shown, answer time is required on save, and totalScore and answerTime are sent.
     */
    private String testType;

    private static ArrayList<TopicExtObj> data;

    ArrayList<String> classIds = new ArrayList<>();

    /**
     * Epoch milliseconds of the chosen end. A value of 0 means unset and makes validateMeetingTime
     * skip its order check; setupView starts it at now plus 24 hours.
     */
    private long endTime = 0;

    /**
     * Last date picked for the end, passed to the picker so it reopens there; null until the first
     * pick.
     */
    private Date endTimeDate = null;

    /**
     * Epoch milliseconds of the chosen start, with the same 0-means-unset rule as endTime;
     * setupView starts it at the current time.
     */
    private long startTime = 0;

    private Date startTimeDate = null;

    private String targetClassId = "";

    private static int leafId;
    private static String type;
    private static PhaseObj mPhaseObj;
    private static SubjectObj mSubjectObj;
    private static String difficultyString;
    private static String chapterKnowledgeType;
    private static String attributeId;
    private static String unitCodeId;
    private static String knowledgePonitId;

    /**
     * Used for toasts, the progress dialog, the pickers, the grid layout manager and the dp
     * conversion, so newInstance must set it before the view is created.
     */
    private static Context mContext;

    /**
     * Writes every argument into static fields and returns a bare instance, so all instances share
     * the values and the latest call wins. mSubjectObj must be non-null, because onCreateView
     * reads its subject name when testType is "1" or "2", and mPhaseObj is read on save.
     */
    public static SubmitTestDialog newInstance(Context mContext, String typeStr, ArrayList<TopicExtObj> data, int leafId, String type,
                                               PhaseObj mPhaseObj, SubjectObj mSubjectObj, String difficultyString, String chapterKnowledgeType,
                                               String attributeId, String unitCodeId, String knowledgePonitId) {
        SubmitTestDialog.mContext = mContext;
        SubmitTestDialog.typeStr = typeStr;
        SubmitTestDialog.leafId = leafId;
        SubmitTestDialog.type = type;
        SubmitTestDialog.mPhaseObj = mPhaseObj;
        SubmitTestDialog.mSubjectObj = mSubjectObj;
        SubmitTestDialog.difficultyString = difficultyString;
        SubmitTestDialog.chapterKnowledgeType = chapterKnowledgeType;
        SubmitTestDialog.attributeId = attributeId;
        SubmitTestDialog.unitCodeId = unitCodeId;
        SubmitTestDialog.knowledgePonitId = knowledgePonitId;

        return new SubmitTestDialog();
    }

    public void setClassId(String classId) {
        targetClassId = classId;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The style is set before super.onCreate, so it is in place before the dialog and its
        // window are built; this removes the title bar.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        Log.e("@@##", "++++++onCreate");
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.e("@@##", "++++++onCreateView");
        View rootView;
        // Both layouts must supply every id looked up below, because setupView and the click
        // handlers use those views without null checks.
        if ("1".equals(typeStr)) {
            rootView = inflater.inflate(R.layout.layout_mfc_select_dialog, container, false);
        } else {
            rootView = inflater.inflate(R.layout.dialog_submit_test, container, false);
        }
        // Paired with ButterKnife.unbind in onDestroyView; the views themselves are looked up by
        // hand just after.
        ButterKnife.bind(this, rootView);
        etTitle = (EditText) rootView.findViewById(R.id.et_title);
        tvBeginTime = (TextView) rootView.findViewById(R.id.tv_begin_time);
        tvEndTime = (TextView) rootView.findViewById(R.id.tv_end_time);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rc_className);
        llAnswerTime = (LinearLayout) rootView.findViewById(R.id.ll_answerTime);
        etAnswerTime = (EditText) rootView.findViewById(R.id.et_answerTime);
        layoutSelectAll = (LinearLayout) rootView.findViewById(R.id.layout_select_all);
        layoutSelectChoose = (LinearLayout) rootView.findViewById(R.id.layout_select_choose);
        imgSelectAll = (ImageView) rootView.findViewById(R.id.iv_all);
        imgSelectChoose = (ImageView) rootView.findViewById(R.id.iv_choose);
        switch1 = (Switch) rootView.findViewById(R.id.switch1);
        tvDesc = (TextView) rootView.findViewById(R.id.tv_desc);
        btn_save = (TextView) rootView.findViewById(R.id.btn_save);
        btn_close = (TextView) rootView.findViewById(R.id.btn_close);
        iv_close = (ImageView) rootView.findViewById(R.id.iv_close);

        // Read fresh for each view creation, so a type change in PublishTestActivity takes effect
        // the next time the dialog is opened.
        testType = PublishTestActivity.getTestType();
        if ("1".equals(testType)) {
            llAnswerTime.setVisibility(View.GONE);
            // The default title is the DateUtil week text plus the subject name plus a homework
            // suffix, or a paper suffix for type "2". Any other testType leaves the title empty,
            // which the save check then rejects.
            etTitle.setText(DateUtil.getWeek() + mSubjectObj.getSubjectName() + "作业");
        } else if ("2".equals(testType)) {
            llAnswerTime.setVisibility(View.VISIBLE);
            etTitle.setText(DateUtil.getWeek() + mSubjectObj.getSubjectName() + "试卷");
        }

        // Runs after all the view lookups above, because it sets text and listeners on those
        // views.
        setupView();
        return rootView;
    }

    private void setupView() {
        String desc = "老师无须批改,学生作业提交后即可获取答案和解析";
        // The span offsets are fixed indices into desc. Offsets 18 to 20 color the two characters
        // before 和, and 21 to the end (23) colors the last two, so editing the text means
        // recounting them.
        SpannableStringBuilder style = new SpannableStringBuilder(desc);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#1c8afe"));
        style.setSpan(span, 18, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan secondSpan = new ForegroundColorSpan(Color.parseColor("#1c8afe"));
        style.setSpan(secondSpan, 21, desc.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvDesc.setText(style);

        long now = System.currentTimeMillis();
        // This is a default window of 24 hours. For example, opening at 09:00 gives an end time of
        // 09:00 the next day.
        long endTime = now + 24 * 60 * 60 * 1000;
        // Shows month-day and time with no year, the same shape formatDateNotWithTimeAndYear is
        // used for after a pick.
        DateFormat startFormat = new SimpleDateFormat("MM-dd HH:mm");
        DateFormat endFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String startT = startFormat.format(new Date(now));
        String finishT = startFormat.format(new Date(endTime));
        tvBeginTime.setText(startT);
        tvEndTime.setText(finishT);

        // The local endTime shadows the field, so the field must be assigned through this.endTime.
        startTime = now;
        this.endTime = endTime;

        // Four columns, which matches the position % 4 cases in the item decoration below.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));

        // The same list instance goes to the roster requests, the adapter and the click handler,
        // so a roster filled in the background is visible to all three.
        final List<ClassObj> classObjList = FastData.getClassObj();

        // Each Observable is lazy: no request is sent until the zip below is subscribed.
        List<Observable<ClassObj>> requests = new ArrayList<>();
        for (ClassObj classObj : classObjList) {
            requests.add(requestStudents(classObj));
        }
        // zip waits for one result from every request and discards them. The useful effect is that
        // requestStudents fills each ClassObj's roster. If one request errors, zip ends and the
        // empty error consumer hides it.
        Observable.zip(requests, new Function<Object[], Object>() {
            @Override
            public Object apply(Object[] objects) throws Exception {
                return objects;
            }
        })
                .compose(SchedulersCompat.<Object>applyIoSchedulers())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });

        classItemAdapter = new PublishClassAdapter(R.layout.item_publish_test_class_detail_ipad, classObjList);
        // 30dp converted to pixels for this screen, for example 60px at density 2.
        final int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, mContext.getResources().getDisplayMetrics());
        // At 60px each row gets top 30. Column 0 gets left 60 and right 40; columns 1 and 2 get
        // left 20 and right 40; column 3 gets left 20 and right 60. Each inner gap is 40 + 20 =
        // 60, equal to the outer margins.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.top = space/2;
                if (parent.getChildAdapterPosition(view) % 4 == 0) {
                    outRect.left = space;
                    outRect.right = space * 2 / 3;
                } else if (parent.getChildAdapterPosition(view) % 4 == 1) {
                    outRect.left = space * 1 / 3;
                    outRect.right = space * 2 / 3;
                } else if (parent.getChildAdapterPosition(view) % 4 == 2) {
                    outRect.left = space * 1 / 3;
                    outRect.right = space * 2 / 3;
                } else {
                    outRect.left = space / 3;
                    outRect.right = space;
                }
            }
        });
        recyclerView.setAdapter(classItemAdapter);

        //选择列表item事件
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes classObjList directly, which works because the adapter was
                // built on that same list.
                currentObj = classObjList.get(position);
                classItemAdapter.setCurrentSelectClass(currentObj);
                layoutSelectAll.setVisibility(View.VISIBLE);
                layoutSelectChoose.setVisibility(View.VISIBLE);

                // If every student on the roster is selected, the all icon is lit. An empty roster
                // also counts as all selected, since containsAll of an empty collection is true.
                if (currentObj.getSelectStudents().containsAll(currentObj.getAllStudents())) {
                    imgSelectAll.setSelected(true);
                    imgSelectChoose.setSelected(false);
                } else {
                    imgSelectAll.setSelected(false);
                    imgSelectChoose.setSelected(false);
                }
            }
        });

        tvEndTime.setOnClickListener(this);
        tvBeginTime.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        btn_close.setOnClickListener(this);
        iv_close.setOnClickListener(this);

        layoutSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles select-all for the clicked class. Before any class is clicked,
                // currentObj is null, so only the icons change.
                boolean select = imgSelectAll.isSelected();
                imgSelectChoose.setSelected(false);
                if (select) {
                    imgSelectAll.setSelected(false);
                    if (currentObj != null) {
                        // Null is stored as the cleared selection for this class.
                        currentObj.setSelectStudents(null);
                    }
                } else {
                    imgSelectAll.setSelected(true);
                    if (currentObj != null) {
                        // The selection is given the roster list itself as its value.
                        currentObj.setSelectStudents(currentObj.getAllStudents());
                    }
                }
                // Redraws the grid so the class cell reflects its new selection.
                classItemAdapter.notifyDataSetChanged();

            }
        });

        layoutSelectChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the icons change here. A per-student selection arrives through
                // onActivityResult with request code 100.
                imgSelectChoose.setSelected(true);
                imgSelectAll.setSelected(false);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is configured after super.onStart, because that is when the dialog is shown
        // and its window is ready to take size, gravity and animation.
        Window window = getDialog().getWindow();
        if (window != null) {
            // Type "2" is a full-width panel dropping from the top. Otherwise it is a full-height
            // panel on the right, sized to its content width.
            if ("2".equals(typeStr)) {
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.TOP);
                window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                window.setWindowAnimations(com.telmedex.book.R.style.top_dialog_animation);
            } else {
                window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.MATCH_PARENT);
                window.setGravity(Gravity.RIGHT);
                window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                window.setWindowAnimations(R.style.right_dialog_animation);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels a publish still in flight, so its callback cannot touch views that no longer
        // exist.
        if (mCompositeSubscription != null) {
            mCompositeSubscription.clear();
        }
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Nulled because the dialog was built on mContext; the next showProgress then creates
            // a new one with whatever context newInstance last stored.
            progressDialog = null;
        }
        ButterKnife.unbind(this);
    }

    /**
     * 请求班级学生 外加服务
     */
    private Observable<ClassObj> requestStudents(final ClassObj classObj) {
        // The request carries one parameter: the class id as a string.
        Map<String, String> params = new HashMap<>();
        params.put("classId", String.valueOf(classObj.getClassId()));

        // Returns a lazy stream for this class. Its result is the same ClassObj, with its roster
        // filled if the service reports success.
        return RequestCompat.getInstance().setupParams("FUNCM2019042", params).map(new Function<String, ClassObj>() {
            @Override
            public ClassObj apply(String s) throws Exception {
                // A TypeToken is needed because Gson cannot recover the generic
                // SubmitStudentResponse type from the class alone.
                Type type = new TypeToken<BaseHttpResponse<SubmitStudentResponse>>() {
                }.getType();
                BaseHttpResponse<SubmitStudentResponse> httpResponse = GsonUtils.jsonTobean(s, type);

                SubmitStudentResponse response = httpResponse.getSvcCont();
                // On failure the roster is left as it was, and the ClassObj is still emitted so
                // zip can complete.
                if (response.success()) {
                    classObj.setAllStudents(response.getData());
                }
                return classObj;
            }
        });
    }

    /**
     * Creates the container on first use, so onDestroyView's null check covers the case where
     * nothing was ever subscribed.
     */
    protected void addSubscription(Disposable s) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeDisposable();
        }
        mCompositeSubscription.add(s);
    }

    /**
     * Reuses the single static dialog if it exists and only updates its message, so repeated calls
     * never stack dialogs.
     */
    public static void showProgress(String msg) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setMessage(msg);
        } else {
            progressDialog.setMessage(msg);
        }

        progressDialog.show();
    }

    /**
     * The class last clicked in the grid. Select-all and onActivityResult change only this class,
     * and do nothing to the selection while it is null.
     */
    private ClassObj currentObj;
    @Override
    public void onClick(View v) {
        // The keyboard is hidden for every click handled here, including close and the pickers.
        Utils.hideSoftInput(getActivity());
        switch (v.getId()) {
            case R.id.btn_save:
                // Disabled to block a double submit. Every early return below re-enables it, and
                // both request callbacks re-enable it too.
                btn_save.setClickable(false);
                final String theme = etTitle.getText().toString().trim();
                // The title is trimmed first, so a title of spaces alone counts as empty.
                if (TextUtils.isEmpty(theme)) {
                    btn_save.setClickable(true);
                    Toast.makeText(mContext, "测评名称不能为空！", Toast.LENGTH_SHORT).show();
                    return;
                }
                String answerTime = etAnswerTime.getText().toString().trim();
                // Answer time is required only for a test; it is sent as typed, with no number
                // check.
                if ("2".equals(testType)) {
                    if (TextUtils.isEmpty(answerTime)) {
                        btn_save.setClickable(true);
                        Toast.makeText(mContext, "考试时间不能为空！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // One Student per selected student per class. For example, class 12 with students
                // a and b selected gives two entries, both with classId "12".
                List<Student> students = new ArrayList<>();
                for (ClassObj classObj : classItemAdapter.getData()) {
                    for (PublishStudentObj obj : classObj.getSelectStudents()) {
                        students.add(new Student(obj.getUserId(), String.valueOf(classObj.getClassId())));
                    }
                }
                // Blocks publishing when no student in any class is selected.
                if (students.size() == 0) {
                    btn_save.setClickable(true);
                    Toast.makeText(mContext, "请选择班级学生!", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Shown after all validation passes, so the early returns never leave a spinner
                // open.
                showProgress("正在提交...");

                // examList is sent exactly as built here, and totalScore stays "0" for type "2".
                final List<PaperObj> examList = new ArrayList<>();
                String totalScore = "0";
                //空白试卷：没加题->只有名称->生成默认分值
                if ("1".equals(testType)) {

                } else if ("2".equals(testType)) {

                }

                Map<String, Object> params = new HashMap<>();
                params.put("userId", FastData.getUserId());
                params.put("themname", theme);
                params.put("classIds", students);//选中班级的 班级id和学生id
                //试卷信息
                params.put("examList", examList);
                // The times go out in full year-to-seconds form, built from the epoch values and
                // not from the shorter text shown on screen.
                params.put("startDate", DateUtil.formatDate("yyyy-MM-dd HH:mm:ss", startTime));
                params.put("endDate", DateUtil.formatDate("yyyy-MM-dd HH:mm:ss", endTime));
                params.put("subjectId", mSubjectObj.getSubjectId()); //学科
                params.put("sectionId", mPhaseObj.getPhaseId()); //学段
                params.put("difficultyValue", difficultyString);//难度系数
                params.put("jobType", testType);// 发布的类型（1：作业 2：测评）
                // The switch maps to "1" when on and "0" when off.
                params.put("isOpenAnswer", switch1.isChecked() ? "1" : "0");//开关线下答案解析 是否展示考试成绩
                // Only a test sends a total score and an answer time.
                if ("2".equals(testType)) {
                    params.put("totalScore", totalScore);
                    params.put("answerTime",answerTime);
                }

                params.put("chapterKnowledgeType", chapterKnowledgeType);
                params.put("attributeId", attributeId);//知识属性
                params.put("unitCodeId", unitCodeId);//单元/章/知识点所属id
                params.put("knowledgePonitId", knowledgePonitId);//知识点id

                // The publish request. Its Disposable is stored below so that closing the dialog
                // cancels it.
                Disposable disposable = RequestCompat.getInstance()
                        .setupParams("FUNCM2019040", params)
                        .compose(SchedulersCompat.<String>applyIoSchedulers())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                // The button is re-enabled and the spinner dismissed before
                                // parsing, so both come back even if the response says the publish
                                // failed.
                                btn_save.setClickable(true);
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                Type type = new TypeToken<BaseHttpResponse<BaseResponse>>() {
                                }.getType();
                                BaseHttpResponse<BaseResponse> httpResponse = GsonUtils.jsonTobean(s, type);
                                BaseResponse response = httpResponse.getSvcCont();
                                // On success, other screens are cleared through ClearEvent and the
                                // dialog closes; on failure it stays open for another try.
                                if (response.success()) {
                                    EventBus.getDefault().post(new ClearEvent());//清除
                                    Toast.makeText(mContext, "发布成功！", Toast.LENGTH_SHORT).show();
                                    //2：平板测评、白板测评 布局 消失
                                    dismiss();
                                } else {
                                    Toast.makeText(mContext, "发布失败！", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // The network or parse error is shown only as the generic failure
                                // toast.
                                btn_save.setClickable(true);
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                Toast.makeText(mContext, "发布失败！", Toast.LENGTH_SHORT).show();
                            }
                        });

                // Registers the request with the container that onDestroyView clears.
                addSubscription(disposable);
                break;

            // Both close controls just dismiss; any request in flight is cleared by onDestroyView.
            case R.id.btn_close:
            case R.id.iv_close:
                dismiss();
                break;

            case R.id.tv_begin_time:
                // A new picker is built on each click. Its preset to the current time is passed
                // before show receives startTimeDate.
                pickerViewMeetingTime = new TimePickerView(mContext, TimePickerView.Type.ALL);
                pickerViewMeetingTime.setTitle("开始时间");
                pickerViewMeetingTime.setTime(new Date());
                pickerViewMeetingTime.setCyclic(false);
                pickerViewMeetingTime.setCancelable(true);
                pickerViewMeetingTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

                    @Override
                    public void onTimeSelect(Date date) {
                        // The old value is kept so a rejected pick can restore it.
                        long previousStart = startTime;
                        startTimeDate = date;
                        startTime = date.getTime();

                        // If the check passes, the label is updated.
                        if (validateMeetingTime(true, false, false)) {
                            tvBeginTime.setText(DateUtil.formatDateNotWithTimeAndYear(startTime));
                        } else {
                            // Restores the old value over anything validateMeetingTime assigned.
                            // startTimeDate keeps the rejected date, and the picker opens on it
                            // next time.
                            startTime = previousStart;
                        }
                    }
                });

                pickerViewMeetingTime.show(startTimeDate);
                break;

            case R.id.tv_end_time:
                // Mirrors the start picker, but does not preset a time; it opens on endTimeDate.
                pickerViewMeetingTime = new TimePickerView(mContext, TimePickerView.Type.ALL);
                pickerViewMeetingTime.setTitle("结束时间");
                pickerViewMeetingTime.setCyclic(false);
                pickerViewMeetingTime.setCancelable(true);
                pickerViewMeetingTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

                    @Override
                    public void onTimeSelect(Date date) {
                        long previousEnd = endTime;
                        endTime = date.getTime();
                        endTimeDate = date;

                        if (validateMeetingTime(false, true, false)) {
                            tvEndTime.setText(DateUtil.formatDateNotWithTimeAndYear(endTime));
                        } else {
                            // Same restore as for the start. endTimeDate still holds the rejected
                            // date.
                            endTime = previousEnd;
                        }
                    }
                });
                pickerViewMeetingTime.show(endTimeDate);
                break;
        }
    }

    /**
     * Returns false when both times are set and the start is later than the end; equal times pass.
     * For example, a start of 10:00 against an end of 09:00 fails. The toast is chosen by
     * isStartTime, and the other two flags are not read.
     */
    private boolean validateMeetingTime(boolean isStartTime, boolean isEndTime, boolean isDeadlineTime) {
        boolean isOk = true;
        // A zero on either side means unset, so the order is not checked and the result is true.
        if (startTime != 0 && endTime != 0) {
            if (startTime > endTime) {
                isOk = false;
                // A blank label means that time was never shown, so it is cleared to 0 rather than
                // restored from the text.
                if (TextUtils.isEmpty(tvBeginTime.getText().toString())) {
                    Toast.makeText(mContext, "作答开始时间不能大于结束时间", Toast.LENGTH_LONG).show();
                    startTime = 0;
                } else if (TextUtils.isEmpty(tvEndTime.getText().toString())){
                    Toast.makeText(mContext, "作答结束时间必须大于开始时间", Toast.LENGTH_LONG).show();
                    endTime = 0;
                }
                else {
                    if (isStartTime) {

                        Toast.makeText(mContext, "作答开始时间不能大于结束时间", Toast.LENGTH_LONG).show();
                        // Reparses the label text as the fallback value. dateToMilliseconds
                        // returns 0 when the text does not match its pattern.
                        startTime = dateToMilliseconds(tvBeginTime.getText().toString());
                    } else {

                        Toast.makeText(mContext, "作答结束时间必须大于开始时间", Toast.LENGTH_LONG).show();
                        endTime = dateToMilliseconds(tvEndTime.getText().toString());
                    }
                }
            }
        }
        return isOk;
    }

    /**
     * Parses text in year-month-day hour:minute form into epoch milliseconds in the default time
     * zone. It returns 0 on a ParseException, which callers treat as unset.
     */
    private long dateToMilliseconds(String data) {
        long returnLong = 0;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date date = simpleDateFormat.parse(data);
            Log.i("main", data.toString());
            returnLong = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return returnLong;
    }


    /**
     * Request code 100 with RESULT_OK replaces the clicked class's selection with the
     * "selectStudents" parcelable list from the result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            if (currentObj != null) {
                currentObj.setSelectStudents(data.<PublishStudentObj>getParcelableArrayListExtra("selectStudents"));

                // The all icon lights only when the new selection covers the whole roster.
                // Otherwise both icons keep their current state.
                if (currentObj.getSelectStudents().containsAll(currentObj.getAllStudents())) {
                    imgSelectAll.setSelected(true);
                    imgSelectChoose.setSelected(false);
                }
                classItemAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * A holder of leaf and paper ids with plain getters and setters.
     */
    class UploadObj {
        private int leafId;
        private String leafType;
        private String paperId;
        private String paperLibId;
        private int paperType;

        public UploadObj(int leafId, String leafType, String paperId, String paperLibId, int paperType) {
            this.leafId = leafId;
            this.leafType = leafType;
            this.paperId = paperId;
            this.paperLibId = paperLibId;
            this.paperType = paperType;
        }

        public int getLeafId() {
            return leafId;
        }

        public void setLeafId(int leafId) {
            this.leafId = leafId;
        }

        public String getLeafType() {
            return leafType;
        }

        public void setLeafType(String leafType) {
            this.leafType = leafType;
        }

        public String getPaperId() {
            return paperId;
        }

        public void setPaperId(String paperId) {
            this.paperId = paperId;
        }

        public String getPaperLibId() {
            return paperLibId;
        }

        public void setPaperLibId(String paperLibId) {
            this.paperLibId = paperLibId;
        }

        public int getPaperType() {
            return paperType;
        }

        public void setPaperType(int paperType) {
            this.paperType = paperType;
        }
    }

    /**
     * One question entry of the kind that goes into the examList request parameter. Its
     * constructors differ only in whether a score is stored.
     */
    class PaperObj {
        private int questionId;
        private int questionLibId;
        private int questionType;
        private String knowledgePointId;
        private String knowledgePointName;
        private String difficultyValue;
        private String questionSn;
        private String typeSn;
        private String qstType;
        private String score;

        /**
         * @param knowledgePointId   知识点id
         * @param knowledgePointName 知识点名称
         * @param difficultyValue    难度
         * @param typeSn             排序值
         */
        public PaperObj(int questionId, int questionLibId, int questionType,
                        String knowledgePointId, String knowledgePointName,
                        String difficultyValue, String questionSn, String typeSn, String qstType) {
            this.questionId = questionId;
            this.questionLibId = questionLibId;
            this.questionType = questionType;
            this.knowledgePointId = knowledgePointId;
            this.knowledgePointName = knowledgePointName;
            this.difficultyValue = difficultyValue;
            this.questionSn = questionSn;
            this.typeSn = typeSn;
            this.qstType = qstType;
        }

        /**
         * Takes score before qstType. The nine-argument form leaves score null.
         */
        public PaperObj(int questionId, int questionLibId, int questionType,
                        String knowledgePointId, String knowledgePointName,
                        String difficultyValue, String questionSn, String typeSn, String score, String qstType) {
            this.questionId = questionId;
            this.questionLibId = questionLibId;
            this.questionType = questionType;
            this.knowledgePointId = knowledgePointId;
            this.knowledgePointName = knowledgePointName;
            this.difficultyValue = difficultyValue;
            this.questionSn = questionSn;
            this.typeSn = typeSn;
            this.score = score;
            this.qstType = qstType;
        }

        public int getQuestionId() {
            return questionId;
        }

        public void setQuestionId(int questionId) {
            this.questionId = questionId;
        }

        public int getQuestionLibId() {
            return questionLibId;
        }

        public void setQuestionLibId(int questionLibId) {
            this.questionLibId = questionLibId;
        }

        public int getQuestionType() {
            return questionType;
        }

        public void setQuestionType(int questionType) {
            this.questionType = questionType;
        }

        public String getKnowledgePointId() {
            return knowledgePointId;
        }

        public void setKnowledgePointId(String knowledgePointId) {
            this.knowledgePointId = knowledgePointId;
        }

        public String getKnowledgePointName() {
            return knowledgePointName;
        }

        public void setKnowledgePointName(String knowledgePointName) {
            this.knowledgePointName = knowledgePointName;
        }

        public String getDifficultyValue() {
            return difficultyValue;
        }

        public void setDifficultyValue(String difficultyValue) {
            this.difficultyValue = difficultyValue;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getQuestionSn() {
            return questionSn;
        }

        public void setQuestionSn(String questionSn) {
            this.questionSn = questionSn;
        }

        public String getTypeSn() {
            return typeSn;
        }

        public void setTypeSn(String typeSn) {
            this.typeSn = typeSn;
        }

        public String getQstType() {
            return qstType;
        }

        public void setQstType(String qstType) {
            this.qstType = qstType;
        }
    }

    /**
     * One element of the classIds request parameter, pairing a student's user id with that
     * student's class id as a string.
     */
    class Student {
        private String stuId;
        private String classId;

        public Student(String stuId, String classId) {
            this.stuId = stuId;
            this.classId = classId;
        }

        public String getStuId() {
            return stuId;
        }

        public void setStuId(String stuId) {
            this.stuId = stuId;
        }

        public String getClassId() {
            return classId;
        }

        public void setClassId(String classId) {
            this.classId = classId;
        }
    }
}
