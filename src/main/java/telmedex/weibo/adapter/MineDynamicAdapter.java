/*
 * Binds TalkInfo posts into a timeline row showing a day and month label, up to four images and
 * the post text with @-mentions highlighted. The date label is hidden when the previous item has
 * the same publish-date string, so a run of posts from one day shows its date only on the first
 * row. Rows use DynamicViewHolder, which looks up its child views once when the row is inflated.
 * convert then writes to those cached fields for each item.
 */
package telmedex.weibo.adapter;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.klinker.android.link_builder.Link;
import com.klinker.android.link_builder.LinkBuilder;
import com.telmedex.weibo.R;
import com.vanniktech.emoji.EmojiTextView;
import com.vanniktech.emoji.HtmlImageGetter;
import com.drararo.selectfile.support.ImageLoader;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;
import java.util.regex.Pattern;

import telmedex.weibo.DateFormatUtil;
import telmedex.weibo.api.entity.TalkInfo;

public class MineDynamicAdapter extends BaseQuickAdapter<TalkInfo, MineDynamicAdapter.DynamicViewHolder> {

    public MineDynamicAdapter(List<TalkInfo> datas) {
        super(R.layout.item_mine_dynamic, datas);
    }

    @Override
    protected DynamicViewHolder createBaseViewHolder(View view) {
        return new DynamicViewHolder(view);
    }

