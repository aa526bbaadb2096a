package com.jalrolix.telmedex.support.events;

import com.library.model.entity.CommentTemplateObj;

/**
 * 评语模板Event: posted after a template was saved (no template) or with the template the
 * teacher picked, which the comment editors then fill in
 */
public class CommentTemplateEvent {
    private CommentTemplateObj commentTemplateObj;

    /**
     * Used after a template was saved. getCommentTemplateObj then returns null.
     */
    public CommentTemplateEvent() {
    }

    public CommentTemplateEvent(CommentTemplateObj commentTemplateObj) {
        this.commentTemplateObj = commentTemplateObj;
    }

    /**
     * Returns null for the saved notice, so check it before filling an editor.
     */
    public CommentTemplateObj getCommentTemplateObj() {
        return commentTemplateObj;
    }
}
