// Stand-in for the FBReader library (org.geometerplus): a word of a paragraph.
package org.geometerplus.zlibrary.text.view;

public final class ZLTextWord extends ZLTextElement {
    public final char[] Data;
    public final int Offset;
    public final int Length;

    public ZLTextWord(String word) {
        Data = word.toCharArray();
        Offset = 0;
        Length = Data.length;
    }

    @Override
    public String toString() {
        return new String(Data, Offset, Length);
    }
}
