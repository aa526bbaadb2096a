/*
 * Renders comment rows. Each row has the commenter's name, a URL-encoded content string shown with
 * emoji and inline images, an avatar loaded through Glide, and a relative date. The constructor
 * chooses the layout. The ispad flag picks which DateUtil formatter produces the date text.
 */
package com.jalrolix.telmedex.ui.shcoolculture.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.jalrolix.telmedex.api.model.entity.CommonsObj;
import com.jalrolix.telmedex.teacher.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.common.utils.DateUtil;
import com.vanniktech.emoji.EmojiTextView;
import com.vanniktech.emoji.HtmlImageGetter;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public  class CommonsAdapter extends BaseQuickAdapter<CommonsObj, BaseViewHolder> {
    /**
     * This stays false with the one-argument constructor. The two-argument constructor always uses
     * the pad layout, whatever flag it is given.
     */
    private boolean ispad;

    public CommonsAdapter(List<CommonsObj> dates) {
        super(R.layout.item_common_detail, dates);
    }

    public CommonsAdapter(List<CommonsObj> dates, boolean ispad) {
        super(R.layout.item_common_detail_pad, dates);
        this.ispad=ispad;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CommonsObj commonsObj) {
        ImageView imageView= baseViewHolder.getView(R.id.img_common_header);
        EmojiTextView textView= baseViewHolder.getView(com.dovar.dtoast.R.id.tv_content);


        baseViewHolder.setText(R.id.tv_common_name,commonsObj.getCommonName());

        // Empty or null content clears the text, so a recycled row shows no earlier comment.
        if(TextUtils.isEmpty(commonsObj.getContent())){
        baseViewHolder.setText(com.dovar.dtoast.R.id.tv_content,"");

        }
        else {
            try
            {
                // Content is stored URL-encoded. It is decoded as UTF-8 and then passed through
                // the emoji converter, with an HtmlImageGetter to resolve image tags. If decoding
                // throws, the text is left unset.
                String string = URLDecoder.decode(commonsObj.getContent(), "utf-8");
                textView.setText(textView.getEmojiCharSequence(string, new HtmlImageGetter(textView)));

            } catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
            }
        }


        // If the avatar fails to load, the default avatar icon is shown.
        Glide.with(mContext)
                .load(commonsObj.getCommonUrl())
                .error(R.mipmap.icon_default_avatar)
                .into(imageView);
        // Both branches parse the same date with transformDateWithSecond and differ only in the
        // display formatter.
        if(ispad){
            baseViewHolder.setText(R.id.tv_date, DateUtil.getDisTime2(DateUtil.transformDateWithSecond(commonsObj.getCommenDate())));

        }
        else {

            baseViewHolder.setText(R.id.tv_date, DateUtil.getDisTime(DateUtil.transformDateWithSecond(commonsObj.getCommenDate())));

        }

        // Long presses on this view go to the host's item-child long-click listener.
        baseViewHolder.addOnLongClickListener(com.pelnevo.pressmart.R.id.content);
    }
}
