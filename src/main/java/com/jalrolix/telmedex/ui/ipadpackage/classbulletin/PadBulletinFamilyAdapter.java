/*
 * Fills a sectioned list of BulletinSection items. Header rows show the section header followed by
 * " 年". Child rows show a notice's URL-decoded title and content, its date reformatted by
 * DateUtil.transformDate2, and a new-item marker.
 */
package com.jalrolix.telmedex.ui.ipadpackage.classbulletin;

import android.text.TextUtils;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.classbulletin.BulletinSection;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.common.utils.DateUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class PadBulletinFamilyAdapter extends BaseSectionQuickAdapter<BulletinSection, BaseViewHolder> {
    public PadBulletinFamilyAdapter(List<BulletinSection> data) {
        super(R.layout.item_child_bulletin_detail_pad, R.layout.item_bulletin_header_detail_pad, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, BulletinSection item) {
        helper.setText(R.id.tv_header, String.format("%s 年", item.header));
    }

    @Override
    protected void convert(BaseViewHolder helper, BulletinSection item) {
        try {
            // Title and content are decoded as UTF-8 before display. An exception raised while
            // decoding the title also skips the content.
            helper.setText(R.id.tv_title, URLDecoder.decode(item.t.getNoticeTitle(), "UTF-8"));
            helper.setText(R.id.tv_content, URLDecoder.decode(item.t.getNoticeContent(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(item.t.getNoticeDate()))
            helper.setText(R.id.tv_time, DateUtil.transformDate2(item.t.getNoticeDate()));
        // The new marker shows only when getIsRead() returns 0, and any other value hides it.
        helper.setVisible(R.id.tv_new, item.t.getIsRead() == 0);
    }
}
