/*
 * Turns the raw touch stream into four callback events through two flags: recording, set on press
 * and cleared on release or cancel, and willCancel, which tracks whether the finger is above the
 * cancel line. Each callback fires only when a flag changes, so a long slide gives one will-cancel
 * call, not one per move. Release always reports onStopRecord, even in the cancel state, so the
 * receiver must remember the last will-cancel or continue call to decide whether to discard the
 * recording.
 */
package com.jalrolix.telmedex.support.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

/**
 * 按住说话按钮: press to start recording, slide up out of the button to be about to cancel
 * (slide back to continue), release to stop. The recorder itself is driven by the callback.
 */
public class RecordAudioButton extends AppCompatButton {

    public interface OnVoiceButtonCallBack {
        void onStartRecord();

        void onStopRecord();

        void onWillCancelRecord();

        void onContinueRecord();
    }

    private static final String TEXT_NORMAL = "按住 说话";
    private static final String TEXT_RECORDING = "松开 结束";
    private static final String TEXT_CANCEL = "松开手指，取消发送";

    private OnVoiceButtonCallBack callBack;
    /**
     * Set only between press and release; moves and releases that arrive without it are ignored.
     */
    private boolean recording;
    private boolean willCancel;
    /**
     * Cancel threshold in pixels, converted from 50 dp for the current screen density.
     */
    private float cancelDistance;

    public RecordAudioButton(Context context) {
        this(context, null);
    }

    public RecordAudioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecordAudioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Sliding this far above the button's top edge means "cancel".
        cancelDistance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
        setText(TEXT_NORMAL);
    }

    public void setOnVoiceButtonCallBack(OnVoiceButtonCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                recording = true;
                willCancel = false;
                setPressed(true);
                setText(TEXT_RECORDING);
                if (callBack != null) {
                    callBack.onStartRecord();
                }
                // Returning true claims the gesture, so the move and up events keep coming to this
                // view.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!recording) {
                    return true;
                }
                // Y is relative to the button's top, so the finger must be more than
                // cancelDistance above it; sliding sideways or down never cancels.
                boolean outside = event.getY() < -cancelDistance;
                if (outside && !willCancel) {
                    willCancel = true;
                    setText(TEXT_CANCEL);
                    if (callBack != null) {
                        callBack.onWillCancelRecord();
                    }
                } else if (!outside && willCancel) {
                    willCancel = false;
                    setText(TEXT_RECORDING);
                    if (callBack != null) {
                        callBack.onContinueRecord();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            // A cancel from the parent, such as an intercepted scroll, ends recording exactly as a
            // release does.
            case MotionEvent.ACTION_CANCEL:
                if (recording) {
                    recording = false;
                    willCancel = false;
                    setPressed(false);
                    setText(TEXT_NORMAL);
                    if (callBack != null) {
                        callBack.onStopRecord();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
