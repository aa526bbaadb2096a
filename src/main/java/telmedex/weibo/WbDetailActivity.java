/*
 * Shows a single post passed in the "wbInfo" extra, with author, text, time, source, image grid,
 * likers and comments, plus an emoji-capable comment box. start() packs the post into the intent
 * and onCreate reads it back, so that extra has to be present. The action icon opens a popup, and
 * its first entry toggles the like over the network; on success the post's liked flag is flipped.
 * The emoji and keyboard icons swap places as the emoji popup toggles, and the keyboard callbacks
 * show or hide the bottom bar. Each comment becomes its own EmojiTextView whose text comes from
 * getCommentStr.
 */
package telmedex.weibo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.model.base.BaseResponse;
import com.telmedex.weibo.R;
import com.vanniktech.emoji.EmojiEditText;
import com.vanniktech.emoji.EmojiPopup;
import com.vanniktech.emoji.EmojiTextView;
import com.vanniktech.emoji.listeners.OnSoftKeyboardCloseListener;
import com.vanniktech.emoji.listeners.OnSoftKeyboardOpenListener;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

import telmedex.weibo.adapter.ImageAdapter;
import telmedex.weibo.api.WeiBoApi;
import telmedex.weibo.api.entity.TimeInfo;
import telmedex.weibo.api.entity.WbCommentObj;
import telmedex.weibo.api.entity.WbUserInfo;
import telmedex.weibo.listener.OnItemClickListener;
import telmedex.weibo.view.PopupLeftAction;

public class WbDetailActivity extends BaseActivity implements View.OnClickListener, OnSoftKeyboardCloseListener, OnSoftKeyboardOpenListener {

    CircleImageView ivHeaderIcon;
    TextView tvUserName;
    TextView tvClassName;
    TextView tvWeiBoContent;
    RecyclerView gridImgList;
    TextView tvDate;
    TextView tvFrom;
    TextView tvDelete;
    ImageView ivAction;
    ImageView ivFavorite;
    RelativeLayout llSupporters;
    TextView tvSupportUsers;
    LinearLayout llComment;
    EmojiEditText etCommentContent;
    ImageView ivActionShowKeyBord;
    ImageView ivActionShowEmoji;
    /**
     * Built from the comment field's root view, with this activity listening for keyboard open and
     * close.
     */
    private EmojiPopup emojiPopup;
    private LinearLayout ll_bottom_action;
    private LinearLayout ll_container;
    private View view_split;
    private PopupLeftAction popupLeftAction;
    /**
     * The post on screen; sendFavorite changes its liked flag in place after a successful request.
     */
    private TimeInfo timeInfoObj;

    /**
     * The entry point; it stores the post under "wbInfo", the key onCreate reads.
     */
    public static void start(Context context, TimeInfo wbInfo) {
        Intent starter = new Intent(context, WbDetailActivity.class);
        starter.putExtra("wbInfo", wbInfo);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_wei_bo_detail);
        // Has to run first, because every line below uses the views it binds.
        findView();
        emojiPopup = EmojiPopup.Builder.fromRootView(etCommentContent).setOnSoftKeyboardCloseListener(this)
                .setOnSoftKeyboardOpenListener(this)
                .build(etCommentContent);
        // If the extra is missing, getParcelableExtra returns null and the next line throws.
        timeInfoObj = getIntent().getParcelableExtra("wbInfo");
        WbUserInfo userInfo = timeInfoObj.getPublishUserInfo();
        Glide.with(activity).load(userInfo.getAvatar()).into(ivHeaderIcon);
        tvUserName.setText(userInfo.getTrueName());
        tvClassName.setText(userInfo.getClassName());
        tvWeiBoContent.setText(timeInfoObj.getTimeContent());
        tvDate.setText(timeInfoObj.getPublishTime());
        tvFrom.setText(String.format("来自%s", timeInfoObj.getFromPlate()));
        // The delete label shows only when the post's author id equals the current user's id.
        if (userInfo.getUserId().equals(FastData.getUserId())) {
            tvDelete.setVisibility(View.VISIBLE);
        } else {
            tvDelete.setVisibility(View.GONE);
        }

