/*
 * Fills a sectioned list of comments. Header rows show the section's header text. Item rows show
 * one comment's URL-decoded title, the teacher's subject and name, the comment time, and a marker
 * that appears only when getIsNew() returns 0. Each row's layout view is registered as a child
 * click target for the adapter's listener.
 */
package com.jalrolix.telmedex.ui.studentcomment.family;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.homeworknotice.teach.CommentsSection;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class ChildrenCommentAdapter extends BaseSectionQuickAdapter<CommentsSection, BaseViewHolder> {

    public ChildrenCommentAdapter(List<CommentsSection> data) {
        super(R.layout.item_child_comment_detail, R.layout.item_bulletin_header_detail, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, CommentsSection item) {
        helper.setText(R.id.tv_header, item.header);

    }

    @Override
    protected void convert(BaseViewHolder helper, CommentsSection item) {
        // This id comes from the com.telmedex.book R class rather than this module's, so the item
        // layout must contain a view with it.
        helper.addOnClickListener(com.telmedex.book.R.id.layout);
        try {
            // Titles are stored URL-encoded. If an escape is malformed, the exception is printed
            // and the content view keeps whatever text it already had.
            helper.setText(R.id.tv_comment_content, URLDecoder.decode(item.t.getCommentTitle(), "UTF-8"));
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        helper.setText(R.id.tv_comment_teacher, item.t.getTeacherInfo().getSubject().getSubjectName() + "老师: " + item.t.getTeacherInfo().getTrueName());
        helper.setText(R.id.tv_comment_time, item.t.getCommentTime());
        helper.setVisible(R.id.tv_new, item.t.getIsNew() == 0);
    }
}
