// Stand-in for versionchecklib (com.allenliu.versionchecklib.v2): set when the update may not be skipped;
// told when the user tries to leave the update dialog.
package com.allenliu.versionchecklib.v2.callback;

public interface ForceUpdateListener {
    void onShouldForceUpdate();
}
