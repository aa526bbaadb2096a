/*
 * Renders BulletinFamilySection rows with two layouts. Header rows show the section's year text
 * followed by the 年 suffix. Item rows show the notice's URL-decoded title, its date formatted by
 * DateUtil.transformDate, and a new marker while isRead is 0.
 */
package com.jalrolix.telmedex.ui.classbulletin;

import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.common.utils.DateUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class BulletinFamilyAdapter extends BaseSectionQuickAdapter<BulletinFamilySection, BaseViewHolder> {
    public BulletinFamilyAdapter(List<BulletinFamilySection> data) {
        super(R.layout.item_child_bulletin_detail, R.layout.item_bulletin_header_detail, data);
    }
    @Override
    protected void convertHead(BaseViewHolder baseViewHolder, BulletinFamilySection bulletinSection) {
        baseViewHolder.setText(R.id.tv_header, String.format("%s 年", bulletinSection.header));

    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, BulletinFamilySection bulletinSection) {
        // Registers the row's layout view for child clicks, which the activity's
        // OnItemChildClickListener handles.
        baseViewHolder.addOnClickListener(com.telmedex.book.R.id.layout);
        // The title is URL-decoded as UTF-8; if the checked exception is thrown, the title text is
        // left unchanged.
        try {
            baseViewHolder.setText(com.telmedex.weibo.R.id.tv_title, URLDecoder.decode(bulletinSection.t.getNoticeTitle(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        baseViewHolder.setText(R.id.tv_time, DateUtil.transformDate(bulletinSection.t.getNoticeDate()));
        // Only isRead 0 shows the marker, so the 1 set by reqIsRead hides it on the next redraw.
        baseViewHolder.setVisible(R.id.tv_new, bulletinSection.t.getIsRead() == 0);
    }
}
