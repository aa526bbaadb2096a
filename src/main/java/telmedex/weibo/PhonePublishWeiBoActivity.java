/*
 * Lets a user compose and send a class post. The send button is enabled once the text is
 * non-empty. A click disables it and calls sendWeiBo, which uploads any selected photos in one
 * multipart request and passes the returned file name to sendWeiBoDetail, or passes an empty
 * string when there are none. sendWeiBoDetail builds the post JSON and sends it with the class id
 * and name. Every failure path in either step closes the progress dialog and makes the button
 * clickable again. Mentions come from UserContactsActivity results: picked contacts are kept in
 * atUserObjs, and the typed "@name " text is tracked through linkBuilderCompat.
 */
package telmedex.weibo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.drararo.selectfile.PhotoGridView;
import com.drararo.selectfile.models.Photo;
import com.drararo.selectfile.support.OnGridPhotoActionListener;
import com.google.gson.reflect.TypeToken;
import com.klinker.android.link_builder.Link;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.utils.DateUtil;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.base.BaseResponse;
import com.library.okhttp.ApiRequest;
import com.library.okhttp.request.RequestCompat;
import com.telmedex.weibo.R;
import com.vanniktech.emoji.EmojiEditText;
import com.vanniktech.emoji.EmojiPopup;
import com.vanniktech.emoji.listeners.OnSoftKeyboardCloseListener;
import com.vanniktech.emoji.listeners.OnSoftKeyboardOpenListener;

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

import telmedex.weibo.api.entity.PictureResponse;
import telmedex.weibo.api.entity.UserContactObj;
import telmedex.weibo.listener.PublishWeiboEvent;
import telmedex.weibo.view.WeiBoLookRangDialog;

/**
 * 手机端发布微圈：文字（可带表情、@联系人）、最多 9 张图片、可见范围，发到指定班级。
 * 有图片时先上传图片，再把返回的文件名随内容一起发布；成功后通知该班级的列表刷新。
 */
public class PhonePublishWeiBoActivity extends BaseActivity implements OnSoftKeyboardCloseListener, OnSoftKeyboardOpenListener, View.OnClickListener, OnGridPhotoActionListener {

    /**
     * Request codes that onActivityResult uses to tell a photo-picker result from a contact-picker
     * result.
     */
    private static final int REQ_PHOTO = 200;
    public static final int REQ_CONTACTS = 300;
    /**
     * Passed to the photo picker as the maximum selection.
     */
    private static final int MAX_PHOTO = 9;

    private EmojiEditText etWeiBoPublish;
    private TextView tvTextCounter;
    private TextView tvSeeRange;
    private ImageView ivSelectEmoji;
    private PhotoGridView recyclerViewGrid;
    private TextView tvSend;

    /**
     * Built in onCreate on the edit box; whether it is showing decides the emoji button's icon.
     */
    private EmojiPopup emojiPopup;
    /**
     * Read from the start intent, sent with every post, and carried by the PublishWeiboEvent after
     * success.
     */
    private String classId;
    private String className;

    /**
     * WeiBoLookRangDialog.RANGE_ALL / RANGE_TEACHER / RANGE_STUDENT，作为 visibleType 发送
     */
    private int see_range = WeiBoLookRangDialog.RANGE_ALL;

    private Link mentions;
    /**
     * Null until the first contact is picked; after that, its links list the mention texts that
     * sendWeiBoDetail strips from the comment.
     */
    private LinkBuilderCompat linkBuilderCompat;
    /**
     * Every picked contact is added, even one picked twice or later deleted from the text;
     * sendWeiBoDetail filters them against the text.
     */
    private ArrayList<UserContactObj> atUserObjs = new ArrayList<>();

    /**
     * The extra keys must match those read in onCreate.
     */
    public static void start(Context context, String classId, String className) {
        Intent starter = new Intent(context, PhonePublishWeiBoActivity.class);
        starter.putExtra("classId", classId);
        starter.putExtra("className", className);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_weibo);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        getSupportActionBar().setTitle("发状态");

        classId = getIntent().getStringExtra("classId");
        className = getIntent().getStringExtra("className");

        etWeiBoPublish = (EmojiEditText) findViewById(R.id.et_wei_bo_publish);
        tvTextCounter = (TextView) findViewById(R.id.tv_text_counter);
        tvSeeRange = (TextView) findViewById(R.id.tv_see_range);
        ivSelectEmoji = (ImageView) findViewById(R.id.iv_select_emoji);
        recyclerViewGrid = (PhotoGridView) findViewById(R.id.recyclerView_wei_bo_grid);
        recyclerViewGrid.setOnPhotoActionListener(this);
        // The grid stays hidden until the photo picker returns at least one photo.
        recyclerViewGrid.setVisibility(View.GONE);
        tvSend = (TextView) findViewById(R.id.tv_send);

