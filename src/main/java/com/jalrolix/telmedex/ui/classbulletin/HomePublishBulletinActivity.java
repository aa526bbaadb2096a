/*
 * Screen for writing and posting a class bulletin with a title, body text, one chosen class and up
 * to nine photos. onCreate binds the views, builds the photo grid and the class picker, then
 * attaches the submit handler. Photos picked through the camera or album screens come back in
 * onActivityResult and are appended to selectPhotos, the list given to the photo adapter. On
 * submit, any photos are uploaded first as multipart parts, and the returned file names go into
 * the bulletin request as imgs; without photos the bulletin request is sent at once. On success an
 * UpDataBulletinEvent carrying the class id is posted and the screen closes.
 */
package com.jalrolix.telmedex.ui.classbulletin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.support.events.UpDataBulletinEvent;
import com.jalrolix.telmedex.support.widget.dialogs.SelectPhotoFromDialog;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.homeworknotice.teach.ClassItemAdapter;
import com.jalrolix.telmedex.ui.selectphoto.PhotoAlbumActivity;
import com.jalrolix.telmedex.ui.selectphoto.SelectPhotoActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.common.utils.Utils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.base.BaseResponse;
import com.library.model.base.ImgObj;
import com.library.model.entity.ClassObj;
import com.library.okhttp.ApiRequest;
import com.library.okhttp.request.RequestCompat;

import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import telmedex.weibo.api.entity.PictureResponse;

