// Stand-in for vanniktech emoji (com.vanniktech.emoji.emoji): one emoji, kept as its unicode text.
package com.vanniktech.emoji.emoji;

public final class Emoji {

    private final String unicode;

    private Emoji(String unicode) {
        this.unicode = unicode;
    }

    public static Emoji fromCodePoint(int codePoint) {
        return new Emoji(new String(Character.toChars(codePoint)));
    }

    public static Emoji fromChar(char ch) {
        return new Emoji(Character.toString(ch));
    }

    public String getUnicode() {
        return unicode;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Emoji && ((Emoji) o).unicode.equals(unicode);
    }

    @Override
    public int hashCode() {
        return unicode.hashCode();
    }

    @Override
    public String toString() {
        return unicode;
    }
}
