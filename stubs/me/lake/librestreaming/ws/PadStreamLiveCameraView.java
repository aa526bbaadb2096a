// Stand-in for librestreaming's PadStreamLiveCameraView: the tablet layout of StreamLiveCameraView.
package me.lake.librestreaming.ws;

import android.content.Context;
import android.util.AttributeSet;

public class PadStreamLiveCameraView extends StreamLiveCameraView {

    public PadStreamLiveCameraView(Context context) {
        super(context);
    }

    public PadStreamLiveCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
