// Stand-in for the FBReader library (org.geometerplus): the widget that draws the text view.
package org.geometerplus.zlibrary.core.view;

public interface ZLViewWidget {
    void reset();

    void repaint();
}
