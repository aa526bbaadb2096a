/*
 * Screen for creating or editing a homework notice: pick a phase and subject, pick classes, enter
 * a title and content, set a start and end time, attach photos, then submit. onCreate reads the
 * launch extras, fills the form, then fetches the teacher's phases. It then fetches each phase's
 * subjects one request at a time and builds the subject and class grids. The mode value "type"
 * drives the form: 4 prefills it from an existing notice and submits with the notice id, 5 submits
 * a new one. On save, local photos are uploaded first and their returned file names are merged
 * with names already on the server, then one submit request carries everything; params and
 * imageList hold that state between the steps.
 */
package com.jalrolix.telmedex.ui.ipadpackage.homeworknotice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.support.events.HomeworkEvent;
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
 * 作业编辑页面
 */
public class PadHomeWorkEditorActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.phase_subject)
    RecyclerView phaseSubjectRecycler;

    @Bind(R.id.et_title)
    EditText etTitle;
    @Bind(R.id.et_topic)
    EditText etTopic;

    @Bind(R.id.rc_photo)
    RecyclerView rcPhoto;
    /**
     * Replaced each time setUpClassName runs; its classIds list holds the ids of the selected
     * classes, and clickSave sends it.
     */
    PadClassItemAdapter classItemAdapter;
    @Bind(R.id.rc_className)
    RecyclerView rcClassName;
    @Bind(R.id.btn_save)
    TextView btnSave;
    PadHomeWorkEditorPhotoAdapter homeWorkEditorPhotoAdapter;
    /**
     * Its selectList holds at most one item after any click, and clickSave reads its first entry
     * as the chosen subject.
     */
    private PadPhaseSubjectAdapter phaseSubjectAdapter;

    /**
     * Filled by the first request; the subject requests then attach each phase's subjects to it by
     * index.
     */
    private List<PhaseObj> phaseObjList;
    @Bind(R.id.tv_classStartTime)
    TextView tvClassStartTime;
    @Bind(R.id.tv_classEndTime)
    TextView tvClassEndTime;
    private PadSelectPhotoFromDialog photoFromDialog;
    /**
     * Built in clickSave and filled with the images later in the save chain; saveHomeWorkTip also
     * reads its "type" entry to pick its message.
     */
    private Map<String, Object> params;
    private TimePickerView pickerViewMeetingTime;
    @Bind(R.id.reWrite)
    TextView reWrite;
    String[] strings;
    boolean isShow = true;

    /**
     * forUpdate is stored under "type": 4 opens an existing notice for editing and needs a
     * non-null noticeDetailObj, because setUpView reads it at once; 5 creates a new notice.
     */
    public static void start(Context context, String worknoticeId, NoticeDetailObj noticeDetailObj, int forUpdate) {
        Intent starter = new Intent(context, PadHomeWorkEditorActivity.class);
        starter.putExtra("noticedetailobj", noticeDetailObj);
        starter.putExtra("type", forUpdate);
        starter.putExtra("worknoticeId", worknoticeId);
        context.startActivity(starter);
    }

    ArrayList<ImgObj> images;
    NoticeDetailObj noticeDetailObj;
    String worknoticeId;
    int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_work_editor_pad);
        // Views must be bound before initHead and setUpView touch them, and the extras must be
        // read before setUpView, which branches on type.
        ButterKnife.bind(this);
        initHead();
        noticeDetailObj = (NoticeDetailObj) getIntent().getParcelableExtra("noticedetailobj");
        worknoticeId = getIntent().getStringExtra("worknoticeId");
        type = getIntent().getIntExtra("type", 0);
        setUpView();
        // Starts the async chain that ends in initPhaseSubject, so the subject and class grids
        // show up only after every phase request has answered.
        reqTeacherPhaseList();
    }


    private void reqTeacherPhaseList() {
        // The progress shown here is dismissed on error, on an empty reply, or when the last
        // subject request finishes.
        showProgress();
        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0144", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response -> {
                    Type type = new TypeToken<BaseHttpResponse<PhaseObjResponse>>() {
                    }.getType();
                    BaseHttpResponse<PhaseObjResponse> httpResponse = GsonUtils.jsonTobean(response, type);
                    // A failed or empty reply ends the load, so no subject grid and no class grid
                    // are built.
                    if (httpResponse == null || httpResponse.getSvcCont() == null || !httpResponse.getSvcCont().success()
                            || httpResponse.getSvcCont().getData() == null || httpResponse.getSvcCont().getData().size() == 0) {
                        dismissProgress();
                        return;
                    }
                    phaseObjList = httpResponse.getSvcCont().getData();
                    if (phaseObjList == null || phaseObjList.size() <= 0)
                        return;

                    reqPhaseSubjectList();
                }, throwable -> {
                    dismissProgress();
                });
        addSubscription(disposable);
    }

    /**
     * Position in phaseObjList of the phase whose subjects are being requested; it only moves
     * forward.
     */
    private int index = 0;

    /**
     * Asks for the subjects of the phase at index, stores them on that phase, then calls itself
     * for the next phase. With 3 phases it sends requests for index 0, 1 and 2 in order, and only
     * the third reply calls initPhaseSubject. A failed reply or an error stops the chain after
     * dismissing progress.
     */
    private void reqPhaseSubjectList() {
        Map<String, Object> params = new HashMap<>();
        params.put("phaseId", phaseObjList.get(index).getPhaseId());
        params.put("userId", FastData.getUserId());
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0145", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response -> {
                    Type type = new TypeToken<BaseHttpResponse<SubjectObjResponse>>() {
                    }.getType();

                    BaseHttpResponse<SubjectObjResponse> httpResponse = GsonUtils.jsonTobean(response, type);
                    if (httpResponse == null || httpResponse.getSvcCont() == null || !httpResponse.getSvcCont().success()) {
                        dismissProgress();
                        return;
                    }
                    if (httpResponse.getSvcCont().getData() != null && httpResponse.getSvcCont().getData().size() > 0) {
                        List<SubjectObj> subjectObjList = httpResponse.getSvcCont().getData();
                        if (subjectObjList != null && subjectObjList.size() > 0)
                            this.phaseObjList.get(index).setSubjects(subjectObjList);
                    } else {
                        // An empty subject list is stored as null, so initPhaseSubject skips this
                        // phase.
                        this.phaseObjList.get(index).setSubjects(null);
                    }
                    ++index;
                    if (index < phaseObjList.size()) {
                        reqPhaseSubjectList();
                    } else {
                        initPhaseSubject();
                        dismissProgress();
                    }
                }, throwable -> {
                    dismissProgress();
                });
        addSubscription(disposable);
    }

    /**
     * Flattens phases and subjects into one list of phase-subject pairs for a 4-column grid. For
     * example, phases A with 2 subjects and B with 1 subject give 3 items in that order. One pair
     * starts selected: in edit mode, the pair whose subject id matches the notice; if that subject
     * sits under several phases, the last match wins. Otherwise the first pair is selected. The
     * class grid is then built for the selected pair.
     */
    private void initPhaseSubject() {
        PhaseSubjectObj selectedPhaseSubjectObj = null;

        List<PhaseSubjectObj> phaseSubjectObjList = new ArrayList<>();
        for (PhaseObj phaseObj : phaseObjList) {
            if (null != phaseObj.getSubjects()) {
                for (SubjectObj subjectObj : phaseObj.getSubjects()) {
                    PhaseSubjectObj phaseSubjectObj = new PhaseSubjectObj();
                    phaseSubjectObj.setPhaseId(phaseObj.getPhaseId());
                    phaseSubjectObj.setPhaseName(phaseObj.getPhaseName());
                    phaseSubjectObj.setSubjectObj(subjectObj);
                    phaseSubjectObjList.add(phaseSubjectObj);
                    if (type == 4) {
                        if ((noticeDetailObj.getSubjectId() != null) && (subjectObj.getSubjectId().equals(noticeDetailObj.getSubjectId()))) {
                            selectedPhaseSubjectObj = phaseSubjectObj;
                        }
                    }
                }
            }
        }
        // Runs before setUpClassName, so only class ids the teacher still has are pre-selected.
        filterNoticeDetailObjClassIds();
        phaseSubjectRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        phaseSubjectAdapter = new PadPhaseSubjectAdapter(R.layout.phase_subject_item_pad, phaseSubjectObjList);

        if (null != selectedPhaseSubjectObj) {
            phaseSubjectAdapter.selectList.add(selectedPhaseSubjectObj);
        } else {
            if (phaseSubjectObjList.size() > 0) {
                phaseSubjectAdapter.selectList.add(phaseSubjectObjList.get(0));
            }
        }

        phaseSubjectRecycler.setAdapter(phaseSubjectAdapter);

        // Selecting a pair replaces the single selection and reloads the class grid for that phase
        // and subject. If the notice has class ids, they are restored only when the clicked
        // subject is the notice's subject, so other subjects start with no class selected. Without
        // such ids, the first class is selected. The title is rewritten every time, even in edit
        // mode.
        phaseSubjectRecycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                PhaseSubjectObj phaseSubjectObj = (PhaseSubjectObj) adapter.getItem(position);
                phaseSubjectAdapter.selectList.clear();
                phaseSubjectAdapter.selectList.add(phaseSubjectObj);
                phaseSubjectAdapter.notifyDataSetChanged();
                List<ClassObj> classObjList = FastData.getTeacherClassList(phaseSubjectObj.getPhaseId(),
                        phaseSubjectObj.getSubjectObj().getSubjectId());

                classItemAdapter.classIds.clear();
                if (null != noticeDetailObj && null != noticeDetailObj.getClassids() && noticeDetailObj.getClassids().size() > 0) {
                    if (phaseSubjectObj.getSubjectObj().getSubjectId().equals(noticeDetailObj.getSubjectId())) {
                        classItemAdapter.classIds.addAll(noticeDetailObj.getClassids());
                    }
                } else {
                    if (null != classObjList && classObjList.size() > 0) {
                        classItemAdapter.classIds.add(String.valueOf(classObjList.get(0).getClassId()));
                    }
                }
                classItemAdapter.setNewData(classObjList);
                etTitle.setText(DateUtil.getWeek() + phaseSubjectObj.getSubjectObj().getSubjectName() + "作业");


            }
        });
        // In edit mode the title decoded in setUpView is kept; in other modes a default title is
        // made from the current week, the subject name and the word for homework.
        if (phaseSubjectAdapter.selectList.size() > 0) {
            PhaseSubjectObj phaseSubjectObj = phaseSubjectAdapter.selectList.get(0);
            if (type != 4) {
                etTitle.setText(DateUtil.getWeek() + phaseSubjectObj.getSubjectObj().getSubjectName() + "作业");
            }
            List<ClassObj> classObjList = FastData.getTeacherClassList(phaseSubjectObj.getPhaseId(),
                    phaseSubjectObj.getSubjectObj().getSubjectId());
            setUpClassName(classObjList);
        } else {
            if (type != 4) {
                etTitle.setText(DateUtil.getWeek() + "作业");
            }
            setUpClassName(new ArrayList<ClassObj>());
        }
    }


    /**
     * Drops from the notice's class ids any id whose class is not in FastData's class list, by
     * building a ClassObj from the id and calling contains. For example, ids "3","7","9" with 7
     * unknown: at i=1 it removes "7", steps back to i=0, then the loop goes to i=1 and checks "9".
     * Each id must parse as a long.
     */
    private void filterNoticeDetailObjClassIds() {
        List<ClassObj> classObjList = FastData.getClassObj();
        if (null != noticeDetailObj) {
            if (null != noticeDetailObj.getClassids() && noticeDetailObj.getClassids().size() > 0) {
                for (int i = 0; i < noticeDetailObj.getClassids().size(); i++) {
                    String classId = noticeDetailObj.getClassids().get(i);
                    ClassObj classObj = new ClassObj(Long.parseLong(classId));
                    if (!classObjList.contains(classObj)) {
                        noticeDetailObj.getClassids().remove(i);
                        // the next id has shifted into this index
                        i--;
                    }
                }
            }
        }

    }

    /**
     * Gets a new adapter and a new click listener each time it is called. Pre-selection follows
     * the same rule as the subject click: the notice's ids apply when the selected subject matches
     * the notice's subject, otherwise the first class is selected. An empty or null list selects
     * nothing.
     */
    private void setUpClassName(List<ClassObj> classObjs) {
        rcClassName.setLayoutManager(new GridLayoutManager(this, 4));
        classItemAdapter = new PadClassItemAdapter(R.layout.phase_subject_item_pad, classObjs);
        if (classObjs != null && classObjs.size() > 0) {
            if (null != noticeDetailObj && null != noticeDetailObj.getClassids() && noticeDetailObj.getClassids().size() > 0) {
                if (phaseSubjectAdapter.selectList.get(0).getSubjectObj().getSubjectId().equals(noticeDetailObj.getSubjectId())) {
                    classItemAdapter.classIds.addAll(noticeDetailObj.getClassids());
                }
            } else {
                classItemAdapter.classIds.add(String.valueOf(classObjs.get(0).getClassId()));
            }
        }
        rcClassName.setAdapter(classItemAdapter);

        // A click flips membership: an id not in classIds is added, one already there is removed,
        // so several classes can be chosen.
        rcClassName.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                ClassObj classObj = (ClassObj) adapter.getItem(position);
                String classid = String.valueOf(classObj.getClassId());
                if (!classItemAdapter.classIds.contains(classid)) {
                    classItemAdapter.classIds.add(classid);
                } else {
                    classItemAdapter.classIds.remove(classid);
                }
                classItemAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Times are kept in epoch milliseconds, and 0 means unset, which validateMeetingTime lets
     * through. The Date fields keep the last picked value so that reopening the picker starts
     * there.
     */
    private long endTime = 0;
    private Date endTimeDate = null;
    private long startTime = 0;
    private Date startTimeDate = null;

    private void setUpView() {
        // The back control also hides the soft keyboard after leaving.
        titletext.setText("发布作业");
        reWrite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                Utils.hideSoftInput(PadHomeWorkEditorActivity.this);
            }
        });
        long currentTime = System.currentTimeMillis();
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Edit mode: it splits the stored image string on commas and skips empty parts, so
        // "a.jpg,,b.jpg" gives two images. Title and topic are URL-decoded as UTF-8. The stored
        // times are parsed, and both millisecond fields are set only after both parse. If decoding
        // or parsing throws, the remaining fields keep their defaults, and the times stay 0.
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
            images = new ArrayList<ImgObj>();
            // The button reads "confirm" (确定) when creating, and the window defaults to now
            // through one day later.
            btnSave.setText("确定");
            // default end time is one day after now
            long finishTime = currentTime + 86400000L;

            String startT = dateFormat.format(new Date(currentTime));
            String finishT = dateFormat.format(new Date(finishTime));

            tvClassStartTime.setText(startT);
            tvClassEndTime.setText(finishT);

            startTime = currentTime;
            endTime = finishTime;

        }
        // An 8-column grid shows the images list, which onActivityResult later appends to.
        rcPhoto.setLayoutManager(new GridLayoutManager(this, 8));
        homeWorkEditorPhotoAdapter = new PadHomeWorkEditorPhotoAdapter(this, images);
        rcPhoto.setAdapter(homeWorkEditorPhotoAdapter);
    }

    /**
     * The picker opens at the last picked start, or at the set time when nothing has been picked
     * yet. The new time is applied first and checked; if the check fails, the old value comes back
     * and the label stays as it was. startTimeDate keeps the picked date either way.
     */
    public void clickStartTime(View view) {
        pickerViewMeetingTime = new TimePickerView(this, TimePickerView.Type.ALL);
        pickerViewMeetingTime.setTitle("开始时间");
        pickerViewMeetingTime.setTime(new Date());
        pickerViewMeetingTime.setCyclic(false);
        pickerViewMeetingTime.setCancelable(true);
        pickerViewMeetingTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                startTimeDate = date;
                long oldStartTime = startTime;
                startTime = date.getTime();
                if (!validateMeetingTime(true, false, false)) {
                    startTime = oldStartTime;
                    return;
                }
                tvClassStartTime.setText(DateUtil.formatDateNotWithTimeAndYear(startTime));
            }
        });
        pickerViewMeetingTime.show(startTimeDate);
    }

    /**
     * Mirrors clickStartTime for the end time, and checks it against the current start time.
     */
    public void clickEndTime(View view) {
        pickerViewMeetingTime = new TimePickerView(this, TimePickerView.Type.ALL);
        pickerViewMeetingTime.setTitle("结束时间");
        pickerViewMeetingTime.setCyclic(false);
        pickerViewMeetingTime.setCancelable(true);
        pickerViewMeetingTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                long oldEndTime = endTime;
                endTime = date.getTime();
                endTimeDate = date;
                if (!validateMeetingTime(false, true, false)) {
                    endTime = oldEndTime;
                    return;
                }
                tvClassEndTime.setText(DateUtil.formatDateNotWithTimeAndYear(endTime));
            }
        });
        pickerViewMeetingTime.show(endTimeDate);
    }

    /**
     * Returns true when either time is 0 or when start ≤ end, so equal times are allowed. Example:
     * start at 10:00 and end at 09:00 on the same day fails, shows a toast, and returns false. If
     * a label is empty, that side's time is reset to 0. Otherwise the side being edited is re-read
     * from its label.
     */
    private boolean validateMeetingTime(boolean isStartTime, boolean isEndTime, boolean isRegisterDeadline) {

        if (startTime == 0 || endTime == 0) return true;

        if (startTime <= endTime) {
            return true;
        }
        if (TextUtils.isEmpty(tvClassStartTime.getText().toString())) {
            Toast.makeText(this, "作业开始时间不能大于作业结束时间", Toast.LENGTH_LONG).show();
            startTime = 0l;
        } else if (TextUtils.isEmpty(tvClassEndTime.getText().toString())) {
            Toast.makeText(this, "作业结束时间必须大于作业开始时间", Toast.LENGTH_LONG).show();
            endTime = 0l;
        } else if (isStartTime) {
            Toast.makeText(this, "作业开始时间不能大于作业结束时间", Toast.LENGTH_LONG).show();
            // Labels set by the picker use DateUtil's short format, which may not parse with
            // dateToMilliseconds' pattern; in that case the result is 0, and the picker's listener
            // puts the previous time back.
            startTime = dateToMilliseconds(tvClassStartTime.getText().toString());
        } else {
            Toast.makeText(this, "作业结束时间必须大于作业开始时间", Toast.LENGTH_LONG).show();
            endTime = dateToMilliseconds(tvClassEndTime.getText().toString());
        }
        return false;
    }

    /**
     * Parses with the "yyyy-MM-dd HH:mm" pattern and returns 0 on ParseException.
     * DateFormat.parse(String) may ignore trailing text, so a value that has seconds still parses,
     * with the seconds dropped.
     */
    public long dateToMilliseconds(String data) {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date date = dateFormat.parse(data);
            Log.i("main", data.toString());

            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public void clickAddPhoto(View view) {
        // The tapped cell carries its position as a tag under tag_index, and a negative position
        // does nothing.
        int position = (int) view.getTag(R.string.tag_index);
        if (position >= 0) {
            // The dialog is created once, with this activity as its click listener, so its camera
            // and album buttons arrive in onClick.
            if (photoFromDialog == null) {
                photoFromDialog = new PadSelectPhotoFromDialog();
                photoFromDialog.setOnClickListener(this);
            }
            // Opens the chooser only while the adapter has fewer than 10 items; the toast states a
            // limit of 9 photos.
            if (homeWorkEditorPhotoAdapter.getItemCount() < 10) {
                photoFromDialog.show(getSupportFragmentManager(), "dialog");
            } else {
                showToast("最多可以编辑9张照片");
            }
        }
    }

    /**
     * How many more photos the pickers may return. For example, with 4 items in the adapter it
     * returns 6.
     */
    public int maxPhoto() {
        return 10 - homeWorkEditorPhotoAdapter.getItemCount();
    }

    int REQUEST_CODE_SELECT_PHOTO = 101;

    public void clickCamera() {
        photoFromDialog.dismiss();
        int selectphotos = maxPhoto();
        // The result comes back through onActivityResult with REQUEST_CODE_SELECT_PHOTO.
        SelectPhotoActivity.open4Result(PadHomeWorkEditorActivity.this,
                new ArrayList<>(), selectphotos, REQUEST_CODE_SELECT_PHOTO, true);
    }

    public void clickAlbum() {
        photoFromDialog.dismiss();
        int selectphotos = maxPhoto();
        PhotoAlbumActivity.open4Result(PadHomeWorkEditorActivity.this,
                new ArrayList<>(), selectphotos, REQUEST_CODE_SELECT_PHOTO);
    }

    /**
     * Checks, in order, that a subject is selected, that the trimmed title and content are not
     * empty, and that at least one class is chosen, then builds params. The button is disabled
     * until a request finishes, to block double submits. Only types 4 and 5 go on to save: 4 adds
     * the notice id and sends type "0" (edit), 5 sends type "1" (publish).
     */
    public void clickSave(final View view) {
        if (phaseSubjectAdapter == null || phaseSubjectAdapter.selectList == null || phaseSubjectAdapter.selectList.size() == 0) {
            Toast.makeText(this, "请选择学段学科", Toast.LENGTH_SHORT).show();
            return;
        }
        final String title = etTitle.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(this, "作业名称不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        final String topic = etTopic.getText().toString().trim();
        if (TextUtils.isEmpty(topic)) {
            Toast.makeText(this, "作业内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        if (classItemAdapter == null
                || classItemAdapter.classIds == null || classItemAdapter.classIds.size() == 0) {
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

            // Both times are formatted from the millisecond fields, so an unset 0 would be sent as
            // the epoch instant.
            String stime = dateFormat.format(new Date(startTime));
            String etime = dateFormat.format(new Date(endTime));
            params.put("startTime", stime);
            params.put("endTime", etime);
            params.put("classIds", classItemAdapter.classIds);
            params.put("subjectId", phaseSubjectAdapter.selectList.get(0).getSubjectObj().getSubjectId());
        } catch (Exception e) {
            e.printStackTrace();
        }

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

    private List<String> imageList;

    /**
     * Splits the adapter's images into new local photos and ones already on the server. Local
     * photos, which have an empty URL, become multipart parts named "imgFile", built from the path
     * resolved from their content Uri. Server images keep only a file name: an http URL is cut
     * after its last slash, so ".../dir/b.jpg" gives "b.jpg", and other URLs are kept whole.
     * imageList is made new on each save and is later added to by saveHomeWork.
     */
    private void save(final View view) {

        imageList = new ArrayList<>();
        Disposable disposable = Observable.just(homeWorkEditorPhotoAdapter.arrayList).map(new Function<ArrayList<ImgObj>, List<MultipartBody.Part>>() {
            @Override
            public List<MultipartBody.Part> apply(ArrayList<ImgObj> imgs) throws Exception {

                List<MultipartBody.Part> body = new ArrayList<MultipartBody.Part>();
                for (ImgObj filename : imgs) {
                    if (TextUtils.isEmpty(filename.getUrl())) {
                        File file = new File(Utils.getPathFromContentUri(getContentResolver(), filename.getUri()));
                        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                        MultipartBody.Part part = MultipartBody.Part.createFormData("imgFile", file.getName(), requestFile);
                        body.add(part);
                    } else {
                        if (filename.getUrl().startsWith("http")) {
                            imageList.add(filename.getUrl().substring(filename.getUrl().lastIndexOf("/") + 1));
                        } else {
                            imageList.add(filename.getUrl());
                        }
                    }

                }
                return body;
            }

        }).compose(SchedulersCompat.<List<MultipartBody.Part>>applyIoSchedulers())
                .subscribe(new Consumer<List<MultipartBody.Part>>() {
                    @Override
                    public void accept(List<MultipartBody.Part> parts) throws Exception {

                        // If there are new photos, they are uploaded before the submit; otherwise
                        // the submit goes out at once with the names collected so far.
                        if (parts != null && parts.size() > 0) {
                            saveHomeWork(view, parts);
                        } else {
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
     * Uploads the parts, adds the comma-separated file names from the reply to imageList, and then
     * sends the submit request with "imgs" set, all in one flatMap chain.
     */
    private void saveHomeWork(final View view, List<MultipartBody.Part> parts) {
        Disposable disposable = ApiRequest.getInstance().getApiService().homeworkPictureSubmit(parts)
                .flatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(String s) throws Exception {
                        Observable<String> observable = null;
                        PictureResponse pictureResponse = GsonUtils.jsonTobean(s, PictureResponse.class);
                        if (pictureResponse != null && pictureResponse.getData() != null
                                && !TextUtils.isEmpty(pictureResponse.getData().getFileName())) {
                            imageList.addAll(Arrays.asList(pictureResponse.getData().getFileName().split(",")));
                            params.put("imgs", imageList);
                            observable = RequestCompat.getInstance().setupParams("FUNCM0147", params);
                        }

                        return observable;
                    }
                }).compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        view.setClickable(true);
                        Type type = new TypeToken<BaseHttpResponse<BaseResponse>>() {
                        }.getType();

                        BaseHttpResponse<BaseResponse> httpResponse = GsonUtils.jsonTobean(s, type);
                        // On success it shows the tip, posts a HomeworkEvent with the selected
                        // class ids so other screens can react, and closes. Both outcomes enable
                        // the button again.
                        if (httpResponse.getSvcCont() != null && httpResponse.getSvcCont().success()) {
                            dismissProgress();
                            saveHomeWorkTip(true);
                            EventBus.getDefault().post(new HomeworkEvent(classItemAdapter.classIds));
                            finish();
                        } else {
                            dismissProgress();
                            saveHomeWorkTip(false);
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
     * Used when there is nothing to upload, so imageList holds only the names of server images, or
     * nothing at all.
     */
    private void saveHomeWork(final View view) {

        params.put("imgs", imageList);
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0147", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        view.setClickable(true);
                        Type type = new TypeToken<BaseHttpResponse<BaseResponse>>() {
                        }.getType();

                        BaseHttpResponse<BaseResponse> httpResponse = GsonUtils.jsonTobean(s, type);
                        if (httpResponse.getSvcCont() != null && httpResponse.getSvcCont().success()) {
                            dismissProgress();
                            saveHomeWorkTip(true);
                            EventBus.getDefault().post(new HomeworkEvent(classItemAdapter.classIds));
                            finish();
                        } else {
                            dismissProgress();
                            saveHomeWorkTip(false);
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
     * Builds a toast from a verb and a result: publish (发布) when params has type "1", else edit
     * (编辑), then success (成功) or failure (失败).
     */
    private void saveHomeWorkTip(boolean isSuccess) {
        String msg = "";
        if (isSuccess) {
            msg = "成功";
        } else {
            msg = "失败";
        }
        if ("1".equals(String.valueOf(params.get("type")))) {
            showToast("发布" + msg);
        } else {
            showToast("编辑" + msg);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Selected photos are appended after the existing ones, and nothing checks them against
        // maxPhoto here.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == REQUEST_CODE_SELECT_PHOTO) {
                ArrayList<ImgObj> selectPhotos = data.getParcelableArrayListExtra("select_photos");
                for (int i = 0; i < selectPhotos.size(); i++) {
                    ImgObj imgObj = selectPhotos.get(i);
                    images.add(imgObj);
                }
                homeWorkEditorPhotoAdapter.notifyDataSetChanged();

            }
        }

    }

    @Override
    public void onClick(View view) {
        // Routes the photo source dialog's two buttons to the camera or album picker.
        switch (view.getId()) {
            case R.id.tv_camera:
                clickCamera();
                break;
            case R.id.tv_ablum:
                clickAlbum();
                break;
            default:
                break;
        }
    }
}