    @Override
    protected void convert(DynamicViewHolder baseViewHolder, TalkInfo item) {
        String dateStr = item.getPublishDate();
        // The two literal words for today and yesterday are shown as they are, with an empty month
        // label. Any other string is parsed by DateFormatUtil into a timestamp and split into
        // separate day and month texts.
        if ("今天".equals(dateStr) || "昨天".equals(dateStr)) {
            baseViewHolder.tvDate.setText(dateStr);
            baseViewHolder.tv_date_month.setText("");
        } else {
            long date = DateFormatUtil.getStringToDate(dateStr);
            baseViewHolder.tvDate.setText(DateFormatUtil.getDay(date));
            baseViewHolder.tv_date_month.setText(DateFormatUtil.getMonth(date));
        }
        // Grouping compares the raw date strings of neighbouring items. If positions 3 and 4 both
        // hold the word for yesterday, row 4's labels become INVISIBLE, which keeps their space so
        // the content stays aligned. Every branch sets both labels because holders are recycled,
        // and a hidden label would otherwise stay hidden.
        int pos = baseViewHolder.getAdapterPosition();
        if (pos != 0) {
            TalkInfo lastObj = mData.get(pos - 1);
            String lastDate = lastObj.getPublishDate();
            if (dateStr.equals(lastDate)) {
                baseViewHolder.tvDate.setVisibility(View.INVISIBLE);
                baseViewHolder.tv_date_month.setVisibility(View.INVISIBLE);
            } else {
                baseViewHolder.tvDate.setVisibility(View.VISIBLE);
                baseViewHolder.tv_date_month.setVisibility(View.VISIBLE);
            }
        } else {
            baseViewHolder.tvDate.setVisibility(View.VISIBLE);
            baseViewHolder.tv_date_month.setVisibility(View.VISIBLE);
        }

        //处理图片逻辑
        List<String> imgList = item.getTimeImages();
        // getTimeImages must return a non-null list, since size() is called on it directly.
        int imgSize = imgList.size();
        // The grid is made visible first so that a recycled holder whose last item had no images
        // shows it again. Only the zero-image branch hides it.
        baseViewHolder.llGridImages.setVisibility(View.VISIBLE);
        if (imgSize == 0) {
            baseViewHolder.llGridImages.setVisibility(View.GONE);
            baseViewHolder.llLeft14Iv.setVisibility(View.GONE);
            baseViewHolder.llLeft23Iv.setVisibility(View.GONE);

        } else if (imgSize == 1) {
            // With one image, only iv1 is shown and loaded.
            baseViewHolder.llLeft14Iv.setVisibility(View.VISIBLE);
            baseViewHolder.llLeft23Iv.setVisibility(View.GONE);
            baseViewHolder.iv1.setVisibility(View.VISIBLE);
            baseViewHolder.iv4.setVisibility(View.GONE);
            ImageLoader.display(baseViewHolder.itemView.getContext(), baseViewHolder.iv1, imgList.get(0));
        } else if (imgSize == 2) {
            // With two images, iv1 and iv2 are loaded and iv3 and iv4 are hidden.
            baseViewHolder.llLeft14Iv.setVisibility(View.VISIBLE);
            baseViewHolder.llLeft23Iv.setVisibility(View.VISIBLE);
            baseViewHolder.iv1.setVisibility(View.VISIBLE);
            baseViewHolder.iv4.setVisibility(View.GONE);
            baseViewHolder.iv2.setVisibility(View.VISIBLE);
            baseViewHolder.iv3.setVisibility(View.GONE);
            ImageLoader.display(baseViewHolder.itemView.getContext(), baseViewHolder.iv1, imgList.get(0
            ));
            ImageLoader.display(baseViewHolder.itemView.getContext(), baseViewHolder.iv2, imgList.get(1));
        } else if (imgSize == 3) {
            baseViewHolder.llLeft14Iv.setVisibility(View.VISIBLE);
            baseViewHolder.llLeft23Iv.setVisibility(View.VISIBLE);
            baseViewHolder.iv1.setVisibility(View.VISIBLE);
            baseViewHolder.iv4.setVisibility(View.GONE);
            baseViewHolder.iv2.setVisibility(View.VISIBLE);
            baseViewHolder.iv3.setVisibility(View.VISIBLE);
            ImageLoader.display(baseViewHolder.itemView.getContext(), baseViewHolder.iv1, imgList.get(0));
            ImageLoader.display(baseViewHolder.itemView.getContext(), baseViewHolder.iv2, imgList.get(1));
            ImageLoader.display(baseViewHolder.itemView.getContext(), baseViewHolder.iv3, imgList.get(2));
        } else {
            // Four or more images: only the first four are loaded. With seven URLs, indexes 0 to 3
            // are shown and the rest are ignored.
            baseViewHolder.llLeft14Iv.setVisibility(View.VISIBLE);
            baseViewHolder.llLeft23Iv.setVisibility(View.VISIBLE);
            baseViewHolder.iv1.setVisibility(View.VISIBLE);
            baseViewHolder.iv4.setVisibility(View.VISIBLE);
            baseViewHolder.iv2.setVisibility(View.VISIBLE);
            baseViewHolder.iv3.setVisibility(View.VISIBLE);
            ImageLoader.display(baseViewHolder.itemView.getContext(), baseViewHolder.iv1, imgList.get(0));
            ImageLoader.display(baseViewHolder.itemView.getContext(), baseViewHolder.iv2, imgList.get(1));
            ImageLoader.display(baseViewHolder.itemView.getContext(), baseViewHolder.iv3, imgList.get(2));
            ImageLoader.display(baseViewHolder.itemView.getContext(), baseViewHolder.iv4, imgList.get(3));
        }

        try {
            // The pattern matches "@" followed by non-whitespace characters and at most one
            // trailing space. The suffix "@a @b" therefore yields two links, "@a " and "@b".
            Link mentions = new Link(Pattern.compile("@[^\\s]+\\s?"));
            mentions.setTextColor(Color.parseColor("#1C89FE"));
            mentions.setHighlightAlpha(.4f);
            mentions.setUnderlined(false);
            // The text goes on the view found by tv_time_content, the same id the holder cached as
            // tvTimeContent. LinkBuilder below therefore styles the text set here.
            final EmojiTextView sctvContent = baseViewHolder.getConvertView().findViewById(R.id.tv_time_content);
            SpannableStringBuilder msb = new SpannableStringBuilder();
            StringBuilder atStr = new StringBuilder();
            if (item.getAiteUser() != null) {
                for (String atUser : item.getAiteUser()) {
                    // Names are separated by a space; with users "a" and "b" the suffix is
                    // "@a @b".
                    if (atStr.length() > 0) {
                        atStr.append(" ");
                    }
                    atStr.append("@").append(atUser);
                }
            }
            // Content is URL-decoded as UTF-8 before the mentions are appended, so "+" becomes a
            // space and percent escapes become characters. The joined string is then passed, with
            // an HtmlImageGetter, to the view's emoji conversion.
            msb.append(sctvContent.getEmojiCharSequence(URLDecoder.decode(item.getContent(), "UTF-8") + atStr.toString(), new HtmlImageGetter(sctvContent)));
            sctvContent.setText(msb);
            // LinkBuilder works on the text already in the view, so it must run after setText.
            LinkBuilder.on(baseViewHolder.tvTimeContent).addLink(mentions).build();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    /**
     * Caches each row's child views once per inflated layout, so convert does not search the view
     * tree on every bind.
     */
    class DynamicViewHolder extends BaseViewHolder {
        TextView tvDate;
        TextView tv_date_month;
        ImageView iv1;
        ImageView iv4;
        LinearLayout llLeft14Iv;
        ImageView iv2;
        ImageView iv3;
        LinearLayout llLeft23Iv;
        TextView tvTimeContent;
        LinearLayout llGridImages;

        public DynamicViewHolder(View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tv_date);
            tv_date_month = itemView.findViewById(R.id.tv_date_month);
            iv1 = itemView.findViewById(R.id.iv_1);
            iv4 = itemView.findViewById(R.id.iv_4);
            llLeft14Iv = itemView.findViewById(R.id.ll_left_14_iv);
            iv2 = itemView.findViewById(R.id.iv_2);
            iv3 = itemView.findViewById(R.id.iv_3);
            llLeft23Iv = itemView.findViewById(R.id.ll_left_23_iv);
            tvTimeContent = itemView.findViewById(R.id.tv_time_content);
            llGridImages = itemView.findViewById(R.id.ll_grid_images);
        }
    }
}
