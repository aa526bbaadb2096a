/*
 * Second feedback screen using activity_feed_back_pad. It shares the flow of the text-and-photo
 * form: photos picked by camera or album are appended to images, the list the adapter shows. On
 * submit, photos are uploaded first, and the returned file name goes with the text and phone to
 * "FUNCM0040". The choice between camera and album comes from a SelectLeftRightDialog listener
 * built in clickAvatar rather than through onClick. The title is set in code, the grid has six
 * columns, and the Ipad picker activities are started. The submit control is disabled from the tap
 * until a failure re-enables it or success finishes the screen.
 */
package com.jalrolix.telmedex.ui.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.support.widget.dialogs.SelectPhotoFromDialog;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.selectphoto.PhotoAlbumIpadActivity;
import com.jalrolix.telmedex.ui.selectphoto.SelectPhotoIpadActivity;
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

public class FeedBackPadActivity extends BaseActivity implements View.OnClickListener {
    /**
     * One code for both pickers, checked once in onActivityResult.
     */
    int REQUEST_CODE_SELECT_PHOTO = 103;
    @Bind(com.veldero.R.id.tv_action_title)
    TextView tv_action_title;
    @Bind(R.id.et_input_text)
    EditText etInputText;
    @Bind(R.id.ll_content)
    RelativeLayout llContent;
    @Bind(R.id.et_telephone)
    EditText etTelephone;
    @Bind(R.id.btn_submit)
    TextView btnSubmit;
    @Bind(R.id.rc_photo)
    RecyclerView rcPhoto;
    /**
     * Wraps the images list itself, so the submit handler reads the photos onActivityResult
     * appended.
     */
    FeedBackPhotoAdapter feedBackPhotoAdapter;
    ArrayList<ImgObj> images;
    private SelectPhotoFromDialog photoFromDialog;

    /**
     * Starts this screen with a bare intent; no extras are read.
     */
    public static void open(Context context) {
        Intent intent = new Intent(context, FeedBackPadActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back_pad);
        ButterKnife.bind(this);
        initHead();
        // Runs after binding; before that, tv_action_title is still null.
        tv_action_title.setText("意见反馈");
        // Created before setUpView so the adapter keeps this exact list rather than making its
        // own.
        images = new ArrayList<>();
        setUpView();
    }

    private void setUpView() {
        // Six photo cells per row in this layout.
        rcPhoto.setLayoutManager(new GridLayoutManager(this, 6));
        rcPhoto.setNestedScrollingEnabled(false);
        feedBackPhotoAdapter = new FeedBackPhotoAdapter(this, images);
        rcPhoto.setAdapter(feedBackPhotoAdapter);

        btnSubmit.setOnClickListener(v -> {
            // Only an empty string is rejected; text made only of spaces still goes through.
            if (TextUtils.isEmpty(etInputText.getText().toString())) {
                showToast("反馈内容未填写!");
                return;
            }
            // Disabled so a second tap cannot start a second submission. Every failure branch and
            // the empty-text check in submitDetail make it clickable again.
            btnSubmit.setClickable(false);
            showProgress("正在提交...");
            List<ImgObj> imgs = feedBackPhotoAdapter.arrayList;
            if (imgs == null || imgs.size() == 0) {
                submitDetail("");
            } else {
                // Capacity 9 matches the limit used by maxPhoto; more parts still fit if present.
                List<MultipartBody.Part> parts = new ArrayList<>(9);
                for (ImgObj imgObj : imgs) {
                    // Each photo's content Uri is resolved to a path, and the file is sent as an
                    // "imgFile" part with its own name, all in one request.
                    File file = new File(Utils.getPathFromContentUri(getContentResolver(), imgObj.getUri()));
                    RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    MultipartBody.Part part = MultipartBody.Part.createFormData("imgFile", file.getName(), requestFile);
                    parts.add(part);
                }
                // Flag "0" in the parsed PictureResponse passes the server's file name on to
                // submitDetail while the progress keeps showing. Any other flag or an error hides
                // the progress, re-enables the control and shows a failure toast.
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
                addSubscription(disposable);
            }
        });
    }

