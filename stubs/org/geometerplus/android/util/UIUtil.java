// Stand-in for the FBReader library (org.geometerplus): UI helpers; createExecutor runs work off the UI
// thread and then a follow-up on it.
package org.geometerplus.android.util;

import android.app.Activity;

public abstract class UIUtil {
    public interface Executor {
        void execute(Runnable action, Runnable uiPostAction);
    }

    public static Executor createExecutor(final Activity activity, final String key) {
        return new Executor() {
            public void execute(final Runnable action, final Runnable uiPostAction) {
                // No wait dialog is shown here; the key only names the thread.
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            action.run();
                        } finally {
                            if (uiPostAction != null) {
                                activity.runOnUiThread(uiPostAction);
                            }
                        }
                    }
                }, key).start();
            }
        };
    }
}
