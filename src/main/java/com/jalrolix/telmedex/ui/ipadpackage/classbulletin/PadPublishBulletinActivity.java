/*
 * Builds a class bulletin from a title, content and a photo grid, then submits it, first uploading
 * any newly picked photos. onCreate reads classId and an optional notice JSON, and a present
 * notice prefills the form. selectPhotos holds ImgObj picks from the photo screens, which are
 * uploaded as files, and other entries, such as the notice's existing images, which are sent by
 * file name. clickSubmit validates the form and chains the upload before the FUNCM0148 request.
 * The uploading flag blocks a second submit until either branch finishes.
 */
package com.jalrolix.telmedex.ui.ipadpackage.classbulletin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.jalrolix.telmedex.api.model.entity.ClassNoticeObj;
import com.jalrolix.telmedex.support.events.UpDataBulletinEvent;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.ipadpackage.homeworknotice.PadSelectPhotoFromDialog;
import com.jalrolix.telmedex.ui.selectphoto.PhotoAlbumActivity;
import com.jalrolix.telmedex.ui.selectphoto.SelectPhotoActivity;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.common.utils.Utils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.base.BaseResponse;
import com.library.model.base.ImgObj;
import com.library.okhttp.ApiRequest;
import com.library.okhttp.request.RequestCompat;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLDecoder;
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

/**
 * 发布（或编辑）某个班级的公告：标题、内容和最多 9 张照片。照片先上传，返回的文件名随公告一起提交（FUNCM0148）；
 * 编辑时带上公告 id。成功后发出 UpDataBulletinEvent，列表和详情随之刷新/关闭。
 */
