/*
 * Binds a sectioned list of teacher comments: header rows show a year label, while item rows show
 * the URL-decoded title and content, the teacher's subject and name, and the comment time, and
 * expose a delete icon.
 */
package com.jalrolix.telmedex.ui.ipadpackage.studentcomment;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.homeworknotice.teach.CommentsSection;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class PadCommentDetailAdapter extends BaseSectionQuickAdapter<CommentsSection, BaseViewHolder> {


    public PadCommentDetailAdapter(List<CommentsSection> data) {
        // The first layout is used for item rows and the second for section headers.
        super(R.layout.item_comment_detail_detail_pad, R.layout.item_bulletin_header_detail_pad, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, CommentsSection item) {
        helper.setText(R.id.tv_header, item.header
                + "年");
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentsSection item) {
        // If the title fails to decode, the content is skipped as well, but the teacher and time
        // are still set.
        try {
            helper.setText(com.telmedex.book.R.id.tv_comment_title, URLDecoder.decode(item.t.getCommentTitle(), "UTF-8"));
            helper.setText(R.id.tv_comment_content, URLDecoder.decode(item.t.getCommentContent(), "UTF-8"));
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        helper.setText(R.id.tv_comment_teacher, item.t.getTeacherInfo().getSubject().getSubjectName() + "老师: " + item.t.getTeacherInfo().getTrueName());
        helper.setText(R.id.tv_comment_time, "点评时间：" + item.t.getDetailTime());
        // Taps on the delete icon reach the adapter's child-click listener rather than its
        // item-click listener.
        helper.addOnClickListener(R.id.img_delete);
    }
}
