package org.geometerplus.android.fbreader;

import android.widget.RelativeLayout;

import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.zlibrary.core.application.ZLApplication;

/**
 * Base of the reader's popup panels, whose window is a SimpleLinearLayoutPopupWindow. A panel
 * registers itself with the application, which shows and hides it by id; the panel builds its
 * views in createControlPanel and refreshes them in update before each show.
 */
public abstract class PopupPanelLinearlayout implements ZLApplication.PopupPanel {
    protected final FBReaderApp Application;
    /**
     * Volatile, so a window assigned on one thread is seen by show_ and hide_ on another.
     */
    protected volatile SimpleLinearLayoutPopupWindow myWindow;

    protected PopupPanelLinearlayout(FBReaderApp application) {
        Application = application;
        // This registers the panel before any subclass constructor body has run.
        application.addPopup(this);
    }

    public abstract String getId();

    public abstract void createControlPanel(FBReader activity, RelativeLayout root);

    protected abstract void update();

    public void show_() {
        // show_ and hide_ do nothing until createControlPanel has set a window.
        if (myWindow != null) {
            // The panel is refreshed before it is shown, so it never appears with stale contents.
            update();
            myWindow.show();
        }
    }

    public void hide_() {
        if (myWindow != null) {
            myWindow.hide();
        }
    }
}
