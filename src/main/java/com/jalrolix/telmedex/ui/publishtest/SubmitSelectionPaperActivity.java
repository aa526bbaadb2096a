/*
 * Publishes a ready-made paper to students. The two start overloads put exactly one paper object
 * in the intent, along with a type flag that onCreate uses to decide which extra to read.
 * setupView fills the form from that paper and sets a default answering window. It also starts one
 * background students request per class from FastData; each request stores the roster on the
 * shared ClassObj instances that the class grid shows. Tapping a class makes it currentObj. The
 * select-all and choose rows, the student picker's result in onActivityResult, and clickSubmit all
 * read or change that class's selection. clickSubmit validates the form, flattens every class's
 * selection into one request and, on success, posts ClearEvent and finishes.
 */
package com.jalrolix.telmedex.ui.publishtest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.jalrolix.telmedex.support.widget.pickerview.TimePickerView;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.publishtest.adapter.PublishClassAdapter;
import com.jalrolix.telmedex.ui.publishtest.event.ClearEvent;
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

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 发布精选试卷 (phone): a ready-made paper (a paper of the list, or one of its detail list) is
 * published to chosen students of the teacher's classes with a name, an answering window and, for
 * an exam paper, an answering time.
 */
public class SubmitSelectionPaperActivity extends BaseActivity implements View.OnClickListener {

    /**
     * For a list paper: type 0 makes onCreate read the "selectionPaperObj" extra and leave
     * selectionPaperDetailObj null.
     */
    public static void start(Context context, SelectionPaperObj obj) {
        Intent starter = new Intent(context, SubmitSelectionPaperActivity.class);
        starter.putExtra("selectionPaperObj", obj);
        starter.putExtra("type", 0);
        context.startActivity(starter);
    }

    /**
     * For a detail-list paper: type 1 makes onCreate read the "selectionPaperDetailObj" extra and
     * leave selectionPaperObj null.
     */
    public static void start(Context context, SelectionPaperDetailObj obj) {
        Intent starter = new Intent(context, SubmitSelectionPaperActivity.class);
        starter.putExtra("selectionPaperDetailObj", obj);
        starter.putExtra("type", 1);
        context.startActivity(starter);
    }

