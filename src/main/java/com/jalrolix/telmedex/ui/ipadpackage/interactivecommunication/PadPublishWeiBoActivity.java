/*
 * Composes and publishes a status post for a class. The user can type text with emoji, attach
 * photos, mention contacts picked in PadUserContactsActivity, and choose who may see the post. A
 * text watcher keeps the character counter and the send button's enabled state in step with the
 * field. On send, any selected photos are uploaded first in one multipart request, and the
 * returned file name is passed to sendWeiBoDetail, which posts the text with mentions removed, the
 * ids still mentioned, the visibility range and that file name. The send button stays unclickable
 * until a request fails or the post request answers; a successful post broadcasts a
 * PublishWeiboEvent and closes the screen.
 */
package com.jalrolix.telmedex.ui.ipadpackage.interactivecommunication;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrolix.telmedex.teacher.R;
import com.google.gson.reflect.TypeToken;
import com.klinker.android.link_builder.Link;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.utils.DateUtil;
import com.library.common.utils.GsonUtils;
import com.library.common.utils.ImageUtil;
import com.library.model.base.BaseHttpResponse;
import com.library.model.base.BaseResponse;
import com.library.okhttp.ApiRequest;
import com.library.okhttp.request.RequestCompat;
import com.vanniktech.emoji.EmojiEditText;
import com.vanniktech.emoji.EmojiPopup;
import com.vanniktech.emoji.listeners.OnSoftKeyboardCloseListener;
import com.vanniktech.emoji.listeners.OnSoftKeyboardOpenListener;
import com.drararo.selectfile.PhotoGridView;
import com.drararo.selectfile.models.Photo;
import com.drararo.selectfile.support.OnGridPhotoActionListener;

import io.reactivex.observers.DisposableObserver;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import telmedex.weibo.LinkBuilderCompat;
import telmedex.weibo.SelectPictureActivity;
import telmedex.weibo.api.entity.PictureResponse;
import telmedex.weibo.api.entity.UserContactObj;
import telmedex.weibo.listener.PublishWeiboEvent;
import telmedex.weibo.view.WeiBoLookRangDialog;

public class PadPublishWeiBoActivity extends BaseActivity implements OnSoftKeyboardCloseListener, OnSoftKeyboardOpenListener, View.OnClickListener, OnGridPhotoActionListener {

    /**
     * Request code for the photo picker; onActivityResult matches on it to load the returned
     * photos into the grid.
     */
    private static final int REQ_PHOTO = 200;
    /**
     * Request code for the contact picker, which returns a single UserContactObj under the key
     * "userContact".
     */
    public static final int REQ_CONTACTS = 300;
    /**
     * Values held in see_range and sent to the server as visibleType.
     */
    public static final int RANGE_ALL = 0;
    public static final int RANGE_TEACHER = 1;
    public static final int RANGE_STUDENT = 2;

    private EmojiEditText etWeiBoPublish;
    private TextView tvTextCounter;
    private TextView tvSeeRange;
    private ImageView ivPickPhoto;
    private ImageView ivSelectEmoji;
    private ImageView ivWeiBoAt;
    private PhotoGridView recyclerViewGrid;

    private EmojiPopup emojiPopup;
    private View rootView;
    private String classId;
    private String className;

    private int see_range = RANGE_ALL;// 0 都看可以  1老师可见 2 学生可见

    private RelativeLayout tvSend;
    private Link mentions;
    private LinkBuilderCompat linkBuilderCompat;

