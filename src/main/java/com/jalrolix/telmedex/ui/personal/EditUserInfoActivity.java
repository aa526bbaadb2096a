/*
 * Shows and edits the signed-in user's profile. onCreate binds the views and fills them from the
 * values cached in FastData. onResume asks the server for the certification state (FUNCM0177) each
 * time the screen comes back, and that answer sets the two auth labels and decides where the auth
 * button leads. A new avatar goes through a pick step and then a crop step, both handled in
 * onActivityResult, and ends as Base64 text in headPicturePath. Saving sends the whole profile in
 * one FUNCM0025 request; on success the new values are written back to FastData,
 * UserInfoChangeEvent is posted and the screen closes.
 */
package com.jalrolix.telmedex.ui.personal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolix.telmedex.support.events.UserInfoChangeEvent;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.selectphoto.CropPicActivity;
import com.jalrolix.telmedex.ui.selectphoto.PhotoAlbumActivity;
import com.jalrolix.telmedex.ui.selectphoto.SelectPhotoActivity;
import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.common.utils.ImageUtil;
import com.library.model.base.BaseHttpResponse;
import com.library.model.base.ImgObj;
import com.library.model.entity.EditUserInfoObj;
import com.library.model.entity.UserObj;
import com.library.model.response.EditUserInfoResponse;
import com.library.okhttp.request.RequestCompat;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人资料（手机）：昵称、真实姓名、性别、简介、单位、地址、头像，保存时整份资料以 FUNCM0025 提交；
 * 实名认证状态来自 FUNCM0177
 */