public class PadPublishBulletinActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The camera and album screens share this request code, so onActivityResult treats both
     * results the same way.
     */
    int REQUEST_CODE_SELECT_PHOTO = 100;

    @Bind(R.id.et_bulletin_title)
    EditText etBulletinTitle;
    @Bind(R.id.et_bulletin_content)
    EditText etBulletinContent;
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;

    private PadSelectPhotoFromDialog photoFromDialog;
    private PadPublishImgAdapter imgAdapter;
    /**
     * The adapter is given this same list instance, so additions here show only after a notify
     * call.
     */
    private List<Object> selectPhotos;
    /**
     * Defaults to 0 when the extra is missing.
     */
    private int classId;
    /**
     * 编辑的公告；发布新公告时为 null
     */
    private ClassNoticeObj notice;
    /**
     * True from a validated submit until the response or error arrives.
     */
    private boolean uploading;

    public static void start(Context context, int classId) {
        Intent intent = new Intent(context, PadPublishBulletinActivity.class);
        intent.putExtra("classId", classId);
        context.startActivity(intent);
    }

    public static void start(Context context, ClassNoticeObj notice, int classId) {
        Intent intent = new Intent(context, PadPublishBulletinActivity.class);
        intent.putExtra("classId", classId);
        // The notice travels as JSON and is parsed back in onCreate; a missing or empty extra
        // means a new bulletin.
        intent.putExtra("notice", GsonUtils.beanToJson(notice));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_bulletin_pad);
        ButterKnife.bind(this);
        initHead();
        classId = getIntent().getIntExtra("classId", 0);
        String json = getIntent().getStringExtra("notice");
        if (!TextUtils.isEmpty(json)) {
            notice = GsonUtils.jsonTobean(json, ClassNoticeObj.class);
        }
        titletext.setText(notice == null ? "发布公告" : "编辑公告");

        selectPhotos = new ArrayList<>();
        if (notice != null) {
            // Stored title and content are URL-decoded before they are placed in the form.
            etBulletinTitle.setText(decode(notice.getNoticeTitle()));
            etBulletinContent.setText(decode(notice.getNoticeContent()));
            if (notice.getImages() != null) {
                selectPhotos.addAll(notice.getImages());
            }
        }
        // Photos are laid out four per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        imgAdapter = new PadPublishImgAdapter(this, selectPhotos);
        mRecyclerView.setAdapter(imgAdapter);
        tvSubmit.setOnClickListener(v -> clickSubmit());
    }

    private static String decode(String text) {
        if (text == null) {
            return "";
        }
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    public void clickAddPhoto(View view) {
        if (photoFromDialog == null) {
            photoFromDialog = new PadSelectPhotoFromDialog();
        }
        // The listener is set on every open because the dialog instance is reused across taps.
        photoFromDialog.setOnClickListener(this);
        photoFromDialog.show(getSupportFragmentManager(), "dialog");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_camera:
                photoFromDialog.dismiss();
                // The limit is what remains of nine: with 3 photos already listed, at most 6 more
                // can be picked.
                SelectPhotoActivity.open4Result(this, new ArrayList<ImgObj>(), 9 - selectPhotos.size(), REQUEST_CODE_SELECT_PHOTO, true);
                break;
            case R.id.tv_ablum:
                photoFromDialog.dismiss();
                PhotoAlbumActivity.open4Result(this, new ArrayList<ImgObj>(), 9 - selectPhotos.size(), REQUEST_CODE_SELECT_PHOTO);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result for the photo request adds photos; a cancelled pick leaves the
        // list unchanged.
        if (resultCode == RESULT_OK && data != null && requestCode == REQUEST_CODE_SELECT_PHOTO) {
            List<ImgObj> imgObjs = data.getParcelableArrayListExtra("select_photos");
            if (imgObjs != null) {
                // New picks are appended after the existing entries, in the order the picker
                // returned them.
                selectPhotos.addAll(imgObjs);
                imgAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 校验顺序：标题、内容；通过后先上传新选的照片，再提交公告
     */
    private void clickSubmit() {
        // Guards against a repeat submission alongside the unclickable button.
        if (uploading) {
            Toast.makeText(this, "正在提交请稍后！", Toast.LENGTH_SHORT).show();
            return;
        }
        String title = etBulletinTitle.getText().toString();
        String content = etBulletinContent.getText().toString();
        // Whitespace-only text fails validation, but the untrimmed text is what gets sent.
        if (TextUtils.isEmpty(title.trim())) {
            Toast.makeText(this, "请填写班级公告名称", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(content.trim())) {
            Toast.makeText(this, "请填写班级公告内容", Toast.LENGTH_SHORT).show();
            return;
        }
        uploading = true;
        tvSubmit.setClickable(false);
        showProgress("正在提交...");

        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        // A single class id is sent under the plural key.
        params.put("classIds", classId);
        params.put("isRead", 0);
        params.put("state", "1");
        params.put("title", title);
        params.put("content", content);
        // Only edits carry classNoticeId, which identifies the bulletin being changed.
        if (notice != null) {
            params.put("classNoticeId", notice.getId());
        }
        // 已上传的照片只保留文件名，新选的照片作为上传文件
        List<String> imageList = new ArrayList<>();
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (Object obj : selectPhotos) {
            if (obj instanceof ImgObj) {
                // Each picked photo's content Uri is resolved to a file path and sent as an
                // imgFile form part under that file's name.
                File file = new File(Utils.getPathFromContentUri(getContentResolver(), ((ImgObj) obj).getUri()));
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                parts.add(MultipartBody.Part.createFormData("imgFile", file.getName(), requestFile));
            } else {
                // Existing images keep only the text after the last slash, so "photos/2/abc.jpg"
                // becomes "abc.jpg"; a value with no slash is kept whole, because lastIndexOf
                // returns -1 and the substring starts at 0.
                String url = obj.toString();
                imageList.add(url.substring(url.lastIndexOf("/") + 1));
            }
        }

        Observable<String> request;
        // With new files, the upload runs first and the bulletin request is built inside flatMap
        // from its reply; otherwise the bulletin request is sent directly.
        if (parts.size() > 0) {
            request = ApiRequest.getInstance().getApiService().noticePictureSubmit(parts)
                    .flatMap(s -> {
                        PictureResponse pictureResponse = GsonUtils.jsonTobean(s, PictureResponse.class);
                        if (pictureResponse == null || pictureResponse.getData() == null
                                || TextUtils.isEmpty(pictureResponse.getData().getFileName())) {
                            // An upload reply without file names becomes an error, which skips the
                            // bulletin request and reaches the error branch with its generic
                            // failure toast.
                            return Observable.error(new IllegalStateException("图片上传失败"));
                        }
                        // New names come back comma-separated and are appended after the kept
                        // names, so existing images stay first: kept [a.jpg] plus the reply
                        // "b.jpg,c.jpg" sends [a.jpg, b.jpg, c.jpg].
                        imageList.addAll(Arrays.asList(pictureResponse.getData().getFileName().split(",")));
                        // imgs is set only now, once every name is known, on the same map the
                        // bulletin request reads.
                        params.put("imgs", imageList);
                        return RequestCompat.getInstance().setupParams("FUNCM0148", params);
                    });
        } else {
            params.put("imgs", imageList);
            request = RequestCompat.getInstance().setupParams("FUNCM0148", params);
        }
        Disposable disposable = request
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    // Both branches clear the in-flight flag and re-enable the button, so a failed
                    // submission can be retried.
                    dismissProgress();
                    uploading = false;
                    tvSubmit.setClickable(true);
                    Type type = new TypeToken<BaseHttpResponse<BaseResponse>>() {
                    }.getType();
                    BaseHttpResponse<BaseResponse> response = GsonUtils.jsonTobean(s, type);
                    if (response != null && response.getSvcCont() != null && response.getSvcCont().success()) {
                        showToast(notice == null ? "发布成功" : "修改成功");
                        // Posted only after a successful result, carrying the class id of this
                        // bulletin.
                        EventBus.getDefault().post(new UpDataBulletinEvent(classId));
                        finish();
                    } else {
                        // Shows the server's errorInfo when a response body was parsed, and a
                        // generic failure message otherwise.
                        showToast(response != null && response.getSvcCont() != null ? response.getSvcCont().errorInfo : "提交失败");
                    }
                }, throwable -> {
                    dismissProgress();
                    uploading = false;
                    tvSubmit.setClickable(true);
                    showToast("提交失败");
                });
        addSubscription(disposable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bound views after the base class has run its own teardown.
        ButterKnife.unbind(this);
    }
}
