// Stand-in for the FBReader library (org.geometerplus): the running reader application. It keeps its
// popup panels by id, shows one at a time, and runs named actions registered with it.
package org.geometerplus.zlibrary.core.application;

import java.util.HashMap;
import java.util.Map;

public abstract class ZLApplication {
    /** A panel the application shows and hides by id. */
    public interface PopupPanel {
        String getId();

        void show_();

        void hide_();
    }

    private static ZLApplication ourInstance;

    private final Map<String, PopupPanel> myPopups = new HashMap<String, PopupPanel>();
    private final Map<String, Runnable> myActions = new HashMap<String, Runnable>();
    private PopupPanel myActivePopup;

    public static ZLApplication Instance() {
        return ourInstance;
    }

    protected ZLApplication() {
        ourInstance = this;
    }

    public final void addPopup(PopupPanel popup) {
        myPopups.put(popup.getId(), popup);
    }

    public final void showPopup(String id) {
        hideActivePopup();
        myActivePopup = myPopups.get(id);
        if (myActivePopup != null) {
            myActivePopup.show_();
        }
    }

    public final void hideActivePopup() {
        if (myActivePopup != null) {
            myActivePopup.hide_();
            myActivePopup = null;
        }
    }

    public final PopupPanel getActivePopup() {
        return myActivePopup;
    }

    public final void addAction(String actionId, Runnable action) {
        myActions.put(actionId, action);
    }

    /** Runs the action registered under the id; an unknown id does nothing. */
    public final void runAction(String actionId) {
        Runnable action = myActions.get(actionId);
        if (action != null) {
            action.run();
        }
    }
}
