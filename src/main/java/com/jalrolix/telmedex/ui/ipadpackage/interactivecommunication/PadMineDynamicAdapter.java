/*
 * Fills each row of a post list from a TalkInfo: a date column, up to four images and the post
 * text with emoji and highlighted @mentions. BaseQuickAdapter calls convert once per visible row
 * with a DynamicViewHolder, whose constructor looks up every view once. convert reads the previous
 * element of mData to hide a repeated date, so the result depends on list order. Rows are
 * recycled, so each branch sets visibility explicitly instead of relying on the XML defaults.
 */
package com.jalrolix.telmedex.ui.ipadpackage.interactivecommunication;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.klinker.android.link_builder.Link;
import com.klinker.android.link_builder.LinkBuilder;
import com.vanniktech.emoji.EmojiTextView;
import com.vanniktech.emoji.HtmlImageGetter;
import com.drararo.selectfile.support.ImageLoader;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;
import java.util.regex.Pattern;

import telmedex.weibo.DateFormatUtil;
import telmedex.weibo.api.entity.TalkInfo;

public class PadMineDynamicAdapter extends BaseQuickAdapter<TalkInfo, PadMineDynamicAdapter.DynamicViewHolder> {

    public PadMineDynamicAdapter(List<TalkInfo> data) {
        super(R.layout.pad_item_mine_dynamic, data);
    }

    /**
     * Overridden so the framework builds a DynamicViewHolder, whose typed view fields convert
     * needs, instead of a plain BaseViewHolder.
     */
    @Override
    protected DynamicViewHolder createBaseViewHolder(View view) {
        return new DynamicViewHolder(view);//创建ViewHolder
    }

