/*
 * Lets a teacher publish a new homework (type 5) or edit an existing one (type 4): onCreate reads
 * the Intent extras, fills the form in setUpView, then loads the teacher's phases and each phase's
 * subjects one request after another. When the last subject list arrives, initPhaseSubject builds
 * a single-choice grid of phase/subject pairs and, through setUpClassName, a multi-choice grid of
 * classes for the chosen pair. Start and end times live in millisecond fields that the time
 * pickers change only when validateMeetingTime accepts the order. Saving checks the form, fills
 * the shared params map, uploads any local photos first and then submits, shows a result toast,
 * posts a HomeworkEvent and finishes on success.
 */
package com.jalrolix.telmedex.ui.homeworknotice.teach;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.support.events.HomeworkEvent;
import com.jalrolix.telmedex.support.widget.dialogs.SelectPhotoFromDialog;
import com.jalrolix.telmedex.support.widget.pickerview.TimePickerView;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.selectphoto.PhotoAlbumActivity;
import com.jalrolix.telmedex.ui.selectphoto.SelectPhotoActivity;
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
import com.library.model.base.ImgObj;
import com.library.model.entity.ClassObj;
import com.library.model.entity.NoticeDetailObj;
import com.library.model.entity.PhaseObj;
import com.library.model.entity.PhaseSubjectObj;
import com.library.model.entity.SubjectObj;
import com.library.model.response.PhaseObjResponse;
import com.library.model.response.SubjectObjResponse;
import com.library.okhttp.ApiRequest;
import com.library.okhttp.request.RequestCompat;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import telmedex.weibo.api.entity.PictureResponse;

/**
 * Also serves as the click listener of the photo-source dialog, whose camera and album items are
 * routed through onClick.
 */
