// Stand-in for the FBReader library (org.geometerplus): the text view. Text is laid out plainly, one
// paragraph of the opened book per page.
package org.geometerplus.zlibrary.text.view;

import org.geometerplus.zlibrary.text.model.ZLTextModel;

public abstract class ZLTextView {
    public static class PagePosition {
        public final int Current;
        public final int Total;

        PagePosition(int current, int total) {
            Current = current;
            Total = total;
        }
    }

    private ZLTextModel myModel;
    private int myPage;

    public abstract String getId();

    public void setModel(ZLTextModel model) {
        myModel = model;
        myPage = 0;
    }

    public ZLTextModel getModel() {
        return myModel;
    }

    private int pageCount() {
        return myModel != null ? Math.max(1, myModel.getParagraphsNumber()) : 1;
    }

    public final void gotoHome() {
        myPage = 0;
    }

    /** Goes to a page counted from 1; pages past the end go to the last one. */
    public final void gotoPage(int page) {
        myPage = Math.max(0, Math.min(page, pageCount()) - 1);
    }

    public final PagePosition pagePosition() {
        return new PagePosition(myPage + 1, pageCount());
    }

    /** Cursor at the first paragraph of the current page; null when no book is open. */
    public ZLTextWordCursor getStartCursor() {
        if (myModel == null || myModel.getParagraphsNumber() == 0) {
            return new ZLTextWordCursor((ZLTextParagraphCursor) null);
        }
        return new ZLTextWordCursor(cursor(myPage));
    }

    public ZLTextParagraphCursor cursor(int index) {
        return new ZLTextParagraphCursor(myModel, index);
    }
}
