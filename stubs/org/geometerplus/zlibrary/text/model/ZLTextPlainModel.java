// Stand-in for the FBReader library (org.geometerplus): a text model held as plain text paragraphs.
package org.geometerplus.zlibrary.text.model;

import java.util.ArrayList;
import java.util.List;

public class ZLTextPlainModel implements ZLTextModel {
    private final List<String> myParagraphs = new ArrayList<String>();

    /** Splits the text into paragraphs at line breaks; blank lines are dropped. */
    public ZLTextPlainModel(String text) {
        for (String line : text.split("\\r?\\n")) {
            if (line.trim().length() > 0) {
                myParagraphs.add(line.trim());
            }
        }
    }

    public int getParagraphsNumber() {
        return myParagraphs.size();
    }

    public String getParagraphText(int index) {
        return myParagraphs.get(index);
    }
}
