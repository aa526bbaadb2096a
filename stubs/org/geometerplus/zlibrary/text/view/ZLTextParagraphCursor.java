// Stand-in for the FBReader library (org.geometerplus): a paragraph of a model split into its elements.
// A paragraph of plain text becomes its words with a space element between them.
package org.geometerplus.zlibrary.text.view;

import org.geometerplus.zlibrary.text.model.ZLTextModel;

import java.util.ArrayList;

public final class ZLTextParagraphCursor {
    /** The space between two words. */
    public static final ZLTextElement SPACE = new ZLTextElement() {
    };

    public final ZLTextModel Model;
    public final int Index;
    private final ArrayList<ZLTextElement> myElements = new ArrayList<ZLTextElement>();

    public ZLTextParagraphCursor(ZLTextModel model, int index) {
        Model = model;
        Index = index;
        String[] words = model.getParagraphText(index).split("\\s+");
        for (int i = 0; i < words.length; i++) {
            if (words[i].length() == 0) {
                continue;
            }
            if (!myElements.isEmpty()) {
                myElements.add(SPACE);
            }
            myElements.add(new ZLTextWord(words[i]));
        }
    }

    public ArrayList<ZLTextElement> getMyElements() {
        return myElements;
    }

    public boolean isFirst() {
        return Index == 0;
    }

    public boolean isLast() {
        return Index + 1 >= Model.getParagraphsNumber();
    }
}
