package com.jalrolix.telmedex.ui.homeworknotice.teach;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.library.okhttp.model.StudentComment;

/**
 * 评语列表的一行：日期标题或一条评语
 */
public class CommentsSection extends SectionEntity<StudentComment> {
    public CommentsSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public CommentsSection(StudentComment studentComment) {
        super(studentComment);
    }
}
