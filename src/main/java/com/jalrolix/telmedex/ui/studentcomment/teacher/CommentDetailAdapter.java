/*
 * Fills a sectioned comment list. Header rows show the section header text. Item rows show the
 * URL-decoded title, the teacher's subject and name, and the comment time. Each row's delete icon
 * is registered as a child click target, and the delete itself is handled by the adapter's
 * listener.
 */
package com.jalrolix.telmedex.ui.studentcomment.teacher;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.homeworknotice.teach.CommentsSection;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class CommentDetailAdapter extends BaseSectionQuickAdapter<CommentsSection, BaseViewHolder> {

    public CommentDetailAdapter(List<CommentsSection> data) {
        super(R.layout.item_comment_detail_detail,R.layout.item_bulletin_header_detail, data);
    }


    @Override
    protected void convertHead(BaseViewHolder helper, CommentsSection item) {
        helper.setText(R.id.tv_header,item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentsSection item) {
        try {
            // If a title escape is malformed, the exception is printed and the content view keeps
            // whatever text it already had.
            helper.setText(R.id.tv_comment_content, URLDecoder.decode(item.t.getCommentTitle(),"UTF-8"));
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        helper.setText(R.id.tv_comment_teacher,item.t.getTeacherInfo().getSubject().getSubjectName()+"老师: "+ item.t.getTeacherInfo().getTrueName());
        helper.setText(R.id.tv_comment_time, item.t.getCommentTime());
        /**
         * 删除按钮
         */
        helper.addOnClickListener(R.id.img_delete);
    }
}