public class EditUserInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * onActivityResult tells the two avatar steps apart by these codes: the pick step returns
     * under CROP_IMG_AVATAR_CODE, and the crop it then starts returns under CROP_IMG_REQUEST_CODE.
     */
    public static final int CROP_IMG_AVATAR_CODE = 100;
    public static final int CROP_IMG_REQUEST_CODE = 1002;

    ImageView ivAvatar;
    EditText etNickname;
    EditText etTrueName;
    TextView tvSexEdit;
    EditText etBrief;
    EditText etWorkPlace;
    EditText etAddress;
    TextView tvPhone;
    TextView tvAuthDesc;
    TextView tvAuth;

    /**
     * 认证状态：0 未认证 1 待审核 2 已认证 3 审核失败；取到之前为空
     */
    String certificationsStauts = "";
    /**
     * 裁剪后头像的 Base64，空表示头像没有改
     */
    private String headPicturePath;
    /**
     * The photo picked in the first step, kept until the crop step returns so it can stand in when
     * the crop reports no output path.
     */
    private File selImageFile;

    /**
     * Starts the screen with no extras; everything shown comes from FastData or the server.
     */
    public static void open(Context context) {
        context.startActivity(new Intent(context, EditUserInfoActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user_info);
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle("个人资料");
        ivAvatar = (ImageView) findViewById(R.id.iv_avatar);
        etNickname = (EditText) findViewById(R.id.et_nickname);
        etTrueName = (EditText) findViewById(R.id.et_trueName);
        tvSexEdit = (TextView) findViewById(R.id.tv_sex_edit);
        etBrief = (EditText) findViewById(R.id.et_brief);
        etWorkPlace = (EditText) findViewById(R.id.et_workPlace);
        etAddress = (EditText) findViewById(R.id.et_address);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        tvAuthDesc = (TextView) findViewById(R.id.tv_auth_desc);
        tvAuth = (TextView) findViewById(R.id.tv_auth);
        findViewById(R.id.tv_save).setOnClickListener(this);
        findViewById(R.id.ll_sex).setOnClickListener(this);
        findViewById(R.id.iv_avatar).setOnClickListener(this);
        tvAuth.setOnClickListener(this);
        // Only cached values are shown here. The certification labels stay empty until the
        // onResume request answers, since onResume runs after onCreate.
        setUpView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从认证页面回来时刷新认证状态
        reqAuthState();
    }

    private void setUpView() {
        Glide.with(this).load(FastData.getUserAvatar()).error(R.mipmap.icon_default_avatar).into(ivAvatar);
        etNickname.setText(FastData.getUserNickName());
        etTrueName.setText(FastData.getTrueName());
        // 性别 "0" 为男，其它为女，保存时反向对应
        tvSexEdit.setText("0".equals(FastData.getSEX()) ? "男" : "女");
        etBrief.setText(FastData.getUserBrief());
        etWorkPlace.setText(FastData.getOrgName());
        etAddress.setText(FastData.getAddress());
        tvPhone.setText(FastData.getUserPhone());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                reqEditUserObj();
                break;
            case R.id.ll_sex:
                clickGender();
                break;
            case R.id.iv_avatar:
                clickAvatar();
                break;
            case R.id.tv_auth:
                clickAuth();
                break;
        }
    }

    /**
     * Sends only the user id. The reply is parsed by hand, and only a present SvcCont with status
     * "1" changes anything. A status value outside 0 to 3 updates certificationsStauts but leaves
     * both labels as they were. The error handler does nothing, so after a failed request the
     * previous state and labels stay.
     */
    private void reqAuthState() {
        Map<String, String> map = new HashMap<>(1);
        map.put("userId", FastData.getUserId());
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0177", map)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(s -> {
                    JsonObject svcCont = new JsonParser().parse(s).getAsJsonObject().getAsJsonObject("SvcCont");
                    // get("status") has to exist in SvcCont, since getAsString is called on it
                    // directly.
                    if (svcCont != null && "1".equals(svcCont.get("status").getAsString())) {
                        certificationsStauts = svcCont.getAsJsonObject("data").get("certificationsStauts").getAsString();
                        if ("0".equals(certificationsStauts)) {
                            tvAuthDesc.setText("未认证");
                            tvAuth.setText("去认证");
                        } else if ("1".equals(certificationsStauts)) {
                            tvAuthDesc.setText("待审核");
                            tvAuth.setText("审核中");
                        } else if ("2".equals(certificationsStauts)) {
                            tvAuthDesc.setText("已认证");
                            tvAuth.setText("详情");
                        } else if ("3".equals(certificationsStauts)) {
                            tvAuthDesc.setText("审核失败");
                            tvAuth.setText("去认证");
                        }
                    }
                }, throwable -> {
                });
        addSubscription(disposable);
    }

    /**
     * 未认证或审核失败时去认证，待审核或已认证时查看详情
     */
    private void clickAuth() {
        // While the state is still empty (not answered yet, or the request failed), neither branch
        // matches and tapping the auth button does nothing.
        if ("0".equals(certificationsStauts) || "3".equals(certificationsStauts)) {
            AuthenticationActivity.start(this, certificationsStauts);
        } else if ("1".equals(certificationsStauts) || "2".equals(certificationsStauts)) {
            AuthenticationDetailActivity.start(this, certificationsStauts);
        }
    }

    private void clickGender() {
        // Only the label changes here. reqEditUserObj reads the label back to work out the sex
        // code.
        final SelectLeftRightDialog dialog = SelectLeftRightDialog.newInstance("性别", "男", "女");
        dialog.setOnLeftRightClickListener(new SelectLeftRightDialog.OnLeftRightClickListener() {
            @Override
            public void onLeftClick() {
                tvSexEdit.setText("男");
            }

            @Override
            public void onRightClick() {
                tvSexEdit.setText("女");
            }
        });
        dialog.show(getSupportFragmentManager(), "dialog");
    }

    private void clickAvatar() {
        final SelectLeftRightDialog dialog = SelectLeftRightDialog.newInstance("提示", "拍照", "从相册选择");
        dialog.setOnLeftRightClickListener(new SelectLeftRightDialog.OnLeftRightClickListener() {
            @Override
            public void onLeftClick() {
                // Both choices ask for a single photo and return under CROP_IMG_AVATAR_CODE, so
                // the same crop step follows either one.
                SelectPhotoActivity.open4Result(EditUserInfoActivity.this, new ArrayList<ImgObj>(), 1, CROP_IMG_AVATAR_CODE, true);
            }

            @Override
            public void onRightClick() {
                PhotoAlbumActivity.open4Result(EditUserInfoActivity.this, new ArrayList<ImgObj>(), 1, CROP_IMG_AVATAR_CODE);
            }
        });
        dialog.show(getSupportFragmentManager(), "dialog");
    }

    /**
     * 选好照片后 1:1 裁剪成 150x150，裁剪结果转成 Base64，下次保存时上传
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result ends either step, and the avatar and headPicturePath stay as
        // they were.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == CROP_IMG_AVATAR_CODE) {
            // Takes the first entry of the "select_photos" list; the pick screens were opened with
            // a limit of one photo.
            List<ImgObj> selectPhotos = data.getParcelableArrayListExtra("select_photos");
            selImageFile = new File(selectPhotos.get(0).getLocalPath());
            // The crop screen gets the picked photo, a 1:1 aspect ratio and a 150 by 150 output
            // size.
            CropPicActivity.openForResult(this, selectPhotos.get(0), 1, 1, 150, 150, CROP_IMG_REQUEST_CODE);
        } else if (requestCode == CROP_IMG_REQUEST_CODE) {
            String outPath = data.getStringExtra("crop_path");
            // An empty "crop_path" falls back to the uncropped file from the pick step.
            File outFile = TextUtils.isEmpty(outPath) ? selImageFile : new File(outPath);
            Glide.with(this).load(outFile).into(ivAvatar);
            Bitmap bitmap = BitmapFactory.decodeFile(outFile.getPath());
            // The encoded image is only kept here. It is uploaded with the next save and is not
            // applied on its own.
            headPicturePath = ImageUtil.bitmapToBase64(bitmap);
        }
    }

    /**
     * 提交整份资料；本页不改的邮箱、电话号码按缓存的值一起发送
     */
    private void reqEditUserObj() {
        final String nickname = etNickname.getText().toString().trim();
        final String trueName = etTrueName.getText().toString().trim();
        // Inverse of setUpView: the label "男" becomes "0", and any other label becomes "1". For
        // example, a cached sex of "0" shows "男" and saves back as "0".
        final String sex = "男".equals(tvSexEdit.getText().toString().trim()) ? "0" : "1";
        final String brief = etBrief.getText().toString().trim();
        final String workPlace = etWorkPlace.getText().toString().trim();
        final String address = etAddress.getText().toString().trim();

        showProgress("正在更改用户信息，请稍等...");
        Map<String, String> param = new HashMap<>();
        param.put("userId", FastData.getUserId());
        param.put("nickName", nickname);
        // Email is not edited here. It is taken from the cached user JSON, and is empty when that
        // JSON does not parse to a UserObj.
        UserObj userObj = GsonUtils.jsonTobean(FastData.getUserObj(), UserObj.class);
        param.put("email", userObj == null ? "" : userObj.getEmail());
        // phoneNum and telNum come from two different cached values, getTel and getUserPhone.
        param.put("phoneNum", FastData.getTel());
        param.put("sex", sex);
        param.put("telNum", FastData.getUserPhone());
        param.put("address", address);
        // An empty buffer goes out when no new avatar was cropped.
        param.put("headPicBuffer", TextUtils.isEmpty(headPicturePath) ? "" : headPicturePath);
        // This screen always sends this field empty.
        param.put("teacherImgBuffer", "");
        param.put("company", workPlace);
        param.put("brief", brief);
        param.put("trueName", trueName);

        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0025", param)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(s -> {
                    dismissProgress();
                    Type type = new TypeToken<BaseHttpResponse<EditUserInfoResponse>>() {
                    }.getType();
                    BaseHttpResponse<EditUserInfoResponse> httpResponse = GsonUtils.jsonTobean(s, type);
                    // The parsed response and its SvcCont are used without null checks.
                    EditUserInfoResponse response = httpResponse.getSvcCont();
                    if (response.success()) {
                        EditUserInfoObj obj = response.getData();
                        // Only the avatar comes from the server reply, and only when the reply
                        // includes it. All the other cached fields are written from the values
                        // this screen sent.
                        if (obj != null && obj.getHeadPicture() != null) {
                            FastData.setUserAvatar(obj.getHeadPicture());
                        }
                        FastData.setUserNickName(nickname);
                        FastData.setTrueName(trueName);
                        FastData.setUserSex(sex);
                        FastData.setUserBrief(brief);
                        FastData.setorgName(workPlace);
                        FastData.setaddress(address);
                        // The event is posted before finish(), so screens that show profile data
                        // can refresh from the values just cached.
                        EventBus.getDefault().post(new UserInfoChangeEvent());
                        finish();
                    } else {
                        // Shows the server's error text when it has one, otherwise a generic
                        // failure message; the screen stays open so the user can retry.
                        showToast(TextUtils.isEmpty(response.errorInfo) ? "更新失败!" : response.errorInfo);
                    }
                }, throwable -> {
                    dismissProgress();
                    showToast("更新失败!");
                });
        addSubscription(disposable);
    }
}
