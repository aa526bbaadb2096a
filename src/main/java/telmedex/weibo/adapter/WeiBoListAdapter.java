/*
 * Renders a feed of TalkInfo posts; each row shows the author, text with @-mentions, a nested
 * image grid, likes and reply lines. convert passes each item to CommunicationViewHolder.setData,
 * which keeps the post so the holder's click handler can act on it. The listeners and the mention
 * click handler are fixed at construction. classId and className are set by callers and forwarded
 * when a row opens the detail screen. Reply lines are built by getCommentStr as spannables with
 * clickable names and a clickable body.
 */
package telmedex.weibo.adapter;

import android.content.Context;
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

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.klinker.android.link_builder.Link;
import com.klinker.android.link_builder.LinkBuilder;
import com.library.common.FastData;
import com.library.common.utils.UiUtil;
import com.telmedex.weibo.R;
import com.vanniktech.emoji.EmojiTextView;
import com.vanniktech.emoji.HtmlImageGetter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;
import java.util.regex.Pattern;

import telmedex.weibo.DateFormatUtil;
import telmedex.weibo.PhoneWbDetailActivity;
import telmedex.weibo.api.entity.CommonObj;
import telmedex.weibo.api.entity.LikeObj;
import telmedex.weibo.api.entity.TalkInfo;
import telmedex.weibo.listener.CommentClickListener;
import telmedex.weibo.listener.OnClickUserInfoListener;
import telmedex.weibo.listener.WeiBoActionListener;

/**
 * 微博列表适配器
 */

public class WeiBoListAdapter extends BaseQuickAdapter<TalkInfo, WeiBoListAdapter.CommunicationViewHolder> {
    /**
     * 微博@用户的超链接
     */
    private Link mentions;


    /**
     * Only stored here and forwarded to PhoneWbDetailActivity.start when a row is tapped.
     */
    private String classId;
    private String className;
    /**
     * When false, tapping a row outside the delete, action and avatar views does nothing instead
     * of opening the detail screen.
     */
    public boolean enableGoDetail = true;

    /**
     * 监听器们
     */
    private CommentClickListener commentListener;//评论监听器
    private WeiBoActionListener actionListener;//操作监听器
    private OnClickUserInfoListener userInfoClick;//点击用户信息监听器

    public WeiBoListAdapter(List<TalkInfo> datas, CommentClickListener commentListener,
                            WeiBoActionListener actionListener, OnClickUserInfoListener userInfoClick,
                            Link.OnClickListener clickAtUserListener) {
        super(R.layout.item_layout_communication, datas);
        this.commentListener = commentListener;
        this.actionListener = actionListener;
        this.userInfoClick = userInfoClick;

        // One Link is built here and shared by every row. Its pattern matches "@" plus non-space
        // text with one optional trailing space, and taps on a match go to clickAtUserListener.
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
        return new CommunicationViewHolder(view);
    }

    @Override
    protected void convert(CommunicationViewHolder baseViewHolder, TalkInfo item) {
        // All binding lives in the holder so that it can keep the bound post for its own onClick.
        baseViewHolder.setData(item);
    }

