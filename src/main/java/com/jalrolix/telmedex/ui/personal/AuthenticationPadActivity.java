/*
 * Real-name verification screen: it loads the user's saved name, ID number and two ID-card images,
 * lets the user replace either image, and submits the form. On create it requests FUNCM0179 for
 * the current user and fills the form through initData. Tapping a card side stores its request
 * code in pickerRequestCode, then opens a camera or album picker. onActivityResult previews the
 * chosen file and certifiUpload stores the server file name in reversePic or frontPic. The header
 * icon calls clickComplete, which checks all four values, sends FUNCM0178 and uses the uploading
 * flag to block a second submit.
 */
package com.jalrolix.telmedex.ui.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.jalrolix.telmedex.ui.selectphoto.PhotoAlbumIpadActivity;
import com.jalrolix.telmedex.ui.selectphoto.SelectPhotoIpadActivity;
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

public class AuthenticationPadActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the reverse (portrait) side. It is also stored in pickerRequestCode so the picker
     * returns it to onActivityResult.
     */
    public static final int CROP_IMG_REVERSE_CODE = 100;

    /**
     * Request code for the front side, the one the validation toast calls the national-emblem
     * side; an upload with type 1 writes frontPic.
     */
    public static final int CROP_IMG_FRONT_CODE = 101;
    @Bind(com.veldero.R.id.tv_action_title)
    TextView tv_action_title;
    @Bind(com.veldero.R.id.iv_shaixuan)
    ImageView iv_shaixuan;
    @Bind(R.id.tv_audit_status_desc)
    TextView tvAuditStatusDesc;
    @Bind(R.id.et_trueName)
    EditText etTrueName;
    @Bind(R.id.et_card)
    EditText etCard;
    @Bind(R.id.iv_reverse_pic)
    ImageView ivReversePic;
    @Bind(R.id.iv_front_pic)
    ImageView ivFrontPic;
    /**
     * Read from the launch intent: "0", "1" and "2" each select a status text, and any other
     * value, including null, leaves the status view as the layout set it.
     */
    private String certificationsStauts;
    /**
     * Either the value from the loaded auth info or the file name returned by the last successful
     * upload; clickComplete refuses to submit while it is empty.
     */
    private String reversePic;
    private String frontPic;
    /**
     * True from the moment a submit is sent until it fails; on success it stays true because the
     * activity finishes.
     */
    private boolean uploading;
    private SelectPhotoFromDialog photoFromDialog;
    /**
     * Stays -1 until a card side is tapped; onActivityResult only acts on 100 and 101.
     */
    private int pickerRequestCode = -1;
    /**
     * Set only when the info request succeeds with non-null data.
     */
    private AuthInfoObj authInfoObj;

    /**
     * The status goes into the "certificationsStauts" extra, which onCreate reads back under the
     * same key.
     */
    public static void start(Context context, String certificationsStauts) {
        Intent intent = new Intent(context, AuthenticationPadActivity.class);
        intent.putExtra("certificationsStauts", certificationsStauts);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication_pad);
        // Binding has to come before any field use below, or the views would still be null.
        ButterKnife.bind(this);
        initHead();
        tv_action_title.setText("实名认证");
        iv_shaixuan.setVisibility(View.VISIBLE);
        iv_shaixuan.setImageResource(R.mipmap.smrz_tjicon);
        // The icon's clicks go to onClick, which sends the form through clickComplete.
        iv_shaixuan.setOnClickListener(this);

        certificationsStauts = getIntent().getStringExtra("certificationsStauts");
        if ("0".equals(certificationsStauts)) {
            tvAuditStatusDesc.setText("未认证");
        } else if ("1".equals(certificationsStauts)) {
            tvAuditStatusDesc.setText("待审核");
        } else if ("2".equals(certificationsStauts)) {
            tvAuditStatusDesc.setText("已认证");
        }

        reqData();
    }

    /**
     * Sends the user id under FUNCM0179 and parses the JSON reply as
     * ApiResponse<AuthInfoResponse>. A null svcCont, a non-success reply, null data or a network
     * error all leave the form untouched and show nothing.
     */
    private void reqData() {
        Map<String, String> map = new HashMap<>(3);
        map.put("userId", FastData.getUserId());
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0179", map)
                .compose(SchedulersCompat.applyIoSchedulers())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Gson gson = new Gson();
                        java.lang.reflect.Type type = new TypeToken<ApiResponse<AuthInfoResponse>>() {
                        }.getType();

                        ApiResponse<AuthInfoResponse> response = gson.fromJson(s, type);
                        if (response.getSvcCont() != null && response.getSvcCont().success()) {
                            if (response.getSvcCont().getData() != null) {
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
     * The saved image values are copied into reversePic and frontPic, so the user can resubmit
     * without picking new photos. Glide shows the placeholder when a URL is null (fallback) or
     * fails to load (error).
     */
    private void initData() {
        if (authInfoObj != null) {
            etTrueName.setText(authInfoObj.getTrueName());
            etCard.setText(authInfoObj.getIdentityCardId());
            reversePic = authInfoObj.getReversePic();
            frontPic = authInfoObj.getFrontPic();
            Glide.with(this).load(authInfoObj.getReversePic()).error(R.mipmap.ic_front_card_add_new).fallback(R.mipmap.ic_front_card_add_new).into(ivReversePic);
            Glide.with(this).load(authInfoObj.getFrontPic()).error(R.mipmap.ic_reverse_card_add_new).fallback(R.mipmap.ic_reverse_card_add_new).into(ivFrontPic);
        }
    }

    /**
     * Checks run in a fixed order (name, ID number, reverse image, front image), and the first
     * empty one shows its toast and stops. Only emptiness is checked, not format. For example, a
     * filled name with an empty ID field shows only the ID toast.
     */
    public void clickComplete() {
        String trueName = etTrueName.getText().toString();
        if (TextUtils.isEmpty(trueName)) {
            Toast.makeText(this, "请填写真实姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        String identityCardId = etCard.getText().toString();
        if (TextUtils.isEmpty(identityCardId)) {
            Toast.makeText(this, "请填写身份证号码", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(reversePic)) {
            Toast.makeText(this, "请上传证件证件照人像面", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(frontPic)) {
            Toast.makeText(this, "请上传证件照国徽面", Toast.LENGTH_SHORT).show();
            return;
        }

        // The guard comes after validation, so a failed check never sets the flag. A second tap
        // while a request is in flight returns here.
        if (uploading) {
            return;
        }
        uploading = true;

        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        params.put("trueName", trueName);
        params.put("identityCardId", identityCardId);
        params.put("reversePic", reversePic);
        params.put("frontPic", frontPic);
        // Sends the two texts and the two stored file names under FUNCM0178. A success reply shows
        // a toast and closes the screen.
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0178", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe((response) -> {
                    dismissProgress();
                    Type type = new TypeToken<ApiResponse<BaseResponse>>() {
                    }.getType();
                    ApiResponse<BaseResponse> httpResponse = GsonUtils.jsonTobean(response, type);
                    if (httpResponse.getSvcCont() != null && httpResponse.getSvcCont().success()) {
                        Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        // Reset on a rejected reply so the user can correct the form and submit
                        // again.
                        uploading = false;
                        Toast.makeText(this, httpResponse.getSvcCont().errorInfo, Toast.LENGTH_SHORT).show();
                    }
                }, (throwable) -> {
                    dismissProgress();
                    // A network or parse error also clears the flag, allowing a retry.
                    uploading = false;
                    Toast.makeText(this, "上传失败", Toast.LENGTH_SHORT).show();

                });
        addSubscription(disposable);
    }

    /**
     * The code is set before the dialog opens, so whichever picker is chosen returns this side's
     * code. The left button opens the camera and the right one opens the album.
     */
    public void clickCardReverse(View view) {
        pickerRequestCode = CROP_IMG_REVERSE_CODE;//反面

        SelectLeftRightDialog dialog = SelectLeftRightDialog.newInstance("提示", "拍照","从相册选择");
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

    /**
     * Same flow as clickCardReverse, with the front-side code.
     */
    public void clickCardFront(View view) {
        pickerRequestCode = CROP_IMG_FRONT_CODE;//正面
        SelectLeftRightDialog dialog = SelectLeftRightDialog.newInstance("提示", "拍照","从相册选择");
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

    /**
     * Passes pickerRequestCode as the request code, so the picker's result reaches
     * onActivityResult under the side that was tapped.
     */
    public void clickCamera() {
        if (photoFromDialog != null) {
            photoFromDialog.dismiss();
        }

        SelectPhotoIpadActivity.open4Result(this, new ArrayList(), 1, pickerRequestCode, true);
    }

    public void clickAlbum() {
        if (photoFromDialog != null) {
            photoFromDialog.dismiss();
        }
        PhotoAlbumIpadActivity.open4Result(this, new ArrayList<ImgObj>(), 1, pickerRequestCode, "AuthenticationPadActivity", null);
    }

    /**
     * Uploads one image as the multipart field "imgFile" with the file's own name. type 0 writes
     * the returned file name to reversePic, and any other value writes it to frontPic. A reply
     * without a file name leaves the old value in place. An error clears the value, so
     * clickComplete will ask for that side again even though the preview still shows the local
     * image.
     */
    private void certifiUpload(File file, int type) {
        showProgress("正在上传...");

        // create RequestBody instance from file
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);

        // MultipartBody.Part is used to send also the actual file name
        MultipartBody.Part part =
                MultipartBody.Part.createFormData("imgFile", file.getName(), requestFile);


        Disposable disposable = ApiRequest.getInstance().getApiService().certifiUpload(part)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe((response) -> {
                    dismissProgress();
                    PictureResponse pictureResponse = GsonUtils.jsonTobean(response, PictureResponse.class);
                    if (pictureResponse != null && pictureResponse.getData() != null
                            && !TextUtils.isEmpty(pictureResponse.getData().getFileName())) {
                        if (type == 0) {
                            reversePic = pictureResponse.getData().getFileName();
                        } else {
                            frontPic = pictureResponse.getData().getFileName();
                        }
                    }
                }, (throwable) -> {
                    dismissProgress();
                    // Clearing the stale value ensures a failed upload is never submitted as if it
                    // had succeeded.
                    if (type == 0) {
                        reversePic = null;
                    } else {
                        frontPic = null;
                    }
                    Toast.makeText(this, "上传失败", Toast.LENGTH_SHORT).show();
                });

        addSubscription(disposable);
    }

    /**
     * Cancelled results and results without data are ignored. Only the first entry of the
     * "select_photos" list is used. It is shown at once from the local file and then uploaded with
     * type 0 for reverse or 1 for front.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }

        switch (requestCode) {
            case CROP_IMG_REVERSE_CODE:// 反面
                List<ImgObj> selectPhotos = data.getParcelableArrayListExtra("select_photos");
                File imageFile = new File(selectPhotos.get(0).getLocalPath());

                Glide.with(this).load(imageFile).into(ivReversePic);
                certifiUpload(imageFile, 0);
                break;
            case CROP_IMG_FRONT_CODE: // 正面
                List<ImgObj> selectPhotos2 = data.getParcelableArrayListExtra("select_photos");
                File imageFile2 = new File(selectPhotos2.get(0).getLocalPath());

                Glide.with(this).load(imageFile2).into(ivFrontPic);
                certifiUpload(imageFile2, 1);
                break;
            default:
                break;
        }
    }

    /**
     * The complete icon submits the form. tv_camera and tv_ablum open the pickers directly with
     * the current pickerRequestCode.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.veldero.R.id.iv_shaixuan:
                clickComplete();
                break;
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

    /**
     * Unbinding comes after super.onDestroy and clears the view fields through the generated
     * binder.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
