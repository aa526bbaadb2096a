/*
 * Lets the user type feedback text, optionally give a phone number and attach photos, then sends
 * it all to the server. Photos are chosen through SelectPhotoFromDialog, which reports taps to
 * onClick. clickCamera or clickAlbum then starts a picker for a result, and onActivityResult
 * appends the returned ImgObj list to images, the same list object the adapter shows. On submit,
 * any photos are first uploaded as multipart parts, and the file name the server returns goes to
 * submitDetail, which posts text, phone and that name under "FUNCM0040". With no photos,
 * submitDetail runs at once with an empty name.
 */
package com.jalrolix.telmedex.ui.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.support.widget.dialogs.SelectPhotoFromDialog;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.selectphoto.PhotoAlbumActivity;
import com.jalrolix.telmedex.ui.selectphoto.SelectPhotoActivity;
import com.google.gson.reflect.TypeToken;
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

import telmedex.weibo.api.entity.PictureResponse;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Both pickers are started with this one code, so onActivityResult handles either result with
     * a single comparison.
     */
    int REQUEST_CODE_SELECT_PHOTO = 103;
    @Bind(com.veldero.R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.et_input_text)
    EditText etInputText;
    @Bind(R.id.ll_content)
    RelativeLayout llContent;
    @Bind(R.id.et_telephone)
    EditText etTelephone;
    @Bind(R.id.btn_submit)
    Button btnSubmit;
    @Bind(R.id.rc_photo)
    RecyclerView rcPhoto;
    /**
     * Its arrayList is the very images list, not a copy, so the submit handler uploads exactly the
     * photos onActivityResult added and the grid shows.
     */
    FeedBackPhotoAdapter feedBackPhotoAdapter;
    ArrayList<ImgObj> images;
    /**
     * Created on the first clickAvatar and reused afterwards. clickCamera and clickAlbum call
     * dismiss on it, so they rely on clickAvatar having run first.
     */
    private SelectPhotoFromDialog photoFromDialog;

    /**
     * Starts this screen with a bare intent; nothing is read from extras.
     */
    public static void open(Context context) {
        Intent intent = new Intent(context, FeedBackActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        // Must exist before setUpView so the adapter wraps this list. If it were null, the adapter
        // would make its own list and the addAll in onActivityResult would have nothing to add to.
        images = new ArrayList<>();
        setUpView();
    }

    private void setUpView() {
        // Four photo cells per row in this layout.
        rcPhoto.setLayoutManager(new GridLayoutManager(this, 4));
        rcPhoto.setNestedScrollingEnabled(false);
        feedBackPhotoAdapter = new FeedBackPhotoAdapter(this, images);
        rcPhoto.setAdapter(feedBackPhotoAdapter);

        btnSubmit.setOnClickListener(v -> {
            // Empty text is rejected before any request starts. Only length zero counts as empty,
            // so text made only of spaces is accepted.
            if (TextUtils.isEmpty(etInputText.getText().toString())) {
                showToast("反馈内容未填写!");
                return;
            }
            // Disabled for the whole submission so a second tap cannot start another upload. Each
            // failure path below, and the empty-text check in submitDetail, makes it clickable
            // again; on success the screen finishes instead.
            btnSubmit.setClickable(false);
            showProgress("正在提交...");
            List<ImgObj> imgs = feedBackPhotoAdapter.arrayList;
            if (imgs == null || imgs.size() == 0) {
                submitDetail("");
            } else {
                // An initial capacity of 9 matches the photo limit in maxPhoto; the list still
                // grows if more are present.
                List<MultipartBody.Part> parts = new ArrayList<>(9);
                for (ImgObj imgObj : imgs) {
                    // Each content Uri is turned into a file path through Utils. The file becomes
                    // a part named "imgFile" carrying its own file name, and every part goes in
                    // one request.
                    File file = new File(Utils.getPathFromContentUri(getContentResolver(), imgObj.getUri()));
                    RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    MultipartBody.Part part = MultipartBody.Part.createFormData("imgFile", file.getName(), requestFile);

                    parts.add(part);
                }
                // The reply string is parsed as PictureResponse. Flag "0" passes the returned file
                // name on to submitDetail, which leaves the progress showing until its own reply
                // arrives. Any other flag, or an error, hides the progress, re-enables the button
                // and shows a failure toast.
                Disposable disposable = ApiRequest.getInstance().getApiService().feedBack(parts)
                        .compose(SchedulersCompat.applyIoSchedulers())
                        .subscribe(s -> {
                            PictureResponse response = GsonUtils.jsonTobean(s, PictureResponse.class);
                            if ("0".equals(response.getFlag())) {
                                submitDetail(response.getData().getFileName());
                            } else {
                                dismissProgress();
                                btnSubmit.setClickable(true);
                                showToast("提交失败");
                            }
                        }, throwable -> {
                            dismissProgress();
                            btnSubmit.setClickable(true);
                            showToast("提交失败");
                        });
                // Kept through addSubscription, as is the detail request in submitDetail.
                addSubscription(disposable);
            }

        });
    }

    /**
     * filename is "" when no photos were attached, otherwise the name from the upload reply. The
     * text is read and checked again here. userId and phone fall back to "" so all four keys are
     * always sent. Example: text "slow app", no phone, no photos gives complainDis "slow app",
     * complainPic "" and complainPhone "".
     */
    private void submitDetail(String filename) {
        // Sent exactly as typed; nothing is trimmed despite the variable's name.
        String trim = etInputText.getText().toString();
        String phone = etTelephone.getText().toString();
        if (TextUtils.isEmpty(trim)) {
            showToast("反馈内容未填写!");
            btnSubmit.setClickable(true);
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put("userId", TextUtils.isEmpty(FastData.getUserId()) ? "" : FastData.getUserId());
        param.put("complainDis", trim);
        param.put("complainPic", filename);
        if (TextUtils.isEmpty(phone)) {
            phone = "";
        }
        param.put("complainPhone", phone);

        // The reply is parsed and svcCont.success() decides the outcome. On success the screen
        // shows a toast and finishes. Otherwise the button is re-enabled and the user is asked to
        // resubmit. The progress is hidden first in every outcome, including errors.
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0040", param)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    dismissProgress();
                    // An anonymous TypeToken subclass keeps the generic type
                    // BaseHttpResponse<BaseResponse>, which Gson needs because generics are erased
                    // at runtime.
                    Type type = new TypeToken<BaseHttpResponse<BaseResponse>>() {
                    }.getType();
                    BaseHttpResponse<BaseResponse> httpResponse = GsonUtils.jsonTobean(s, type);

                    BaseResponse response = httpResponse.getSvcCont();
                    if (response.success()) {
                        Toast.makeText(FeedBackActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                        FeedBackActivity.this.finish();
                    } else {
                        btnSubmit.setClickable(true);
                        Toast.makeText(FeedBackActivity.this, "提交失败,请重新提交", Toast.LENGTH_SHORT).show();
                    }
                }, throwable -> {
                    dismissProgress();
                    btnSubmit.setClickable(true);
                    Toast.makeText(FeedBackActivity.this, "提交失败,请重新提交", Toast.LENGTH_SHORT).show();
                });
        addSubscription(disposable);
    }

    /**
     * Sets this activity as the listener on each call, even when the dialog is reused, so the
     * camera and album taps always reach onClick.
     */
    public void clickAvatar(View view) {
        if (photoFromDialog == null) {
            photoFromDialog = new SelectPhotoFromDialog();
        }
        photoFromDialog.setOnClickListener(this);
        photoFromDialog.show(getSupportFragmentManager(), "dialog");
    }

    // at most 9 photos in total; returns how many may still be added
    public int maxPhoto() {
        int maxPhotoNum = 0;
        // Example: with 3 photos in the grid, 9 - 3 = 6 may still be added; with 9 or more, the
        // value stays 0.
        if (feedBackPhotoAdapter.getItemCount() < 9) {
            maxPhotoNum = 9 - feedBackPhotoAdapter.getItemCount();
        }
        return maxPhotoNum;
    }

    public void clickCamera() {
        photoFromDialog.dismiss();

        int maxPhotoNum = maxPhoto();

        // Starts the camera picker with an empty preselected list, so it only returns new photos,
        // and with the remaining count as its limit.
        SelectPhotoActivity.open4Result(this, new ArrayList<>(), maxPhotoNum, REQUEST_CODE_SELECT_PHOTO, true);
    }

    public void clickAlbum() {
        photoFromDialog.dismiss();

        int maxPhotoNum = maxPhoto();

        // Album picker, with the same empty preselection, limit and request code as the camera
        // path.
        PhotoAlbumActivity.open4Result(this, new ArrayList<>(), maxPhotoNum, REQUEST_CODE_SELECT_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results, results without data and other request codes are ignored. New photos
        // are appended after the existing ones, and notifyDataSetChanged redraws the whole grid.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == REQUEST_CODE_SELECT_PHOTO) {
                ArrayList<ImgObj> selectPhotos = data.getParcelableArrayListExtra("select_photos");
                images.addAll(selectPhotos);
                feedBackPhotoAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // These are the ids of the chooser dialog's items, since the dialog was given this
        // activity as its listener. Other ids do nothing.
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