    /**
     * Puts both values into the intent under the keys that onCreate reads back into classId and
     * className.
     */
    public static void start(Context context, String classId, String className) {
        Intent starter = new Intent(context, PadPublishWeiBoActivity.class);
        starter.putExtra("classId", classId);
        starter.putExtra("className", className);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pad_publish_weibo);
        initHead();
        tvSend = (RelativeLayout) findViewById(R.id.tv_publish_webio);
        tvSend.setVisibility(View.VISIBLE);
        titletext.setText("发状态");
        shaixuan.setVisibility(View.GONE);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The button starts disabled, and the text watcher enables it once the field holds any
        // character.
        tvSend.setEnabled(false);
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A send starts only with text present. Setting clickable to false blocks a second
                // tap while requests run, and every failure path and the post response set it
                // back.
                if (TextUtils.isEmpty(etWeiBoPublish.getText().toString())) {
                    showToast("请输入内容");
                } else {
                    tvSend.setClickable(false);
                    sendWeiBo();
                }
            }
        });


        rootView = findViewById(R.id.activity_publish_weibo);
        etWeiBoPublish = (EmojiEditText) findViewById(R.id.et_wei_bo_publish);
        tvTextCounter = (TextView) findViewById(R.id.tv_text_counter);
        tvSeeRange = (TextView) findViewById(R.id.tv_see_range);
        ivPickPhoto = (ImageView) findViewById(R.id.iv_pick_photo);
        ivSelectEmoji = (ImageView) findViewById(R.id.iv_select_emoji);
        ivWeiBoAt = (ImageView) findViewById(R.id.iv_wei_bo_at);
        recyclerViewGrid = (PhotoGridView) findViewById(R.id.recyclerView_wei_bo_grid);
        recyclerViewGrid.setOnPhotoActionListener(this);
        recyclerViewGrid.setVisibility(View.GONE);

        tvSeeRange.setOnClickListener(this);
        ivPickPhoto.setOnClickListener(this);
        ivSelectEmoji.setOnClickListener(this);
        ivWeiBoAt.setOnClickListener(this);

        classId = getIntent().getStringExtra("classId");
        className = getIntent().getStringExtra("className");

        // Must run after the views above are found, because it wires listeners onto etWeiBoPublish
        // and builds the emoji popup from rootView.
        setView();

    }

    private void setView() {
        //@ span
        mentions = new Link(Pattern.compile("@[^\\s]+\\s?"));
        mentions.setTextColor(Color.parseColor("#1C89FE"));
        mentions.setHighlightAlpha(.4f);
        mentions.setUnderlined(false);
        mentions.setOnClickListener(new Link.OnClickListener() {
            @Override
            public void onClick(String s) {
                String atName = s.replace("@", "");

            }
        });
        // set text change listener
        etWeiBoPublish.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The count is the field's full length, emoji included. For example, 12 characters
                // show "12/140", and any non-zero length enables sending.
                int length = etWeiBoPublish.getText().length();

                tvTextCounter.setText(String.format(Locale.getDefault(), "%d/140", length));
                if (length != 0) {
                    tvSend.setEnabled(true);
                } else {
                    tvSend.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The popup's keyboard open and close callbacks both end in changeEmojiAction, so the
        // emoji icon follows the keyboard state.
        emojiPopup = EmojiPopup.Builder.fromRootView(rootView)
                .setOnSoftKeyboardCloseListener(this)
                .setOnSoftKeyboardOpenListener(this)
                .build(etWeiBoPublish);
    }

    public void clickSeeRange() {
        // The dialog is created with the current range. Picking a button updates both see_range
        // and its label.
        final WeiBoLookRangDialog lookRangDialog = WeiBoLookRangDialog.newInstance(see_range);
        lookRangDialog.setOnCheckedListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                if (i == R.id.rb_all) {
                    see_range = RANGE_ALL;
                    tvSeeRange.setText("所有人");
                } else if (i == R.id.rb_student) {
                    see_range = RANGE_STUDENT;
                    tvSeeRange.setText("学生");
                } else if (i == R.id.rb_teacher) {
                    see_range = RANGE_TEACHER;
                    tvSeeRange.setText("老师");
                }
                // The dialog is dismissed on any checked change, even an id not matched above,
                // which leaves the range unchanged.
                lookRangDialog.dismiss();
            }
        });
        lookRangDialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Every contact picked is kept, in order, even if its mention text is later deleted from the
     * field; getAtUserId sends only those still mentioned.
     */
    ArrayList<UserContactObj> atUserObjs = new ArrayList<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQ_PHOTO) {
                ArrayList<Photo> photos = data.getParcelableArrayListExtra("photos");
                // An empty returned list hides the grid, the same way onClickDelete hides it when
                // the last photo is removed.
                if (photos.size() == 0) {
                    recyclerViewGrid.setVisibility(View.GONE);
                } else {
                    recyclerViewGrid.setVisibility(View.VISIBLE);
                    recyclerViewGrid.putPhotos(photos);
                }
            } else if (requestCode == REQ_CONTACTS) {
                UserContactObj userContactObj = data.getParcelableExtra("userContact");
                // The contact is stored even if it was picked before; getAtUserId later drops
                // duplicate ids.
                atUserObjs.add(userContactObj);
                StringBuilder atUsername = new StringBuilder();
                // For a contact named Ann this appends "@Ann ". The trailing space ends the
                // mention, so the pattern stops before the next word.
                atUsername.append("@").append(userContactObj.getTrueName()).append(" ");
                etWeiBoPublish.append(atUsername);

                // The link builder is rebuilt over the whole field after each mention, so every
                // "@…" run is highlighted, and sendWeiBoDetail later reads its links. Until the
                // first pick it stays null.
                linkBuilderCompat = LinkBuilderCompat.on(etWeiBoPublish).addLink(mentions).build();
                // Moves the cursor past the appended mention so typing continues at the end.
                etWeiBoPublish.setSelection(etWeiBoPublish.length());
            }

        }
    }

    //发送微博
    private void sendWeiBo() {
        showProgress("正在发送...", false);
        ArrayList<Photo> selectedPhoto = recyclerViewGrid.getSelectedPhoto();
        // Without photos the upload step is skipped and the post carries an empty images value.
        if (selectedPhoto == null || selectedPhoto.size() == 0) {
            sendWeiBoDetail("");
        } else {
            List<MultipartBody.Part> parts = new ArrayList<>();
            // Every photo becomes a part named "imgFile" with its own file name, and all parts go
            // in one upload request.
            for (Photo photo : selectedPhoto) {
                File file = new File(photo.getPath());
                RequestBody requestFile =
                        RequestBody.create(MediaType.parse("multipart/form-data"), file);

                MultipartBody.Part part =
                        MultipartBody.Part.createFormData("imgFile", file.getName(), requestFile);
                parts.add(part);
            }

            DisposableObserver<String> disposable = ApiRequest.getInstance()
                    .getApiService()
                    .pictureSubmit(parts)
                    .compose(SchedulersCompat.<String>applyIoSchedulers())
                    .subscribeWith(new DisposableObserver<String>() {
                        @Override
                        public void onNext(String value) {
                            PictureResponse response = GsonUtils.jsonTobean(value, PictureResponse.class);
                            // A missing response, data or file name counts as failure. Otherwise
                            // the progress dialog stays up and the button stays unclickable into
                            // the second request.
                            if (response == null || response.getData() == null || TextUtils.isEmpty(response.getData().getFileName())) {
                                showToast("发布图片失败");
                                tvSend.setClickable(true);
                                dismissProgress();
                            } else {
                                sendWeiBoDetail(response.getData().getFileName());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            dismissProgress();
                            tvSend.setClickable(true);
                            showToast("发布图片失败");
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
            addSubscription(disposable);
        }
    }

    private void sendWeiBoDetail(String images) {
        //发送内容到服务器
        Map<String, Object> params = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            // 去掉@提及的文字后再编码
            String content = etWeiBoPublish.getText().toString();
            // Removes the text of each registered link found in the content. If a link's text is
            // "@Ann ", then "hi @Ann see" becomes "hi see".
            if (linkBuilderCompat != null && linkBuilderCompat.links.size() > 0) {
                for (Link link : linkBuilderCompat.links) {
                    if (content.contains(link.getText())) {
                        content = content.replace(link.getText(), "");
                    }
                }
            }
            String encode = Uri.encode(content, "UTF-8");// 编码

            // The ids are read from the unstripped field text, so mentions removed from the
            // comment above still count here.
            jsonObject.put("atUserId", getAtUserId());
            jsonObject.put("comment", encode);
            jsonObject.put("images", images);
            jsonObject.put("deviceType", 3);
            // The publish time is the device's current time, formatted by DateUtil.
            jsonObject.put("publishTime", DateUtil.formatDate(System.currentTimeMillis()));
            jsonObject.put("userId", FastData.getUserId());
            // Sends 0, 1 or 2, as chosen in clickSeeRange.
            jsonObject.put("visibleType", see_range);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The whole JSON object travels as one string under "jsonObj", next to the class id and
        // name taken from the launch intent.
        params.put("jsonObj", jsonObject.toString());
        params.put("classId", classId);
        params.put("className", className);

        DisposableObserver disposableObserver = RequestCompat.getInstance()
                .setupParams("FUNCM0018", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribeWith(new DisposableObserver<String>() {
                    @Override
                    public void onNext(String value) {
                        dismissProgress();
                        tvSend.setClickable(true);
                        Type type = new TypeToken<BaseHttpResponse<BaseResponse>>() {
                        }.getType();

                        BaseHttpResponse<BaseResponse> httpResponse = GsonUtils.jsonTobean(value, type);
                        // Success needs a parsed response whose service content is present and
                        // reports success. Any other answer shows the failure toast and keeps the
                        // screen open with the button clickable again.
                        if (httpResponse != null && httpResponse.getSvcCont() != null && httpResponse.getSvcCont()
                                .success()) {
                            //发布成功
                            showToast("发布成功");
                            // Tells any EventBus subscribers which class got a new post before
                            // this screen closes.
                            EventBus.getDefault()
                                    .post(new PublishWeiboEvent(classId));
                            finish();
                        } else {
                            //发送失败
                            showToast("发送失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgress();
                        tvSend.setClickable(true);
                        showToast("发送失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        addSubscription(disposableObserver);
    }

    @Override
    public void onKeyboardClose() {
        changeEmojiAction();
    }

    @Override
    public void onKeyboardOpen(int keyBoardHeight) {
        changeEmojiAction();
    }


    private void changeEmojiAction() {
        // Reads isShowing 100 ms later rather than at once, so the icon reflects the popup state
        // after the toggle and keyboard callbacks. While the popup is showing, the keyboard icon
        // is set.
        ivSelectEmoji.postDelayed(new Runnable() {
            @Override
            public void run() {
                ivSelectEmoji.setImageResource(emojiPopup.isShowing() ? R.drawable.ic_weibo_keybord : R.mipmap.hdjl_fzt_bqicon_one);
            }
        }, 100);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_see_range) {
            clickSeeRange();
        } else if (id == R.id.iv_pick_photo) {
            // Opens the same picker as onClickAdd, passing 9 and the current grid selection.
            SelectPictureActivity.start4result(this, REQ_PHOTO, 9, recyclerViewGrid.getSelectedPhoto());
        } else if (id == R.id.iv_wei_bo_at) {
            //跳转联系人界面
            Intent intent = new Intent(this, PadUserContactsActivity.class);
            // Passes the class id so the contacts screen requests that class; the picked contact
            // comes back under REQ_CONTACTS.
            intent.putExtra("classId", classId);
            startActivityForResult(intent, REQ_CONTACTS);
        } else if (id == R.id.iv_select_emoji) {
            emojiPopup.toggle();
            changeEmojiAction();
        }
    }

    @Override
    public void onClickPhoto(Photo photo) {

    }

    @Override
    public void onClickDelete(Photo photo) {
        //删除了一个，判断集合是否空，空的话隐藏图片列表
        ArrayList<Photo> selectedPhoto = recyclerViewGrid.getSelectedPhoto();
        // The grid is hidden once its selection is empty.
        if (selectedPhoto.size() == 0) {
            recyclerViewGrid.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClickAdd() {
        SelectPictureActivity.start4result(this, REQ_PHOTO, 9, recyclerViewGrid.getSelectedPhoto());
    }

    /**
     * Builds one Base64 string per selected photo, in grid order, from a scaled-down bitmap made
     * by ImageUtil.
     */
    public JSONArray getPicBase64() {
        JSONArray imgArr = new JSONArray();
        ArrayList<Photo> selectedPhoto = recyclerViewGrid.getSelectedPhoto();
        for (Photo photo : selectedPhoto) {
            Bitmap bitmap = ImageUtil.getSmallBitmap(photo.getPath());
            String picBase64 = ImageUtil.bitmapToBase64(bitmap);
            imgArr.put(picBase64);
        }
        return imgArr;
    }

    /**
     * Ids come in the order the contacts were picked; only contacts whose mention is still in the
     * text are sent, each once.
     */
    public JSONArray getAtUserId() {
        JSONArray atUserIdArr = new JSONArray();
        String rawText = etWeiBoPublish.getText().toString();
        List<String> addedIds = new ArrayList<>();
        for (UserContactObj atUserObj : atUserObjs) {
            // For example, picks Ann(5), Bob(7), Ann(5) with only "@Ann" left in the text give
            // [5]: Bob's mention is gone and the second Ann is a repeat.
            if (rawText.contains("@" + atUserObj.getTrueName()) && !addedIds.contains(atUserObj.getUserId())) {
                addedIds.add(atUserObj.getUserId());
                atUserIdArr.put(atUserObj.getUserId());
            }
        }
        return atUserIdArr;
    }
}
