/*
 * Renders each TalkInfo post as a list row showing the author, avatar, class, decoded content with
 * mentions highlighted, date, channel, image grid, likes and comments. Taps on the delete and
 * action icons go to the WeiBoActionListener, taps on the avatar go to the user-info listener, and
 * taps elsewhere on the row open PadWbDetailActivity with the classId and className set through
 * the setters. getCommentStr builds each comment line as a spannable string with clickable names
 * and body.
 */
package com.jalrolix.telmedex.ui.ipadpackage.interactivecommunication;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrolix.telmedex.teacher.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.klinker.android.link_builder.Link;
import com.klinker.android.link_builder.LinkBuilder;
import com.library.common.FastData;
import com.library.common.utils.UiUtil;
import com.vanniktech.emoji.EmojiTextView;
import com.vanniktech.emoji.HtmlImageGetter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;
import java.util.regex.Pattern;

import telmedex.weibo.DateFormatUtil;
import telmedex.weibo.api.entity.CommonObj;
import telmedex.weibo.api.entity.LikeObj;
import telmedex.weibo.api.entity.TalkInfo;
import telmedex.weibo.listener.CommentClickListener;
import telmedex.weibo.listener.OnClickUserInfoListener;
import telmedex.weibo.listener.WeiBoActionListener;

public class PadWeiBoListAdapter extends BaseQuickAdapter<TalkInfo, PadWeiBoListAdapter.CommunicationViewHolder> {


    private CommentClickListener commentListener;
    private WeiBoActionListener actionListener;
    private OnClickUserInfoListener userInfoClick;
    /**
     * One link rule shared by every row: an "@" plus the following non-space characters and an
     * optional trailing space, drawn blue without underline and sent to the click listener.
     */
    private Link mentions;
    /**
     * classId and className are only forwarded to the detail screen on row taps; they stay null
     * until the setters are called.
     */
    private String classId;
    private String className;

    /**
     * When false, taps on the row outside the avatar, delete and action views do nothing.
     */
    public boolean enableGoDetail = true;

