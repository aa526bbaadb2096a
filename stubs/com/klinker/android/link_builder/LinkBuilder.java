// Stand-in for link_builder (com.klinker.android.link_builder): turns the text (or every match of the
// pattern) of each added link in a TextView's current text into a tappable, coloured span.
package com.klinker.android.link_builder;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

public class LinkBuilder {

    private final TextView textView;
    private final List<Link> links = new ArrayList<>();

    private LinkBuilder(TextView textView) {
        this.textView = textView;
    }

    public static LinkBuilder on(TextView textView) {
        return new LinkBuilder(textView);
    }

    public LinkBuilder addLink(Link link) {
        links.add(link);
        return this;
    }

    /** Applies the links to the TextView's text and returns that text. */
    public CharSequence build() {
        CharSequence current = textView.getText();
        SpannableString text = new SpannableString(current == null ? "" : current);
        String plain = text.toString();
        Link last = null;
        for (Link link : links) {
            if (link.getPattern() != null) {
                Matcher matcher = link.getPattern().matcher(plain);
                while (matcher.find()) {
                    addSpan(text, link, matcher.start(), matcher.end());
                    last = link;
                }
            } else if (link.getText() != null && link.getText().length() > 0) {
                int start = plain.indexOf(link.getText());
                while (start >= 0) {
                    addSpan(text, link, start, start + link.getText().length());
                    last = link;
                    start = plain.indexOf(link.getText(), start + link.getText().length());
                }
            }
        }
        // The whole TextView has one highlight colour, so every pressed link shows the colour and
        // alpha of the last link that matched; the library highlights each link with its own
        // settings. The default alpha .15 gives 38 of 255.
        if (last != null) {
            // the pressed link is shown with the link colour at its highlight alpha
            int alpha = (int) (255 * Math.max(0f, Math.min(1f, last.getHighlightAlpha())));
            int color = last.getTextColor();
            textView.setHighlightColor(Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)));
            MovementMethod method = textView.getMovementMethod();
            if (!(method instanceof LinkMovementMethod)) {
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
        textView.setText(text);
        return text;
    }

    private static void addSpan(SpannableString text, final Link link, int start, int end) {
        final String clicked = text.subSequence(start, end).toString();
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (link.getClickListener() != null) {
                    link.getClickListener().onClick(clicked);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(link.getTextColor());
                ds.setUnderlineText(link.isUnderlined());
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
