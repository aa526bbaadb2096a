/*
 * Lets a teacher publish a list of grouped questions as test type "1" or "2" to chosen students.
 * start stores the question groups and filter values in static fields and then launches the
 * activity. onCreate reads the type, and setupView fills in the title, a 24-hour default time
 * window and a four-column class grid, while it fetches each class's students in the background.
 * Tapping a class selects the whole class or opens a student picker whose result returns through
 * onActivityResult. The time labels open pickers checked by validateMeetingTime, and clickSubmit
 * validates the form, numbers the questions into PaperObj entries and posts everything in one
 * request.
 */
package com.jalrolix.telmedex.ui.schooltest;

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
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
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
import com.jalrolix.telmedex.ui.personal.SelectLeftRightDialogForClassPad;
import com.jalrolix.telmedex.ui.publishtest.PublishStudentPadActivity;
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
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the click listener for the two time labels only; the save button reaches clickSubmit
 * through the generated binder.
 */
public class SubmitTestActivity extends BaseActivity implements View.OnClickListener {

    @Bind(com.veldero.R.id.tv_action_title)
    TextView tv_action_title;
    /**
     * Built in setupView over the FastData class list. clickSubmit later reads each class's
     * selected students back from this adapter's data.
     */
    PublishClassAdapter classItemAdapter;
    @Bind(com.jalrolix.telmedex.teacher.R.id.et_title)
    EditText etTitle;
    @Bind(com.jalrolix.telmedex.teacher.R.id.tv_begin_time)
    TextView tvBeginTime;
    @Bind(com.jalrolix.telmedex.teacher.R.id.tv_end_time)
    TextView tvEndTime;
    @Bind(com.jalrolix.telmedex.teacher.R.id.rc_className)
    RecyclerView recyclerView;
    @Bind(com.jalrolix.telmedex.teacher.R.id.ll_answerTime)
    LinearLayout llAnswerTime;
    @Bind(com.jalrolix.telmedex.teacher.R.id.et_answerTime)
    EditText etAnswerTime;
    @Bind(com.jalrolix.telmedex.teacher.R.id.switch1)
    Switch switch1;
    @Bind(com.jalrolix.telmedex.teacher.R.id.tv_desc)
    TextView tvDesc;
    /**
     * Read once in onCreate and compared as a string. Any value other than "1" or "2" leaves the
     * title empty, and submitting then ends with the empty-question toast because no branch builds
     * examList.
     */
    private String testType;//测试类型，1作业，2试卷

    /**
     * A new picker is created on every label tap, and this field holds the latest one.
     */
    private TimePickerView pickerViewMeetingTime;
    /**
     * The class last tapped in the grid. The dialog callbacks and onActivityResult change its
     * selected students, so it must be set before either one runs.
     */
    private ClassObj currentObj;

    /**
     * These statics are written only by start and are read by setupView and clickSubmit. They are
     * shared by every instance, so a later start call overwrites the values seen by an instance
     * that is still open.
     */
    private static PhaseObj mPhaseObj;//学段
    private static SubjectObj mSubjectObj;//科目
    private static List<TopicExtObj> data;
    private static String type;
    private static String leafId;
    private static String difficultyString;//试卷总难度值
    private static String chapterKnowledgeType;//章节知识点类型
    private static String attributeId;
    private static String unitCodeId;
    private static String knowledgePonitId;//知识点id

    ArrayList<String> classIds = new ArrayList();

    /**
     * Every argument goes into a static field before startActivity, so the Intent carries no
     * extras. The list is kept by reference, so later changes the caller makes to it show up at
     * submit time.
     */
    public static void start(Context context, List<TopicExtObj> list, String mLeafId, String mtype, PhaseObj mPhaseObj1,
                             SubjectObj mSubjectObj1, String diffcultobseString, String mchapterKnowledgeType,
                             String mattributeId, String munitCodeId, String mknowledgePonitId) {
        Intent intent = new Intent(context, SubmitTestActivity.class);
        data = list;
        leafId = mLeafId;
        type = mtype;
        mPhaseObj = mPhaseObj1;
        mSubjectObj = mSubjectObj1;
        difficultyString = diffcultobseString;
        chapterKnowledgeType = mchapterKnowledgeType;
        attributeId = mattributeId;
        unitCodeId = munitCodeId;
        knowledgePonitId = mknowledgePonitId;
        Log.e("@@##", "+++++++++++leafId"+leafId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.jalrolix.telmedex.teacher.R.layout.activity_submit_ipad);
        ButterKnife.bind(this);
        initHead();
        tv_action_title.setText("发布");

        // The type has to be read before setupView, which uses it to pick the title suffix and to
        // show or hide the answer-time row.
        testType = PublishTestIpadActivity.getTestType();
        setupView();
    }