    public PadWeiBoListAdapter(List<TalkInfo> data, CommentClickListener commentListener, WeiBoActionListener actionListener, OnClickUserInfoListener userInfoClick, Link.OnClickListener clickAtUserListener) {
        super(R.layout.item_pad_layout_communication, data);
        this.commentListener = commentListener;
        this.actionListener = actionListener;
        this.userInfoClick = userInfoClick;
        // For example, in "hi @Ann @Bob" this pattern matches "@Ann " and "@Bob".
        mentions = new Link(Pattern.compile("@[^\\s]+\\s?"));
        mentions.setTextColor(Color.parseColor("#1C89FE"));
        mentions.setHighlightAlpha(.4f);
        mentions.setUnderlined(false);
        mentions.setOnClickListener(clickAtUserListener);
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    @Override
    protected CommunicationViewHolder createBaseViewHolder(View view) {
        // Returning the custom holder here is what lets convert receive a CommunicationViewHolder.
        return new CommunicationViewHolder(view);
    }

    @Override
    protected void convert(CommunicationViewHolder helper, TalkInfo item) {
        helper.setData(item);
    }


    /**
     * Looks up the row's views once and registers itself as the click listener for the action,
     * delete, avatar and whole-row views. The timeInfo field holds the post currently bound, so
     * clicks act on the current item after the holder is recycled.
     */
    class CommunicationViewHolder extends BaseViewHolder implements View.OnClickListener {

        CircleImageView ivHeaderIcon;
        TextView tvUserName;
        TextView tvClassName;
        EmojiTextView tvWeiBoContent;
        RecyclerView gridImgList;
        TextView tvDate;
        TextView tvFrom;
        TextView tvDelete;
        ImageView ivAction;
        ImageView ivFavorite;
        TextView tvSupportUsers;
        RelativeLayout llSupporters;
        LinearLayout llComment;
        LinearLayout ll_container;
        View view_split;

        private TalkInfo timeInfo;


        public CommunicationViewHolder(View itemView) {
            super(itemView);
            ivHeaderIcon = (CircleImageView) itemView.findViewById(R.id.iv_header_icon);
            tvUserName = (TextView) itemView.findViewById(R.id.tv_user_name);
            tvClassName = (TextView) itemView.findViewById(R.id.tv_class_name);
            tvWeiBoContent = (EmojiTextView) itemView.findViewById(R.id.tv_wei_bo_content);
            gridImgList = (RecyclerView) itemView.findViewById(R.id.grid_img_list);
            tvDate = (TextView) itemView.findViewById(R.id.tv_date);
            tvFrom = (TextView) itemView.findViewById(R.id.tv_from);
            tvDelete = (TextView) itemView.findViewById(R.id.tv_delete);
            ivAction = (ImageView) itemView.findViewById(R.id.iv_action);
            ivFavorite = (ImageView) itemView.findViewById(R.id.iv_favorite);
            tvSupportUsers = (TextView) itemView.findViewById(R.id.tv_support_users);
            llSupporters = (RelativeLayout) itemView.findViewById(R.id.ll_supporters);
            llComment = (LinearLayout) itemView.findViewById(R.id.ll_comment);
            ll_container = (LinearLayout) itemView.findViewById(R.id.ll_container);
            view_split = itemView.findViewById(R.id.view_split);
            // The null checks allow layouts that lack these three views; the whole row is always
            // registered.
            if (null != ivAction)
                ivAction.setOnClickListener(this);
            if (null != tvDelete)
                tvDelete.setOnClickListener(this);
            if (null != ivHeaderIcon)
                ivHeaderIcon.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        /**
         * Every view is set on each bind, because a recycled holder still shows the previous post
         * until overwritten.
         */
        public void setData(final TalkInfo timeInfo) {
            this.timeInfo = timeInfo;
            tvUserName.setText(timeInfo.getUserName());
            // Glide shows the fallback avatar when the picture fails to load.
            Glide.with(mContext).load(timeInfo.getHeadpicture()).error(R.mipmap.plmrtx).into(ivHeaderIcon);
            tvClassName.setText(timeInfo.getClassName());
            try {
                StringBuilder builder = new StringBuilder();
                // Mentioned users are appended after the content, separated from each other by a
                // space, e.g. users A and B give "...@A @B".
                for (String aiteName : timeInfo.getAiteUser()) {
                    if (builder.length() > 0) {
                        builder.append(" ");
                    }
                    builder.append("@").append(aiteName);
                }
                // The content is URL-decoded as UTF-8 before the mentions are joined on with no
                // separator. For example, content "hi" with user A gives "hi@A", which is then
                // turned into emoji-aware text.
                tvWeiBoContent.setText(tvWeiBoContent.getEmojiCharSequence(URLDecoder.decode(timeInfo.getContent(), "UTF-8") + builder.toString(), new HtmlImageGetter(tvWeiBoContent)));
                // The links are applied after setText because LinkBuilder styles the text the view
                // currently holds.
                LinkBuilder.on(tvWeiBoContent).addLink(mentions).build();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            tvDate.setText(DateFormatUtil.converTimeToStringFormat(timeInfo.getPublishTime()));
            tvFrom.setText(String.format("来自%s", timeInfo.getChannel()));
            // The delete control appears only on posts whose author id equals the signed-in user's
            // id.
            if (timeInfo.getUserId().equals(FastData.getUserId())) {
                tvDelete.setVisibility(View.VISIBLE);
            } else {
                tvDelete.setVisibility(View.GONE);
            }
            //设置照片列表
            List<String> timeImages = timeInfo.getTimeImages();
            int imgSize = timeImages.size();
            if (imgSize == 0) {
                gridImgList.setVisibility(View.GONE);
            } else {
                gridImgList.setVisibility(View.VISIBLE);
                // The column count is the image count capped at 3. One image gives one column, two
                // give two, and five give three columns over two rows. Vertical scrolling is
                // turned off so the grid stays within the row.
                gridImgList.setLayoutManager(new GridLayoutManager(mContext, imgSize > 3 ? 3 : imgSize) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
                PadImageAdapter imageAdapter = new PadImageAdapter(timeImages);
                // Fit-center scaling is used only when there are several images.
                if (imgSize > 1)
                    imageAdapter.setFitCenter(true);
                gridImgList.setAdapter(imageAdapter);
            }

            List<LikeObj> likeList = timeInfo.getLikeList();
            final List<CommonObj> commentList = timeInfo.getReplayList();

            // The likes and comments block is hidden entirely when there are no likes and no
            // comments.
            if (likeList.size() == 0 && commentList.size() == 0) {
                ll_container.setVisibility(View.GONE);
            } else {
                ll_container.setVisibility(View.VISIBLE);
                if (likeList.size() == 0) {
                    llSupporters.setVisibility(View.GONE);
                    view_split.setVisibility(View.GONE);
                } else {
                    llSupporters.setVisibility(View.VISIBLE);
                    // view_split ends up GONE on every path through this block.
                    view_split.setVisibility(View.GONE);
                    StringBuilder likeStr = new StringBuilder();
                    for (LikeObj obj : likeList) {
                        // Names are joined with a trailing space each, e.g. Ann and Bob give "Ann
                        // Bob ".
                        likeStr.append(obj.getTrueName()).append(" ");
                    }
                    tvSupportUsers.setText(likeStr);
                }

                // The old comment views are cleared first; otherwise a recycled row would stack
                // the previous post's comments.
                llComment.removeAllViews();
                if (commentList.size() == 0) {
                    view_split.setVisibility(View.GONE);
                } else {
                    view_split.setVisibility(View.GONE);
                    for (final CommonObj commentObj : commentList) {
                        EmojiTextView textView = new EmojiTextView(mContext);
                        textView.setTextColor(Color.BLACK);
                        CommonObj toCommentObj = null;
                        // The reply target is the first comment in the same list whose sn equals
                        // this comment's parentSn. With no match, the line shows only the
                        // commenter.
                        for (CommonObj e : commentList) {
                            if (TextUtils.equals(commentObj.getParentSn(), e.getSn())) {
                                toCommentObj = e;
                                break;
                            }
                        }
                        textView.setText(getCommentStr(timeInfo, commentObj, toCommentObj, textView));
                        int _2dp = UiUtil.dpToPx(mContext.getResources(), 2.f);
                        textView.setPadding(0, _2dp, 0, _2dp);
                        // LinkMovementMethod is what lets the ClickableSpans in the comment text
                        // receive taps.
                        textView.setMovementMethod(LinkMovementMethod.getInstance());
                        textView.setEmojiSize(16);
                        llComment.addView(textView);
                    }
                }
            }

        }

        @Override
        public void onClick(View v) {
            // Routes each tap by view id: delete and action to actionListener, avatar to
            // userInfoClick, anything else to the detail screen.
            if (v.getId() == R.id.tv_delete || v.getId() == R.id.iv_action) {
                if (null != actionListener)
                    actionListener.onClick(v, timeInfo);
            } else if (v.getId() == R.id.iv_header_icon) {
                if (null != userInfoClick) {
                    userInfoClick.clickUserInfo(timeInfo.getUserId(), timeInfo.getUserName());
                }
            } else if (enableGoDetail) {
                PadWbDetailActivity.start(mContext, timeInfo, classId, className);
            }

        }
    }

    /**
     * Builds "name回复target：body" for the comment timeInfoObj, where commentObj is the comment it
     * replies to and may be null. For example, Ann replying "ok" to Bob gives "Ann回复Bob：ok", with
     * clickable spans over 0–3 (Ann), 5–8 (Bob) and 9–11 (ok).
     */
    private CharSequence getCommentStr(final TalkInfo talkInfo, final CommonObj timeInfoObj, final CommonObj commentObj, EmojiTextView textView) {
        // A null commenter name becomes empty, which gives a zero-length name span.
        final String commentUserName = timeInfoObj.getUserName() == null ? "" : timeInfoObj.getUserName();
        final String commentToUserName = commentObj == null ? "" : commentObj.getUserName();

        SpannableStringBuilder msb = new SpannableStringBuilder();
        // append returns the same builder, so this span covers the name just added at offset 0.
        msb.append(commentUserName)
                .setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (null != userInfoClick)
                            userInfoClick.clickUserInfo(timeInfoObj.getUserId(), timeInfoObj.getUserName());
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#1C89FE"));
                        ds.setUnderlineText(false);
                        ds.clearShadowLayer();
                    }
                }, 0, commentUserName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // TextUtils.isEmpty also covers a null name from the target comment, so the "回复" part is
        // left out when there is nothing to name.
        if (!TextUtils.isEmpty(commentToUserName)) {
            msb.append("回复");
            msb.append(commentToUserName).setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (null != userInfoClick && null != commentObj)
                        userInfoClick.clickUserInfo(commentObj.getUserId(), commentObj.getUserName());
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#1C89FE"));
                    ds.setUnderlineText(false);
                    ds.clearShadowLayer();
                }
            }, msb.length() - commentToUserName.length(), msb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        msb.append("：");
        // Marks where the body starts, so the check below can tell whether any body text was
        // added.
        final int length = msb.length();
        try {
            msb.append(textView.getEmojiCharSequence(URLDecoder.decode(TextUtils.isEmpty(timeInfoObj.getContent()) ? "" : timeInfoObj.getContent(), "UTF-8"),
                    new HtmlImageGetter(textView)));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The body span is added only when some body text was appended. An empty comment therefore
        // gives no tap target for commentListener.
        if (length != msb.length())
            msb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (null != commentListener)
                        commentListener.onClick(widget, talkInfo, timeInfoObj);
                }


                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    // The body is drawn black, while the names use the link blue.
                    ds.setColor(Color.BLACK);
                    ds.setUnderlineText(false);
                    ds.clearShadowLayer();
                }
            }, length, msb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return msb;
    }

}
