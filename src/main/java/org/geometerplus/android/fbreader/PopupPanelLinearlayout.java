// Base of the reader's popup panels (LinearLayout variant of the FBReader popup panel): a panel
// keeps its window view, is shown and hidden through the application, and builds its views in
// createControlPanel.
package org.geometerplus.android.fbreader;

import android.widget.RelativeLayout;

import org.geometerplus.fbreader.fbreader.FBReaderApp;

public abstract class PopupPanelLinearlayout {
    protected final FBReaderApp Application;
    protected volatile SimpleLinearLayoutPopupWindow myWindow;

    protected PopupPanelLinearlayout(FBReaderApp application) {
        Application = application;
        application.addPopup(this);
    }

    public abstract String getId();

    public abstract void createControlPanel(FBReader activity, RelativeLayout root);

    protected abstract void update();

    protected void show_() {
        if (myWindow != null) {
            update();
            myWindow.show();
        }
    }

    protected void hide_() {
        if (myWindow != null) {
            myWindow.hide();
        }
    }
}