        List<String> timeImages = timeInfoObj.getTimeImages();
        int imgSize = timeImages.size();
        if (imgSize == 0) {
            gridImgList.setVisibility(View.GONE);
        } else {
            gridImgList.setVisibility(View.VISIBLE);
            // The column count is the image count capped at 3: two images give two columns, five
            // images give three columns over two rows.
            gridImgList.setLayoutManager(new GridLayoutManager(this, imgSize > 3 ? 3 : imgSize));
            ImageAdapter imageAdapter = new ImageAdapter(timeImages);
            gridImgList.setAdapter(imageAdapter);
        }

        List<WbUserInfo> likeList = timeInfoObj.getLikeList();
        List<WbCommentObj> commentList = timeInfoObj.getCommentList();
        // The whole likes-and-comments block is hidden when both lists are empty.
        if (likeList.size() == 0 && commentList.size() == 0) {
            ll_container.setVisibility(View.GONE);
        } else {
            ll_container.setVisibility(View.VISIBLE);
            if (likeList.size() == 0) {
                llSupporters.setVisibility(View.GONE);
                view_split.setVisibility(View.GONE);
            } else {
                llSupporters.setVisibility(View.VISIBLE);
                view_split.setVisibility(View.VISIBLE);
                // Each liker's name is followed by a space, so likers A and B read as "A B ".
                StringBuilder likeStr = new StringBuilder();
                for (WbUserInfo info : likeList) {
                    likeStr.append(info.getTrueName()).append(" ");
                }
                tvSupportUsers.setText(likeStr);
            }
            // Clears the comment container so it holds only the views added below.
            llComment.removeAllViews();
            if (commentList.size() == 0) {
                view_split.setVisibility(View.GONE);
            } else {
                // Taken together with the branch above, the divider shows only when there are both
                // likes and comments.
                view_split.setVisibility(likeList.size() == 0 ? View.GONE : View.VISIBLE);
                for (WbCommentObj commentObj : commentList) {
                    EmojiTextView textView = new EmojiTextView(activity);
                    textView.setTextColor(Color.BLACK);
                    textView.setText(getCommentStr(timeInfoObj, commentObj));
                    // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                    textView.setEmojiSize(16);
                    llComment.addView(textView);
                }
            }
        }
    }

    /**
     * Binds the toolbar and views, and registers this activity as the click listener for the
     * action, delete, favorite, emoji and keyboard icons.
     */
    private void findView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        ivHeaderIcon = (CircleImageView) findViewById(R.id.iv_header_icon);
        tvUserName = (TextView) findViewById(R.id.tv_user_name);
        tvClassName = (TextView) findViewById(R.id.tv_class_name);
        tvWeiBoContent = (TextView) findViewById(R.id.tv_wei_bo_content);
        gridImgList = (RecyclerView) findViewById(R.id.grid_img_list);
        tvDate = (TextView) findViewById(R.id.tv_date);
        tvFrom = (TextView) findViewById(R.id.tv_from);
        tvDelete = (TextView) findViewById(R.id.tv_delete);
        ivAction = (ImageView) findViewById(R.id.iv_action);
        ivFavorite = (ImageView) findViewById(R.id.iv_favorite);
        llSupporters = (RelativeLayout) findViewById(R.id.ll_supporters);
        tvSupportUsers = (TextView) findViewById(R.id.tv_support_users);
        llComment = (LinearLayout) findViewById(R.id.ll_comment);
        ll_bottom_action = (LinearLayout) findViewById(R.id.ll_bottom_action);
        ll_container = (LinearLayout) findViewById(R.id.ll_container);
        view_split = findViewById(R.id.view_split);
        etCommentContent = (EmojiEditText) findViewById(R.id.et_comment_content);
        ivActionShowKeyBord = (ImageView) findViewById(R.id.iv_action_show_keyBord);
        ivActionShowEmoji = (ImageView) findViewById(R.id.iv_action_show_emoji);
        ivAction.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        ivFavorite.setOnClickListener(this);
        ivActionShowEmoji.setOnClickListener(this);
        ivActionShowKeyBord.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_favorite:
            case R.id.tv_delete:
                break;
            case R.id.iv_action:
                // A new popup is made on each tap and gets the current liked state. Picking
                // position 0 toggles the like; every pick dismisses the popup.
                popupLeftAction = new PopupLeftAction(this);
                popupLeftAction.showActionPopup(view, timeInfoObj.getIsLiked());
                popupLeftAction.setClickListener(new OnItemClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        popupLeftAction.dismiss();
                        if (position == 0) {
                            sendFavorite(timeInfoObj);
                        }
                    }
                });
                break;
            case R.id.iv_action_show_emoji:
                // Toggles the emoji popup, then hides the tapped icon and shows the keyboard icon,
                // so only one of the pair is visible.
                emojiPopup.toggle();
                view.setVisibility(View.GONE);
                ivActionShowKeyBord.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_action_show_keyBord:
                // The reverse swap of the emoji case: toggles the popup back and brings the emoji
                // icon back.
                emojiPopup.toggle();
                view.setVisibility(View.GONE);
                ivActionShowEmoji.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Reads the liked state before sending: a liked post sends 0 and an unliked one sends 1, and
     * on success the same value is written back. For example, liked true sends 0 and sets 0. A
     * failed request leaves the flag as it was, and the views are not redrawn.
     */
    private void sendFavorite(final TimeInfo infoObj) {
        final boolean isLiked = infoObj.getIsLiked();
        Disposable disposable = WeiBoApi.LaudOrDeleteLaud(FastData.getUserId(), infoObj.getTimeId(), isLiked ? 0 : 1)
                .compose(SchedulersCompat.<BaseResponse>applyIoSchedulers())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        if (baseResponse.success()) {
                            showToast("操作成功");
                            infoObj.setIsLiked(isLiked ? 0 : 1);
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
     * Builds one comment line as commenter, then optionally "回复" and the target, then "：" and the
     * decoded content. With commenter "AB", target "CD" and content "hi", the name spans are [0,2)
     * and [4,8), and the content span is [9,11).
     */
    private CharSequence getCommentStr(TimeInfo timeInfoObj, WbCommentObj commentObj) {
        WbUserInfo commentUser = commentObj.getCommentUserInfo();
        WbUserInfo commentToUser = commentObj.getToCommentUserInfo();
        String commentUserName = commentUser.getTrueName();
        // A comment with no target user gets an empty name, which skips the reply part below.
        String commentToUserName = commentToUser == null ? "" : commentToUser.getTrueName();
        SpannableStringBuilder msb = new SpannableStringBuilder();
        // append returns the builder, so this span covers [0, name length) of the whole text.
        msb.append(commentUserName).setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Draws the name in a fixed link color with no underline or shadow.
                ds.setColor(Color.parseColor("#1C89FE"));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        }, 0, commentUserName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (!TextUtils.isEmpty(commentToUserName)) {
            msb.append("回复");
            msb.append(commentToUserName).setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {

                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#1C89FE"));
                    ds.setUnderlineText(false);
                    ds.clearShadowLayer();
                }
            }, msb.length() - commentToUserName.length(), msb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        msb.append("：");
        // The length is noted after the colon, so the content span starts after it.
        int length = msb.length();
        try {
            // Stored content is URL-decoded as UTF-8, which turns "+" into a space and "%xx"
            // sequences into characters. A malformed escape throws IllegalArgumentException, which
            // this catch does not handle.
            msb.append(URLDecoder.decode(commentObj.getCommentContent(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        msb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Content is drawn black with no underline, so it does not look like the name
                // links.
                ds.setColor(Color.BLACK);
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        }, length, msb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return msb;
    }

    @Override
    public void onKeyboardClose() {
        ll_bottom_action.setVisibility(View.GONE);
        ivActionShowEmoji.setVisibility(View.VISIBLE);
        ivActionShowKeyBord.setVisibility(View.GONE);
    }

    @Override
    public void onKeyboardOpen(int keyBoardHeight) {
        // The bottom bar is shown whenever the keyboard opens; the keyboard height is not used.
        ll_bottom_action.setVisibility(View.VISIBLE);
    }
}