    //生成规则：用户名1回复用户名2：内容
    private CharSequence getCommentStr(final TalkInfo talkInfo, final CommonObj timeInfoObj, final CommonObj commentObj, final EmojiTextView targetTv) {
        String replyName = timeInfoObj.getUserName() == null ? "" : timeInfoObj.getUserName();//回复者
        // A null commentObj or a null name gives no reply part, because TextUtils.isEmpty treats
        // null as empty.
        String beReplyName = commentObj == null ? "" : commentObj.getUserName();//被回复者
        SpannableStringBuilder msb = new SpannableStringBuilder();
        final CommonObj commentUser = timeInfoObj;
        final CommonObj userTo = commentObj;
        // append returns the builder itself, so the span range 0 to replyName.length() covers
        // exactly the name that opens the line.
        msb.append(replyName).setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (userInfoClick != null)
                    userInfoClick.clickUserInfo(commentUser.getUserId(), commentUser.getUserName());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Overrides the default link look: a fixed blue colour, no underline and no
                // shadow.
                ds.setColor(Color.parseColor("#1C89FE"));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        }, 0, replyName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (!TextUtils.isEmpty(beReplyName)) {//非空则说明有人在回复人
            msb.append("回复");
            msb.append(beReplyName).setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (userInfoClick != null && userTo != null)
                        userInfoClick.clickUserInfo(userTo.getUserId(), userTo.getUserName());
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#1C89FE"));
                    ds.setUnderlineText(false);
                    ds.clearShadowLayer();
                }
            }, msb.length() - beReplyName.length(), msb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        msb.append("：");

        // If decoding adds nothing, because the content is empty or decoding threw, start equals
        // the length and no body span is added.
        int start = msb.length();//评论内容开始
        try {
            // Null or empty content is decoded as "", so the body may legitimately be empty.
            msb.append(targetTv.getEmojiCharSequence(URLDecoder.decode(TextUtils.isEmpty(timeInfoObj.getContent()) ? "" : timeInfoObj.getContent(), "UTF-8"), new HtmlImageGetter(targetTv)));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (start != msb.length()) {
            // A tap on the body passes both the post and this reply's object to commentListener,
            // so the listener knows which comment is being answered.
            msb.setSpan(new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    if (commentListener != null)
                        commentListener.onClick(widget, talkInfo, commentUser);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.BLACK);
                    ds.setUnderlineText(false);
                    ds.clearShadowLayer();

                }
            }, start, msb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return msb;
    }

    /**
     * 初始化viewHolder
     */
    class CommunicationViewHolder extends BaseViewHolder implements View.OnClickListener {
        /**
         * The post last bound by setData. onClick reads it, so clicks always refer to what the
         * recycled holder currently shows.
         */
        private TalkInfo timeInfo;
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

        public CommunicationViewHolder(View itemView) {
            super(itemView);
            ivHeaderIcon = itemView.findViewById(R.id.iv_header_icon);
            tvUserName = itemView.findViewById(R.id.tv_user_name);
            tvClassName = itemView.findViewById(R.id.tv_class_name);
            tvWeiBoContent = itemView.findViewById(R.id.tv_wei_bo_content);
            gridImgList = itemView.findViewById(R.id.grid_img_list);

            tvDate = itemView.findViewById(R.id.tv_date);
            tvFrom = itemView.findViewById(R.id.tv_from);
            tvDelete = itemView.findViewById(R.id.tv_delete);
            ivAction = itemView.findViewById(R.id.iv_action);
            ivFavorite = itemView.findViewById(R.id.iv_favorite);
            tvSupportUsers = itemView.findViewById(R.id.tv_support_users);
            llSupporters = itemView.findViewById(R.id.ll_supporters);
            llComment = itemView.findViewById(R.id.ll_comment);
            ll_container = itemView.findViewById(R.id.ll_container);
            view_split = itemView.findViewById(R.id.view_split);

            // The null checks skip views absent from the inflated layout. The item view always
            // gets the listener, so taps elsewhere in the row reach the final branch of onClick.
            if (ivAction != null) {
                ivAction.setOnClickListener(this);
            }
            if (tvDelete != null) {
                tvDelete.setOnClickListener(this);
            }
            if (ivHeaderIcon != null) {
                ivHeaderIcon.setOnClickListener(this);
            }
            itemView.setOnClickListener(this);

        }

        /**
         * 设置数据到列表项中
         *
         * @param timeInfoObj 微博
         */
        public void setData(TalkInfo timeInfoObj) {
            timeInfo = timeInfoObj;
            tvUserName.setText(timeInfoObj.getUserName());
            Glide.with(mContext).load(timeInfoObj.getHeadpicture()).error(R.drawable.icon_default_avatar).into(ivHeaderIcon);
            tvClassName.setText(timeInfoObj.getClassName());
            try {
                StringBuilder at = new StringBuilder();
                // getAiteUser must be non-null here. Mentions are joined with single spaces and
                // appended straight after the decoded content: "hi" with users a and b becomes
                // "hi@a @b".
                for (String aitUser : timeInfoObj.getAiteUser()) {
                    if (at.length() > 0) {
                        at.append(" ");
                    }
                    at.append("@").append(aitUser);
                }
                tvWeiBoContent.setText(tvWeiBoContent.getEmojiCharSequence(URLDecoder.decode(timeInfoObj.getContent(), "UTF-8") + at.toString(), new HtmlImageGetter(tvWeiBoContent)));
                // Links are applied to the text just set, so this must follow setText.
                LinkBuilder.on(tvWeiBoContent).addLink(mentions).build();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            tvDate.setText(DateFormatUtil.converTimeToStringFormat(timeInfoObj.getPublishTime()));
            tvFrom.setText(String.format("来自%s", timeInfoObj.getChannel()));
            //只有自己发的才能删除
            if (timeInfoObj.getUserId().equals(FastData.getUserId())) {
                tvDelete.setVisibility(View.VISIBLE);
            } else {
                tvDelete.setVisibility(View.GONE);
            }
            //处理图片逻辑
            List<String> imgList = timeInfoObj.getTimeImages();
            int imgSize = imgList.size();
            if (imgSize == 0) {
                gridImgList.setVisibility(View.GONE);
            } else {
                gridImgList.setVisibility(View.VISIBLE);
                // The column count is the image count capped at 3: one image gives 1 column, two
                // give 2, five give 3 columns over two rows. Vertical scrolling is disabled so the
                // grid does not scroll inside the feed.
                GridLayoutManager layoutManager = new GridLayoutManager(mContext, imgSize > 3 ? 3 : imgSize) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                gridImgList.setLayoutManager(layoutManager);
                // A new layout manager and adapter are created on every bind, replacing whatever
                // the recycled holder's grid showed.
                ImageAdapter imageAdapter = new ImageAdapter(imgList);
                // With more than one image the flag is set, so each cell is center-cropped; a
                // single image is scaled to fit.
                if (imgSize > 1) {
                    imageAdapter.setFitCenter(true);
                }
                gridImgList.setAdapter(imageAdapter);
            }

            List<LikeObj> praisePeople = timeInfoObj.getLikeList();
            List<CommonObj> replyInfos = timeInfoObj.getReplayList();
            // Both getLikeList and getReplayList must return non-null lists. The container is
            // hidden only when both are empty.
            if (praisePeople.size() == 0 && replyInfos.size() == 0) {
                ll_container.setVisibility(View.GONE);
            } else {
                ll_container.setVisibility(View.VISIBLE);
                if (praisePeople.size() == 0) {
                    llSupporters.setVisibility(View.GONE);
                    view_split.setVisibility(View.GONE);
                } else {
                    llSupporters.setVisibility(View.VISIBLE);
                    view_split.setVisibility(View.VISIBLE);
                    // Each liker's name is followed by a space, so likers A and B give "A B ".
                    StringBuilder sb = new StringBuilder();
                    for (LikeObj likeObj : praisePeople) {
                        sb.append(likeObj.getTrueName()).append(" ");
                    }
                    tvSupportUsers.setText(sb);
                }

                // Reply lines are rebuilt on each bind. Clearing first stops a recycled holder
                // from keeping the previous post's replies.
                llComment.removeAllViews();
                if (replyInfos.size() == 0) {
                    view_split.setVisibility(View.GONE);
                } else {
                    // The split line between likes and replies appears only when both are present.
                    view_split.setVisibility(praisePeople.size() == 0 ? View.GONE : View.VISIBLE);
                    for (CommonObj timeInfoObj1 : replyInfos) {
                        EmojiTextView targetTv = new EmojiTextView(mContext);
                        targetTv.setTextColor(Color.BLACK);
                        CommonObj commonObj2 = null;
                        // Finds the replied-to comment by matching this reply's parentSn against
                        // each reply's sn. The first match wins, and with no match the line has no
                        // reply part. TextUtils.equals counts two nulls as equal, so a reply
                        // without parentSn matches any reply without sn.
                        for (CommonObj tempObj : replyInfos) {
                            if (TextUtils.equals(timeInfoObj1.getParentSn(), tempObj.getSn())) {
                                commonObj2 = tempObj;
                                break;
                            }
                        }
                        targetTv.setText(getCommentStr(timeInfoObj, timeInfoObj1, commonObj2, targetTv));
                        // Converts 2dp to pixels for the line's top and bottom padding.
                        int marginTop = UiUtil.dpToPx(mContext.getResources(), 2f);
                        targetTv.setPadding(0, marginTop, 0, marginTop);
                        // LinkMovementMethod is what lets the ClickableSpans in this line receive
                        // taps.
                        targetTv.setMovementMethod(LinkMovementMethod.getInstance());
                        targetTv.setEmojiSize(16);
                        llComment.addView(targetTv);
                    }
                }
            }

        }

        /**
         * 列表项中的点击事件
         */
        @Override
        public void onClick(View v) {
            // Delete and action taps both go to actionListener with the bound post; the listener
            // tells them apart by the view's id.
            if (v.getId() == R.id.tv_delete || v.getId() == R.id.iv_action) {//删除和操作按钮
                if (actionListener != null) {
                    actionListener.onClick(v, timeInfo);
                }
            } else if (v.getId() == R.id.iv_header_icon) {//点击头像
                if (userInfoClick != null)
                    userInfoClick.clickUserInfo(timeInfo.getUserId(), timeInfo.getUserName());
            } else {//点击列表项
                if (enableGoDetail) {//是否允许跳转
                    // Passes the classId and className last set on the adapter, which stay null
                    // unless a caller set them.
                    PhoneWbDetailActivity.start(mContext, timeInfo, classId, className);//跳转到微博详情
                }
            }
        }
    }
}