    private void setupView() {
        // mSubjectObj must already be set by start here, because both branches call getSubjectName
        // on it.
        if ("1".equals(testType)) {
            llAnswerTime.setVisibility(View.GONE);
            etTitle.setText(DateUtil.getWeek() + mSubjectObj.getSubjectName() + "作业");
        }else if ("2".equals(testType)) {
            llAnswerTime.setVisibility(View.VISIBLE);
            etTitle.setText(DateUtil.getWeek() + mSubjectObj.getSubjectName() + "试卷");
        }

        // The span offsets are fixed to this text. Counting characters, 19 to 21 covers the two
        // characters after the space at 18, and 23 to the end (26) covers the last space and the
        // final two characters. Any edit to desc moves these ranges.
        String desc = "老师无须批改,学生作业提交后即可获取 答案 和 解析";
        SpannableStringBuilder style =  new SpannableStringBuilder(desc);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
        style.setSpan(colorSpan, 19, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#333333"));
        style.setSpan(colorSpan1, 23, desc.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvDesc.setText(style);


        // The default window runs from now to now plus 86,400,000 ms, which is 24 hours. The
        // labels show only month, day, hour and minute, while startTime and endTime keep the full
        // milliseconds that clickSubmit sends.
        long startTimeM = System.currentTimeMillis();
        long endTimeM = startTimeM + 86400000L;

        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String beginTimeString = sdf.format(new Date(startTimeM));
        String endTimeString = sdf.format(new Date(endTimeM));

        tvBeginTime.setText(beginTimeString);
        tvEndTime.setText(endTimeString);
        startTime = startTimeM;
        endTime = endTimeM;

        // Four columns per row in the class grid.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));

        // The same list objects go to the student requests and to the adapter, so students written
        // in by requestStudents appear on the grid's own items.
        final List<ClassObj> classObjList = FastData.getClassObj();


        // One request per class, combined with zip. All the real work happens in each request's
        // map step, which stores the students on its ClassObj. Both subscriber callbacks are
        // empty, and an error in any request ends the zipped stream.
        List<Observable<ClassObj>> requests = new ArrayList<>();
        for (ClassObj classObj: classObjList) {
            requests.add(requestStudents(classObj));
        }
        Observable.zip(requests, new Function<Object[], Object>() {
            @Override
            public Object apply(Object[] objects) throws Exception {
                return objects;
            }
        }).compose(SchedulersCompat.<Object>applyIoSchedulers())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });



        classItemAdapter = new PublishClassAdapter(com.jalrolix.telmedex.teacher.R.layout.item_publish_test_class_detail_ipad, classObjList);
        int a = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, mContext.getResources().getDisplayMetrics());
        // The adapter is set after the requests start, so the grid can show classes whose students
        // have not arrived yet.
        recyclerView.setAdapter(classItemAdapter);

        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped position indexes classObjList directly, the same list the adapter
                // displays.
                currentObj = classObjList.get(position);
                classItemAdapter.setCurrentSelectClass(currentObj);

