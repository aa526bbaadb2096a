// Stand-in for the FBReader library (org.geometerplus): a position in a text: paragraph and element.
package org.geometerplus.zlibrary.text.view;

/**
 * Unlike FBReader's cursor, this one keeps no character index and cannot move between words or
 * paragraphs.
 */
public final class ZLTextWordCursor {
    private ZLTextParagraphCursor myParagraphCursor;
    private int myElementIndex;

    public ZLTextWordCursor(ZLTextParagraphCursor paragraphCursor) {
        myParagraphCursor = paragraphCursor;
    }

    public ZLTextWordCursor(ZLTextWordCursor cursor) {
        myParagraphCursor = cursor.myParagraphCursor;
        myElementIndex = cursor.myElementIndex;
    }

    public ZLTextParagraphCursor getParagraphCursor() {
        return myParagraphCursor;
    }

    public int getParagraphIndex() {
        return myParagraphCursor != null ? myParagraphCursor.Index : 0;
    }

    public int getElementIndex() {
        return myElementIndex;
    }

    public boolean isNull() {
        return myParagraphCursor == null;
    }
}
