/*
 * Shows one class's details for editing, together with a grid of class-management shortcuts.
 * onCreateView binds the views, shows a loading state and requests class info by class name
 * (service FUNCWC016), then fills the text fields and a four-column photo grid from the first
 * record returned. The same step builds six shortcut tiles, each opening a teacher or a family
 * screen depending on the user type. Tapping layout_select toggles edit mode, and leaving edit
 * mode submits the motto, the description and the photo file names (FUNCWC017). Photos picked
 * elsewhere arrive as a ClassPhotoEvent, are appended to the shared images list and uploaded one
 * by one, and each successful upload stores its server URL on that ImgObj.
 */
package com.jalrolix.telmedex.ui.classmanage;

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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.Mbean.ClassManageGridViewBean;
import com.jalrolix.telmedex.support.events.ClassManageEditRetEvent;
import com.jalrolix.telmedex.support.events.ClassPhotoEvent;
import com.jalrolix.telmedex.support.widget.dialogs.SelectPhotoFromDialog;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.classbulletin.BulletinFamilyActivity;
import com.jalrolix.telmedex.ui.classbulletin.BulletinTeachActivity;
import com.jalrolix.telmedex.ui.classschedule.ScheduleActivity;
import com.jalrolix.telmedex.ui.classschedule.TeacherScheduleActivity;
import com.jalrolix.telmedex.ui.contact.family.ContactStudentActivity;
import com.jalrolix.telmedex.ui.contact.teach.RosterTeachActivity;
import com.jalrolix.telmedex.ui.homeworknotice.family.HomeWorkEditorFamilyActivity;
import com.jalrolix.telmedex.ui.homeworknotice.teach.HomeWorkNoticeTeachActivity;
import com.jalrolix.telmedex.ui.ipadpackage.obj.ClassInfoObj;
import com.jalrolix.telmedex.ui.ipadpackage.response.PadClassInfoResponse;
import com.jalrolix.telmedex.ui.ipadpackage.response.PadPictureResponse;
import com.jalrolix.telmedex.ui.madapter.CommonAdapter;
import com.jalrolix.telmedex.ui.madapter.ViewHolder;
import com.jalrolix.telmedex.ui.selectphoto.PhotoAlbumActivity;
import com.jalrolix.telmedex.ui.selectphoto.SelectPhotoActivity;
import com.jalrolix.telmedex.ui.studentcomment.family.ChildrenCommentActivity;
import com.jalrolix.telmedex.ui.studentcomment.teacher.StudentCommentActivity;
import com.jalrolix.telmedex.ui.studentgrade.family.StudentGradeFamilyActivity;
import com.jalrolix.telmedex.ui.studentgrade.teach.StudentGradeTeachActivity;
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
import com.library.okhttp.ApiRequest;
import com.library.okhttp.ApiRequestNew;
import com.library.okhttp.request.RequestCompat;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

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

/**
 * Serves as the click listener for layout_select only; the photo tiles and the shortcut tiles each
 * use their own anonymous listeners.
 */
public class ClassmanageFragment extends BaseFragment implements IEventBus, View.OnClickListener {
    @Bind(R.id.clm_fragment)
    FrameLayout clm_fragment;
    @Bind(R.id.edit)
    ImageView edit;
    @Bind(R.id.motto)
    EditText motto;
    @Bind(R.id.classdec)
    EditText classdec;
    @Bind(R.id.classId)
    TextView tvclassId;
    @Bind(R.id.year)
    TextView tvyear;
    @Bind(R.id.rank)
    TextView tvrank;
    @Bind(R.id.className)
    TextView tvclassName;
    @Bind(R.id.class_gridview)
    GridView class_gridview;
    @Bind(R.id.rc_photo)
    RecyclerView rcPhoto;
    @Bind(R.id.layout_select)
    RelativeLayout layout_select;

    /**
     * Created on the first photo tap in edit mode and reused after that; clickAlbum2 and
     * clickCamera2 dismiss it, so they expect it to exist already.
     */
    private SelectPhotoFromDialog photoFromDialog;
    /**
     * Passed as the request code to both the camera picker and the album picker.
     */
    public static int REQUEST_CODE_SELECT_PHOTO = 101;
    /**
     * These four values are copied from the fragment arguments in onCreate. classId filters
     * incoming photo events and is passed to the teacher screens, and className is the lookup key
     * for the class info request.
     */
    public String classId;
    public String type;
    public String headTeacherId;
    public String className;