public class HomePublishBulletinActivity extends BaseActivity implements View.OnClickListener {
    /**
     * One request code serves both the camera and the album screens, so onActivityResult handles
     * results from either in the same way.
     */
    int REQUEST_CODE_SELECT_PHOTO = 100;
    private SelectPhotoFromDialog photoFromDialog;
    /**
     * Given to the photo adapter in setupView; onActivityResult appends to this same list and then
     * notifies the adapter.
     */
    private List<Object> selectPhotos;
    private PublishImgAdapter imgAdapter;
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;
    /**
     * Set just before a bulletin request is sent and cleared again in every result and error
     * callback.
     */
    boolean uploading;
    @Bind(com.veldero.R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.et_bulletin_content)
    EditText etBulletinContent;
    @Bind(R.id.et_bulletin_title)
    EditText etBulletinTitle;
    @Bind(R.id.sellectClassLayout)
    LinearLayout sellectClassLayout;
    @Bind(R.id.rc_className)
    RecyclerView rcClassName;
    ClassItemAdapter classItemAdapter;
    /**
     * Id of the selected class. 0 means none is chosen, and the submit handler refuses to send
     * while it is 0.
     */
    int classId;
    /**
     * File names returned by the photo upload, sent as the imgs parameter. It is recreated empty
     * on each accepted submit.
     */
    private List<String> imageList;
    /**
     * Opens this screen with a plain intent that carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context,HomePublishBulletinActivity.class);
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_publish_bulletin);
        // Binding must follow setContentView so the ids can be found, and must come before
        // setupToolbar and setupView, which use the bound fields.
        ButterKnife.bind(this);
        setupToolbar(mToolbar);
        getSupportActionBar().setTitle("发布公告");
        setupView();
        // clickSubmit only installs the submit listener, so it is called once here rather than on
        // each tap.
        clickSubmit();
    }


    /**
     * Fills a three-column class picker. The adapter's classIds holds selected ids as strings, and
     * every change made here leaves exactly one id in it. Tapping the class that is already
     * selected does nothing, so the choice can be switched but not cleared.
     */
    private void setUpClassName(List<ClassObj> objs) {
        rcClassName.setLayoutManager(new GridLayoutManager(this, 3));
        classItemAdapter = new ClassItemAdapter(R.layout.item_button_classname, objs);
        // With exactly one class, for example id 12, the string "12" is marked as selected and
        // classId becomes 12, so a submit works without any tap. With null or several classes,
        // classId stays 0 until a tap.
        if (objs != null && objs.size() == 1) {
            classItemAdapter.classIds.add(String.valueOf(objs.get(0).getClassId()));
            classId = Integer.parseInt(classItemAdapter.classIds.get(0));
        }
        rcClassName.setAdapter(classItemAdapter);
        rcClassName.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                ClassObj obj = (ClassObj) adapter.getItem(position);
                String ID = String.valueOf(obj.getClassId());
                // The id is compared in string form because classIds stores strings.
                if (!classItemAdapter.classIds.contains(ID)) {
                    classId = Integer.parseInt(ID);
                    classItemAdapter.classIds.clear();
                    classItemAdapter.classIds.add(ID);
                    // A full refresh redraws both the previous and the new selection.
                    classItemAdapter.notifyDataSetChanged();
                }
            }
        });
    }
    /**
     * Builds the four-column photo grid with spacing, creates the photo list and its adapter, then
     * the class picker from FastData.getHeaderClasses().
     */
    private void setupView(){
        mRecyclerView.setLayoutManager(new GridLayoutManager(this,4));
        int space = getResources().getDimensionPixelSize(com.veldero.R.dimen.view_space_small);

        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.left = space;
                outRect.right= space;
                outRect.bottom = space;

                // Only the item at layout position 0 gets a top offset. Every other item's top is
                // 0, so lower rows are spaced by the bottom offset of the row above.
                if(parent.getChildLayoutPosition(view) == 0){
                    outRect.top = space;
                }else{
                    outRect.top = 0;
                }
            }
        });
        selectPhotos = new ArrayList<Object>();
        imgAdapter = new PublishImgAdapter(this,selectPhotos);
        mRecyclerView.setAdapter(imgAdapter);
        setUpClassName(FastData.getHeaderClasses());
    }

    /**
     * The source dialog is created once and reused. This activity is set as its listener, so the
     * dialog's buttons arrive in onClick.
     */
    public void clickAddPhoto(View view) {
        if (photoFromDialog == null) {
            photoFromDialog = new SelectPhotoFromDialog();
        }
        photoFromDialog.setOnClickListener(this);
        photoFromDialog.show(getSupportFragmentManager(),"dialog");
    }
    public void clickCamera(){
        photoFromDialog.dismiss();
        // The limit passed is 9 minus the photos already chosen; for example, 3 chosen allows 6
        // more.
        SelectPhotoActivity.open4Result(this,new ArrayList<ImgObj>(),9 - imgAdapter.getData().size(),REQUEST_CODE_SELECT_PHOTO,true);
    }
    public void clickAlbum(){
        photoFromDialog.dismiss();
        PhotoAlbumActivity.open4Result(this,new ArrayList<ImgObj>(),9 - imgAdapter.getData().size(),REQUEST_CODE_SELECT_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result with data for REQUEST_CODE_SELECT_PHOTO is used. The chosen images
        // come in the select_photos list extra and are added after those already picked.
        if (resultCode == RESULT_OK && data != null && requestCode == REQUEST_CODE_SELECT_PHOTO) {
            List<ImgObj> imgObjs = data.getParcelableArrayListExtra("select_photos");
            selectPhotos.addAll(imgObjs);
            imgAdapter.notifyDataSetChanged();
        }
    }
/**
 * Attaches the submit listener. On a tap, the title, the content and the class are checked in that
 * order, and the first one missing is shown as a toast without sending anything.
 */
public void clickSubmit(){

        if (uploading){
            Toast.makeText(this, "正在提交请稍后！",Toast.LENGTH_SHORT).show();
        }else {
            tvSubmit.setOnClickListener(v -> {
                if (TextUtils.isEmpty(etBulletinTitle.getText().toString())){
                    Toast.makeText(this, "请填写班级公告名称",Toast.LENGTH_SHORT).show();
                }else {
                    if (TextUtils.isEmpty(etBulletinContent.getText().toString())){
                        Toast.makeText(this, "请填写班级公告内容",Toast.LENGTH_SHORT).show();
                    }else {
                        if (classId==0){
                            Toast.makeText(this,"请选择班级",Toast.LENGTH_SHORT).show();
                        }else {
                            showProgress();
                            // Disabling the button and setting uploading before any request keeps
                            // a second tap from sending the bulletin twice. Each callback below
                            // restores both.
                            tvSubmit.setClickable(false);
                            uploading = true;
                            imageList = new ArrayList<>();
                            List<MultipartBody.Part> parts = new ArrayList<>();
                            List<Object> images = imgAdapter.getData();
                            // Only ImgObj entries become upload parts. Each content URI is
                            // resolved to a file path and sent under the form field imgFile with
                            // its own file name.
                            for (Object obj : images) {
                                if (obj instanceof ImgObj) {
                                    File file = new File(Utils.getPathFromContentUri(getContentResolver(),((ImgObj)obj).getUri()));

                                    RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                                    // MultipartBody.Part is used to send also the actual filename
                                    MultipartBody.Part body = MultipartBody.Part.createFormData("imgFile", file.getName(), requestFile);
                                    parts.add(body);
                                }
                            }

                            // Fields shared by both paths. classIds carries the single selected
                            // id, and state and isRead are fixed values.
                            Map<String, Object> params = new HashMap<>();
                            params.put("userId", FastData.getUserId());
                            params.put("classIds", classId);
                            params.put("isRead", 0);
                            params.put("state", "1");
                            params.put("content", etBulletinContent.getText().toString());
                            params.put("title", etBulletinTitle.getText().toString());
                            // With photos, the upload runs first and its reply feeds the bulletin
                            // request through flatMap. Without photos, the bulletin request goes
                            // out directly.
                            if (parts.size() > 0) {

                                Disposable subscribe = ApiRequest.getInstance().getApiService().noticePictureSubmit(parts)
                                        .flatMap(new Function<String, ObservableSource<String>>() {
                                            @Override
                                            public ObservableSource<String> apply(String s) throws Exception {
                                                // The upload reply carries one comma-separated file
                                                // name string; for example, "a.jpg,b.jpg" becomes
                                                // two entries in imgs.
                                                PictureResponse response1 = GsonUtils.jsonTobean(s, PictureResponse.class);
                                                if (response1 != null && response1.getData() != null && !TextUtils.isEmpty(response1.getData().getFileName())) {
                                                    imageList.addAll(Arrays.asList(response1.getData().getFileName().split(",")));
                                                    params.put("imgs",imageList);
                                                    return RequestCompat.getInstance().setupParams("FUNCM0148", params);
                                                }
                                                return null;
                                            }
                                        })
                                        .compose(SchedulersCompat.applyIoSchedulers())
                                        .subscribe(s -> {
                                            // Progress, clickability and uploading are reset
                                            // before the reply is parsed, so the screen is usable
                                            // again whatever the outcome.
                                            dismissProgress();
                                            tvSubmit.setClickable(true);
                                            uploading = false;
                                            // The TypeToken keeps the generic type
                                            // BaseHttpResponse<BaseResponse> for Gson.
                                            Type type = new TypeToken<BaseHttpResponse<BaseResponse>>(){}.getType();
                                            BaseHttpResponse<BaseResponse> response = GsonUtils.jsonTobean(s, type);
                                            // On success, an event with the class id is posted on
                                            // the default EventBus and the screen finishes.
                                            // Otherwise errorInfo is shown, or null when svcCont
                                            // is absent.
                                            if (response.getSvcCont()!=null&&response.getSvcCont().success()){
                                                UpDataBulletinEvent event = new UpDataBulletinEvent(classId);
                                                EventBus.getDefault().post(event);
                                                finish();
                                            }else {
                                                tvSubmit.setClickable(true);
                                                uploading = false;
                                                String errorInfo = response.getSvcCont() != null ? response.getSvcCont().errorInfo : null;
                                                Toast.makeText(HomePublishBulletinActivity.this, errorInfo, Toast.LENGTH_SHORT).show();
                                            }
                                        }, throwable -> {
                                            // A failed request resets the same state and shows the
                                            // exception's message.
                                            dismissProgress();
                                            tvSubmit.setClickable(true);
                                            uploading = false;
                                            Toast.makeText(HomePublishBulletinActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                                        });
                                addSubscription(subscribe);
                            }else {
                                if (imageList.size()>0){
                                    params.put("imgs",imageList);
                                }
                                // Sent with the same request code and handled in the same way as
                                // the upload path, just without the image step.
                                Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0148", params).compose(SchedulersCompat.applyIoSchedulers())
                                        .subscribe(s -> {
                                            dismissProgress();
                                            tvSubmit.setClickable(true);
                                            uploading = false;
                                            Type type = new TypeToken<BaseHttpResponse<BaseResponse>>(){}.getType();
                                            BaseHttpResponse<BaseResponse> response = GsonUtils.jsonTobean(s, type);
                                            if (response.getSvcCont()!=null&&response.getSvcCont().success()){
                                                UpDataBulletinEvent event = new UpDataBulletinEvent(classId);
                                                EventBus.getDefault().post(event);
                                                finish();
                                            }else {
                                                tvSubmit.setClickable(true);
                                                uploading = false;
                                                String errorInfo = response.getSvcCont() != null ? response.getSvcCont().errorInfo : null;
                                                Toast.makeText(HomePublishBulletinActivity.this, errorInfo, Toast.LENGTH_SHORT).show();
                                            }
                                        }, throwable -> {
                                            dismissProgress();
                                            tvSubmit.setClickable(true);
                                            uploading = false;
                                            Toast.makeText(HomePublishBulletinActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                                        });
                                addSubscription(disposable);
                            }

                        }

                    }
                }
            });
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view fields bound in onCreate after the base class's teardown.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View view) {
        // Clicks from the photo source dialog go here. The camera and album buttons each dismiss
        // the dialog and open their own picker.
        switch (view.getId()) {
            case R.id.tv_camera:
                clickCamera();
                break;
            case R.id.tv_ablum:
                clickAlbum();
                break;
            default:break;
        }
    }
}
