/*
 * Binds BulletinSection items to a sectioned list. Header rows show the section header text with a
 * year suffix. Child rows show a URL-decoded notice title, a formatted date and a new marker for
 * unread notices. A click on a child row's layout view is registered as a child click.
 */
package com.jalrolix.telmedex.ui.classbulletin;

import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.common.utils.DateUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

/**
 * 班级公告列表，按年份分组
 */
public class BulletinAdapter extends BaseSectionQuickAdapter<BulletinSection, BaseViewHolder> {

    public BulletinAdapter(List<BulletinSection> data) {
        // The child item layout comes first and the header layout second, in the order the section
        // adapter's constructor takes them.
        super(R.layout.item_child_bulletin_detail, R.layout.item_bulletin_header_detail, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, BulletinSection item) {
        helper.setText(R.id.tv_header, String.format("%s 年", item.header));
    }

    @Override
    protected void convert(BaseViewHolder helper, BulletinSection item) {
        helper.addOnClickListener(R.id.layout);
        try {
            helper.setText(R.id.tv_title, URLDecoder.decode(item.t.getNoticeTitle(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        helper.setText(R.id.tv_time, DateUtil.transformDate(item.t.getNoticeDate()));
        // An isRead of 0 means unread and shows the marker; any other value hides it.
        helper.setVisible(R.id.tv_new, item.t.getIsRead() == 0);
    }
}
