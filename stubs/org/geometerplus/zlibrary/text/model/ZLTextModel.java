// Stand-in for the FBReader library (org.geometerplus): a text model of paragraphs.
package org.geometerplus.zlibrary.text.model;

public interface ZLTextModel {
    int getParagraphsNumber();

    /** The plain text of a paragraph. */
    String getParagraphText(int index);
}
