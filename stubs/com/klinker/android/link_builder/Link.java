// Stand-in for link_builder (com.klinker.android.link_builder): a piece of text (or a pattern) to show as a
// tappable link, with its colour, underline and press highlight.
package com.klinker.android.link_builder;

import android.graphics.Color;

import java.util.regex.Pattern;

/**
 * Holds fewer settings than the library's Link, which also offers, among others, bold text and a
 * long-click listener.
 */
public class Link {

    public interface OnClickListener {
        void onClick(String clickedText);
    }

    private String text;
    private Pattern pattern;
    private int textColor = Color.rgb(33, 150, 243);
    private float highlightAlpha = .15f;
    private boolean underlined = true;
    private OnClickListener clickListener;

    public Link(String text) {
        this.text = text;
    }

    public Link(Pattern pattern) {
        this.pattern = pattern;
    }

    public String getText() {
        return text;
    }

    public Pattern getPattern() {
        return pattern;
    }

    public int getTextColor() {
        return textColor;
    }

    public Link setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public float getHighlightAlpha() {
        return highlightAlpha;
    }

    public Link setHighlightAlpha(float highlightAlpha) {
        this.highlightAlpha = highlightAlpha;
        return this;
    }

    public boolean isUnderlined() {
        return underlined;
    }

    public Link setUnderlined(boolean underlined) {
        this.underlined = underlined;
        return this;
    }

    public OnClickListener getClickListener() {
        return clickListener;
    }

    public Link setOnClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }
}
