// Stand-in for vanniktech emoji (com.vanniktech.emoji): a TextView that shows HTML text with its emoji at
// the emoji size it is given.
package com.vanniktech.emoji;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class EmojiTextView extends TextView {

    private int emojiSize;

    public EmojiTextView(Context context) {
        super(context);
    }

    public EmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The size emoji are drawn at, in sp; the text is shown again at the new size. */
    public void setEmojiSize(int size) {
        emojiSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        setText(getText());
    }

    /** The text read as HTML (line breaks kept), pictures fetched through the image getter. */
    @SuppressWarnings("deprecation")
    public CharSequence getEmojiCharSequence(String text, Html.ImageGetter imageGetter) {
        if (text == null) {
            return "";
        }
        String html = text.replace("\r\n", "<br>").replace("\n", "<br>");
        return Html.fromHtml(html, imageGetter, null);
    }

    /**
     * Emoji are only resized here and drawn by the system font, while the library's EmojiTextView
     * replaces them with its own emoji images.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        if (emojiSize > 0 && text != null && text.length() > 0) {
            SpannableStringBuilder sized = new SpannableStringBuilder(text);
            int i = 0;
            while (i < sized.length()) {
                int codePoint = Character.codePointAt(sized, i);
                int length = Character.charCount(codePoint);
                if (isEmoji(codePoint)) {
                    sized.setSpan(new AbsoluteSizeSpan(emojiSize), i, i + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                i += length;
            }
            text = sized;
        }
        super.setText(text, type);
    }

    static boolean isEmoji(int codePoint) {
        return codePoint >= 0x1F000 && codePoint <= 0x1FAFF
                || codePoint >= 0x2600 && codePoint <= 0x27BF
                || codePoint == 0x2B50 || codePoint == 0x2B55;
    }
}