    /**
     * True while the motto and description are editable. Only the layout_select click toggles it,
     * and it is passed on to the photo adapter; photo tile taps open the picker dialog only while
     * it is true.
     */
    private boolean isEdit;

    /**
     * Blocks a second submit while the FUNCWC017 request is in flight; both the success callback
     * and the error callback clear it.
     */
    boolean uploading;

    ClassPhotoAdapter homeWorkEditorPhotoAdapter;
    LinearLayoutManager linearLayoutManager;
    /**
     * setClassInfo replaces this with a new list. Photo events append to it and failed uploads
     * remove from it, and each change is followed by notifying the adapter.
     */
    ArrayList<ImgObj> images;

    View rootView;
    StateView stateView;

    private CommonAdapter adapter;
    private boolean isShow = false;

    /**
     * Backing list for the shortcut grid; initData fills it after initView has already passed it
     * to the grid adapter.
     */
    private List<ClassManageGridViewBean> gbeans = new ArrayList<ClassManageGridViewBean>();

    /**
     * Puts the four values in an arguments Bundle so onCreate can read them back, which also works
     * when the system recreates the fragment.
     */
    public static ClassmanageFragment newInstance(String classId, String type, String headTeacherId, String className) {
        Bundle args = new Bundle();
        args.putString("classId", classId);
        args.putString("type", type);
        args.putString("headTeacherId", headTeacherId);
        args.putString("className", className);

        ClassmanageFragment fragment = new ClassmanageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is used without a null check, so the fragment has to be created through
        // newInstance.
        classId = getArguments().getString("classId");
        type = getArguments().getString("type");
        headTeacherId = getArguments().getString("headTeacherId");
        className = getArguments().getString("className");
    }