    private EditText etPaperName;
    private EditText etAnswerTime;
    private TextView tvBeginTime;
    private TextView tvEndTime;
    private ImageView imgSelectAll;
    private ImageView imgSelectChoose;
    private Switch switch1;
    private PublishClassAdapter classItemAdapter;
    /**
     * Class last tapped in the grid; it stays null until the first tap, and the select-all, choose
     * and picker-result handlers act only on it.
     */
    private ClassObj currentObj;
    /**
     * Answering window bounds in epoch milliseconds; onClick refuses any pick that would make
     * startTime greater than endTime, though equal values are allowed.
     */
    private long startTime;
    private long endTime;
    /**
     * 0: selectionPaperObj, 1: selectionPaperDetailObj
     */
    private int type;
    private SelectionPaperObj selectionPaperObj;
    private SelectionPaperDetailObj selectionPaperDetailObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_selection_paper);
        etPaperName = (EditText) findViewById(R.id.et_paperName);
        etAnswerTime = (EditText) findViewById(R.id.et_answerTime);
        tvBeginTime = (TextView) findViewById(R.id.tv_begin_time);
        tvEndTime = (TextView) findViewById(R.id.tv_end_time);
        imgSelectAll = (ImageView) findViewById(R.id.iv_all);
        imgSelectChoose = (ImageView) findViewById(R.id.iv_choose);
        switch1 = (Switch) findViewById(R.id.switch1);
        // A missing extra falls back to 0 and is read as a list paper.
        type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            selectionPaperObj = getIntent().getParcelableExtra("selectionPaperObj");
        } else {
            selectionPaperDetailObj = getIntent().getParcelableExtra("selectionPaperDetailObj");
        }
        setupView();
    }

    private boolean isExamPaper() {
        // Paper type "2" marks an exam paper, which shows the answer-time field and makes
        // clickSubmit send the typed answer time.
        return type == 0 ? "2".equals(selectionPaperObj.getPaperType()) : "2".equals(selectionPaperDetailObj.getPaperType());
    }

    private void setupView() {
        findViewById(R.id.tv_cancel).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.btn_save).setOnClickListener(this::clickSubmit);
        ((TextView) findViewById(R.id.tv_desc)).setText("老师无须批改,学生作业提交后即可获取答案和解析");
        // The two paper kinds keep the answer time under different getters; a null value shows as
        // an empty field.
        String answerTime = type == 0 ? selectionPaperObj.getAnswerTime() : selectionPaperDetailObj.getPaperAnswerTime();
        etPaperName.setText(type == 0 ? selectionPaperObj.getPaperName() : selectionPaperDetailObj.getPaperName());
        findViewById(R.id.ll_answerTime).setVisibility(isExamPaper() ? View.VISIBLE : View.GONE);
        etAnswerTime.setText(answerTime == null ? "" : answerTime);

        startTime = System.currentTimeMillis();
        // Default window is now to 24 hours later: 24 * 3600 * 1000 = 86,400,000 ms, which stays
        // within int range before it is added to the long.
        endTime = startTime + 24 * 3600 * 1000;
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
        tvBeginTime.setText(sdf.format(new Date(startTime)));
        tvEndTime.setText(sdf.format(new Date(endTime)));
        tvBeginTime.setOnClickListener(this);
        tvEndTime.setOnClickListener(this);

        // The subscriber ignores the emitted value because requestStudents has already written the
        // roster into the same ClassObj that the adapter list holds.
        final List<ClassObj> classObjList = FastData.getClassObj();
        for (ClassObj obj : classObjList) {
            Disposable disposable = requestStudents(obj).compose(SchedulersCompat.applyIoSchedulers())
                    .subscribe(classObj -> {
                    }, throwable -> {
                    });
            addSubscription(disposable);
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rc_className);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        classItemAdapter = new PublishClassAdapter(R.layout.item_publish_test_class_detail, classObjList);
        recyclerView.setAdapter(classItemAdapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped class becomes current; its select-all icon lights only if the
                // selection already holds every student, and the choose icon is reset.
                currentObj = classObjList.get(position);
                classItemAdapter.setCurrentSelectClass(currentObj);
                findViewById(R.id.layout_select_all).setVisibility(View.VISIBLE);
                findViewById(R.id.layout_select_choose).setVisibility(View.VISIBLE);
                imgSelectAll.setSelected(currentObj.getSelectStudents().containsAll(currentObj.getAllStudents()));
                imgSelectChoose.setSelected(false);
            }
        });
        // Toggles on the icon's state before the tap: lit clears the current class's selection to
        // null, unlit selects all its students. With no current class, only the icons flip.
        findViewById(R.id.layout_select_all).setOnClickListener(v -> {
            boolean selected = imgSelectAll.isSelected();
            imgSelectChoose.setSelected(false);
            imgSelectAll.setSelected(!selected);
            if (currentObj != null) {
                currentObj.setSelectStudents(selected ? null : currentObj.getAllStudents());
            }
            classItemAdapter.notifyDataSetChanged();
        });
        findViewById(R.id.layout_select_choose).setOnClickListener(v -> {
            // The picker needs a class; it opens with that class's whole roster and its current
            // selection.
            if (currentObj == null) {
                return;
            }
            imgSelectChoose.setSelected(true);
            imgSelectAll.setSelected(false);
            PublishStudentActivity.start(this, currentObj.getAllStudents(), currentObj.getSelectStudents());
        });
    }

    /**
     * Fetches one class's roster with request FUNCM2019042 keyed by classId. Only a successful
     * svcCont replaces the class's student list; otherwise the ClassObj passes through unchanged.
     * Either way it emits the same object it was given.
     */
    private Observable<ClassObj> requestStudents(final ClassObj classObj) {
        Map<String, String> params = new HashMap<>();
        params.put("classId", String.valueOf(classObj.getClassId()));
        return RequestCompat.getInstance().setupParams("FUNCM2019042", params)
                .map(s -> {
                    Type type = new TypeToken<BaseHttpResponse<SubmitStudentResponse>>() {
                    }.getType();
                    BaseHttpResponse<SubmitStudentResponse> response = GsonUtils.jsonTobean(s, type);
                    if (response != null && response.getSvcCont() != null && response.getSvcCont().success()) {
                        classObj.setAllStudents(response.getSvcCont().getData());
                    }
                    return classObj;
                });
    }

    /**
     * Checks the name, then the answer time, then the student selection. Each failure shows a
     * toast and returns before any request is built.
     */
    private void clickSubmit(final View view) {
        String paperName = etPaperName.getText().toString().trim();
        if (TextUtils.isEmpty(paperName)) {
            showToast("请输入测评名称!");
            return;
        } else if (paperName.length() > 50) {
            showToast("测评名称不能超过50个字!");
            return;
        }
        // Non-exam papers always send "45". Exam papers send the typed value, which must be digits
        // only: "60" passes, while "1.5" or "-5" is refused.
        String answerTime = "45";
        if (isExamPaper()) {
            answerTime = etAnswerTime.getText().toString().trim();
            if (TextUtils.isEmpty(answerTime)) {
                showToast("请输入考试时间!");
                return;
            } else if (!TextUtils.isDigitsOnly(answerTime)) {
                showToast("请输入正确的考试时间!");
                return;
            }
        }
        // Builds one {stuId, classId} map for each selected student of each class, so a student
        // picked in two classes yields two entries; the list is sent as JSON under "content".
        List<Map<String, String>> students = new ArrayList<>();
        for (ClassObj classObj : classItemAdapter.getData()) {
            for (PublishStudentObj student : classObj.getSelectStudents()) {
                Map<String, String> item = new HashMap<>();
                item.put("stuId", student.getUserId());
                item.put("classId", String.valueOf(classObj.getClassId()));
                students.add(item);
            }
        }
        if (students.size() == 0) {
            showToast("请选择班级学生!");
            return;
        }
        // The button stays unclickable and the progress dialog stays up until either callback
        // restores them, so a second tap cannot send a duplicate publish.
        view.setClickable(false);
        showProgress("正在提交...");
        Map<String, String> params = new HashMap<>();
        params.put("paperName", paperName);
        params.put("answerTime", answerTime);
        // A list paper sends its own source, with jfFlag "1" only when that source is "3". A
        // detail paper always sends source "3" with jfFlag "0".
        if (type == 0) {
            params.put("paperCode", selectionPaperObj.getPaperCode());
            params.put("paperSource", selectionPaperObj.getPaperSource());
            params.put("jfFlag", "3".equals(selectionPaperObj.getPaperSource()) ? "1" : "0");
        } else {
            params.put("paperCode", selectionPaperDetailObj.getPaperCode());
            params.put("paperSource", "3");
            params.put("jfFlag", "0");
        }
        // Both bounds go out as "yyyy-MM-dd HH:mm:ss" strings from the stored milliseconds.
        params.put("answerStarttime", DateUtil.formatDate("yyyy-MM-dd HH:mm:ss", startTime));
        params.put("answerEndtime", DateUtil.formatDate("yyyy-MM-dd HH:mm:ss", endTime));
        params.put("teacherId", FastData.getUserId());
        // "1" when the switch is on, otherwise "0".
        params.put("isOpenAnswer", switch1.isChecked() ? "1" : "0");
        params.put("content", GsonUtils.beanToJson(students));
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019044", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    view.setClickable(true);
                    dismissProgress();
                    Type type = new TypeToken<BaseHttpResponse<BaseResponse>>() {
                    }.getType();
                    BaseHttpResponse<BaseResponse> response = GsonUtils.jsonTobean(s, type);
                    // On success, ClearEvent lets subscribers such as TopicDetailActivity close,
                    // and then this screen finishes. Any other response keeps the form open for
                    // another try.
                    if (response != null && response.getSvcCont() != null && response.getSvcCont().success()) {
                        EventBus.getDefault().post(new ClearEvent());
                        showToast("发布成功！");
                        finish();
                    } else {
                        showToast("发布失败！");
                    }
                }, throwable -> {
                    // Network or parsing errors end the same way as a failed response.
                    view.setClickable(true);
                    dismissProgress();
                    showToast("发布失败！");
                });
        addSubscription(disposable);
    }

    @Override
    public void onClick(View v) {
        // Serves both time labels; the clicked view's id decides which bound the picker edits, and
        // the picker opens at that bound's current value.
        Utils.hideSoftInput(this);
        final boolean begin = v.getId() == R.id.tv_begin_time;
        TimePickerView picker = new TimePickerView(this, TimePickerView.Type.ALL);
        picker.setTitle(begin ? "开始时间" : "结束时间");
        picker.setTime(new Date(begin ? startTime : endTime));
        picker.setCyclic(false);
        picker.setCancelable(true);
        picker.setOnTimeSelectListener(date -> {
            long time = date.getTime();
            // A start later than the end, or an end earlier than the start, is refused and nothing
            // is stored. Example: with 09:00–10:00, picking a 10:30 start only shows the toast.
            if (begin ? time > endTime : time < startTime) {
                showToast(begin ? "作答开始时间不能大于结束时间" : "作答结束时间必须大于开始时间");
                return;
            }
            if (begin) {
                startTime = time;
                tvBeginTime.setText(DateUtil.formatDateNotWithTimeAndYear(startTime));
            } else {
                endTime = time;
                tvEndTime.setText(DateUtil.formatDateNotWithTimeAndYear(endTime));
            }
        });
        picker.show(new Date(begin ? startTime : endTime));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is the student picker's answer. The returned list replaces the current
        // class's selection, the select-all icon is recomputed against the full roster, and the
        // grid is redrawn.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && currentObj != null && data != null) {
            currentObj.setSelectStudents(data.<PublishStudentObj>getParcelableArrayListExtra("selectStudents"));
            imgSelectAll.setSelected(currentObj.getSelectStudents().containsAll(currentObj.getAllStudents()));
            classItemAdapter.notifyDataSetChanged();
        }
    }
}
