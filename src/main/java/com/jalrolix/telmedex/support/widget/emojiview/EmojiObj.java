package com.jalrolix.telmedex.support.widget.emojiview;

/**
 * 表情: its id (drawable "bq" + id), the phrase it stands for in text, e.g. "[呵呵]", and its
 * picture file name.
 */
public class EmojiObj {
    private int id;
    private String phrase;
    private String url;

    /**
     * Only the id has a getter; phrase and url are not read through this class.
     */
    public int getId() {
        return id;
    }
}