        tvSeeRange.setOnClickListener(this);
        findViewById(R.id.iv_pick_photo).setOnClickListener(this);
        ivSelectEmoji.setOnClickListener(this);
        findViewById(R.id.iv_wei_bo_at).setOnClickListener(this);

        // 内容为空时不能发送
        tvSend.setEnabled(false);
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Whitespace-only text counts as content and is sent.
                if (TextUtils.isEmpty(etWeiBoPublish.getText().toString())) {
                    showToast("请输入内容");
                } else {
                    // Made unclickable so a second tap cannot start another send; each success and
                    // error callback of both requests sets it back.
                    tvSend.setClickable(false);
                    sendWeiBo();
                }
            }
        });

        // Matches "@" and the run of non-space characters after it, plus one optional space: in
        // "hi @Ann ok" it covers "@Ann ".
        mentions = new Link(Pattern.compile("@[^\\s]+\\s?"));
        mentions.setTextColor(Color.parseColor("#1C89FE"));
        mentions.setHighlightAlpha(.4f);
        mentions.setUnderlined(false);

        etWeiBoPublish.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the box's full length rather than count, so the counter and the send
                // button follow the whole text; 140 is fixed text in the label.
                int length = etWeiBoPublish.getText().length();
                tvTextCounter.setText(String.format(Locale.getDefault(), "%d/140", length));
                tvSend.setEnabled(length != 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Both keyboard listeners end in changeEmojiAction, keeping the icon in step with the
        // popup.
        emojiPopup = EmojiPopup.Builder.fromRootView(findViewById(R.id.activity_publish_weibo))
                .setOnSoftKeyboardCloseListener(this)
                .setOnSoftKeyboardOpenListener(this)
                .build(etWeiBoPublish);
    }

    private void clickSeeRange() {
        // The dialog is created with the current range. Picking a button updates see_range and the
        // label, and the dialog closes even if the id matches none of the three.
        final WeiBoLookRangDialog lookRangDialog = WeiBoLookRangDialog.newInstance(see_range);
        lookRangDialog.setOnCheckedListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                if (i == R.id.rb_all) {
                    see_range = WeiBoLookRangDialog.RANGE_ALL;
                    tvSeeRange.setText("所有人");
                } else if (i == R.id.rb_student) {
                    see_range = WeiBoLookRangDialog.RANGE_STUDENT;
                    tvSeeRange.setText("学生");
                } else if (i == R.id.rb_teacher) {
                    see_range = WeiBoLookRangDialog.RANGE_TEACHER;
                    tvSeeRange.setText("老师");
                }
                lookRangDialog.dismiss();
            }
        });
        lookRangDialog.show(getSupportFragmentManager(), "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or a result with no data, changes nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQ_PHOTO) {
            ArrayList<Photo> photos = data.getParcelableArrayListExtra("photos");
            // The picker was given the current selection in onClickAdd, and its returned list goes
            // to the grid; an empty list hides the grid again.
            recyclerViewGrid.putPhotos(photos);
            recyclerViewGrid.setVisibility(photos.size() == 0 ? View.GONE : View.VISIBLE);
        } else if (requestCode == REQ_CONTACTS) {
            UserContactObj userContactObj = data.getParcelableExtra("userContact");
            atUserObjs.add(userContactObj);
            // The trailing space closes the mention: the pattern's run of non-space characters
            // stops there and takes the space with it, so text typed afterwards is not part of the
            // match.
            etWeiBoPublish.append("@" + userContactObj.getTrueName() + " ");
            // Rebuilt from the whole text on each pick, so links lists every mention present at
            // this moment, not only the new one.
            linkBuilderCompat = LinkBuilderCompat.on(etWeiBoPublish).addLink(mentions).build();
            etWeiBoPublish.setSelection(etWeiBoPublish.length());
        }
    }

    private void sendWeiBo() {
        showProgress("正在发送...", false);
        ArrayList<Photo> selectedPhoto = recyclerViewGrid.getSelectedPhoto();
        // With no photos, the post is sent at once with an empty images value.
        if (selectedPhoto.size() == 0) {
            sendWeiBoDetail("");
            return;
        }
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (Photo photo : selectedPhoto) {
            File file = new File(photo.getPath());
            // Each photo becomes a form part named imgFile that carries its file name; all parts
            // go in one upload request.
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            parts.add(MultipartBody.Part.createFormData("imgFile", file.getName(), requestFile));
        }
        DisposableObserver<String> disposable = ApiRequest.getInstance()
                .getApiService()
                .pictureSubmit(parts)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribeWith(new DisposableObserver<String>() {
                    @Override
                    public void onNext(String value) {
                        PictureResponse response = GsonUtils.jsonTobean(value, PictureResponse.class);
                        // The upload counts as failed unless the reply parses and carries a
                        // non-empty fileName; that single name becomes the images value of the
                        // post.
                        if (response == null || response.getData() == null || TextUtils.isEmpty(response.getData().getFileName())) {
                            dismissProgress();
                            tvSend.setClickable(true);
                            showToast("发布图片失败");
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

    private void sendWeiBoDetail(String images) {
        Map<String, Object> params = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            // 被@的人单独以 atUserId 发送，正文里去掉@文字
            String content = etWeiBoPublish.getText().toString();
            // Each mention text from the last build is removed wherever it occurs: "@Ann hi", with
            // link "@Ann ", becomes "hi".
            if (linkBuilderCompat != null) {
                for (Link link : linkBuilderCompat.links) {
                    content = content.replace(link.getText(), "");
                }
            }
            JSONArray atUserIds = new JSONArray();
            // The text is read again unstripped, because content no longer holds the mentions the
            // check below looks for.
            String rawText = etWeiBoPublish.getText().toString();
            List<String> addedIds = new ArrayList<>();
            for (UserContactObj atUserObj : atUserObjs) {
                String idKey = String.valueOf(atUserObj.getUserId());
                // A contact is sent only while "@" plus its name is still in the text, and only
                // once: picking the same person twice gives one id, and deleting a mention drops
                // it.
                if (rawText.contains("@" + atUserObj.getTrueName()) && !addedIds.contains(idKey)) {
                    addedIds.add(idKey);
                    atUserIds.put(atUserObj.getUserId());
                }
            }
            jsonObject.put("atUserId", atUserIds);
            // Uri.encode percent-encodes the comment, including emoji and Chinese characters,
            // before it goes into the JSON.
            jsonObject.put("comment", Uri.encode(content));
            jsonObject.put("images", images);
            jsonObject.put("deviceType", 2);
            jsonObject.put("publishTime", DateUtil.formatDate(System.currentTimeMillis()));
            jsonObject.put("userId", FastData.getUserId());
            jsonObject.put("visibleType", see_range);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The post JSON travels as a string under jsonObj, alongside the class id and name.
        params.put("jsonObj", jsonObject.toString());
        params.put("classId", classId);
        params.put("className", className);

        DisposableObserver<String> disposableObserver = RequestCompat.getInstance()
                .setupParams("FUNCM0018", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribeWith(new DisposableObserver<String>() {
                    @Override
                    public void onNext(String value) {
                        // Progress and the button are restored first, so every reply, whether good
                        // or bad, leaves the screen usable.
                        dismissProgress();
                        tvSend.setClickable(true);
                        Type type = new TypeToken<BaseHttpResponse<BaseResponse>>() {
                        }.getType();
                        BaseHttpResponse<BaseResponse> httpResponse = GsonUtils.jsonTobean(value, type);
                        // Success needs the reply and its svcCont to be present and success() to
                        // be true. Otherwise the server's errorInfo is shown when non-empty, or
                        // else a generic failure text.
                        if (httpResponse != null && httpResponse.getSvcCont() != null && httpResponse.getSvcCont().success()) {
                            showToast("发布成功");
                            // Carries classId so the list for that class can refresh; the activity
                            // then closes.
                            EventBus.getDefault().post(new PublishWeiboEvent(classId));
                            finish();
                        } else {
                            showToast(httpResponse != null && httpResponse.getSvcCont() != null
                                    && !TextUtils.isEmpty(httpResponse.getSvcCont().errorInfo) ? httpResponse.getSvcCont().errorInfo : "发送失败");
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

    /**
     * Reads isShowing 100 ms after the event rather than at once. It then shows the keyboard icon
     * while the popup is up and the emoji icon otherwise.
     */
    private void changeEmojiAction() {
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
            onClickAdd();
        } else if (id == R.id.iv_wei_bo_at) {
            // The contact picker is scoped to this class; its result comes back under
            // REQ_CONTACTS.
            Intent intent = new Intent(this, UserContactsActivity.class);
            intent.putExtra("classId", classId);
            startActivityForResult(intent, REQ_CONTACTS);
        } else if (id == R.id.iv_select_emoji) {
            // Toggles first, then refreshes the icon from the new state.
            emojiPopup.toggle();
            changeEmojiAction();
        }
    }

    @Override
    public void onClickAdd() {
        // Passes MAX_PHOTO and the current selection to the picker, whose result is handled under
        // REQ_PHOTO.
        SelectPictureActivity.start4result(this, REQ_PHOTO, MAX_PHOTO, recyclerViewGrid.getSelectedPhoto());
    }

    @Override
    public void onClickDelete(Photo photo) {
        // Reads the grid's selection in the delete callback and hides the grid once none remain,
        // as onActivityResult does for an empty result.
        if (recyclerViewGrid.getSelectedPhoto().size() == 0) {
            recyclerViewGrid.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClickPhoto(Photo photo) {
        // Collects every selected path and opens the viewer with the tapped photo's path and that
        // list.
        ArrayList<String> paths = new ArrayList<>();
        for (Photo p : recyclerViewGrid.getSelectedPhoto()) {
            paths.add(p.getPath());
        }
        com.drararo.selectfile.BigPictureActivity.start(this, photo.getPath(), paths);
    }
}
