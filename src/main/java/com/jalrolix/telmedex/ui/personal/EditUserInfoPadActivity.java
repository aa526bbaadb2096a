/*
 * Lets a signed-in user view and edit their profile on a tablet layout, then submits the changes
 * to the server. onCreate fills the form from values cached in FastData and builds the subject
 * summary. onResume refreshes the certification status each time the screen comes back to the
 * front. The avatar goes from clickAvatar to a camera or album picker, back through
 * onActivityResult to the crop screen, and ends as a Base64 string in headPicturePath. Tapping the
 * header icon calls reqEditUserObj, which posts the form, writes the saved values to FastData
 * through setUpdateUser, posts a UserInfoChangeEvent and closes the screen.
 */
package com.jalrolix.telmedex.ui.personal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.support.events.UserInfoChangeEvent;
import com.jalrolix.telmedex.support.widget.dialogs.SelectPhotoFromDialog;
import com.jalrolix.telmedex.support.widget.transformations.CropCircleTransformation;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.selectphoto.CropPicActivity;
import com.jalrolix.telmedex.ui.selectphoto.PhotoAlbumIpadActivity;
import com.jalrolix.telmedex.ui.selectphoto.SelectPhotoIpadActivity;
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
import com.library.model.entity.ClassObj;
import com.library.model.entity.EditUserInfoObj;
import com.library.model.entity.SubjectObj;
import com.library.model.entity.UserObj;
import com.library.model.response.EditUserInfoResponse;
import com.library.okhttp.request.RequestCompat;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements OnClickListener so that taps on the header save icon are routed through onClick.
 */
