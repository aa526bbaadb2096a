// Stand-in for lqr audio's AudioRecordManager: the press-to-talk recording steps (start, slide to
// cancel, continue, stop, too short, time running out) with their tip-view callbacks. There is no
// microphone here: a finished recording is a silent AMR file as long as the time recorded.
package com.lqr.audio;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Opens no microphone, so onAudioDBChanged is never called; the library reports the sound level
 * through it while recording.
 */
public class AudioRecordManager {

    private static final int MIN_DURATION_MS = 1000;
    /** The last seconds before the limit are counted down on the tip view. */
    private static final int COUNTDOWN_SECONDS = 10;
    private static final byte[] AMR_HEADER = {'#', '!', 'A', 'M', 'R', '\n'};
    /** AMR-NB frame header of a NO_DATA frame (20 ms of nothing). */
    private static final byte AMR_NO_DATA = 0x7C;

    private static AudioRecordManager instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IAudioRecordListener listener;
    private String savePath;
    private int maxVoiceDuration = 60;
    private boolean recording;
    private boolean cancelling;
    private long startTime;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!recording) {
                return;
            }
            int elapsed = (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
            int left = maxVoiceDuration - elapsed;
            if (left <= 0) {
                finishRecord();
                return;
            }
            if (left <= COUNTDOWN_SECONDS && !cancelling && listener != null) {
                listener.setTimeoutTipView(left);
            }
            handler.postDelayed(this, 1000);
        }
    };

    private AudioRecordManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AudioRecordManager getInstance(Context context) {
        if (instance == null) {
            instance = new AudioRecordManager(context);
        }
        return instance;
    }

    public void setAudioSavePath(String path) {
        savePath = path;
    }

    /** Seconds. */
    public void setMaxVoiceDuration(int seconds) {
        maxVoiceDuration = seconds;
    }

    public void setAudioRecordListener(IAudioRecordListener listener) {
        this.listener = listener;
    }

    public void startRecord() {
        if (recording) {
            return;
        }
        recording = true;
        cancelling = false;
        startTime = SystemClock.elapsedRealtime();
        if (listener != null) {
            listener.initTipView();
            listener.setRecordingTipView();
            listener.onStartRecord();
        }
        handler.postDelayed(tick, 1000);
    }

    public void willCancelRecord() {
        if (recording) {
            cancelling = true;
            if (listener != null) {
                listener.setCancelTipView();
            }
        }
    }

    public void continueRecord() {
        if (recording) {
            cancelling = false;
            if (listener != null) {
                listener.setRecordingTipView();
            }
        }
    }

    /** Ends the recording: dropped when cancelling or shorter than a second, else finished. */
    public void stopRecord() {
        if (!recording) {
            return;
        }
        if (cancelling) {
            endRecord();
            if (listener != null) {
                listener.destroyTipView();
            }
        } else if (SystemClock.elapsedRealtime() - startTime < MIN_DURATION_MS) {
            endRecord();
            if (listener != null) {
                listener.setAudioShortTipView();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.destroyTipView();
                        }
                    }
                }, 1000);
            }
        } else {
            finishRecord();
        }
    }

    private void endRecord() {
        recording = false;
        cancelling = false;
        handler.removeCallbacks(tick);
    }

    private void finishRecord() {
        long durationMs = Math.min(SystemClock.elapsedRealtime() - startTime, maxVoiceDuration * 1000L);
        endRecord();
        File file = writeSilence(durationMs);
        if (listener != null) {
            listener.destroyTipView();
            if (file != null) {
                listener.onFinish(Uri.fromFile(file), (int) (durationMs / 1000));
            }
        }
    }

    /**
     * The file holds only the AMR header and one NO_DATA byte per 20 ms, so 2.5 s gives 125 bytes
     * after the 6-byte header; the library's file holds the recorded sound.
     */
    private File writeSilence(long durationMs) {
        File dir = savePath != null ? new File(savePath) : context.getCacheDir();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, System.currentTimeMillis() + ".amr");
        byte[] frames = new byte[(int) (durationMs / 20)];
        java.util.Arrays.fill(frames, AMR_NO_DATA);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(AMR_HEADER);
            out.write(frames);
        } catch (IOException e) {
            return null;
        }
        return file;
    }
}