public class HomeWorkEditorActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.phase_subject)
    RecyclerView phaseSubjectRecycler;
    @Bind(R.id.et_title)
    EditText etTitle;
    @Bind(R.id.et_topic)
    EditText etTopic;
    @Bind(R.id.rc_photo)
    RecyclerView rcPhoto;
    @Bind(R.id.rc_className)
    RecyclerView rcClassName;
    @Bind(R.id.btn_save)
    Button btnSave;
    @Bind(R.id.tv_classStartTime)
    TextView tvClassStartTime;
    @Bind(R.id.tv_classEndTime)
    TextView tvClassEndTime;
    @Bind(R.id.tv_cancle)
    TextView tvCancle;
    @Bind(com.telmedex.weibo.R.id.tv_title)
    TextView tvTitle;

    /**
     * Built by initPhaseSubject; its selectList holds the single chosen pair, since the item click
     * clears it before adding, and clickSave reads selectList.get(0) for the subject id.
     */
    private PhaseSubjectAdapter phaseSubjectAdapter;
    HomeWorkEditorPhotoAdapter homeWorkEditorPhotoAdapter;
    /**
     * Stays null until the subject chain finishes and setUpClassName runs; its classIds holds the
     * chosen class ids as strings, which are sent as "classIds" and posted in the HomeworkEvent.
     */
    ClassItemAdapter classItemAdapter;
    boolean isShow = true;

    /**
     * Times are epoch milliseconds; validateMeetingTime treats 0 as unset and skips the order
     * check for it.
     */
    private long endTime = 0;
    private Date endTimeDate = null;
    private long startTime = 0;
    private Date startTimeDate = null;

    private SelectPhotoFromDialog photoFromDialog; //选择照片的对话框
    NoticeDetailObj noticeDetailObj;
    /**
     * Shared by the camera and album pickers, so onActivityResult handles both results the same
     * way.
     */
    int REQUEST_CODE_SELECT_PHOTO = 101;
    ArrayList<ImgObj> images;
    /**
     * 4 edits the homework given by worknoticeId and noticeDetailObj, 5 publishes a new one;
     * clickSave maps these to the request's "type" values "0" and "1".
     */
    int type;
    String worknoticeId;
    String[] strings;
    private List<PhaseObj> phaseObjList;
    // timepicker 弹出框
    private TimePickerView pickerViewMeetingTime;
    private int index=0;
    /**
     * Server-side file names for the homework's images, rebuilt on each save: kept names of
     * already uploaded images first, then the names returned by the picture upload.
     */
    private List<String> imageList;

    /**
     * The extra keys must match the ones read in onCreate; noticeDetailObj must be non-null when
     * type is 4, because setUpView and initPhaseSubject read it without a check in that case.
     */
    public static void start(Context context, String worknoticeId, NoticeDetailObj noticeDetailObj, int type) {
        Intent starter = new Intent(context, HomeWorkEditorActivity.class);
        starter.putExtra("noticedetailobj", noticeDetailObj);
        starter.putExtra("type", type);
        starter.putExtra("worknoticeId", worknoticeId);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_work_editor);
        ButterKnife.bind(this);

        // Extras are read before setUpView because it branches on type and reads noticeDetailObj.
        noticeDetailObj = getIntent().getParcelableExtra("noticedetailobj");
        worknoticeId = getIntent().getStringExtra("worknoticeId");
        type = getIntent().getIntExtra("type", 0);
        setUpView();
        // Starts the request chain that ends in initPhaseSubject; until then the phase/subject and
        // class grids are empty and their adapters are null.
        reqTeacherPhaseList();
    }

    /**
     * 请求老师学段列表
     */
    private void reqTeacherPhaseList() {
        // The progress dialog stays up across all chained subject requests and is dismissed only
        // when the last one ends or any step fails.
        showProgress();
        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());

        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0144", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Type type = new TypeToken<BaseHttpResponse<PhaseObjResponse>>(){
                        }.getType();
                        BaseHttpResponse<PhaseObjResponse> httpResponse = GsonUtils.jsonTobean(s, type);
                        // A missing, failed or empty phase list ends the chain here, so no grid is
                        // built and clickSave later stops at the phase/subject check.
                        if(httpResponse == null || httpResponse.getSvcCont() == null ||
                                !httpResponse.getSvcCont().success() ||
                                httpResponse.getSvcCont().getData() == null ||
                                httpResponse.getSvcCont().getData().size() == 0){
                            dismissProgress();
                            return;
                        }
                        // The subject requests write their results back into these phase objects,
                        // which initPhaseSubject then reads.
                        phaseObjList = httpResponse.getSvcCont().getData();
                        if(phaseObjList != null && phaseObjList.size() > 0){
                            reqPhaseSubjectList();

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissProgress();
                    }
                });
        addSubscription(disposable);
    }

    /**
     * Index of the phase whose subjects are being fetched; it only grows, by one per successful
     * response.
     */
    private int i = 0;
    /**
     * Fetches the subjects of phase i, and the success callback issues the next request, so the
     * requests run strictly in sequence and i matches the response being handled. With 3 phases
     * the requests go out for i = 0, 1 and 2, and once i reaches 3 the grid is built.
     */
    private void reqPhaseSubjectList() {
        Map<String, Object> params = new HashMap<>();
        params.put("phaseId", phaseObjList.get(i).getPhaseId());
        params.put("userId", FastData.getUserId());
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0145", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Type type = new TypeToken<BaseHttpResponse<SubjectObjResponse>>(){
                        }.getType();
                        BaseHttpResponse<SubjectObjResponse> httpResponse = GsonUtils.jsonTobean(s, type);
                        // A failed response stops the chain without building the grid, leaving the
                        // later phases unfetched.
                        if(httpResponse == null || httpResponse.getSvcCont() == null ||
                                !httpResponse.getSvcCont().success()){
                            dismissProgress();
                            return;
                        }
                        if(httpResponse.getSvcCont().getData() != null && httpResponse.getSvcCont().getData().size() > 0){
                            List<SubjectObj> subjectObjList = httpResponse.getSvcCont().getData();
                            if(subjectObjList != null && subjectObjList.size() > 0){
                                phaseObjList.get(i).setSubjects(subjectObjList);
                            }
                        }else{
                            // A phase with no subjects gets null, which initPhaseSubject skips, so
                            // it adds no pairs.
                            phaseObjList.get(i).setSubjects(null);
                        }
                        Log.e("i2", i + "");
                        i ++;
                        if(i < phaseObjList.size()){
                            //得到下一个学段的学科列表
                            reqPhaseSubjectList();
                            Log.e("i3", i + "");
                        }else{
                            //显示所有学段的学科
                            initPhaseSubject();
                            Log.e("dddd", "222");
                            dismissProgress();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissProgress();
                        Log.e("dddd", "333");
                    }
                });
        addSubscription(disposable);
    }

    /**
     * Flattens every phase/subject combination into a PhaseSubjectObj, in phase order then subject
     * order, and picks the initial selection: when editing, the pair whose subject id equals the
     * notice's subject id, otherwise the first pair. It then sets the default title and builds the
     * class grid for that pair.
     */
    private void initPhaseSubject() {
        //遍历所有的学段
        // 并得到学段关联的学科
        PhaseSubjectObj _phaseSubjectObj = null;
        List<PhaseSubjectObj> phaseSubjectObjList = new ArrayList<>();
        for (PhaseObj phaseObj : phaseObjList) {
            if(phaseObj.getSubjects() != null){
                for (SubjectObj subjectObj : phaseObj.getSubjects()) {
                    PhaseSubjectObj phaseSubjectObj = new PhaseSubjectObj();
                    phaseSubjectObj.setPhaseId(phaseObj.getPhaseId());
                    phaseSubjectObj.setPhaseName(phaseObj.getPhaseName());
                    phaseSubjectObj.setSubjectObj(subjectObj);
                    phaseSubjectObjList.add(phaseSubjectObj);
                    // If several phases list the same subject id, the last match in iteration
                    // order becomes the preselected pair.
                    if(this.type == 4 && noticeDetailObj.getSubjectId() != null &&
                            subjectObj.getSubjectId().equals(noticeDetailObj.getSubjectId())){
                        _phaseSubjectObj = phaseSubjectObj;
                    }
                }
            }
        }
        Log.e("ddd", "444");
        //过滤通知的班级列表中不存在本地的班级
        filterNoticeDetailObjClassIds();

        phaseSubjectRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        phaseSubjectAdapter = new PhaseSubjectAdapter(R.layout.phase_subject_item,
                phaseSubjectObjList);
        if(_phaseSubjectObj != null){
            phaseSubjectAdapter.selectList.add(_phaseSubjectObj);
        }else{
            if(phaseSubjectObjList.size() > 0){
                phaseSubjectAdapter.selectList.add(phaseSubjectObjList.get(0));
            }
        }
        phaseSubjectRecycler.setAdapter(phaseSubjectAdapter);
        // A tap replaces the single selection and reloads the classes for that phase and subject.
        // Notice class ids are preselected only when the tapped subject is the notice's subject,
        // and then nothing is preselected for other subjects. Without notice ids the first class
        // is preselected. The title is rewritten from the week and subject name in both modes.
        phaseSubjectRecycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                PhaseSubjectObj item = (PhaseSubjectObj) adapter.getItem(position);
                phaseSubjectAdapter.selectList.clear();
                phaseSubjectAdapter.selectList.add(item);
                phaseSubjectAdapter.notifyDataSetChanged();
                List<ClassObj> _classObjList = FastData.getTeacherClassList(item.getPhaseId(),
                        item.getSubjectObj().getSubjectId());
                classItemAdapter.classIds.clear();
                if(noticeDetailObj != null && noticeDetailObj.getClassids() != null
                        && noticeDetailObj.getClassids().size() > 0){
                    if(item.getSubjectObj().getSubjectId().equals(noticeDetailObj.getSubjectId())){
                        classItemAdapter.classIds.addAll(noticeDetailObj.getClassids());
                    }
                }else{
                    if(_classObjList != null && _classObjList.size() > 0){
                        classItemAdapter.classIds.add(String.valueOf(_classObjList.get(0).getClassId()));
                    }
                }
                classItemAdapter.setNewData(_classObjList);
                etTitle.setText(DateUtil.getWeek() + item.getSubjectObj().getSubjectName()+"作业");
            }
        });
        // In edit mode the title decoded in setUpView is kept; only a new homework gets the
        // generated week + subject title.
        if(phaseSubjectAdapter.selectList.size() > 0){
            PhaseSubjectObj phaseSubjectObj = phaseSubjectAdapter.selectList.get(0);
            if(type != 4){
                etTitle.setText(DateUtil.getWeek() + phaseSubjectObj.getSubjectObj().getSubjectName() + "作业");
            }
            List<ClassObj> _classObjList = FastData.getTeacherClassList(phaseSubjectObj.getPhaseId(),
                    phaseSubjectObj.getSubjectObj().getSubjectId());
            setUpClassName(_classObjList);
        }else{
            if(type != 4){
                etTitle.setText(DateUtil.getWeek() + "作业");
            }
            setUpClassName(new ArrayList<ClassObj>());
        }
    }

    /**
     * Removes from the notice's class id list each id whose ClassObj, as compared by
     * ClassObj.equals, is not in FastData.getClassObj(). The i-- after a removal rechecks the
     * index that the next id has shifted into: for ids [a, b, c] with b unknown, b is removed at i
     * = 1 and c is checked next at i = 1. A non-numeric id makes Long.parseLong throw
     * NumberFormatException.
     */
    private void filterNoticeDetailObjClassIds() {
        List<ClassObj> _classObjList = FastData.getClassObj();
        if(noticeDetailObj != null && noticeDetailObj.getClassids() != null
                && noticeDetailObj.getClassids().size() > 0){
            for (int i = 0; i < noticeDetailObj.getClassids().size(); i++) {
                String classId = noticeDetailObj.getClassids().get(i);
                ClassObj classObj = new ClassObj(Long.parseLong(classId));
                if(!_classObjList.contains(classObj)){
                    noticeDetailObj.getClassids().remove(i);
                    i--;
                }
            }
        }
    }

    /**
     * Creates a new class adapter and applies the same preselection rules as the subject click
     * handler. selectList.get(0) is reached only with a non-empty class list, which
     * initPhaseSubject passes only while a pair is selected.
     */
    private void setUpClassName(List<ClassObj> classObjs) {
        rcClassName.setLayoutManager(new GridLayoutManager(this, 3));
        classItemAdapter = new ClassItemAdapter(R.layout.item_button_classname, classObjs);
        if(classObjs != null &&  classObjs.size() > 0){
            if(noticeDetailObj != null && noticeDetailObj.getClassids() != null &&
                    noticeDetailObj.getClassids().size() > 0){
                if(phaseSubjectAdapter.selectList.get(0).getSubjectObj().getSubjectId()
                        .equals(noticeDetailObj.getSubjectId())){
                    classItemAdapter.classIds.addAll(noticeDetailObj.getClassids());
                }
            }else{
                classItemAdapter.classIds.add(String.valueOf(classObjs.get(0).getClassId()));
            }
        }
        rcClassName.setAdapter(classItemAdapter);
        // Each tap toggles one class id in classIds; ids are compared as strings so they match the
        // string ids copied from the notice.
        rcClassName.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                ClassObj item = (ClassObj) adapter.getItem(position);
                    String classId = String.valueOf(item.getClassId());
                    if (!classItemAdapter.classIds.contains(classId)) {
                        classItemAdapter.classIds.add(classId);
                    } else {
                        classItemAdapter.classIds.remove(classId);
                    }
                    classItemAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * In edit mode it fills the form from the notice: image names split on commas with empty
     * pieces skipped, title and topic URL-decoded as UTF-8, and times parsed as "yyyy-MM-dd
     * HH:mm:ss" and shown as "MM-dd HH:mm". For a new homework the start is now and the end is
     * exactly one day later.
     */
    private void setUpView() {
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                Utils.hideSoftInput(HomeWorkEditorActivity.this);
            }
        });
        long currentTime = System.currentTimeMillis();
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (type == 4) {
            images = new ArrayList<>();
            if (!TextUtils.isEmpty(noticeDetailObj.getImages())) {
                String[] imgs = noticeDetailObj.getImages().split(",");
                for (String img : imgs) {
                    if (!TextUtils.isEmpty(img)) {
                        ImgObj imgObj = new ImgObj(img);
                        images.add(imgObj);
                    }
                }
            }

            // The steps share one try block, so a decode or parse failure is only printed and
            // leaves the later fields unset; startTime and endTime stay 0 when either date fails
            // to parse.
            try {
                etTitle.setText(URLDecoder.decode(noticeDetailObj.getTitle(), "utf-8"));
                etTopic.setText(URLDecoder.decode(noticeDetailObj.getTopic(), "utf-8"));
                String startTime1 = noticeDetailObj.getStartTime();
                String endTime1 = noticeDetailObj.getEndTime();
                Date start = sdf.parse(startTime1);
                Date end = sdf.parse(endTime1);
                startTime = start.getTime();
                endTime = end.getTime();
                String s = dateFormat.format(start);
                String e = dateFormat.format(end);
                tvClassStartTime.setText(s);
                tvClassEndTime.setText(e);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            images = new ArrayList<>();
            tvTitle.setText("发布作业");
            btnSave.setText("发布作业");
            // 86400000 ms = 24 × 60 × 60 × 1000, one day after the current time.
            long finishTime = currentTime + 86400000L;
            String startT = dateFormat.format(new Date(currentTime));
            String finishT = dateFormat.format(new Date(finishTime));
            tvClassStartTime.setText(startT);
            tvClassEndTime.setText(finishT);
            startTime = currentTime;
            endTime = finishTime;
        }
        rcPhoto.setLayoutManager(new GridLayoutManager(this, 4));
        homeWorkEditorPhotoAdapter = new HomeWorkEditorPhotoAdapter(this, images);
        rcPhoto.setAdapter(homeWorkEditorPhotoAdapter);
    }

    /**
     * The picked date is stored first so validateMeetingTime can compare it with endTime, and is
     * rolled back if the order is rejected. startTimeDate is null until the first accepted or
     * rejected pick, and it keeps the last picked date even after a rollback.
     */
    public void clickStartTime(View view) {
        pickerViewMeetingTime = new TimePickerView(this, TimePickerView.Type.ALL);
        pickerViewMeetingTime.setTitle("开始时间");
        pickerViewMeetingTime.setTime(new Date());
        pickerViewMeetingTime.setCyclic(false);
        pickerViewMeetingTime.setCancelable(true);
        pickerViewMeetingTime
                .setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        long oldStartTime = startTime;
                        startTimeDate = date;
                        startTime = date.getTime();
                        // The label is updated only when the order is valid, so a rejected pick
                        // keeps the old text and the previous time.
                        if(validateMeetingTime(true, false, false)){
                            tvClassStartTime.setText(DateUtil.formatDateNotWithTimeAndYear(startTime));
                        }else{
                            startTime = oldStartTime;
                        }
                    }
                });
        pickerViewMeetingTime.show(startTimeDate);
    }

    /**
     * Mirrors clickStartTime for the end time, without presetting the picker to the current date.
     */
    public void clickEndTime(View view) {
        pickerViewMeetingTime = new TimePickerView(this, TimePickerView.Type.ALL);
        pickerViewMeetingTime.setTitle("结束时间");
        pickerViewMeetingTime.setCyclic(false);
        pickerViewMeetingTime.setCancelable(true);
        pickerViewMeetingTime
                .setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        long oldEndTime = endTime;
                        endTime = date.getTime();
                        endTimeDate = date;
                        if(validateMeetingTime(false, true, false)){
                            tvClassEndTime.setText(DateUtil.formatDateNotWithTimeAndYear(endTime));
                        }else{
                            endTime = oldEndTime;
                        }
                    }
                });
        pickerViewMeetingTime.show(endTimeDate);
    }

    /**
     * Only the order is checked: when both times are set and start is after end, a toast is shown
     * and false is returned. Only the start flag decides which side is reset. For example, with
     * end at 10:00, picking a start of 11:00 returns false and the start listener restores the
     * previous start.
     */
    private boolean validateMeetingTime(boolean start, boolean end, boolean deadline) {
        boolean flag = true;
        if (startTime != 0 && endTime != 0 && startTime > endTime) {
            if(TextUtils.isEmpty(tvClassStartTime.getText().toString())){
                Toast.makeText(this, "作业开始时间不能大于作业结束时间", Toast.LENGTH_LONG).show();
                startTime = 0;
            }else if(TextUtils.isEmpty(tvClassEndTime.getText().toString())){
                Toast.makeText(this, "作业结束时间必须大于作业开始时间", Toast.LENGTH_LONG).show();
                endTime = 0;
            }else{
                if(start) {
                    Toast.makeText(this, "作业开始时间不能大于作业结束时间", Toast.LENGTH_LONG).show();
                    // The labels use "MM-dd HH:mm" or the DateUtil format, while
                    // dateToMilliseconds parses "yyyy-MM-dd HH:mm". A failed parse gives 0, and
                    // the picker's listener puts the previous time back.
                    startTime = dateToMilliseconds(tvClassStartTime.getText().toString());
                }else{
                    Toast.makeText(this, "作业结束时间必须大于作业开始时间", Toast.LENGTH_LONG).show();
                    endTime = dateToMilliseconds(tvClassEndTime.getText().toString());
                }
            }
            flag = false;
        }
        return flag;
    }

    /**
     * 格式化日期为毫秒
     *
     * @return 毫秒
     */
    public long dateToMilliseconds(String data) {
        // Returns 0 when the text does not match "yyyy-MM-dd HH:mm", and 0 is the value
        // validateMeetingTime treats as unset.
        long millionSeconds = 0;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date date = dateFormat.parse(data);
            Log.i("main", data.toString());
            millionSeconds = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millionSeconds;
    }

    public void clickAddPhoto(View v) {
        // The index comes from the view's tag stored under R.string.tag_index; a negative index
        // does nothing, and the dialog is created once and reused.
        int i = (int) v.getTag(R.string.tag_index);
        if (i >= 0) {
            if (photoFromDialog == null) {
                photoFromDialog = new SelectPhotoFromDialog();
                photoFromDialog.setOnClickListener(this);
            }
            // The dialog opens only while the adapter reports fewer than 10 items; otherwise only
            // the limit toast is shown.
            if (homeWorkEditorPhotoAdapter.getItemCount() < 10) {
                photoFromDialog.show(getSupportFragmentManager(), "dialog");
            } else {
                showToast("最多可以编辑9张照片");
            }
        }
    }

    /**
     * Remaining picker capacity: with 4 items in the adapter, up to 6 more photos may be picked.
     */
    public int maxPhoto() {
        return 10 - homeWorkEditorPhotoAdapter.getItemCount();
    }

    /**
     * Reached only from the dialog's listener, so photoFromDialog is non-null here; the picked
     * photos arrive in onActivityResult.
     */
    public void clickCamera() {
        photoFromDialog.dismiss();
        int leftCount = maxPhoto();
        SelectPhotoActivity.open4Result(this, new ArrayList(),  leftCount, REQUEST_CODE_SELECT_PHOTO, true);
    }

    public void clickAlbum() {
        photoFromDialog.dismiss();
        int leftCount = maxPhoto();
        PhotoAlbumActivity.open4Result(this, new ArrayList<>(), leftCount, REQUEST_CODE_SELECT_PHOTO);
    }

    /**
     * Checks run in order (phase/subject, title, topic, classes) and the first failure shows a
     * toast and returns before anything is sent. After that the tapped view stays unclickable
     * until a save callback re-enables it. Times are sent as "yyyy-MM-dd HH:mm:ss" built from the
     * millisecond fields.
     */
    public void clickSave(final View view) {
        if(phaseSubjectAdapter == null || phaseSubjectAdapter.selectList == null ||
                phaseSubjectAdapter.selectList.size() == 0){
            Toast.makeText(this, "请选择学段学科", Toast.LENGTH_SHORT).show();
            return;
        }
        String title = etTitle.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(this, "作业名称不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        String topic = etTopic.getText().toString().trim();
        if (TextUtils.isEmpty(topic)) {
            Toast.makeText(this, "作业内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if(classItemAdapter == null || classItemAdapter.classIds == null ||
                classItemAdapter.classIds.size() == 0){
            showToast("请选择班级");
            return;
        }
        showProgress("正在提交...");
        view.setClickable(false);
        params = new HashMap<>();
        try {
            params.put("userId", FastData.getUserId());
            params.put("homeworkTitle", title);
            params.put("homeworkContent", topic);
            String stime = dateFormat.format(new Date(startTime));
            String etime = dateFormat.format(new Date(endTime));
            params.put("startTime", stime);
            params.put("endTime", etime);
            // The adapter's own classIds list object is put into the map.
            params.put("classIds",  classItemAdapter.classIds);
            params.put("subjectId", phaseSubjectAdapter.selectList.get(0).getSubjectObj().getSubjectId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The "type" value set here is what saveHomeWorkTip reads to choose between the publish
        // and edit messages.
        switch (type) {
            case 4:
                params.put("workId", worknoticeId);
                params.put("type", "0");
                save(view);
                break;
            case 5:
                params.put("type", "1");
                save(view);
                break;
        }
    }

    /**
     * Splits the photos into two groups. Items without a URL are local; each becomes a multipart
     * part named "imgFile", read from the file path resolved from its content URI. Items with a
     * URL are already on the server and only their file name goes into imageList: for a URL
     * starting with "http" that is the text after the last '/', so one ending in /b.jpg keeps
     * b.jpg, and any other URL is kept whole. Any exception in this step, such as an unresolvable
     * path, reaches the error consumer, which re-enables the view and shows the failure toast.
     */
    private void save(final View view) {
        imageList = new ArrayList<>();
        Disposable disposable = Observable.just(homeWorkEditorPhotoAdapter.arrayList)
                .map(new Function<List<ImgObj>, List<MultipartBody.Part>>() {
                    @Override
                    public List<MultipartBody.Part> apply(@io.reactivex.annotations.NonNull List<ImgObj> imgObjs) throws Exception {
                        List<MultipartBody.Part> parts = new ArrayList<>();
                        //1.获取选取的图片的地址，2.本地图片转换为待上传的文件，3.已上传的图片只保留文件名
                        for (ImgObj imgObj : imgObjs) {
                            if (TextUtils.isEmpty(imgObj.getUrl())) {
                                File file = new File(Utils.getPathFromContentUri(getContentResolver(), imgObj.getUri()));
                                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                                MultipartBody.Part part = MultipartBody.Part.createFormData("imgFile", file.getName(), requestFile);
                                parts.add(part);
                            }else{
                                if(imgObj.getUrl().startsWith("http")){
                                    imageList.add(imgObj.getUrl().substring(imgObj.getUrl().lastIndexOf("/")+1));
                                }else{
                                    imageList.add(imgObj.getUrl());
                                }
                            }
                        }
                        return parts;
                    }
                })
                .compose(SchedulersCompat.<List<MultipartBody.Part>>applyIoSchedulers())
                .subscribe(new Consumer<List<MultipartBody.Part>>() {
                    @Override
                    public void accept(List<MultipartBody.Part> parts) throws Exception {
                        // With new local photos they are uploaded before the submit; otherwise the
                        // homework is submitted directly with the kept names only.
                        if(parts != null && parts.size() > 0){
                            saveHomeWork(view, parts);
                        }else{
                            saveHomeWork(view);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.setClickable(true);
                        dismissProgress();
                        saveHomeWorkTip(false);
                    }
                });
        addSubscription(disposable);
    }

    /**
     * Uploads the parts, then appends the returned comma-separated file names after the kept names
     * and submits everything as "imgs". When the upload response has no file names the mapper
     * returns null, which RxJava's flatMap turns into an error, so the error consumer shows the
     * failure toast.
     */
    private void saveHomeWork(final View view, List<MultipartBody.Part> parts) {
        Disposable disposable1 = ApiRequest.getInstance().getApiService().homeworkPictureSubmit(parts)
                .flatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(@io.reactivex.annotations.NonNull String s) throws Exception {
                        Observable<String> observable = null;
                        PictureResponse pictureResponse = GsonUtils.jsonTobean(s, PictureResponse.class);
                        if(pictureResponse != null && pictureResponse.getData() != null
                                && !TextUtils.isEmpty(pictureResponse.getData().getFileName())){
                            imageList.addAll(Arrays.asList(pictureResponse.getData().getFileName().split(",")));
                            params.put("imgs",  imageList);
                            observable = RequestCompat.getInstance().setupParams("FUNCM0147", params);
                        }
                        return observable;
                    }
                })
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull String s) throws Exception {
                        view.setClickable(true);
                        Type type = new TypeToken<BaseHttpResponse<BaseResponse>>() {}.getType();
                        BaseHttpResponse<BaseResponse> httpResponse = GsonUtils.jsonTobean(s, type);
                        // On success the selected class ids are posted in a HomeworkEvent before
                        // the activity finishes.
                        if (httpResponse.getSvcCont() == null || !httpResponse.getSvcCont().success()) {
                            dismissProgress();
                            saveHomeWorkTip(false);
                        } else {
                            dismissProgress();
                            saveHomeWorkTip(true);
                            EventBus.getDefault().post(new HomeworkEvent(classItemAdapter.classIds));
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        view.setClickable(true);
                        dismissProgress();
                        saveHomeWorkTip(false);
                    }
                });
        addSubscription(disposable1);
    }

    /**
     * Used when there are no new local photos; imageList then holds only the kept names and may be
     * empty.
     */
    private void saveHomeWork(final View view) {
        params.put("imgs",  imageList);
        Disposable disposable1 = RequestCompat.getInstance().setupParams("FUNCM0147", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull String s) throws Exception {
                        view.setClickable(true);
                        Type type = new TypeToken<BaseHttpResponse<BaseResponse>>() {}.getType();
                        BaseHttpResponse<BaseResponse> httpResponse = GsonUtils.jsonTobean(s, type);
                        if (httpResponse.getSvcCont() == null || !httpResponse.getSvcCont().success()) {
                            dismissProgress();
                            saveHomeWorkTip(false);
                        } else {
                            dismissProgress();
                            saveHomeWorkTip(true);
                            EventBus.getDefault().post(new HomeworkEvent(classItemAdapter.classIds));
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        view.setClickable(true);
                        dismissProgress();
                        saveHomeWorkTip(false);
                    }
                });
        addSubscription(disposable1);
    }

    /**
     * Reads params, so it may only run after clickSave has built the map; "type" "1" gives the
     * publish message and anything else the edit message.
     */
    private void saveHomeWorkTip(boolean isSuccess){
        String  msg = "";
        if(isSuccess){
            msg = "成功";
        }else{
            msg ="失败";
        }
        if ("1".equals(String.valueOf(params.get("type")))) {
            showToast("发布" + (msg));
        } else {
            showToast("编辑" + (msg));
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picked photos are appended to images, the list shared with
        // the photo adapter.
        if (resultCode == RESULT_OK && data != null) {
            if(requestCode == REQUEST_CODE_SELECT_PHOTO){
                ArrayList<ImgObj> selectPhotos = data.getParcelableArrayListExtra("select_photos");
                for (int i = 0; i < selectPhotos.size(); i++) {
                    ImgObj imgObj = selectPhotos.get(i);
                    images.add(imgObj);
                }
                // The refresh shows the new photos, and the higher item count lowers maxPhoto for
                // the next pick.
                homeWorkEditorPhotoAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Rebuilt by each clickSave; the save callbacks add "imgs" to it and saveHomeWorkTip reads its
     * "type".
     */
    private Map<String, Object> params;


    @Override
    public void onClick(View v) {
        // Only the dialog's camera and album ids are handled; clicks from any other view are
        // ignored.
        switch (v.getId()) {
            case R.id.tv_camera:
                clickCamera();
                break;
            case R.id.tv_ablum:
                clickAlbum();
                break;
        }
    }
}
