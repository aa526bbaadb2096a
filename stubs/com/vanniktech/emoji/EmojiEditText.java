// Stand-in for vanniktech emoji (com.vanniktech.emoji): an EditText that the emoji popup types emoji into.
package com.vanniktech.emoji;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.EditText;

import com.vanniktech.emoji.emoji.Emoji;

/**
 * Emoji stay plain text here, while the library's EmojiEditText swaps them for its own emoji
 * images as text changes.
 */
public class EmojiEditText extends EditText {

    public EmojiEditText(Context context) {
        super(context);
    }

    public EmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Puts the emoji in place of the selection (or at the cursor). */
    public void input(Emoji emoji) {
        if (emoji == null) {
            return;
        }
        Editable text = getText();
        int start = Math.max(0, Math.min(getSelectionStart(), getSelectionEnd()));
        int end = Math.max(0, Math.max(getSelectionStart(), getSelectionEnd()));
        text.replace(start, end, emoji.getUnicode());
    }

    /** Deletes the character (or emoji) before the cursor, as the backspace key does. */
    public void backspace() {
        Editable text = getText();
        int start = Math.min(getSelectionStart(), getSelectionEnd());
        int end = Math.max(getSelectionStart(), getSelectionEnd());
        if (start < 0) {
            return;
        }
        if (start != end) {
            text.delete(start, end);
        } else if (start > 0) {
            text.delete(Character.offsetByCodePoints(text, start, -1), start);
        }
    }
}
