// Stand-in for the FBReader library (org.geometerplus): its reader activity, as a plain Activity the
// reader panels are built in.
package org.geometerplus.android.fbreader;

import android.app.Activity;

public class FBReader extends Activity {
}
