/*
 * Shows one class's details (code, entrance year, stage, name, motto, description and a photo
 * grid) and lets the motto, description and photos be edited and saved. onCreate reads the
 * arguments, onCreateView binds the views and shows a loading state, and setupView starts the
 * FUNCWC016 lookup, whose first record fills the views through setClassInfo. A
 * ClassManageSubEditEvent for this class toggles edit mode: the first turns editing on, and the
 * next turns it off and saves through FUNCWC017. A ClassPhotoEvent appends the picked photos and
 * uploads each one, and the URL each upload sets is reduced back to a file name when saving.
 * Events carrying another class id are ignored.
 */
package com.jalrolix.telmedex.ui.ipadpackage.classmanagepad;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.Mbean.ClassManageGridViewBean;
import com.jalrolix.telmedex.support.events.ClassManageEditRetEvent;
import com.jalrolix.telmedex.support.events.ClassManageSubEditEvent;
import com.jalrolix.telmedex.support.events.ClassPhotoEvent;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.classmanage.ClassPhotoAdapter;
import com.jalrolix.telmedex.ui.ipadpackage.homeworknotice.PadSelectPhotoFromDialog;
import com.jalrolix.telmedex.ui.ipadpackage.obj.ClassInfoObj;
import com.jalrolix.telmedex.ui.ipadpackage.response.PadClassInfoResponse;
import com.jalrolix.telmedex.ui.ipadpackage.response.PadPictureResponse;
import com.jalrolix.telmedex.ui.madapter.CommonAdapter;
import com.jalrolix.telmedex.ui.selectphoto.PhotoAlbumActivity;
import com.jalrolix.telmedex.ui.selectphoto.SelectPhotoActivity;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.common.utils.Utils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.base.BaseResponse;
import com.library.model.base.ImgObj;
import com.library.model.entity.RosterContactObj;
import com.library.okhttp.ApiRequestNew;
import com.library.okhttp.request.RequestCompat;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PadClassinfoSubFragment extends BaseFragment implements IEventBus, View.OnClickListener {
    /**
     * True while edit mode is on; only ClassManageSubEditEvent flips it, and it gates clicks on
     * the photo grid and the adapter's edit flag.
     */
    private boolean isShow = false;

    View rootView;
    StateView stateView;

    @Bind(R.id.clm_fragment)
    FrameLayout clm_fragment;
    @Bind(R.id.motto)
    EditText motto;
    @Bind(R.id.classdec)
    EditText classdec;
    @Bind(R.id.rc_photo)
    RecyclerView rcPhoto;
    @Bind(R.id.classId)
    TextView tvclassId;
    @Bind(R.id.year)
    TextView tvyear;
    @Bind(R.id.rank)
    TextView tvrank;
    @Bind(R.id.className)
    TextView tvclassName;
    public String classId;
    public String type;
    public String className;
    public String headTeacherId;
    private ClassInfoObj classInfoObj;
    /**
     * Set when the lookup fails or finds no record; when editing ends with it set, nothing is sent
     * and a success event is posted at once.
     */
    private boolean isNoData;

    ArrayList<RosterContactObj> arrayList;
    LinearLayoutManager linearLayoutManager;

    private CommonAdapter adapter;
    private List<ClassManageGridViewBean> gbeans = new ArrayList<>();

    ClassPhotoAdapter homeWorkEditorPhotoAdapter;

    ArrayList<ImgObj> images;

    /**
     * The camera and the album picker are both opened with this same request code.
     */
    public static final int REQUEST_CODE_SELECT_PHOTO = 101;

    private PadSelectPhotoFromDialog photoFromDialog;

    /**
     * "className" goes into the arguments too, as the class-info request looks the class up by
     * its name.
     */
    public static PadClassinfoSubFragment newInstance(String classId, String type, String headTeacherId, String className) {
        Bundle args = new Bundle();
        args.putString("classId", classId);
        args.putString("type", type);
        args.putString("headTeacherId", headTeacherId);
        args.putString("className", className);
        PadClassinfoSubFragment fragment = new PadClassinfoSubFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are expected from newInstance; with none set, getArguments() returns null
        // and this line throws.
        classId = getArguments().getString("classId");
        type = getArguments().getString("type");
        headTeacherId = getArguments().getString("headTeacherId");
        className = getArguments().getString("className");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_class_info, container, false);
        ButterKnife.bind(this, rootView);
        arrayList = new ArrayList<>();
        // The StateView overlays clm_fragment with loading, retry or content states, and its retry
        // button runs the class-info request again.
        stateView = StateView.inject(clm_fragment);
        stateView.setOnRetryClickListener(() -> {
            reqClassInfo(true);
        });
        stateView.showLoading();
        setupView();
        return rootView;
    }

    private void reqClassInfo(boolean refresh) {
        Map<String, Object> params = new HashMap<>();
        params.put("className", className);
        // grade and schoolStage are sent as empty strings, so only className and orgId carry
        // values.
        params.put("grade", "");
        params.put("schoolStage", "");
        params.put("orgId", FastData.getOrgId());

        Disposable disposable = RequestCompat.getInstance().setupParamsNew("FUNCWC016", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    // The raw JSON string is parsed into the response envelope, and svcCont holds
                    // the class-info result.
                    Type typeOfT = new TypeToken<BaseHttpResponse<PadClassInfoResponse>>() {
                    }.getType();
                    BaseHttpResponse<PadClassInfoResponse> httpResponse = GsonUtils.jsonTobean(s, typeOfT);
                    PadClassInfoResponse response = httpResponse.getSvcCont();
                    // Content is shown both on success and on an unsuccessful or empty result;
                    // only a thrown error shows the retry state. When several classes match, only
                    // datas.get(0) is used.
                    if (response.success() && response.getResultData() != null && response.getResultData().getData() != null) {
                        List<ClassInfoObj> datas = response.getResultData().getData();
                        stateView.showContent();
                        if (datas == null || datas.size() == 0) {
                            isNoData = true;
                        } else {
                            setClassInfo(datas.get(0));
                        }
                    } else {
                        stateView.showContent();
                        isNoData = true;
                    }
                }, throwable -> {
                    stateView.showRetry();
                });
        addSubscription(disposable);
    }

    private void setClassInfo(ClassInfoObj classInfo) {
        // Clearing isNoData means the next save really submits to the server.
        isNoData = false;
        classInfoObj = classInfo;
        tvclassId.setText(classInfo.getClassCode());
        tvyear.setText(classInfo.getEntranceYear());
        tvrank.setText(classInfo.getSchoolStage());
        tvclassName.setText(classInfo.getClassName());
        motto.setText(classInfo.getRealClassMaxim());
        classdec.setText(classInfo.getRealClassDes());
        String picStr = classInfo.getRealClassPicStr();

        // images is rebuilt on every call. picStr holds comma-separated file names, each prefixed
        // with a fixed upload address, so "a.jpg,b.jpg" gives two ImgObj entries.
        images = new ArrayList<>();
        if (!TextUtils.isEmpty(picStr)) {
            String[] pics = picStr.split(",");
            for (int i = 0; i < pics.length; i++) {
                ImgObj imgObj = new ImgObj("http://www.school.example/upload/classManage/realClass/" + pics[i]);
                images.add(imgObj);
            }
        }
        rcPhoto.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        homeWorkEditorPhotoAdapter = new ClassPhotoAdapter(getActivity(), images, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clicks do nothing outside edit mode; the position comes from the view's tag, and
                // negative positions are ignored.
                if (isShow) {
                    int position = (Integer) v.getTag(R.string.tag_index);
                    if (position >= 0) {
                        // The dialog is created once and reused, and its two buttons lead to
                        // clickAlbum2 or clickCamera2.
                        if (photoFromDialog == null) {
                            photoFromDialog = new PadSelectPhotoFromDialog();
                            photoFromDialog.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    switch (v.getId()) {
                                        case R.id.tv_ablum:
                                            clickAlbum2();
                                            break;
                                        case R.id.tv_camera:
                                            clickCamera2();
                                            break;
                                    }
                                }
                            });
                        }
                        // The picker opens only while the adapter holds fewer than 10 items;
                        // otherwise a toast is shown instead.
                        if (homeWorkEditorPhotoAdapter.getItemCount() < 10) {
                            photoFromDialog.show(getChildFragmentManager(), "dialog");
                        } else {
                            showToast("最多可以编辑9张照片");
                        }
                    }
                }
            }
        });
        rcPhoto.setAdapter(homeWorkEditorPhotoAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    private void setupView() {
        linearLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        // The first class-info fetch starts here, after onCreateView has put the StateView into
        // loading.
        reqClassInfo(true);
    }

    /**
     * Gives how many more photos the pickers may return, for example 7 items leaves 3. It reads
     * the adapter that setClassInfo creates, so it needs a class record to have loaded.
     */
    public int maxPhoto() {
        return 10 - homeWorkEditorPhotoAdapter.getItemCount();
    }

    public void clickCamera2() {
        photoFromDialog.dismiss();
        int count = maxPhoto();
        // An empty list is passed as the preselection, and count caps how many photos may be
        // picked.
        SelectPhotoActivity.open4Result(getActivity(), new ArrayList(),
                count, REQUEST_CODE_SELECT_PHOTO, true);
    }

    public void clickAlbum2() {
        photoFromDialog.dismiss();
        int count = maxPhoto();
        PhotoAlbumActivity.open4Result(getActivity(), new ArrayList<>(),
                count, REQUEST_CODE_SELECT_PHOTO);
    }

    @Subscribe
    public void onEvent(ClassManageSubEditEvent event) {
        // getClassId() is dereferenced, so an event whose class id is null throws here.
        if (event == null || !event.getClassId().equals(classId)) {
            return;
        }
        // Each event flips the mode: off to on enables the text fields, and on to off disables
        // them and saves.
        if (!isShow) {
            Log.e("bug", "编辑吧");
            motto.setEnabled(true);
            classdec.setEnabled(true);
            isShow = true;
        } else {
            Log.e("bug2", "保存了");
            motto.setEnabled(false);
            classdec.setEnabled(false);
            // With data, clickSubmit posts ClassManageEditRetEvent only after the server reports
            // success; without data it is posted straight away. Either way edit mode ends here,
            // whatever the submit outcome.
            if (!isNoData) {
                clickSubmit();
            } else {
                EventBus.getDefault().post(new ClassManageEditRetEvent(true, classId));
            }
            isShow = false;
        }
        // The adapter is told the new mode and redrawn in both branches.
        homeWorkEditorPhotoAdapter.setEdit(isShow);
        homeWorkEditorPhotoAdapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onEvent(ClassPhotoEvent event) {
        if (event == null || !event.getClassId().equals(classId)) {
            return;
        }
        // Each picked photo joins images at once and gets its own upload, so a failed upload
        // removes only that photo. images is created in setClassInfo, so this needs a loaded class
        // record.
        List<ImgObj> selectPhotos = event.getSelectPhotos();
        for (int i = 0; i < selectPhotos.size(); i++) {
            ImgObj imgObj = selectPhotos.get(i);
            images.add(imgObj);
            // The content URI is turned into a file path so the file can be sent as a multipart
            // part.
            File file = new File(Utils.getPathFromContentUri(getActivity().getContentResolver(), imgObj.getUri()));
            uploadPics(file, imgObj);
        }
        homeWorkEditorPhotoAdapter.notifyDataSetChanged();
    }

    /**
     * Stops a second submit while one is still running; both callbacks reset it.
     */
    boolean uploading;
    private void clickSubmit() {
        if (uploading) {
            Toast.makeText(getActivity(), "正在提交请稍后！", Toast.LENGTH_SHORT).show();
            return;
        }
        showProgress();
        uploading = true;
        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        // classInfoObj is the record that setClassInfo stored.
        params.put("id", classInfoObj.getId());
        params.put("realClassMaxim", motto.getText().toString());
        params.put("realClassDes", classdec.getText().toString());
        // realClassPicStr is sent only when the adapter list is not empty, and entries whose URL
        // is still empty are skipped. Only the text after the last '/' is kept, so ".../a.jpg" and
        // ".../b.jpg" become "a.jpg,b.jpg", the same format setClassInfo splits.
        List<ImgObj> commitObj = homeWorkEditorPhotoAdapter.getArrayList();
        if (commitObj.size() > 0) {
            String pics = "";
            for (int i = 0; i < commitObj.size(); i++) {
                String url = commitObj.get(i).getUrl();
                if (TextUtils.isEmpty(url)) {
                    continue;
                }
                String picname = url.substring(url.lastIndexOf("/") + 1, url.length());
                if (pics.isEmpty()) {
                    pics = picname;
                } else {
                    pics += "," + picname;
                }
            }
            params.put("realClassPicStr", pics);
            Log.e("pics", pics);
        }

        // FUNCWC017 saves the motto, description and photo names against the record id and the
        // current user id.
        Disposable disposable = RequestCompat.getInstance().setupParamsNew("FUNCWC017", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response -> {
                    dismissProgress();
                    uploading = false;
                    Type typeOfT = new TypeToken<BaseHttpResponse<BaseResponse>>() {
                    }.getType();
                    BaseHttpResponse<BaseResponse> httpResponse = GsonUtils.jsonTobean(response, typeOfT);
                    // Success disables the fields again and posts the result event for this class;
                    // otherwise the server's errorInfo is shown.
                    if (httpResponse.getSvcCont() != null && httpResponse.getSvcCont().success()) {
                        Toast.makeText(getActivity(), "班级信息修改成功", Toast.LENGTH_SHORT).show();
                        motto.setEnabled(false);
                        classdec.setEnabled(false);
                        EventBus.getDefault().post(new ClassManageEditRetEvent(true, classId));
                    } else {
                        uploading = false;
                        Toast.makeText(getActivity(), httpResponse.getSvcCont().errorInfo, Toast.LENGTH_SHORT).show();
                    }
                }, throwable -> {
                    dismissProgress();
                    uploading = false;
                    // String.valueOf turns a null message into "null" for the log.
                    Log.e("error", String.valueOf(throwable.getMessage()));
                    Toast.makeText(getActivity(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
                });
        addSubscription(disposable);
    }

    private void uploadPics(File file, ImgObj imgObj) {
        // The file goes out as the multipart part "upload_file" under its own file name.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("upload_file", file.getName(), requestFile);
        Disposable disposable = ApiRequestNew.getInstance()
                .getApiServiceImg()
                .classInfoPictureSubmit(body)
                .compose(SchedulersCompat.applyIoSchedulers()) // 转换到UI
                .subscribe(s -> {
                    dismissProgress();
                    PadPictureResponse pictureResponse = GsonUtils.jsonTobean(s, PadPictureResponse.class);
                    // If the upload response is empty, the photo is removed from the list.
                    if (pictureResponse != null && pictureResponse.getData() != null && !TextUtils.isEmpty(pictureResponse.getData())) {
                        // The returned file name is stored as a full URL, and clickSubmit later
                        // strips it back to the name.
                        imgObj.setUrl("http://www.school.example/upload/classManage/realClass/" + pictureResponse.getData());
                    } else {
                        images.remove(imgObj);
                        homeWorkEditorPhotoAdapter.notifyDataSetChanged();
                        Toast.makeText(getActivity(), "图片上传失败", Toast.LENGTH_SHORT).show();
                    }
                }, throwable -> {
                    dismissProgress();
                    // A network error removes the photo just as an empty response does.
                    images.remove(imgObj);
                    homeWorkEditorPhotoAdapter.notifyDataSetChanged();
                    Toast.makeText(getActivity(), "图片上传失败", Toast.LENGTH_SHORT).show();
                });
        addSubscription(disposable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding runs the ViewBinder's unbind, which nulls every bound view field.
        ButterKnife.unbind(this);
    }
}
