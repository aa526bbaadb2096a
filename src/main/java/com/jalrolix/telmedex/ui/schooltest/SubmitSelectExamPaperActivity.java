/*
 * Lets a teacher publish a chosen exam paper to selected students. A start method passes either a
 * SelectionPaperObj or a SelectionPaperDetailObj together with a type flag. onCreate reads that
 * flag, and setupView pre-fills the name and answer time, sets default start and end times of now
 * and one day later, and loads each class's student list. Class selections are made through a
 * dialog or a student-picker activity and stored on the shared ClassObj instances. clickSubmit
 * validates the input, collects every selected student, and posts one request; on success it
 * broadcasts ClearEvent and closes.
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

import com.jalrolix.telmedex.support.widget.pickerview.TimePickerView;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.personal.SelectLeftRightDialogForClass;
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
import com.library.model.entity.PublishStudentObj;
import com.library.model.entity.SelectionPaperDetailObj;
import com.library.model.entity.SelectionPaperObj;
import com.library.model.response.SubmitStudentResponse;
import com.library.okhttp.request.RequestCompat;

import io.reactivex.Observable;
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

public class SubmitSelectExamPaperActivity extends BaseActivity implements View.OnClickListener{
    @Bind(R.id.et_paperName)
    EditText etPaperName;
    @Bind(R.id.et_answerTime)
    EditText etAnswerTime;
    @Bind(R.id.tv_begin_time)
    TextView tvBeginTime;
    @Bind(R.id.tv_end_time)
    TextView tvEndTime;
    @Bind(R.id.rc_className)
    RecyclerView recyclerView;
    @Bind(R.id.ll_answerTime)
    LinearLayout llAnswerTime;
    PublishClassAdapter classItemAdapter;
    /**
     * The class row most recently tapped. The dialog callbacks and onActivityResult write the new
     * selection into this object.
     */
    private ClassObj currentObj;
    ArrayList<String> classIds = new ArrayList<>();
    /**
     * endTime and startTime are epoch milliseconds. They are the values actually submitted, and
     * validateMeetingTime treats 0 as "unset".
     */
    private long endTime = 0;
    private Date endTimeDate = null;
    private long startTime = 0;
    private Date startTimeDate = null;
    private TimePickerView pickerViewMeetingTime;
    @Bind(R.id.switch1)
    Switch switch1;
    @Bind(R.id.tv_desc)
    TextView tvDesc;
    @Bind(com.veldero.R.id.tv_action_title)
    TextView tv_action_title;
    private SelectionPaperObj selectionPaperObj;
    private SelectionPaperDetailObj selectionPaperDetailObj;
    private int type;//0表示selectionPaperObj，1表示selectionPaperDetailObj

    /**
     * Sends the list-level paper object with type 0. onCreate then reads the "selectionPaperObj"
     * extra.
     */
    public static void start(Context context,SelectionPaperObj obj){
        Intent starter = new Intent(context,SubmitSelectExamPaperActivity.class);
        starter.putExtra("selectionPaperObj", obj);
        starter.putExtra("type", 0);
        context.startActivity(starter);
    }

    /**
     * Sends the detail paper object with type 1. clickSubmit always sends this kind with
     * paperSource "3" and jfFlag "0".
     */
    public static void start(Context context,SelectionPaperDetailObj obj){
        Intent starter = new Intent(context,SubmitSelectExamPaperActivity.class);
        starter.putExtra("selectionPaperDetailObj", obj);
        starter.putExtra("type", 1);
        context.startActivity(starter);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_select_exam_paper);
        ButterKnife.bind(this);
        initHead();
        tv_action_title.setText("发布测评");
        // Reading type with a default of 0 means a launch without extras takes the
        // SelectionPaperObj branch. Callers should therefore use one of the start methods so the
        // matching extra is present before setupView dereferences it.
        type = getIntent().getIntExtra("type", 0);
        if(type == 0){
            selectionPaperObj = getIntent().getParcelableExtra("selectionPaperObj");
        }else if(type == 1){
            selectionPaperDetailObj = getIntent().getParcelableExtra("selectionPaperDetailObj");
        }

        setupView();
    }
    private void setupView(){
        String text = "老师无须批改,学生作业提交后即可获取 答案 和 解析";

        SpannableStringBuilder style=new SpannableStringBuilder(text);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
        // Both spans use the same colour. One covers characters 18 to 19, and the other runs from
        // 21 to the end of the text.
        style.setSpan(redSpan, 18, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan blackSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
        style.setSpan(blackSpan, 21, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvDesc.setText(style);

        // The answer-time row is shown only for paper type "2". clickSubmit applies the same test
        // when deciding whether to read and validate that field.
        if(type == 0){
            etPaperName.setText(selectionPaperObj.getPaperName());
            if("2".equals(selectionPaperObj.getPaperType())){
                llAnswerTime.setVisibility(View.VISIBLE);
                etAnswerTime.setText(selectionPaperObj.getAnswerTime()==null?"":selectionPaperObj.getAnswerTime());
            }else{
                llAnswerTime.setVisibility(View.GONE);
            }
        }else if(type == 1){
            etPaperName.setText(selectionPaperDetailObj.getPaperName());
            if("2".equals(selectionPaperDetailObj.getPaperType())){
                llAnswerTime.setVisibility(View.VISIBLE);
                etAnswerTime.setText(selectionPaperDetailObj.getPaperAnswerTime()==null?"":selectionPaperDetailObj.getPaperAnswerTime());
            }else{
                llAnswerTime.setVisibility(View.GONE);
            }
        }

        // Only the labels use the short "MM-dd HH:mm" format. startTime and endTime keep full
        // millisecond precision for submission.
        long ts = System.currentTimeMillis();
        long ts_end = ts + 1000 * 60 * 60 * 24;//默认结束时间为一天后
        DateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
        SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String s = dateFormat.format(new Date(ts));
        String e = dateFormat.format(new Date(ts_end));
        tvBeginTime.setText(s);
        tvEndTime.setText(e);
        startTime = ts;
        endTime = ts_end;
        tvEndTime.setOnClickListener(this);
        tvBeginTime.setOnClickListener(this);

        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        // The same ClassObj instances feed both the student requests and the adapter. This lets
        // requestStudents fill each class's student list in place, so no result has to be copied
        // back.
        final List<ClassObj> classObjList = FastData.getClassObj();
        List<Observable<ClassObj>> requests = new ArrayList<>();
        for (ClassObj obj : classObjList) {
            requests.add(requestStudents(obj));
        }

        // Zipping runs every class request together and emits only after each one has produced its
        // ClassObj. Both subscriber callbacks are empty, so the only effect is the in-place
        // mutation done inside requestStudents.
        Observable.zip(requests, new Function<Object[], Object>() {
            @Override
            public Object apply(Object[] objects) throws Exception {
                return objects;
            }
        }).compose(SchedulersCompat.<Object>applyIoSchedulers()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object objects) throws Exception {

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });

        classItemAdapter = new PublishClassAdapter(R.layout.item_publish_test_class_detail, classObjList);
        int dp30_size = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 30, mContext.getResources().getDisplayMetrics());
        recyclerView.setAdapter(classItemAdapter);
        // Tapping a class marks it as current and offers two choices. The left choice selects the
        // whole class immediately. The right choice opens PublishStudentPadActivity with the full
        // list, the current selection, and the class name.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int i) {
                currentObj = classObjList.get(i);
                classItemAdapter.setCurrentSelectClass(currentObj);

                final SelectLeftRightDialogForClass dialog = SelectLeftRightDialogForClass.newInstance("选择", "选择全班", "选择学生");
                dialog.setOnLeftRightClickListener(new SelectLeftRightDialogForClass.OnLeftRightClickListener() {
                    @Override
                    public void onLeftClick() {
                        dialog.dismiss();
                        if (currentObj != null) {
                            // This makes the selection the same list as getAllStudents, so the
                            // whole class counts as chosen when clickSubmit gathers students.
                            currentObj.setSelectStudents(currentObj.getAllStudents());
                        }
                        classItemAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onRightClick() {
                        dialog.dismiss();
                        PublishStudentPadActivity.start(SubmitSelectExamPaperActivity.this, currentObj.getAllStudents(), currentObj.getSelectStudents(), currentObj.getClassName());
                    }
                });
                dialog.show(getSupportFragmentManager(), "dialog");
                if (currentObj.getSelectStudents().containsAll(currentObj.getAllStudents())) {
                }
            }
        });
    }
    /**
     * Builds a request for one class's students, using the service code and the class id as a
     * string. The returned Observable is cold, so nothing is sent until the zip in setupView
     * subscribes.
     */
    private Observable<ClassObj> requestStudents(final ClassObj classObj){
        Map<String, String> params = new HashMap<>();
        params.put("classId", String.valueOf(classObj.getClassId()));
        return RequestCompat.getInstance().setupParams("FUNCM2019042", params)
                .map(new Function<String, ClassObj>() {
                    @Override
                    public ClassObj apply(String s) throws Exception {
                        Type type = new TypeToken<BaseHttpResponse<SubmitStudentResponse>>() {
                        }.getType();
                        BaseHttpResponse<SubmitStudentResponse> httpResponse = (BaseHttpResponse) GsonUtils.jsonTobean(s, type);
                        SubmitStudentResponse response = httpResponse.getSvcCont();
                        // On an unsuccessful response the class keeps whatever student list it
                        // had. The same classObj is returned in either case, so a failed class
                        // never blocks the zip.
                        if (response.success()) {
                            classObj.setAllStudents(response.getData());
                        }
                        return classObj;
                    }
                });
    }

    @OnClick(R.id.btn_save)
    public void clickSubmit( final View view){
        // The button is disabled so a second tap cannot start a duplicate submission. Every early
        // return below re-enables it, and so do both network callbacks.
        view.setClickable(false);
        String paperName = etPaperName.getText().toString();
        if(TextUtils.isEmpty(paperName)){
            view.setClickable(true);
            showToast("请输入测评名称!");
            return;
        }else if(paperName.length() > 50){
            view.setClickable(true);
            showToast("测评名称不能超过50个字!");
            return;
        }
        // Papers that are not type "2" always submit 45 as the answer time. Type "2" papers must
        // supply a value made only of digits; for example, "60" passes and "1.5" is rejected.
        String answerTime = "45";
        if ((selectionPaperObj != null && "2".equals(selectionPaperObj.getPaperType())) || selectionPaperDetailObj != null && "2".equals(selectionPaperDetailObj.getPaperType())) {
            answerTime = etAnswerTime.getText().toString();
            if(TextUtils.isEmpty(answerTime)){
                view.setClickable(true);
                showToast("请输入考试时间!");
                return;
            }else if(!TextUtils.isDigitsOnly(answerTime)){
                view.setClickable(true);
                showToast("请输入正确的考试时间!");
                return;
            }
        }

        // Produces one Student entry per selected student per class, tagged with that class's id.
        // A student chosen in two classes therefore appears twice.
        List<Student> students = new ArrayList();
        for (ClassObj classObj : classItemAdapter.getData()) {
            for (PublishStudentObj student : classObj.getSelectStudents()) {
                students.add(new Student(student.getUserId(),String.valueOf(classObj.getClassId())));
            }
        }
        if (students.size() == 0) {
            view.setClickable(true);
            showToast("请选择班级学生!");
            return;
        }

        showProgress("正在提交...");
        Map<String, String> params = new HashMap<>();
        params.put("paperName", paperName);
        params.put("answerTime",answerTime);
        // For type 0, jfFlag is sent as "1" only when the paper's own source is "3"; for any other
        // source it is omitted. Type 1 always sends source "3" with jfFlag "0".
        if(type == 0){
            params.put("paperCode", selectionPaperObj.getPaperCode());
            params.put("paperSource", selectionPaperObj.getPaperSource());
            if("3".equals(selectionPaperObj.getPaperSource())){
                params.put("jfFlag", "1");
            }
        }else if(type == 1){
            params.put("paperCode", selectionPaperDetailObj.getPaperCode());
            params.put("paperSource", "3");
            params.put("jfFlag", "0");
        }

        // The stored millisecond values are sent with the full "yyyy-MM-dd HH:mm:ss" pattern,
        // including year and seconds, unlike the labels.
        params.put("answerStarttime", DateUtil.formatDate("yyyy-MM-dd HH:mm:ss",startTime));
        params.put("answerEndtime",DateUtil.formatDate("yyyy-MM-dd HH:mm:ss",endTime));
        params.put("teacherId",FastData.getUserId());
        params.put("isOpenAnswer",switch1.isChecked() ? "1" : "0");
        // The selected students travel as a JSON array of objects with stuId and classId, produced
        // by Gson from the Student class.
        params.put("content", GsonUtils.beanToJson(students));


        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019044", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Log.e("@@##","+++++++++ssssssss"+s);
                        // The button is re-enabled and the progress indicator dismissed before
                        // parsing, so a failure response also leaves the form usable.
                        view.setClickable(true);
                        dismissProgress();
                        Type type = new TypeToken<BaseHttpResponse<BaseResponse>>() {
                        }.getType();
                        BaseHttpResponse<BaseResponse> httpResponse = (BaseHttpResponse) GsonUtils.jsonTobean(s, type);
                        Log.e("@@##","+++++++++httpResponse"+httpResponse);
                        BaseResponse response = httpResponse.getSvcCont();
                        Log.e("@@##","+++++++++response"+response);
                        // On success, ClearEvent is posted on the default EventBus before the
                        // activity finishes, so subscribers can reset their state.
                        if (response.success()) {
                            EventBus.getDefault().post(new ClearEvent());
                            showToast("发布成功！");
                            finish();
                        } else {
                            showToast("发布失败！");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.setClickable(true);
                        dismissProgress();
                        showToast("发布失败！");
                    }
                });
        // The disposable is handed to the base activity's addSubscription, which ties the request
        // to the activity's lifecycle there.
        addSubscription(disposable);
    }

    @Override
    public void onClick(View v) {
        // The soft keyboard is hidden first so the time picker is not covered by an open keyboard
        // from the name or answer-time field.
        Utils.hideSoftInput(SubmitSelectExamPaperActivity.this);
        switch (v.getId()) {

            case R.id.tv_begin_time:
                pickerViewMeetingTime = new TimePickerView(SubmitSelectExamPaperActivity.this, TimePickerView.Type.ALL);
                pickerViewMeetingTime.setTitle("开始时间");
                Date tm = new Date();
                pickerViewMeetingTime.setTime(tm);
                pickerViewMeetingTime.setCyclic(false);
                pickerViewMeetingTime.setCancelable(true);
                pickerViewMeetingTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {

                        startTimeDate = date;
                        // The new start is stored before validation. On rejection, the previous
                        // start is restored, and the label keeps its old text.
                        long previousStart = startTime;
                        startTime = date.getTime();
                        if(!validateMeetingTime(true,false,false)){ startTime = previousStart; return ; }
                        tvBeginTime.setText(DateUtil.formatDateNotWithTimeAndYear(startTime));
                    }
                });
                // The picker opens on startTimeDate, which is null until a start time has been
                // picked once. The time set just above is the current moment.
                pickerViewMeetingTime.show(startTimeDate);
                break;

            case R.id.tv_end_time:
                pickerViewMeetingTime = new TimePickerView(SubmitSelectExamPaperActivity.this, TimePickerView.Type.ALL);
                pickerViewMeetingTime.setTitle("结束时间");
                pickerViewMeetingTime.setCyclic(false);
                pickerViewMeetingTime.setCancelable(true);
                pickerViewMeetingTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {

                        // The previous end is saved so that a rejected pick can be rolled back. In
                        // that case the label keeps its last accepted value.
                        long previousEnd = endTime;
                        endTime = date.getTime();
                        endTimeDate = date;
                        if(!validateMeetingTime(false,true,false)){ endTime = previousEnd; return; }
                        tvEndTime.setText(DateUtil.formatDateNotWithTimeAndYear(endTime));
                    }
                });
                pickerViewMeetingTime.show(endTimeDate);
                break;

        }
    }

    /**
     * Rejects a pick only when both times are non-zero and the start is after the end. For
     * example, an end of 09:00 against a start of 10:00 the same day fails, while equal times
     * pass. On failure it shows a toast, may reassign the offending time, and returns false. Both
     * callers then restore the value they saved, which overrides any assignment made here.
     */
    private boolean validateMeetingTime(boolean isStartTime, boolean isEndTime, boolean showToast) {

        if (startTime != 0 && endTime != 0 && startTime > endTime) {
            // An empty label means the value was never shown, so the offending time is zeroed
            // instead of being re-read from the label.
            if (TextUtils.isEmpty(tvBeginTime.getText().toString())) {
                Toast.makeText(this, "作答开始时间不能大于结束时间", Toast.LENGTH_LONG).show();
                startTime = 0;
            } else if (TextUtils.isEmpty(tvEndTime.getText().toString())) {
                Toast.makeText(this, "作答结束时间必须大于开始时间", Toast.LENGTH_LONG).show();
                endTime = 0;
            }else if(isStartTime){
                Toast.makeText(this, "作答开始时间不能大于结束时间", Toast.LENGTH_LONG).show();
                startTime = dateToMilliseconds(tvBeginTime.getText().toString());
            } else {
                Toast.makeText(this, "作答结束时间必须大于开始时间", Toast.LENGTH_LONG).show();
                endTime = dateToMilliseconds(tvEndTime.getText().toString());
            }

            return  false;
        }
        return true;
    }

    /**
     * 将字符串转为时间戳
     */
    private long dateToMilliseconds(String data) {
        // Returns 0 when the text does not match the "yyyy-MM-dd HH:mm" pattern. The parse
        // exception is printed rather than rethrown.
        long milliseconds = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date d = sdf.parse(data);
            Log.i("main",data.toString());
            milliseconds = d.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return milliseconds;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // This handles the result for request code 100. The returned "selectStudents" list
        // replaces the current class's selection, and the grid is refreshed. A cancelled result,
        // or no current class, leaves the selection unchanged.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK && currentObj != null) {
                currentObj.setSelectStudents(data.getParcelableArrayListExtra("selectStudents"));
                if (currentObj.getSelectStudents().containsAll(currentObj.getAllStudents())) {
                }
                classItemAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Holds one submitted student-to-class pair. Gson serializes its two fields into the "content"
     * request parameter.
     */
    class Student{
        private String stuId;
        private String classId;
        public Student(String stuId, String classId){
            this.stuId = stuId;
            this.classId = classId;
        }
        public String getStuId() {
            return stuId;
        }

        public void setStuId(String stuId){
            this.stuId = stuId;
        }
        public String getClassId() {
            return classId;
        }

        public void setClassId(String classId){
            this.classId = classId;
        }
    }
}
