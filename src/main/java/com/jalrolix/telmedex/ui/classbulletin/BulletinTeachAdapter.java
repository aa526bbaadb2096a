/*
 * Renders bulletin rows grouped under year headers in a sectioned list. Header rows use the header
 * layout and show the section header text; item rows show the decoded title, a formatted date and
 * an unread marker. Clicks on the row layout and the delete icon are registered here for the
 * hosting screen to handle.
 */
package com.jalrolix.telmedex.ui.classbulletin;

import android.text.TextUtils;

import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.common.utils.DateUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class BulletinTeachAdapter extends BaseSectionQuickAdapter<BulletinSection, BaseViewHolder> {


    public BulletinTeachAdapter(List<BulletinSection> data) {
        super(R.layout.item_bulletin_detail, R.layout.item_bulletin_header_detail, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, BulletinSection item) {
        helper.setText(R.id.tv_header, String.format("%s 年", item.header));
    }

    @Override
    protected void convert(BaseViewHolder helper, BulletinSection item) {
        helper.addOnClickListener(com.telmedex.book.R.id.layout);
        try {
            // Titles are stored URL-encoded and decoded as UTF-8, so "a%20b" is shown as "a b".
            helper.setText(com.telmedex.weibo.R.id.tv_title, URLDecoder.decode(item.t.getNoticeTitle(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // A null or empty date leaves tv_time unchanged.
        if (!TextUtils.isEmpty(item.t.getNoticeDate())) {
            helper.setText(R.id.tv_time, DateUtil.transformDate(item.t.getNoticeDate()));
        }
        //是否为未读公告
        helper.setVisible(R.id.tv_new, item.t.getIsRead() == 0);
        // The row layout and the delete icon report taps through the adapter's child-click
        // callback, not its item-click callback.
        helper.addOnClickListener(R.id.img_delete);
    }
}
