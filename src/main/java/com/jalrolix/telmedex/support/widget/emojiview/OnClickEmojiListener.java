/*
 * Callback that receives the EmojiObj of a tapped emoji cell.
 */
package com.jalrolix.telmedex.support.widget.emojiview;

public interface OnClickEmojiListener {
    void clickEmoji(EmojiObj emojiObj);
}