    @Override
    protected void convert(DynamicViewHolder helper, TalkInfo timeInfoObj) {
        String strDate = timeInfoObj.getPublishDate();
        // The two literal labels are shown unparsed with an empty month; any other string is
        // parsed by DateFormatUtil and split into separate day and month texts.
        if (!("今天".equals(strDate) || "昨天".equals(strDate))) {
            long publishDate = DateFormatUtil.getStringToDate(strDate);
            helper.tvDate.setText(DateFormatUtil.getDay(publishDate));
            helper.tv_date_month.setText(DateFormatUtil.getMonth(publishDate));
        } else {
            helper.tvDate.setText(strDate);
            helper.tv_date_month.setText("");
        }

        // Hide the date when it repeats the previous item's date
        int adapterPosition = helper.getAdapterPosition();
        // Row 0 always shows its date. Later rows compare raw publishDate strings, so two
        // consecutive "今天" posts count as the same date. INVISIBLE keeps the date column's width,
        // so the content stays aligned with dated rows.
        if (adapterPosition != 0) {
            TalkInfo obj = mData.get(adapterPosition - 1);
            String oldDate = obj.getPublishDate();
            if (strDate.equals(oldDate)) {
                helper.tvDate.setVisibility(View.INVISIBLE);
                helper.tv_date_month.setVisibility(View.INVISIBLE);
            } else {
                helper.tvDate.setVisibility(View.VISIBLE);
                helper.tv_date_month.setVisibility(View.VISIBLE);
            }
        } else {
            helper.tvDate.setVisibility(View.VISIBLE);
            helper.tv_date_month.setVisibility(View.VISIBLE);
        }

        // getTimeImages must not return null, since size() is called on it directly.
        List<String> images = timeInfoObj.getTimeImages();
        int size = images.size();
        // Reset to VISIBLE first because a recycled holder may still hold GONE from an earlier row
        // with no images.
        helper.llGridImages.setVisibility(View.VISIBLE);
        if (size == 0) {
            helper.llGridImages.setVisibility(View.GONE);
            helper.llLeft14Iv.setVisibility(View.GONE);
            helper.llLeft23Iv.setVisibility(View.GONE);
        } else if (size == 1) {
            // With one image only iv1's row is shown; iv4 shares that row and is hidden.
            helper.llLeft14Iv.setVisibility(View.VISIBLE);
            helper.llLeft23Iv.setVisibility(View.GONE);
            helper.iv4.setVisibility(View.GONE);
            ImageLoader.display(helper.itemView.getContext(), helper.iv1, images.get(0));
        } else if (size == 2) {
            helper.llLeft14Iv.setVisibility(View.VISIBLE);
            helper.llLeft23Iv.setVisibility(View.VISIBLE);
            helper.iv1.setVisibility(View.VISIBLE);
            helper.iv4.setVisibility(View.GONE);
            helper.iv2.setVisibility(View.VISIBLE);
            helper.iv3.setVisibility(View.GONE);
            ImageLoader.display(helper.itemView.getContext(), helper.iv1, images.get(0));
            ImageLoader.display(helper.itemView.getContext(), helper.iv2, images.get(1));
        } else if (size == 3) {
            helper.llLeft14Iv.setVisibility(View.VISIBLE);
            helper.llLeft23Iv.setVisibility(View.VISIBLE);
            helper.iv1.setVisibility(View.VISIBLE);
            helper.iv4.setVisibility(View.GONE);
            helper.iv2.setVisibility(View.VISIBLE);
            helper.iv3.setVisibility(View.VISIBLE);
            ImageLoader.display(helper.itemView.getContext(), helper.iv1, images.get(0));
            ImageLoader.display(helper.itemView.getContext(), helper.iv2, images.get(1));
            ImageLoader.display(helper.itemView.getContext(), helper.iv3, images.get(2));
        } else {
            helper.llLeft14Iv.setVisibility(View.VISIBLE);
            helper.llLeft23Iv.setVisibility(View.VISIBLE);
            helper.iv1.setVisibility(View.VISIBLE);
            helper.iv4.setVisibility(View.VISIBLE);
            helper.iv2.setVisibility(View.VISIBLE);
            helper.iv3.setVisibility(View.VISIBLE);
            ImageLoader.display(helper.itemView.getContext(), helper.iv1, images.get(0));
            ImageLoader.display(helper.itemView.getContext(), helper.iv2, images.get(1));
            ImageLoader.display(helper.itemView.getContext(), helper.iv3, images.get(2));
            ImageLoader.display(helper.itemView.getContext(), helper.iv4, images.get(3));
        }

        try {
            // Matches '@' plus a run of non-whitespace and at most one trailing space, so "@A @B"
            // yields the two links "@A " and "@B".
            Link aite = new Link(Pattern.compile("@[^\\s]+\\s?"));
            aite.setTextColor(Color.parseColor("#1C89FE"));
            aite.setHighlightAlpha(.4f);
            aite.setUnderlined(false);
            // This is the same view as tvTimeContent, so the text set here is what LinkBuilder
            // later scans.
            EmojiTextView textView = (EmojiTextView) helper.getConvertView().findViewById(R.id.tv_time_content);
            SpannableStringBuilder msb = new SpannableStringBuilder();
            StringBuilder sb = new StringBuilder();
            // Mentioned users are appended right after the decoded content, separated from each
            // other by a space, so "hi" with users A and B becomes "hi@A @B" and each is one link.
            if (timeInfoObj.getAiteUser() != null) {
                for (String str : timeInfoObj.getAiteUser()) {
                    if (sb.length() > 0) {
                        sb.append(" ");
                    }
                    sb.append("@").append(str);
                }
            }
            // The content is URL-decoded as UTF-8 first, so "hi%20there" becomes "hi there". The
            // mention string is appended after decoding, so the user names are not decoded.
            // getEmojiCharSequence then turns emoji into images through HtmlImageGetter.
            msb.append(textView.getEmojiCharSequence(URLDecoder.decode(timeInfoObj.getContent(), "UTF-8") + sb.toString(), new HtmlImageGetter(textView)));
            textView.setText(msb);
            // Runs after setText because the links are applied to the text already in the view.
            LinkBuilder.on(helper.tvTimeContent).addLink(aite).build();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


    /**
     * Non-static inner holder; its fields are read directly by convert, and it keeps one reference
     * to each view so rebinding a recycled row does no further lookups.
     */
    class DynamicViewHolder extends BaseViewHolder {

        TextView tvDate;
        TextView tvTimeContent;
        TextView tv_date_month;
        ImageView iv1;
        ImageView iv2;
        ImageView iv3;
        ImageView iv4;
        LinearLayout llLeft14Iv;
        LinearLayout llLeft23Iv;
        LinearLayout llGridImages;

        public DynamicViewHolder(View itemView) {
            super(itemView);
            this.tvDate = (TextView) itemView.findViewById(R.id.tv_date);
            this.tv_date_month = (TextView) itemView.findViewById(R.id.tv_date_month);
            this.iv1 = (ImageView) itemView.findViewById(R.id.iv_1);
            this.iv4 = (ImageView) itemView.findViewById(R.id.iv_4);
            this.llLeft14Iv = (LinearLayout) itemView.findViewById(R.id.ll_left_14_iv);
            this.iv2 = (ImageView) itemView.findViewById(R.id.iv_2);
            this.iv3 = (ImageView) itemView.findViewById(R.id.iv_3);
            this.llLeft23Iv = (LinearLayout) itemView.findViewById(R.id.ll_left_23_iv);
            this.tvTimeContent = (TextView) itemView.findViewById(R.id.tv_time_content);
            this.llGridImages = (LinearLayout) itemView.findViewById(R.id.ll_grid_images);
        }
    }

}