                final SelectLeftRightDialogForClassPad dialog = SelectLeftRightDialogForClassPad.newInstance("选择", "选择全班", "选择学生");
                dialog.setOnLeftRightClickListener(new SelectLeftRightDialogForClassPad.OnLeftRightClickListener() {
                    // The whole-class choice copies the class's full student list into its
                    // selection, then refreshes the grid so the new selection shows.
                    @Override
                    public void onLeftClick() {
                        dialog.dismiss();
                        if (currentObj != null) {
                            currentObj.setSelectStudents(currentObj.getAllStudents());
                        }

                        classItemAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onRightClick() {
                        dialog.dismiss();
                        PublishStudentPadActivity.start(SubmitTestActivity.this,
                                currentObj.getAllStudents(), currentObj.getSelectStudents(), currentObj.getClassName());
                    }
                });
                dialog.show(getSupportFragmentManager(), "dialog");

            }
        });

        // Both labels go to onClick, which tells them apart by view id.
        tvEndTime.setOnClickListener(this);
        tvBeginTime.setOnClickListener(this);

    }

    /**
     * Builds the request for one class's students from its classId. The returned Observable does
     * nothing until the zip in setupView subscribes to it.
     */
    private Observable<ClassObj> requestStudents(final ClassObj classObj) {
        Map<String, String> params = new HashMap<>();
        params.put("classId", String.valueOf(classObj.getClassId()));
        return RequestCompat.getInstance().setupParams("FUNCM2019042", params)
                .map(new Function<String, ClassObj>() {
                    @Override
                    public ClassObj apply(String s) throws Exception {
                        // A TypeToken subclass keeps the nested generic type, which Gson needs to
                        // fill svcCont as a SubmitStudentResponse.
                        Type type = new com.google.gson.reflect.TypeToken<BaseHttpResponse<SubmitStudentResponse>>() {}.getType();
                        BaseHttpResponse<SubmitStudentResponse> response = GsonUtils.jsonTobean(s, type);
                        SubmitStudentResponse studentResponse = response.getSvcCont();
                        // When the response is not a success, the class keeps the students it
                        // already had. The same object is returned either way, so zip still gets
                        // one item per class.
                        if (studentResponse.success()) {
                            classObj.setAllStudents(studentResponse.getData());
                        }
                        return classObj;
                    }
                });
    }

    /**
     * Checks the inputs in order: title, answer time for type "2", at least one selected student,
     * and at least one question. Only then does it send the publish request.
     */
    @OnClick(com.jalrolix.telmedex.teacher.R.id.btn_save)
    public void clickSubmit(final View v) {

        Log.e("@@##", "++++++click");

        // Disabled at once to block repeat submits. Every early return and both network callbacks
        // set it clickable again.
        v.setClickable(false);
        final String theme = etTitle.getText().toString().trim();
        if (TextUtils.isEmpty(theme)) {
            v.setClickable(true);
            showToast("测评名称不能为空！");
            return;
        }
        final String answerTime = etAnswerTime.getText().toString().trim();

        // Only type "2" needs an answer time; for type "1" the field is read but not sent.
        if ("2".equals(testType)) {
            if (TextUtils.isEmpty(answerTime)) {
                v.setClickable(true);
                showToast("考试时间不能为空！");
                return;
            }
        }

        // Flattens the selection into one Student per selected student, each tagged with its class
        // id. For example, two classes with 3 and 0 selected students give 3 entries.
        List<Student> list = new ArrayList<>();
        for (ClassObj classObj: classItemAdapter.getData()) {
            for (PublishStudentObj studentObj: classObj.getSelectStudents()) {
                list.add(new Student(studentObj.getUserId(), String.valueOf(classObj.getClassId())));
            }
        }
        if (list.size() == 0) {
            v.setClickable(true);
            showToast("请选择班级学生!");
            return;
        }

        // From here the progress dialog is showing, so every exit path below calls
        // dismissProgress.
        showProgress("正在提交...");
        List<PaperObj> examList = new ArrayList<>();

        // typeNo numbers the question groups across the whole list, and questionNo restarts at 0
        // in each group.
        int typeNo = 0;
        int questionNo = 0;
        String totalScore = "0";

        Log.e("@@##", "++++++testType"+testType);

        // For groups A with 3 questions and B with 2, the entries get (typeSn, questionSn) =
        // ("0","0"), ("0","1"), ("0","2"), ("1","0"), ("1","1").
        if ("1".equals(testType)) {
            for (TopicExtObj topicExtObj : data) {
                questionNo = 0;
                try {
                    for (TopicObj topicObj : topicExtObj.getList()) {

                        PaperObj paperObj = new PaperObj(Integer.parseInt(topicObj.getPaperId()), Integer.parseInt(topicObj.getPaperLibId()), topicObj.getPaperType(), topicObj.getQstKeyId(),topicObj.getQstKey(),topicObj.getQstDificulty(), ""+questionNo, ""+typeNo,topicObj.getQstType());

                        examList.add(paperObj);
                        questionNo += 1;
                    }
                    typeNo += 1;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }else if ("2".equals(testType)) {

            for (TopicExtObj topicExtObj : data) {
                questionNo = 0;
                try {
                    for (TopicObj topicObj : topicExtObj.getList()) {

                        // Same numbering as type "1", but each entry also carries its score.
                        PaperObj paperObj = new PaperObj(Integer.parseInt(topicObj.getPaperId()), Integer.parseInt(topicObj.getPaperLibId()), topicObj.getPaperType(), topicObj.getQstKeyId(),topicObj.getQstKey(),topicObj.getQstDificulty(), ""+questionNo, ""+typeNo, topicObj.getScore(),topicObj.getQstType());
                        // BigDecimal adds decimal strings exactly. Scores "2.5" then "3" take
                        // totalScore from "0" to "2.5" to "5.5".
                        totalScore = new BigDecimal(topicObj.getScore()).add(new BigDecimal(totalScore)).toString();
                        examList.add(paperObj);
                        questionNo += 1;
                    }
                    typeNo += 1;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }


        // This also catches a testType that matched neither branch, and groups that all failed
        // before adding any entry.
        if (examList.size() == 0) {
            v.setClickable(true);
            dismissProgress();
            showToast("试题不能为空!");
            return;
        }

        Log.e("@@##", "++++++examList.size()"+examList.size());

        // Despite its key, "classIds" carries the Student list built above, and "examList" carries
        // the PaperObj entries.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        params.put("themname", theme);
        params.put("classIds", list);
        params.put("examList", examList);
        // The dates are sent with seconds and year, unlike the shorter label format.
        params.put("startDate", DateUtil.formatDate("yyyy-MM-dd HH:mm:ss", startTime));
        params.put("endDate", DateUtil.formatDate("yyyy-MM-dd HH:mm:ss", endTime));
        params.put("subjectId", mSubjectObj.getSubjectId());
        params.put("sectionId", mPhaseObj.getPhaseId());
        params.put("difficultyValue", difficultyString);
        params.put("jobType", testType);
        // The switch's state is sent as "1" or "0".
        params.put("isOpenAnswer", switch1.isChecked() ? "1" : "0");

        // totalScore and answerTime go only with type "2"; type "1" omits both keys.
        if ("2".equals(testType)) {
            params.put("totalScore", totalScore);
            params.put("answerTime", answerTime);
        }

        params.put("chapterKnowledgeType", chapterKnowledgeType);
        params.put("attributeId", attributeId);
        params.put("unitCodeId", unitCodeId);
        params.put("knowledgePonitId", knowledgePonitId);
        Log.e("@@##", "++++++click");
        // The request runs on the schedulers from applyIoSchedulers. Both callbacks restore the
        // button and close the progress dialog before they report the result.
        Disposable subscribe = RequestCompat.getInstance().setupParams("FUNCM2019040", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String s) throws Exception {
                                   Log.e("@@##", "++++++ssss"+s);
                                   v.setClickable(true);
                                   dismissProgress();



                                   // The reply is unwrapped from svcCont in the same way as in
                                   // requestStudents, using a TypeToken for the nested generic
                                   // type.
                                   Type type = new TypeToken<BaseHttpResponse<BaseResponse>>() {
                                   }.getType();
                                   BaseHttpResponse<BaseResponse> bhr = GsonUtils.jsonTobean(s, type);
                                   BaseResponse response = bhr.getSvcCont();
                                   Log.e("@@##", "++++++response"+response.toString());
                                   if (response.success()) {
                                       // ClearEvent is posted before finish, so EventBus
                                       // subscribers hear of the publish before this screen
                                       // closes. A failed response keeps the screen open so the
                                       // user can retry.
                                       EventBus.getDefault().post(new ClearEvent());
                                       showToast("发布成功！");
                                       finish();
                                   } else {
                                       showToast("发布失败！");
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            // Any request error gets the same failure toast, and the form stays as
                            // it was.
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                v.setClickable(true);
                                dismissProgress();
                                showToast("发布失败！");
                            }
                        });
        addSubscription(subscribe);

    }

    @Override
    public void onClick(View v) {
        // The soft keyboard is hidden first so it does not cover the picker.
        Utils.hideSoftInput(this);
        switch (v.getId()) {
            case com.jalrolix.telmedex.teacher.R.id.tv_begin_time:
                // The begin picker has its time set to now before show is called with
                // startTimeDate, which stays null until a begin time has been picked.
                pickerViewMeetingTime = new TimePickerView(this, TimePickerView.Type.ALL);
                pickerViewMeetingTime.setTitle("开始时间");
                pickerViewMeetingTime.setTime(new Date());
                pickerViewMeetingTime.setCyclic(false);
                pickerViewMeetingTime.setCancelable(true);
                pickerViewMeetingTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        // The old value is saved because startTime is changed before validation,
                        // and a rejected pick must restore it.
                        long previousStart = startTime;
                        startTimeDate = date;
                        startTime = date.getTime();
                        if (validateMeetingTime(true, false, false))
                            tvBeginTime.setText(DateUtil.formatDateNotWithTimeAndYear(startTime));
                        else
                            startTime = previousStart;

                    }
                });
                pickerViewMeetingTime.show(startTimeDate);
                break;

            case com.jalrolix.telmedex.teacher.R.id.tv_end_time:
                // Unlike the begin picker, the end picker gets no setTime call before show.
                pickerViewMeetingTime = new TimePickerView(this, TimePickerView.Type.ALL);
                pickerViewMeetingTime.setTitle("结束时间");
                pickerViewMeetingTime.setCyclic(false);
                pickerViewMeetingTime.setCancelable(true);
                pickerViewMeetingTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        // The end value gets the same save, set, validate and restore steps as the
                        // begin value.
                        long previousEnd = endTime;
                        endTime = date.getTime();
                        endTimeDate = date;
                        if (validateMeetingTime(false, true, false))
                            tvEndTime.setText(DateUtil.formatDateNotWithTimeAndYear(endTime));
                        else
                            endTime = previousEnd;
                    }
                });
                pickerViewMeetingTime.show(endTimeDate);
                break;
        }
    }



    //validate startTime and endTime
    private long endTime = 0;
    /**
     * Date objects from the last picks, null until the first pick. They are passed to show so each
     * picker can reopen at its last choice.
     */
    private Date endTimeDate = null;
    /**
     * The millisecond values sent as startDate and endDate. setupView sets them, the pickers
     * change them, and validateMeetingTime treats 0 as unset.
     */
    private long startTime = 0;
    private Date startTimeDate = null;

    /**
     * Returns false only when both times are non-zero and start is later than end. It then shows a
     * toast and resets one value, but the picker callbacks restore their saved value after a false
     * result anyway. For example, with start at 10:00, picking 09:00 as end returns false and
     * endTime goes back to its old value.
     */
    private boolean validateMeetingTime(boolean startFlag, boolean endFlag, boolean deadlineFlag) {
        boolean timeValidated = true;

        if (startTime != 0 && endTime != 0 && startTime > endTime) {
            timeValidated = false;
            // An empty begin label resets startTime to 0, and an empty end label resets endTime to
            // 0. When both labels have text, startFlag decides which value is parsed back from its
            // label.
            if (TextUtils.isEmpty(tvBeginTime.getText().toString())) {
                Toast.makeText(SubmitTestActivity.this, "作答开始时间不能大于结束时间", Toast.LENGTH_LONG).show();
                startTime = 0;
            } else if (TextUtils.isEmpty(tvEndTime.getText().toString())) {
                Toast.makeText(SubmitTestActivity.this, "作答结束时间必须大于开始时间", Toast.LENGTH_LONG).show();
                endTime = 0;
            } else {
                if (startFlag) {
                    Toast.makeText(SubmitTestActivity.this, "作答开始时间不能大于结束时间", Toast.LENGTH_LONG).show();
                    startTime = dateToMilliseconds(tvBeginTime.getText().toString());
                } else {
                    Toast.makeText(SubmitTestActivity.this, "作答结束时间必须大于开始时间", Toast.LENGTH_LONG).show();
                    endTime = dateToMilliseconds(tvEndTime.getText().toString());
                }
            }
        }

        return timeValidated;
    }

    /**
     * Parses text in "yyyy-MM-dd HH:mm" form and returns its milliseconds. Text that does not
     * match the pattern throws ParseException, which is caught, so 0 is returned.
     */
    private long dateToMilliseconds(String data) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = null;
        long time = 0l;
        try {
            date = sdf.parse(data);
            Log.i("main", data.toString());
            time = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result with request code 100 is handled. The "selectStudents" list it
        // carries replaces the current class's selection, and the grid is redrawn.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            if (currentObj != null) {
                currentObj.setSelectStudents(data.<PublishStudentObj>getParcelableArrayListExtra("selectStudents"));
                if (currentObj.getSelectStudents().containsAll(currentObj.getAllStudents())) {
                }
                classItemAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Holds a leaf id and type with a paper's id, lib id and type, all set through the constructor
     * or setters.
     */
    class UploadObj {
        private int leafId;

        private String leafType;

        public UploadObj(int leafId, String leafType, String paperId, String paperLibId, int paperType) {
            this.leafId = leafId;
            this.leafType = leafType;
            this.paperId = paperId;
            this.paperLibId = paperLibId;
            this.paperType = paperType;
        }

        private String paperId;//试卷id
        private String paperLibId;//试卷LibId
        private int paperType;//试卷类型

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
     * One question entry in the examList that clickSubmit sends.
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
         * Used for type "1", so score stays null. The ten-argument form below adds score before
         * qstType and is used for type "2".
         */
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
            return this.score;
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
     * One selected student paired with the id of the class it was selected from, as sent under
     * "classIds".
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
