/*
 * Each show method sets the same three views, counter, volume bar and tip, to one complete state,
 * so they can be called in any order without leftovers from the previous state. The popup is
 * neither focusable nor touchable, so it never takes the finger away from the record button
 * underneath. The constructor starts in the recording state; showing and dismissing the window is
 * left to the caller.
 */
package com.jalrolix.telmedex.support.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalrolix.telmedex.teacher.R;

/**
 * 录音提示框: tells the user what the recorder is doing (recording, about to cancel, too short,
 * seconds left).
 */
public class RecordVoicePopWindow extends PopupWindow {

    private final TextView tvCounter;
    private final TextView tvTip;
    private final ProgressBar pbVolume;

    public RecordVoicePopWindow(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popup_record_voice, null);
        tvCounter = (TextView) view.findViewById(R.id.tv_voice_counter);
        tvTip = (TextView) view.findViewById(R.id.tv_voice_tip);
        pbVolume = (ProgressBar) view.findViewById(R.id.pb_voice_volume);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(false);
        setOutsideTouchable(false);
        // Touches pass through to the window below while the user is still holding the record
        // button.
        setTouchable(false);
        // A transparent background, so only the layout's own drawing shows.
        setBackgroundDrawable(new ColorDrawable(0));
        showRecordingTipView();
    }

    public void showRecordingTipView() {
        tvCounter.setVisibility(View.GONE);
        pbVolume.setVisibility(View.VISIBLE);
        tvTip.setText("手指上滑，取消发送");
        tvTip.setBackgroundColor(Color.TRANSPARENT);
    }

    public void showCancelTipView() {
        tvCounter.setVisibility(View.GONE);
        pbVolume.setVisibility(View.GONE);
        tvTip.setText("松开手指，取消发送");
        // The red background marks the cancel state apart from the others, which all reset it to
        // transparent.
        tvTip.setBackgroundColor(Color.parseColor("#E53935"));
    }

    public void showRecordTooShortTipView() {
        tvCounter.setVisibility(View.GONE);
        pbVolume.setVisibility(View.GONE);
        tvTip.setText("录音时间太短");
        tvTip.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * @param counter seconds left before recording stops
     */
    public void showTimeOutTipView(int counter) {
        tvCounter.setVisibility(View.VISIBLE);
        pbVolume.setVisibility(View.GONE);
        tvCounter.setText(String.valueOf(counter));
        tvTip.setText("手指上滑，取消发送");
        tvTip.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Shows how loud the voice is now, 0 to 100.
     */
    public void updateCurrentVolume(int db) {
        // Values outside the range are clamped, for example 130 shows as 100 and -5 as 0.
        pbVolume.setProgress(Math.max(0, Math.min(100, db)));
    }
}
