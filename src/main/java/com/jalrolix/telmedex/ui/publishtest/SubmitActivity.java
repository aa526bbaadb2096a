/*
 * Screen where the user names a homework or test paper, sets its answer window, picks students
 * class by class and publishes it. start places the topic groups and filter values in static
 * fields before launching. onCreate reads the test type from PublishTestActivity, binds the views
 * and runs setupView. setupView sets the window to run from now until 24 hours later, loads each
 * class's students in the background, and wires the class grid, the select-all toggle and the
 * per-student picker. Time picks are checked by validateMeetingTime, which rejects a start later
 * than the end. clickSubmit checks the form, flattens the selected students and topics into
 * Student and PaperObj lists, and posts them with the other values; on success it broadcasts a
 * ClearEvent and closes the screen.
 */
package com.jalrolix.telmedex.ui.publishtest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrolix.telmedex.api.model.entity.TopicExtObj;
import com.jalrolix.telmedex.api.model.entity.TopicObj;
import com.jalrolix.telmedex.support.widget.pickerview.TimePickerView;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.publishtest.adapter.PublishClassAdapter;
import com.jalrolix.telmedex.ui.publishtest.event.ClearEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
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
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SubmitActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Topic groups that start stores and clickSubmit reads. Like the other static fields here, it
     * keeps the values of the most recent start call for every instance, so the screen relies on
     * being launched through start.
     */
    private static List<TopicExtObj> data;
    ArrayList<String> classIds = new ArrayList<>();
    private static int leafId;
    private static String type;
    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    @Bind(R.id.et_title)
    EditText etTitle;
    @Bind(R.id.tv_begin_time)
    TextView tvBeginTime;
    @Bind(R.id.tv_end_time)
    TextView tvEndTime;
    @Bind(R.id.rc_className)
    RecyclerView recyclerView;

    /**
     * A new picker is built on each tap of a time label, and this field keeps only the latest one.
     */
    private TimePickerView pickerViewMeetingTime;
    /**
     * startTime and endTime are epoch milliseconds of the answer window, and validateMeetingTime
     * treats 0 as unset. The Date fields hold the last picked date, including a rejected one, and
     * the pickers reopen on that date.
     */
    private long endTime = 0;
    private Date endTimeDate = null;
    private long startTime = 0;
    private Date startTimeDate = null;
    /**
     * Shows the same ClassObj list that the item tap and clickSubmit read, so selections made on
     * those objects appear in the grid after notifyDataSetChanged.
     */
    PublishClassAdapter classItemAdapter ;
    private static PhaseObj mPhaseObj;
    private static SubjectObj mSubjectObj;
    private static String difficultyString;
    private static String chapterKnowledgeType;
    private static String attributeId;
    private static String unitCodeId;
    private static String knowledgePonitId;

    @Bind(R.id.ll_answerTime)
    LinearLayout llAnswerTime;
    /**
     * Copied once in onCreate. "1" selects homework and "2" selects test paper, following the
     * branches in setupView and clickSubmit.
     */
    private String testType;
    @Bind(R.id.et_answerTime)
    EditText etAnswerTime;
    @Bind(R.id.layout_select_all)
    LinearLayout layoutSelectAll;
    @Bind(R.id.layout_select_choose)
    LinearLayout layoutSelectChoose;
    @Bind(R.id.iv_all)
    ImageView imgSelectAll;
    @Bind(R.id.iv_choose)
    ImageView imgSelectChoose;
    @Bind(R.id.switch1)
    Switch switch1;
    @Bind(R.id.tv_desc)
    TextView tvDesc;

    /**
     * Class last tapped in the grid, null until the first tap. The select-all and choose controls
     * and onActivityResult act on it.
     */
    private ClassObj currentObj;


    /**
     * The values travel through static fields rather than Intent extras. The list reference is
     * stored as passed, so later changes the caller makes to that list are seen by clickSubmit.
     */
    public static void start(Context context, ArrayList<TopicExtObj> list,int leafId,String type,
                             PhaseObj phaseObj,SubjectObj subjectObj,String difficultyStr,
                             String chapterKnowledgeType,String attributeId,String unitCodeId,String knowledgePonitId) {
        Intent intent = new Intent(context, SubmitActivity.class);
        SubmitActivity.data = list;
        SubmitActivity.leafId = leafId;
        SubmitActivity.type = type;
        SubmitActivity.mPhaseObj = phaseObj;
        SubmitActivity.mSubjectObj = subjectObj;
        SubmitActivity.difficultyString = difficultyStr;
        SubmitActivity.chapterKnowledgeType = chapterKnowledgeType;
        SubmitActivity.attributeId = attributeId;
        SubmitActivity.unitCodeId = unitCodeId;
        SubmitActivity.knowledgePonitId = knowledgePonitId;

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit);
        ButterKnife.bind(this);
        // Any value other than "1" or "2" leaves the answer-time row and the title text as the
        // layout defines them.
        testType = PublishTestActivity.getTestType();
        setupView();
    }

    private void setupView() {
        if("1".equals(testType)){
            //作业
            llAnswerTime.setVisibility(View.GONE);
            // mSubjectObj must have been set by start before this runs, in both modes.
            etTitle.setText(DateUtil.getWeek() + mSubjectObj.getSubjectName() + "作业");

        }else if("2".equals(testType)){
            //试卷
            llAnswerTime.setVisibility(View.VISIBLE);
            etTitle.setText(DateUtil.getWeek() + mSubjectObj.getSubjectName() + "试卷");

        }

        String des = "老师无须批改,学生作业提交后即可获取答案和解析";
        SpannableStringBuilder style = new SpannableStringBuilder(des);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#1c8afe"));
        // Two spans color the description blue: indices 18 to 20, and 21 to the end. The offsets
        // are tied to this exact string, so any edit to the text means moving them.
        style.setSpan(foregroundColorSpan, 18, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.parseColor("#1c8afe"));
        style.setSpan(foregroundColorSpan1, 21, des.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvDesc.setText(style);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                Utils.hideSoftInput(SubmitActivity.this);
            }
        });
        long currentTime = System.currentTimeMillis();
        // 24 × 3600 × 1000 = 86,400,000 ms, which fits in an int. The end label therefore shows
        // the same clock time one day later.
        long finishTime = currentTime + 24 * 3600 * 1000;//一天的毫秒数
        // The labels show only month, day and time, while startTime and endTime keep the full
        // instants that clickSubmit sends.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
        SimpleDateFormat sdfAll = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String formatCurrentTime = sdf.format(new Date(currentTime));
        String formatFinishTime =sdf.format(new Date(finishTime));

        tvBeginTime.setText(formatCurrentTime);
        tvEndTime.setText(formatFinishTime);
        startTime = currentTime;
        endTime = finishTime;
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // The same ClassObj instances feed the student requests and the adapter, so students
        // filled in by the requests are what the grid and clickSubmit read later.
        final List<ClassObj> classObjList = FastData.getClassObj();
        List<Observable<ClassObj>> list = new ArrayList<>();
        for (ClassObj obj : classObjList) {
            list.add(requestStudents(obj));
        }
        // zip runs one request per class and waits for all of them. The combined array is
        // discarded because each request's map has already written its students into its ClassObj.
        // With no classes, nothing is requested. One failed request ends the zip, and the empty
        // error handler leaves classes without a reply holding whatever students they had. The
        // adapter is not refreshed when replies arrive.
        Observable.zip(list, new Function<Object[], Object>() {
            @Override
            public Object apply(@NonNull Object[] objects) throws Exception {
                return objects;
            }
        })
                .compose(SchedulersCompat.<Object>applyIoSchedulers())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {

                    }
                });

        classItemAdapter = new PublishClassAdapter(R.layout.item_publish_test_class_detail, classObjList);
        recyclerView.setAdapter(classItemAdapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes classObjList, the list the adapter was built with.
                currentObj = classObjList.get(position);
                classItemAdapter.setCurrentSelectClass(currentObj);
                layoutSelectAll.setVisibility(View.VISIBLE);
                layoutSelectChoose.setVisibility(View.VISIBLE);
                // containsAll uses PublishStudentObj equality. A class with no students counts as
                // fully selected and lights the all icon. getSelectStudents must not return null
                // here.
                if(currentObj.getSelectStudents().containsAll(currentObj.getAllStudents())){
                    //全部选中
                    imgSelectAll.setSelected(true);
                    imgSelectChoose.setSelected(false);
                }else {
                    imgSelectAll.setSelected(false);
                    imgSelectChoose.setSelected(false);
                }
            }
        });


        tvEndTime.setOnClickListener(this);
        tvBeginTime.setOnClickListener(this);
        layoutSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle behaviour: a lit icon empties the class selection, and an unlit one
                // selects every student of the current class. If no class has been tapped yet,
                // only the icon changes.
                boolean selected = imgSelectAll.isSelected();
                imgSelectChoose.setSelected(false);
                if(selected){
                    imgSelectAll.setSelected(false);
                    if(currentObj != null){
                        currentObj.setSelectStudents(new ArrayList<PublishStudentObj>());
                    }
                }else {
                    imgSelectAll.setSelected(true);
                    if(currentObj != null){
                        currentObj.setSelectStudents(currentObj.getAllStudents());
                    }
                }

                // The grid is refreshed even when no class is current and only the icon changed.
                classItemAdapter.notifyDataSetChanged();

            }
        });
        layoutSelectChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choose icon stays lit while the picker is open. onActivityResult may later
                // switch to the all icon.
                imgSelectChoose.setSelected(true);
                imgSelectAll.setSelected(false);
                // This requires a class to have been tapped first, because currentObj is
                // dereferenced. The edited selection comes back through onActivityResult.
                PublishStudentActivity.start(SubmitActivity.this, currentObj.getAllStudents(), currentObj.getSelectStudents());
            }
        });
    }

    /**
     * Returns the request for one class's students, mapped so that it emits the same classObj. A
     * successful reply fills allStudents first; an unsuccessful one leaves allStudents as it was.
     */
    private Observable<ClassObj> requestStudents(final ClassObj classObj) {
        Map<String, String> params = new HashMap<>();
        params.put("classId", String.valueOf(classObj.getClassId()));
        return RequestCompat.getInstance().setupParams("FUNCM2019042", params)
                .map(new Function<String, ClassObj>() {
                    @Override
                    public ClassObj apply(@NonNull String s) throws Exception {
                        TypeToken<BaseHttpResponse<SubmitStudentResponse>> token = new TypeToken<BaseHttpResponse<SubmitStudentResponse>>() {
                        };
                        // If the parsed response or its svcCont is null, the calls below throw
                        // inside map and the request fails, which ends the whole zip.
                        BaseHttpResponse<SubmitStudentResponse> response = GsonUtils.jsonTobean(s, token.getType());
                        SubmitStudentResponse submitStudentResponse = response.getSvcCont();
                        if (submitStudentResponse.success()) {
                            classObj.setAllStudents(submitStudentResponse.getData());
                        }
                        return classObj;
                    }
                });
    }

    @OnClick(R.id.btn_save)
    public void clickSubmit(final View view) {
        // The button stays unclickable until a check fails or the request returns, so each early
        // return below turns it back on first.
        view.setClickable(false);
        String title = etTitle.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            view.setClickable(true);
            showToast("测评名称不能为空！");
            return;
        }
        String answerTime = etAnswerTime.getText().toString().trim();
        // Answer time is required only for test papers. Homework sends none.
        if("2".equals(testType) && TextUtils.isEmpty(answerTime)) {
            view.setClickable(true);
            showToast("考试时间不能为空！");
            return;
        }
        // One Student is made per selected student, tagged with its class id. A student selected
        // in two classes appears twice.
        List<Student> studentList = new ArrayList<>();
        List<ClassObj> listClass = classItemAdapter.getData();
        for(ClassObj classObj : listClass){
            for (PublishStudentObj obj : classObj.getSelectStudents()){
                studentList.add(new Student(obj.getUserId(),String.valueOf(classObj.getClassId())));
            }
        }
        if(studentList.size() == 0){
            view.setClickable(true);
            showToast("请选择班级学生!");
            return;
        }


        String currentUserId = FastData.getUserId();
        // The progress shown here is dismissed in both request callbacks.
        showProgress("正在提交...");
        //考试试卷
        List<PaperObj> examList = new ArrayList<>();
        // tempTypeSn numbers the topic groups across data, and tempQuestionSn restarts at 0 in
        // each group. Example: groups of 3 and 2 topics give (questionSn, typeSn) pairs (0,0),
        // (1,0), (2,0), then (0,1), (1,1).
        int tempTypeSn = 0;
        String totalScore = "0";
        Log.e("@@##","+++++111");

        if("1".equals(testType)){
            //作业类型
            Log.e("@@##","+++++222");

            for (TopicExtObj obj : data) {
                Log.e("@@##","+++++333");

                int tempQuestionSn = 0;
                // A failure within a group, such as a non-numeric paper id, skips that group's
                // remaining topics and its tempTypeSn increment. The next group then reuses the
                // same typeSn, and topics already added stay in examList.
                try {
                    for (TopicObj topicObj : obj.getList()) {
                        //typeSn  [试题对应所在的哪一大题类型:0:第一大题，1:第二大题，2:第三大题，3:第四大题 ,4:第五道题]

                        PaperObj p = new PaperObj(Integer.parseInt(topicObj.getPaperId()), Integer.parseInt(topicObj.getPaperLibId()), topicObj.getPaperType(),
                                topicObj.getQstKeyId(), topicObj.getQstKey(), topicObj.getQstDificulty(), "" + tempQuestionSn, "" + tempTypeSn, topicObj.getQstType());
                        // This constructor leaves score null; only the paper branch attaches
                        // scores.
                        examList.add(p);
                        tempQuestionSn++;
                    }
                    tempTypeSn++;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }else if("2".equals(testType)){
            //试卷类型
            for (TopicExtObj obj : data) {
                int tempQuestionSn = 0;
                try {
                    for (TopicObj topicObj : obj.getList()) {
                        //typeSn  [试题对应所在的哪一大题类型:0:第一大题，1:第二大题，2:第三大题，3:第四大题 ,4:第五道题]

                        PaperObj p = new PaperObj(Integer.parseInt(topicObj.getPaperId()), Integer.parseInt(topicObj.getPaperLibId()), topicObj.getPaperType(),
                                topicObj.getQstKeyId(), topicObj.getQstKey(), topicObj.getQstDificulty(),"" + tempQuestionSn, "" + tempTypeSn, topicObj.getScore(), topicObj.getQstType());
                        examList.add(p);
                        // BigDecimal keeps decimal scores exact: "2.5" plus a running "3" gives
                        // "5.5". A null or non-numeric score throws here after its topic was
                        // already added, and ends that group as in the homework branch.
                        totalScore = new BigDecimal(topicObj.getScore()).add(new BigDecimal(totalScore)).toString();
                        tempQuestionSn++;
                    }
                    tempTypeSn++;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }


        Map<String, Object> params = new HashMap<>();
        params.put("userId", currentUserId);
        params.put("themname", title);
        // Despite the key name, the value is the Student list, each entry carrying a student id
        // and a class id.
        params.put("classIds", studentList);
        params.put("examList", examList);
        // The window is sent from startTime and endTime, not parsed back from the labels.
        params.put("startDate", DateUtil.formatDate("yyyy-MM-dd HH:mm:ss", startTime));
        params.put("endDate", DateUtil.formatDate("yyyy-MM-dd HH:mm:ss", endTime));
        params.put("subjectId", mSubjectObj.getSubjectId());
        params.put("sectionId", mPhaseObj.getPhaseId());
        params.put("difficultyValue", difficultyString);
        params.put("jobType",testType); // 2:试卷,1:作业
        params.put("isOpenAnswer",switch1.isChecked() ? "1" : "0"); // 0:不开启,1:开启

        if("2".equals(testType)){
            // 试卷
            params.put("totalScore",totalScore);
            params.put("answerTime",answerTime);
        }
        params.put("chapterKnowledgeType",chapterKnowledgeType); // 教材章节类型

        params.put("attributeId",attributeId); // 题目来源

        params.put("unitCodeId",unitCodeId); // 知识点类型

        params.put("knowledgePonitId",knowledgePonitId); // 一级知识点

        Disposable submitTest = RequestCompat.getInstance().setupParams("FUNCM2019040", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String s) throws Exception {
                        // Both callbacks re-enable the button and hide the progress before
                        // anything else, so a failed publish leaves the form usable for a retry.
                        view.setClickable(true);
                        dismissProgress();
                        TypeToken<BaseHttpResponse<BaseResponse>> token = new TypeToken<BaseHttpResponse<BaseResponse>>() {
                        };
                        BaseHttpResponse<BaseResponse> response = GsonUtils.jsonTobean(s, token.getType());
                        BaseResponse baseResponse = response.getSvcCont();
                        if (baseResponse.success()) {
                            // Subscribers receive the ClearEvent before this screen finishes.
                            EventBus.getDefault().post(new ClearEvent());
                            showToast("发布成功！");
                            finish();
                        } else {
                            showToast("发布失败！");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        view.setClickable(true);
                        dismissProgress();
                        showToast("发布失败！");
                    }
                });
        addSubscription(submitTest);
    }

    @Override
    public void onClick(View v) {
        // Hides the keyboard before a picker opens over the form.
        Utils.hideSoftInput(this);
        switch (v.getId()) {
            case R.id.tv_begin_time:
                // Each tap builds a fresh picker, so only this tap's listener handles the
                // selection.
                pickerViewMeetingTime = new TimePickerView(this, TimePickerView.Type.ALL);
                pickerViewMeetingTime.setTitle("开始时间");
                //设置默认位置为当前时间
                pickerViewMeetingTime.setTime(new Date());
                pickerViewMeetingTime.setCyclic(false);
                pickerViewMeetingTime.setCancelable(true);
                //时间选择后回调
                pickerViewMeetingTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        // startTime changes before validation. On rejection, startTime goes back
                        // to its previous value, while startTimeDate keeps the rejected date.
                        final long previousStartTime = startTime;
                        startTimeDate = date;
                        startTime = startTimeDate.getTime();
                        // Example: with the window from now to now + 24 h, picking a start two
                        // days ahead is rejected and the label keeps its text, while picking one
                        // hour ahead is accepted.
                        if (validateMeetingTime(true, false, false))
                            tvBeginTime.setText(DateUtil.formatDateNotWithTimeAndYear(startTime));
                        else
                            startTime = previousStartTime;
                    }
                });
                //弹出时间选择器
                pickerViewMeetingTime.show(startTimeDate);
                break;
            case R.id.tv_end_time:
                pickerViewMeetingTime = new TimePickerView(this, TimePickerView.Type.ALL);
                pickerViewMeetingTime.setTitle("结束时间");
                pickerViewMeetingTime.setCyclic(false);
                pickerViewMeetingTime.setCancelable(true);
                //时间选择后回调
                pickerViewMeetingTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        // Same pattern as the start picker. On rejection endTime is put back, but
                        // endTimeDate keeps the rejected date, which the next show opens on.
                        final long previousEndTime = endTime;
                        endTime = date.getTime();
                        endTimeDate = date;
                        if (validateMeetingTime(false, true, false))
                            tvEndTime.setText(DateUtil.formatDateNotWithTimeAndYear(endTime));
                        else
                            endTime = previousEndTime;
                    }
                });
                //弹出时间选择器
                pickerViewMeetingTime.show(endTimeDate);
                break;
        }
    }



    /**
     * Returns false, with a toast, only when both times are non-zero and the start is after the
     * end; equal times pass. Before returning false, it resets the time being edited: to 0 when
     * that time's label is empty, otherwise to the parsed label. The picker callbacks then restore
     * the earlier value.
     */
    private boolean validateMeetingTime(boolean isStartTimeModify, boolean isEndTimeModify, boolean isRemindTimeModify) {
        /* 当开始时间大于结束时间时，将修改、或未填写的时间置空 */
        if (startTime != 0 && endTime != 0 && startTime > endTime) {
            // An empty start label makes the start the value that is cleared, whichever time was
            // edited.
            if (TextUtils.isEmpty(tvBeginTime.getText().toString())) {
                Toast.makeText(SubmitActivity.this, "作答开始时间不能大于结束时间", Toast.LENGTH_LONG).show();
                startTime = 0;
            } else if (TextUtils.isEmpty(tvEndTime.getText().toString())) {
                Toast.makeText(SubmitActivity.this, "作答结束时间必须大于开始时间", Toast.LENGTH_LONG).show();
                endTime = 0;
            } else
                if (isStartTimeModify) {
                Toast.makeText(SubmitActivity.this, "作答开始时间不能大于结束时间", Toast.LENGTH_LONG).show();
                // The label has no year, so this parse gives 0; the picker callback then puts
                // back the previous time.
                startTime = dateToMilliseconds(tvBeginTime.getText().toString());
            } else {

                // Reached when both labels have text and the start was not the one being edited.
                Toast.makeText(SubmitActivity.this, "作答结束时间必须大于开始时间", Toast.LENGTH_LONG).show();
                endTime = dateToMilliseconds(tvEndTime.getText().toString());
            }
            return false;
        }

        return true;
    }

    /**
     * 字符串转换为毫秒
     */

    private long dateToMilliseconds(String data) {
        // Expects a four-digit year first. Text in any other layout fails to parse, and 0 is
        // returned.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date;
        long milliseconds = 0;
        try {
            date = simpleDateFormat.parse(data);
            Log.i("main", data.toString());
            milliseconds = date.getTime();
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        return milliseconds;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 with RESULT_OK is handled, and only when a class is current. The
        // returned list replaces that class's selection.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            if (currentObj != null) {
                currentObj.setSelectStudents(data.<PublishStudentObj>getParcelableArrayListExtra("selectStudents"));
                // Unlike the grid tap, a partial selection leaves both icons as they are, so the
                // choose icon lit by the click stays lit.
                if(currentObj.getSelectStudents().containsAll(currentObj.getAllStudents())){
                    //全部选中
                    imgSelectAll.setSelected(true);
                    imgSelectChoose.setSelected(false);
                }
                classItemAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * One question entry of examList. The ten-argument constructor carries a score for test
     * papers, and the nine-argument one leaves score null for homework. questionSn is the position
     * within a group and typeSn is the group index, both as strings.
     */
    class PaperObj{
        private String qstType;

        public PaperObj(int questionId, int questionLibId, int questionType, String knowledgePointId, String knowledgePointName, String difficultyValue, String questionSn, String typeSn, String score, String qstType) {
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

        public PaperObj(int questionId, int questionLibId, int questionType, String knowledgePointId, String knowledgePointName, String difficultyValue, String questionSn, String typeSn, String qstType) {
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

        private int questionId;

        private int questionLibId;

        private int questionType;

        private String knowledgePointId;

        private String knowledgePointName;

        private String difficultyValue;

        private String score;

        private String questionSn;


        private String typeSn;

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
     * Pairs a selected student's user id with the id of the class the student was selected in. A
     * list of these is sent under the classIds key.
     */
    class Student
    {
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



    /**
     * Holds a leaf id and type together with a paper id, paper library id and paper type. The
     * fields change only through the constructor or the setters.
     */
    class UploadObj{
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


}
