package com.jalrolix.telmedex.support.events;

import com.library.model.entity.CommentTemplateObj;

/**
 * 评语模板保存后的Event; 选中的模板(可为空)
 */
public class CommentTemplateEvent {
    private CommentTemplateObj commentTemplateObj;

    public CommentTemplateEvent() {
    }

    public CommentTemplateObj getCommentTemplateObj() {
        return commentTemplateObj;
    }
}