    /**
     * Set only by setClassInfo. clickSubmit uses its id as the record to update, so submitting
     * depends on a successful class info load, which is also the point at which layout_select gets
     * enabled.
     */
    private ClassInfoObj classInfoObj;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_class_manage, container, false);
        ButterKnife.bind(this, rootView);
        // StateView is attached to the root frame so the loading, retry and content states can
        // replace it; its retry click runs the class info request again.
        stateView = StateView.inject(clm_fragment);
        arrayList = new ArrayList<>();
        stateView.setOnRetryClickListener(() -> reqClassInfo(true));
        stateView.showLoading();
        // setupView starts the asynchronous class info request, initView builds the grid adapter
        // over gbeans, and initData then fills gbeans with the six tiles.
        setupView();
        initView();
        initData();
        return rootView;
    }

    /**
     * Queries service FUNCWC016 with the class name and the organisation id, sending grade and
     * school stage as empty strings, on the IO schedulers. The disposable is handed to
     * addSubscription so it is tracked with the fragment.
     */
    private void reqClassInfo(boolean loadMore) {
        Map<String, Object> params = new HashMap<>();
        params.put("className", className);
        params.put("grade", "");
        params.put("schoolStage", "");
        params.put("orgId", FastData.getOrgId());

        Disposable disposable = RequestCompat.getInstance().setupParamsNew("FUNCWC016", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    // The TypeToken keeps the full generic type so Gson can parse the nested
                    // PadClassInfoResponse inside the response envelope.
                    Type type = new TypeToken<BaseHttpResponse<PadClassInfoResponse>>() {
                    }.getType();
                    BaseHttpResponse<PadClassInfoResponse> httpResponse = (BaseHttpResponse) GsonUtils.jsonTobean(s, type);
                    PadClassInfoResponse response = httpResponse.getSvcCont();
                    // Only the first record is shown. An empty list or an unsuccessful response
                    // hides the edit icon and disables layout_select, so edit mode cannot start
                    // without a record to update.
                    if (response.success() && response.getResultData() != null && response.getResultData().getData() != null) {
                        List<ClassInfoObj> datas = response.getResultData().getData();
                        stateView.showContent();
                        if (datas != null && datas.size() != 0) {
                            setClassInfo(datas.get(0));
                        } else {
                            edit.setVisibility(View.GONE);
                            layout_select.setEnabled(false);
                        }
                    } else {
                        edit.setVisibility(View.GONE);
                        layout_select.setEnabled(false);
                        stateView.showContent();
                    }

                }, throwable -> {
                    // A network or parsing error shows the retry view, and its click repeats this
                    // request.
                    stateView.showRetry();
                });
        addSubscription(disposable);
    }

    /**
     * Fills the labels and the editable texts from the record and rebuilds the photo list. For
     * example, a picture string of "a.jpg,b.jpg" becomes two ImgObj entries whose URLs are the
     * fixed upload base path followed by each name. A new adapter is created on every call.
     */
    private void setClassInfo(ClassInfoObj classInfo) {
        layout_select.setEnabled(true);
        this.classInfoObj = classInfo;
        tvclassId.setText(classInfo.getClassCode());
        tvyear.setText(classInfo.getEntranceYear());
        tvrank.setText(classInfo.getSchoolStage());
        tvclassName.setText(classInfo.getClassName());
        motto.setText(classInfo.getRealClassMaxim());
        classdec.setText(classInfo.getRealClassDes());
        String picStr = classInfo.getRealClassPicStr();
        images = new ArrayList<>();
        if (!TextUtils.isEmpty(picStr)) {
            String[] pics = picStr.split(",");
            for (int i = 0; i < pics.length; i++) {
                ImgObj imgObj = new ImgObj("http://www.school-platform.example/upload/classManage/realClass/" + pics[i]);
                images.add(imgObj);
            }
        }
        // Lays the photos out in four columns. The adapter's click listener receives item views
        // tagged with their index under R.string.tag_index.
        rcPhoto.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        homeWorkEditorPhotoAdapter = new ClassPhotoAdapter(getActivity(), images, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isEdit) {
                    // The tag is cast straight to Integer, so the adapter must set it on every
                    // clickable item view; negative positions are ignored.
                    int position = (Integer) view.getTag(R.string.tag_index);
                    if (position >= 0) {
                        if (photoFromDialog == null) {
                            photoFromDialog = new SelectPhotoFromDialog();
                            photoFromDialog.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    switch (view.getId()) {
                                        case R.id.tv_ablum:
                                            clickAlbum2();
                                            break;
                                        case R.id.tv_camera:
                                            clickCamera2();
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            });
                        }
                        // Opens the picker only while the adapter reports fewer than ten items.
                        // maxPhoto uses the same limit of ten to size each pick.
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

    ArrayList<RosterContactObj> arrayList;

    /**
     * 班级管理公告Grid
     **/
    private void initData() {
        // Clearing first stops repeated calls from duplicating tiles. The icon and name arrays are
        // paired by index, so they must keep the same length and order, and the names are also the
        // keys the tile click handler matches on.
        gbeans.clear();
        int images[] = {R.mipmap.sdej_zytzicon, R.mipmap.sdej_bjggicon, R.mipmap.sdej_xscjicon, R.mipmap.sdej_xspyicon, R.mipmap.sdej_hmcicon, R.mipmap.sdej_kcbicon_blue};
        String itemnames[] = {"作业通知", "班级公告", "学生成绩", "学生评语", "花名册", "课程表"};
        for (int i = 0; i < images.length; i++) {
            ClassManageGridViewBean b = new ClassManageGridViewBean();
            b.setImage(images[i]);
            b.setItemName(itemnames[i]);
            this.gbeans.add(b);
        }
    }

    private void initView() {

        layout_select.setOnClickListener(this);

        // Read once, when the adapter is built. A value of 4 selects the teacher screens, which
        // receive classId; any other value selects the family screens, which take no class id.
        int userType = FastData.getUserType();
        adapter = new CommonAdapter<ClassManageGridViewBean>(getActivity(), gbeans, R.layout.item_cls_manage_grid) {
            @Override
            public void convert(ViewHolder viewHolder, final ClassManageGridViewBean item) {
                viewHolder.setText(R.id.gitem, item.getItemName());
                viewHolder.setImageResource(R.id.gitemImg, item.getImage());

                viewHolder.setOnClickListener(R.id.cls_mag_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reports module 6 before every navigation, whichever tile was tapped.
                        setAccessModule(6);
                        // Matching is done on the displayed name. If a tile is renamed in initData
                        // but not here, tapping it only sends the access report.
                        if ("作业通知".equals(item.getItemName())) {
                            if (userType == 4) {
                                HomeWorkNoticeTeachActivity.start(getActivity(), classId);
                            } else {
                                HomeWorkEditorFamilyActivity.start(getActivity());
                            }
                        } else if ("班级公告".equals(item.getItemName())) {
                            if (userType == 4) {
                                BulletinTeachActivity.start(getActivity(), classId);
                            } else {
                                BulletinFamilyActivity.start(getActivity());
                            }
                        } else if ("学生成绩".equals(item.getItemName())) {
                            if (userType == 4) {
                                StudentGradeTeachActivity.start(getActivity(), classId);
                            } else {
                                StudentGradeFamilyActivity.start(getActivity());
                            }
                        } else if ("学生评语".equals(item.getItemName())) {
                            if (userType == 4) {
                                StudentCommentActivity.start(getActivity(), classId);
                            } else {
                                ChildrenCommentActivity.start(getActivity());
                            }
                        } else if ("花名册".equals(item.getItemName())) {
                            if (userType == 4) {
                                RosterTeachActivity.start(getActivity(), classId);
                            } else {
                                ContactStudentActivity.start(getActivity());
                            }
                        } else if ("课程表".equals(item.getItemName())) {
                            if (userType == 4) {
                                TeacherScheduleActivity.start(getActivity(), classId);
                            } else {
                                ScheduleActivity.start(getActivity());
                            }
                        }
                    }
                });
            }
        };

        class_gridview.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        // The first tap enables both text fields and swaps the icon. The second tap disables them,
        // submits, and restores the icon. The adapter is then given the new mode and redrawn so
        // the photo tiles follow it.
        switch (view.getId()) {
            case R.id.layout_select:
                if (!isEdit) {
                    motto.setEnabled(true);
                    classdec.setEnabled(true);
                    isEdit = true;
                    edit.setImageResource(R.mipmap.smrz_tjicon);
                } else {
                    motto.setEnabled(false);
                    classdec.setEnabled(false);
                    // If an earlier submit is still uploading, clickSubmit only shows a toast and
                    // returns, but edit mode still ends on the lines below.
                    clickSubmit();
                    isEdit = false;
                    edit.setImageResource(R.mipmap.kcxq_bjicon);
                }
                homeWorkEditorPhotoAdapter.setEdit(isEdit);
                homeWorkEditorPhotoAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }


    /**
     * Creates a vertical list layout manager that always reports it can scroll vertically, then
     * starts the class info request.
     */
    private void setupView() {
        linearLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        reqClassInfo(true);
    }

    /**
     * Returns the number of photos still allowed against a limit of ten adapter items; for
     * example, with seven items the pickers allow three more.
     */
    public int maxPhoto() {
        return 10 - homeWorkEditorPhotoAdapter.getItemCount();
    }

    /**
     * Both pickers start with an empty preselection and use the same request code; the photos
     * chosen are handled in onEvent when a ClassPhotoEvent arrives.
     */
    public void clickCamera2() {
        photoFromDialog.dismiss();
        int i = maxPhoto();
        SelectPhotoActivity.open4Result(getActivity(), new ArrayList<ImgObj>(), i, REQUEST_CODE_SELECT_PHOTO, true);
    }

    public void clickAlbum2() {
        photoFromDialog.dismiss();
        int i = maxPhoto();
        PhotoAlbumActivity.open4Result(getActivity(), new ArrayList<ImgObj>(), i, REQUEST_CODE_SELECT_PHOTO);
    }

    /**
     * Ignores events that belong to other classes. Each selected photo is appended to images and
     * uploaded straight away, after its content URI is resolved to a file path. Only a successful
     * upload sets its URL, and clickSubmit skips entries whose URL is empty.
     */
    @Subscribe
    public void onEvent(ClassPhotoEvent event) {
        if (event != null && event.getClassId().equals(classId)) {
            List<ImgObj> selectPhotos = event.getSelectPhotos();
            for (int i = 0; i < selectPhotos.size(); i++) {
                ImgObj imgObj = selectPhotos.get(i);
                images.add(imgObj);
                File file = new File(Utils.getPathFromContentUri(getActivity().getContentResolver(), imgObj.getUri()));
                uploadPics(file, imgObj);
            }
            homeWorkEditorPhotoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends FUNCWC017 with the user id, the record id and the edited motto and description.
     * Picture names are the text after the last slash of each non-empty URL, joined by commas:
     * URLs ending in /a.jpg and /b.jpg give "a.jpg,b.jpg". If the adapter list is empty,
     * realClassPicStr is not sent at all.
     */
    private void clickSubmit() {
        if (uploading) {
            Toast.makeText(getActivity(), "正在提交请稍后！", Toast.LENGTH_SHORT).show();
            return;
        }

        // The flag is set before the request starts, so any tap made during the request hits the
        // early return above.
        showProgress();
        uploading = true;
        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        params.put("id", classInfoObj.getId());
        params.put("realClassMaxim", motto.getText().toString());
        params.put("realClassDes", classdec.getText().toString());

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
                    pics = pics + "," + picname;
                }
            }
            params.put("realClassPicStr", pics);
            Log.e("pics", pics);
        }

        Disposable disposable = RequestCompat.getInstance().setupParamsNew("FUNCWC017", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response -> {
                    dismissProgress();
                    uploading = false;
                    Type type = new TypeToken<BaseHttpResponse<BaseResponse>>() {
                    }.getType();
                    BaseHttpResponse<BaseResponse> httpResponse = (BaseHttpResponse) GsonUtils.jsonTobean(response, type);
                    // On success both fields are locked again and a ClassManageEditRetEvent
                    // carrying classId is posted for other subscribers. On failure the server's
                    // errorInfo is shown when the response body is present.
                    if (httpResponse.getSvcCont() != null && httpResponse.getSvcCont().success()) {
                        Toast.makeText(getActivity(), "班级信息修改成功", Toast.LENGTH_SHORT).show();
                        motto.setEnabled(false);
                        classdec.setEnabled(false);
                        EventBus.getDefault().post(new ClassManageEditRetEvent(true, classId));
                    } else {
                        uploading = false;
                        if (httpResponse.getSvcCont() != null) {
                            Toast.makeText(getActivity(), httpResponse.getSvcCont().errorInfo, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, throwable -> {
                    // An error also clears the progress indicator and the flag, so the user can
                    // submit again.
                    dismissProgress();
                    uploading = false;
                    Log.e("error", String.valueOf(throwable.getMessage()));
                    Toast.makeText(getActivity(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
                });
        addSubscription(disposable);
    }

    /**
     * Sends the numeric user id, the organisation id, the fixed values 3 and 2 and the given
     * module number. Both callbacks are empty, so neither the result nor a failure reaches the
     * screen. Integer.parseInt throws if the stored user id is not numeric.
     */
    public void setAccessModule(int module) {
        Disposable disposable = ApiRequest.getInstance().getModuleService()
                .moduleAccess(Integer.parseInt(FastData.getUserId()), FastData.getOrgId(), 3, 2, module)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() { //上报访问的模块
                    @Override
                    public void accept(String s) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
        addSubscription(disposable);
    }

    /**
     * Sends the file as the multipart part upload_file, one request per photo, each finishing on
     * its own. When the reply holds a non-empty name, the base upload path plus that name becomes
     * the photo's URL. Otherwise, or on an error, the photo is removed from images and the grid is
     * redrawn.
     */
    private void uploadPics(File file, ImgObj imgObj) {
        RequestBody requestFile = RequestBody
                .create(MediaType.parse("multipart/form-data"), file);

        // MultipartBody.Part is used to send also the actual file name
        MultipartBody.Part body = MultipartBody.Part.createFormData("upload_file", file.getName(), requestFile);

        Disposable disposable = ApiRequestNew.getInstance().getApiServiceImg().classInfoPictureSubmit(body)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    dismissProgress();
                    PadPictureResponse pictureResponse = GsonUtils.jsonTobean(s, PadPictureResponse.class);
                    if (pictureResponse != null && pictureResponse.getData() != null && !TextUtils.isEmpty(pictureResponse.getData())) {
                        imgObj.setUrl("http://www.school-platform.example/upload/classManage/realClass/" + pictureResponse.getData());
                    } else {
                        images.remove(imgObj);
                        homeWorkEditorPhotoAdapter.notifyDataSetChanged();
                        Toast.makeText(getActivity(), "图片上传失败", Toast.LENGTH_SHORT).show();
                    }
                }, throwable -> {
                    dismissProgress();
                    images.remove(imgObj);
                    homeWorkEditorPhotoAdapter.notifyDataSetChanged();
                    Toast.makeText(getActivity(), "图片上传失败", Toast.LENGTH_SHORT).show();
                });
        addSubscription(disposable);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound through the generated binder so they are not held after the
        // view hierarchy is destroyed.
        butterknife.ButterKnife.unbind(this);
    }

}