public class EditUserInfoPadActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes shared by the pickers and onActivityResult: 100 marks a picked avatar photo,
     * 1002 the returned crop, and 102 a picked certification image.
     */
    public static final int CROP_IMG_AVATAR_CODE = 100;
    public static final int CROP_IMG_CERTIFITION_CODE = 102;
    public static final int CROP_IMG_REQUEST_CODE = 1002;
    @Bind(R.id.tv_nickname)
    TextView tvNickname;
    @Bind(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @Bind(R.id.et_nickname)
    EditText etNickname;
    @Bind(R.id.tv_user)
    TextView tvUser;
    @Bind(R.id.tv_username)
    TextView tvUsername;
    @Bind(R.id.ll_username)
    RelativeLayout llUsername;
    @Bind(R.id.tv_class)
    TextView tvClass;
    @Bind(R.id.tv_class_edit)
    TextView tvClassEdit;
    @Bind(R.id.ll_class)
    RelativeLayout llClass;
    @Bind(R.id.tv_sex)
    TextView tvSex;
    @Bind(R.id.tv_sex_edit)
    TextView tvSexEdit;
    @Bind(R.id.ll_sex)
    RelativeLayout llSex;
    @Bind(R.id.tv_trueName)
    TextView tvTrueName;
    @Bind(R.id.et_trueName)
    EditText etTrueName;
    @Bind(R.id.ll_feedback)
    RelativeLayout llFeedback;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.et_phone)
    TextView etPhone;
    @Bind(R.id.ll_phone)
    RelativeLayout llPhone;
    @Bind(R.id.tv_auth_desc)
    TextView tvAuthDesc;
    @Bind(R.id.tv_auth)
    TextView tvAuth;
    @Bind(R.id.tv_workPlace)
    TextView tvWorkPlace;
    @Bind(R.id.et_workPlace)
    EditText etWorkPlace;
    @Bind(R.id.ll_workplace)
    RelativeLayout llWorkplace;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.et_address)
    EditText etAddress;
    @Bind(R.id.ll_address)
    RelativeLayout llAddress;

    /**
     * Form values captured by reqEditUserObj at submit time; setUpdateUser later writes these same
     * values into FastData, so they must be set before it runs.
     */
    String trueName;
    String sex;
    String nickname;
    String phone;
    String address;
    String workPlace;
    @Bind(R.id.ll_subject)
    RelativeLayout llSubject;
    @Bind(R.id.tv_subject)
    TextView tvSubject;

    /**
     * Request code passed to the camera and album pickers. clickAvatar resets it to 100
     * (CROP_IMG_AVATAR_CODE), so a picked photo goes into the crop step.
     */
    int pickerRequestCode = CROP_IMG_AVATAR_CODE;
    /**
     * The photo picked for the avatar, kept as the fallback when the crop screen returns no path.
     */
    File selImageFile;
    private int userType;
    /**
     * Base64 of a certification image, filled in onActivityResult only for user type 4.
     */
    private String certifyPicturePath = "";
    private List<ImgObj> selectImgs;
    String teacherCertification;
    @Bind(com.veldero.R.id.tv_action_title)
    TextView tv_action_title;
    @Bind(com.veldero.R.id.iv_shaixuan)
    ImageView iv_shaixuan;
    /**
     * Certification status from the latest FUNCM0177 response; it stays empty until one arrives,
     * and clickAuth ignores taps while it is empty.
     */
    String certificationsStauts = "";
    /**
     * Base64 of the cropped avatar; null until a crop finishes, in which case the save request
     * sends an empty string instead.
     */
    private String headPicturePath;
    UserObj userObj;
    File outFile;
    private SelectPhotoFromDialog photoFromDialog;
    EditUserInfoObj editUserInfoObj;
    private int gender;

    /**
     * Starts the screen with a plain intent and no extras; everything it shows is read from
     * FastData.
     */
    public static void open(Context context) {
        Intent intent = new Intent(context, EditUserInfoPadActivity.class);
        context.startActivity(intent);
    }

    /**
     * Order matters: ButterKnife.bind must follow setContentView so the views exist, and the
     * header setup and setUpView both use the bound fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user_info_pad);
        ButterKnife.bind(this);
        initHead();

        tv_action_title.setText("个人资料");
        iv_shaixuan.setVisibility(View.VISIBLE);
        // Turns the shared header's icon into the save button; onClick sends its taps to
        // reqEditUserObj.
        iv_shaixuan.setImageResource(R.mipmap.smrz_tjicon);
        iv_shaixuan.setOnClickListener(this);
        userType = FastData.getUserType();
        setUpView();
        initSubjectNames();
    }

    @Override
    protected void onResume() {
        super.onResume();
        reqAuthState();
    }

    /**
     * Sends FUNCM0177 with the user id and parses the raw JSON by hand. Only when SvcCont.status
     * is "1" does it read data.certificationsStauts and restyle the button. Any parse failure is
     * caught and printed, leaving the status row as it was.
     */
    private void reqAuthState() {
        Map<String, String> map = new HashMap<>(3);
        map.put("userId", FastData.getUserId());
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0177", map)
                .compose(SchedulersCompat.applyIoSchedulers()).compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        try {
                            JsonObject jsonObject = (JsonObject) new JsonParser().parse(s);
                            if (jsonObject.has("SvcCont")) {
                                JsonObject svcContJsonObject = jsonObject.getAsJsonObject("SvcCont");

                                String status = svcContJsonObject.get("status").getAsString();
                                if (status != null && status.equals("1")) {
                                    certificationsStauts = svcContJsonObject.get("data").getAsJsonObject().get("certificationsStauts").getAsString();

                                    // Resets the colour and background first, because this runs on
                                    // every resume, and the styling of an earlier status, such as
                                    // the button background set for "0", would otherwise carry
                                    // over.
                                    tvAuth.setTextColor(getResources().getColor(com.veldero.R.color.text_color_50));
                                    // setBackground exists only from API 16 (Jelly Bean), so older
                                    // devices need the deprecated setBackgroundDrawable.
                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                        tvAuth.setBackgroundDrawable(null);
                                    } else {
                                        tvAuth.setBackground(null);
                                    }

                                    //0 未认证  1待审核 2已认证 3审核失败
                                    if ("0".equals(certificationsStauts)) {

                                        tvAuthDesc.setText("未认证");
                                        tvAuth.setText("去认证");
                                        tvAuth.setTextColor(getResources().getColor(com.veldero.R.color.colorPrimary));
                                        tvAuth.setBackgroundResource(R.drawable.selector_common_button_noblue);
                                    } else if ("1".equals(certificationsStauts)) {
                                        tvAuthDesc.setText("待审核");
                                        tvAuth.setText(" 审核中");
                                        tvAuth.setTextColor(Color.parseColor("#cccccc"));
                                    } else if ("2".equals(certificationsStauts)) {
                                        tvAuthDesc.setText("已认证");
                                        tvAuth.setText(" 详情");
                                        tvAuth.setTextColor(Color.parseColor("#181818"));

                                    } else if ("3".equals(certificationsStauts)) {
                                        tvAuthDesc.setText("审核失败");
                                        tvAuth.setText("去认证");
                                        tvAuth.setTextColor(Color.parseColor("#181818"));
                                    }


                                }

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
        addSubscription(disposable);
    }


    // 从ClassObject中获取所有的subjects
    private void initSubjectNames() {
        // Builds a slash-separated "phase·subject" list from the cached classes, keeping each
        // subject id once. Example: class A in phase P1 with s1 Math and s2 Art, plus class B in
        // phase P2 with s1 Math, gives "P1·Math/P1·Art". The second s1 is skipped, so the first
        // class that lists a subject supplies its phase.
        List<String> _subjectIds = new ArrayList<>();
        List<ClassObj> classes = FastData.getClassObj();
        StringBuilder buffer = new StringBuilder();
        if (null != classes && classes.size() > 0) {
            for (ClassObj classObj : classes) {
                if (null != classObj && null != classObj.getSubjects()) {
                    for (SubjectObj subjectObj : classObj.getSubjects()) {
                        if (!_subjectIds.contains(subjectObj.getSubjectId())) {
                            _subjectIds.add(subjectObj.getSubjectId());
                            buffer.append(classObj.getPhaseName()).append("·").append(subjectObj.getSubjectName()).
                                    append("/");
                        }
                    }
                }
            }
        }
        // Removes the trailing slash; when no subject was found, the view keeps whatever text the
        // layout gave it.
        if (buffer.length() > 0) {
            buffer.deleteCharAt(buffer.length() - 1);
            tvSubject.setText(buffer.toString());
        }
    }


    /**
     * Fills the form only from FastData, with no network call. The stored sex code "0" shows as 男
     * and any other value as 女, and reqEditUserObj maps these labels back to "0" and "1".
     */
    private void setUpView() {
        String userJson = FastData.getUserObj();
        userObj = GsonUtils.gson.fromJson(userJson, UserObj.class);
        Glide.with(this).load(FastData.getUserAvatar()).error(R.mipmap.icon_default_avatar).into(ivAvatar);
        teacherCertification = FastData.getTeacherCertification();
        etTrueName.setText(FastData.getTrueName());
        etNickname.setText(FastData.getUserNickName());
        tvUsername.setText(FastData.getUserTrueName());
        // Hides the phone row when no phone is stored; either way the number is display-only,
        // since reqEditUserObj reads phone from FastData, not from etPhone.
        if (TextUtils.isEmpty(FastData.getUserPhone())) {
            llPhone.setVisibility(View.GONE);
        } else {
            llPhone.setVisibility(View.VISIBLE);
            etPhone.setText(FastData.getUserPhone());
        }

        etWorkPlace.setText(FastData.getOrgName());
        etAddress.setText(FastData.getAddress());
        tvSexEdit.setText(FastData.getSEX().equals("0") ? "男" : "女");
        tvSexEdit.setTextColor(Color.parseColor("#181818"));

    }

    /**
     * Reads the form, builds the FUNCM0025 parameters and submits them. email and phoneNum come
     * from userObj, parsed in setUpView, while telNum comes from FastData. headPicBuffer is the
     * Base64 avatar, or empty if no new one was cropped, and this method sends teacherImgBuffer
     * empty.
     */
    private void reqEditUserObj() {

        nickname = etNickname.getText().toString().trim();
        phone = FastData.getUserPhone();
        // Example: the label 男 gives "0", while 女 or any other text gives "1".
        sex = (tvSexEdit.getText().toString().trim().equals("男") ? "0" : "1");
        trueName = etTrueName.getText().toString().trim();
        address = etAddress.getText().toString().trim();
        workPlace = etWorkPlace.getText().toString().trim();

        showProgress("正在更改用户信息，请稍等...");
        Map<String, String> param = new HashMap<>();
        param.put("userId", FastData.getUserId());
        param.put("nickName", nickname);
        param.put("email", userObj.getEmail());
        param.put("phoneNum", userObj.getTel());
        param.put("sex", sex);
        param.put("telNum", phone);
        param.put("address", address);
        param.put("headPicBuffer", TextUtils.isEmpty(headPicturePath) ? "" : headPicturePath);
        param.put("teacherImgBuffer", "");
        param.put("company", workPlace);
        param.put("brief", FastData.getUserBrief());
        param.put("trueName", trueName);

        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0025", param)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Type type = new TypeToken<BaseHttpResponse<EditUserInfoResponse>>() {
                        }.getType();
                        BaseHttpResponse<EditUserInfoResponse> httpResponse = (BaseHttpResponse<EditUserInfoResponse>) GsonUtils.jsonTobean(s, type);
                        // Progress is dismissed only after parsing. If the response cannot be
                        // parsed, the exception goes to the error consumer, which dismisses the
                        // progress indicator.
                        EditUserInfoResponse response = httpResponse.getSvcCont();
                        dismissProgress();

                        // On success the returned object is stored first, because setUpdateUser
                        // reads editUserInfoObj; listeners are then told through EventBus, and the
                        // screen closes.
                        if (response.success()) {
                            editUserInfoObj = response.getData();
                            setUpdateUser();
                            EventBus.getDefault().post(new UserInfoChangeEvent());

                            finish();
                        } else {
                            showToast("更新失败!");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissProgress();
                        showToast("更新失败!");
                    }
                });
        addSubscription(disposable);
    }

    /**
     * Writes the submitted values into FastData so that other screens see them. The avatar URL is
     * replaced only when the server returned one, and the certification picture only for user type
     * 4 with a non-null value. The text fields come from what reqEditUserObj captured, not from
     * the response.
     */
    private void setUpdateUser() {

        if (null != editUserInfoObj.getHeadPicture()) {
            FastData.setUserAvatar(editUserInfoObj.getHeadPicture());
        }

        if (FastData.getUserType() == 4 && null != editUserInfoObj.getCertifyPicture()) {
            FastData.setTeacherCertification(editUserInfoObj.getCertifyPicture());
        }
        FastData.setUserNickName(nickname);
        FastData.setUserSex(sex);
        FastData.setUserTel(phone);
        FastData.setTrueName(trueName);
        FastData.setaddress(address);
        FastData.setorgName(workPlace);
        FastData.setIshidetruename("true");

    }


    /**
     * Changes only the label; the choice takes effect when reqEditUserObj reads tvSexEdit on save.
     */
    public void clickGender(View view) {
        final SelectLeftRightDialog dialog = SelectLeftRightDialog.newInstance("提示", "男", "女");
        dialog.setOnLeftRightClickListener(new SelectLeftRightDialog.OnLeftRightClickListener() {
            @Override
            public void onLeftClick() {
                dialog.dismiss();
                tvSexEdit.setText("男");
                tvSexEdit.setTextColor(Color.parseColor("#181818"));
            }

            @Override
            public void onRightClick() {
                dialog.dismiss();
                tvSexEdit.setText("女");
                tvSexEdit.setTextColor(Color.parseColor("#181818"));
            }
        });
        dialog.show(getSupportFragmentManager(), "dialog");
    }

    /**
     * Both choices start a picker with an empty starting selection and the current
     * pickerRequestCode, so the chosen photo comes back in onActivityResult under that code.
     */
    public void clickAvatar(View view) {
        pickerRequestCode = CROP_IMG_AVATAR_CODE;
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


    public void clickCamera() {
        // 跳转到拍照
        SelectPhotoIpadActivity.open4Result(this, new ArrayList<ImgObj>(), 1, pickerRequestCode, true);
    }

    public void clickAlbum() {
        // 跳转到相册
        PhotoAlbumIpadActivity.open4Result(this, new ArrayList<ImgObj>(), 1, pickerRequestCode, "EditUserInfoPadActivity", null);
    }


    /**
     * Ignores cancelled results and results without data. A picked avatar photo (100) is
     * remembered and sent to CropPicActivity with code 1002. The crop result (1002) is previewed
     * as a circle and encoded for the next save. A certification pick (102) is only stored
     * locally.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && null != data) {
            switch (requestCode) {
                case CROP_IMG_AVATAR_CODE: {
                    List<ImgObj> selectPhotos = data.getParcelableArrayListExtra("select_photos");
                    // Only the first returned photo is used, both as the crop input and as the
                    // fallback file.
                    selImageFile = new File(selectPhotos.get(0).getLocalPath());
                    CropPicActivity.openForResult(this, selectPhotos.get(0), 1, 1, 150, 150, CROP_IMG_REQUEST_CODE);
                }
                break;
                case CROP_IMG_REQUEST_CODE: {
                    String outPath = data.getStringExtra("crop_path");
                    if (TextUtils.isEmpty(outPath)) {
                        // outPath is empty here, so the original selected file is used for both
                        // the preview and the Base64 avatar.
                        outFile = selImageFile;
                    } else {
                        outFile = new File(outPath);
                    }
                    // The preview and the Base64 encoding both read outFile, so the image shown is
                    // the one that will be uploaded.
                    Glide.with(this)
                            .load(outFile)
                            .error(com.velbelia.smarthomews.R.mipmap.ic_launcher)
                            .bitmapTransform(new CropCircleTransformation(this))
                            .into(ivAvatar);
                    Bitmap bitmap = BitmapFactory.decodeFile(outFile.getAbsolutePath());
                    // Held until the user saves; cropping again replaces it.
                    headPicturePath = ImageUtil.bitmapToBase64(bitmap);

                }
                break;

                case CROP_IMG_CERTIFITION_CODE: {
                    List<ImgObj> selectPhotos = data.getParcelableArrayListExtra("select_photos");
                    selectImgs = selectPhotos;
                    Bitmap bitmap = BitmapFactory.decodeFile(selectPhotos.get(0).getLocalPath());
                    // selectImgs is kept for any user type, but certifyPicturePath is set only
                    // when the type is 4.
                    if (FastData.getUserType() == 4) {
                        certifyPicturePath = ImageUtil.bitmapToBase64(bitmap);
                    }
                }
                break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The header icon submits the form, and the camera and album ids open the pickers with
        // whatever pickerRequestCode currently holds.
        switch (view.getId()) {
            case com.veldero.R.id.iv_shaixuan:
                reqEditUserObj();
                break;
            case R.id.tv_camera:
                clickCamera();
                break;
            case R.id.tv_ablum:
                clickAlbum();
                break;
        }
    }


    /**
     * 未认证或审核失败时去认证，待审核或已认证时查看详情
     *
     * @param view
     */
    public void clickAuth(View view) {
        // An empty status means no successful FUNCM0177 response has arrived yet, so the tap does
        // nothing.
        if (null == certificationsStauts || "".equals(certificationsStauts)) {
            return;
        }
        // Statuses outside "0" to "3" open neither screen.
        if ("0".equals(certificationsStauts) || "3".equals(certificationsStauts)) {
            AuthenticationPadActivity.start(this, certificationsStauts);
        } else if ("1".equals(certificationsStauts) || "2".equals(certificationsStauts)) {
            AuthenticationDetailPadActivity.start(this, certificationsStauts);
        }
    }
}
