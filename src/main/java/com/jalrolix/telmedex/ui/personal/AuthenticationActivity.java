/*
 * Runs the real-name verification screen. It shows the audit status passed to start, loads saved
 * identity details for the current user, and uploads each picked card photo. clickCardReverse or
 * clickCardFront records the side in pickerRequestCode. The dialog's onClick then leads to
 * clickCamera or clickAlbum, and onActivityResult passes the picked file to certifiUpload.
 * reversePic and frontPic are the shared state: the initial load and each upload fill them, and
 * clickComplete submits only once both are set.
 */
package com.jalrolix.telmedex.ui.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.support.widget.dialogs.SelectPhotoFromDialog;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.selectphoto.PhotoAlbumActivity;
import com.jalrolix.telmedex.ui.selectphoto.SelectPhotoActivity;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseResponse;
import com.library.model.base.ImgObj;
import com.library.model.entity.AuthInfoObj;
import com.library.model.response.AuthInfoResponse;
import com.library.okhttp.ApiRequest;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;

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

import telmedex.weibo.api.entity.PictureResponse;

/**
 * 实名认证页面
 */

public class AuthenticationActivity extends BaseActivity implements View.OnClickListener {

    @Bind(com.veldero.R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_audit_status_desc)
    TextView tvAuditStatusDesc;
    @Bind(R.id.et_trueName)
    EditText etTrueName;
    @Bind(R.id.et_card)
    EditText etCard;

    private String certificationsStauts;
    /**------------------选择照片---------------------------- */
    /**反面*/
    public static final int CROP_IMG_REVERSE_CODE = 100;
    /**正面*/
    public static final int CROP_IMG_FRONT_CODE = 101;
    private SelectPhotoFromDialog photoFromDialog;
    @Bind(R.id.iv_reverse_pic)
    ImageView ivReversePic;
    @Bind(R.id.iv_front_pic)
    ImageView ivFrontPic;

    /**
     * This holds the side the next picker result is for: CROP_IMG_REVERSE_CODE (100) or
     * CROP_IMG_FRONT_CODE (101). It is passed as the request code.
     */
    private int pickerRequestCode = -1;
    /**
     * This is set only when the FUNCM0179 reply succeeds with data, and initData reads it to
     * prefill the form.
     */
    private AuthInfoObj authInfoObj;
    //上传的路径
    private String reversePic,frontPic;