    /**
     * fileName is "" without photos, else the uploaded name. Missing userId and phone become "" so
     * all four keys are sent. Example: text "crash", phone "123", one photo saved as "a.jpg" gives
     * complainDis "crash", complainPhone "123" and complainPic "a.jpg".
     */
    private void submitDetail(String fileName) {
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
        param.put("complainPic", fileName);
        if (TextUtils.isEmpty(phone)) {
            phone = "";
        }
        param.put("complainPhone", phone);

        // Hides the progress before handling the reply. On success it toasts and finishes the
        // screen; on a failed svcCont or an error it re-enables the control and asks for a
        // resubmit.
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0040", param)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    dismissProgress();
                    // An anonymous TypeToken subclass preserves the full generic type for Gson
                    // despite erasure.
                    Type type = new TypeToken<BaseHttpResponse<BaseResponse>>() {
                    }.getType();
                    BaseHttpResponse<BaseResponse> httpResponse = GsonUtils.jsonTobean(s, type);

                    BaseResponse response = httpResponse.getSvcCont();
                    if (response.success()) {
                        Toast.makeText(FeedBackPadActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                        FeedBackPadActivity.this.finish();
                    } else {
                        btnSubmit.setClickable(true);
                        Toast.makeText(FeedBackPadActivity.this, "提交失败,请重新提交", Toast.LENGTH_SHORT).show();
                    }
                }, throwable -> {
                    dismissProgress();
                    btnSubmit.setClickable(true);
                    Toast.makeText(FeedBackPadActivity.this, "提交失败,请重新提交", Toast.LENGTH_SHORT).show();
                });
        addSubscription(disposable);
    }

    /**
     * Builds a new dialog on each call. Its left choice opens the camera picker and its right
     * choice the album, each after dismissing the dialog itself. That is why clickCamera and
     * clickAlbum here have nothing to dismiss.
     */
    public void clickAvatar(View view) {
        final SelectLeftRightDialog dialog = SelectLeftRightDialog.newInstance("提示", "拍照", "从相册选择");
        dialog.setOnLeftRightClickListener(new SelectLeftRightDialog.OnLeftRightClickListener() {
            @Override
            public void onLeftClick() {
                dialog.dismiss();
                clickCamera();
            }

            @Override
            public void onRightClick() {
                dialog.dismiss();
                clickAlbum();
            }
        });
        dialog.show(getSupportFragmentManager(), "dialog");
    }

    // at most 9 photos in total; returns how many may still be added
    public int maxPhoto() {
        int maxPhotoNum = 0;
        // Example: 4 photos leave 9 - 4 = 5; at 9 or more the result is 0.
        if (feedBackPhotoAdapter.getItemCount() < 9) {
            maxPhotoNum = 9 - feedBackPhotoAdapter.getItemCount();
        }
        return maxPhotoNum;
    }

    public void clickCamera() {
        int maxPhotoNum = maxPhoto();
        // Starts the camera picker with an empty preselection, so only newly taken photos come
        // back, limited to maxPhoto().
        SelectPhotoIpadActivity.open4Result(this, new ArrayList<>(), maxPhotoNum, REQUEST_CODE_SELECT_PHOTO, true);
    }

    public void clickAlbum() {
        int maxPhotoNum = maxPhoto();
        // The album picker gets the same empty preselection, limit and request code as the camera
        // path.
        PhotoAlbumIpadActivity.open4Result(this, new ArrayList<>(), maxPhotoNum, REQUEST_CODE_SELECT_PHOTO, "FeedBackPadActivity", null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result with data and this request code counts. Returned photos are appended,
        // and the whole grid is redrawn.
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
        // There are no cases, so a click passed here has no effect; photo choices arrive through
        // the listener set in clickAvatar.
        switch (v.getId()) {
        }
    }
}
