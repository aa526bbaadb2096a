// Stand-in for librestreaming's StreamLiveCameraView: there is no camera or encoder here, so the
// view only says the camera is unavailable; recording is kept as state and stopRecord writes a
// short file with no frames (an MP4 header) to the app's video folder so its upload path runs.
package me.lake.librestreaming.ws;

import android.content.Context;
import android.graphics.Color;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class StreamLiveCameraView extends FrameLayout {

    /** ISO base media "ftyp" box: a file with a header and no media. */
    private static final byte[] EMPTY_MP4 = {0, 0, 0, 20, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
            'i', 's', 'o', 'm'};

    private final TextView statusView;
    private StreamAVOption option;
    private boolean frontCamera;
    private boolean recording;
    private long recordStart;

    public StreamLiveCameraView(Context context) {
        this(context, null);
    }

    public StreamLiveCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        statusView = new TextView(context);
        statusView.setTextColor(Color.WHITE);
        addView(statusView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        update();
    }

    private void update() {
        String text = (frontCamera ? "前置" : "后置") + "摄像头不可用";
        if (recording) {
            text += "\n录制中";
        }
        statusView.setText(text);
    }

    public void init(Context context, StreamAVOption option) {
        this.option = option;
        update();
    }

    public void swapCamera() {
        frontCamera = !frontCamera;
        update();
    }

    public boolean isRecord() {
        return recording;
    }

    public void startRecord() {
        recording = true;
        recordStart = System.currentTimeMillis();
        update();
    }

    /** Ends the recording; returns the saved file's path, or null when it could not be written. */
    public String stopRecord() {
        if (!recording) {
            return null;
        }
        recording = false;
        update();
        File dir = new File(Environment.getExternalStorageDirectory() + File.separator + "timeepteacher"
                + File.separator + "video");
        File file = new File(dir, "VID_" + recordStart + ".mp4");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(EMPTY_MP4);
        } catch (IOException e) {
            return null;
        }
        return file.getAbsolutePath();
    }

    public void destroy() {
        recording = false;
        option = null;
        update();
    }
}
