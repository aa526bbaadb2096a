package telmedex.weibo;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.klinker.android.link_builder.Link;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

/**
 * LinkBuilder for an edit box: colours every link's text in place (the text and cursor stay as
 * typed) and keeps, in {@link #links}, one link per piece of text found, so a pattern such as
 * "@name " yields a link for each mention with its own text.
 */
public class LinkBuilderCompat {

    private final TextView textView;
    private final List<Link> added = new ArrayList<>();
    /**
     * The links found in the text by the last build(), each with the text it covers.
     */
    public List<Link> links = new ArrayList<>();

    private LinkBuilderCompat(TextView textView) {
        this.textView = textView;
    }

    public static LinkBuilderCompat on(TextView textView) {
        return new LinkBuilderCompat(textView);
    }

    public LinkBuilderCompat addLink(Link link) {
        added.add(link);
        return this;
    }

    public LinkBuilderCompat build() {
        // The list is cleared on every build, so links only reflect the current text.
        links.clear();
        CharSequence current = textView.getText();
        Spannable text = current instanceof Spannable ? (Spannable) current : new SpannableString(current == null ? "" : current);
        // All foreground colour spans are dropped first, so text that no longer matches loses its
        // colour.
        for (ForegroundColorSpan span : text.getSpans(0, text.length(), ForegroundColorSpan.class)) {
            text.removeSpan(span);
        }
        String plain = text.toString();
        for (Link link : added) {
            if (link.getPattern() != null) {
                Matcher matcher = link.getPattern().matcher(plain);
                while (matcher.find()) {
                    // Each match gets its own copy carrying the matched text, so "@Ann @Bob "
                    // yields two links.
                    links.add(copy(link, matcher.group()));
                    text.setSpan(new ForegroundColorSpan(link.getTextColor()), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else if (link.getText() != null && link.getText().length() > 0) {
                int start = plain.indexOf(link.getText());
                // A fixed-text link is listed once, however many times its text occurs, but every
                // occurrence is coloured.
                if (start >= 0) {
                    links.add(link);
                }
                while (start >= 0) {
                    text.setSpan(new ForegroundColorSpan(link.getTextColor()), start, start + link.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    start = plain.indexOf(link.getText(), start + link.getText().length());
                }
            }
        }
        // An Editable from an edit box is coloured in place, so setText is skipped and the cursor
        // stays where it was.
        if (text != current) {
            textView.setText(text);
        }
        return this;
    }

    private static Link copy(Link link, String text) {
        // Only colour, highlight alpha, underline and click listener carry over to the copy.
        return new Link(text)
                .setTextColor(link.getTextColor())
                .setHighlightAlpha(link.getHighlightAlpha())
                .setUnderlined(link.isUnderlined())
                .setOnClickListener(link.getClickListener());
    }
}
