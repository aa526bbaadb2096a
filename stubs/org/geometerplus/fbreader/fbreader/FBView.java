// Stand-in for the FBReader library (org.geometerplus): the reader's main text view.
package org.geometerplus.fbreader.fbreader;

import org.geometerplus.zlibrary.text.view.ZLTextView;

public final class FBView extends ZLTextView {
    @Override
    public String getId() {
        return "BookTextView";
    }
}
