// Stand-in for Tencent X5's TbsReaderView: an empty view; without the X5 core no format can be
// shown, so preOpen answers false and the caller takes its own "can't show" path.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public class TbsReaderView extends FrameLayout {

    public interface ReaderCallback {
        void onCallBackAction(Integer actionType, Object args, Object result);
    }

    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
    }

    /** Whether a file of this extension can be shown: never, with no reader core. */
    public boolean preOpen(String fileExt, boolean download) {
        return false;
    }

    /** Never reached after a false preOpen: there is nothing to open the file with. */
    public void openFile(Bundle params) {
    }

    public void onStop() {
    }
}