    /**
     * The status travels as the "certificationsStauts" extra, the same key onCreate reads back, so
     * the spelling must match on both sides.
     */
    public static void start(Context context, String certificationsStauts) {
        Intent intent = new Intent(context, AuthenticationActivity.class);
        intent.putExtra("certificationsStauts", certificationsStauts);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication);
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        certificationsStauts = getIntent().getStringExtra("certificationsStauts");
        // Only "0", "1" and "2" map to a label. Any other value, including a missing extra, leaves
        // tvAuditStatusDesc with its layout text.
        if("0".equals(certificationsStauts)){
            tvAuditStatusDesc.setText("未认证");
        }else if("1".equals(certificationsStauts)){
            tvAuditStatusDesc.setText("待审核");
        }else if("2".equals(certificationsStauts)){
            tvAuditStatusDesc.setText("已认证");
        }
        // Loading starts after binding because the success path of reqData writes into the input
        // fields and image views.
        reqData();
    }

    /**
     * Asks the server, with request code FUNCM0179, for the saved verification details of
     * FastData's current user. The map is given an initial capacity of 3 but holds one entry.
     */
    private void reqData(){
        Map<String, String> map = new HashMap<>(3);
        map.put("userId", FastData.getUserId());
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0179",map)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String data) throws Exception {
                        // The form is filled only when svcCont is non-null, reports success and
                        // carries data. Any other reply, or an error in the second consumer,
                        // leaves the form as it was.
                        ApiResponse<AuthInfoResponse> response = new Gson().fromJson(data,
                                new TypeToken<ApiResponse<AuthInfoResponse>>() {}.getType());
                        if (response.getSvcCont() != null && response.getSvcCont().success()) {
                            if (response.getSvcCont().getData()!=null){
                                authInfoObj = response.getSvcCont().getData();
                                initData();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
        addSubscription(disposable);
    }

    /**
     * Prefills the form from authInfoObj. The server picture names are copied into reversePic and
     * frontPic, so a user who already has both pictures can submit without uploading again. Glide
     * shows the add-card image as fallback when a name is null and as error image when loading
     * fails.
     */
    private void initData(){
        if (authInfoObj!=null){
            etTrueName.setText(authInfoObj.getTrueName());
            etCard.setText(authInfoObj.getIdentityCardId());
            reversePic = authInfoObj.getReversePic();
            frontPic = authInfoObj.getFrontPic();
            Glide.with(this).load(authInfoObj.getReversePic())
                    .error(R.mipmap.ic_reverse_card_add)
                    .fallback(R.mipmap.ic_reverse_card_add).into(ivReversePic);
            Glide.with(this).load(authInfoObj.getFrontPic())
                    .error(R.mipmap.ic_front_card_add)
                    .fallback(R.mipmap.ic_front_card_add).into(ivFrontPic);
        }
    }
    /**
     * This is set when a submission starts. A failed reply or an error clears it, so repeated taps
     * send at most one request at a time. A successful reply finishes the activity instead of
     * clearing it.
     */
    private boolean uploading;
    /**
     * Checks the fields in a fixed order: name, card number, reverse picture, front picture. It
     * shows a toast for the first one that is empty. TextUtils.isEmpty tests only for null or zero
     * length, so text made of spaces passes.
     */
    public void clickComplete(View view){
        String trueName = etTrueName.getText().toString();
        if (TextUtils.isEmpty(trueName)){
            Toast.makeText(this,"请填写真实姓名",Toast.LENGTH_SHORT).show();
            return;
        }
        String identityCardId = etCard.getText().toString();
        if (TextUtils.isEmpty(identityCardId)){
            Toast.makeText(this,"请填写身份证号码",Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(reversePic)){
            Toast.makeText(this,"请上传证件证件照人像面",Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(frontPic)){
            Toast.makeText(this,"请上传证件照国徽面",Toast.LENGTH_SHORT).show();
            return;
        }
        // The guard comes after validation, so a tap while a request is pending still reruns the
        // checks but sends nothing.
        if (uploading){
            return;
        }
        uploading = true;
        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        params.put("trueName", trueName);
        params.put("identityCardId",identityCardId);
        params.put("reversePic", reversePic);
        params.put("frontPic", frontPic);
        // Sends the form with request code FUNCM0178. A successful svcCont confirms and closes the
        // screen. Otherwise the server's errorInfo is shown when present, and uploading is reset
        // to allow another attempt.
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0178", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(s -> {
                    dismissProgress();
                    Type type = new TypeToken<ApiResponse<BaseResponse>>(){}.getType();
                    ApiResponse<BaseResponse> beanResponse = GsonUtils.jsonTobean(s,type);
                    if (beanResponse.getSvcCont() != null && beanResponse.getSvcCont().success()) {
                        Toast.makeText(this,"提交成功",Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        uploading = false;
                        if (beanResponse.getSvcCont() != null) {
                            Toast.makeText(this, beanResponse.getSvcCont().errorInfo, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, throwable -> {
                    dismissProgress();
                    uploading = false;
                    Toast.makeText(this, "上传失败", Toast.LENGTH_SHORT).show();
                });
        addSubscription(disposable);

    }
    /**
     * The side must be recorded before the dialog opens, because the camera and album handlers
     * reuse pickerRequestCode as the request code.
     */
    public void clickCardReverse(View view){

        pickerRequestCode = CROP_IMG_REVERSE_CODE;
        // One dialog instance is shared by both sides. Only pickerRequestCode tells them apart.
        if (photoFromDialog == null) {
            photoFromDialog = new SelectPhotoFromDialog();
        }
        photoFromDialog.setOnClickListener(this);
        photoFromDialog.show(getSupportFragmentManager(), "dialog");

    }
    /**
     * Mirrors clickCardReverse for the front side. Recording 101 makes the picked photo fill
     * ivFrontPic and frontPic.
     */
    public void clickCardFront(View view){
        pickerRequestCode = CROP_IMG_FRONT_CODE;
        if (photoFromDialog == null) {
            photoFromDialog = new SelectPhotoFromDialog();
        }
        photoFromDialog.setOnClickListener(this);
        photoFromDialog.show(getSupportFragmentManager(), "dialog");
    }
    /**
     * Opens the camera picker for one photo, with pickerRequestCode as the request code, so the
     * result lands in the matching case of onActivityResult. photoFromDialog must already exist,
     * and only clickCardReverse or clickCardFront creates it.
     */
    public void clickCamera() {
        photoFromDialog.dismiss();
        SelectPhotoActivity.open4Result(this, new ArrayList<ImgObj>(), 1, pickerRequestCode,true);
    }

    /**
     * Works like clickCamera but goes through the album picker, again for one photo under the
     * recorded side's request code.
     */
    public void clickAlbum() {
        photoFromDialog.dismiss();
        PhotoAlbumActivity.open4Result(this, new ArrayList<ImgObj>(), 1, pickerRequestCode);
    }

    /**
     * A type of 0 stores the reverse side and any other value the front. If the upload returns no
     * file name, the previous name is kept, even though the preview already shows the new image.
     * If the upload fails, the name for that side is cleared so it must be uploaded again.
     */
    private void certifiUpload(File file, final int type) {
        // The progress message shown here is dismissed in both the success handler and the error
        // handler.
        showProgress("正在上传...");
        // The file is sent as a multipart part named imgFile under its own file name.
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("imgFile", file.getName(), requestFile);
        Disposable disposable = ApiRequest.getInstance().getApiService().certifiUpload(body)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(s -> {
                    dismissProgress();
                    PictureResponse pictureResponse = GsonUtils.jsonTobean(s, PictureResponse.class);
                    if (pictureResponse!=null && pictureResponse.getData()!=null
                            && !TextUtils.isEmpty(pictureResponse.getData().getFileName())){
                        // type 0 comes from the reverse-side case of onActivityResult and 1 from
                        // the front-side case.
                        if(type==0){
                            reversePic = pictureResponse.getData().getFileName();
                        }else{
                            frontPic = pictureResponse.getData().getFileName();
                        }
                    }
                }, throwable -> {
                    dismissProgress();
                    if(type==0){
                        reversePic = null;
                    }else{
                        frontPic = null;
                    }
                    Toast.makeText(this, "上传失败", Toast.LENGTH_SHORT).show();
                });
        addSubscription(disposable);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled pickers, results without data, and request codes other than 100 and 101 are
        // ignored. For example, a photo picked after clickCardFront returns with code 101. It is
        // previewed in ivFrontPic and passed to certifiUpload(file, 1), whose success sets
        // frontPic.
        if (resultCode == RESULT_OK && data!=null){
            switch (requestCode){
                case CROP_IMG_REVERSE_CODE:
                    List<ImgObj> selectPhotos = data.getParcelableArrayListExtra("select_photos");
                    // Only the first entry is used, since both pickers are opened for a single
                    // photo. The preview is shown before the upload finishes.
                    File imageFile = new File(selectPhotos.get(0).getLocalPath());
                    Glide.with(this).load(imageFile).into(ivReversePic);
                    certifiUpload(imageFile,0);
                    break;
                case CROP_IMG_FRONT_CODE:
                    List<ImgObj> selectPhotos2 = data.getParcelableArrayListExtra("select_photos");
                    File imageFile2 = new File(selectPhotos2.get(0).getLocalPath());
                    Glide.with(this).load(imageFile2).into(ivFrontPic);
                    certifiUpload(imageFile2,1);
                    break;
            }
        }
    }


    @Override
    public void onClick(View view) {
        // Only the dialog's camera and album entries are handled here, and any other click routed
        // to this listener does nothing.
        switch (view.getId()) {
            case R.id.tv_camera: // 相机
                clickCamera();
                break;
            case R.id.tv_ablum: // 相册
                clickAlbum();
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // ButterKnife.unbind clears every bound field through the binder's unbind, so the views
        // are null once this returns.
        ButterKnife.unbind(this);
    }
}
